/*
 * Same shape as SbmUrlsDonneesEntity, except that Jackson reads "services" into
 * SbmUrlsAnonymeServicesEntity; getServiceUrls returns null when that key is absent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.anonyme;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class SbmUrlsAnonymeDonneesEntity extends AbstractEntity {

    @JsonProperty("services")
    private SbmUrlsAnonymeServicesEntity mServiceUrls;

    public SbmUrlsAnonymeDonneesEntity() {
    }

    public SbmUrlsAnonymeServicesEntity getServiceUrls() {
        return mServiceUrls;
    }

}
