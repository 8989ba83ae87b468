/*
 * Carries the result of an SDK call: a code and label, set one by one or together from a
 * ReturnCodeSDK, plus the transactions, contexts and terminal information that the call fills.
 * Every field starts null, and the setters store the given references as they are.
 */
package com.alremex.bfi.wta.protocol.common;

import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;

import java.util.List;

/**
 * What every SDK call answers: its return code and label, and the lists that the call fills.
 */
public class SdkCommonResponse {

    private String sdkReturnCode;

    private String sdkReturnLabel;

    private List<SdkTransaction> sdkTransactionInfosList;

    private List<SdkContext> sdkContextList;

    private SdkTerminalInformation seaTerminalInformation;

    public String getSdkReturnCode() {
        return sdkReturnCode;
    }

    public void setSdkReturnCode(String sdkReturnCode) {
        this.sdkReturnCode = sdkReturnCode;
    }

    public String getSdkReturnLabel() {
        return sdkReturnLabel;
    }

    public void setSdkReturnLabel(String sdkReturnLabel) {
        this.sdkReturnLabel = sdkReturnLabel;
    }

    /**
     * Copies the constant's code and current label, so a later change to the constant's label
     * doesn't alter this response. A null returnCode throws NullPointerException before either
     * field changes.
     */
    public void setSdkReturnCodeAndLabel(ReturnCodeSDK returnCode) {
        this.sdkReturnCode = returnCode.getCode();
        this.sdkReturnLabel = returnCode.getLabel();
    }

    public List<SdkTransaction> getSdkTransactionInfosList() {
        return sdkTransactionInfosList;
    }

    public void setSdkTransactionInfosList(List<SdkTransaction> sdkTransactionInfosList) {
        this.sdkTransactionInfosList = sdkTransactionInfosList;
    }

    public List<SdkContext> getSdkContextList() {
        return sdkContextList;
    }

    public void setSdkContextList(List<SdkContext> sdkContextList) {
        this.sdkContextList = sdkContextList;
    }

    public SdkTerminalInformation getSeaTerminalInformation() {
        return seaTerminalInformation;
    }

    public void setSeaTerminalInformation(SdkTerminalInformation seaTerminalInformation) {
        this.seaTerminalInformation = seaTerminalInformation;
    }
}
