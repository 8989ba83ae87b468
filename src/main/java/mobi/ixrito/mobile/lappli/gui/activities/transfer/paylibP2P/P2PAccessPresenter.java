package mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.PopupButtonLinkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.CharactButtonDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;

/**
 * The way into Paylib P2P: it needs the security pass activated on this device (else the host
 * shows the error that leads to it, request code 3), then the customer's P2P right (else the
 * invitation to subscribe); the customer then reaches the Paylib P2P home.
 */
public class P2PAccessPresenter {

    /** Request code of the security pass error, whose button opens the security pass. */
    public static final int REQUEST_CODE_PASS_SECURITY = 3;

    private final DisposableHost mHost;

    public P2PAccessPresenter(DisposableHost host) {
        mHost = host;
    }

    /** The customer asks for Paylib P2P. */
    public void start() {
        mHost.trackStatisticForPaylibP2PButtonClicked();
        if (UserInfoHelper.isEnrolledSecurityPass() != UserInfoHelper.IsEnrolledSecurityPass.ENROLLED_SECURITY_PASS.getValue()) {
            CharactButtonDialogFragment dialog = new CharactButtonDialogFragment();
            dialog.setArguments(DialogFragmentBuilder.buildOkDialog(null,
                    SGContext.getContext().getString(R.string.paylib_p2p_access_pass_security_needed), R.string.default_activate,
                    REQUEST_CODE_PASS_SECURITY, 0, DialogFragmentBuilder.STYLE_INFO, true, true).getArguments());
            mHost.showPassSecurityError(dialog);
        } else if (UserInfoHelper.hasRight(UserInfoHelper.RightsEnum.P2P_PEPS)) {
            mHost.goToPaylibP2PHome();
        } else {
            mHost.showEnrollP2PDialog(PopupButtonLinkDialogFragment.newInstance(R.drawable.paylib_enrolment_info_icon,
                    R.string.paylib_p2p_access_enroll_message, R.string.paylib_p2p_access_enroll_button,
                    R.string.paylib_p2p_access_enroll_link));
        }
    }
}
