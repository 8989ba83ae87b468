package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * response of the operation account service
 */

public class OpeCompteResponse extends SasMobServiceResponse {

    /**
     * Mapped from the "donnees" key. setData also lets it be set outside deserialization.
     */
    @JsonProperty("donnees")
    private OpeCompteDataEntity mData;

    /**
     *
     * @return the mData entity
     */
    public OpeCompteDataEntity getData() {
        return mData;
    }

    /**
     *
     * @param data the data entity
     */
    public void setData(OpeCompteDataEntity data) {
        this.mData = data;
    }
}
