/*
 * Builds a list row that shows one ReportEntity's label and sub-label. getView inflates the row
 * layout once, caches it, and either fills it from the model or hides it when the model is null.
 */
package mobi.ixrito.mobile.lappli.models.gdb.budget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.entity.ReportEntity;

public class GDBReportEntry implements Serializable, GDBListRow {


	/**
	 * model
	 */
	private ReportEntity mModel;

	private View mView;

	public GDBReportEntry(ReportEntity model){
		mModel 					= model;
	}

	@Override
	public View getView(LayoutInflater mInflater, GDBListRow stockRow) {
		if(mView==null)
			mView = mInflater.inflate(R.layout.fragment_gdb_budget_report_entry_row, null);
		// A null model hides the row with GONE, so it takes no space in the list, and no field is
		// read.
		if(mModel==null)
			mView.setVisibility(View.GONE);
		else
			updateViewWithModel();

		return mView;
	}

	private void updateViewWithModel(){
		TextView name = (TextView) mView.findViewById(R.id.fragment_gdb_budget_report_entry_row_title);
		TextView subLabel = (TextView) mView.findViewById(R.id.fragment_gdb_budget_report_entry_row_detail);

		name.setText(mModel.getLabel());
		subLabel.setText(mModel.getSubLabel());
	}

	@Override
	public View getHeaderView(LayoutInflater mInflater, GDBListRow stockRow) {
        return mInflater.inflate(R.layout.entry_budget_simple_header, null);
	}

	@Override
	public String getComparatorValue() {
		return null;
	}

	@Override
	public int getType() {
		// 1 sets report rows apart from threshold and create/expand rows, which both return 0.
		return 1;
	}

	@Override
	public void onClick() {

	}

	public ReportEntity getModel() {
		return mModel;
	}
}
