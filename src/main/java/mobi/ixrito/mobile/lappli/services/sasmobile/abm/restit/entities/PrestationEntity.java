/*
 * Serializable bean describing one account entry on top of CommonTransferAccountEntity: display
 * and action URLs, product and group codes, an eligibility code with its MontantEntity value, and
 * boolean flags. Public constants name the string codes for type, eligibility and detail kinds.
 * Besides its getters, only setCodeType can change state, and the any-setter absorbs JSON keys
 * that match no property.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * Prestation entity.
 */
public class PrestationEntity extends CommonTransferAccountEntity implements Serializable {

    public static final String PRESTA_TYPE_CEL = "CEL";
    public static final String PRESTA_TYPE_PEL = "PEL";

    /**
     * Single-letter eligibility codes; eligibilitePg is stored as a raw String, so matching
     * against them is plain string equality and an absent value stays null.
     */
    public static final String NO_ELIG = "N";
    public static final String ELIG_OK = "O";
    public static final String ELIG_INDISPO = "I";

    public static final String CONST_STRING_CDD = "DETAIL-CDD";
    public static final String CONST_STRING_CDD_MANY_CARD = "DETAIL-CDD2";
    public static final String CONST_STRING_CAR = "CAR";
    public static final String CONST_STRING_DETAIL = "DETAIL";

    public static final String STR_ASV = "ASV";
    public static final String STR_BRS = "BRS";

    private String detailURL;
    private String descrURL;
    private String urlwebview;
    private String dateSolde;
    private MontantEntity eligibilityPgValue;
    private String eligibilitePg;
    private String urlVirement;
    private String detailVue;
    private String libelleMenu;
    private String prestationType;
    private String urlModificationPEL;
    private boolean virementOK;
    private String codeProduit;
    private String codeSousProduit;
    private String codeType;
    private String codeGroupeBancaire;
    private boolean isASV;
    private boolean cumulable;
    private boolean opeCarteMsg;

    /**
     * Like every primitive boolean here, these two stay false when the source JSON omits them, so
     * absence reads the same as an explicit false.
     */
    private boolean isEligiblePrelevement;
    private boolean isEligibleRib;

    public String getDetailURL() { return this.detailURL; }


    public String getDescrURL() { return this.descrURL; }


    public String getDateSolde() { return this.dateSolde; }


    public boolean isCumulable() { return this.cumulable; }


    public String getEligibilitePg() { return this.eligibilitePg; }

    public String getCodeGroupeBancaire() { return this.codeGroupeBancaire; }

    public String getCodeProduit() { return this.codeProduit; }

    public String getCodeSousProduit() { return this.codeSousProduit; }

    public String getCodeType() { return this.codeType; }

    public String getDetailVue() { return this.detailVue; }

    public String getPrestationType() { return this.prestationType; }

    public String getUrlModificationPEL() { return this.urlModificationPEL; }

    public String getUrlVirement() { return this.urlVirement; }

    public boolean isOpeCarteMsg() { return opeCarteMsg; }

    public boolean isVirementOK() { return virementOK; }

    public String getLibelleMenu() { return this.libelleMenu; }

    public String getUrlwebview() { return this.urlwebview; }

    public MontantEntity getEligibilityPgValue() { return this.eligibilityPgValue; }

    public boolean isASV() {
        return this.isASV;
    }

    public boolean isEligiblePrelevement() {
        return isEligiblePrelevement;
    }
    public boolean isEligibleRib() {
        return isEligibleRib;
    }

    /**
     * Jackson routes each JSON property without a matching property here; the empty body discards
     * it, so unexpected keys never make deserialization fail.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
    }

    /**
     * Sole mutator declared in this class, letting callers adjust codeType after the entity has
     * been deserialized.
     */
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
}
