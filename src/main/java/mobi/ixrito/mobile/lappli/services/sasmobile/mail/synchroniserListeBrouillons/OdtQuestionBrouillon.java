package mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons;

import java.io.Serializable;

/**
 * One local draft the app asks the server about: its server id and the date and hour it was
 * saved at.
 */
public class OdtQuestionBrouillon implements Serializable {

    private String b64EIdMsg;
    private String a100Date;
    private String a100Heure;

    public String getB64EIdMsg() {
        return b64EIdMsg;
    }

    public void setB64EIdMsg(String b64EIdMsg) {
        this.b64EIdMsg = b64EIdMsg;
    }

    public String getA100Date() {
        return a100Date;
    }

    public void setA100Date(String a100Date) {
        this.a100Date = a100Date;
    }

    public String getA100Heure() {
        return a100Heure;
    }

    public void setA100Heure(String a100Heure) {
        this.a100Heure = a100Heure;
    }
}
