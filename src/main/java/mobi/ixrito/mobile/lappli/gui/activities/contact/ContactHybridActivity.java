/*
 * Shows a contact page in a hybrid web view, driven by the extras it is started with. The type and
 * title extras are required. For CONTACT_ADVISOR the URL comes from the service URLs response and
 * is formatted by the parent. Any other type needs a URL extra, which is loaded as given. The
 * stored contact type is shared by onCreate and getFormattedUrl to choose between these two paths.
 */
package mobi.ixrito.mobile.lappli.gui.activities.contact;

import android.os.Bundle;

import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities.ContactEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.SbmUrlsService;

public class ContactHybridActivity extends AbstractHybridActivity {

    public static final String EXTRA_CONTACT_TYPE = "EXTRA_CONTACT_TYPE";
    public static final String EXTRA_CONTACT_TITLE = "EXTRA_CONTACT_TITLE";
    public static final String EXTRA_CONTACT_URL = "EXTRA_CONTACT_URL";

    /**
     * Set once in onCreate, and it stays null if the intent carries no extras.
     */
    private ContactEntity.ContactType mContactType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundleReceive = getIntent().getExtras();

            // If either key is missing, creation fails at once instead of showing an empty page.
            if (!bundleReceive.containsKey(EXTRA_CONTACT_TYPE) || !bundleReceive.containsKey(EXTRA_CONTACT_TITLE))
                throw new IllegalArgumentException("Missing extra for this activity");

            mContactType = (ContactEntity.ContactType) bundleReceive.getSerializable(EXTRA_CONTACT_TYPE);
            final String title = bundleReceive.getString(EXTRA_CONTACT_TITLE);
            String url = null;
            if (bundleReceive.containsKey(EXTRA_CONTACT_URL)){
                url = bundleReceive.getString(EXTRA_CONTACT_URL);
            }

            // For example, CONTACT_ADVISOR ignores any URL extra and waits for the service
            // response. Another type with URL extra u loads u under the given title, and another
            // type with no URL throws.
            if (ContactEntity.ContactType.CONTACT_ADVISOR.equals(mContactType)) {
                launchUrlsService();
            } else if (url != null) {
                initializeFragmentWithUrl(title, url);
            } else {
                throw new IllegalArgumentException("Missing extra for this activity");
            }
        }
    }

    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.CONTACT;
    }

    @Override
    protected String getDefaultTitle() {
        return "";
    }

    @Override
    protected String getFormattedUrl(String path) {
        // Non-advisor URLs are used exactly as passed in the extra, without the parent's
        // formatting.
        return (ContactEntity.ContactType.CONTACT_ADVISOR.equals(mContactType)) ? super.getFormattedUrl(path) : path;
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService abstractService, Object result) {
        if (abstractService instanceof SbmUrlsService) {
            // The response must carry status ok, otherwise nothing is loaded.
            if (result instanceof SbmUrlsResponse && "ok".equals(((SbmUrlsResponse) result).getCommun().getStatut())) {
                initializeFragmentWithUrl(getString(R.string.advisor_default_title), ((SbmUrlsResponse) result).getDonnees().getServiceUrls().getAdvisorUrl());
            }
        }
    }
}
