package com.salesforce.android.sos.dialog;

/**
 * An activity that takes only some of the session's dialog actions; the others wait in the queue
 * until another activity is in front.
 */
public interface DialogRestricted {
    boolean isDialogActionSupported(DialogAction action);
}
