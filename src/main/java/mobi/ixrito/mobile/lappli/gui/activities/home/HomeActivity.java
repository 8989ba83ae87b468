/*
 * Hosts the home screen. On a fresh start it records the app-update state and installs
 * HomeFragment. On each resume it sets the action bar and the menu's disconnect entry from the
 * user's authentication state, then checks the home section filters. The action bar shows a title
 * when the user is authenticated and a themed banner otherwise, and an authentication success
 * event refreshes it. HomeFragment reports shortcut taps here: section shortcuts open their
 * section, and the add shortcut opens a dialog whose choice goes back to the resumed HomeFragment.
 */
package mobi.ixrito.mobile.lappli.gui.activities.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import setup.AppInitializer;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.autentication.BetterPinActivity;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.HomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.HomeAddShortcutDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.GenericUserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.ThemeHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoService;

public class HomeActivity extends AbstractMenuSgActivity implements HomeFragment.Callbacks, HomeAddShortcutDialogFragment.Callbacks {


    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.HOME;
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // This runs after the base class has handled the event. Only authentication successes at
        // the AUTHENTIFIE level refresh the action bar; other events and other levels leave it
        // unchanged.
        if (MessageAuthentSuccess.class.isInstance(event)) {
            MessageAuthentSuccess messageAuthentSuccess = MessageAuthentSuccess.class.cast(event);
            if (messageAuthentSuccess.getAuthentLevel().equals(GetAuthInfoService.NivAuthent.AUTHENTIFIE)) {
                setHomeActionBar();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogHelper.logInfo("onCreate");
        // Check first start or app update
        if (savedInstanceState == null) {

            //check if app is updated
            if (GenericUserInfoHelper.isAppUpdated() && GenericUserInfoHelper.isUpdatedFrom401orLower() == -1) {
                // The flag is set to 1 only when the app was updated and the flag still holds -1,
                // so a value recorded earlier is never overwritten.
                GenericUserInfoHelper.setIsUpdatedFrom401orLower(1);
            }
            GenericUserInfoHelper.saveCurrentVersionCode();

            // This runs only on a fresh start. On recreation savedInstanceState is non-null and
            // the fragment manager restores the existing HomeFragment, so it is not replaced.
            replaceMainFragment(new HomeFragment(), false, false);
        }
    }

    @Override
    protected void onStart() {
        // This is read before super.onStart(), so the value comes from before any work the base
        // class does in that call.
        Activity from = AppInitializer.getCurrentActivity();
        super.onStart();
        // Clear the current authentication waiting queue when user comes back to home, but not
        // from the PIN screen: a code sent there goes on (its back button cancels the queue).
        if (!(from instanceof BetterPinActivity))
            AutoAuthentService.getAuthentHandler().cancelWaitingQueue();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setHomeActionBar();
        // The disconnect entry is enabled exactly when the check that also picks the action bar
        // layout reports an authenticated user.
        if (UserInfoHelper.isAuthenticatedPossiblyLvl2()) {
            mMenuFragment.enableDisconnectEntry(true);
        } else {
            mMenuFragment.enableDisconnectEntry(false);
        }

        // Check section filters for the home section
        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.HOME, true);

    }


    @Override
    protected void onStop() {
        super.onStop();
    }



    private void setHomeActionBar() {
        // This needs a custom action bar view holding both the banner and the title. INVISIBLE
        // keeps each view's layout space, so the bar does not shift when they swap.
        View customActionBar = getSupportActionBar().getCustomView();
        if (UserInfoHelper.isAuthenticatedPossiblyLvl2()) {
            customActionBar.findViewById(R.id.menu_item_sg_banner).setVisibility(View.INVISIBLE);
            customActionBar.findViewById(R.id.menu_item_title).setVisibility(View.VISIBLE);
            setTitle(R.string.default_homepage);
        } else {
            // Unauthenticated users see the banner, with the private bank header under
            // PrivateBankTheme and the default header under any other theme.
            if(ThemeHelper.getCurrentTheme() == R.style.PrivateBankTheme){
                ((ImageView) customActionBar.findViewById(R.id.menu_item_sg_banner)).setImageResource(R.drawable.private_bank_sg_header_title);
            } else {
                ((ImageView) customActionBar.findViewById(R.id.menu_item_sg_banner)).setImageResource(R.drawable.default_sg_header_title);
            }

            customActionBar.findViewById(R.id.menu_item_sg_banner).setVisibility(View.VISIBLE);
            customActionBar.findViewById(R.id.menu_item_title).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onShortcutClicked(ShortcutEntry shortcutEntry, ArrayList<ShortcutEntry> shortcutsList) {
        switch (shortcutEntry.getShortcutType()) {
            case TIMELINE:
            case ACCOUNTS:
            case RIB:
            case TRANSFERTS_ET_VIREMENT:
            case MAILBOX:
            case LEVIES:
            case NEW_TRANSFER:
            case NEW_TRANSFER_P2P:
            case NEW_MAIL:
            case GDB:
            case PAYMENTS:
            case EPARGNE_ET_PLACEMENT:
            case CREDIT:
            case LOANS:
            case INSURANCE:
            case ADVANTAGES:
            case STOCK:
            case CONTACT:
            case NEARBY:
            case CONVERTER:
            case SETTINGS:
                // A section shortcut opens only when it carries launch data; with null data the
                // tap is ignored. Any type not listed falls out of the switch with no action.
                if(shortcutEntry.getSectionLaunchData() != null) {
                    showSection(shortcutEntry);
                }
                break;
            case ADD:
                // Display the add shortcut dialog
                HomeAddShortcutDialogFragment addShortcutDialog = new HomeAddShortcutDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog gets the whole current list. The shortcut the user picks comes back
                // through onShortcutChosenToAdd.
                bundle.putSerializable("shortcuts_to_display", shortcutsList);
                addShortcutDialog.setArguments(bundle);
                addShortcutDialog.show(getSupportFragmentManager(), addShortcutDialog.getClass().getName());
                break;
        }

    }


    @Override
    public void onShortcutChosenToAdd(ShortcutEntry chosenShortcutEntity) {
        hideLoadingDialog();
        // The choice is forwarded only while a HomeFragment is resumed; otherwise it is dropped
        // once the loading dialog is hidden.
        if (getResumedFragment(HomeFragment.class) != null) {
            getResumedFragment(HomeFragment.class).onAddShortcut(chosenShortcutEntity);
        }
    }
}
