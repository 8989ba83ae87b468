package mobi.ixrito.mobile.lappli.models.transfer;

import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferStateEnumImpl;

/**
 * Abstract entry for the different possibilities of transfer.
 * An entry is a line containing transfer information (date, label...) in a list
 * Implement this class.
 */
public class AbstractTransferLineEntry {
    protected TransferStateEnumImpl mTransferState;
    protected TransferTypeEnum mTransferType;

    /**
     * Both values are stored as given, with no null check. Subclasses pass them through super, so
     * list code can read state and type the same way from any entry.
     */
    public AbstractTransferLineEntry(TransferStateEnumImpl transferState, TransferTypeEnum transferType) {
        this.mTransferState = transferState;
        this.mTransferType = transferType;
    }

    public TransferStateEnumImpl getTransferState() {
        return mTransferState;
    }

    public TransferTypeEnum getTransferType() {
        return mTransferType;
    }

}
