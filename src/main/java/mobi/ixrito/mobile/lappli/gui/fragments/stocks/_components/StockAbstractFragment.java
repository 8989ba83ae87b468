/*
 * Common base for the stock fragments. It links the hosting activity as StockGenericCallbacks
 * between onAttach and onDetach, using a shared no-op instance outside that window. It also keeps
 * an mIsAddedToTab flag through saved instance state and writes the refresh time into the
 * last-update label that subclasses bind.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.stocks._components;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Date;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractContextualMenuSGFragment;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

/**
 * Mother class containing the elements shared by the stock fragments
 * (last update TextView, generic callbacks and onResume())
 */

public abstract class StockAbstractFragment extends AbstractContextualMenuSGFragment {

    /**
     * Bundle key under which mIsAddedToTab is saved and restored.
     */
    private static final String ARG_IS_ADDED_TO_TAB = "ARG_IS_ADDED_TO_TAB";

    // Callbacks

    protected StockGenericCallbacks mStockGenericCallbacks = sDummyStockGenericCallbacks;

    // Shared Constant Field

    protected static StockGenericCallbacks sDummyStockGenericCallbacks = new StockGenericCallbacks() {
        // All four methods are empty, so selections made while detached have no effect.
        @Override
        public void onSelectedNews(SENewsEntity newsEntity, SEIndexEntity indexEntity) {
        }

        @Override
        public void onSelectedIndex(SEIndexEntity indexEntity) {
        }

        @Override
        public void onSelectedValue(SEValueEntity valueEntity) {
        }

        @Override
        public void onAllNewsSelected(SEIndexEntity indexEntity) {
        }
    };

    // Attributes

    protected TextView mLastUpdateTextView;
    /**
     * Defaults to false and is restored in onCreate only when a saved state exists.
     */
    private boolean mIsAddedToTab = false;

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);

        // An activity without StockGenericCallbacks fails fast at attach time instead of on the
        // first selection.
        if (!(a instanceof StockGenericCallbacks)) {
            throw new IllegalStateException(
                    "Activity must implement fragment Callbacks");
        }

        // Every selection in the subclasses goes through this reference until onDetach.
        mStockGenericCallbacks = (StockGenericCallbacks) a;
    }

    // ##################
    // Lifecycle methods
    // ##################

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On first creation there is no bundle, so the flag keeps its current value.
        if (savedInstanceState != null) {
            mIsAddedToTab = savedInstanceState.getBoolean(ARG_IS_ADDED_TO_TAB);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Throws ClassCastException if the hosting activity is not an AbstractSgActivity.
        AbstractSgActivity activity = AbstractSgActivity
                .class.cast(getActivity());

        // The activity is passed in a WeakReference together with the stock right to check.
        if (!UserRightsHelper.hasRight(new WeakReference<>(activity),
                UserInfoHelper.RightsEnum.STOCK)) {
        }

    }

    public void cancelServices() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Back to the static no-op instance, so callbacks after detach reach no activity.
        mStockGenericCallbacks = sDummyStockGenericCallbacks;

    }

    @Override
    public void onSaveInstanceState(Bundle state){
        super.onSaveInstanceState(state);
        // Saved so onCreate can restore the flag after the fragment is recreated.
        state.putBoolean(ARG_IS_ADDED_TO_TAB,  mIsAddedToTab);
    }

    // ############################
    // Last update text view custom
    // ############################

    protected void updateLastUpdate(){
        // Does nothing before a subclass binds the label in onCreateView, or when the layout has
        // none.
        if(mLastUpdateTextView != null){
            // Formats the current time as the label text, then a space, then day/month/year, the
            // French word "à", and hour:minute.
            mLastUpdateTextView.setText(getString(R.string.stocks_last_update) + " " + DateHelper.parseDateToString(new Date(), "dd/MM/yyyy à HH:mm"));
            mLastUpdateTextView.setVisibility(View.VISIBLE);
        }
    }

    // #################
    // Getters - Setters
    // #################

    public boolean isAddedToTab() {
        // Reflects the last setIsAddedToTab call or the restored saved state.
        return mIsAddedToTab;
    }

    /**
     * Saved in onSaveInstanceState, so the value survives recreation.
     */
    public void setIsAddedToTab(boolean isAddedToTab) {
        mIsAddedToTab = isAddedToTab;
    }
}
