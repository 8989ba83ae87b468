/*
 * Holds one service's balance figures as Jackson maps them from a JSON object, each private field
 * bound to its key by @JsonProperty. With no setters, Jackson writes the annotated fields
 * directly, and callers only read them through the getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * Meteo instant Balance data entity
 */
public class MeteoInstantBalanceDataEntity {

    @JsonProperty("idPrestation")
    private String mIdService;

    @JsonProperty("idPrestationTech")
    private String mIdServiceTech;

    @JsonProperty("libellePrestation")
    private String mLabelService;

    /**
     * Object-typed fields stay null when their key is absent, so callers must check each amount
     * before use.
     */
    @JsonProperty("soldeCav")
    private MontantEntity mAccountBalance;

    @JsonProperty("soldeCavInstantane")
    private MontantEntity mAccountInstantBalance;

    /**
     * Kept as the raw JSON string; no date parsing happens here, so whatever format the server
     * sends passes through.
     */
    @JsonProperty("dateSoldeCav")
    private String mDateAccountBalance;

    /**
     * The int fields stay 0 when their key is absent. A real 0 cannot be told apart from a missing
     * value.
     */
    @JsonProperty("indexCav")
    private int mAccountPercentage;

    @JsonProperty("indexCavInstantane")
    private int mAccountInstantPercentage;

    @JsonProperty("tendanceCav")
    private int mAccountPropension;

    @JsonProperty("encoursCompte")
    private MontantEntity mAccountOutStanding;

    @JsonProperty("encoursCarte")
    private MontantEntity mCardOutStanding;

    public String getIdService() {
        return mIdService;
    }

    public String getIdServiceTech() {
        return mIdServiceTech;
    }

    public String getLabelService() {
        return mLabelService;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public MontantEntity getAccountBalance() {
        return mAccountBalance;
    }

    public MontantEntity getAccountInstantBalance() {
        return mAccountInstantBalance;
    }

    public String getDateAccountBalance() {
        return mDateAccountBalance;
    }

    public int getAccountPercentage() {
        return mAccountPercentage;
    }

    public int getAccountInstantPercentage() {
        return mAccountInstantPercentage;
    }

    public int getAccountPropension() {
        return mAccountPropension;
    }

    public MontantEntity getAccountOutStanding() {
        return mAccountOutStanding;
    }

    /**
     * Null when encoursCarte was missing from the JSON, like the other amount getters.
     */
    public MontantEntity getCardOutStanding() {
        return mCardOutStanding;
    }
}
