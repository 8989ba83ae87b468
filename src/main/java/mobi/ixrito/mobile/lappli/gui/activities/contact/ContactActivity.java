/*
 * Contact section screen that places a ContactFragment as its main content and refreshes the
 * section filter and a statistics page tag each time it resumes. When the fragment asks for a
 * hybrid part, it starts ContactHybridActivity with the contact type, URL and title as extras.
 */
package mobi.ixrito.mobile.lappli.gui.activities.contact;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.contact.ContactFragment;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities.ContactEntity;

/**
 * The contact activity. <br/>
 * This activity handles one {@link ContactFragment}.
 * 
 */
public class ContactActivity extends AbstractMenuSgActivity implements ContactFragment.ContactFragmentCallBacks {


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment is added only on first creation, so a recreated activity does not add a
		// second ContactFragment on top of the one already restored.
		if (savedInstanceState == null) {
			replaceMainFragment(new ContactFragment(), false, false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.CONTACT, true);
        // Both calls run on every resume, so each return to this screen is counted as a new page
        // view.
        StatisticHelper.generatePageTag(NavigationSectionEnum.CONTACT.getStatisticLevel2Index(), getString(R.string.stat_contact_accueil_nous_contacter));
	}

	@Override
	protected NavigationSectionEnum getSection() {
		return NavigationSectionEnum.CONTACT;
	}


    @Override
    public void launchHybridPart(ContactEntity.ContactType contactType, String url, String title) {
        // A null URL is accepted only for CONTACT_ADVISOR, whose URL ContactHybridActivity fetches
        // itself. Any other type with a null URL makes that activity throw.
        startActivity(new Intent(this, ContactHybridActivity.class)
                .putExtra(ContactHybridActivity.EXTRA_CONTACT_TYPE, contactType)
                .putExtra(ContactHybridActivity.EXTRA_CONTACT_URL, url)
                .putExtra(ContactHybridActivity.EXTRA_CONTACT_TITLE, title)
        );
    }
}
