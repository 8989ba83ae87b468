package mobi.ixrito.mobile.lappli.gui.activities._components;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.HelpSectionHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

/**
 * A drawer section whose fragments have a contextual menu with a help entry: choosing it opens the
 * help page at the entry's anchor. Subclasses handle their other entries after calling super.
 */
public abstract class AbstractHelpContextualMenuSgActivity extends AbstractMenuSgActivity implements ContextualMenuDialogFragment.ContextualMenuCallbacks {

    @Override
    public void onClickOnItem(int position, ContextualMenuEntry entry) {
        if (HelpAndAssistanceActivity.class.equals(entry.getRedirectTo())) {
            HelpSectionHelper.startHelpAndAssistanceActivityWithAnchor(new WeakReference<>(this),
                    (UrlHelper.HelpAndAssistanceAnchorEnum) entry.getParams().get("EXTRA_INK_KEY"));
        }
    }
}
