package com.salesforce.android.sos.dialog;

import android.app.Activity;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.tracker.ActivitySource;
import com.salesforce.android.sos.ui.nonblocking.HaloDialogPresenter;
import com.salesforce.android.sos.ui.nonblocking.views.Agent;
import com.salesforce.android.sos.video.VideoActivity;

import javax.inject.Inject;

/**
 * Chooses who shows the session's dialogs: the agent's halo over the shared screen when it is
 * there, else dialogs of the foreground activity (the camera screen, field services, or before the
 * halo exists).
 */
public class SosDialogPresenterProvider {

    @Inject SosConfiguration mConfiguration;
    @Inject ActivitySource mActivitySource;

    @Inject
    SosDialogPresenterProvider() {
    }

    public SosDialogPresenter getActivePresenter() {
        Activity activity = mActivitySource.getForegroundActivity();
        if (!mConfiguration.isFieldServicesEnabled() && Agent.getAgent() != null
                && !(activity instanceof VideoActivity)) {
            return HaloDialogPresenter.DEFAULT_PRESENTER;
        }
        return SosDefaultDialogPresenter.DEFAULT_PRESENTER;
    }
}
