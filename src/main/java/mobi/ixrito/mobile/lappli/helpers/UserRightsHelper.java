package mobi.ixrito.mobile.lappli.helpers;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;

/**
 * Checks a right and, when it is missing, shows an information popup on the activity.
 */
public abstract class UserRightsHelper {

    /**
     * 1 << 8 is 256.
     */
    public static final int REQUEST_CODE_NEEDED_RIGHT_POPUP = 1 << 8;
    /**
     * Check if the user has the right
     *
     * @param pRight {@link UserInfoHelper.RightsEnum}
     * @return boolean if the user has the right
     */
    public static boolean hasRight(WeakReference<? extends AbstractSgActivity> mActivity, final UserInfoHelper.RightsEnum pRight) {
        final boolean hasRight;
        if (UserInfoHelper.hasRight(pRight)) {
            LogHelper.logInfo("User has right for " + pRight.name());
            hasRight = true;
        } else {
            // The weak reference lets the activity be collected; without a live activity the check
            // just answers false and shows no popup.
            if (mActivity.get() != null) {
                LogHelper.logInfo("User hasn't right for " + pRight.name());
                treatNoRight(mActivity);
            }
            hasRight = false;
        }
        return hasRight;
    }

    public static int getNoRightMessageResId() {
        return R.string.menu_right_error;
    }


    /**
     * Manage the case when user has no more right to this page.
     */
    private static void treatNoRight(WeakReference<? extends AbstractSgActivity> mActivity) {
        // Si l'activité n'est pas encore détruite on affiche le popup
        if ((mActivity.get() != null) && (!mActivity.get().isFinishing())) {
            // Fragment tag under which the popup is shown.
            final String dialogTag = "REQUEST_CODE_NEEDED_RIGHT_POPUP";
            final OkDialogFragment mDialogFragment = DialogFragmentBuilder.buildOkInfoDialog(null, SGContext.getContext().getString(getNoRightMessageResId()), REQUEST_CODE_NEEDED_RIGHT_POPUP);
            mDialogFragment.forceShow(mActivity.get().getSupportFragmentManager(), dialogTag);

        }
    }
}
