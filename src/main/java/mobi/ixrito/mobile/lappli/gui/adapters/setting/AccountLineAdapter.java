/*
 * Feeds a spinner with account entries, showing each account's label in bold upper case with its
 * identifier beneath it. The closed spinner view and the drop-down rows share one binding routine
 * whose only difference is a white background on drop-down rows. Rows are recycled through a
 * holder kept in the view tag.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes.entities.CompteEtCartesEntity;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Adapter for {@link android.widget.Spinner} List
 */
public class AccountLineAdapter extends ArrayAdapter<CompteEtCartesEntity> {

	private Typeface boldTypeFace;

	public AccountLineAdapter(Context pContext, List<CompteEtCartesEntity> pCompteEtCartesEntities) {
		super(pContext, R.layout.entry_setting_list, pCompteEtCartesEntities);
		// The bold font is loaded from assets once per adapter and reused for every row.
		boldTypeFace = Typeface.createFromAsset(pContext.getAssets(), "fonts/SourceSansPro-Bold.otf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent, false);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent, true);
	}

	private View getCustomView(int position, View convertView, ViewGroup parent, boolean isDropDownView) {

		LineHolder holder;
		View row = convertView;

		if (row == null) {
			// The adapter's context must be an Activity, otherwise this cast fails.
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			row = inflater.inflate(R.layout.entry_setting_list, parent, false);
			holder = new LineHolder();
			holder.ll = (LinearLayout) row.findViewById(R.id.entry_setting_list_ll);
			holder.tvTitle = (TextView) row.findViewById(R.id.entry_setting_list_tv_title);
			holder.tvSubline = (TextView) row.findViewById(R.id.entry_setting_list_tv_subline);
			row.setTag(holder);
		} else {
			holder = (LineHolder) row.getTag();
		}

		CompteEtCartesEntity accountEntity = getItem(position);
		holder.tvTitle.setText(accountEntity.getLibellePrestation().toUpperCase());
		holder.tvSubline.setText(accountEntity.getIdPrestation());
		// The span wraps the text already set, so the upper-casing above must happen first; the
		// result is the whole title in the bold typeface.
		holder.tvTitle.setText(CalligraphyUtils.applyTypefaceSpan(holder.tvTitle.getText(), boldTypeFace));

		// Only drop-down rows are painted white here.
		if (isDropDownView) {
			holder.ll.setBackgroundResource(R.color.white);
		}

		return row;

	}

	private static class LineHolder {
		private LinearLayout ll;
		private TextView tvSubline, tvTitle;
	}

}
