/*
 * Holds a response "donnees" block: Jackson fills mJwtToken from "jetonJwt" and mLogin from
 * "login", and the two getters hand them back unchanged, null when a key is missing.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceReactivation.validateChangePin;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class ValidateChangePinDonneesEntity extends AbstractEntity {

    @JsonProperty("jetonJwt")
    private String mJwtToken;

    @JsonProperty("login")
    private String mLogin;

    public String getJwtToken() {
        return mJwtToken;
    }

    public String getLogin() {
        return mLogin;
    }

}
