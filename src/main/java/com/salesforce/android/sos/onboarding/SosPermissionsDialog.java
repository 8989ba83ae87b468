package com.salesforce.android.sos.onboarding;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.ui.DrawableUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressWarnings("WeakerAccess")
public class SosPermissionsDialog extends AppCompatActivity {
    @Inject
    Listener mListener;

    @Inject
    Typeface mTypeface;

    @Inject
    Permissions mPermissions;

    @Inject
    @Named("initialPermissions")
    Set<String> mInitialPermissions;

    @Inject
    @Named("permissionRequestCode")
    int mPermissionRequestCode;

    // Permissions Buttons Map
    private Map<String, TextView> mPermissionButtonMap = new HashMap<>();

    /**
     * Check if all SOS permissions have been granted. If so, end this activity.
     */
    public void checkAllPermissionsGranted() {
        // Closes the dialog only once every initial permission is granted, not just the one that
        // just changed.
        if (mPermissions.isAllPermissionsGranted()) {
            finish();
        }
    }

    /**
     * Creates the onClick listener for the cancel button
     *
     * @return the click listener for the cancel button
     */
    public View.OnClickListener getCancelButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.permissionsAborted();
                finish();
            }
        };
    }

    /**
     * @return an array containing all the SOS Permissions TextViews to modify their font.
     */
    public TextView[] getChildTextViews() {
        TextView[] textViews = new TextView[] {
                (TextView) findViewById(R.id.sos_onboarding_header_label),
                (TextView) findViewById(R.id.sos_permissions_message),
                (TextView) findViewById(R.id.sos_permissions_microphone),
                (TextView) findViewById(R.id.sos_permissions_camera)
        };
        return textViews;
    }

    /**
     * @return the click listener that requests the permission tied to the pressed button
     */
    @TargetApi(Build.VERSION_CODES.M)
    public View.OnClickListener getPermissionButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visual Events
                for (String permission : mPermissionButtonMap.keySet()) {
                    // Buttons are matched by identity with the clicked view. A permission that is
                    // already granted is not requested again.
                    if (mPermissionButtonMap.get(permission).equals(view)) {
                        if (!mPermissions.isPermissionGranted(permission)) {
                            // Only one permission per request. The result comes back under
                            // mPermissionRequestCode and is handled in onRequestPermissionsResult.
                            requestPermissions(new String[]{permission}, mPermissionRequestCode);
                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Override the back key press event so it aborts the permissions request.
     */
    @Override
    public void onBackPressed() {
        // Back counts as an abort when a listener is injected; otherwise it falls back to default
        // handling.
        if (mListener == null) {
            super.onBackPressed();
        } else {
            mListener.permissionsAborted();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing before setContentView keeps the layout lookups below from running without a
        // session.
        if (!Sos.isSessionActive()) {
            finish();
            return;
        }
        setContentView(R.layout.sos_permissions_dialog);
        setFinishOnTouchOutside(false);
        setFont();
        setPermissionsButtons();

        final ImageView mCancelButtonImage = (ImageView) findViewById(R.id.sos_onboarding_cancel_button_image);
        final Drawable mCancelButtonDrawable = DrawableUtils.getColoredIcon(this, R.drawable.sos_ic_action_cancel_permissions, R.color.salesforce_contrast_primary);
        mCancelButtonImage.setImageDrawable(mCancelButtonDrawable);
    }

    /**
     * Result handler for when the user has finalized a desired permissions request (allow/deny) in
     * the permissions request dialog.
     * @param requestCode Particular request type code
     * @param permissions A String array of the permissions requested
     * @param grantResults The results for the permissions requested
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode != mPermissionRequestCode) {
            return;
        }

        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)
                    || permissions[i].equals(Manifest.permission.CAMERA)) {
                String permission = permissions[i];
                // Map the denied permissions so we know which button not to change and update the button state on accepted permissions
                if (mPermissionButtonMap.containsKey(permission)) {
                    // The first denial is only recorded. When the permission is already recorded
                    // and rationale is no longer shown, the alert is raised instead, and remaining
                    // results are skipped.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !mPermissions.isPermissionExplicitlyDenied(permission)) {
                        mPermissions.setPermissionDenied(permission);
                    } else if (mPermissions.isPermissionExplicitlyDenied(permission)) {
                        mPermissions.showPermissionDeniedAlert();
                        break;
                    } else if (mPermissions.isPermissionGranted(permission)) {
                        selectButton(mPermissionButtonMap.get(permission));
                        checkAllPermissionsGranted();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a permission granted elsewhere while this dialog was in the
        // background closes it.
        if (mPermissions.isAllPermissionsGranted()) {
            finish();
        }
        setClickListeners();
        setInitialButtonState();
        // Only the first explicitly denied permission triggers the alert; one alert covers all of
        // them.
        for (String permission : mInitialPermissions) {
            if (mPermissions.isPermissionExplicitlyDenied(permission)) {
                mPermissions.showPermissionDeniedAlert();
                break;
            }
        }
    }

    /**
     * Changes a button to a selected state.
     * @param button the button to be selected
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void selectButton(TextView button) {
        // A selected button is never reverted here, so a later revocation is shown only after the
        // activity is recreated.
        Drawable buttonDrawable = DrawableUtils.getColoredIcon(this, R.drawable.sos_ic_permission_granted, R.color.salesforce_brand_contrast);
        button.setSelected(true);
        button.setTextColor(ContextCompat.getColor(this, R.color.salesforce_brand_contrast));
        button.setCompoundDrawablesWithIntrinsicBounds(buttonDrawable, null, null, null);
    }

    /**
     * Set the click listeners for all active buttons
     */
    public void setClickListeners() {
        findViewById(R.id.sos_onboarding_cancel_button).setOnClickListener(getCancelButtonClickListener());
        for (View permissionButton : mPermissionButtonMap.values()) {
            permissionButton.setOnClickListener(getPermissionButtonClickListener());
        }
    }

    /**
     * Set the appropriate font throughout the dialog.
     */
    public void setFont() {
        TextView[] textViews = getChildTextViews();

        // The camera label gets the font too, even when it stays hidden.
        for (TextView textView : textViews) {
            textView.setTypeface(mTypeface);
        }
    }

    /**
     * Set the initial button states based on if the permissions were previously granted.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setInitialButtonState() {
        // Restores the granted look for permissions already held, for example after returning from
        // the system dialog.
        for (String permission : mPermissionButtonMap.keySet()) {
            if (mPermissions.isPermissionGranted(permission)) {
                selectButton(mPermissionButtonMap.get(permission));
            }
        }
    }

    /**
     * Set each permission button visibility and icon status based on the current permission state(s)
     */
    public void setPermissionsButtons() {
        // Setup Microphone Button
        TextView microphoneButton = (TextView) findViewById(R.id.sos_permissions_microphone);
        Drawable microphoneDrawable = DrawableUtils.getColoredIcon(this, R.drawable.sos_ic_action_microphone_permission, R.color.salesforce_brand_secondary);
        microphoneButton.setCompoundDrawablesWithIntrinsicBounds(microphoneDrawable, null, null, null);
        mPermissionButtonMap.put(Manifest.permission.RECORD_AUDIO, microphoneButton);
        // Setup Camera Button
        if (mInitialPermissions.contains(Manifest.permission.CAMERA)) {
            TextView cameraButton = (TextView) findViewById(R.id.sos_permissions_camera);
            cameraButton.setVisibility(View.VISIBLE);
            Drawable cameraDrawable = DrawableUtils.getColoredIcon(this, R.drawable.sos_ic_action_camera_permission, R.color.salesforce_brand_secondary);
            cameraButton.setCompoundDrawablesWithIntrinsicBounds(cameraDrawable, null, null, null);
            mPermissionButtonMap.put(Manifest.permission.CAMERA, cameraButton);
        }
    }

    interface Listener {
        void permissionsAborted();
    }
}
