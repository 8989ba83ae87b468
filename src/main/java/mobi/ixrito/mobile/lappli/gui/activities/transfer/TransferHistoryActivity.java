/*
 * Builds the top tabs of the transfer history from the TransferHistoryTab enum, skipping the P2P
 * tabs for customers without the P2P right, and opens the tab asked for in the intent. The list
 * fragments report back through callbacks: a chosen transfer opens its detail screen with the keys
 * the action fragment reads, a P2P validation goes to the security pass screen, and the others
 * switch tab or start a new transfer. Each tab's tag is its enum constant's name, which is also
 * how a tab is reached by tag.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSGTopTabActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassPayActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.action.AbstractTransferActionFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.form.AbstractTransferFormFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.AbstractTransferHistoryFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryHomeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryP2PFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryPaylibP2PFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryPelFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryPerFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.TransferHistoryPonFragment;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferStateEnumImpl;

/**
 * History of the transfers, one tab per kind (one-off, standing orders, savings plan, P2P, Paylib
 * P2P). EXTRA_KEY_TAB_VIEW_INDICATOR chooses the tab that opens; a transfer of a list opens its
 * detail in {@link TransferActionActivity}.
 */
public class TransferHistoryActivity extends AbstractMenuSGTopTabActivity
        implements AbstractTransferHistoryFragment.TransferHistoryFragmentCallback,
        TransferHistoryHomeFragment.TransferHistoryFragmentCallback {

    /**
     * Holds a TransferHistoryTab; a missing value, or one whose tab is hidden, opens the first tab
     * shown.
     */
    public static final String EXTRA_KEY_TAB_VIEW_INDICATOR = "EXTRA_KEY_TAB_VIEW_INDICATOR";

    /** The tabs, in their order on screen. */
    public enum TransferHistoryTab {
        /**
         * The constant names match TransferTypeEnum names, which of depends on; renaming either
         * side sends that kind to the one-off tab.
         */
        PON(R.string.transfer_history_tab_pon, TransferHistoryPonFragment.class),
        PER(R.string.transfer_history_tab_per, TransferHistoryPerFragment.class),
        PEL(R.string.transfer_history_tab_pel, TransferHistoryPelFragment.class),
        P2P(R.string.transfer_history_tab_p2p, TransferHistoryP2PFragment.class),
        PAYLIBP2P(R.string.transfer_history_tab_paylib_p2p, TransferHistoryPaylibP2PFragment.class);

        /**
         * String resource of the tab label.
         */
        private final int mTitle;

        /**
         * The fragment class that the tab host creates when the tab is shown.
         */
        private final Class<? extends AbstractTransferHistoryFragment> mFragment;

        TransferHistoryTab(int title, Class<? extends AbstractTransferHistoryFragment> fragment) {
            mTitle = title;
            mFragment = fragment;
        }

        /** The tab of a kind of transfer (the one-off tab for the others). */
        public static TransferHistoryTab of(TransferTypeEnum transferType) {
            // A linear match by name over the constants, for example TransferTypeEnum.PEL gives
            // PEL.
            for (TransferHistoryTab tab : values()) {
                if (tab.name().equals(transferType.name())) {
                    return tab;
                }
            }
            return PON;
        }
    }

    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.TRANSFER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransferHistoryTab selected = (TransferHistoryTab) getIntent().getSerializableExtra(EXTRA_KEY_TAB_VIEW_INDICATOR);
        // Stays 0 when no added tab matches, which covers an absent extra and a P2P tab hidden for
        // a restricted profile.
        int selectedPosition = 0;
        for (TransferHistoryTab tab : TransferHistoryTab.values()) {
            // A restricted profile has no P2P transfers.
            if (isRestrictedProfile() && (tab == TransferHistoryTab.P2P || tab == TransferHistoryTab.PAYLIBP2P)) {
                continue;
            }
            // The tab count before adding is the position this tab will take, so skipped tabs do
            // not shift it: with every tab shown, PAYLIBP2P gets position 4, while a restricted
            // profile asking for P2P keeps position 0.
            if (tab == selected) {
                selectedPosition = mFragmentTabHost.getTabWidget().getTabCount();
            }
            // Inflated with the tab widget as parent for its layout params but not attached,
            // because addTab attaches the indicator itself.
            View indicator = LayoutInflater.from(this).inflate(R.layout.entry_transfer_history_tab, mFragmentTabHost.getTabWidget(), false);
            ((TextView) indicator.findViewById(R.id.entry_transfer_history_tab_tv)).setText(tab.mTitle);
            // The constant name becomes the tab tag used by onPELTransferClicked; the null passes
            // no arguments to the fragment.
            mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec(tab.name()).setIndicator(indicator), tab.mFragment, null);
        }
        // Selected only after the loop, once every position it could point to exists.
        mFragmentTabHost.setCurrentTab(selectedPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(R.string.transfer_history_fragment_main_title);
    }

    /** A customer without the P2P right sees only the bank transfers. */
    public boolean isRestrictedProfile() {
        return !UserInfoHelper.hasRight(UserInfoHelper.RightsEnum.P2P_PEPS);
    }

    /** The first button of the empty history: make a transfer of that kind. */
    @Override
    public void onClickedOnButton1(TransferTypeEnum type) {
        // The given type is passed on as the transfer form's type.
        startActivity(new Intent(this, PaylibP2PAccessActivity.class)
                .putExtra(AbstractTransferFormFragment.EXTRA_TRANSFER_FORM_TYPE_ENUM, type));
    }

    @Override
    public void onClickedOnButton2(TransferTypeEnum type) {
    }

    @Override
    public void onClickedOnTransfer(String idTransaction, TransferTypeEnum transferType, TransferStateEnumImpl state) {
        Bundle bundle = new Bundle();
        // These are the keys TransferActionActivity and its action fragment read; DETAIL makes it
        // show the chosen existing transfer.
        bundle.putSerializable(AbstractTransferActionFragment.EXTRA_TRANSFER_ACTION_TYPE_ENUM, transferType);
        bundle.putSerializable(AbstractTransferActionFragment.EXTRA_TRANSFER_ACTION_USER_ACTION_ENUM, TransferUserAction.DETAIL);
        bundle.putString(AbstractTransferActionFragment.EXTRA_TRANSFER_ACTION_TRANSFER_ID, idTransaction);
        // The state travels as the string from getState, not as the enum itself.
        bundle.putString(AbstractTransferActionFragment.EXTRA_TRANSFER_ACTION_STATE_ENUM, state.getState());
        startActivity(new Intent(this, TransferActionActivity.class).putExtras(bundle));
    }

    /** The transaction is validated on the security pass screen. */
    @Override
    public void onValidateP2PTransfer(String transactionId) {
        // The P2P flag goes under a literal key, next to the transaction ID.
        startActivity(new Intent(this, SecurityPassPayActivity.class)
                .putExtra(SecurityPassPayActivity.EXTRA_TRANSACTION_ID, transactionId)
                .putExtra("ARG_IS_P2P_TRANSACTION", true));
    }

    @Override
    public void onPELTransferClicked() {
        // Reached by tag, the constant name; the PEL tab exists for every profile, since only the
        // P2P tabs are skipped.
        mFragmentTabHost.setCurrentTabByTag(TransferHistoryTab.PEL.name());
    }
}
