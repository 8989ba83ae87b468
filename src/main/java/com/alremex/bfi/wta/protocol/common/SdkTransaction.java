/*
 * Describes one transaction with string fields for its id, title, type, status, date and logo,
 * plus a list of SdkMetaContext key/value items. All values are kept as strings, so no date or
 * status format is checked. The list reference is stored and returned as given.
 */
package com.alremex.bfi.wta.protocol.common;

import java.util.List;

/**
 * One transaction waiting for (or past) the user's validation.
 */
public class SdkTransaction {

    private String transactionId;

    private String transactionTitle;

    private String transactionType;

    private String transactionStatus;

    /**
     * A string rather than a date type, so whatever text the setter gets is exactly what
     * getTransactionDate returns, with no parsing or conversion.
     */
    private String transactionDate;

    private String logo;

    /**
     * Uses the same item type that SdkContext uses for its metadata. It stays null, not empty,
     * until set.
     */
    private List<SdkMetaContext> sdkMetaContextList;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionTitle() {
        return transactionTitle;
    }

    public void setTransactionTitle(String transactionTitle) {
        this.transactionTitle = transactionTitle;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<SdkMetaContext> getSdkMetaContextList() {
        return sdkMetaContextList;
    }

    public void setSdkMetaContextList(List<SdkMetaContext> sdkMetaContextList) {
        this.sdkMetaContextList = sdkMetaContextList;
    }
}
