/*
 * Pairs an accounting-view label with its amount. Both are read from JSON as strings, so callers
 * must parse the amount themselves.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiReportConsolidateData.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsolidateDataAccountingViewDTO {

    @JsonProperty("vueComptable")
    private String mAccountingView;

    @JsonProperty("montant")
    private String mAmount;


    public String getAccountingView() {
        return mAccountingView;
    }

    public String getAmount() {
        return mAmount;
    }
}
