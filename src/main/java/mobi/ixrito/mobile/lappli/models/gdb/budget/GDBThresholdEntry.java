/*
 * Builds a list row for one budget threshold (ThresholdMobDTO) with a progress bar and a
 * swipe-to-reveal trash button. getView inflates the layout once and caches it, then
 * updateViewWithModel fills it in one of two ways. A threshold flagged as updated is shown greyed
 * with a being-created or being-modified notice and swipe disabled. Otherwise the row shows
 * remaining or exceeded amounts, a progress bar coloured by the threshold state, and a trash
 * button that passes this entry to ThresholdEntryListener.
 */
package mobi.ixrito.mobile.lappli.models.gdb.budget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.customs.GDBProgressbarView;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities.ThresholdMobDTO;

public class GDBThresholdEntry implements Serializable, GDBListRow {
	/**
	 * Listener interface
	 */
	public interface ThresholdEntryListener {
		void onTrashThreshold(GDBThresholdEntry thresholdEntry);
	}

	/**
	 * Listener
	 */

	private ThresholdEntryListener mListener;

	/**
	 * model
	 */
	private ThresholdMobDTO mModel;

	private View mView;
	private GDBProgressbarView mProgressBar;


	public GDBThresholdEntry(ThresholdMobDTO model, ThresholdEntryListener listener){
		mModel 					= model;
		mListener				= listener;
	}

	@Override
	public View getView(LayoutInflater mInflater, GDBListRow stockRow) {
		if(mView==null)
            mView = mInflater.inflate(R.layout.fragment_gdb_budget_entry_row, null);
		// A null model hides the row with GONE and skips every read of the model.
		if(mModel==null)
			mView.setVisibility(View.GONE);
		else
			updateViewWithModel();

		return mView;
	}

	private void updateViewWithModel(){
		final View thresholdLayout = mView.findViewById(R.id.fragment_gdb_budget_entry_row_threshold_layout);

		TextView name = (TextView) thresholdLayout.findViewById(R.id.fragment_gdb_budget_entry_row_name);
		TextView progressValue = (TextView) thresholdLayout.findViewById(R.id.fragment_gdb_budget_entry_row_progress_value);
		TextView originalBudget = (TextView) thresholdLayout.findViewById(R.id.fragment_gdb_budget_entry_row_original_budget_amount);
		TextView thresholdPeriod = (TextView) thresholdLayout.findViewById(R.id.fragment_gdb_budget_entry_row_period);
		TextView amountRemain = (TextView) thresholdLayout.findViewById(R.id.fragment_gdb_budget_entry_row_remain_amount);
		TextView textRemain = (TextView) thresholdLayout.findViewById(R.id.fragment_gdb_budget_entry_row_remain_text);
		TextView beingCreatedTv = (TextView) thresholdLayout.findViewById(R.id.fragment_gdb_budget_entry_row_being_created_or_modify);

		mProgressBar = (GDBProgressbarView) thresholdLayout.findViewById(R.id.fragment_gdb_budget_entry_row_progressBar);
		SwipeLayout mSwipeLayout = (SwipeLayout) mView.findViewById(R.id.fragment_gdb_budget_entry_rows_swipe_layout);

		name.setText(mModel.getTitle());
		// The int cast truncates, so a maximum of 499.9 shows as "499 EUR".
		originalBudget.setText(((int) mModel.getMaxAmount()) + " EUR");

		thresholdPeriod.setText(mModel.getThresholdPeriod().getReadableThresholdType());

		// An updated threshold is shown as pending: grey background, no swipe, and no remaining or
		// progress figures set.
		if(mModel.isUpdated()) {
			mSwipeLayout.setSwipeEnabled(false);
			thresholdLayout.setBackgroundColor(SGContext.getContext().getResources().getColor(R.color.light_grey_1));
			beingCreatedTv.setVisibility(View.VISIBLE);
			textRemain.setVisibility(View.INVISIBLE);
			// A null id shows the being-created text; any id shows the being-modified text.
			if(mModel.getId()==null){
				beingCreatedTv.setText(SGContext.getContext().getString(R.string.gdb_threshold_edition_threshold_being_created));
			}
			else{
				beingCreatedTv.setText(SGContext.getContext().getString(R.string.gdb_threshold_edition_threshold_being_modified));
			}
		}
		else {


			UiHelper.setBackgroundDrawable(thresholdLayout, R.drawable.white_row_item_selector);
			beingCreatedTv.setVisibility(View.INVISIBLE);
			textRemain.setVisibility(View.VISIBLE);
			textRemain.setText(getRemainText());
			// Both amounts are rounded before subtracting and the sign is dropped, so the text
			// works for both states; e.g. max 500.4 and cumulation 620.6 round to 500 and 621,
			// giving "121 €" after the "dépassé de " prefix.
			amountRemain.setText((int) Math.abs(Math.round(mModel.getMaxAmount()) - Math.round(mModel.getCumulationAmount())) + " €");

			//Progress bar
			mProgressBar.setMax((int) mModel.getMaxAmount());
			// Progress and max are truncated to int, so fractional amounts do not reach the bar.
			mProgressBar.setProgress((int) mModel.getCumulationAmount());
			progressValue.setText(((int) mModel.getCumulationAmount()) + " €");

			// Colours follow getState only, not the ratio of cumulation to maximum.
			updateThresholdProgressBarColor();

			// Set explicitly in this branch too, so swipe matches the branch that ran last.
			mSwipeLayout.setSwipeEnabled(true);

			//Setup swipe view for threshold deletion
			mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
			mSwipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);

			mSwipeLayout.findViewById(R.id.fragment_gdb_budget_entry_row_bottom_trash_wrapper).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Passes this entry so the listener can reach the threshold through getModel.
					mListener.onTrashThreshold(GDBThresholdEntry.this);
				}
			});

		}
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
		return 0;
	}

	@Override
	public void onClick() {

	}

	public ThresholdMobDTO getModel() {
		return mModel;
	}

	/**
	 * Return the text so say if the user exceed its budget or not...
	 * @return
	 */
	private String getRemainText(){
		String remainText = "";
		// States other than the three listed leave the prefix empty.
		switch (mModel.getState()){
			case MASTERED:
			case MONITOR:
				remainText = "reste ";
				break;
			case EXCEEDED:
				remainText = "dépassé de ";
				break;
		}
		return remainText;
	}

	/**
	 * Change the progress bar color according to the threshold state
	 */
	private void updateThresholdProgressBarColor(){
		// States other than the three listed leave the bar's colours unchanged.
		switch (mModel.getState()){
			case MASTERED:
				mProgressBar.setColors(SGContext.getContext().getResources().getColor(R.color.gdb_progressbar_gradient_green_start_color),
						SGContext.getContext().getResources().getColor(R.color.gdb_progressbar_gradient_green_end_color));
				break;
			case MONITOR:
				mProgressBar.setColors(SGContext.getContext().getResources().getColor(R.color.gdb_progressbar_gradient_orange_start_color),
						SGContext.getContext().getResources().getColor(R.color.gdb_progressbar_gradient_orange_end_color));
				break;
			case EXCEEDED:
				mProgressBar.setColors(SGContext.getContext().getResources().getColor(R.color.gdb_progressbar_gradient_red_start_color),
						SGContext.getContext().getResources().getColor(R.color.gdb_progressbar_gradient_red_end_color));
				break;
		}

	}
}
