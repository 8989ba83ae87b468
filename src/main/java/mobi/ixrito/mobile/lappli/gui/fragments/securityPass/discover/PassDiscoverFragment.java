/*
 * Shows a swipeable series of pages presenting the security pass and, outside demo mode, asks a
 * remote check service whether the user may activate it. onAttach reads the demo flag and binds
 * the host's callbacks, and onCreateView builds the pager from PassDiscoverViewPagerFragment pages
 * that get those same callbacks. onResume sends the check once, and its success handler writes
 * preferences, may cancel a local enrolment, and then enables the activate buttons, calls the host
 * or shows a dialog. The enable state lives in mActivateBtEnable, so views created after the
 * response still pick it up.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.discover;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.common.DiscoverPagerAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement._components.OOBSeaEnrolmentHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.NotifyService;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.OOBSeaNotifyActionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.oob.check.OOBCheckService;
import mobi.ixrito.mobile.lappli.services.sasmobile.oob.check.OOBCheckServiceResponse;

public class PassDiscoverFragment extends AbstractSgFragment implements View.OnClickListener,
        ServiceListener, OkDialogFragment.OkDialogCallbacks {

    /**
     * Request code of the "phone number not activated" dialog; onOk and onCrossClicked act only on
     * this code.
     */
    public static final int REQUEST_CODE_TS_NON_ACTIVE = 203;
    /**
     * Argument key: when true, no check is sent, the activate button is hidden, only five pages
     * are built and the statistics tags use another suffix.
     */
    public static final String ARG_DEMO_MODE = "ARG_DEMO_MODE";

    /**
     * No-op callbacks used before attach, after detach and throughout demo mode, so calls on
     * mCallbacks never need a null check.
     */
    private static PassDiscoverFragmentCallbacks sDummyCallbacks = new PassDiscoverFragmentCallbacks() {

        @Override
        public void onPassNoPhoneRegistered() {
            //Nothing to do
        }

        @Override
        public void onPassActivateRequestOnDiscover() {
            //Nothing to do
        }
    };
    private ViewPager mViewPager;
    private CirclePageIndicator mPageIndicator;
    private Button mActivate;
    private PassDiscoverFragmentCallbacks mCallbacks = sDummyCallbacks;
    /**
     * Outcome of the last successful check. It starts false, so the buttons stay disabled until a
     * response enables them; it is reapplied in onCreateView and when page 4 is selected.
     */
    private boolean mActivateBtEnable = false;
    /**
     * Sixth page, the only one with its own activate button; it stays null in demo mode.
     */
    private PassDiscoverViewPagerFragment mLastDiscoverPage;
    private boolean mDemoMode;
    /**
     * Current check request; null means none has been sent yet or the last result was dropped.
     */
    private OOBCheckService mOobCheckService;

    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        // Missing arguments mean non-demo mode.
        mDemoMode = getArguments() != null && getArguments().getBoolean(ARG_DEMO_MODE);
        if (!mDemoMode) {
            // Activities containing this fragment must implement its callbacks.
            if (!(pActivity instanceof PassDiscoverFragmentCallbacks)) {
                throw new IllegalStateException("Hosting activity must implements fragment callbacks");
            }

            mCallbacks = (PassDiscoverFragmentCallbacks) pActivity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideLoadingActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater pLayoutInflater, ViewGroup pViewGroup, Bundle pBundle) {
        View rootView = pLayoutInflater.inflate(R.layout.fragment_pass_security_discover, pViewGroup, false);

        mViewPager = (ViewPager) rootView.findViewById(R.id.fragment_pass_discover_viewpager);
        mPageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.fragment_pass_discover_viewpager_indicator);
        mActivate = (Button) rootView.findViewById(R.id.fragment_pass_discover_activate_btn);

        // Reapplies a result received earlier when the view is recreated.
        mActivate.setEnabled(mActivateBtEnable);
        initView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getString(R.string.pass_discover_fragment_title));

        // A new check request is created only when none exists or a result was dropped. On later resumes, a
        // request still COMMITTED gets its loading dialog back; any other status sends nothing
        // new.
        if (SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.SECURITY_PASS, true) && !mDemoMode) {
            if (mOobCheckService == null) {
                showLoadingDialog();
                mOobCheckService = new OOBCheckService(this);
                mOobCheckService.commit();
            } else if (mOobCheckService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {
                showLoadingDialog();
            }
        }
    }

    private void initView() {
        List<Fragment> fragments = getFragments();

        mViewPager.setAdapter(new DiscoverPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps pages within three positions of the current one alive. With six pages, the last
        // page's view can be destroyed and rebuilt, which is why that page stores its enable flag.
        mViewPager.setOffscreenPageLimit(3);

        mPageIndicator.setViewPager(mViewPager);

        if (mDemoMode) {
            mActivate.setVisibility(View.INVISIBLE);
        } else {
            mActivate.setOnClickListener(this);
        }

        if (mDemoMode) {
            // Tags the first page shown as step 0.
            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),getString(R.string.stat_security_prefix_pass_securite),getString(R.string.stat_security_suffix_comment_ca_marche_)+getString(R.string.stat_security_suffix_etape,0));
        } else {
            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),getString(R.string.stat_security_prefix_pass_securite),getString(R.string.stat_security_suffix_presentation_etape_,0));
        }

        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Nothing to do
            }

            @Override
            public void onPageSelected(int position) {


                if(mDemoMode)
                {
                    StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),getString(R.string.stat_security_prefix_pass_securite),getString(R.string.stat_security_suffix_comment_ca_marche_)+getString(R.string.stat_security_suffix_etape,position));
                }
                else{
                    StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),getString(R.string.stat_security_prefix_pass_securite),getString(R.string.stat_security_suffix_presentation_etape_,position));
                }

                // Position 5 is the last page, which carries its own activate button, so the
                // fragment's button is hidden there. Position 4 is its neighbour, so it also
                // pushes the current flag to that page. In demo mode there is no position 5, and
                // the button stays invisible throughout.
                switch (position) {
                    case 4:
                        if (!mDemoMode) {
                            mActivate.setVisibility(View.VISIBLE);
                        }
                        if (mLastDiscoverPage != null) {
                            mLastDiscoverPage.setValidateBtEnable(mActivateBtEnable);
                        }
                        break;
                    case 5:
                        mActivate.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        if (!mDemoMode) {
                            mActivate.setVisibility(View.VISIBLE);
                        }
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //Nothing to do
            }
        });
    }

    /**
     * Pages 0 to 4 are always built and page 5 only outside demo mode. Each page gets mCallbacks
     * as set by onAttach, which runs before onCreateView.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();

        fragmentList.add(PassDiscoverViewPagerFragment.newInstance(0, mCallbacks));
        fragmentList.add(PassDiscoverViewPagerFragment.newInstance(1, mCallbacks));
        fragmentList.add(PassDiscoverViewPagerFragment.newInstance(2, mCallbacks));
        fragmentList.add(PassDiscoverViewPagerFragment.newInstance(3, mCallbacks));
        fragmentList.add(PassDiscoverViewPagerFragment.newInstance(4, mCallbacks));
        if (!mDemoMode) {
            mLastDiscoverPage = PassDiscoverViewPagerFragment.newInstance(5, mCallbacks);
            fragmentList.add(mLastDiscoverPage);
        }
        return fragmentList;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Late service responses then reach only the no-op callbacks, not the detached activity.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Only an OOBCheckService response with status "ok" changes anything. NotifyService also
     * reports here because it gets this fragment as listener; its results only hide the loading
     * dialog.
     */
    @Override
    public void onServiceFinishWithSuccess(AbstractService pAbstractService, Object pObject) {
        // Responses that arrive while not resumed are dropped, and a dropped check is sent again
        // on the next resume.
        if (!isResumed()) {
            if (pAbstractService == mOobCheckService) {
                mOobCheckService = null;
            }
            return;
        }
        hideLoadingDialog();
        if (pAbstractService instanceof OOBCheckService) {
            if (pObject instanceof OOBCheckServiceResponse) {
                OOBCheckServiceResponse response = (OOBCheckServiceResponse) pObject;
                if (response.getCommun().getStatut().equals("ok")) {
                    // An identifier held by the SDK with a false status leads to a cancellation
                    // notice to the server and removal of local secrets, before the rest of the
                    // response is handled.
                    if (OOBSDK.getInstance().getCurrentIdentifier() != null && !OOBSDK.getInstance().getCurrentStatus()) {
                        NotifyService notifyService = new NotifyService(this, OOBSeaEnrolmentHelper.generateNotifyAction(OOBSeaNotifyActionType.CANCELLATION_ENROL));
                        notifyService.commit();
                        OOBSDK.getInstance().uninstallSecrets();
                    }

                    // Stores the returned ts value, or an empty string when it is absent.
                    SharedPreferencesHelper.putString("sgmobile_prefs_name_6",
                            "sgmobile_prefs_name_6_0", response.getDonnees().getTs() != null ? response.getDonnees().getTs() : "");
                    // A non-empty terminals list means another device is enrolled. The flag is
                    // stored and activation is allowed without looking at the unavailability
                    // reason.
                    if (response.getDonnees().getTerminals() != null && !response.getDonnees().getTerminals().isEmpty()) {
                        SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_6",
                                "sgmobile_prefs_name_6_2", true);
                        LogHelper.logInfo("User already enrolled on another device");
                        mActivateBtEnable = true;
                    } else {
                        SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_6",
                                "sgmobile_prefs_name_6_2", false);

                        // Reason mapping: "oob_non_enrole" and an empty reason enable activation,
                        // "ts_non_enrole" hands off to the host, and "ts_non_active" shows a
                        // blocking OK dialog. Any other reason leaves the buttons disabled.
                        if (response.getDonnees().getUnavailabilityReason().equals("oob_non_enrole")) {
                            LogHelper.logInfo("User not enrolled (normal case)");
                            mActivateBtEnable = true;
                        } else if (response.getDonnees().getUnavailabilityReason().length() == 0) {
                            LogHelper.logInfo("User already enrolled on another device");
                            mActivateBtEnable = true;
                        } else if (response.getDonnees().getUnavailabilityReason().equals("ts_non_enrole")) {
                            LogHelper.logInfo("User hasn't registered phone number");
                            mCallbacks.onPassNoPhoneRegistered();
                        } else if (response.getDonnees().getUnavailabilityReason().equals("ts_non_active")) {
                            LogHelper.logInfo("Phone number not activated");
                            DialogFragment dialogFragment = DialogFragmentBuilder.buildOkDialog(
                                    getString(R.string.pass_discover_beware),
                                    getString(R.string.pass_security_sas_mob_ts_not_active),
                                    0,
                                    REQUEST_CODE_TS_NON_ACTIVE,
                                    0,
                                    DialogFragmentBuilder.STYLE_ALERT,
                                    true,
                                    true
                            );
                            // Setting the target fragment routes onOk and onCrossClicked back here
                            // with REQUEST_CODE_TS_NON_ACTIVE.
                            dialogFragment.setTargetFragment(this, REQUEST_CODE_TS_NON_ACTIVE);
                            dialogFragment.show(getFragmentManager(), "dialog_ts_non_active");
                        }
                    }
                    mActivate.setEnabled(mActivateBtEnable);
                    // mLastDiscoverPage is non-null here, because a check is only ever sent
                    // outside demo mode, where the sixth page is built.
                    mLastDiscoverPage.setValidateBtEnable(mActivateBtEnable);
                }
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService pAbstractService, Exception pException) {
        // Unlike success, a failure while not resumed keeps mOobCheckService set, so onResume does
        // not send the check again.
        if (!isResumed()) {
            return;
        }
        hideLoadingDialog();
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.fragment_pass_discover_activate_btn:


                // Reports a 1-based step, e.g. a click while the pager shows index 4 is tagged as
                // step 5.
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(),getString(R.string.stat_security_clic_pass_securite_presentation_etape_X_activer,1+mViewPager.getCurrentItem()));

                mCallbacks.onPassActivateRequestOnDiscover();
                break;
            default:
                //Nothing to do
                break;
        }
    }

    @Override
    public void onOk(int requestCode) {
        // OK restarts at the home screen and clears the task, while the close cross only goes
        // home. Both casts require the host to be an AbstractMenuSgActivity.
        if (requestCode == REQUEST_CODE_TS_NON_ACTIVE) {
            ((AbstractMenuSgActivity) getActivity()).startActivityWithClearTaskUntilHome(HomeActivity.class);
        }
    }

    @Override
    public void onCrossClicked(int requestCode) {
        if (requestCode == REQUEST_CODE_TS_NON_ACTIVE) {
            ((AbstractMenuSgActivity) getActivity()).goToHome();
        }
    }

    /**
     * Contract the host activity must implement outside demo mode; onAttach throws otherwise.
     */
    public interface PassDiscoverFragmentCallbacks {
        void onPassNoPhoneRegistered();

        void onPassActivateRequestOnDiscover();
    }
}
