/*
 * Serializable request that carries two enrollment flags and a token for the push service. All
 * three values are set by the constructor and can be replaced later through the setters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.notification.services.push;

import java.io.Serializable;

public class EnrollmentPushServiceRequestEntities implements Serializable {

    private boolean isEnrolled;
    private boolean isGBIEnrolled;
    private String token;

    /**
     * Both booleans are positional: the plain enrollment flag comes before the GBI flag, so
     * swapping them still compiles.
     */
    public EnrollmentPushServiceRequestEntities(boolean isEnrolled, boolean isGBIEnrolled,String token) {
        this.isEnrolled = isEnrolled;
        this.isGBIEnrolled = isGBIEnrolled;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    public boolean isGBIEnrolled() {
        return isGBIEnrolled;
    }

    public void setEnrolled(boolean enrolled) {
        isEnrolled = enrolled;
    }

    public void setGBIEnrolled(boolean GBIEnrolled) {
        isGBIEnrolled = GBIEnrolled;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
