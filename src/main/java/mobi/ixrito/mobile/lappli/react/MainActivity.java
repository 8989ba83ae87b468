/*
 * Hosts the React Native screen and connects it to push notifications, event buses and window
 * security. The nested delegate builds the root view with Fabric turned off. onCreate adds a Batch
 * intent handler to RNPushNotification's shared list, and onDestroy removes it. The global and
 * authentication buses are joined in onStart and left in onStop. The error bus is joined in
 * onResume and left in onPause and onStop, and all bus events arrive at onEvent. FLAG_SECURE is
 * set on pause and cleared on resume or when focus returns.
 */
package mobi.ixrito.mobile.lappli.react;

import ag.ErrorLinkOpener;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import b3.TagLogger;

import cg.GlobalEventBus;

import com.batch.android.Batch;
import com.dieam.reactnativepushnotification.modules.RNPushNotification;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;

import dg.ErrorEvent;
import dg.ErrorEventBus;

import j0.StartupHelper;

import jf.ErrorModel;

import mg.CloseSystemDialogsReceiver;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.CookiesHelper;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ErrorDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

import ng.AuthenticationEvent;
import ng.AuthenticationEventBus;

import pi.DisplayHelper;

import ui.AppLogger;

public class MainActivity extends ReactActivity {

    /**
     * Created fresh in each onResume and unregistered in onPause, so only one receiver is
     * registered while the activity is resumed.
     */
    private CloseSystemDialogsReceiver closeDialogsReceiver;
    /**
     * True between onStart and onStop. handleErrorEvent shows nothing while it is false.
     */
    private boolean started = false;
    private RNPushNotification.b_2 batchIntentHandler;

    public static class MainActivityDelegate extends ReactActivityDelegate {
        public MainActivityDelegate(ReactActivity activity, String mainComponentName) {
            super(activity, mainComponentName);
        }

        @Override
        protected boolean k() {
            return false;
        }

        @Override
        protected ReactRootView createRootView() {
            // The root view is built with Fabric switched off, so the screen is not rendered by
            // the Fabric renderer.
            ReactRootView reactRootView = new ReactRootView(getContext());
            reactRootView.setIsFabric(false);
            return reactRootView;
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new MainActivityDelegate(this, getMainComponentName());
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "sgmobile";
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and below, the override configuration is dropped without calling super, so the
        // activity keeps its base configuration. For example, SDK_INT 25 returns here, while 26
        // applies the override.
        if (android.os.Build.VERSION.SDK_INT <= 25) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebroadcasts the change with action onConfigurationChanged and the Parcelable
        // Configuration under newConfig, so any receiver registered for that action can react.
        Intent i = new Intent("onConfigurationChanged");
        i.putExtra("newConfig", newConfig);
        this.sendBroadcast(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartupHelper.prepare(this);
        DisplayHelper.setUp(this, true);
        // Passing null instead of savedInstanceState means the base class restores no saved state,
        // so a recreated activity always starts fresh.
        super.onCreate(null);
        MainActivity activity = this;

        // onNewIntent hands new intents to Batch, and a(intent) turns a batchPushPayload extra
        // into a notification bundle for RNPushNotification.
        batchIntentHandler = new RNPushNotification.b_2() {
            @Override
            public void onNewIntent(Intent intent) {
                Batch.onNewIntent(activity, intent);
            }

            @Override
            public Bundle a(Intent intent) {
                // The payload is wrapped under the key data: an intent carrying batchPushPayload
                // {id: 7} yields {data: {id: 7}}, and an intent without that extra yields null.
                if (intent.hasExtra("batchPushPayload")) {
                    Bundle notification = new Bundle();

                    Bundle batchPushPayload = intent.getBundleExtra("batchPushPayload");
                    notification.putBundle("data", batchPushPayload);

                    return notification;
                }

                return null;
            }
        };
        // The list is static and shared. Without the matching removal in onDestroy, each recreated
        // activity would leave behind a handler holding its old instance.
        RNPushNotification.IntentHandlers.add(batchIntentHandler);
    }

    @Override
    protected void onDestroy() {
        RNPushNotification.IntentHandlers.remove(batchIntentHandler);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEvent(Object eventObject){
        // Only an authentication event named endAuthentication is consumed, and it is followed by
        // copying the web view cookies to the native side. Other names are only logged.
        if(eventObject instanceof AuthenticationEvent) {
            AuthenticationEvent event = (AuthenticationEvent) eventObject;
            TagLogger.log("MainActivity", "received event: " + event.getName());
            if ("endAuthentication".equals((event.getName()))) {

                // consume event
                AuthenticationEventBus.getInstance().consumeEvent(eventObject);

                //sync cookies
                CookiesHelper.syncWebviewCookiesToNative();
            }

        } else if(eventObject instanceof ErrorEvent){

            handleErrorEvent((ErrorEvent)eventObject);

            ErrorEventBus.getInstance().consumeEvent(eventObject);

        } else {

            TagLogger.log("MainActivity", "EventBusAuthentication - received event (NOT HANDLED): " + eventObject.getClass().getName());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Batch.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        ErrorEventBus.getInstance().unregister(this);
        // While the activity is paused, the window is marked secure, which keeps its content out
        // of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onPause();
        if (closeDialogsReceiver != null) {
            unregisterReceiver(closeDialogsReceiver);
        }
        AppLogger.debug("onPause()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeDialogsReceiver = new CloseSystemDialogsReceiver(this);
        registerReceiver(closeDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        AppLogger.debug("onResume()");
        //Abonnement a l'eventBus d'erreur
        ErrorEventBus.getInstance().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Everything done here, namely Batch start, the started flag and both bus registrations,
        // is undone in onStop.
        Batch.onStart(this);
        started = true;
        GlobalEventBus.getInstance().register(this);
        AuthenticationEventBus.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        Batch.onStop(this);
        started = false;
        GlobalEventBus.getInstance().unregister(this);
        AuthenticationEventBus.getInstance().unregister(this);
        ErrorEventBus.getInstance().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus clears FLAG_SECURE; losing focus leaves the flag unchanged.
        if(hasFocus) getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Takes at most one action, in this order: open the redirect link, show the model's own
     * dialog, or build the generic error dialog. If none applies, the error is dropped.
     */
    private void handleErrorEvent(ErrorEvent errorModelEvent){
        ErrorModel errorModel = errorModelEvent.getErrorModel();
        AbstractDialogFragment dialog = errorModel.getDialogFragment();
        if(started) {
            //Display error only if application is started (We don't mind displaying error in background)
            if (!errorModel.shouldShowErrorDialog() && errorModel.getDialogFragment() == null && errorModel.getRedirectUrl() != null) {
                ErrorLinkOpener.open(this, errorModel.getRedirectUrl(), errorModel.getRedirectOption());
            } else if (dialog != null) {
                dialog.show(getSupportFragmentManager(), "error_sg_popup_tag");
            } else if (errorModel.shouldShowErrorDialog()) {
                AppLogger.info("Receive " + errorModel.getClass().getSimpleName() + " to display.");
                // The generic dialog gets the whole model under EXTRA_ERROR, which requires
                // ErrorModel to be Serializable, and the request code under EXTRA_REQUEST_CODE.
                ErrorDialogFragment errorDialog = new ErrorDialogFragment();
                Bundle errorExtra = new Bundle();
                errorExtra.putSerializable("EXTRA_ERROR", errorModel);
                errorExtra.putInt("EXTRA_REQUEST_CODE", errorModel.getRequestCode());
                errorDialog.setArguments(errorExtra);
                errorDialog.show(getSupportFragmentManager(), "error_sg_popup_tag");
            }
        }
    }
}
