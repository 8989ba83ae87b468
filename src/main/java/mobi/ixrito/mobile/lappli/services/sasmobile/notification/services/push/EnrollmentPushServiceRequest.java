/*
 * A serializable holder for one EnrollmentPushServiceRequestEntities value, set in the constructor
 * and read back through its getter. EnrollmentPushService builds it and passes it as its "json"
 * parameter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.notification.services.push;

import java.io.Serializable;

/**
 * Request POJO
 */
public class EnrollmentPushServiceRequest implements Serializable {


    //--------------------------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------------------------

    public EnrollmentPushServiceRequest(EnrollmentPushServiceRequestEntities enrollmentAction) {
        // The reference is stored as given, with no null check.
        this.enrollmentAction = enrollmentAction;
    }
    //--------------------------------------------------------------------------------------------
    // Getter
    //--------------------------------------------------------------------------------------------
    public EnrollmentPushServiceRequestEntities getEnrollmentAction() {
        // Returns the instance passed in at construction. There is no setter, so this value stays
        // fixed for the life of the request.
        return enrollmentAction;
    }
    //--------------------------------------------------------------------------------------------
    // Attributes
    //--------------------------------------------------------------------------------------------

    private EnrollmentPushServiceRequestEntities enrollmentAction;

}
