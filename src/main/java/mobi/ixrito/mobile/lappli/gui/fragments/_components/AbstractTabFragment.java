package mobi.ixrito.mobile.lappli.gui.fragments._components;

import android.os.Bundle;

/**
 * Fragment that keeps whether it has been added to a tab and saves that flag in its instance state
 */
public class AbstractTabFragment extends AbstractSgFragment {

    private static final String ARG_IS_ADDED_TO_TAB = "ARG_IS_ADDED_TO_TAB";

    protected boolean mIsAddedToTab = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag after recreation. A new instance starts at false.
            mIsAddedToTab = savedInstanceState.getBoolean(ARG_IS_ADDED_TO_TAB);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the flag survives recreation, which otherwise rebuilds the fragment with the
        // default value.
        outState.putBoolean(ARG_IS_ADDED_TO_TAB, mIsAddedToTab);
    }

    public boolean isAddedToTab() {
        return mIsAddedToTab;
    }

    public void setIdAddedToTab(boolean pIsAddedToTabs) {
        mIsAddedToTab = pIsAddedToTabs;
    }
}
