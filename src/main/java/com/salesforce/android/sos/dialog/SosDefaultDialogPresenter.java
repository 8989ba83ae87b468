/*
 * Shows, updates and dismisses dialogs as DialogFragments in an activity's fragment manager, with
 * one fragment per dialog type. Each fragment is tagged with the SosDialogFragment class name plus
 * the type name, and later calls find it again by that tag. show refuses to add a second fragment
 * for a type already present. Both show and dismiss run pending fragment transactions at once, so
 * the next lookup sees the change. The class keeps no per-activity state, and one instance is
 * exposed as DEFAULT_PRESENTER.
 */
package com.salesforce.android.sos.dialog;

import android.app.Activity;
import android.app.DialogFragment;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

/**
 * The default implementation for {@link SosDialogPresenter}
 */
public class SosDefaultDialogPresenter implements SosDialogPresenter {

    public static final SosDefaultDialogPresenter DEFAULT_PRESENTER = new SosDefaultDialogPresenter();
    private static final a log = c_2.c(SosDefaultDialogPresenter.class);

    /**
     * Returns null when no fragment with this type's tag is attached; the cast relies on only
     * SosDialogFragment subclasses being added under these tags.
     */
    public SosDialogFragment findFragment(Type dialogType, Activity activity) {
        return (SosDialogFragment) activity.getFragmentManager()
                .findFragmentByTag(fragmentTag(dialogType));
    }

    private String fragmentTag(Type dialogType) {
        // For example, CONNECT_PROMPT gets the fully qualified SosDialogFragment class name
        // followed by ":CONNECT_PROMPT".
        return SosDialogFragment.class.getName() + ":" + dialogType.name();
    }

    @Override
    public void dismiss(Type dialogType, Activity activity) {
        log.h("Dismissing {} on {}",dialogType, activity.getClass().getSimpleName());
        DialogFragment fragment = findFragment(dialogType, activity);
        if (fragment != null) {
            // Without running pending transactions, the removal would stay queued. An immediate
            // show of the same type would then still find the old fragment and ignore the request.
            fragment.dismiss();
            // Force the pending transactions to complete
            activity.getFragmentManager().executePendingTransactions();
        } else {
            log.h("{} not found on {}", dialogType, activity.getClass().getSimpleName());
        }
    }

    @Override
    public void dismissAll(Activity activity) {
        // Tries every type; types with no fragment just take the not-found branch in dismiss.
        for (Type dialogType : Type.values()) {
            dismiss(dialogType, activity);
        }
    }

    @Override
    public void setMessage(Type dialogType, Activity activity, int stringResId) {
        String message = activity.getResources().getString(stringResId);
        log.h("Setting Message for {} on {} to {}", dialogType, activity.getClass().getSimpleName(), message);

        SosDialogFragment fragment = findFragment(dialogType, activity);
        // With no fragment for this type the message is dropped, not stored for later.
        if (fragment != null) {
            fragment.setMessage(activity.getResources().getString(stringResId));
        } else {
            log.h("{} not found on {}", dialogType, activity.getClass().getSimpleName());
        }
    }

    @Override
    public void show(Type dialogType, Activity activity, OnSelectionListener onSelectionListener) {
        log.h("Showing {} on {}", dialogType, activity.getClass().getSimpleName());

        // Make sure we only show one of each dialog type at a time.
        if (findFragment(dialogType, activity) != null) {
            log.h("{} is already shown on {}. Ignoring.", dialogType, activity.getClass().getSimpleName());
            return;
        }

        DialogFragment sosDialogFragment;
        // The reconnect and network test types get their own fragment classes; every other type
        // uses the simple fragment built from its type.
        switch (dialogType) {
            case RECONNECT_PROMPT:
                sosDialogFragment = SosReconnectDialogFragment.newInstance(onSelectionListener);
                break;
            case NETWORK_TEST:
                sosDialogFragment = SosNetworkCheckDialogFragment.newInstance(onSelectionListener);
                break;
            default:
                sosDialogFragment = SosSimpleDialogFragment.newInstance(dialogType, onSelectionListener);
        }

        // Running pending transactions right after show makes the fragment findable at once, so a
        // second show of the same type is ignored instead of adding a duplicate.
        sosDialogFragment.show(activity.getFragmentManager(), fragmentTag(dialogType));
        // Force the pending transactions to complete
        activity.getFragmentManager().executePendingTransactions();
    }
}
