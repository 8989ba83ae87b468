package mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P;

import mobi.ixrito.mobile.lappli.gui.fragments.dialog.PopupButtonLinkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.CharactButtonDialogFragment;

/**
 * A screen from which the customer reaches Paylib P2P: what {@link P2PAccessPresenter} asks it to
 * show.
 */
public interface DisposableHost {

    /** The customer has asked for Paylib P2P. */
    void trackStatisticForPaylibP2PButtonClicked();

    /** Paylib P2P is open to the customer: its home. */
    void goToPaylibP2PHome();

    /** The customer has not subscribed to Paylib P2P yet: the invitation to do it. */
    void showEnrollP2PDialog(PopupButtonLinkDialogFragment enrollDialogFragment);

    /** Paylib P2P needs the security pass, which this device has not activated. */
    void showPassSecurityError(CharactButtonDialogFragment securityErrorDialogFragment);
}
