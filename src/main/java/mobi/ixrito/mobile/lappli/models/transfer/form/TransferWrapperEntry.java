/*
 * Carries the form data of a transfer between screens as a serializable holder of strings and a
 * start date. Subclasses add fields for specific transfer kinds and build themselves from an
 * existing entry through the copy constructor, so any field added here must also be copied there
 * or it is lost when a subclass is created.
 */
package mobi.ixrito.mobile.lappli.models.transfer.form;

import java.io.Serializable;
import java.util.Date;

/**
 * Class used to store ui information of a transferTypeEntry
 */
public class TransferWrapperEntry implements Serializable {

    private String mTransferId;

    private String mDescription;

    /**
     * Start date of the transfer; the copy constructor shares this same Date instance with the
     * source entry.
     */
    private Date mBeginDate;

    private String mRecipientName;

    /**
     * String of the transfer amount.
     */
    private String mTransferAmount;

    /**
     * Sender and recipient names and numbers are display text for the form, stored exactly as
     * given by the constructor or setters.
     */
    private String mSenderAccountName;

    private String mSenderAccountNumber;

    private String mRecipientAccountName;

    private String mRecipientAccountNumber;

    /**
     * Account ids are not taken by the information constructor; they start null and are filled
     * through their setters or copied by the copy constructor.
     */
    private String mSenderAccountId;

    private String mRecipientAccountId;
    /**
     * "O" when the bank asks the customer to accept its disclaimer before confirming the transfer.
     */
    private String mDisclaimer;

    /** No argument constructor */
    public TransferWrapperEntry() {
    }

    /** Information constructor */
    public TransferWrapperEntry(String transferId, String description, Date beginDate, String recipientName, String transferAmount, String senderAccountName, String senderAccountNumber, String recipientAccountName, String recipientAccountNumber) {
        // This constructor leaves the sender and recipient account ids and the disclaimer flag
        // null; set them afterwards if a later step needs them.
        mTransferId = transferId;
        mDescription = description;
        mBeginDate = beginDate;
        mRecipientName = recipientName;
        mTransferAmount = transferAmount;
        mSenderAccountName = senderAccountName;
        mSenderAccountNumber = senderAccountNumber;
        mRecipientAccountName = recipientAccountName;
        mRecipientAccountNumber = recipientAccountNumber;
    }

    /** Copy constructor */
    public TransferWrapperEntry(TransferWrapperEntry formData) {
        // Copies every field of the source, including the ids and disclaimer that the information
        // constructor skips; values are copied by reference, so the begin date object is shared
        // with the source. A null source throws NullPointerException.
        mTransferId = formData.getTransferId();
        mSenderAccountId = formData.getSenderAccountId();
        mRecipientAccountId = formData.getRecipientAccountId();
        mDescription = formData.getDescription();
        mBeginDate = formData.getBeginDate();
        mRecipientName = formData.getRecipientName();
        mTransferAmount = formData.getTransferAmount();
        mSenderAccountName = formData.getSenderAccountName();
        mSenderAccountNumber = formData.getSenderAccountNumber();
        mRecipientAccountName = formData.getRecipientAccountName();
        mRecipientAccountNumber = formData.getRecipientAccountNumber();
        mDisclaimer = formData.getDisclaimer();
    }

    public String getTransferId() {
        return mTransferId;
    }

    public void setTransferId(String transferId) {
        mTransferId = transferId;
    }

    public String getSenderAccountId() {
        return mSenderAccountId;
    }

    public void setSenderAccountId(String senderAccountId) {
        mSenderAccountId = senderAccountId;
    }

    public String getRecipientAccountId() {
        return mRecipientAccountId;
    }

    public void setRecipientAccountId(String recipientAccountId) {
        mRecipientAccountId = recipientAccountId;
    }

    public String getTransferAmount() {
        return mTransferAmount;
    }

    public void setTransferAmount(String transferAmount) {
        mTransferAmount = transferAmount;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Date getBeginDate() {
        return mBeginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.mBeginDate = beginDate;
    }

    public String getRecipientName() {
        return mRecipientName;
    }

    public void setRecipientName(String recipientName) {
        this.mRecipientName = recipientName;
    }

    public String getSenderAccountName() {
        return mSenderAccountName;
    }

    /**
     * The parameter name matches the field name, which is why this setter must assign through
     * this.
     */
    public void setSenderAccountName(String mSenderAccountName) {
        this.mSenderAccountName = mSenderAccountName;
    }

    public String getSenderAccountNumber() {
        return mSenderAccountNumber;
    }

    public void setSenderAccountNumber(String mSenderAccountNumber) {
        this.mSenderAccountNumber = mSenderAccountNumber;
    }

    public String getRecipientAccountName() {
        return mRecipientAccountName;
    }

    public void setRecipientAccountName(String mRecipientAccountName) {
        this.mRecipientAccountName = mRecipientAccountName;
    }

    public String getRecipientAccountNumber() {
        return mRecipientAccountNumber;
    }

    public void setRecipientAccountNumber(String mRecipientAccountNumber) {
        this.mRecipientAccountNumber = mRecipientAccountNumber;
    }


    public String getDisclaimer() {
        return mDisclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.mDisclaimer = disclaimer;
    }
}
