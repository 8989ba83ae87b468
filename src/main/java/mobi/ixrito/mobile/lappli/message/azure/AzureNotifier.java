/*
 * Routes Engagement reach content by kind. System notifications go to the default notifier, while
 * in-app content is shown as a dialog fragment over the activity the Engagement SDK tracks as
 * current. The overlay layout and view id overrides return the same app resources whatever the
 * category.
 */
package mobi.ixrito.mobile.lappli.message.azure;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.microsoft.azure.engagement.EngagementActivityManager;
import com.microsoft.azure.engagement.reach.EngagementDefaultNotifier;
import com.microsoft.azure.engagement.reach.EngagementReachInteractiveContent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.AzureReachPopupDialogFragment;

/**
 * Notifier Azure.
 */
public class AzureNotifier extends EngagementDefaultNotifier {
    public static final String CATEGORY_LOANS = "prets";
    public static final String CATEGORY_SECURITY_PASS = "pass_secu";
    public static final String CATEGORY_PAYLIB_ACTIVATION = "activation_paylib";
    public static final String CATEGORY_INSURANCE = "assurances";
    public static final String CATEGORY_ADVANTAGES = "avantages";
    /**
     * Holds the most recently shown popup, replaced by each in-app notification.
     */
    private AzureReachPopupDialogFragment mAzureReachPopup;

    public AzureNotifier(Context context) {
        super(context);
    }

    @Override
    public Boolean handleNotification(EngagementReachInteractiveContent reach) {
        if (reach.isSystemNotification()) {
            super.handleNotification(reach);
        } else {
            // In-app notifications are shown as a popup over the current activity, a native screen
            // or the React shell
            FragmentActivity currentActivity = (FragmentActivity) EngagementActivityManager.getInstance().getCurrentActivity().get();
            // The activity reference can be empty when none is tracked; false is returned and no
            // popup is created.
            if (currentActivity == null) {
                return false;
            }

            mAzureReachPopup = new AzureReachPopupDialogFragment();
            Bundle arguments = new Bundle();
            // Only the content's local id travels to the dialog, under the key "azureId".
            arguments.putLong("azureId", reach.getLocalId());
            mAzureReachPopup.setArguments(arguments);
            // The dialog class name is used as the fragment tag.
            mAzureReachPopup.show(currentActivity.getSupportFragmentManager(), mAzureReachPopup.getClass().getName());
        }

        // True is returned for system notifications as well, whatever the superclass call
        // returned.
        return true;
    }

    @Override
    protected int getOverlayLayoutId(String category) {
        return R.layout.engagement_notification_overlay;
    }

    @Override
    public Integer getOverlayViewId(String category) {
        return R.id.engagement_notification_overlay;
    }

    @Override
    public Integer getInAppAreaId(String category) {
        return R.id.engagement_notification_area;
    }

}
