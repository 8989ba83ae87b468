/*
 * Lists payment cards for a single-choice picker, showing each card's masked number and default
 * label, with a check image on the selected row. The selection is an index into the card list: it
 * starts at a caller-given position or, with the second constructor, at the card whose alias
 * matches the wallet's preferred alias. Tapping a row moves the selection, redraws the list so the
 * check image follows, then forwards the click to an optional external listener; getSelectedItem
 * and getCurrentItem expose the choice.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib.CaracteristiquesPaylibEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.PepsCarte;

public class PaylibCardListAdapter extends BaseAdapter {

	private List<PepsCarte> mCardNames; // Cards Names
	private Context mContext;
	/**
	 * Index of the selected card; it stays 0 when the second constructor finds no preferred card.
	 */
	private int mSelectedItem = 0;
	private View.OnClickListener mOnClickListener = null;

	public PaylibCardListAdapter(Context context, List<PepsCarte> content, int selectedCard) {
		mCardNames = content;
		mContext = context;
		mSelectedItem = selectedCard;
	}

	public PaylibCardListAdapter(Context context, CaracteristiquesPaylibEntity caracteristiques) {
		mCardNames = caracteristiques.getCartes();
		mContext = context;
		// The search for a default card only runs when the wallet names a preferred card alias.
		if (caracteristiques != null && caracteristiques.getWallet().getAliasCartePref() != null) {
			setDefaultCard(caracteristiques);
		}
	}

	/**
	 * Linear scan comparing the preferred alias with each card's alias; the first match wins, so
	 * with duplicate aliases the lowest index is chosen, and with no match the selection is left
	 * unchanged.
	 */
	private void setDefaultCard(CaracteristiquesPaylibEntity caracteristiques) {
		for (int index = 0; index < caracteristiques.getCartes().size(); index++) {
			if (caracteristiques.getWallet().getAliasCartePref()
					.equals(caracteristiques.getCartes().get(index).getAliasCarte())) {
				mSelectedItem = index;
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return mCardNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mCardNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id belongs to a slot in the list rather than to a
		// particular card.
		return position;
	}

	/**
	 * Reads the card at the selected index, so the list must hold at least mSelectedItem + 1
	 * cards.
	 */
	public PepsCarte getCurrentItem() {
		return mCardNames.get(mSelectedItem);
	}

	public int getSelectedItem() {
		return mSelectedItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.entry_payment_paylib_card, null);
			mHolder = new ViewHolder();

			mHolder.fragment_payment_paylib_card_number_textview = (TextView) convertView
					.findViewById(R.id.fragment_payment_paylib_card_number_textview);
			mHolder.fragment_payment_paylib_card_pan_textview = (TextView) convertView
					.findViewById(R.id.fragment_payment_paylib_card_pan_textview);
			mHolder.fragment_payment_paylib_card_selected_imageview = (ImageView) convertView
					.findViewById(R.id.fragment_payment_paylib_card_selected_imageview);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.fragment_payment_paylib_card_number_textview.setText("N° " + mCardNames.get(position).getPanMasque());
		mHolder.fragment_payment_paylib_card_pan_textview.setText(mCardNames.get(position).getLibelleDefaut());

		// The check image is set both ways because a recycled row may still show the image from
		// another position.
		if (position == mSelectedItem) {
			mHolder.fragment_payment_paylib_card_selected_imageview.setVisibility(View.VISIBLE);
		} else {
			mHolder.fragment_payment_paylib_card_selected_imageview.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind so the captured position matches the row's
		// current position even after the view is recycled.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectedItem = position;
				// notifyDataSetChanged makes the list re-run getView for visible rows, hiding the
				// image on the old selection and showing it on the tapped one before the external
				// listener runs.
				notifyDataSetChanged();

				if (mOnClickListener != null) {
					mOnClickListener.onClick(v);
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		private TextView fragment_payment_paylib_card_number_textview;
		private TextView fragment_payment_paylib_card_pan_textview;
		private ImageView fragment_payment_paylib_card_selected_imageview;
	}

	/**
	 * The listener is read at click time, so it may be set after the list is already shown.
	 */
	public void setOnClickListener(View.OnClickListener pOnClickListener) {
		mOnClickListener = pOnClickListener;
	}

}
