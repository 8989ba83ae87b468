/*
 * Robolectric tests that drive one help screen, built fresh before each test and destroyed after
 * it, through its drawer menu, its main fragment, the shared dialogs, the web page bridge and the
 * error bus. Each test acts on real views and then runs the paused main looper, so that queued
 * fragment transactions, dialog shows and activity starts take effect before the asserts. Two
 * static pieces of state, the dialog-shown flag and the error bus instance, are reset before the
 * screen is built because they outlive a single test. The last tests log in through BankTestCalls
 * and KeyboardReader, build a second activity or call a service, and wait with BankTestCalls.await
 * until the fragment or answer they need is there.
 */
package mobi.ixrito.mobile.lappli.gui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.time.Duration;


import com.nineoldandroids.animation.ValueAnimator;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mobi.ixrito.mobile.lappli.HostSetUp;
import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGNoNetworkConnection;
import mobi.ixrito.mobile.lappli.gui.activities.converter.ConverterActivity;
import mobi.ixrito.mobile.lappli.gui.activities.autentication.KeyboardReader;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.activities.insurance.InsuranceActivity;
import mobi.ixrito.mobile.lappli.gui.activities.levies.LeviesActivity;
import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.insurance.InsuranceFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.levies.LeviesFragment;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsServicesEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.ComplexJSWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavaScriptHybridHandler;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavascriptWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.SimpleWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ErrorDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.menu.NavigationMenuFragment;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.message.eventbus.error.MessageError;
import mobi.ixrito.mobile.lappli.models.navigation.SectionEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared screens through a drawer screen of the app (the help section): its menu and main
 * fragment, the common dialogs handing their buttons to the screen, and errors from the error bus.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensCoreTest {

    /**
     * The controller drives the screen's lifecycle, and screen is the activity it built. Both are
     * replaced in each test by openScreen.
     */
    private ActivityController<HelpAndAssistanceActivity> controller;
    private HelpAndAssistanceActivity screen;

    @Before
    public void openScreen() throws Exception {
        // The flag is static, so one test could leave it set for the next. Clearing it starts each
        // test with no dialog recorded as shown.
        AbstractDialogFragment.setsADialogIsShown(false);
        // A fresh error bus: a screen that another test left resumed stays subscribed to the old one.
        Field errorBus = EventBusSGError.class.getDeclaredField("sInstance");
        // getDeclaredField also finds non-public fields, and setAccessible lets reflection write
        // the field whatever its visibility.
        errorBus.setAccessible(true);
        // The field is static, so the target object passed to set is null. The second null empties
        // the field before the screen below is built.
        errorBus.set(null, null);
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(HelpAndAssistanceActivity.class).setup();
        screen = controller.get();
        // This drains work that setup posted, such as fragment commits, so the menu and the main
        // fragment exist when each test starts.
        idle();
    }

    @After
    public void closeScreen() {
        // The chain runs in lifecycle order, so a test that leaves the screen stopped must resume
        // it first.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // idle() runs only the tasks that are already due. It does not move the looper clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a second of frames: the drawer slides only while it is drawn. */
    private void playAnimations() {
        // The bitmap is only a surface for the canvas. Drawing the decor view into it is what
        // gives the drawer its frames.
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // 60 frames of 16 ms advance the clock 960 ms, close to one second.
        for (int i = 0; i < 60; i++) {
            // Advancing the clock by one frame runs the animation callbacks due in that time, and
            // the draw that follows renders the new position.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(new Canvas(frame));
        }
    }

    private FragmentManager fragments() {
        return screen.getSupportFragmentManager();
    }

    @Test
    public void drawerScreenOpensWithItsMenuAndReplacesItsMainFragment() {
        // The drawer container holds the navigation menu, while the main container, checked below,
        // holds the page.
        Fragment menu = fragments().findFragmentById(R.id.activity_drawer_container);
        assertTrue(menu instanceof NavigationMenuFragment);
        ListView entries = (ListView) menu.getView();
        // The menu fragment's root view is the list itself, so its adapter count is the number of
        // menu entries.
        assertTrue(entries.getAdapter().getCount() > 10);
        // The section of this screen is the checked entry of the menu.
        assertEquals(screen.getString(R.string.menu_help), ((NavigationMenuFragment) menu).getSelectedEntry().getLabel());

        // The menu icon of the bar opens the drawer.
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // The click only starts the drawer's slide, and it finishes only once playAnimations has
        // drawn enough frames.
        screen.findViewById(R.id.menu_item_menu).performClick();
        playAnimations();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The help page is the main fragment; a new one replaces it and goes on the back stack.
        assertTrue(fragments().findFragmentById(R.id.activity_main_container) instanceof JavascriptWebViewFragment);
        // Any fresh fragment works here. The test compares only identity and the back stack.
        AbstractSgFragment next = new JavascriptWebViewFragment();
        // Passing true puts this replacement on the back stack.
        screen.replaceMainFragment(next, true);
        idle();
        assertEquals(next, fragments().findFragmentById(R.id.activity_main_container));
        // Exactly one entry means the help page went in without a back stack entry, and this
        // replacement added the only one.
        assertEquals(1, fragments().getBackStackEntryCount());
    }

    @Test
    public void choosingASectionOfTheMenuOpensItOverHome() {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once, with no animation to play before the click.
        drawer.openDrawer(GravityCompat.START, false);
        ListView entries = (ListView) fragments().findFragmentById(R.id.activity_drawer_container).getView();
        // The index stays -1 when no label matches. The loop keeps the last matching index if
        // several match.
        int converter = -1;
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (screen.getString(R.string.menu_converter).equals(((SectionEntry) entries.getAdapter().getItem(i)).getLabel())) {
                converter = i;
            }
        }
        // No view is passed, and the position and id are both the found index, as the list gives
        // them to its click listener.
        entries.performItemClick(null, converter, converter);
        // The section opens once the drawer has closed, over the home screen.
        playAnimations();
        // Seeing the drawer closed after the frames shows the click first started its close, which
        // has to end before the section opens.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The most recent start comes first: the section, then home beneath it.
        assertEquals(ConverterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so this second call reads a
        // different start from the line above.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void okDialogShowsItsTextsAndHandsItsButtonToTheScreen() {
        // Request code 256 leads home when the button is pressed.
        OkDialogFragment dialog = DialogFragmentBuilder.buildOkDialog("Titre", "Le message", 0, 256, 0,
                DialogFragmentBuilder.STYLE_INFO, false, true);
        // The tag "ok" is what lets the test find the fragment again after the click.
        dialog.show(fragments(), "ok");
        // show() only queues a transaction, and idling commits it so getDialog() below is not
        // null.
        idle();

        Dialog shown = dialog.getDialog();
        assertEquals("Titre", ((TextView) shown.findViewById(R.id.fragment_dialog_ok_title)).getText().toString());
        assertEquals("Le message", ((TextView) shown.findViewById(R.id.fragment_dialog_ok_message)).getText().toString());
        Button ok = shown.findViewById(R.id.fragment_dialog_ok_btn);
        assertEquals(screen.getString(R.string.default_ok), ok.getText().toString());

        // The button closes the dialog and hands request code 256 to the screen, which starts
        // home.
        ok.performClick();
        idle();
        // A null lookup by tag shows the dialog fragment was removed, not just hidden.
        assertNull(fragments().findFragmentByTag("ok"));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoButtonsDialogHandsEachButtonToTheScreen() {
        // The rating dialogs of the menu: "yes" (right) asks for a store rating, whose OK opens the store.
        DialogFragmentBuilder.buildTwoButtonsDialog(null, screen.getString(R.string.rate_section_satisfy_title),
                R.string.default_no, R.string.default_yes, 302, 301, 0, 0, 1, true).show(fragments(), "rate");
        // The dialog is looked up by its tag "rate" because the builder's return value was not
        // kept.
        idle();
        // The cast to AbstractDialogFragment is only to reach getDialog().
        Dialog rate = ((AbstractDialogFragment) fragments().findFragmentByTag("rate")).getDialog();
        assertEquals(screen.getString(R.string.default_yes),
                ((Button) rate.findViewById(R.id.fragment_dialog_two_buttons_right_button)).getText().toString());

        // The right button carries the yes label checked above, and pressing it opens the store
        // rating dialog.
        rate.findViewById(R.id.fragment_dialog_two_buttons_right_button).performClick();
        idle();
        // The follow-up dialog is tagged with the screen's class name, so the test looks it up by
        // screen.getClass().getName().
        OkDialogFragment store = (OkDialogFragment) fragments().findFragmentByTag(screen.getClass().getName());
        assertNotNull(store);
        assertEquals(screen.getString(R.string.rate_section_play_store_title),
                ((TextView) store.getDialog().findViewById(R.id.fragment_dialog_ok_message)).getText().toString());

        store.getDialog().findViewById(R.id.fragment_dialog_ok_btn).performClick();
        idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith("market://details"));
    }

    @Test
    public void webPageAsksForAPopupThroughHandlerJsAndHearsWhichButtonWasPressed() throws Exception {
        WebView webView = openComplexPage();
        // The shadow gives back the object the fragment registered under the name handlerJs, which
        // is what page scripts call.
        JavaScriptHybridHandler handlerJs = (JavaScriptHybridHandler) shadowOf(webView).getJavascriptInterface("handlerJs");

        // The first argument picks the action, and the second is the JSON text a page would send.
        // The keys name the message, the two button labels and the type.
        handlerJs.callFromJavaScript("ouvrirPopin", new JSONObject().put("texteMessage", "Confirmer ?")
                .put("libelleBouton1", "Non").put("libelleBouton2", "Oui").put("typeMessage", "CONFIRM").toString());
        idle();
        // The popup is tagged with the fragment's simple class name, not with the screen's name
        // used for the store dialog.
        Dialog popup = ((AbstractDialogFragment) fragments().findFragmentByTag("ComplexJSWebViewFragment")).getDialog();
        // The second label, "Oui", lands on the right button.
        Button yes = popup.findViewById(R.id.fragment_dialog_two_buttons_right_button);
        assertEquals("Oui", yes.getText().toString());

        yes.performClick();
        idle();
        // The press answers the page by loading a javascript: URL that calls its callback for
        // button 2.
        assertEquals("javascript:clicPopinBouton2();", shadowOf(webView).getLastLoadedUrl());
    }

    /** The page's web view, a ComplexJSWebViewFragment made the screen's main fragment. */
    private WebView openComplexPage() {
        // The fragment reads its address from its arguments, so they are set before it is
        // attached.
        ComplexJSWebViewFragment page = new ComplexJSWebViewFragment();
        Bundle arguments = new Bundle();
        // The address only has to be a valid URL. The asserts read the bridge and the client, not
        // the page content.
        arguments.putString(SimpleWebViewFragment.EXTRA_URL, "https://localhost/page.html");
        page.setArguments(arguments);
        // Passing false keeps this replacement off the back stack.
        screen.replaceMainFragment(page, false);
        idle();
        // The web view is found by id inside the fragment's own view.
        return page.getView().findViewById(R.id.fragment_simple_webview);
    }

    @Test
    public void webPageAsksForAPopupV2WithoutATypeAndGetsAnInfoPopup() throws Exception {
        // Only the popup is checked here, so the web view's client and loads are not looked at.
        WebView webView = openComplexPage();
        ((JavaScriptHybridHandler) shadowOf(webView).getJavascriptInterface("handlerJs"))
                .callFromJavaScript("ouvrirPopinV2", new JSONObject().put("message", "Bonjour").toString());
        idle();
        // With no type in the JSON, a dialog still appears under the fragment's tag. That is all
        // this test checks.
        assertNotNull(fragments().findFragmentByTag("ComplexJSWebViewFragment"));
    }

    @Test
    public void webPageMailAndPhoneLinksAreRoutedByTheirScheme() {
        WebView webView = openComplexPage();
        // This is the client the fragment installed. Calling shouldOverrideUrlLoading on it routes
        // URLs without loading anything.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A literal percent sign in the subject: the message to the adviser is still written.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:?subject=Remise de 10%&body=Bonjour"));
        assertEquals(MailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // "tel:" inside a page's address is no phone number: the page loads.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://localhost/contact?tel:3933"));
        // A null result means nothing at all was started, not even a dialer.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void errorPostedOnTheErrorBusIsShownAndConsumed() {
        // The error is built with no arguments, and its text is read back through message().
        ErrSasSGErrTech error = new ErrSasSGErrTech();
        // doUI hands the error to the error bus, and the resumed screen shows it once the looper
        // runs.
        error.doUI();
        idle();

        // The cast checks that the fragment under the error tag is an ErrorDialogFragment.
        ErrorDialogFragment dialog = (ErrorDialogFragment) fragments().findFragmentByTag("error_sg_popup_tag");
        assertNotNull(dialog);
        assertEquals(error.message(),
                ((TextView) dialog.getDialog().findViewById(R.id.fragment_dialog_ok_message)).getText().toString());
        // No sticky copy is left on the bus, so the error is not shown again by a later screen.
        assertNull(EventBusSGError.getInstance().getStickyEvent(MessageError.class));
    }

    @Test
    public void noNetworkErrorShowsAStripInsteadOfADialog() {
        new ErrSasSGNoNetworkConnection().doUI();
        idle();

        // This error uses no dialog. Its message appears as a strip added to the main container.
        assertNull(fragments().findFragmentByTag("error_sg_popup_tag"));
        ViewGroup container = screen.findViewById(R.id.activity_main_container);
        // The strip is taken as the last child added to the main container.
        View strip = container.getChildAt(container.getChildCount() - 1);
        String text = ((TextView) strip.findViewById(R.id.entry_strip_message_textview)).getText().toString();
        // The test uses startsWith because the strip may add more text after the
        // connection-problem message.
        assertTrue(text.startsWith(screen.getString(R.string.err_network_connection_problem)));
    }

    @Test
    public void aClosedNoNetworkStripLeavesTheScreen() {
        // A strip that an earlier test left sliding keeps its animation listed, which stops the frames of later ones.
        ValueAnimator.clearAllAnimations();
        // This test uses the same no-network error as the one above, but waits on the clock
        // instead of only idling.
        new ErrSasSGNoNetworkConnection().doUI();
        // 500 ms of looper time lets the strip's entry animation run before its cancel button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup container = screen.findViewById(R.id.activity_main_container);
        View strip = container.getChildAt(container.getChildCount() - 1);

        // The cancel image closes the strip.
        strip.findViewById(R.id.entry_strip_message_imageview_cancel).performClick();
        // 500 ms more lets the leaving animation end, and the strip is removed only when it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A null parent shows the strip is detached from the container, not merely hidden.
        assertNull(strip.getParent());
    }

    @Test
    public void errorReachingAStoppedScreenIsNotShown() {
        // Pausing and stopping the screen makes it miss the error that follows.
        controller.pause().stop();
        new ErrSasSGErrTech().doUI();
        idle();
        // The stopped screen shows no dialog.
        assertNull(fragments().findFragmentByTag("error_sg_popup_tag"));
        // Still sticky: the next screen to look for it can show it.
        assertNotNull(EventBusSGError.getInstance().getStickyEvent(MessageError.class));
        // Resuming the screen lets closeScreen's pause, stop and destroy chain start from a
        // resumed screen.
        controller.start().resume();
    }

    @Test
    public void aWebSectionsHelpEntryOpensTheHelpPageAtItsAnchor() throws Exception {
        // Each bank test starts from a fresh session and then logs in before opening a section
        // that needs one.
        BankTestCalls.freshSession();
        KeyboardReader.logIn("12345678", "142857");
        // A second activity is built next to the help screen. Its controller is closed by hand
        // below.
        ActivityController<LeviesActivity> levies = Robolectric.buildActivity(LeviesActivity.class).setup();
        // A lambda can only capture effectively final locals, so the found fragment is passed out
        // through a one-slot array.
        Fragment[] page = new Fragment[1];
        // await repeats the lookup until the main fragment is a LeviesFragment, since the section
        // fills its page only after its data arrives.
        BankTestCalls.await(() -> (page[0] = levies.get().getSupportFragmentManager().findFragmentById(R.id.activity_main_container)) instanceof LeviesFragment);
        // The entry targets the help screen, and addParams below adds the anchor as an extra.
        ContextualMenuEntry help = new ContextualMenuEntry(R.drawable.ic_action_help, "Aide", HelpAndAssistanceActivity.class);
        // The anchor is stored under EXTRA_INK_KEY, the same key the started intent is read with
        // below.
        help.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.LEVIES_HOME);

        ((LeviesFragment) page[0]).onClickOnItem(0, help);
        // The intent is taken before the activity is destroyed, and the asserts run on this copy.
        Intent started = shadowOf(levies.get()).getNextStartedActivity();
        // Closing the activity before the asserts means it is destroyed even when an assert fails.
        levies.pause().stop().destroy();
        assertEquals(HelpAndAssistanceActivity.class.getName(), started.getComponent().getClassName());
        // The extra is read with getSerializableExtra, so the enum value goes into the intent as a
        // Serializable.
        assertEquals(UrlHelper.HelpAndAssistanceAnchorEnum.LEVIES_HOME, started.getSerializableExtra("EXTRA_INK_KEY"));
    }

    @Test
    public void insurancesMenuOpensTheHelpAtItsAnchor() throws Exception {
        BankTestCalls.freshSession();
        KeyboardReader.logIn("12345678", "142857");
        ActivityController<InsuranceActivity> insurance = Robolectric.buildActivity(InsuranceActivity.class).setup();
        Fragment[] page = new Fragment[1];
        BankTestCalls.await(() -> (page[0] = insurance.get().getSupportFragmentManager().findFragmentById(R.id.activity_main_container)) instanceof InsuranceFragment);
        // Here the test reaches the help entry by clicking the page's contextual menu button,
        // instead of calling the click handler directly as the previous test does.
        page[0].getView().findViewById(R.id.button_contextual_menu).performClick();
        Fragment[] menu = new Fragment[1];
        // The menu dialog is tagged with the fragment's name plus a suffix, and await waits until
        // the lookup is not null.
        BankTestCalls.await(() -> menu[0] = insurance.get().getSupportFragmentManager().findFragmentByTag("InsuranceFragment_ContextualMenuDialogFragment"));
        ListView entries = ((androidx.fragment.app.DialogFragment) menu[0]).getDialog().findViewById(R.id.fragment_contextual_menu_listview_menu);

        // Position 0 is the help entry in this menu, and clicking it starts the help screen with
        // the INSURANCE anchor.
        entries.performItemClick(null, 0, 0);
        Intent started = shadowOf(insurance.get()).getNextStartedActivity();
        insurance.pause().stop().destroy();
        assertEquals(HelpAndAssistanceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(UrlHelper.HelpAndAssistanceAnchorEnum.INSURANCE, started.getSerializableExtra("EXTRA_INK_KEY"));
    }

    /** The bank's pages that the app opens, each with its own text: the help page (a section at each anchor), the about page, the URL list's. */
    @Test
    public void theHelpAboutAndListedPagesAnswerWithTheirOwnText() throws Exception {
        BankTestCalls.freshSession();
        HostSetUp.trustTheStandIns(screen);
        // The help page's address is the one the screen's main fragment was given in its
        // arguments.
        String help = BankTestCalls.pageAt(fragments().findFragmentById(R.id.activity_main_container).getArguments().getString(SimpleWebViewFragment.EXTRA_URL, null), null);
        for (UrlHelper.HelpAndAssistanceAnchorEnum anchor : UrlHelper.HelpAndAssistanceAnchorEnum.values())
            assertTrue(anchor.getAnchor(), help.contains("<section id=\"" + anchor.getAnchor() + "\">"));

        KeyboardReader.logIn("12345678", "142857");
        BankTestCalls.Answer answer = new BankTestCalls.Answer();
        new SbmUrlsService(answer).commit();
        // The service answers on another thread, so the test waits until the answer reports it was
        // given.
        BankTestCalls.await(answer::given);
        SbmUrlsServicesEntity urls = ((SbmUrlsResponse) answer.result).getDonnees().getServiceUrls();
        java.util.Set<String> pages = new java.util.HashSet<>();
        // The set gets the about page plus the nine listed pages, ten entries in all.
        pages.add(BankTestCalls.pageAt(UrlHelper.HELP_AND_ASSISTANCE_URL + UrlHelper.ABOUT_PAGE, null));
        for (String path : new String[] { urls.getSecretCodeReallocationURL(), urls.getEddFirstAccessURL(), urls.getEddHomeURL(),
                urls.getEddParametersURL(), urls.getTransferInputUrl(), urls.getTransferUrl(), urls.getInternationalURL(),
                urls.getInternationalTransferHistoryURL(), urls.getManageBeneficiaries() })
            pages.add(BankTestCalls.pageAt("https://" + screen.getString(R.string.env_sas_url) + ":" + screen.getString(R.string.env_sas_port) + path, null));
        // A set keeps one copy of equal texts, so a count of 10 shows that all ten pages answered
        // with different text.
        assertEquals(10, pages.size());
    }
}
