/*
 * Hosts the accounts screens. On first creation it shows either the account home or, when the
 * intent carries an account id, that account's detail fragment, and afterwards it swaps fragments
 * in answer to their callbacks. mDetailFragment holds the latest detail fragment: onChooseTwoCard
 * opens a chooser dialog over two cards, and onCloseDialog hands the chosen path back to that
 * detail fragment. Contextual menu clicks are dispatched on the entry's target class to fragments,
 * a web view or other activities, copying string parameters from the entry into extras.
 */
package mobi.ixrito.mobile.lappli.gui.activities.account;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHelpContextualMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.account.rib.RibActivity;
import mobi.ixrito.mobile.lappli.gui.activities.contact.ContactActivity;
import mobi.ixrito.mobile.lappli.gui.activities.stocks.StocksActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavascriptWebViewFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.account.AccountCharactFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.account.AccountDetailFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.account.AccountHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.AccountDetailFragmentDialogChooser;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StocksInfoFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StocksMyListsFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listecartes.ListeCartesDonneesEntity;

/**
 * Activity for Accounts module
 *
 */

public class AccountActivity
        extends AbstractHelpContextualMenuSgActivity
        implements AccountDetailFragment.Callbacks,
        AccountHomeFragment.Callbacks, AccountDetailFragmentDialogChooser.AccountDetailFragmentDialogCallbacks, ContextualMenuDialogFragment.ContextualMenuCallbacks {

    /**
     * Intent extra carrying the account id to open directly; when present, onCreate skips the home
     * list and passes the value to the detail fragment under extra_select_id, the same key
     * onAccountDetailRequest uses.
     */
    public static final String EXTRA_ID_PRESTA_TECH_TO_SHOW = "EXTRA_ID_PRESTA_TECH_TO_SHOW";
    /**
     * reference AbstractSgFragment to be sure to get the good type
     */
    private AbstractSgFragment mDetailFragment;

    /**
     * reference the dialog fragment
     */
    private AccountDetailFragmentDialogChooser mDialogFragment;

    /**
     * Arguments for the dialog
     */

    public static final String ARGS_ACCOUNT_1 = "ARGS_ACCOUNT_1";
    public static final String ARGS_ACCOUNT_2 = "ARGS_ACCOUNT_2";
    public static final String NOTHING_TO_DO = "NOTHING_TO_DO";

    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.ACCOUNT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class reports the activity dirty because of orientation, onCreate only
        // logs: no title is set and no fragment is added.
        if (!isDirtyBecauseOfOrientation()) {
            LogHelper.logVerbose(getClass().getSimpleName() + "@" + System.identityHashCode(this), "not dirty onCreate()");

            // Set title.
            setTitle(R.string.account_home_fragment_title);

            // Building the screen.
            if (savedInstanceState == null) {
                // Fragments are built only when savedInstanceState is null; mDetailFragment is
                // assigned only here and in onAccountDetailRequest, so after a re-creation it
                // stays null until a new detail request.
                if (getIntent().getStringExtra(EXTRA_ID_PRESTA_TECH_TO_SHOW) != null) {
                    mDetailFragment = new AccountDetailFragment();
                    Bundle extra = new Bundle();
                    extra.putString("extra_select_id", getIntent().getStringExtra(EXTRA_ID_PRESTA_TECH_TO_SHOW));
                    mDetailFragment.setArguments(extra);
                    replaceMainFragment(mDetailFragment, false, false);
                } else {
                    replaceMainFragment(new AccountHomeFragment(), false, false);
                }

            }

        } else {
            LogHelper.logVerbose(getClass().getSimpleName() + "@" + System.identityHashCode(this), "dirty onCreate()");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.ACCOUNTS, true);
    }

    @Override
    public void onAccountDetailRequest(String accountSelected) {
        // Each request builds a fresh detail fragment and overwrites mDetailFragment, so
        // onCloseDialog targets the most recently created detail fragment.
        mDetailFragment = new AccountDetailFragment();
        Bundle extra = new Bundle();
        extra.putString("extra_select_id", accountSelected);
        mDetailFragment.setArguments(extra);
        replaceMainFragment(mDetailFragment, true);
    }

    @Override
    public void onChooseTwoCard(ListeCartesDonneesEntity data) {
        // Precondition: the card list holds at least two entries. get(1) throws on fewer, and
        // entries past the second are ignored.
        StatisticHelper.generatePageTag(getSection().getStatisticLevel2Index(),  getString(R.string.stat_accounts_popin_selection_carte));
        // A new dialog replaces the reference on each call and is shown under its class name as
        // the fragment tag; the two cards travel as serializable arguments under ARGS_ACCOUNT_1
        // and ARGS_ACCOUNT_2.
        mDialogFragment = new AccountDetailFragmentDialogChooser();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_ACCOUNT_1, data.getCartes().get(0));
        args.putSerializable(ARGS_ACCOUNT_2, data.getCartes().get(1));
        mDialogFragment.setArguments(args);
        mDialogFragment.show(getSupportFragmentManager(), mDialogFragment.getClass().getName());
    }

    @Override
    public void onCloseDialog(String path) {
        // Acts only once a chooser dialog has been created; mDetailFragment must then be an
        // AccountDetailFragment, since it is cast without a check before receiving the selected
        // path.
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
            ((AccountDetailFragment) mDetailFragment).selectCardToShow(path);
        }
    }

    @Override
    public void onClickOnItem(int position, ContextualMenuEntry entry) {
        super.onClickOnItem(position, entry);

        // Each branch matches the entry's target class and reads its parameters with
        // get(...).toString(), so the key a branch needs must be present in the entry's params or
        // the call fails on null.
        if (entry.getRedirectTo().equals(AccountCharactFragment.class)) {
            // CARACTERISTIQUES COMPTE
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_accounts_clic_menu_caracteristiques));

            AbstractSgFragment mAccountCharactFragment = new AccountCharactFragment();

            Bundle args = new Bundle();
            args.putString("EXTRA_ACCOUNT_CHARACT_URL", entry.getParams().get("EXTRA_ACCOUNT_CHARACT_URL").toString());
            mAccountCharactFragment.setArguments(args);

            // The characteristics URL from the entry is forwarded unchanged, and the fragment
            // replaces the main one with the two-argument form, like other in-screen navigation
            // here.
            replaceMainFragment(mAccountCharactFragment, true);

        } else if (JavascriptWebViewFragment.class.equals(entry.getRedirectTo())) {
            // OPEN WEBVIEW WITH specific url
            openWebViewWithUrl(entry.getParams().get("etxra_url").toString(), "");

        } else if (entry.getRedirectTo().equals(RibActivity.class)) {
            // RIB
            StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_accounts_clic_menu_rib));

            Bundle extras = new Bundle();
            extras.putString("EXTRA_PRESTA_ID", entry.getParams().get("EXTRA_PRESTA_ID").toString());
            startActivity(new Intent(this, RibActivity.class).putExtras(extras));

        } else if (entry.getRedirectTo().equals(PaylibP2PAccessActivity.class)) {
            Bundle extras = new Bundle();
            extras.putString("EXTRA_TRANSFER_FORM_ACCOUNT_ID", entry.getParams().get("EXTRA_TRANSFER_FORM_ACCOUNT_ID").toString());
            // The transfer type defaults to PON and only presta type PEL switches it to PEL. For
            // example, CEL keeps PON but is tagged as a transfer towards the account, just like
            // PEL, while any other type, or no type at all, is tagged as a transfer from it.
            TransferTypeEnum transferTypeEnum = TransferTypeEnum.PON;
            if (entry.getParams().containsKey("EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE")) {
                String prestaType = entry.getParams().get("EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE").toString();
                if (prestaType.equals("PEL")) {
                    transferTypeEnum = TransferTypeEnum.PEL;
                    StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_accounts_clic_menu_virement_vers));
                } else if (prestaType.equals("CEL")) {
                    StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_accounts_clic_menu_virement_vers));
                } else {
                    StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_accounts_clic_menu_virement_depuis));
                }
                // The presta type is forwarded only when the entry supplies one, so the receiving
                // activity may see no such extra.
                extras.putString("EXTRA_TRANSFER_FORM_ACCOUNT_PRESTA_TYPE", prestaType);
            } else {
                StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_accounts_clic_menu_virement_depuis));
            }
            extras.putSerializable("EXTRA_TRANSFER_FORM_TYPE_ENUM", transferTypeEnum);
            startActivity(new Intent(this, PaylibP2PAccessActivity.class).putExtras(extras));

        } else if (entry.getRedirectTo().equals(StocksInfoFragment.class)) {
            Bundle extras = new Bundle();
            // Both stocks menu targets open StocksActivity, and EXTRA_STATE selects which tab it
            // starts on: INFO here and LISTS in the next branch.
            extras.putSerializable("EXTRA_STATE", StocksActivity.TabViewIndicatorState.INFO);
            startActivity(new Intent(this, StocksActivity.class).putExtras(extras));

        } else if (entry.getRedirectTo().equals(StocksMyListsFragment.class)) {
            Bundle extras = new Bundle();
            extras.putSerializable("EXTRA_STATE", StocksActivity.TabViewIndicatorState.LISTS);
            startActivity(new Intent(this, StocksActivity.class).putExtras(extras));

        } else if (entry.getRedirectTo().equals(ContactActivity.class)) {
            // Contact
            startActivity(new Intent(this, ContactActivity.class));


        } else {
            // Unknown targets are logged by simple class name instead of failing, so a new menu
            // entry needs its own branch above to do anything.
            LogHelper.logWarning("Missing handler for the contextual menu " + entry.getRedirectTo().getSimpleName());

        }
    }

    @Override
    public void onCallButtonClick() {
        // A fixed number string is handed to IntentShareHelper.openPhoneApp with this activity as
        // context.
        IntentShareHelper.openPhoneApp(this, "3933");
    }

    /**
     * Open a fragment with a webview
     *
     * @param url   url to inject in the webview
     * @param title webview title's
     */
    public void openWebViewWithUrl(String url, String title) {
        // The URL goes in under the key spelled etxra_url, the same spelling onClickOnItem reads
        // from the menu entry's params, and the title under extra_title; the menu branch passes an
        // empty title.
        JavascriptWebViewFragment mJavascriptWebViewFragment = new JavascriptWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("etxra_url", url);
        bundle.putString("extra_title", title);
        mJavascriptWebViewFragment.setArguments(bundle);
        replaceMainFragment(mJavascriptWebViewFragment, true);

    }

}
