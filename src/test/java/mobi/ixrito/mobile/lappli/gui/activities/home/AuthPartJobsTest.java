/*
 * Robolectric tests that drive the home, first-access, settings and About screens against the
 * shared BankServer, reached on the port held in the env_sas_port resource. setUp clears the
 * process-wide state one test could leave for the next: cached service answers, the SI key, queued
 * auto-authentications, sticky error events and the app-wide dialog flag. start builds each screen
 * through Robolectric and records its controller, so tearDown can take every started screen down
 * after the test. commit runs a service outside any screen and captures its single answer.
 * fragment finds a fragment by the tag equal to its class name.
 */
package mobi.ixrito.mobile.lappli.gui.activities.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import bankserver.BankServer;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.about.AboutActivity;
import mobi.ixrito.mobile.lappli.gui.activities.firstAccess.FirstAccessActivity;
import mobi.ixrito.mobile.lappli.gui.activities.firstAccess.FirstAccessClientActivity;
import mobi.ixrito.mobile.lappli.gui.activities.settings.SettingActivity;
import mobi.ixrito.mobile.lappli.gui.customs.GaugeView;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.HomeFragment;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.LauncherModel;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.SimpleWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.configure.FirstAccessClientGaugePresentationFragment;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.GenericUserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.ThemeHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.restit.RestitResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.restit.RestitService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;

import static mobi.ixrito.mobile.lappli.gui.activities.autentication.KeyboardReader.await;
import static mobi.ixrito.mobile.lappli.gui.activities.autentication.KeyboardReader.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The authentication and home jobs beside the PIN login, as the screens run them against the stand-in bank
 * server (first customer, whose favourite account CC0001 has the thresholds 500 and 4500 euros):
 * the home desktop's gauge and kept shortcuts, the first access steps, the favourite account and
 * the theme of the settings, the About page.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthPartJobsTest {

    /**
     * Customer number given to logIn by most tests here; CODE is the code typed for it.
     */
    private static final String CLIENT = "12345678";

    private static final String CODE = "142857";

    /** The screens a test started, ended after it (they listen to the app's buses while started). */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    /**
     * Builds the screen with the given intent (null here means Robolectric's default intent) and
     * records the controller before setup() runs create, start, resume and visible, so tearDown
     * also reaches a screen whose setup did not complete.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        mScreens.add(controller);
        return controller.setup().get();
    }

    @After
    public void tearDown() {
        // Ends the screens in the order they were started, each taken through pause, stop and
        // destroy.
        for (ActivityController<?> screen : mScreens)
            screen.pause().stop().destroy();
    }

    @Before
    public void setUp() throws Exception {
        // The port is parsed from a string resource, so the server listens where the app's
        // services send their requests; a non-numeric value fails with NumberFormatException
        // before any test runs.
        BankServer.shared(Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.env_sas_port)));
        // Without this, a RestitService read could return an answer cached by an earlier test
        // rather than asking the server.
        CacheHelper.getCacheManagerForService().invalidate();
        UserInfoHelper.removeSIKey();
        AutoAuthentService.getAuthentHandler().cancelWaitingQueue();
        EventBusSGError.getInstance().removeAllStickyEvents();
        // one dialog at a time, app-wide: none is shown when the app starts
        AbstractDialogFragment.setsADialogIsShown(false);
    }

    /**
     * Builds the service from a constructor reference that takes the listener, commits it, and
     * stores either the success result or the exception in the same single slot. The one-element
     * array lets the anonymous listener write a value the method can read. The caller must check
     * the slot's type, since both outcomes land there.
     */
    private static Object[] commit(java.util.function.Function<ServiceListener, AbstractService> service) throws Exception {
        Object[] answer = new Object[1];
        service.apply(new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                answer[0] = result;
            }

            @Override
            public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                answer[0] = exception;
            }
        }).commit();
        // Holds until a listener callback has filled the slot.
        await(() -> answer[0]);
        return answer;
    }

    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        // Returns null when no fragment carries that tag, and throws ClassCastException when the
        // tagged fragment is of another type.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    @Test
    public void theHomeGaugeShowsTheFavouriteAccountsWeather() throws Exception {
        // Logged in as the first customer, whose favourite account is the one the gauge reads.
        logIn(CLIENT, CODE);
        HomeActivity home = start(HomeActivity.class, null);
        GaugeView gauge = home.findViewById(R.id.fragment_home_pulldown_gauge);
        LinearLayout entries = home.findViewById(R.id.fragment_home_pulldown_entries);
        // The gauge counts as loaded only when it is visible, enabled and has at least one entry
        // row under it.
        await(() -> gauge.getVisibility() == View.VISIBLE && gauge.isEnabled() && entries.getChildCount() > 0);
    }

    @Test
    public void aShortcutAddedToTheDesktopIsKeptInTheDatabase() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        LauncherModel model = new LauncherModel();
        // init loads the desktop's shortcuts; the list of shortcuts not yet added must hold at
        // least one, or get(0) throws.
        model.init();
        ShortcutEntry added = model.getNonAddedShortcutsList().get(0);
        fragment(home, HomeFragment.class).onAddShortcut(added);

        // A second model, freshly initialised, reads the shortcuts back from storage rather than
        // from the first model's memory, so the assertion proves the add was persisted.
        LauncherModel again = new LauncherModel();
        again.init();
        assertTrue(again.isShortcutAddedOnDesktop(added.getShortcutType()));
    }

    @Test
    public void theFirstAccessRunsTheClientStepsForAResultAndEndsWithThem() throws Exception {
        // Resets the flag so the first-access screen starts from its start button, and so the
        // later check on completion only passes if the client steps set it again.
        GenericUserInfoHelper.setFirstAccessCompleted(false);
        FirstAccessActivity first = start(FirstAccessActivity.class, null);
        first.findViewById(R.id.fragment_first_access_start_button).performClick();
        // The start button must start FirstAccessClientActivity for a result; the shadow hands
        // back that request with its intent.
        ShadowActivity.IntentForResult forResult = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(FirstAccessClientActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // The client screen is started by hand with the same intent, as Android would start it.
        FirstAccessClientActivity client = start(FirstAccessClientActivity.class, forResult.intent);
        logIn(CLIENT, CODE);
        await(() -> GenericUserInfoHelper.isFirstAccessCompleted()
                && fragment(client, FirstAccessClientGaugePresentationFragment.class) != null);

        // The home button must set RESULT_CODE_FINISH; passing that result back to the first
        // screen must make it finish too.
        client.onHomeButtonClick();
        assertEquals(FirstAccessActivity.RESULT_CODE_FINISH, shadowOf(client).getResultCode());
        shadowOf(first).receiveResult(forResult.intent, FirstAccessActivity.RESULT_CODE_FINISH, null);
        assertTrue(first.isFinishing());
    }

    @Test
    public void theFavouriteAccountsThresholdsAreSavedAndWrongOnesRefused() throws Exception {
        logIn(CLIENT, CODE);
        SettingActivity screen = start(SettingActivity.class, null);
        // The awaited condition is the low-threshold field showing 500, the value the server holds
        // for the favourite account.
        screen.onAccountSetting();
        await(() -> screen.findViewById(R.id.fragment_setting_account_et_gauge_min_limit) != null
                && "500".equals(((EditText) screen.findViewById(R.id.fragment_setting_account_et_gauge_min_limit)).getText().toString()));
        EditText low = screen.findViewById(R.id.fragment_setting_account_et_gauge_min_limit);
        EditText high = screen.findViewById(R.id.fragment_setting_account_et_gauge_max_limit);

        // a low threshold above the high one: a popup, nothing sent
        low.setText("5000");
        high.setText("1000");
        screen.findViewById(R.id.fragment_setting_account_validate_button).performClick();
        await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PositiveNegativeDialogFragment));
        // Read straight from the server through RestitService: the refused pair left the low
        // threshold at 500.
        RestitResponse kept = (RestitResponse) commit(RestitService::new)[0];
        assertEquals(500, kept.getDonnees().getSeuilBas().toDoubleValue(), 0);

        // A valid pair, low 300 under high 4000; after a successful save the account fragment
        // leaves, so its field is no longer found.
        low.setText("300");
        high.setText("4000");
        screen.findViewById(R.id.fragment_setting_account_validate_button).performClick();
        await(() -> screen.findViewById(R.id.fragment_setting_account_et_gauge_min_limit) == null);
        // Drops RestitService's cached answer so the next read reflects the saved values and not
        // the 500 read earlier.
        CacheHelper.getCacheManagerForService().invalidateForAService(RestitService.class);
        RestitResponse saved = (RestitResponse) commit(RestitService::new)[0];
        assertEquals(300, saved.getDonnees().getSeuilBas().toDoubleValue(), 0);
        assertEquals(4000, saved.getDonnees().getSeuilHaut().toDoubleValue(), 0);
    }

    @Test
    public void aCustomerWithNoFavouriteAccountChoosesOne() throws Exception {
        // A second customer, who has no favourite account yet; the threshold fields must still
        // become visible so one can be set.
        logIn("87654321", "390271");
        SettingActivity screen = start(SettingActivity.class, null);
        screen.onAccountSetting();
        await(() -> screen.findViewById(R.id.fragment_setting_account_et_gauge_min_limit) != null
                && screen.findViewById(R.id.fragment_setting_account_et_gauge_min_limit).isShown());
        ((EditText) screen.findViewById(R.id.fragment_setting_account_et_gauge_min_limit)).setText("100");
        ((EditText) screen.findViewById(R.id.fragment_setting_account_et_gauge_max_limit)).setText("2000");
        screen.findViewById(R.id.fragment_setting_account_validate_button).performClick();
        await(() -> screen.findViewById(R.id.fragment_setting_account_et_gauge_min_limit) == null);

        // Same cache drop as above before reading back the threshold 100 that was just saved.
        CacheHelper.getCacheManagerForService().invalidateForAService(RestitService.class);
        RestitResponse saved = (RestitResponse) commit(RestitService::new)[0];
        assertEquals(100, saved.getDonnees().getSeuilBas().toDoubleValue(), 0);
    }

    @Test
    public void theChosenThemeIsKeptWhenTheScreenIsLeft() throws Exception {
        // Starts from the default theme so that switching to the second page gives a theme change
        // the screen must record.
        ThemeHelper.saveUserTheme(R.style.DefaultAppTheme);
        SettingActivity screen = start(SettingActivity.class, null);
        screen.onAppearanceSetting();
        await(() -> screen.findViewById(R.id.fragment_setting_theme_pager) != null
                && screen.findViewById(R.id.fragment_setting_theme_pager).findViewById(R.id.entry_preview_image) != null);
        ViewPager pager = screen.findViewById(R.id.fragment_setting_theme_pager);
        // Page 1 holds the theme expected to become PrivateBankTheme.
        pager.setCurrentItem(1);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (10, 10) is dispatched, with equal down and event times, and it
        // reaches the first preview image found in the pager's tree.
        pager.findViewById(R.id.entry_preview_image).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

        // Leaving the appearance screen is what applies the chosen theme; the activity must then
        // restart itself, which shows as a started SettingActivity intent.
        screen.getSupportFragmentManager().popBackStack();
        await(() -> ThemeHelper.getCurrentTheme() == R.style.PrivateBankTheme);
        Intent restarted = shadowOf(screen).getNextStartedActivity();
        assertNotNull(restarted);
        assertEquals(SettingActivity.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void theGoHomeRedirectAfterTheAccountThenTheAppearanceSettingsLeavesTheAppearance() throws Exception {
        logIn(CLIENT, CODE);
        SettingActivity screen = start(SettingActivity.class, null);
        screen.onAccountSetting();
        await(() -> screen.findViewById(R.id.fragment_setting_account_et_gauge_min_limit) != null);
        screen.getSupportFragmentManager().popBackStack();
        screen.onAppearanceSetting();
        await(() -> screen.findViewById(R.id.fragment_setting_theme_pager) != null);

        // the redirect of the favourite account's failed answer (err_tech) goes back to the settings' home
        mScreens.get(mScreens.size() - 1).newIntent(new Intent().putExtra(SettingActivity.EXTRA_MUST_GO_HOME_SETTING, true));
        await(() -> screen.findViewById(R.id.fragment_setting_theme_pager) == null);
    }

    @Test
    public void aboutShowsTheAboutPageOfTheHelpSite() throws Exception {
        AboutActivity about = start(AboutActivity.class, null);
        // A one-slot array lets the awaited lambda keep the fragment it found.
        Fragment[] page = new Fragment[1];
        await(() -> (page[0] = about.getSupportFragmentManager().findFragmentById(R.id.activity_main_container)) != null);
        // The web-view fragment's URL argument must be the help site's base URL with
        // "a_propos.html" appended.
        assertEquals(about.getString(R.string.env_help_url) + "a_propos.html",
                page[0].getArguments().getString(SimpleWebViewFragment.EXTRA_URL));
    }
}
