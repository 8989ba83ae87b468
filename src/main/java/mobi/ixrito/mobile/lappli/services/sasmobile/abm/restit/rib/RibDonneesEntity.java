/*
 * Carries the data of a RIB reply, all as strings: holder civility, agency name and address parts,
 * bank and office codes, account number, key, BIC and IBAN. Jackson fills the private fields from
 * the JSON keys named in the @JsonProperty annotations. The class exposes them through getters
 * only, with no setters or checks.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.rib;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class RibDonneesEntity extends AbstractEntity {

    @JsonProperty("civiliteTitulaire")
    private String holderCivility;

    @JsonProperty("nomAgence")
    private String agencyName;

    @JsonProperty("codeGuichetGestionnaire")
    private String officeManagercode;

    @JsonProperty("rueAdresseAgence")
    private String agencyStreet;

    @JsonProperty("villeCodePostalAgence")
    private String agencyCity;

    /**
     * Filled from codePaysCleControleAgence as one string; this class does not split it.
     */
    @JsonProperty("codePaysCleControleAgence")
    private String agencyCountrie;

    @JsonProperty("codeBanque")
    private String bankCode;

    @JsonProperty("codeGuichetAgence")
    private String agencyOfficeCode;

    @JsonProperty("numeroCompte")
    private String accountNumber;

    @JsonProperty("cleRib")
    private String ribKey;

    @JsonProperty("bic")
    private String bic;

    /**
     * Holds the value sent under ibanFormate as received; nothing here formats or validates it.
     */
    @JsonProperty("ibanFormate")
    private String iban;

    public String getHolderCivility() {
        return holderCivility;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getOfficeManagercode() {
        return officeManagercode;
    }

    public String getAgencyStreet() {
        return agencyStreet;
    }

    public String getAgencyCity() {
        return agencyCity;
    }

    public String getAgencyCountrie() {
        return agencyCountrie;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getAgencyOfficeCode() {
        return agencyOfficeCode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getRibKey() {
        return ribKey;
    }

    public String getBic() {
        return bic;
    }

    public String getIban() {
        return iban;
    }
}
