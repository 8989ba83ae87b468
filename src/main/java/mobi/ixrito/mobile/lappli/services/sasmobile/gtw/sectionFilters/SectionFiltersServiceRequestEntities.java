package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters;

import java.io.Serializable;

/**
 * The section filter action's content: the device's OS name and version, for which the gateway
 * gives the section messages.
 */
public class SectionFiltersServiceRequestEntities implements Serializable {

    private String osName;

    private String osVersion;

    public SectionFiltersServiceRequestEntities(String osName, String osVersion) {
        this.osName = osName;
        this.osVersion = osVersion;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }
}
