/*
 * Shows a dialog that lists accounts and cards as rows and reports the chosen accounts to the host
 * through AccountAndCardDialogListCallback. loadContentView logs a page tag, reads the title, the
 * account list and a selector flag from the arguments, flattens the account tree into mDataSet,
 * and hands mDataSet to GDBAccountDropDownAdapter. In selector mode every account and child is
 * listed and the action buttons are shown. In read-only mode only checked accounts, or unchecked
 * accounts with checked children, are kept. The validate button later reads mDataSet again, so the
 * validate handler and the adapter work on the same list object.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.gdb;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown.GDBAccountDropDownAdapter;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown.GDBCategoryDropDownAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.AbstractGDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownHeaderEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities.BenefitMobDTO;

import mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard.AbstractGDBAccountDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard.GDBAccountDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard.GDBAccountDropDownHeaderEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard.GDBAccountDropDownMainHeaderSelectorEntity;

public class GbiAccountListDialogFragment extends AbstractDialogFragment implements GDBCategoryDropDownAdapter.CategoryActionListener {

    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_ACCOUNT_AND_CARD_LIST = "BUNDLE_KEY_ACCOUNT_AND_CARD_LIST";
    public static final String BUNDLE_KEY_IS_SELECTOR = "BUNDLE_KEY_IS_SELECTOR";

    /**
     * Flat row list: account header rows, each followed by its child rows. It starts empty and is
     * only ever appended to in loadContentView, and the same object is given to the adapter.
     */
    private List<AbstractGDBAccountDropDownEntity> mDataSet = new ArrayList<>();

    /**
     * Builds the whole dialog content from getArguments(); without arguments it returns the bare
     * inflated layout with no click listeners and no rows.
     */
    @Override
    protected View loadContentView(Bundle savedInstanceState) {

        // BI
        StatisticHelper.generatePageTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(),
                getString(R.string.tag_commander_mon_budget) + "::" + getString(R.string.tag_commander_espace_mon_budget) + "::" + getString(R.string.tag_commander_creer_un_seuil),
                getString(R.string.tag_commander_selection_comptes_et_cartes));

        // Inflated with a null root, so the view has no parent until the base dialog places it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_recycler_list, null);
        Bundle bundle = getArguments();

        // Every listener, the title and the list depend on the arguments, so a fragment created
        // without them shows an empty, inert layout.
        if (bundle != null) {

            // Cancel button
            view.findViewById(R.id.fragment_dialog_list_recyclerview_cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }

            });
            // Validation button
            view.findViewById(R.id.fragment_dialog_list_recyclerview_validate_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Gathers getAccount() from every GDBAccountDropDownHeaderEntity row, in row order. Rows of any
                    // other type are skipped.
                    List<BenefitMobDTO> selectedAccountList = new ArrayList<>();
                    for (AbstractGDBAccountDropDownEntity accountTree : mDataSet) {
                        if (accountTree instanceof GDBAccountDropDownHeaderEntity) {
                            // Only GDBAccountDropDownHeaderEntity rows are added, and getItem() is
                            // taken from each. In selector mode that means one entry per top-level
                            // account in accountList, in input order, whatever the adapter has
                            // displayed.
                            selectedAccountList.add(accountTree.getItem());
                        }
                    }
                    ((AccountAndCardDialogListCallback) mCallbacks).validateAccountSelection(selectedAccountList);
                    dismiss();
                }
            });

            final TextView title = (TextView) view.findViewById(R.id.fragment_dialog_recycler_list_title);
            // The title is shown in bold only when the key holds a non-null, non-empty string; ""
            // or a missing key hides the view with GONE.
            if (bundle.containsKey(BUNDLE_KEY_TITLE) && bundle.getString(BUNDLE_KEY_TITLE) != null && !bundle.getString(BUNDLE_KEY_TITLE).isEmpty()) {
                title.setText(bundle.getString(BUNDLE_KEY_TITLE));
                title.setTypeface(FontHelper.getBoldTypeFace());
            } else {
                title.setVisibility(View.GONE);
            }

            // Accounts and cards list
            if (bundle.containsKey(BUNDLE_KEY_ACCOUNT_AND_CARD_LIST)) {
                final RecyclerView dropDownList = (RecyclerView) view.findViewById(R.id.fragment_dialog_list_recyclerview);
                dropDownList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                dropDownList.setItemAnimator(new DefaultItemAnimator());

                List<BenefitMobDTO> accountList = bundle.getParcelableArrayList(BUNDLE_KEY_ACCOUNT_AND_CARD_LIST);

                GDBAccountDropDownAdapter.SelectionMode mode;

                // The flag defaults to false, so omitting it gives the read-only layout with the
                // action bar hidden.
                if (bundle.getBoolean(BUNDLE_KEY_IS_SELECTOR, false)) {
                    // To change accounts of a threshold
                    view.findViewById(R.id.fragment_dialog_list_recyclerview_action_layout).setVisibility(View.VISIBLE);
                    // Added first, so the "all accounts" selector row sits above every account and
                    // carries the whole accountList.
                    mDataSet.add(new GDBAccountDropDownMainHeaderSelectorEntity(accountList, getString(R.string.gdb_threshold_edition_all_account)));
                    mode = GDBAccountDropDownAdapter.SelectionMode.SELECTABLE;

                    // Order example: accounts A (children a1, a2) and B (no children) give rows
                    // [main header, A, a1, a2, B].
                    for (BenefitMobDTO account : accountList) {
                        mDataSet.add(new GDBAccountDropDownHeaderEntity(account, account));
                        // A null child list just skips the children. The child row keeps the
                        // parent account as its second argument.
                        if (account.getChildPrestationList() != null) {
                            for (BenefitMobDTO accountChild : account.getChildPrestationList()) {
                                mDataSet.add(new GDBAccountDropDownEntity(accountChild, account));
                            }
                        }
                    }

                } else {
                    // Just for threshold display
                    view.findViewById(R.id.fragment_dialog_list_recyclerview_action_layout).setVisibility(View.GONE);
                    mode = GDBAccountDropDownAdapter.SelectionMode.READ_ONLY;

                    // Filter example. A checked account with children x and y gives [A, x, y]. An
                    // unchecked account B with children p (checked) and q (not checked) gives [B,
                    // p]. An unchecked account C whose children are all unchecked, or which has
                    // none, adds no row at all.
                    for (BenefitMobDTO account : accountList) {
                        List<GDBAccountDropDownEntity> childAccountEntityList = new ArrayList<>();

                        if (account.isChecked()) {
                            GDBAccountDropDownHeaderEntity etb = new GDBAccountDropDownHeaderEntity(account, account);
                            mDataSet.add(etb);

                            // On ajoute aussi les enfants
                            if (account.getChildPrestationList() != null) {
                                for (BenefitMobDTO accountChild : account.getChildPrestationList()) {
                                    mDataSet.add(new GDBAccountDropDownEntity(accountChild, account));
                                }
                            }
                        } else {
                            // Si l'account n'a pas d'enfant, on ne l'ajoute pas non plus !
                            if (account.getChildPrestationList() != null && !account.getChildPrestationList().isEmpty()) {
                                // On parcours les enfant, si certain sont check, on les ajoute à la liste
                                for (BenefitMobDTO accountChild : account.getChildPrestationList()) {
                                    if (accountChild.isChecked()) {
                                        childAccountEntityList.add(new GDBAccountDropDownEntity(accountChild, account));
                                    }
                                }
                                // Within selected child we add the mother
                                if (!childAccountEntityList.isEmpty()) {
                                    // The parent header is added only after the checked children
                                    // are collected, so it precedes them and appears only when at
                                    // least one child survives.
                                    GDBAccountDropDownHeaderEntity etb = new GDBAccountDropDownHeaderEntity(account, account);
                                    mDataSet.add(etb);
                                    mDataSet.addAll(childAccountEntityList);
                                }
                            }
                        }
                    }
                }
                // The adapter receives mDataSet itself, not a new list.
                dropDownList.setAdapter(new GDBAccountDropDownAdapter(mDataSet, mode));
                dropDownList.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }


    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // Names the interface the host must implement; the validate handler casts mCallbacks to
        // it.
        return AccountAndCardDialogListCallback.class;
    }

    /**
     * ****************************************************************************************************************
     * THRESHOLD EDITION  CATEGORY DROP DOWN ACTION LISTENER
     * **************************************************************************************************************
     */
    @Override
    public void onItemSelected(AbstractGDBCategoryDropDownEntity element, boolean isChecked) {
    }

    /**
     * These listener methods have empty bodies, so category events reaching this fragment do
     * nothing.
     */
    public void onHeaderSelected(GDBCategoryDropDownHeaderEntity element, boolean isChecked) {
    }

    @Override
    public void onAskCreateChildItem(ArrayList elements) {
    }


    /*****************************************************************************************************************
     * COMMUNICATION WITH LISTENER
     ****************************************************************************************************************/
    public interface AccountAndCardDialogListCallback extends AbstractDialogFragmentCallbacks {
        /**
         * Receives the header accounts gathered from mDataSet, possibly an empty list, just before
         * the dialog dismisses itself.
         */
        public void validateAccountSelection(List<BenefitMobDTO> selectedAccountList);

    }


}
