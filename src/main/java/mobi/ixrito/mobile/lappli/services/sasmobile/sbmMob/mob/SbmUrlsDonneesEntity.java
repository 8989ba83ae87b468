/*
 * Jackson reads the response's "services" object into an SbmUrlsServicesEntity, and getServiceUrls
 * returns null when that key is missing.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class SbmUrlsDonneesEntity extends AbstractEntity {

    @JsonProperty("services")
    private SbmUrlsServicesEntity mServiceUrls;

    public SbmUrlsDonneesEntity() {
    }

    public SbmUrlsServicesEntity getServiceUrls() {
        return mServiceUrls;
    }

}
