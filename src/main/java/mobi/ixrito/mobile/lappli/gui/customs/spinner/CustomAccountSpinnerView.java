package mobi.ixrito.mobile.lappli.gui.customs.spinner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import accountentry.AccountSpinnerItem;
import accountentry.StringSpinnerItem;

import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry.AccountSpinnerButtonEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;

import spinner.AccountSpinner;

/**
 * Use this class when you want to use an SpinnerView that contains entities objects
 * Custom spinner view for account spinner
 */
public class CustomAccountSpinnerView extends AccountSpinner {

    /**
     * Read whenever an item is built, so set it before setModelList for it to take effect.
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
    public void setModelList(List<? extends Object> modelList) {
        // Kept exactly as given and returned by getModelList.
        this.modelList = modelList;
        // A single element is shown as a fixed item and must be a CommonTransferAccountEntity, or
        // the cast throws. An empty list goes to the base method.
        if (modelList.size() == 1) {
            super.setSingleItem(new AccountSpinnerItem(getContext(),
                    (CommonTransferAccountEntity) modelList.get(0), this.p2p), false);
        } else {
            super.setModelList(modelList);
        }
    }

    public List<? extends Object> getModelList() {
        return modelList;
    }

    /**
     * Builds the spinner entry matching the model type: account, button or plain text
     */
    @Override
    protected void createItem(Object model) {
        // Account and button entries are added with true. Any other model becomes a plain-text
        // entry from toString(), added with false.
        if (model instanceof CommonTransferAccountEntity) {
            addView(new AccountSpinnerItem(getContext(), (CommonTransferAccountEntity) model, this.p2p), true);
        } else if (model instanceof AccountSpinnerButtonEntry.AccountSpinnerButtonModel) {
            addView(new AccountSpinnerButtonEntry(getContext(), (AccountSpinnerButtonEntry.AccountSpinnerButtonModel) model),
                    true);
        } else {
            addView(new StringSpinnerItem(getContext(), model.toString()), false);
        }
    }

    public void setP2P(boolean p2p) {
        this.p2p = p2p;
    }
}
