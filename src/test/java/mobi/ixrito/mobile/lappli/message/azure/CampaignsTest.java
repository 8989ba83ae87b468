/*
 * Feeds in-app campaigns to the engagement reach agent and checks what the app does with them.
 * Before a campaign arrives, each showing test makes a screen current. A native screen does so
 * through EngagementAgent.startActivity, the React screen through JSBridge.tagAzure, and a web
 * page through the tagAzure call of its handlerJs JavaScript interface. The popup is found as a
 * DialogFragment tagged with AzureReachPopupDialogFragment's class name, and for the loans
 * category its button must start LoansActivity. With the current activity ended, receive must
 * refuse the campaign.
 */
package mobi.ixrito.mobile.lappli.message.azure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.microsoft.azure.engagement.EngagementActivityManager;
import com.microsoft.azure.engagement.EngagementAgent;
import com.microsoft.azure.engagement.reach.EngagementReachAgent;
import com.microsoft.azure.engagement.reach.EngagementReachInteractiveContent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.MainApplication;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.about.AboutActivity;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.activities.loans.LoansActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.ComplexJSWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavaScriptHybridHandler;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.SimpleWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.AzureReachPopupDialogFragment;
import mobi.ixrito.mobile.lappli.react.module.bridge.JSBridge;

/**
 * An in-app campaign as the engagement agent hands it in: the app's notifier (registered at the
 * start) shows it as its popup over the screen in front, whose button opens the category's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    /**
     * Fetches the reach agent from the test application each time a test hands it a campaign.
     */
    private static EngagementReachAgent reach() {
        return EngagementReachAgent.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aLoansCampaignShowsItsPopupWhoseButtonOpensTheLoans() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity screen = controller.get();
        // Makes this screen the current one under the alias About, giving the campaign a screen to
        // show over.
        EngagementAgent.getInstance(screen).startActivity(screen, "About", null);

        // receive must return true, meaning the campaign is taken. The popup is shown through the
        // main looper, hence the idle that follows.
        assertTrue(reach().receive(new EngagementReachInteractiveContent(7, AzureNotifier.CATEGORY_LOANS,
                "Votre projet", "Simulez votre prêt", null, false)));
        shadowOf(Looper.getMainLooper()).idle();

        // The popup sits in the front screen's fragment manager, tagged with its class name.
        DialogFragment popup = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(AzureReachPopupDialogFragment.class.getName());
        popup.getDialog().findViewById(R.id.fragment_dialog_azure_reach_popup_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The button's click must have started the loans screen from this same activity.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoansActivity.class.getName(), started.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void aReactScreenTaggedWithExtraInfoShowsTheNextCampaign() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity react = controller.get();
        // Reaches JSBridge as the native module registered in the running React context, the same
        // object JavaScript calls.
        JSBridge bridge = (JSBridge) ((MainApplication) react.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule("JSBridge");
        // The tag has the shape a page sends: a type, an activity alias and a nested extrainfo
        // map.
        WritableMap tag = Arguments.createMap();
        tag.putString("type", "ACTIVITY");
        tag.putString("activity", "Accueil");
        WritableMap extraInfo = Arguments.createMap();
        extraInfo.putString("profil", "particulier");
        tag.putMap("extrainfo", extraInfo);
        bridge.tagAzure(tag);
        // The tag must make Accueil the current alias before the campaign comes, so the campaign
        // has a screen.
        assertEquals("Accueil", EngagementActivityManager.getInstance().getCurrentActivityAlias());

        assertTrue(reach().receive(new EngagementReachInteractiveContent(9, AzureNotifier.CATEGORY_LOANS,
                "Votre projet", "Simulez votre prêt", null, false)));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment popup = (DialogFragment) react.getSupportFragmentManager()
                .findFragmentByTag(AzureReachPopupDialogFragment.class.getName());
        popup.getDialog().findViewById(R.id.fragment_dialog_azure_reach_popup_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoansActivity.class.getName(), shadowOf(react).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void aWebPagesTagWithExtraInfoMakesItsScreenTheCampaignsOne() throws Exception {
        ActivityController<HelpAndAssistanceActivity> controller = Robolectric.buildActivity(HelpAndAssistanceActivity.class).setup();
        HelpAndAssistanceActivity screen = controller.get();
        // A web page fragment put in the help screen; its WebView carries the handlerJs interface
        // the page would call.
        ComplexJSWebViewFragment page = new ComplexJSWebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString(SimpleWebViewFragment.EXTRA_URL, "https://localhost/page.html");
        page.setArguments(arguments);
        screen.replaceMainFragment(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's view only exists after the replace transaction has run on the main
        // looper.
        WebView webView = page.getView().findViewById(R.id.fragment_simple_webview);

        ((JavaScriptHybridHandler) shadowOf(webView).getJavascriptInterface("handlerJs")).callFromJavaScript("tagAzure",
                new JSONObject().put("type", "ACTIVITY").put("activity", "Aide")
                        .put("extrainfo", new JSONObject().put("rubrique", "faq")).toString());
        // The tag travels as a JSON string, as the page's JavaScript passes it. After the looper
        // runs, both the alias and the current activity must belong to this help screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Aide", EngagementActivityManager.getInstance().getCurrentActivityAlias());
        assertEquals(screen, EngagementActivityManager.getInstance().getCurrentActivity().get());
        controller.pause().stop().destroy();
    }

    @Test
    public void withNoScreenInFrontAnInAppCampaignIsNotShown() {
        Application application = RuntimeEnvironment.getApplication();
        // Ends the current activity, so no screen is in front when the campaign comes in.
        EngagementAgent.getInstance(application).endActivity();

        // receive returning false means the campaign is turned down, not shown.
        assertFalse(reach().receive(new EngagementReachInteractiveContent(8, AzureNotifier.CATEGORY_INSURANCE,
                "Assurance", "Votre devis", null, false)));
    }
}
