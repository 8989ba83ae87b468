/*
 * Shows the about page by giving the base web-view activity its address, title and section, and
 * records a page statistic under the miscellaneous section on each resume.
 */
package mobi.ixrito.mobile.lappli.gui.activities.about;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractWebViewActivity;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/**
 * Apropos
 *
 */
public class AboutActivity extends AbstractWebViewActivity {

    @Override
    protected void onResume() {
        super.onResume();
        StatisticHelper.generatePageTag(NavigationSectionEnum.MISCELLANEOUS.getStatisticLevel2Index(), getString(R.string.stat_about_a_propos));

    }

    @Override
    protected String getUrl() {
        // The page name is appended directly to the help base URL, so that constant has to end
        // with whatever separator the path needs.
        return UrlHelper.HELP_AND_ASSISTANCE_URL + "a_propos.html";
    }

    @Override
    protected String getCustomTitle() {
        return getString(R.string.menu_apropos);
    }

    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.MISCELLANEOUS;
    }
}
