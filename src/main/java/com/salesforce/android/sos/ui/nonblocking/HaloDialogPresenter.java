package com.salesforce.android.sos.ui.nonblocking;

import android.app.Activity;

import com.salesforce.android.sos.dialog.SosDefaultDialogPresenter;
import com.salesforce.android.sos.dialog.SosDialogPresenter;
import com.salesforce.android.sos.ui.nonblocking.views.Agent;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

/**
 * Displays dialogs through the nonblocking agent UI ({@link Agent}); changes and dismissals also
 * reach the dialogs the activity shows from before the agent UI existed (the connecting status),
 * and a prompt shown while the connecting dialog is up goes over it on the activity.
 */
public class HaloDialogPresenter implements SosDialogPresenter {

    private static final a log = c_2.c(HaloDialogPresenter.class);

    /**
     * Shared instance. The presenter keeps no state and looks up the current Agent on every call.
     */
    public static final HaloDialogPresenter DEFAULT_PRESENTER = new HaloDialogPresenter();

    @Override
    public void show(Type type, Activity activity, OnSelectionListener listener) {
        log.e("-+-> Show {} message: {}", type.name(), type.getMessage(activity));
        // The activity's connecting dialog is modal over the agent UI: while it is up, a prompt
        // (continue waiting) goes over it as a dialog of the activity, not into the halo beneath.
        if (SosDefaultDialogPresenter.DEFAULT_PRESENTER.findFragment(Type.CONNECTING_STATUS, activity) != null) {
            SosDefaultDialogPresenter.DEFAULT_PRESENTER.show(type, activity, listener);
            return;
        }
        // With no Agent present the request is logged and dropped, not queued. A dialog shown
        // before the agent UI exists therefore never appears.
        final Agent agent = Agent.getAgent();
        if (agent != null) {
            agent.show(type, activity, listener);
        } else {
            log.c("Expected agent UI to exist when attempting to show dialog {}", type.name());
        }
    }

    @Override
    public void dismiss(Type type, Activity activity) {
        log.e("-+-> Dismiss {} message: {}", type.name(), type.getMessage(activity));
        SosDefaultDialogPresenter.DEFAULT_PRESENTER.dismiss(type, activity);
        final Agent agent = Agent.getAgent();
        if (agent != null) {
            agent.dismiss(type, activity);
        } else {
            log.c("Expected agent UI to exist when attempting to dismiss dialog {}", type.name());
        }

    }

    @Override
    public void setMessage(Type type, Activity activity, int stringresource) {
        log.e("-+-> Set {} message: {}", type.name(), type.getMessage(activity));
        SosDefaultDialogPresenter.DEFAULT_PRESENTER.setMessage(type, activity, stringresource);
        final Agent agent = Agent.getAgent();
        if (agent != null) {
            agent.setMessage(type, activity, stringresource);
        } else {
            log.c("Expected agent UI to exist when attempting to set dialog message {}", type.name());
        }
    }

    @Override
    public void dismissAll(Activity activity) {
        SosDefaultDialogPresenter.DEFAULT_PRESENTER.dismissAll(activity);
        // Unlike the other methods, a missing Agent is not logged here. With no agent UI only the
        // activity's dialogs are dismissed.
        final Agent agent = Agent.getAgent();
        if (agent != null) {
            agent.dismissAll(activity);
        }
    }
}
