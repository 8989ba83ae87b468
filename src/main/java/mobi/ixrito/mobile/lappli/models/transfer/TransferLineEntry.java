/*
 * Holds the data shown for one transfer in a list: a transaction id, three display strings and an
 * amount, with the transfer state and type kept by the parent entry. Values are fixed at
 * construction and only read back through getters.
 */
package mobi.ixrito.mobile.lappli.models.transfer;

import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferStateEnumImpl;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * Entry to display information about each transfer
 */
public class TransferLineEntry extends AbstractTransferLineEntry {

    protected String mIdTransactionStr;
    protected String mDateStr;
    protected String mRecipientStr;
    protected String mDescriptionStr;
    protected MontantEntity mTransferAmount;

    /**
     * The three display lines are stored by position: firstLine becomes the date text, secondLine
     * the recipient and thirdLine the description, so callers must pass them in that order.
     */
    public TransferLineEntry(final String idTransaction, final String firstLine, final String secondLine, final String thirdLine,
                             MontantEntity transferAmount,
                             TransferStateEnumImpl transferState,
                             TransferTypeEnum transferType) {
        super(transferState, transferType);
        this.mIdTransactionStr = idTransaction;
        this.mDateStr = firstLine;
        this.mRecipientStr = secondLine;
        this.mDescriptionStr = thirdLine;
        this.mTransferAmount = transferAmount;
    }

    public String getIdTransactionStr() {
        return mIdTransactionStr;
    }

    public String getDateStr() {
        return mDateStr;
    }

    public String getRecipientStr() {
        return mRecipientStr;
    }

    public String getDescriptionStr() {
        return mDescriptionStr;
    }

    public MontantEntity getTransferAmount() {
        return mTransferAmount;
    }
}
