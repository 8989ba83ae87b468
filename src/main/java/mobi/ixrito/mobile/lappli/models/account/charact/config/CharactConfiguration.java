/*
 * Holds the parsed configuration for one characteristic type: a type string, its CharactCell list
 * and a multi-choice flag that defaults to false. Each cell holds lines, each line holds elements
 * and each element holds arguments, so a configuration is the root of that tree.
 * CaracConfigEnumType lists the known type codes, and each constant is paired with the exact
 * string it stands for.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.config;

import java.util.List;

public class CharactConfiguration {
    /**
     * Type code for this configuration; nothing here checks it against CaracConfigEnumType, so any
     * string is accepted.
     */
    private String mType;
    private List<CharactCell> mCells;
    private boolean mIsMultiChoice = false;

    /**
     * Repeats the field initialiser's false; the flag changes only through setMultiChoice.
     */
    public CharactConfiguration() {
        mIsMultiChoice = false;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public List<CharactCell> getCells() {
        return mCells;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to that list show
     * through getCells.
     */
    public void setCells(List<CharactCell> lines) {
        this.mCells = lines;
    }

    public boolean isMultiChoice() {
        return mIsMultiChoice;
    }

    public void setMultiChoice(boolean isMulti) {
        this.mIsMultiChoice = isMulti;
    }

    /**
     * Maps each constant to its code string. Most codes equal the constant name, but SITUATION and
     * most ASV constants use a different or mixed-case code, such as ASV_Mnt_001 for ASV_MNT_001.
     * A lookup by code string therefore has to compare getValue, since valueOf only matches
     * constant names.
     */
    public enum CaracConfigEnumType {
        /**
         * The code is SITU rather than the constant name, so valueOf("SITU") throws
         * IllegalArgumentException, and only a getValue comparison finds this constant.
         */
        SITUATION("SITU"),
        MULTI_OPT_CREDIT("MULTI_OPT_CREDIT"),
        MULTI_DATE_OUV("MULTI_DATE_OUV"),
        ASV_MNT_001("ASV_Mnt_001"),
        ASV_MNT_002("ASV_Mnt_002"),
        ASV_MNT_003("ASV_Mnt_003"),
        ASV_MNT_004("ASV_Mnt_004"),
        ASV_MNT_005("ASV_Mnt_005"),
        ASV_MNT_006("ASV_Mnt_006"),
        ASV_MNT_007("ASV_Mnt_007"),
        ASV_MNT_008("ASV_Mnt_008"),
        ASV_MNT_009("ASV_Mnt_009"),
        ASV_ANNEE_ET_MNT_001("ASV_AnneeEtMnt_001"),
        ASV_ANNEE_ET_MNT_002("ASV_AnneeEtMnt_002"),
        ASV_DATE_ET_MNT_001("ASV_DateEtMnt_001"),
        ASV_DATE_ET_MNT_002("ASV_DateEtMnt_002"),
        ASV_DATE_ET_MNT_003("ASV_DateEtMnt_003"),
        ASV_DATE_ET_MNT_004("ASV_DateEtMnt_004"),
        ASV_DATE_ET_MNT_005("ASV_DateEtMnt_005"),
        ASV_Lbl_001("ASV_Lbl_001"),
        ASV_LBL_003("ASV_Lbl_003"),
        ASV_LBL_004("ASV_Lbl_004"),
        ASV_LBL_005("ASV_Lbl_005"),
        ASV_LBL_006("ASV_Lbl_006"),
        ASV_LBL_007("ASV_Lbl_007"),
        ASV_LBL_008("ASV_Lbl_008"),
        ASV_DATE_001("ASV_Date_001"),
        ASV_DATE_002("ASV_Date_002"),
        ASV_DATE_003("ASV_Date_003"),
        ASV_DATE_004("ASV_Date_004"),
        ASV_DATE_005("ASV_Date_005"),
        ASV_DATE_006("ASV_Date_006"),
        /**
         * From OPT_CREDIT down to BOUTON, each code equals its constant name, so name() and
         * getValue agree for these.
         */
        OPT_CREDIT("OPT_CREDIT"),
        DATE_OUV("DATE_OUV"),
        DATE_ECHEANCE("DATE_ECHEANCE"),
        MENSUALITE("MENSUALITE"),
        TAUX_HORS_ASS("TAUX_HORS_ASS"),
        TAUX_NOM_HORS_ASS("TAUX_NOM_HORS_ASS"),
        TAUX_EN_VIGUEUR("TAUX_EN_VIGUEUR"),
        RESERVE_UTIL("RESERVE_UTIL"),
        RESERVE_DISPO("RESERVE_DISPO"),
        RESERVE_AUTO("RESERVE_AUTO"),
        RESERVE_MAXIMUM("RESERVE_MAXIMUM"),
        MONTANT_UTIL("MONTANT_UTIL"),
        MONTANT_DISPO("MONTANT_DISPO"),
        MONTANT_AUTO("MONTANT_AUTO"),
        PROCHAINE_ECHEANCE("PROCHAINE_ECHEANCE"),
        JOUR_ECHEANCE("JOUR_ECHEANCE"),
        PERIODICITE_PREL("PERIODICITE_PREL"),
        COMPTE_PREL("COMPTE_PREL"),
        PERIODICITE_VERS("PERIODICITE_VERS"),
        FISCALITE("FISCALITE"),
        EPARGNE_SOLIDAIRE("EPARGNE_SOLIDAIRE"),
        DERNIER_RELEVE("DERNIER_RELEVE"),
        CAPITAL_RESTANT_DU("CAPITAL_RESTANT_DU"),
        MONTANT_PRET("MONTANT_PRET"),
        DUREE_PRET("DUREE_PRET"),
        DATE_FIN("DATE_FIN"),
        CARTE_N_CPT_DEB("CARTE_N_CPT_DEB"),
        CARTE_TYPE_DEB("CARTE_TYPE_DEB"),
        CARTE_J_DEB("CARTE_J_DEB"),
        CARTE_CAP_PMENT("CARTE_CAP_PMENT"),
        CARTE_CAP_RET_MOD("CARTE_CAP_RET_MOD"),
        CARTE_CAP_RET_GLOB("CARTE_CAP_RET_GLOB"),
        CARTE_E_CART("CARTE_E_CART"),
        ALTERNA_N_CPT_ASS("ALTERNA_N_CPT_ASS"),
        ALTERNA_N_CB_ALT("ALTERNA_N_CB_ALT"),
        ALTERNA_N_CB_ASS("ALTERNA_N_CB_ASS"),
        ALTERNA_ASS_DIT("ALTERNA_ASS_DIT"),
        ALTERNA_ASS_PERTE_E("ALTERNA_ASS_PERTE_E"),
        ALTERNA_RYTHME_REMB("ALTERNA_RYTHME_REMB"),
        DATE_PROCHAIN_VER("DATE_PROCHAIN_VER"),
        EPARGNE_VERSEE("EPARGNE_VERSEE"),
        INTERET_ACQUIS("INTERET_ACQUIS"),
        PEL_PRIME_ETAT_CAPITALISEE("PEL_PRIME_ETAT_CAPITALISEE"),
        VER_EFFECTUE_DEPUIS("VER_EFFECTUE_DEPUIS"),
        PEA_TOTAL_VERS("PEA_TOTAL_VERS"),
        PEA_PLAFOND_VERS("PEA_PLAFOND_VERS"),
        PEA_PHASE_DESINVES("PEA_PHASE_DESINVES"),
        PEP_ARRIVE_A_ECHEANCE("PEP_ARRIVE_A_ECHEANCE"),
        PEP_PERIODICITE_RETRAIT("PEP_PERIODICITE_RETRAIT"),
        PEP_DATE_PROCHAIN_RETRAIT("PEP_DATE_PROCHAIN_RETRAIT"),
        PEP_RETRAIT_EFFECTUE_DEPUIS("PEP_RETRAIT_EFFECTUE_DEPUIS"),
        PEP_TAUX("PEP_TAUX"),
        SEPARATEUR("SEPARATEUR"),
        DATE("DATE"),
        TEXTE("TEXTE"),
        MONTANT("MONTANT"),
        TAUX("TAUX"),
        BOUTON("BOUTON");


        private String mType;

        CaracConfigEnumType(String pType) {
            mType = pType;
        }

        /**
         * Returns the code string; for example, ASV_DATE_001.getValue() gives ASV_Date_001. To go
         * from a code back to its constant, loop over values() and compare with this.
         */
        public String getValue() {
            return mType;
        }
    }
}
