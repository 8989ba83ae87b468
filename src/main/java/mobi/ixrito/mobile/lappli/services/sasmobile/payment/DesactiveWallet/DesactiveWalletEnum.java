package mobi.ixrito.mobile.lappli.services.sasmobile.payment.DesactiveWallet;

public enum DesactiveWalletEnum {

    /**
     * The only known reason code. DesactiveWalletService also maps unknown codes onto it.
     */
    REASON_ERR_TECH("err_tech")
    ;

    //--------------------------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------------------------

    /**
     * @param value String
     */
    DesactiveWalletEnum(final String value) {
        this.value = value;
    }

    //--------------------------------------------------------------------------------------------
    // Getter
    //--------------------------------------------------------------------------------------------

    public String getCode() { return this.value; }
    /**
     * Retrieve the representing enum of a return code
     *
     * @param codeReturn You can pass null
     * @return null if corresponding return code was not found, the corresponding return code enum otherwise
     */
    public static DesactiveWalletEnum getCodeFromReturn(final String codeReturn) {
        for (final DesactiveWalletEnum walletEnum : DesactiveWalletEnum.values()) {
            // Calling equals on the stored code means a null codeReturn just fails to match and
            // does not throw.
            if (walletEnum.getCode().equals(codeReturn)) {
                return walletEnum;
            }
        }
        // Null means the code is unknown or was null. Callers must supply their own fallback.
        return null;
    }
    //--------------------------------------------------------------------------------------------
    // Attributes
    //--------------------------------------------------------------------------------------------
    private String value;
}
