/*
 * Base for menu activities that show their screens in a fragment tab host. onCreate binds the
 * views, attaches the host to the fragment manager and listens for tab changes. Each tab change
 * fades in the selected tab's top stroke and the content area. The selected tab index is saved to
 * and restored from instance state.
 */
package mobi.ixrito.mobile.lappli.gui.activities._components;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.ObjectAnimator;

import mobi.ixrito.mobile.lappli.R;

public abstract class AbstractMenuSGTopTabActivity extends AbstractMenuSgActivity
        implements TabHost.OnTabChangeListener {

    @BindView(R.id.fragment_tab_host)
    protected FragmentTabHost mFragmentTabHost;

    @BindView(R.id.fragment_tab_content)
    protected View mTabContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before the host is used below, because both fields stay null until
        // then.
        ButterKnife.bind(this);

        // Each tab's fragment is placed in the fragment_tab_content container through the
        // activity's fragment manager.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.fragment_tab_content);
        mFragmentTabHost.getTabWidget().setDividerDrawable(R.drawable.divider_vertical_sg_tab);
        mFragmentTabHost.getTabWidget().setBackgroundResource(R.color.very_dark_grey);
        mFragmentTabHost.setOnTabChangedListener(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Reads the index stored by onSaveInstanceState; a bundle without the key yields 0,
            // the first tab.
            int selectedTabPosition = savedInstanceState.getInt("SAVED_CURRENT_TAB");

            mFragmentTabHost.getTabWidget().setCurrentTab(selectedTabPosition);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        int selectedTabPosition = mFragmentTabHost.getCurrentTab();

        outState.putInt("SAVED_CURRENT_TAB", selectedTabPosition);

        super.onSaveInstanceState(outState);
    }

    /**
     * Fades in the top stroke of the selected tab and the tab content when the selected tab changes.
     */
    @Override
    public void onTabChanged(String tabId) {

        View currentTabCustomView = getFinalTabCustomView();

        ObjectAnimator.ofFloat(currentTabCustomView.findViewById(R.id.entry_custom_tab_indicator_top_stroke), "alpha", 0f, 1f).start();

        ObjectAnimator.ofFloat(mTabContentView, "alpha", 0f, 1f).start();
    }

    private View getFinalTabCustomView() {
        // Uses the host's current index as a child position in the tab widget, so tab views must
        // be in the same order as the tabs.
        int currentTabId = mFragmentTabHost.getCurrentTab();

        return mFragmentTabHost.getTabWidget().getChildTabViewAt(currentTabId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_better_top_tabview_layout_with_drawer;
    }
}
