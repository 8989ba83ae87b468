/*
 * Fills the injected fields of the service and of the onboarding and permissions dialogs from the
 * session's object graph.
 */
package com.salesforce.android.sos.service;

import com.salesforce.android.sos.onboarding.SosOnboardingDialog;
import com.salesforce.android.sos.onboarding.SosPermissionsDialog;

/**
 * The session's object graph.
 */
public interface ServiceComponent {
    void inject(SosService service);

    void inject(SosOnboardingDialog dialog);

    void inject(SosPermissionsDialog dialog);
}
