package mobi.ixrito.mobile.lappli.services.sasmobile.alerting.listeAlertes;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * The answer of the alerts list: one page of the customer's alerts.
 */
public class ListeAlertesResponse extends SasMobServiceResponse {

    @JsonProperty("donnees")
    private AlertDonneesEntity mData;

    public AlertDonneesEntity getData() {
        return mData;
    }
}
