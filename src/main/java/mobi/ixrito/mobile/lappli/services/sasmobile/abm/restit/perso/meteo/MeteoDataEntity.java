/*
 * Holds the data block of a meteo reply: two integer indicators for the account, its balance with
 * the balance date, account and card outstanding amounts, and the service identifiers and label.
 * Jackson writes each private field from the JSON key named in its @JsonProperty annotation. The
 * class offers getters only, with no setters or checks on the values.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * data of meteo service
 */

public class MeteoDataEntity {

    /**
     * This is an int, so a reply without indexCav leaves it at 0, which cannot be told apart from
     * a 0 that was actually sent; the same holds for tendanceCav below.
     */
    @JsonProperty("indexCav")
    private int              mAccountPercentage;

    @JsonProperty("tendanceCav")
    private int              mAccountPropension;

    @JsonProperty("soldeCav")
    private MontantEntity    mAccountBalance;

    /**
     * Kept as the raw string from dateSoldeCav; no date parsing happens here.
     */
    @JsonProperty("dateSoldeCav")
    private String           mDateAccountBalance;

    @JsonProperty("encoursCompte")
    private MontantEntity    mAccountOutStanding;

    @JsonProperty("encoursCarte")
    private MontantEntity    mCardOutStanding;

    @JsonProperty("idPrestation")
    private String           mIdService;

    @JsonProperty("idPrestationTech")
    private String           mIdServiceTech;

    @JsonProperty("libellePrestation")
    private String           mLabelService;

    /**
     * 
     * @return the percentage
     */
    public int getAccountPercentage() {
        return mAccountPercentage;
    }

    /**
     * 
     * @return the propension
     */
    public int getAccountPropension() {
        return mAccountPropension;
    }

    /**
     * 
     * @return the accountBalance
     */
    public MontantEntity getAccountBalance() {
        return mAccountBalance;
    }

    public String getDateAccountBalance() {
        return mDateAccountBalance;
    }

    /**
     * 
     * @return the accountOutStanding
     */
    public MontantEntity getAccountOutStanding() {
        return mAccountOutStanding;
    }

    /**
     * 
     * @return the cardOutStanding
     */
    public MontantEntity getCardOutStanding() {
        return mCardOutStanding;
    }

    /**
     * 
     * @return the idService
     */
    public String getIdService() {
        return mIdService;
    }

    /**
     * 
     * @return the idPrestaTech
     */
    public String getIdServiceTech() {
        return mIdServiceTech;
    }

    /**
     * 
     * @return the labelService
     */
    public String getLabelService() {
        return mLabelService;
    }
}
