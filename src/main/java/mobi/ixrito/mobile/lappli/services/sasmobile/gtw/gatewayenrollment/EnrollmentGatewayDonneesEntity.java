/*
 * Holds a message and a type, both strings and read-only; the class itself never assigns either
 * field, so both getters return null unless something else fills them.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.gatewayenrollment;

/**
 * Entité de réception du service d'enrôlement
 *
 */
public class EnrollmentGatewayDonneesEntity {

    private String message;
    private String type;

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
