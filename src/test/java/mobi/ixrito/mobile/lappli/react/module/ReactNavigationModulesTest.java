/*
 * Finds the navigation, QR code and bridge modules by name in MainApplication's React context.
 * Each call is made with a MainActivity built and set up first, as the React screen in front. Each
 * test checks what the call starts, through Robolectric's shadows of the activity or the
 * application, and how the module settles the Promise it was given, as recorded by Answer.
 * SGNativeNavigation opens a transfer form. QrCodeScannerModule starts the scanner for a result
 * and settles its promise from that result. JSBridge invalidates a cache or switches to the page
 * it is given.
 */
package mobi.ixrito.mobile.lappli.react.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.MainApplication;
import mobi.ixrito.mobile.lappli.gui.activities.qrCode.QrCodeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.spendings.SpendingsSettingActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.react.module.bridge.JSBridge;

/**
 * The modules that take JavaScript to the native screens (SGNativeNavigation, QrCodeScannerModule,
 * JSBridge), found by name in the app's React package and called from the React screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNavigationModulesTest {

    private static ReactContext reactContext() {
        // Same lookup as in the other module tests: the current context of the app's running React
        // instance manager.
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        return application.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** What JavaScript's side of a promise gets. */
    private static final class Answer implements Promise {
        /**
         * Holds the value given to resolve, whether resolve ran, and the code of the latest
         * reject. When a reject gives only a throwable, its text is kept instead of a code.
         */
        Object value;
        boolean resolved;
        String rejected;

        @Override
        public void resolve(Object value) {
            this.value = value;
            resolved = true;
        }

        @Override
        public void reject(String code, String message) {
            rejected = code;
        }

        @Override
        public void reject(String code, Throwable throwable) {
            rejected = code;
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            rejected = code;
        }

        @Override
        public void reject(Throwable throwable) {
            rejected = throwable.toString();
        }
    }

    @Test
    public void navigationOpensThePelTransferFormInANewTask() throws Exception {
        // The React screen must exist before the call, since the module acts from it.
        Robolectric.buildActivity(MainActivity.class).setup();
        NavigationModule module = (NavigationModule) reactContext().getNativeModule("SGNativeNavigation");

        // This page takes no parameters, so null is passed.
        module.navigate(NavigationModule.TRANSFER_PEL_PAGE, null);

        Application application = RuntimeEnvironment.getApplication();
        // Started from the application rather than the activity, with FLAG_ACTIVITY_NEW_TASK alone
        // and the form type as the serializable TransferTypeEnum.PEL.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(PaylibP2PAccessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TransferTypeEnum.PEL, started.getSerializableExtra("EXTRA_TRANSFER_FORM_TYPE_ENUM"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void theScannedQrCodeResolvesThePromiseAndAFailedScanRejectsIt() {
        MainActivity react = Robolectric.buildActivity(MainActivity.class).setup().get();
        QrCodeScannerModule module = (QrCodeScannerModule) reactContext().getNativeModule("QrCodeScannerModule");
        Answer answer = new Answer();

        module.qrCodeByCamera(answer);

        // The scanner is started for a result from the React activity with request code 300;
        // receiveResult must pass that same intent back.
        ShadowActivity.IntentForResult scanner = shadowOf(react).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(300, scanner.requestCode);
        // Result code 100 with EXTRA_QR_CODE resolves the promise with that extra's text.
        shadowOf(react).receiveResult(scanner.intent, 100, new Intent().putExtra("EXTRA_QR_CODE", "SG-42"));
        assertEquals("SG-42", answer.value);

        Answer second = new Answer();
        // Scanning from a file starts the same scanner activity, only with EXTRA_QR_CODE_FROM_FILE
        // set to true.
        module.qrCodeByFile(second);
        scanner = shadowOf(react).getNextStartedActivityForResult();
        assertEquals(true, scanner.intent.getBooleanExtra("EXTRA_QR_CODE_FROM_FILE", false));
        // Result code 200 with no data rejects with the code QrCodeScannerEchec.
        shadowOf(react).receiveResult(scanner.intent, 200, null);
        assertEquals("QrCodeScannerEchec", second.rejected);
    }

    @Test
    public void backingOutOfTheScannerRejectsThePromise() {
        MainActivity react = Robolectric.buildActivity(MainActivity.class).setup().get();
        QrCodeScannerModule module = (QrCodeScannerModule) reactContext().getNativeModule("QrCodeScannerModule");
        Answer answer = new Answer();

        module.qrCodeByCamera(answer);
        ShadowActivity.IntentForResult scanner = shadowOf(react).getNextStartedActivityForResult();
        // RESULT_CANCELED with no data rejects with QrCodeScannerAnnule, a code apart from the
        // failed scan's.
        shadowOf(react).receiveResult(scanner.intent, Activity.RESULT_CANCELED, null);
        assertEquals("QrCodeScannerAnnule", answer.rejected);
    }

    @Test
    public void invalidatingACacheSettlesThePromise() {
        Robolectric.buildActivity(MainActivity.class).setup();
        JSBridge module = (JSBridge) reactContext().getNativeModule("JSBridge");
        Answer answer = new Answer();

        // Invalidating the EDD cache resolves the promise; only that it resolved is checked, not
        // with what.
        module.invaliderCache("EDD", answer);

        assertTrue(answer.resolved);
    }

    @Test
    public void theBridgeSwitchesToTheSpendingSettingsPageWithItsUrl() {
        MainActivity react = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSBridge module = (JSBridge) reactContext().getNativeModule("JSBridge");
        // The page map: DEB_idview PED leads to the spending settings screen, and DEB_url is
        // handed on as that screen's extra_url.
        WritableMap page = Arguments.createMap();
        page.putString("DEB_idview", "PED");
        page.putString("DEB_url", "https://127.0.0.1/edd/parametres");

        module.switchPage(page);

        Intent started = shadowOf(react).getNextStartedActivity();
        assertEquals(SpendingsSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://127.0.0.1/edd/parametres", started.getStringExtra("extra_url"));
        // Exactly one activity was started for the page.
        assertNull(shadowOf(react).getNextStartedActivity());
    }
}
