/*
 * Runs the home screen: a launcher workspace of draggable shortcuts above a sliding pull-down
 * panel that shows a gauge, balances and operation entries. onStart registers on the error event
 * bus and starts a chain of service calls. Step 1 loads gauge data, and step 2 loads operations to
 * fill the panel. Steps 3 to 5 (GTW enrollment, the OOB pending-transaction check, the hybrid URL
 * load) each start from the previous step's listener. Results reach the views only while isValid()
 * holds. Dialog callbacks are told apart by the two request-code constants, and shortcut taps go
 * to the host's Callbacks.
 */
package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.microsoft.azure.engagement.EngagementAgent;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.meteo.MeteoErrIs;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentErrAutres;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentErrVersionApp;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentPasJeton;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentTiersDesactive;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesBloq;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesSusp;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentPasAccesBad;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGNoNetworkConnection;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGSEL;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMultiPaneSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.account.AccountActivity;
import mobi.ixrito.mobile.lappli.gui.activities.inapp.InappActivity;
import mobi.ixrito.mobile.lappli.gui.activities.inapp.InappHelper;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassPayActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassTabActivity;
import mobi.ixrito.mobile.lappli.gui.activities.settings.SettingActivity;
import mobi.ixrito.mobile.lappli.gui.customs.GaugeView;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DragController;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DragLayer;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DragSource;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.HomeShortcutAddedConfirmationDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PassOperationsDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.GenericUserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.ThemeHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentCanceled;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentFailedWithError;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentFailedWithException;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.models.home.PullDownEntry;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction._components.OOBSeaTransactionHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.GetTransactionListService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo.MeteoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo.MeteoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte.OpeCompteOperationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte.OpeCompteResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte.OpeCompteService;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.gatewayenrollment.EnrollmentGatewayService;
import mobi.ixrito.mobile.lappli.services.sasmobile.notification.helper.NotificationRegistrationHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsService;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public final class HomeFragment extends AbstractSgFragment implements View.OnClickListener, View.OnLongClickListener, BlurHome.BlurHomeCallback, OkDialogFragment.OkDialogCallbacks, PassOperationsDialogFragment.PassOperationsDialogFragmentCallbacks, AbstractDialogFragment.AbstractDialogFragmentCallbacks {

    /**
     * Request code passed to the OK dialog built when OOB initialisation returns "81"; onOk
     * compares against it to open the security pass home screen.
     */
    private final static int REQUEST_CODE_SECURITY_PASS_BROKEN_SSE = 1280;
    /**
     * Request code given to the pending-transactions dialog both as its target request code and in
     * its "EXTRA_REQUEST_CODE" argument; both validate callbacks ignore any other code.
     */
    private final static int REQUEST_CODE_PENDING_PASS_SECURITY_OPERATIONS = 1024;

    /**
     * Contract the hosting activity must implement; onAttach enforces it by throwing when the
     * activity does not.
     */
    public interface Callbacks {
        void onShortcutClicked(ShortcutEntry entity, ArrayList<ShortcutEntry> shortcutsMap);
    }

    /**
     * No-op placeholder held in mCallbacks until onAttach installs the host, so onClick never has
     * to test mCallbacks for null.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {

        @Override
        public void onShortcutClicked(ShortcutEntry entity, ArrayList<ShortcutEntry> shortcutsMap) {

        }
    };


    /**
     * Filled by ButterKnife.bind in onCreateView; the step 1 error branches toggle the top line's
     * visibility and set the bottom line's text.
     */
    @BindView(R.id.fragment_home_pulldown_error_textview_top)
    protected TextView mErrorTopTv;

    @BindView(R.id.fragment_home_pulldown_error_textview_bottom)
    protected TextView mErrorBottomTv;

    /**
     * Holds the pull-down entries; emptied at the start of every step 1 load and refilled only
     * through addEntry.
     */
    private LinearLayout mLayoutEntries;
    private View mLayoutError;
    private View mLayoutGagueHidden;
    private View mLayoutDoNotDisplay;
    private TextView mTextViewDoNotDisplay;

    private SlidingUpPanelLayout mSlideUpPanel;
    private GaugeView mGaugeView;
    private ImageView mDragImage;
    private ImageView mBlurImageView;
    private View mButton;
    private View mButtonDetailAccount;
    private View mButtonBalance;
    private ProgressBar mProgressBar;
    private View mErrorButton;
    private TextView mTextViewShowFavAccount;

    /**
     * These three are found inside the drag layer by setupViews, so nothing may use them before
     * onCreateView has run it.
     */
    private Workspace mWorkspace;
    private DragLayer mDragLayer;
    private DeleteZone mDeleteZone;

    private LayoutInflater mInflater;
    private View mLauncherView;

    /**
     * One model shared by the workspace and the delete zone; initialised in onCreate, before
     * onCreateView hands it to both.
     */
    private final LauncherModel mLauncherModel = new LauncherModel();
    /**
     * Starts as the no-op placeholder and is replaced by the host activity in onAttach; onClick
     * forwards shortcut taps through it.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * Reacts to authentication outcomes on the bus registered in onStart. On failure or cancel the
     * gauge is shown disabled only when the token is null or empty. A blocked-access error
     * disables it whatever the token. Success re-enables it without changing its visibility.
     */
    @Override
    public void onEvent(final Object event) {

        super.onEvent(event);
        if (MessageAuthentFailedWithError.class.isInstance(event) || MessageAuthentFailedWithException.class.isInstance(event) || MessageAuthentCanceled.class.isInstance(event)) {
            if (UserInfoHelper.getToken() == null || UserInfoHelper.getToken().isEmpty()) {
                mGaugeView.setVisibility(View.VISIBLE);
                mGaugeView.setEnabled(false);
            }
        } else if (MessageAuthentSuccess.class.isInstance(event)) {
            mGaugeView.setEnabled(true);
        } else if (ErrSasSGAuthentAccesBloq.class.isInstance(event)) {
            mGaugeView.setEnabled(false);
            mGaugeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the host as Callbacks; an activity that does not implement the interface fails at
     * attach time with IllegalStateException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize LauncherModel
        mLauncherModel.init();
    }

    /**
     * Order matters: setupViews assigns mWorkspace and mDeleteZone, so it must run before the
     * model is set on them and before shortcuts are added. The shortcut views are given this
     * fragment, which implements both the click and the long-click listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's inflater is kept for addEntry, which inflates the entry rows and
        // separators later, outside this call.
        mInflater = getActivity().getLayoutInflater();

        mLauncherView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, mLauncherView);

        // Init and configure views
        setupViews();

        // Init and configure model
        mWorkspace.setModel(mLauncherModel);
        mDeleteZone.setModel(mLauncherModel);

        // Add shortcuts in workspace
        mWorkspace.addShorcutsInWorkspace(this);

        // Back to normal scheme if needed
        if (GenericUserInfoHelper.isUpdatedFrom401orLower() != 0) {
            GenericUserInfoHelper.setIsUpdatedFrom401orLower(0);
        }

        return mLauncherView;
    }

    /**
     * Shortens the gauge layout's change animation to 200 ms. The layout must carry a
     * LayoutTransition (for example from animateLayoutChanges), because getLayoutTransition
     * returns null otherwise and the result is used directly.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ViewGroup layout = ViewGroup.class.cast(view.findViewById(R.id.fragment_home_pulldown_gauge_layout));
            LayoutTransition transition = layout.getLayoutTransition();
            transition.setDuration(200);
        }
    }

    /**
     * Each start registers on the error bus, paired with the unregister in onStop, and reruns the
     * whole step 1 to 5 chain, because loadPersoStep1 receives true.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Register Event Bus
        EventBusSGError.getInstance().register(this);

        this.loadPersoStep1(true);
    }

    /**
     * Reports the screen to the Engagement agent (ended in onPause), reopens the gauge panel and
     * reapplies the current theme to the gauge.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onResume() {
        super.onResume();

        EngagementAgent.getInstance(getActivity()).startActivity(
                getActivity(), getString(R.string.azure_activity_home), null);
        LogHelper.logVerbose("azure activity started with tag : " + getString(R.string.azure_activity_home));

        // Sets the panel's private mFirstLayout field to true through reflection before expanding.
        // If the field is missing or inaccessible, the exception is only printed and the expand
        // and button fade below are skipped, but the theme is still applied.
        try {
            Field f = mSlideUpPanel.getClass().getDeclaredField("mFirstLayout");
            f.setAccessible(true);
            f.setBoolean(mSlideUpPanel, true);

            // Open Gauge panel
            mSlideUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

            // The button is transparent while the panel is expanded, and onPanelSlide brings it
            // back as the panel closes. View.setAlpha does not exist before Honeycomb, so a
            // zero-length AlphaAnimation with fillAfter holds the value there instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                AlphaAnimation animation = new AlphaAnimation(0, 0);
                animation.setDuration(0);
                animation.setFillAfter(true);
                mButton.startAnimation(animation);
            } else {
                mButton.setAlpha(0);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        mGaugeView.setTheme(ThemeHelper.getCurrentTheme());
    }

    @Override
    public void onPause() {
        super.onPause();

        EngagementAgent.getInstance(getActivity()).endActivity();
        LogHelper.logVerbose("azure activity stopped");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregister Event Bus
        EventBusSGError.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Release the shared TextKeyListener
        TextKeyListener.getInstance().release();
    }

    /**
     * Resolves every view the fragment uses and wires drag and drop. The drag layer drives the
     * workspace and the delete zone and notifies a blur listener. Must run after mLauncherView is
     * inflated and before any step 1 load, which touches these fields.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupViews() {
		mDragLayer = (DragLayer) mLauncherView.findViewById(R.id.drag_layer);
		mWorkspace = (Workspace) mDragLayer.findViewById(R.id.workspace);
		mDeleteZone = (DeleteZone) mDragLayer.findViewById(R.id.delete_zone);
		
		mWorkspace.setOnLongClickListener(this);
		mWorkspace.setDragger(mDragLayer);
		mDeleteZone.setDragController(mDragLayer);

		mDragLayer.setDragScoller(mWorkspace);
		mDragLayer.addDragListener(mDeleteZone);
		// Blur during drags: a drag start clears the previous image and renders a new blur
		// asynchronously, delivered to onBlurReady, which fades it in. A drag end fades the image
		// back out.
		mDragLayer.addDragListener(new DragController.DragListener() {
			
			@Override
			public void onDragStart(View v, DragSource source, Object info,
                                    int dragAction) {
				mBlurImageView.setImageDrawable(null);
                new BlurHome.BlurHomeAsyncTask(getView(), new WeakReference<>(getActivity()), HomeFragment.this).execute();
			}
			
			@Override
			public void onDragEnd() {
				ObjectAnimator animation = ObjectAnimator.ofFloat(mBlurImageView, "alpha", 1f,0f);
			    animation.start();
			}
		});
		
		// The indicator is display-only: it is disabled and not clickable, and follows the pager
		// given to it below.
		CirclePageIndicator workspacePageIndicator = (CirclePageIndicator) mDragLayer.findViewById(R.id.worspace_pager_indicator);
		workspacePageIndicator.setEnabled(false);
		workspacePageIndicator.setClickable(false);

		// The ViewPager only gives the indicator a page count: each page is an empty Fragment, one
		// per desktop screen.
		ViewPager dummyViewPager = (ViewPager) mDragLayer.findViewById(R.id.workspace_dummy_viewpager);
		dummyViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
			
			@Override
			public int getCount() {
				// Read whenever the adapter asks, so the count follows the current desktop screen
				// setting.
				return LauncherSettingsHelper.getDesktopScreens();
			}
			
			@Override
			public Fragment getItem(int position) {
				return new Fragment();
			}
		});
		workspacePageIndicator.setViewPager(dummyViewPager);
		mWorkspace.setPagerIndicator(workspacePageIndicator);
		mWorkspace.setPageIndicatorVisibility(LauncherSettingsHelper.getDesktopScreens());
		
		mDragImage = (ImageView) mLauncherView.findViewById(R.id.home_launcher_fragment_pulldown_image);
		mBlurImageView = (ImageView) mLauncherView.findViewById(R.id.home_blur);
		mGaugeView = (GaugeView) mLauncherView.findViewById(R.id.fragment_home_pulldown_gauge);
		mButton = mLauncherView.findViewById(R.id.fragment_home_pulldown_button_balance_detail_layout);
		mButtonDetailAccount = mLauncherView.findViewById(R.id.fragment_home_pulldown_button_detail_layout);
		mButtonBalance = mLauncherView.findViewById(R.id.fragment_home_pulldown_button_balance_layout);
		mTextViewDoNotDisplay = (TextView) mLauncherView.findViewById(R.id.fragment_home_pulldown_textview_do_not_display);
		mProgressBar = (ProgressBar) mLauncherView.findViewById(R.id.fragment_home_pulldown_progressbar);
		mLayoutGagueHidden = mLauncherView.findViewById(R.id.fragment_home_pulldown_gauge_hidden_layout);
		mLayoutDoNotDisplay = mLauncherView.findViewById(R.id.fragment_home_pulldown_layout_do_not_display);
		mSlideUpPanel = (SlidingUpPanelLayout) mLauncherView.findViewById(R.id.fragment_home_sliding_up_panel);
		mLayoutEntries = (LinearLayout) mLauncherView.findViewById(R.id.fragment_home_pulldown_entries);
		mLayoutError = mLauncherView.findViewById(R.id.fragment_home_pulldown_error_layout);
		mErrorButton = mLauncherView.findViewById(R.id.fragment_home_pulldown_error_button_reload);
        mTextViewShowFavAccount = TextView.class.cast(mLauncherView.findViewById(R.id.fragment_home_textview_display_fav_account));

        // These ids are the same ones ButterKnife bound; here only the bold font is applied, to
        // the error heading and to the hidden-gauge heading.
        TextView errorTopTextView = TextView.class.cast(mLauncherView.findViewById(R.id.fragment_home_pulldown_error_textview_top));
        errorTopTextView.setTypeface(FontHelper.getBoldTypeFace());
        TextView gaugeHiddenTopTextView = TextView.class.cast(mLauncherView.findViewById(R.id.fragment_home_pulldown_gauge_hidden_textview_top));
        gaugeHiddenTopTextView.setTypeface(FontHelper.getBoldTypeFace());


        // Reload retries step 1 only, with false, so the enrollment, OOB and URL steps are not run
        // again from here.
        mErrorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLayoutError.setVisibility(View.INVISIBLE);
				loadPersoStep1(false);
			}
		});
		
		// The button starts transparent because the panel opens expanded; the same pre-Honeycomb
		// fallback as in onResume.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			AlphaAnimation animation = new AlphaAnimation(0, 0);
			animation.setDuration(0);
			animation.setFillAfter(true);
			mButton.startAnimation(animation);
		} else {
			mButton.setAlpha(0);
		}
		
		mGaugeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggle Gauge panel
                if (mSlideUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mSlideUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    mSlideUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
			}
		});
		
		// Fades the button in as the panel closes. Alpha is 1 - slideOffset: an offset of 0.25
		// gives 0.75, and a fully open panel (offset 1) gives 0, matching the value set in
		// onResume.
		mSlideUpPanel.addPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
			
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onPanelSlide(View view, float slideOffset) {
				float alpha = 1 - slideOffset;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
					animation.setDuration(0);
					animation.setFillAfter(true);
					mButton.startAnimation(animation);
				} else {
					mButton.setAlpha(alpha);
				}
				
				// Fires on every slide event that lands exactly on offset 0 while the
				// do-not-display notice is visible, sending one statistics click tag each time.
				if (slideOffset == 0.0f && mLayoutDoNotDisplay.getVisibility() == View.VISIBLE) {
                    StatisticHelper.generateClickActionTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), getString(R.string.stat_home_clic_info_compte_favori_infos_desactivees));
				}
			}
		});

        // Tapping the highlighted part of the favourite-account text opens the settings screen,
        // clearing the task down to home.
        UiHelper.CustomClickableSpan parameterizeFavAccountClickable = new UiHelper.CustomClickableSpan() {
            @Override
            public void onClick(int id) {
                startActivityWithClearTaskUntilHome(SettingActivity.class);
            }
        };

        UiHelper.setHighlightText(mTextViewShowFavAccount, R.color.text_color_clickable_blue, parameterizeFavAccountClickable, 31, 42);

	}

	/**
	 * Used while data loads: blocks panel dragging and hides the drag handle image.
	 * enableSlideUpPanel, called only at the end of fillGaugeWeatherAndOp, undoes both.
	 */
	private void disableSlideUpPanel() {
		mSlideUpPanel.setTouchEnabled(false);
		mDragImage.setVisibility(View.INVISIBLE);
	}
	
	private void enableSlideUpPanel() {
		mSlideUpPanel.setTouchEnabled(true);
		mDragImage.setVisibility(View.VISIBLE);
	}

    /**
     * Load gauge and balance data
     * @param loadOtherService flag to know if other step loading (enrolment, oob transactions, sbm url) needs to be loaded
     */
	private void loadPersoStep1(final boolean loadOtherService) {

        // Puts the panel into a loading state first: entries are removed, the gauge, error,
        // hidden-gauge and favourite-account views are hidden, and the spinner is shown, so no
        // earlier result stays visible during the call.
        LogHelper.logVerbose("STEP 1 - Start loading gauge data.");

        disableSlideUpPanel();
        mLayoutEntries.removeAllViews();
        mGaugeView.setVisibility(View.INVISIBLE);
        mLayoutError.setVisibility(View.INVISIBLE);
        mLayoutGagueHidden.setVisibility(View.INVISIBLE);
        mTextViewShowFavAccount.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);


		// Without the gauge right no call is made and a no-right info dialog is shown instead.
		// loadOtherService is then ignored, so steps 3 to 5 do not run.
		if(!UserInfoHelper.hasRight(UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO)){
            mProgressBar.setVisibility(View.INVISIBLE);
			mGaugeView.setEnabled(false);
			mGaugeView.setVisibility(View.VISIBLE);
			OkDialogFragment dialog = DialogFragmentBuilder.buildOkInfoDialog(null, SGContext.getContext().getString(UserRightsHelper.getNoRightMessageResId()),0);
			dialog.forceShow(getActivity().getSupportFragmentManager(),"REQUEST_CODE_GO_BACK");
		} else{
            final MeteoService service = new MeteoService(new ServiceListener() {

                @Override
                public void onServiceFinishWithSuccess(AbstractService service, Object object) {
                    // isValid guards only the view updates; the step 3 chaining below still runs
                    // when the fragment is no longer valid.
                    if (isValid()) {
                        if (object instanceof MeteoResponse) {
                            // The commun reason picks the display. "perso_masquee" shows the
                            // hidden-gauge layout. "plus_compte_restit" or "pas_perso" shows a
                            // disabled gauge and the favourite-account hint. Any other value, null
                            // included, records a statistics tag and moves to step 2, leaving the
                            // spinner on until operations arrive.
                            String raison = ((MeteoResponse) object).getCommun().getRaison();
                            if (raison != null && raison.equals("perso_masquee")) {
                                StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), UserInfoHelper.isAuthenticatedPossiblyLvl2() ? getString(R.string.stat_home_accueil_niv2_jauge_desactivee) : getString(R.string.stat_home_accueil_niv1_jauge_desactivee));

                                mProgressBar.setVisibility(View.INVISIBLE);
                                mGaugeView.setVisibility(View.INVISIBLE);
                                mLayoutGagueHidden.setVisibility(View.VISIBLE);
                            } else if (raison != null && (raison.equals("plus_compte_restit") || raison.equals("pas_perso"))) {
                                mProgressBar.setVisibility(View.INVISIBLE);
                                mGaugeView.setEnabled(false);
                                mGaugeView.setVisibility(View.VISIBLE);

                                mTextViewShowFavAccount.setVisibility(View.VISIBLE);
                            } else {
                                StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), UserInfoHelper.isAuthenticatedPossiblyLvl2() ? getString(R.string.stat_home_accueil_niv2_jauge_activee) : getString(R.string.stat_home_accueil_niv1_jauge_activee));
                                loadPersoStep2((MeteoResponse) object);
                            }
                        } else if (object instanceof ErrSasSGGeneric) {
                            mGaugeView.setVisibility(View.INVISIBLE);
                            mProgressBar.setVisibility(View.INVISIBLE);
                            mLayoutError.setVisibility(View.VISIBLE);
                            mErrorTopTv.setVisibility(View.GONE);
                            mErrorBottomTv.setText(getString(R.string.fragment_home_error));

                            StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), getString(R.string.stat_home_accueil_service_indispo));

                            EngagementAgent.getInstance(getActivity()).sendSessionError(getString(R.string.azure_error_home_jauge_ko), null);
                            LogHelper.logVerbose("azure error : " + getString(R.string.azure_error_home_jauge_ko));

                        } else if (object instanceof ErrSasSGNoNetworkConnection) {
                            mGaugeView.setVisibility(View.INVISIBLE);
                            mProgressBar.setVisibility(View.INVISIBLE);
                            mLayoutError.setVisibility(View.VISIBLE);
                            mErrorTopTv.setVisibility(View.VISIBLE);
                            mErrorBottomTv.setText(getString(R.string.fragment_home_error_network_2));

                            StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), getString(R.string.stat_home_probleme_reseau));

                            EngagementAgent.getInstance(getActivity()).sendSessionError(getString(R.string.azure_error_home_jauge_ko), null);
                            LogHelper.logVerbose("azure error : " + getString(R.string.azure_error_home_jauge_ko));

                        } else if (object instanceof ErrJetonAuthentTiersDesactive || object instanceof ErrSasSGAuthentPasAccesBad || object instanceof ErrSasSGAuthentAccesBloq || object instanceof ErrSasSGAuthentAccesSusp || object instanceof ErrJetonAuthentErrVersionApp || object instanceof ErrJetonAuthentPasJeton || object instanceof ErrJetonAuthentErrAutres || object instanceof ErrSasSGSEL || object instanceof MeteoErrIs) {
                            mGaugeView.setEnabled(false);
                            mProgressBar.setVisibility(View.INVISIBLE);
                            mGaugeView.setVisibility(View.VISIBLE);
                        } else {
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Runs for every response type when loadOtherService is true. Step 3 therefore
                    // does not depend on the step 1 outcome or wait for the step 2 result.
                    if (loadOtherService) {
                        launchGTWEnrollmentStep3();
                    }
                }

                @Override
                public void onServiceFinishWithException(AbstractService service, Exception exception) {
                    if (isValid()) {
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mGaugeView.setVisibility(View.INVISIBLE);
                        mLayoutError.setVisibility(View.VISIBLE);
                        mErrorTopTv.setVisibility(View.VISIBLE);
                        mErrorBottomTv.setText(getString(R.string.fragment_home_error_network_2));

                        StatisticHelper.generatePageTag(NavigationSectionEnum.HOME.getStatisticLevel2Index(), getString(R.string.stat_home_probleme_reseau));

                        EngagementAgent.getInstance(getActivity()).sendSessionError(getString(R.string.azure_error_home_jauge_ko), null);
                        LogHelper.logVerbose("azure error : " + getString(R.string.azure_error_home_jauge_ko));
                    }
                    if (loadOtherService) {
                        launchGTWEnrollmentStep3();
                    }
                }

            });

            // Start the service call after a short delay
            Handler mHandler = new Handler();
            // The commit runs 500 ms later on the thread that created the Handler; the listener
            // checks isValid again when results arrive.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    service.commit();
                }
            }, 500);
		}
	}

    /**
     * Load account operations
     * @param meteoResponse response of perso service
     */
	private void loadPersoStep2(final MeteoResponse meteoResponse) {

        // Both outcomes fill the panel with the MeteoResponse captured from step 1. On exception
        // the operations response is null, which drops only the done-operations entry.
        LogHelper.logInfo("STEP 2 - Load account operation");

		OpeCompteService service = new OpeCompteService(new ServiceListener() {

			@Override
			public void onServiceFinishWithSuccess(AbstractService service, Object object) {
                // A success carrying any other type changes nothing here.
                if (isValid() && object instanceof OpeCompteResponse) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    fillGaugeWeatherAndOp(meteoResponse, (OpeCompteResponse) object);
                }
			}

			@Override
			public void onServiceFinishWithException(AbstractService service, Exception exception) {
                if (isValid()) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    fillGaugeWeatherAndOp(meteoResponse, null);
                }
			}
			
		});
		
		service.commit();
	}

    /**
     * Call the GTW enrollment service, then register notifications
     */
	private void launchGTWEnrollmentStep3(){

        // Success and failure are handled alike. Notifications are registered if the host
        // implements the Google Play service callback, a warning is logged otherwise, then step 4
        // starts. If the fragment is no longer valid, the chain stops here.
        LogHelper.logInfo("STEP 3 - Launch GTW enrollment");

		EnrollmentGatewayService service = new EnrollmentGatewayService(new ServiceListener() {
			@Override
			public void onServiceFinishWithSuccess(AbstractService abstractService, Object o) {
                if (isValid()) {
                    if (getActivity() instanceof NotificationRegistrationHelper.GooglePlayServiceCallback) {
                        NotificationRegistrationHelper.registerNotification((NotificationRegistrationHelper.GooglePlayServiceCallback) getActivity(), NotificationRegistrationHelper.RegistrationType.ALL);
                    } else {
                        LogHelper.logWarning("Host activity didn't implement NotificationRegistrationHelper.GooglePlayServiceCallback -> notification can't be receive");
                    }
                    loadOOBTransactionsStep4();
                }
			}

			@Override
			public void onServiceFinishWithException(AbstractService abstractService, Exception e) {
                if (isValid()) {
                    if (getActivity() instanceof NotificationRegistrationHelper.GooglePlayServiceCallback) {
                        NotificationRegistrationHelper.registerNotification((NotificationRegistrationHelper.GooglePlayServiceCallback) getActivity(), NotificationRegistrationHelper.RegistrationType.ALL);
                    } else {
                        LogHelper.logWarning("Host activity didn't implement NotificationRegistrationHelper.GooglePlayServiceCallback -> notification can't be receive");
                    }
                    loadOOBTransactionsStep4();
                }
			}
		});

		service.commit();
	}

    /**
     * Check if the user has pending transactions
     */
	private void loadOOBTransactionsStep4(){

        /**
         * The application checks if the SSE is not broken by retry to initialize OOB
         * If so, the user is informed and must re enroll the device
         */
		if ("81".equals(OOBSDK.getInstance().initAuthentication().getReturnCode())) {
			// Display warning Broken SSE
			OkDialogFragment dialog = mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder.buildOkDialog(SGContext.getContext().getString(R.string.pass_security_sas_oob_warning),
					                                                                                                   SGContext.getContext().getString(R.string.pass_security_sas_oob_token_revoked), 
					                                                                                                   R.string.pass_security_sas_oob_re_enable, 
					                                                                                                   REQUEST_CODE_SECURITY_PASS_BROKEN_SSE, 0, DialogFragmentBuilder.STYLE_INFO, true, true);
			// The OK button's request code was given to the builder, and the target fragment
			// routes the click to onOk, which opens the security pass home screen. This branch
			// never starts step 5.
			dialog.setCancelable(true);
			dialog.setTargetFragment(this, 0);
			dialog.show(getFragmentManager(), getClass().getSimpleName());

            // The secrets are removed right after the dialog is shown, without waiting for the
            // user's answer.
            LogHelper.logInfo("Broken SSE uninstall OOB");

			// Remove the OOB secrets of the broken SSE
			OOBSDK.getInstance().uninstallSecrets();

        /**
         * The application checks if an enrollment has occurred
         */
		} else if ("0".equals(OOBSDK.getInstance().initAuthentication().getReturnCode())) {

			// Pending transactions are not checked on tablet
            if(OOBSDK.getInstance().getCurrentStatus() && !((AbstractMultiPaneSgActivity) getActivity()).isTablet()) {

                // Reached only when OOB reports a current status and the host, which must be an
                // AbstractMultiPaneSgActivity for the cast above, is not a tablet.
                LogHelper.logInfo("STEP 4 - User is enrolled to oob, check if pending transactions exist");

                // The stored enrollment state is updated only on a change. When it was unsaved or
                // not enrolled, the Engagement app info flag is sent as true and
                // ENROLLED_SECURITY_PASS is saved. The else branch below does the mirror image
                // with false.
                if (UserInfoHelper.isEnrolledSecurityPass() == UserInfoHelper.IsEnrolledSecurityPass.NOT_SAVED.getValue() || UserInfoHelper.isEnrolledSecurityPass() == UserInfoHelper.IsEnrolledSecurityPass.NOT_ENROLLED_SECURITY_PASS.getValue()) {
                    Bundle appInfo = new Bundle();
                    appInfo.putBoolean(getString(R.string.azure_appinfo_security_pass), true);
                    EngagementAgent.getInstance(getActivity()).sendAppInfo(appInfo);
                    UserInfoHelper.setEnrolledSecurityPass(UserInfoHelper.IsEnrolledSecurityPass.ENROLLED_SECURITY_PASS.getValue());
                    LogHelper.logVerbose("azure app info : " + getString(R.string.azure_appinfo_security_pass) + ": true");
                }

                GetTransactionListService service = new GetTransactionListService(new ServiceListener() {
                    @Override
                    public void onServiceFinishWithSuccess(AbstractService service, Object object) {
                        // A dialog opens only for a non-empty list. With exactly one transaction
                        // it is passed as ARG_TRANSACTION. With more, the dialog gets only the
                        // request code, and its choice leads to
                        // onRequestValidateMultipleOperations. Step 5 follows whether or not a
                        // dialog was shown.
                        if (isValid() && object instanceof GetTransactionListResponse && !((GetTransactionListResponse) object).getResponse().getPassSecurityTransactionContextList().isEmpty()) {
                            PassOperationsDialogFragment dialogFragment = new PassOperationsDialogFragment();
                            Bundle args = new Bundle();
                            if (((GetTransactionListResponse) object).getResponse().getPassSecurityTransactionContextList().size() == 1) {
                                args.putSerializable("ARG_TRANSACTION", ((GetTransactionListResponse) object).getResponse().getPassSecurityTransactionContextList().get(0));
                            }
                            args.putInt("EXTRA_REQUEST_CODE", REQUEST_CODE_PENDING_PASS_SECURITY_OPERATIONS);
                            dialogFragment.setTargetFragment(HomeFragment.this, REQUEST_CODE_PENDING_PASS_SECURITY_OPERATIONS);
                            dialogFragment.setArguments(args);
                            dialogFragment.show(getFragmentManager(), null);
                        }
                        loadHybridURLStep5();
                    }

                    @Override
                    public void onServiceFinishWithException(AbstractService service, Exception exception) {
                        // Errors skip the dialog but still continue to step 5.
                        loadHybridURLStep5();
                    }
                }, OOBSeaTransactionHelper.generateTransactionListRequestObject());
                service.commit();
            } else {

                LogHelper.logInfo("STEP 4 - User is not enrolled to oob, does not check if pending transactions exist");

                if (UserInfoHelper.isEnrolledSecurityPass() == UserInfoHelper.IsEnrolledSecurityPass.NOT_SAVED.getValue() || UserInfoHelper.isEnrolledSecurityPass() == UserInfoHelper.IsEnrolledSecurityPass.ENROLLED_SECURITY_PASS.getValue()) {
                    Bundle appInfo = new Bundle();
                    appInfo.putBoolean(getString(R.string.azure_appinfo_security_pass), false);
                    EngagementAgent.getInstance(getActivity()).sendAppInfo(appInfo);
                    UserInfoHelper.setEnrolledSecurityPass(UserInfoHelper.IsEnrolledSecurityPass.NOT_ENROLLED_SECURITY_PASS.getValue());
                    LogHelper.logVerbose("azure app info : " + getString(R.string.azure_appinfo_security_pass) + ": false");
                }
                // Unenrolled users and tablets go straight to step 5 without querying
                // transactions.
                loadHybridURLStep5();
            }
		}
	}

    /**
     * Call SBM URL service to load URL specifications to access application with Hybrid mode
     */
    private void loadHybridURLStep5() {

        // Last step of the chain. The listener ignores both outcomes and the service's own UI
        // error handling is switched off, so this call changes nothing visible in this fragment.
        LogHelper.logInfo("STEP 5 - Load Hybrid URL");

        SbmUrlsService service = new SbmUrlsService(new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService service, Object object) {}

            @Override
            public void onServiceFinishWithException(AbstractService service, Exception exception) {}
        });
        service.setUiErrorsManagedByService(false);
        service.commit();
    }

	/**
	 * Builds the pull-down from the step 1 and step 2 responses, in this order: balance or detail
	 * button, pending-operations entry, card entry, do-not-display notice, done-operations entry.
	 * It then enables the panel and sets the gauge percentage. Each amount appears only if its
	 * flag in "sgmobile_prefs_name_3" is true (default false); otherwise a hidden-amount text
	 * stands in.
	 */
	private void fillGaugeWeatherAndOp(final MeteoResponse meteoResponse, @Nullable OpeCompteResponse opeCompteResponse) {
		// Flag _1 chooses between the balance button, whose texts setBalance fills, and the
		// account-detail button.
		if(SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_1", false)) {
			setBalance(meteoResponse.getData().getAccountBalance(), meteoResponse.getData().getDateAccountBalance());
			mButtonBalance.setVisibility(View.VISIBLE);
            mButtonDetailAccount.setVisibility(View.INVISIBLE);
		} else {
			mButtonBalance.setVisibility(View.INVISIBLE);
            mButtonDetailAccount.setVisibility(View.VISIBLE);
        }
		
		// Opens the account screen for this response's technical service id. Each fill installs a
		// new listener that replaces the previous one.
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle params = new Bundle();
				params.putString("EXTRA_ID_PRESTA_TECH_TO_SHOW", meteoResponse.getData().getIdServiceTech());

				startActivityWithClearTaskUntilHome(AccountActivity.class, params);
			}
		});
		
		// Transaction en cours
		PullDownEntry  entryPendingOperations = new PullDownEntry(R.drawable.ic_pending_operations);
		entryPendingOperations.setDescription(getString(R.string.fragment_home_pulldown_pending));
		
		List<SpannableString> listPendingOperations = new ArrayList<>();
		// Flag _2 controls this amount; a missing outstanding value shows an unavailable text
		// rather than leaving the entry empty.
		if (SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_2", false)) {
			if (meteoResponse.getData().getAccountOutStanding() != null) {
				listPendingOperations.add(new SpannableString(meteoResponse.getData().getAccountOutStanding().toSignedString()));
			} else {
				listPendingOperations.add(SpannableString.valueOf(getString(R.string.fragment_home_pulldown_unavailable)));
			}
		} else {
			listPendingOperations.add(SpannableString.valueOf(getString(R.string.fragment_home_pulldown_amount_hidden)));
		}
		
		entryPendingOperations.setBalance(listPendingOperations);
		addEntry(entryPendingOperations);
		
		// The card entry appears only when a card amount is present and the reason is not
		// "plus_carte_restit"; flag _0 decides whether its amount is shown.
		if (meteoResponse.getData().getCardOutStanding() != null && !"plus_carte_restit".equals(meteoResponse.getCommun().getRaison())) {
			PullDownEntry entryOutstandingCard = new PullDownEntry(R.drawable.ic_outstanding_balance);
			entryOutstandingCard.setDescription(getString(R.string.fragment_home_pulldown_outstanding_balance));
			List<SpannableString> listOutStandingCard = new ArrayList<>();
			if (SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_0", false)) {
				listOutStandingCard.add(SpannableString.valueOf(meteoResponse.getData().getCardOutStanding().toSignedString()));
			} else {
				listOutStandingCard.add(SpannableString.valueOf(getString(R.string.fragment_home_pulldown_amount_hidden)));
			}

			entryOutstandingCard.setBalance(listOutStandingCard);
			addEntry(entryOutstandingCard);
		}
		
		// The notice is hidden when all four amount flags are on. Otherwise it shows while flag _4
		// is true (default true). Tapping its link stores _4 as false, so it stays hidden on later
		// fills.
		if (SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_1", false) && 
				SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_3", false) && 
				SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_0", false) && 
				SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_2", false)) {
			mLayoutDoNotDisplay.setVisibility(View.INVISIBLE);		
		} else if (SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_4", true)) {
			mLayoutDoNotDisplay.setVisibility(View.VISIBLE);
			UiHelper.CustomClickableSpan clickableSpanDoNotDisplay = new UiHelper.CustomClickableSpan() {
				@Override
				public void onClick(int id) {
					SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_4", false);
					mLayoutDoNotDisplay.setVisibility(View.INVISIBLE);
				}
			};
			UiHelper.setHighlightText(mTextViewDoNotDisplay, R.color.text_color_clickable_blue, clickableSpanDoNotDisplay);
		} else {
			mLayoutDoNotDisplay.setVisibility(View.INVISIBLE);
		}
		
		// Pas de transaction en cours le jour meme => service ope compte en erreur
		if (opeCompteResponse != null) {
			// Flag _3 controls these amounts: one line per operation, or an italic no-operation
			// text when the operations list is null.
			PullDownEntry entryPending = new PullDownEntry(R.drawable.ic_done_operations);
			entryPending.setDescription(getString(R.string.fragment_home_pulldown_done_operations));
			List<SpannableString> listPending = new ArrayList<>();
			if (SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_3", false)) {
				if (opeCompteResponse.getData().getOperations() != null) {
					for (OpeCompteOperationEntity amount : opeCompteResponse.getData().getOperations()) {
						listPending.add(new SpannableString(amount.getAmount().toSignedString()));
					}
				} else {
					CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(FontHelper.getItalicTypeFace());
					SpannableString span = new SpannableString(getString(R.string.fragment_home_pulldown_no_operation));
					span.setSpan(typefaceSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					listPending.add(span);
				}
			} else {
				listPending.add(new SpannableString(getString(R.string.fragment_home_pulldown_amount_hidden)));
			}
			entryPending.setBalance(listPending);
			addEntry(entryPending);
		}
		
		// The panel becomes usable only here, after a complete fill; every other step 1 outcome
		// leaves it disabled as loadPersoStep1 set it.
		enableSlideUpPanel();
		mLayoutGagueHidden.setVisibility(View.INVISIBLE);
		mGaugeView.setEnabled(true);
		mGaugeView.setVisibility(View.VISIBLE);
		mGaugeView.setPercent(meteoResponse.getData().getAccountPercentage());
    }
	
	/**
	 * Inflates one entry row with its picto and description and adds one right-aligned TextView
	 * per amount. Text containing "+" turns green, so "+12,50" is green while "-3,00" keeps the
	 * default colour. A separator goes before every entry except the first, judged by whether
	 * mLayoutEntries already has children.
	 */
	private void addEntry(PullDownEntry entryData) {
		View entryLayout = mInflater.inflate(R.layout.entry_home_pulldown, null);
		LinearLayout linearLayoutAmounts = (LinearLayout) entryLayout.findViewById(R.id.entry_home_pulldown_textview_amounts_layout);
		TextView description = (TextView) entryLayout.findViewById(R.id.entry_home_pulldown_textview_desc);
		ImageView picto = (ImageView) entryLayout.findViewById(R.id.entry_home_pulldown_ic);
		description.setText(entryData.getDescription());
		// The picto is decoded into a new bitmap from the application context's resources for each
		// entry added.
		picto.setImageBitmap(BitmapFactory.decodeResource(SGContext.getContext().getResources(), entryData.getIdPicto()));

		for (SpannableString balance : entryData.getBalances()) {
            TextView tv = new TextView(getActivity());
            tv.setText(balance);
            if (balance.toString().contains("+")) {
                tv.setTextColor(getResources().getColor(R.color.green_text));
            }
            tv.setGravity(Gravity.RIGHT);
            linearLayoutAmounts.addView(tv);
        }
		
		if (mLayoutEntries.getChildCount() > 0) {
			View entrySeparator = mInflater.inflate(R.layout.entry_home_separator, null);
			mLayoutEntries.addView(entrySeparator);
		}
		
		mLayoutEntries.addView(entryLayout);
	}
	
	/**
	 * Fills the balance button texts. dateString must use the yyyyMMdd pattern and is displayed as
	 * "Au " followed by dd/MM/yyyy. Needs getView() to be non-null; its only caller runs after an
	 * isValid check.
	 */
	private void setBalance(MontantEntity entity, String dateString) {
	    final TextView textViewDate = (TextView) getView().findViewById(R.id.fragment_home_pulldown_button_balance_textview_bottom);
	    TextView textViewBalance = (TextView) getView().findViewById(R.id.fragment_home_pulldown_button_balance_textview_right);
	    textViewBalance.setText(entity.toSignedString());
	    Date date = DateHelper.parseStringToDate(dateString, "yyyyMMdd");
	    textViewDate.setText("Au " + DateHelper.parseDateToString(date, "dd/MM/yyyy"));

        TextView balanceTopTextView = TextView.class.cast(getView().findViewById(R.id.fragment_home_pulldown_button_balance_textview_top));
        balanceTopTextView.setTypeface(FontHelper.getBoldTypeFace());
	}

	/**
	 * Shortcut views carry their ShortcutEntry as tag, and views with any other tag are ignored.
	 * The host receives the entry plus the model's list of shortcuts not yet added.
	 */
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof ShortcutEntry) {
			mCallbacks.onShortcutClicked((ShortcutEntry) tag, mLauncherModel.getNonAddedShortcutsList());
		}
	}

	/**
	 * Returns false only when the workspace is locked, letting the press go elsewhere; otherwise
	 * it consumes the press even when no drag starts. The CellInfo comes from the view's own tag
	 * when it is a CellLayout, else from its parent's tag. A drag starts only if long press is
	 * allowed and the info holds a cell.
	 */
	@Override
	public boolean onLongClick(View view) {
        boolean result = true;
        if (mWorkspace.isLocked()) {
            result = false;
        } else {
            CellLayout.CellInfo cellInfo = null;

            if (view instanceof CellLayout) {
                cellInfo = (CellLayout.CellInfo) view.getTag();
            } else {
                cellInfo = (CellLayout.CellInfo) ((View) view.getParent()).getTag();
            }

            if (cellInfo != null && mWorkspace.allowLongPress()) {
                if (cellInfo.getCell() != null) {
                    mWorkspace.startDrag(cellInfo);
                }
            }
        }

        return result;
	}

	/**
	 * Appends the shortcut after the existing ones and, when ShortcutHelper says the tutorial is
	 * due, shows a confirmation dialog targeting this fragment.
	 */
	public void onAddShortcut(ShortcutEntry shortcutEntity) {
		mWorkspace.addShortcutAtTheEnd(shortcutEntity);
		
		if (ShortcutHelper.mustShowShortcutTuto()) {
			HomeShortcutAddedConfirmationDialogFragment confirmationDialogFragment = new HomeShortcutAddedConfirmationDialogFragment();
			confirmationDialogFragment.setTargetFragment(this, 0);
			confirmationDialogFragment.show(getFragmentManager(), getClass().getSimpleName());
		}
	}
	
	/**
	 * Receives the asynchronous blur started by the drag-start listener, shows it and fades alpha
	 * from 0 to 1, the reverse of the drag-end fade.
	 */
	@Override
	public void onBlurReady(Drawable blur) {
		mBlurImageView.setImageDrawable(blur);
		mBlurImageView.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(mBlurImageView, "alpha", 0f,1f);
        animation.start();

	}

	/**
	 * Implementation of the dialog allowing to invite user to sign a broken SSE
	 *
	 */
	@Override
	public void onOk(int requestCode) {
		// Only the broken-SSE request code triggers an action here.
		if (requestCode == REQUEST_CODE_SECURITY_PASS_BROKEN_SSE) {
			startActivityWithClearTaskUntilHome(SecurityPassHomeActivity.class);
		}
	}

	@Override
	public void onCrossClicked(int requestCode) {

	}

	/**
	 * Process click on pending transaction dialog
	 * 
	 * @param requestCode request code of the dialog
	 * @param transactionId id of the transaction to validate
	 */
	@Override
	public void onRequestValidateOperation(int requestCode, String transactionId) {
		// If an in-app transaction is in progress and this id belongs to it, the in-app flow
		// resumes at validation; any other id opens the payment screen with that id.
		if (requestCode == REQUEST_CODE_PENDING_PASS_SECURITY_OPERATIONS) {
			if(InappHelper.isValidInAppTransactionInProgress() && InappHelper.isInAppTransaction(transactionId)) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("mustStartAtValidation", true);
				startActivityWithClearTaskUntilHome(InappActivity.class, bundle);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("EXTRA_TRANSACTION_ID", transactionId);
				startActivityWithClearTaskUntilHome(SecurityPassPayActivity.class, bundle);
			}
		}
	}
	
	/**
	 * Process click on "multiple pending transactions"
	 * @param requestCode requestCode
	 */
	@Override
	public void onRequestValidateMultipleOperations(int requestCode) {
		// Opens the security pass tabs on the pending-operations tab, clearing the task down to
		// home.
		if (requestCode == REQUEST_CODE_PENDING_PASS_SECURITY_OPERATIONS) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("EXTRA_SELECTED_TAB", SecurityPassTabActivity.SecurityPassTabActivitySelectedTab.PENDING_OPERATIONS);
			startActivityWithClearTaskUntilHome(SecurityPassTabActivity.class, bundle);
		}
	}

}
