/*
 * Opens the add-beneficiary web page only for users holding the ADD_IBAN right. onCreate checks
 * the right and starts the URL request. onServiceFinishWithSuccess then picks an address, keeps it
 * in currentUrl and installs an AddBeneficiaryFragment. onActivityResult later passes that
 * fragment the status returned by another screen, and onPause and onResume end and start an
 * Engagement activity in pairs.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import com.microsoft.azure.engagement.EngagementAgent;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid.AddBeneficiaryFragment;

/**
 * Loads the add-beneficiary web page, whose address comes from a SbmUrlsResponse.
 */
public class TransferAddBeneficiaryActivity extends AbstractHybridActivity {

    /**
     * Holds the address as chosen from the reply, before getFormattedUrl, while the fragment
     * receives the formatted form.
     */
    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the right, onCreate stops here, so no request is sent and no page is ever
        // loaded.
        if (!UserRightsHelper.hasRight(new WeakReference<>(this), UserInfoHelper.RightsEnum.ADD_IBAN)) {
            return;
        }

        launchUrlsService();
    }

    @Override
    protected void onPause() {
        super.onPause();

        EngagementAgent.getInstance(this).endActivity();
        LogHelper.logInfo("azure activity stopped");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check runs again on each resume, but its result is not read, so the tracking below
        // starts either way.
        UserRightsHelper.hasRight(new WeakReference<>(this), UserInfoHelper.RightsEnum.ADD_IBAN);

        // Paired with endActivity in onPause, so each resume opens one tracked activity and each
        // pause closes it.
        EngagementAgent.getInstance(this).
                startActivity(this, getString(R.string.azure_activity_add_beneficiary), null);
        LogHelper.logInfo("azure activity started with tag : " + getString(R.string.azure_activity_add_beneficiary));
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        if (response instanceof SbmUrlsResponse) {
            SbmUrlsResponse configurationResponse = (SbmUrlsResponse) response;
            currentUrl = configurationResponse.getDonnees().
                    getServiceUrls().getManageBeneficiaries();
            // Falls back when the manage-beneficiaries address is absent. If
            // getManageBeneficiaries returns null and getAddRecipientUrl returns "u", currentUrl
            // becomes "u". If both are null, it stays null.
            if (currentUrl == null) {
                currentUrl = configurationResponse.getDonnees().
                        getServiceUrls().getAddRecipientUrl();
            }

            mComplexJSWebViewFragment = new AddBeneficiaryFragment();
            mComplexJSWebViewFragment.setArguments(getComplexJsWebViewFragmentBundle(getDefaultTitle(), getFormattedUrl(currentUrl), mUseWorkaround));
            replaceMainFragment(mComplexJSWebViewFragment, false);
        }
    }

    /**
     * The security pass gives back the status of the signature that the page asked for.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The instanceof test delivers the status only while the add-beneficiary page is the one
        // shown. If the extra is absent, getSerializableExtra gives null and that null is passed
        // on.
        if (resultCode == RESULT_OK && data != null && mComplexJSWebViewFragment instanceof AddBeneficiaryFragment) {
            ((AddBeneficiaryFragment) mComplexJSWebViewFragment).updateOperationStatus(
                    (AddBeneficiaryFragment.AddBeneficiaryOperationStatus) data.getSerializableExtra("EXTRA_RESULT_ADD_BENEFICIARY_STATUS"));
        }
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.add_recipient_default_title);
    }

    /**
     * Stays null until a SbmUrlsResponse has arrived.
     */
    public String getWebViewUrl() {
        return this.currentUrl;
    }
}
