/*
 * Carries read-only signing details: an already-sent flag, a send time split into hour, minute and
 * second, a duration in seconds, several string codes and an unavailability reason; handleUnknown
 * drops unknown JSON keys.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.signInfo;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class P2PGetSignInfoDonneesEntity {

    /**
     * A boolean, so it reads false when the value was never set.
     */
    private boolean already_sent;
    private String market_code;
    /**
     * The three time parts are ints, so an unset time reads as 0:0:0, the same as midnight.
     */
    private int sent_date_hh;
    private int sent_date_mm;
    private int sent_date_ss;
    private int duration_sec;
    private String ts;
    private String sign_proc;
    private String method;
    private String unavaibility_reason;

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // Do nothing
    }

    public int getDurationSec() {
        return duration_sec;
    }

    /**
     * Returns market_code under the name getMarkekCode, which callers must use as spelled.
     */
    public String getMarkekCode() {
        return market_code;
    }

    public String getMethod() {
        return method;
    }

    public int getSentDateHH() {
        return sent_date_hh;
    }

    public int getSentDateMM() {
        return sent_date_mm;
    }

    public int getSentDateSS() {
        return sent_date_ss;
    }

    public String getSignProc() {
        return sign_proc;
    }

    public String getTs() {
        return ts;
    }

    public boolean isAlreadySent() {
        return already_sent;
    }

    public String getUnavaibilityReason() {
        return unavaibility_reason;
    }
}
