/*
 * Builds the help page address from the intent's anchor extra and supplies it, with the menu title
 * and the help section, through the overrides that AbstractWebViewActivity asks for.
 */
package mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractWebViewActivity;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/**
 * Help and assistance: the help page, opened at the anchor given under "EXTRA_INK_KEY" (a
 * UrlHelper.HelpAndAssistanceAnchorEnum), or at its top without one.
 */
public class HelpAndAssistanceActivity extends AbstractWebViewActivity {

    public static final String EXTRA_INK_KEY = "EXTRA_INK_KEY";

    @Override
    protected String getUrl() {
        Object anchor = getIntent().getSerializableExtra(EXTRA_INK_KEY);
        // The instanceof test also turns away a missing extra (null) or a value of another type,
        // and both lead to the top of the page below.
        if (anchor instanceof UrlHelper.HelpAndAssistanceAnchorEnum) {
            return UrlHelper.getHelpAndAssistanceCompleteUrlForGivenAnchor((UrlHelper.HelpAndAssistanceAnchorEnum) anchor);
        }
        // The base address joined with the page name, with no anchor added.
        return UrlHelper.HELP_AND_ASSISTANCE_URL + UrlHelper.HELP_AND_ASSISTANCE_PAGE;
    }

    @Override
    protected String getCustomTitle() {
        return getString(R.string.menu_help);
    }

    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.HELP;
    }
}
