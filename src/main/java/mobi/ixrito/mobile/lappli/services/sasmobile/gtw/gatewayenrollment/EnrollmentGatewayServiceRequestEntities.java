package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.gatewayenrollment;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWServiceRequestEntities;

/**
 * The terminal that enrols at the gateway: its model, its OS, the platform and the OS version,
 * sent inside the request's startupAction.
 */
public class EnrollmentGatewayServiceRequestEntities extends AbstractGTWServiceRequestEntities implements Serializable {

    private String terminal;
    private String os;
    private String platform;
    private String osVersion;

    public EnrollmentGatewayServiceRequestEntities(String terminal, String os, String platform, String osVersion) {
        this.terminal = terminal;
        this.os = os;
        this.platform = platform;
        this.osVersion = osVersion;
        this.name = "Enrollment Gateway";
    }
}
