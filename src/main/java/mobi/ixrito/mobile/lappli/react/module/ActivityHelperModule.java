package mobi.ixrito.mobile.lappli.react.module;

import android.app.Activity;
import android.content.Intent;

import com.batch.android.BatchActionActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.CookiesHelper;
import mobi.ixrito.mobile.lappli.MainActivity;

import setup.AppInitializer;

/**
 * Both ActivityHelper methods are called from JavaScript. They move between the React host
 * (MainActivity) and the native activity that was left behind.
 */
public class ActivityHelperModule extends ReactContextBaseJavaModule {

    private static final String NAME = "ActivityHelper";
    /**
     * Static, so the saved intent outlives any single module instance. It is non-null only between
     * a switch to React and the matching switch back.
     */
    private static Intent _intentToReturnTo;

    @ReactMethod
    public void switchBackToNativeActivity()
    {
        if(_intentToReturnTo == null) {
            // TODO: We've been called extraneously, do something ?
            return;
        }

        // We're back, reuse the existing task and sync webview cookies to native
        _intentToReturnTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CookiesHelper.syncWebviewCookiesToNative();
        // This starts from the application context rather than an Activity, so
        // FLAG_ACTIVITY_NEW_TASK (set above) is required.
        getReactApplicationContext().startActivity(_intentToReturnTo);
        // Cleared, so a repeated call returns early until switchToReactActivity stores a new
        // intent.
        _intentToReturnTo = null;
    }

    @ReactMethod
    public void switchToReactActivity() {

        // The activity we came from
        final Activity from = AppInitializer.getCurrentActivity();

        // Already inside React or Batch: nothing is saved or started, and any earlier saved intent
        // is kept.
        if(from instanceof MainActivity || from instanceof BatchActionActivity)
            return;

        // Remember the intent of the activity we're leaving, to come back to it later
        _intentToReturnTo = from.getIntent();

        // Building Intent
        final Intent intent = new Intent(from, MainActivity.class);
        // SINGLE_TOP reuses MainActivity if it is already on top instead of stacking a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);


        // We're on the way out, sync webview cookies to native
        CookiesHelper.syncWebviewCookiesToNative();
        from.startActivity(intent);
    }

    public ActivityHelperModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return NAME;
    }
}
