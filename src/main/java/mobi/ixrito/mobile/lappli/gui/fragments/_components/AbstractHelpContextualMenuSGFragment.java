/*
 * Gives its subclasses a one-entry contextual menu that opens HelpAndAssistanceActivity. The entry
 * carries, under "EXTRA_INK_KEY", the help anchor that each subclass supplies.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components;



import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

public abstract class AbstractHelpContextualMenuSGFragment extends AbstractContextualMenuSGFragment {

    @Override
    protected void initContextualMenuEntries() {
        ContextualMenuEntry item = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.contextual_menu_entry_help),
                HelpAndAssistanceActivity.class);
        // The anchor is read when onCreate builds the entries, so the subclass must be able to
        // return it at that point.
        item.addParams("EXTRA_INK_KEY", getContextualMenuHelpEntryAnchor());
        mContextualMenuEntries.add(item);
    }

    protected abstract UrlHelper.HelpAndAssistanceAnchorEnum getContextualMenuHelpEntryAnchor();
}
