/*
 * Holds a response "donnees" block whose single "context" key Jackson binds into mContext, read
 * back through getContext and null if absent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceReactivation.preChangePin;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class PreChangePinDonneesEntity extends AbstractEntity {

    @JsonProperty("context")
    private String mContext;

    public String getContext() {
        return mContext;
    }
}
