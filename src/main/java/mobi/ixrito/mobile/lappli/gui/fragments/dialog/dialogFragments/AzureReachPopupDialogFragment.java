/*
 * Shows an interactive notification from the Azure Engagement Reach library as a popup with a
 * title, a message, an optional image and an optional call-to-action button. onCreate looks the
 * content up by the id passed in the arguments, and loadContentView then fills the bound views
 * from it, so the id must be in the arguments before the view is built. A click on the cross
 * reports onCrossClicked and tells the library the notification was exited. A click on the button
 * maps the notification category to an activity class, passes it to the host and reports the
 * action.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.microsoft.azure.engagement.reach.EngagementReachAgent;
import com.microsoft.azure.engagement.reach.EngagementReachInteractiveContent;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.activities.advantage.AdvantageActivity;
import mobi.ixrito.mobile.lappli.gui.activities.insurance.InsuranceActivity;
import mobi.ixrito.mobile.lappli.gui.activities.loans.LoansActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassEnrolmentActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class AzureReachPopupDialogFragment extends AbstractDialogFragment implements View.OnClickListener {

    /**
     * Argument key for the long id of the notification content to display.
     */
    public static final String EXTRA_NOTIF_ID = "azureId";

    /***********/
    /* ATTRIBUTES */

    private EngagementReachInteractiveContent mNotifContent;

    private long mNotifId;

    /***********/
    /* VIEWS */

    @BindView(R.id.fragment_dialog_azure_reach_popup_title)
    protected TextView mTvTitle;
    @BindView(R.id.fragment_dialog_azure_reach_popup_message)
    protected TextView mTvMesssage;
    @BindView(R.id.fragment_dialog_azure_reach_popup_image)
    protected ImageView mIvImage;
    @BindView(R.id.fragment_dialog_azure_reach_popup_btn)
    protected Button mButton;

    /***********/
    /* OVERRIDES */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the azure notification, thanks to the id (passed as an argument)
        if (getArguments() != null && getArguments().containsKey(EXTRA_NOTIF_ID)) {
            // When the key is absent, mNotifId stays 0 and mNotifContent stays null.
            mNotifId = getArguments().getLong(EXTRA_NOTIF_ID);
            // The agent returns the content stored for this id; it is cast to the interactive
            // kind, which carries the title, message, image and category.
            mNotifContent = (EngagementReachInteractiveContent) EngagementReachAgent.getInstance(getActivity()).getContent(mNotifId);
        }
    }

    @Override
    public void blurBackgroundView() {
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AzureReachPopupDialogFragment.super.blurBackgroundView();
            }
        };
        // Runs the parent's blur 100 milliseconds later on this handler's thread instead of
        // immediately.
        handler.postDelayed(runnable, 100);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return AzureCallbacks.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Clears the inherited sADialogIsShown flag before the parent's show runs, whatever its
        // previous value.
        sADialogIsShown = false;
        super.show(manager, tag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        // The cross is made visible and its clicks are routed to onClick, where it dismisses the
        // popup.
        final AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);

        // we show the cross
        dialog.getCross().setVisibility(View.VISIBLE);

        // we set on click listener on cross
        dialog.getCross().setOnClickListener(this);

        return dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        // we retrieve the required layout.inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // we inflate the popin view
        View dialogView = inflater.inflate(R.layout.fragment_dialog_azure_reach_popup, null);

        // we bind views thanks to ButterKnife
        ButterKnife.bind(this, dialogView);

        // Each field is applied only when the content provides it, so absent values keep whatever
        // the layout defines.
        if (mNotifContent.getNotificationTitle() != null)
            mTvTitle.setText(mNotifContent.getNotificationTitle());

        if (mNotifContent.getNotificationMessage() != null)
            mTvMesssage.setText(mNotifContent.getNotificationMessage());

        // The image view is only switched to visible here; without an image it keeps the layout's
        // visibility.
        if (mNotifContent.getNotificationImage() != null) {
            mIvImage.setVisibility(View.VISIBLE);
            mIvImage.setImageBitmap(mNotifContent.getNotificationImage());
        }

        // A null category skips setCategoryButton, so the button then gets neither text nor a
        // click listener.
        if (mNotifContent.getCategory() != null)
            setCategoryButton(mNotifContent.getCategory());

        return dialogView;
    }

    /**
     * Set the category button (if there is one)
     *
     * @param category - string explaining the call to action
     */
    private void setCategoryButton(String category) {
        // Each known category makes the button visible with its own label; for example, "prets"
        // shows the loans text. Any other string matches no case and leaves the button as the
        // layout set it.
        switch (category) {
            // The name of each category below are the names used in Azure to define
            // a notification's category
            case "activation_paylib":
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.azure_button_category_paylib_activation));
                break;
            case "pass_secu":
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.azure_button_category_security_pass));
                break;
            case "assurances":
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.azure_button_category_insurance));
                break;
            case "prets":
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.azure_button_category_loans));
                break;
            case "avantages":
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.azure_button_category_advantages));
                break;
        }
        // The listener is attached for every non-null category, known or not.
        mButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_dialog_cross_img:

                // We hide the loading screen, if there was one
                hideLoadingDialog();

                // We close the popup
                dismiss();
                // The host is told with request code 0, and only then does the library record that
                // the notification was exited.
                mCallbacks.onCrossClicked(0);
                mNotifContent.exitNotification(getActivity());
                break;

            // The switch below reads the category without a null check; the button's listener is
            // attached only in setCategoryButton, which runs only for a non-null category. A
            // category outside the five names calls no callback but still reaches
            // actionNotification.
            case R.id.fragment_dialog_azure_reach_popup_btn:

                // We hide the loading screen, if there was one
                hideLoadingDialog();

                // We close the popup
                dismiss();

                // We manage the category displayed, here by sending the user to the good activity further
                switch (mNotifContent.getCategory()) {
                    // The name of each category below are the names used in Azure to define
                    // a notification's category
                    case "activation_paylib":
                        ((AzureCallbacks) mCallbacks).onCategoryButtonClicked(PaymentHomeActivity.class);
                        break;
                    case "pass_secu":
                        ((AzureCallbacks) mCallbacks).onCategoryButtonClicked(SecurityPassEnrolmentActivity.class);
                        break;
                    case "assurances":
                        ((AzureCallbacks) mCallbacks).onCategoryButtonClicked(InsuranceActivity.class);
                        break;
                    case "prets":
                        ((AzureCallbacks) mCallbacks).onCategoryButtonClicked(LoansActivity.class);
                        break;
                    case "avantages":
                        ((AzureCallbacks) mCallbacks).onCategoryButtonClicked(AdvantageActivity.class);
                        break;
                }

                // Reports the action to the library using the context from SGContext rather than
                // getActivity(), with false as the second argument.
                mNotifContent.actionNotification(SGContext.getContext(), false);
                break;
            default:
                break;
        }
    }

    /**************/
    /* CALLBACKS */

    public interface AzureCallbacks extends AbstractDialogFragmentCallbacks {
        /**
         * Receives the activity class that matches the clicked category.
         */
        public void onCategoryButtonClicked(Class activityClass);
    }
}
