/*
 * Holds the current month's total spending read from JSON "depenses"; Jackson sets the private
 * field directly, leaving 0.0 when absent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiEddTotalDepensesMoisCourant;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GbiEddTotalDepensesMoisCourantDonneesEntity {

    @JsonProperty("depenses")
    private double mSpendings;

    public double getSpendings() {
        return mSpendings;
    }
}
