package mobi.ixrito.mobile.lappli.gui.activities._components;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;

/**
 * Sets mTwoPane from the inflated layout. Subclasses may read it only after calling
 * super.onCreate.
 */
public abstract class AbstractMultiPaneSgActivity extends AbstractSgActivity {

    //////////////////////
    // FIELDS
    /////////////////////

    protected boolean mTwoPane;

    protected boolean isTablet;

    /////////////////////////
    // ACTIVITY METHODS
    ////////////////////////

    /**
     * OnCreate called before mTwoPane is used
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from a boolean resource and kept separate from mTwoPane.
        isTablet = getResources().getBoolean(R.bool.supportLandscape);

        // Two-pane mode holds exactly when the layout contains the second container, so the choice
        // follows the layout resource.
        if (findViewById(R.id.activity_second_container) == null) {
            // The activity is in two-pane mode only when the layout
            // contains the second container view.
            mTwoPane = false;
        } else {
            mTwoPane = true;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_layout_with_drawer;
    }


    public boolean isTablet(){
        return  isTablet;
    }

}
