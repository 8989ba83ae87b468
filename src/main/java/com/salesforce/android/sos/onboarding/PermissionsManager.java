package com.salesforce.android.sos.onboarding;

import de.greenrobot.event.EventBus;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.service.Injector;
import com.salesforce.android.sos.tracker.ActivityEvent;
import com.salesforce.android.sos.tracker.ActivitySource;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Handle checking, permission request handling, and performing activity launching for permission
 * dialogs via message bus.
 */

@Singleton
@SuppressWarnings("WeakerAccess")
public class PermissionsManager implements Component, Permissions, SosPermissionsDialog.Listener {
    /**
     * Logger for this class; used when the permissions dialog is launched.
     */
    private static final f.o.a.a.a.e.f.a log = c_2.c(PermissionsManager.class);
    /**
     * SharedPreferences key for the set of permissions the user has denied at least once. Entries
     * are only added, never removed, by this class.
     */
    public static final String DENIED_PERMISSIONS_SET_KEY = "com.salesforce.android.sos.PREFERENCE_DENIED_PERMISSION_SET";

    @Inject
    EventBus mBus;
    @Inject
    Context mContext;
    @Inject
    Injector mInjector;
    @Inject
    @Named("initialPermissions")
    Set<String> mInitialPermissions;
    @Inject
    ActivitySource mActivitySource;
    @Inject
    SharedPreferences mSharedPreferences;

    boolean mIsDeviceMarshmallowOrLater;
    private Activity mSosPermissionsDialog;
    private boolean mPermissionsAborted;
    private AlertDialog mPermissionsDeniedDialog;

    /**
     * Only the API level is read here. Injected fields are still null until the members injector
     * runs after construction.
     */
    @Inject
    public PermissionsManager() {
        // Check if device is Marshmallow
        mIsDeviceMarshmallowOrLater = isDeviceMarshmallowOrLater();
    }


    /**
     * Create a newTask intent so we can start another activity from the application context
     */
    private Intent getActivityStartIntent(Class<?> activityClass) {
        Intent intent = new Intent(mContext, activityClass);
        // FLAG_ACTIVITY_NEW_TASK is required because mContext may not be an Activity, and Android
        // rejects startActivity from a non-Activity context without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
        return intent;
    }

    /**
     * @return Whether or not the device is running Marshmallow or later (API level >= 23).
     */
    private boolean isDeviceMarshmallowOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * Used to check if all permissions supplied to the app have been explicitly granted by the user.
     * This will always return true for Android versions before Marshmallow.
     *
     * @return all app permissions have been explicitly granted by the user.
     */
    @Override
    public boolean isAllPermissionsGranted() {
        // Before API 23 permissions are granted at install time, so this is always true. An empty
        // mInitialPermissions also yields true.
        if (!mIsDeviceMarshmallowOrLater) {
            return true;
        } else {
            for (String permission : mInitialPermissions) {
                if (!isPermissionGranted(permission)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Will return true if the user has explicitly denied a permission, including in their decision
     * not to be asked again
     *
     * @param permission the permission to check
     * @return whether the user has explicitly clicked the "Don't Ask Again" Option along with the
     * "Deny" option on a permission request
     */
    @SuppressWarnings("WeakerAccess")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean isPermissionExplicitlyDenied(String permission) {
        Activity activity = getUsableActivity();
        // Without a usable activity the rationale state can't be read, so this reports not denied.
        if (mIsDeviceMarshmallowOrLater && activity != null) {
            // Compare set of denied permissions, then check if this is the first time the user is seeing the permission dialog
            return (mSharedPreferences.getStringSet(DENIED_PERMISSIONS_SET_KEY, new HashSet<String>()).contains(permission)
                    && !activity.shouldShowRequestPermissionRationale(permission)
                    && !isPermissionGranted(permission));
        } else {
            return false;
        }
    }

    /**
     * Will return if the specific permission is currently granted
     * @param permission - the permission to check
     * @return whether the permission is granted or not
     */
    @SuppressWarnings("WeakerAccess")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean isPermissionGranted(String permission) {
        Activity activity = getUsableActivity();
        // On API 23+ with no foreground activity and no dialog, this returns false even if the
        // permission is held.
        return  !mIsDeviceMarshmallowOrLater || (activity != null && activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Used to listen for bus events. In this case when the LifecycleState transitions to a state
     * requesting permissions.
     */
    public void onEvent(LifecycleEvent.NewState event) {
        // Any other state, and every state before API 23, closes a tracked dialog instead.
        if (event.getState() == LifecycleState.PERMISSION_CHECK && mIsDeviceMarshmallowOrLater) {
            log.a("Showing the SOS Permissions dialog.");
            mContext.startActivity(getActivityStartIntent(SosPermissionsDialog.class));
        }
        else if (mSosPermissionsDialog != null) {
            Activity activity = mSosPermissionsDialog;
            // The field is cleared before finish(), so when that dialog's Destroy event arrives it
            // no longer matches and no outcome event is posted.
            mSosPermissionsDialog = null;
            activity.finish();
        }
    }

    /**
     * Used to mark the permissions dialog as aborted and more importantly not granted.
     */
    @Override
    public void permissionsAborted() {
        // Read only when the dialog is destroyed without every permission granted. It selects
        // Cancelled over posting nothing.
        mPermissionsAborted = true;
    }

    /**
     * Used to set a specific permission to denied
     */
    @Override
    public void setPermissionDenied(String permission) {
        SharedPreferences sharedPreferences = mSharedPreferences;
        // Copy the stored set, the instance returned by the preferences must not be modified
        Set<String> deniedPermissionsSet = new HashSet<>(sharedPreferences.getStringSet(DENIED_PERMISSIONS_SET_KEY, new HashSet<String>()));
        deniedPermissionsSet.add(permission);
        mSharedPreferences.edit().putStringSet(DENIED_PERMISSIONS_SET_KEY, deniedPermissionsSet).apply();
    }

    /**
     * Setup permissions component
     */
    @Override
    public void setup() {
        mBus.register(this);
    }

    /**
     * Shows an alert indicating that a permission has been denied by the user.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showPermissionDeniedAlert() {
        Activity activity = getUsableActivity();
        // The non-null field keeps a second alert from stacking on one already created.
        if (activity != null && mPermissionsDeniedDialog == null) {
            // Show an Alert Dialog describing that app permissions have been explicitly denied by the user
            mPermissionsDeniedDialog = new AlertDialog.Builder(activity, R.style.SosDialogTheme)
                        .setCancelable(false)
                        .setMessage(R.string.sos_permissions_denied_message)
                        .setPositiveButton(R.string.sos_permissions_denied_button_label, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPermissionsDeniedDialog.dismiss();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissing the alert always ends the session with false, whether
                                // or not a permissions dialog is open.
                                if (mSosPermissionsDialog != null) {
                                    mSosPermissionsDialog.finish();
                                }
                                Sos.endSession(false);
                            }
                        })
                        .create();
            mPermissionsDeniedDialog.show();

        }
    }

    /**
     * Cleanup permissions component
     */
    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    /**
     * Used to inject and keep track of the SOS Permissions dialog when it is created.
     */
    public void onEvent(ActivityEvent.Create event) {
        Activity activity = event.getActivity();
        if (activity != null && activity instanceof SosPermissionsDialog) {
            // The dialog's fields are injected as soon as its Create event arrives, and it is then
            // tracked as the usable activity.
            mInjector.getServiceComponent().inject((SosPermissionsDialog) activity);
            mSosPermissionsDialog = activity;
        }
    }

    /**
     * Used to post the permissions outcome and release the SOS Permissions dialog when it is
     * destroyed.
     */
    public void onEvent(ActivityEvent.Destroy event) {
        Activity activity = event.getActivity();
        if (activity != null && mSosPermissionsDialog == activity) {
            // Exactly one outcome at most. Granted wins over an abort. If neither is true, for
            // example the dialog was closed by a state change, nothing is posted.
            if (isAllPermissionsGranted()) {
                mBus.post(new OnboardingEvent.PermissionsGranted());
            } else if (mPermissionsAborted) {
                mBus.post(new OnboardingEvent.Cancelled());
            }
            mSosPermissionsDialog = null;
        }
    }

    /**
     * @return The SOS Permissions dialog if it is showing, otherwise the foreground activity
     */
    private Activity getUsableActivity() {
        // The permissions dialog is preferred so checks and alerts attach to it while it is open.
        if (mSosPermissionsDialog == null) {
            return mActivitySource.getForegroundActivity();
        }
        return mSosPermissionsDialog;
    }
}
