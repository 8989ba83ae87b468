/*
 * Represents a list entry that carries only a text label besides the transfer state and type held
 * by the parent; the label is set once and read back.
 */
package mobi.ixrito.mobile.lappli.models.transfer;

import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferStateEnumImpl;

/**
 * This entry represent the transferNo type
 */
public class TransferNoLineEntry extends AbstractTransferLineEntry {
    private String mLabel;

    public TransferNoLineEntry(final String label, TransferStateEnumImpl transferState, TransferTypeEnum transferType) {
        super(transferState, transferType);
        this.mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
