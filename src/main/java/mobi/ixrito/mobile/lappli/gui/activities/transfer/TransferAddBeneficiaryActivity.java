package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.os.Bundle;

import utils.AppLogger;
import utils.EddSettings;
import utils.FeatureGate;

import java.lang.ref.WeakReference;

import analytics.AnalyticsTracker;
import config.ConfigurationResponse;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.WebViewActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid.AddBeneficiaryFragment;

/**
 * Loads the add-beneficiary web page, whose address comes from a ConfigurationResponse.
 */
public class TransferAddBeneficiaryActivity extends WebViewActivity {

    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the ADD_IBAN feature is off, the default page is never loaded and nothing more
        // happens here.
        if (!FeatureGate.isEnabled(new WeakReference<>(this), EddSettings.Feature.ADD_IBAN)) {
            return;
        }

        loadDefaultPage();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ends the analytics screen that onResume starts, so the two calls stay paired across
        // pause and resume.
        AnalyticsTracker.getInstance(this).stop();
        AppLogger.info("azure activity stopped");
    }

    @Override
    protected void onResume() {
        super.onResume();

        FeatureGate.isEnabled(new WeakReference<>(this), EddSettings.Feature.ADD_IBAN);

        AnalyticsTracker.getInstance(this).
                startScreen(getString(R.string.azure_activity_add_beneficiary), null);
        AppLogger.info("azure activity started with tag : " + getString(R.string.azure_activity_add_beneficiary));
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {
        if (response instanceof ConfigurationResponse) {
            ConfigurationResponse configurationResponse = (ConfigurationResponse) response;
            // The manage-beneficiaries address takes priority. The add-recipient address is used
            // only when it is null. If both are null, null is passed on to the loader.
            currentUrl = configurationResponse.getConfiguration().
                    getServiceUrls().getManageBeneficiaries();
            if (currentUrl == null) {
                currentUrl = configurationResponse.getConfiguration().
                        getServiceUrls().getAddRecipientUrl();
            }

            // Every configuration response installs a fresh AddBeneficiaryFragment.
            loadUrlWithFragment(currentUrl, false, new AddBeneficiaryFragment());
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.add_recipient_default_title);
    }

    /**
     * Stays null until a ConfigurationResponse has arrived.
     */
    @Override
    public String getWebViewUrl() {
        return this.currentUrl;
    }
}
