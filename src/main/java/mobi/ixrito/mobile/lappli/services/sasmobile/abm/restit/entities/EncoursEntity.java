/*
 * Pairs a technical service identifier with an amount held in a MontantEntity. Any JSON property
 * without a matching field goes to handleUnknown, whose empty body drops it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class EncoursEntity extends AbstractEntity implements Serializable {

    private String idPrestaTech;
    private MontantEntity montant;

    public String getIdPrestaTech() {
        return idPrestaTech;
    }

    public MontantEntity getMontant() {
        return montant;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }
}
