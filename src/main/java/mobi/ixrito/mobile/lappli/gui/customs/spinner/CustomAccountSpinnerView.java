package mobi.ixrito.mobile.lappli.gui.customs.spinner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerButtonEntry;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerLineEntry;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerTitleEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;

/**
 * Use this class when you want to use an SpinnerView that contains entities objects
 * Custom spinner view for account spinner
 */
public class CustomAccountSpinnerView extends AbstractCustomSpinnerView {

    /**
     * Set by the P2P screens; the account line entries show every account the same way.
     */
    private boolean p2p;
    private List<? extends Object> modelList;

    public CustomAccountSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * applicable model list
     *
     * @param modelList a non-null list
     */
    @Override
    public void addAll(List<? extends Object> modelList) {
        // Kept exactly as given and returned by getModelList.
        this.modelList = modelList;
        // A single element is shown as a fixed item and must be a CommonTransferAccountEntity, or
        // the cast throws. An empty list goes to the base method.
        if (modelList.size() == 1) {
            super.selectEntryView(new AccountSpinnerLineEntry(getContext(),
                    (CommonTransferAccountEntity) modelList.get(0)), false);
        } else {
            super.addAll(modelList);
        }
    }

    public List<? extends Object> getModelList() {
        return modelList;
    }

    /**
     * Builds the spinner entry matching the model type: account, button or plain text
     */
    @Override
    protected void addEntry(Object model) {
        // Account and button entries are added with true. Any other model becomes a plain-text
        // entry from toString(), added with false.
        if (model instanceof CommonTransferAccountEntity) {
            addEntryView(new AccountSpinnerLineEntry(getContext(), (CommonTransferAccountEntity) model), true);
        } else if (model instanceof AccountSpinnerButtonEntry.AccountSpinnerButtonModel) {
            addEntryView(new AccountSpinnerButtonEntry(getContext(), (AccountSpinnerButtonEntry.AccountSpinnerButtonModel) model),
                    true);
        } else {
            addEntryView(new AccountSpinnerTitleEntry(getContext(), model.toString()), false);
        }
    }

    public void setP2P(boolean p2p) {
        this.p2p = p2p;
    }
}
