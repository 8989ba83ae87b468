/*
 * Maps each known meta-context key to the exact string the server sends, so code can look up
 * values in the maps built from SdkMetaContext entries.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities;

/**
 * Keys of the SEA context list
 */
public enum OOBSeaContextListKey {


    /**
     * This key drives every template filter in GetTransactionListResponseEntity.
     */
    SEA_TEMPLATEID("sea_templateId"),
    SEA_TRANSACTION_DATE_BEGIN("sea_transactionDateBegin "),
    SEA_TRANSACTION_DATE_END("sea_transactionDateEnd"),
    SEA_TRANSACTION_LIGNE1("ligne1"),
    SEA_TRANSACTION_LIGNE2("ligne2"),
    SEA_TRANSACTION_LIGNE3("ligne3"),
    SEA_TRANSACTION_LIGNE4("ligne4"),
    SEA_TRANSACTION_LIGNE5("ligne5"),
    SEA_TRANSACTION_TITLE("title");



    /**
     * Lookups use this raw string, so it must match the server key exactly, including case.
     */
    private final String mCode;

    private OOBSeaContextListKey(String code) {
        this.mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
