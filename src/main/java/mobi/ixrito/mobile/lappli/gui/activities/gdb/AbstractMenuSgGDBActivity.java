/*
 * Base menu activity for the GDB section: it reports GDB as its navigation section and handles
 * contextual menu clicks, acting only on entries that redirect to the help and assistance screen.
 */
package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.HelpSectionHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

public class AbstractMenuSgGDBActivity extends AbstractMenuSgActivity implements ContextualMenuDialogFragment.ContextualMenuCallbacks {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClickOnItem(int pPosition, ContextualMenuEntry pSelectedEntry) {
        // Entries that redirect to any other class fall through and the click does nothing.
        if (pSelectedEntry.getRedirectTo().equals(HelpAndAssistanceActivity.class)) {
            // The anchor comes from the entry's params under "EXTRA_INK_KEY" and is cast, so that
            // value must be a HelpAndAssistanceAnchorEnum; the activity is passed as a
            // WeakReference.
            HelpSectionHelper.startHelpAndAssistanceActivityWithAnchor(new WeakReference<>(this), (UrlHelper.HelpAndAssistanceAnchorEnum) pSelectedEntry.getParams().get("EXTRA_INK_KEY"));
        }
    }

    /**
     * Get the current section.
     *
     * @return the GDB section.
     */
    @Override
    protected NavigationSectionEnum getSection() {
        // Subclasses inherit GDB as their section unless they override this.
        return NavigationSectionEnum.GDB;
    }
}
