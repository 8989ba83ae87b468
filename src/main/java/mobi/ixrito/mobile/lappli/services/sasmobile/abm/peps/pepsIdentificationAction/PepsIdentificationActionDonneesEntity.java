/*
 * Holds the transaction identifier read from the JSON field idTransactionSea and exposes it
 * read-only through its getter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.peps.pepsIdentificationAction;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PepsIdentificationActionDonneesEntity {

    @JsonProperty("idTransactionSea")
    private String mSeaTransactionId;

    /**
     * Retourne la valeur de mSeaTransactionId.
     * @return String
     */
    public String getSeaTransactionId() {
        return mSeaTransactionId;
    }

}
