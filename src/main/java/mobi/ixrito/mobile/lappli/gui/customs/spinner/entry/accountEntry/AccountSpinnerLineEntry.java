/*
 * Builds one spinner row from a transfer account entity. The entity-taking constructor stores the
 * entity, then inflates the row layout and fills the name, number and balance fields, hiding each
 * field whose value is missing. getItem hands back the stored entity, and cloneView builds a fresh
 * row from that same entity, optionally showing the arrow icon.
 */
package mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.spinner._component.BaseEntryClickable;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;

/**
 * AccountSpinnerLineEntry getting data from transfer account
 * object {@link CommonTransferAccountEntity}.
 */
public class AccountSpinnerLineEntry extends LinearLayout implements BaseEntryClickable {

    /**
     * Set only by the entity-taking constructor, and read by initView.
     */
    private CommonTransferAccountEntity mModel;

    /**
     * Inflates nothing and leaves mModel null, so getItem returns null for an instance built this
     * way.
     */
    public AccountSpinnerLineEntry(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AccountSpinnerLineEntry(Context context, CommonTransferAccountEntity model) {
        super(context);
        // Must be assigned before initView runs, because initView reads every field from the
        // model.
        mModel = model;
        initView(getContext());
    }

    /**
     * Initialise the view of AccountSpinnerLineEntry
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View entryView = inflater.inflate(R.layout.entry_spinner_transfer_account_line, this, true);

        final TextView accountNameTv = (TextView) entryView.findViewById(R.id.entry_transfer_account_list_tv_account_name);
        final TextView accountNumberTv = (TextView) entryView.findViewById(R.id.entry_transfer_account_list_tv_account_number);
        final TextView accountBalanceTv = (TextView) entryView.findViewById(R.id.entry_transfer_account_list_tv_account_balance);
        final TextView accountBalanceIndication = (TextView) entryView.findViewById(R.id.entry_transfer_account_list_tv_indicator);

        // Null and empty labels are handled alike; INVISIBLE keeps the view's space in the layout.
        if (mModel.getLibelle() != null && !mModel.getLibelle().isEmpty()) {
            accountNameTv.setVisibility(VISIBLE);
            accountNameTv.setText(mModel.getLibelle());
        } else {
            accountNameTv.setVisibility(INVISIBLE);
        }

        if (mModel.getNumero() != null && !mModel.getNumero().isEmpty()) {
            accountNumberTv.setVisibility(VISIBLE);
            // Prefixes the number, so a number 12345 is shown as N°12345.
            accountNumberTv.setText("N°"+mModel.getNumero());
        } else {
            accountNumberTv.setVisibility(INVISIBLE);
        }

        // The balance and its indicator always share one visibility; GONE removes both from the
        // layout, unlike the INVISIBLE used for name and number.
        if (mModel.getSolde() != null) {
            accountBalanceTv.setText(mModel.getSolde().toNegativeSignedString());
            
            accountBalanceTv.setVisibility(VISIBLE);
            accountBalanceIndication.setVisibility(VISIBLE);
        } else {
            accountBalanceTv.setVisibility(GONE);
            accountBalanceIndication.setVisibility(GONE);
        }
    }

    /**
     * Get the entry view model.
     *
     * @return Get the {@link AccountSpinnerLineEntry} model.
     */
    @Override
    public Object getItem() {
        // Returns the same entity instance the constructor received, which the spinner keeps as
        // its selected entry.
        return mModel;
    }

    /**
     * Clone the view and apply the same data on the new generated view.
     *
     * @param isArrowVisible
     *            Display the clickable arrow.
     *
     * @return The view generated.
     */
    @Override
    public View cloneView(boolean isArrowVisible) {
        // Builds a new row from the same entity instead of reusing this view, which stays in the
        // list; unless requested, the arrow keeps its visibility from the layout.
        AccountSpinnerLineEntry accountLineEntry = new AccountSpinnerLineEntry(getContext(), mModel);
        if(isArrowVisible) {
            accountLineEntry.findViewById(R.id.entry_transfer_account_list_ic_arrow).setVisibility(VISIBLE);
        }
        return accountLineEntry;
    }
}
