package mobi.ixrito.mobile.lappli.gui.customs.spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.spinner._component.BaseEntryClickable;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerButtonEntry;
import mobi.ixrito.mobile.lappli.helpers.KeyboardHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;

/**
 * @brief Parent class of the custom spinner view.
 */
public abstract class AbstractCustomSpinnerView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout mDefaultEntryWrapperRl;

    /**
     * Model of the last picked entry, or null until one is picked and again after
     * clearSpinnerEntry; getSelectedItem returns it.
     */
    private Object mSelectedEntry;

    /**
     * True while the entry list is shown. deploySpinnerList flips it, and picking an entry or
     * clearing the spinner resets it.
     */
    private boolean mIsDeploy = false;

    private String mTitle;

    private TextView mDefaultTitleTv;
    private LinearLayout mEntryContainerListLl;
    private LinearLayout mSelectedEntryLl;
	private RelativeLayout mDefaultTitleRl;

    private OnSpinnerItemClickListener mListener;

    // Custom attr
    private int mDefaultEnableBackground;
    private int mDefaultDisableBackground;
    private int mDefaultDeployBackground;
    private int mDefaultDropDownBackground;

    /**
     * Parent view initialise by the layout.
     *
     * @param context
     *            Object inject by android.
     *
     * @param attrs
     *            Attr field on the layout.
     */
    public AbstractCustomSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index 0 to 4, so the order of the CustomAccountSpinnerView
        // styleable must stay title, enable, disable, deploy, then drop-down background. The title
        // is null when unset, and setDefaultView then shows an empty string.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomAccountSpinnerView, 0, 0);
        try {
            mTitle                  = typedArray.getString(0);
            mDefaultEnableBackground     = typedArray.getResourceId(1, R.drawable.basic_button_gradient_selector);
            mDefaultDisableBackground    = typedArray.getResourceId(2, R.drawable.basic_spinner_gradient_blocked);
            mDefaultDeployBackground     = typedArray.getResourceId(3, R.drawable.basic_button_gradient_pressed);
            mDefaultDropDownBackground   = typedArray.getResourceId(4, R.drawable.basic_spinner_item_gradient_selector);
            // Runs after the attributes are read because setDefaultView uses the title and
            // backgrounds. It sits inside the try so the TypedArray is recycled even if inflation
            // throws.
            initView(context);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Initialise the view, find all view on the layout.
     *
     * @param context
     *            Object inject by android.
     *
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this view, so the inflated content becomes this spinner's children. The
        // title and selected-entry views are looked up inside the wrapper, so the layout must nest
        // them there.
        View spinnerView = inflater.inflate(R.layout.custom_spinner, this, true);

        mDefaultEntryWrapperRl = (RelativeLayout) spinnerView.findViewById(R.id.custom_spinner_selected_entry_wrapper);
        mEntryContainerListLl  = (LinearLayout) spinnerView.findViewById(R.id.custom_spinner_default_entry_list_ll);
        mDefaultTitleRl        = (RelativeLayout) mDefaultEntryWrapperRl.findViewById(R.id.custom_spinner_default_rl);
        mSelectedEntryLl       = (LinearLayout) mDefaultEntryWrapperRl.findViewById(R.id.custom_spinner_selected_entry_ll);
        mDefaultTitleTv        = (TextView) mDefaultTitleRl.findViewById(R.id.custom_spinner_default_tv);
        setDefaultView();
    }

    /**
     * Default view initialise by the title.
     */
    private void setDefaultView() {
        // Registered again on every reset, including after clearSpinnerEntry. Both the wrapper and
        // the selected box open or close the list through onClick.
        mDefaultEntryWrapperRl.setOnClickListener(this);
        mSelectedEntryLl.setOnClickListener(this);

        mDefaultTitleTv.setText(mTitle != null ? mTitle : "");
        UiHelper.setBackgroundDrawable(mDefaultEntryWrapperRl, mDefaultEnableBackground);
        UiHelper.setBackgroundDrawable(mSelectedEntryLl, mDefaultEnableBackground);

        mDefaultTitleRl.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the selected box's space in the layout while only the
        // title shows.
        mSelectedEntryLl.setVisibility(INVISIBLE);
        mEntryContainerListLl.setVisibility(GONE);
    }

    /**
     * Add an entry on the list of the spinner.
     *
     * @param entryView
     *            Object to add on the entry list.
     *
     * @param isClickable
     *            Define if the entry is clickable or not.
     */
    protected void addEntryView(View entryView, boolean isClickable) {
        UiHelper.setBackgroundDrawable(entryView, mDefaultDropDownBackground);
        mEntryContainerListLl.addView(entryView);
        // Non-clickable entries, such as title rows, get the drop-down background but no listener,
        // so clicks on them never reach onClick.
        if (isClickable) {
            entryView.setOnClickListener(this);
        }
    }

    /**
     * Select the given entry view and show a copy of it in the selected entry box.
     *
     * @param defaultEntryView
     *            Object to add on the mSelectedEntryLl layout.
     *
     * @param isClickable
     *            Define if the selected entry is clickable or not.
     */
    public void selectEntryView(View defaultEntryView, boolean isClickable) {
        mSelectedEntryLl.removeAllViews();
        // The view must implement BaseEntryClickable, or the cast throws ClassCastException. The
        // box shows a clone because a view can have only one parent, and the original has to stay
        // in the list.
        mSelectedEntry = ((BaseEntryClickable) defaultEntryView).getItem();
        mSelectedEntryLl.addView(((BaseEntryClickable) defaultEntryView).cloneView(isClickable));

        mSelectedEntryLl.setVisibility(VISIBLE);
        mDefaultTitleRl.setVisibility(INVISIBLE);
        // A non-clickable selection gets the disabled background, while a clickable one keeps the
        // enabled look.
        if(isClickable) {
			UiHelper.setBackgroundDrawable(mSelectedEntryLl, mDefaultEnableBackground);
		}
		else {
			UiHelper.setBackgroundDrawable(mSelectedEntryLl, mDefaultDisableBackground);
		}

        mEntryContainerListLl.setVisibility(GONE);
    }

    public void deploySpinnerList() {
        // Toggles the list; the wrapper background shows the open state with the deploy drawable
        // and the closed state with the enable drawable.
        if(mIsDeploy) {
            UiHelper.setBackgroundDrawable(mDefaultEntryWrapperRl, mDefaultEnableBackground);
            mEntryContainerListLl.setVisibility(GONE);
            mIsDeploy = false;
        } else {
			UiHelper.setBackgroundDrawable(mDefaultEntryWrapperRl, mDefaultDeployBackground);
            mEntryContainerListLl.setVisibility(VISIBLE);
            mIsDeploy = true;
        }
    }

    /**
     * Remove the selected position and clear entry list of spinner.
     */
    public void clearSpinnerEntry() {
        // Empties both the selected box and the list, then restores the title view with the list
        // closed.
        mSelectedEntryLl.removeAllViews();
        mEntryContainerListLl.removeAllViews();
        mSelectedEntry = null;
        mIsDeploy = false;
        setDefaultView();
    }

    /**
     * Add each model of the list as an entry.
     *
     * @param models
     *            Models to add on the spinner.
     */
    public void addAll(List<? extends Object> models) {
        // Each model goes through the subclass's addEntry in list order; an empty list adds
        // nothing.
        for(Object model : models) {
            addEntry(model);
        }
    }

    /**
     * Set custom listener to call from the view.
     *
     * @param listener
     *          Callback must implement.
     */
    public void setOnSpinnerItemClickListener (OnSpinnerItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Add an entry on the list of the spinner.
     *
     * @param model
     *            Data to apply on the item view.
     */
    protected abstract void addEntry(final Object model);

    /**
     * Get the current object selected.
     *
     * @return Entry model selected.
     */
    public Object getSelectedItem() {
        return mSelectedEntry;
    }

    /**
     * Clickable view action.
     *
     * @param view
     *          Clickable view.
     */
    @Override
    public void onClick(View view) {
        // Closes the soft keyboard first so it does not cover the list being opened or the new
        // selection.
        KeyboardHelper.closeIMEKeyboard(this);
        switch (view.getId()) {
            case R.id.custom_spinner_selected_entry_wrapper:
            case R.id.custom_spinner_selected_entry_ll:
                deploySpinnerList();
                break;
            default:
                // Only entries implementing BaseEntryClickable count as picks; any other clicked
                // view is ignored.
                if(view instanceof BaseEntryClickable) {
                    if(view instanceof AccountSpinnerButtonEntry) {
                        // For this entry type only the model is recorded; the selected box is not
                        // refilled.
                        mSelectedEntry = ((AccountSpinnerButtonEntry) view).getItem();
                        UiHelper.setBackgroundDrawable(mDefaultEntryWrapperRl, mDefaultEnableBackground);
                        mEntryContainerListLl.setVisibility(GONE);
                    } else {
                        selectEntryView(view, true);
                    }
                    // Matches selectEntryView, which has hidden the list, so the next header click
                    // opens it again.
                    mIsDeploy = false;
                    if(mListener != null) {
                        // The listener gets this spinner and the recorded model. Without a
                        // listener the selection still happens and only a log line is written.
                        mListener.onSpinnerItemClick(this, mSelectedEntry);
                    } else {
                        LogHelper.logInfo("None listener on this spinner, callback doesn't trigger");
                    }
                }
                break;
        }
    }

    /**
     * Interface to add custom listener object on extend class.
     */
    public interface OnSpinnerItemClickListener {

        /**
         * Callback triggering on click item view extend from {@link BaseEntryClickable}.
         *
         * @param parent
         *          This view spinner which was clicked.
         *
         * @param model
         *          Object getting by the view.
         */
        void onSpinnerItemClick(View parent, Object model);
    }
}
