/*
 * Builds a list row that shows either a create-budget button or an expand/collapse toggle, chosen
 * by the mode passed to the constructor (ENTRYCREATE or ENTRYEXPAND). getView inflates the
 * matching layout once, caches it, and wires the button to this object on each call. onClick sends
 * create presses straight to Callbacks, while toggle presses flip isExpanded, log a statistic,
 * swap the label and report the new state.
 */
package mobi.ixrito.mobile.lappli.models.gdb.budget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class GDBCreateOrExpandEntry implements View.OnClickListener, Serializable, GDBListRow {

	/**
	 * Callbacks
	 */
	private Callbacks callbacks;

	/**
	 * View types
	 */
    public static final int ENTRYCREATE  	    = 0;
    public static final int ENTRYEXPAND 	    = 1;

	/**
	 * rows ID
	 */
    private int rowViewCreate			=  R.layout.fragment_gdb_budget_create_row;
    private int rowViewExpand			=  R.layout.fragment_gdb_budget_expand_collapse_row;

	/**
	 * model
	 */
    private String mModel;
	/**
	 * Chooses both the layout and the wiring; a value other than the two constants leaves mView
	 * null, so getView returns null.
	 */
	private int mMode	   			= ENTRYCREATE;
	private View mView;

	/**
	 * Starts true, so the first toggle click reports false.
	 */
	private boolean isExpanded 		= true;

	/**
	 * Assigned only in the ENTRYEXPAND branch of updateViewWithModel, so toggle clicks depend on
	 * getView having run first; it holds the same view as the toggle button, so the button's own
	 * text changes.
	 */
	private TextView textTittle;

	public GDBCreateOrExpandEntry(String model,int mode, Callbacks cbks){
		mModel = model;
		mMode				= mode;
		callbacks=cbks;
	}

    @Override
    public View getView(LayoutInflater mInflater, GDBListRow stockRow) {

        // The inflated view is kept for later calls, while the click listener is re-attached on
        // every call.
        if(mView==null) {
            switch (mMode) {
                case ENTRYCREATE:
                    mView = mInflater.inflate(rowViewCreate, null);
                    break;
                case ENTRYEXPAND:
                    mView = mInflater.inflate(rowViewExpand, null);
                    break;
                default:
                    break;
            }
        }

        updateViewWithModel();

        return mView;
    }

    private void updateViewWithModel(){

        switch (mMode) {
            case ENTRYCREATE:
                View button =mView.findViewById(R.id.fragment_gdb_budget_create_row_button);
                button.setOnClickListener(this);
                break;

            case ENTRYEXPAND:
                View expandCollapseButton =mView.findViewById(R.id.fragment_gdb_budget_expand_collapse_row_button);
                expandCollapseButton.setOnClickListener(this);
                textTittle=(TextView)mView.findViewById(R.id.fragment_gdb_budget_expand_collapse_row_button);
                break;
            default:
                break;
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
		// Returns 0, the same value as GDBThresholdEntry; GDBReportEntry returns 1.
		return 0;
	}

	@Override
	public void onClick() {

	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_gdb_budget_create_row_button:
                callbacks.onCreateBudgetClick();
                break;

            case R.id.fragment_gdb_budget_expand_collapse_row_button:
				// Example: from the initial true, the first click gives false, logs the "afficher"
				// statistic, sets the collapse-button text and sends false; a second click
				// restores true with the expand text.
				isExpanded=!isExpanded;
				if(isExpanded){
					StatisticHelper.generateClickActionTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(), SGContext.getContext().getString(R.string.stat_gdb_clic_mon_budget_refermer_tous_les_seuil));
					textTittle.setText(SGContext.getContext().getText(R.string.gdb_my_budgets_expand_button));
				}
				else{
					StatisticHelper.generateClickActionTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(), SGContext.getContext().getString(R.string.stat_gdb_clic_mon_budget_afficher_tous_les_seuils));
					textTittle.setText(SGContext.getContext().getText(R.string.gdb_my_budgets_collapse_button));
				}
                callbacks.onExpandBudgetClick(isExpanded);
                break;
            default:
                break;
        }
    }

	public interface Callbacks {

        /**
         * Public method on Create budget button clicked
         */
        void onCreateBudgetClick();

        /**
         * Public method on expand thresholds for the budget clicked
         */
        void onExpandBudgetClick(boolean isExpand);
	}

}
