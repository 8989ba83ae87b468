/*
 * Extends the transfer form data with an account balance string, built by copying an existing
 * entry and adding the balance, which can later be replaced.
 */
package mobi.ixrito.mobile.lappli.models.transfer.form;

/**
 * @see TransferWrapperEntry
 */
public class TransferWrapperP2PEntry extends TransferWrapperEntry {

    private String mAccountBalance;

    public TransferWrapperP2PEntry(TransferWrapperEntry formData, String accountBalance) {
        super(formData);
        mAccountBalance = accountBalance;
    }

    public String getAccountBalance() {
        return mAccountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.mAccountBalance = accountBalance;
    }

}
