package com.salesforce.android.sos.onboarding;

import android.Manifest;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.CameraValidator;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Named;

/**
 * Provides the onboarding cards and the permissions a session asks for.
 */
public class OnboardingModule {

    /** The microphone always; the camera too when a camera can be shared. */
    @Named("initialPermissions")
    Set<String> provideInitialPermissions(SosConfiguration configuration, CameraValidator cameraValidator) {
        Set<String> permissions = new LinkedHashSet<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        if (cameraValidator.isTwoWayVideoEnabled() || configuration.isFieldServicesEnabled()) {
            permissions.add(Manifest.permission.CAMERA);
        }
        return permissions;
    }

    /** One card for screen sharing, unless field services share the camera only, then one for the camera. */
    @Named("carouselCards")
    Integer[] provideCarouselCards(SosConfiguration configuration) {
        if (configuration.isFieldServicesEnabled()) {
            return new Integer[]{R.layout.sos_onboarding_card_camera};
        }
        if (configuration.isTwoWayVideoEnabled()) {
            return new Integer[]{R.layout.sos_onboarding_card_screen_sharing, R.layout.sos_onboarding_card_camera};
        }
        return new Integer[]{R.layout.sos_onboarding_card_screen_sharing};
    }

    SosOnboardingDialog.Listener provideOnboardingListener(OnboardingManager manager) {
        return manager;
    }

    SosPermissionsDialog.Listener providePermissionListener(PermissionsManager manager) {
        return manager;
    }

    Permissions providePermissions(PermissionsManager permissionsManager) {
        return permissionsManager;
    }

    @Named("permissionRequestCode")
    Integer providePermissionRequestCode() {
        return 505;
    }
}
