package mobi.ixrito.mobile.lappli.gui.fragments.transfer._components;

/**
 * Main purpose is to know all the possible actions
 */

public enum TransferUserAction {
    /**
     * Only DETAIL can switch to CANCELLATION in place, through onCancel.
     */
    NEW_VALIDATION,
    CANCELLATION,
    DETAIL,
    EDIT,
    EDIT_VALIDATION
}
