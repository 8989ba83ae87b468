package mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceActivation;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

/**
 * <p/>
 * This class was created to model the "donnees" bloc response returned by the call "activation/deactivation du service HCE"
 */
public class HceActivationDonneesEntity extends AbstractEntity {

    /**
     * Jackson fills this private field from "jetonJwt" without a setter; null when the key is
     * absent.
     */
    @JsonProperty("jetonJwt")
    private String jwtToken;

    public String getJwtToken() {
        return jwtToken;
    }
}
