/*
 * Shows thresholds as pager pages, with a GDBThresholdFragment for the page in view. onCreate
 * takes the threshold id to open and styles the pager. onResume sends the threshold list request,
 * and its reply builds the pages once through setupPager, which also picks the starting page and
 * shows the fragment. Settling on another page swaps the fragment's content through
 * showThresholdFragment. thresholdTask is cleared when a request fails or its reply comes while
 * not started, so the next resume asks again.
 */
package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.viewpager.widget.ViewPager;

import bfi.lib.rest.service.AbstractService;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.GdbPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.viewpager.GenericPagerView;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.threshold.GDBThresholdFragment;
import mobi.ixrito.mobile.lappli.models.viewPager.GenericViewPagerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.GbiListeSeuilsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities.ThresholdMobDTO;

public class GDBThresholdActivity extends AbstractMenuSgGDBActivity implements ViewPager.OnPageChangeListener {

    /**
     * Non-null while a list request is out or has been used. Clearing it lets onResume send the
     * request again.
     */
    private GbiListeSeuilsService thresholdTask;

    private ViewPager pager;

    private GdbPagerAdapter adapter;

    private GenericViewPagerEntry selectedItem;

    /**
     * Starts at 0. Scroll callbacks begin only after setupPager sets it, because the listener is
     * registered there.
     */
    private int selectedPosition;

    private long thresholdId;

    private GDBThresholdFragment fragment;

    /**
     * Size of the whole list as returned, including entries that get no page.
     */
    private int thresholdCount;

    private boolean isSmallLandscape = false;

    /**
     * The first call creates the fragment with the selected threshold's id, maximum amount, title
     * and the total count. Later calls change only the id, amount and title, so the count given at
     * creation is kept.
     */
    private void showThresholdFragment() {
        Long thresholdId = ((ThresholdMobDTO) selectedItem.getEntity()).getId();
        Double maxAmount = ((ThresholdMobDTO) selectedItem.getEntity()).getMaxAmount();
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putLong("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_THRESHOLD_ID", thresholdId);
            args.putDouble("EXTRA_THRESHOLD_MAX_AMOUNT", maxAmount);
            args.putInt("EXTRA_THRESHOLD_NUMBER", thresholdCount);
            args.putString("EXTRA_THRESHOLD_TITLE", ((ThresholdMobDTO) selectedItem.getEntity()).getTitle());
            fragment = new GDBThresholdFragment();
            fragment.setArguments(args);
            replaceMainFragment(fragment, false, true);
        } else {
            fragment.changeViewContent(thresholdId, maxAmount, ((ThresholdMobDTO) selectedItem.getEntity()).getTitle());
        }
    }

    private void setupPager(List<ThresholdMobDTO> thresholdMobDTOs) {
        // Only the first usable list reply builds pages.
        if (adapter == null) {
            ArrayList<GenericPagerView> items = new ArrayList<>();

            for (ThresholdMobDTO thresholdMobDTO : thresholdMobDTOs) {
                // Entries flagged as updated or lacking an id get no page. The null check also
                // keeps the id comparison below from unboxing null.
                if(!thresholdMobDTO.isUpdated() && thresholdMobDTO.getId()!=null ) {
                    final GenericViewPagerEntry model = new GenericViewPagerEntry(thresholdMobDTO.getTitle(), null, thresholdMobDTO.getThresholdPeriod().getReadableThresholdType(), null, thresholdMobDTO);
                    final GenericPagerView item = new GenericPagerView(this);
                    item.setModel(model);
                    items.add(item);
                    if(thresholdMobDTO.getId() == thresholdId) {
                        selectedItem = model;
                    }
                }
            }

            // When no page matches thresholdId, the first page is opened. An empty list leaves
            // selectedItem null, so no fragment is shown.
            if (selectedItem == null && !items.isEmpty()) {
                selectedItem = items.get(0).getModel();
            }

            adapter = new GdbPagerAdapter(items);

            selectedPosition = adapter.getItemPosition(selectedItem);

            pager.setAdapter(adapter);
            pager.setCurrentItem(selectedPosition);

            pager.setOnPageChangeListener(this);
            if (selectedItem != null) {
                showThresholdFragment();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();

        if (args == null || !args.containsKey("EXTRA_KEY_GDB_THRESHOLD_ACTIVITY_THRESHOLD_ID ")) {
            throw new IllegalArgumentException("Missing parameters to instantiate this activity");
        }

        thresholdId = args.getLong("EXTRA_KEY_GDB_THRESHOLD_ACTIVITY_THRESHOLD_ID ");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float dpWidth = (float) metrics.widthPixels / metrics.density;

        if (getResources().getBoolean(R.bool.is720landscape) && dpWidth < 1200) {
            isSmallLandscape = true;
        } else {
            isSmallLandscape = false;
        }

        pager = (ViewPager) findViewById(R.id.activity_top_viewpager_base_viewpager);

        if (isSmallLandscape) {
            pager.setPageMargin(-(int) getResources().getDimension(R.dimen.default_viewpager_page_margin_small));
        } else {
            pager.setPageMargin(-(int) getResources().getDimension(R.dimen.default_viewpager_page_margin));
        }

        pager.setOffscreenPageLimit(2);
    }

    @Override
    public void onPageScrolled(int position, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (pager.getCurrentItem() != selectedPosition) {
                selectedPosition = pager.getCurrentItem();
                selectedItem = ((GdbPagerAdapter) pager.getAdapter()).getGenericPagerViews().get(selectedPosition).getModel();
                ((GdbPagerAdapter) pager.getAdapter()).getGenericPagerViews().get(selectedPosition).invalidate();
                showThresholdFragment();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.gdb_threshold_activity_title));
        // Loads thresholds once per activity instance, or again if the list arrived while stopped;
        // later resumes keep the pager already built.
        if(thresholdTask==null) {
            thresholdTask = new GbiListeSeuilsService(this);
            thresholdTask.commit();
        }
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object res) {
        if (!isStarted() && res instanceof GbiListeSeuilsResponse) {
            thresholdTask = null;
        }
        if (isStarted() && res != null) {
            if (res instanceof GbiListeSeuilsResponse) {
                GbiListeSeuilsResponse gdbThresholdsResponse = (GbiListeSeuilsResponse) res;
                thresholdCount = gdbThresholdsResponse.getDonnees().getThresholdsList().size();
                setupPager(gdbThresholdsResponse.getDonnees().getThresholdsList());
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService requestId, Exception ex) {
        // Lets the next resume resend the request.
        thresholdTask = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_viewpager_layout_with_drawer;
    }


}
