/*
 * Lists the template identifiers that a transaction's sea_templateId value is compared against.
 * Callers compare with getCode(), not name(), so the code string is the value that must match the
 * server's.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities;

/**
 * Enum template ID in CC context list
 */
public enum OOBSeaTemplateID {

    SEA_T_AB_RIB("SEA_T_AB_RIB"),
    SEA_T_AB_IBAN("SEA_T_AB_IBAN"),
    SEA_T_3DS("SEA_T_3DS"),
    SEA_T_PAYLIB("SEA_T_PAYLIB"),
    SEA_T_P2P("SEA_T_P2P"),
    SEA_T_MAJAP("SEA_T_MAJAP"),
    SEA_T_MAJT("SEA_T_MAJT"),
    /**
     * The code differs from the constant name. Filters match the server value "OOBA", and
     * "SEA_T_OOBA" would not match.
     */
    SEA_T_OOBA("OOBA"),
    SEA_T_PRI_MIF_QUEST_INVEST("SEA_T_PRI_MIF_QUEST_INVEST"),
    SEA_T_PRI_VAD_SOUS_JAZZ("SEA_T_PRI_VAD_SOUS_JAZZ"),
    SEA_T_PRI_ADD_TIERS_INTER("SEA_T_PRI_ADD_TIERS_INTER"),
    SEA_T_PRI_VIRT_INT_UNIT("SEA_T_PRI_VIRT_INT_UNIT"),
    SEA_T_PRI_VIRT_INT_UNIT_MAJ_TIERS("SEA_T_PRI_VIRT_INT_UNIT_MAJ_TIERS"),
    SEA_T_PRI_VAD_MODIF_CARTE("SEA_T_PRI_VAD_MODIF_CARTE"),
    SEA_T_PRI_VAD_MODIF_JAZZ("SEA_T_PRI_VAD_MODIF_JAZZ"),
    SEA_T_PRI_VAD_SOUS_CPTE("SEA_T_PRI_VAD_SOUS_CPTE"),
    SEA_T_PRI_VAD_MODIF_CPTE("SEA_T_PRI_VAD_MODIF_CPTE"),
    SEA_T_PRI_CB_PLAF_PAIEMENT("SEA_T_PRI_CB_PLAF_PAIEMENT"),
    SEA_T_PRI_CB_PLAF_RETRAIT("SEA_T_PRI_CB_PLAF_RETRAIT");

    /**
     * For every constant except SEA_T_OOBA, the code equals the constant's name.
     */
    private final String mCode;

    private OOBSeaTemplateID(String code) {
        this.mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
