/*
 * One alert as read by Jackson. Each field carries an explicit @JsonProperty name equal to its
 * own, so renaming a field in Java keeps the same JSON key. The fields hold the category code,
 * label and pictogram, the type description and pictogram, a short description, the service label,
 * the effective-date timestamp and the read flag. The class is Serializable, so instances can go
 * into a Java serialization stream.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.alerting.listeAlertes.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

/**
 * Correspond au node listeAlertes dans la reponse du webservice listeAlertes
 */
public class AlertEntity extends AbstractEntity implements Serializable {
    @JsonProperty("codeCategTypeAlerte")
    private String codeCategTypeAlerte;

    @JsonProperty("descriptifCourtAlerte")
    private String descriptifCourtAlerte;

    @JsonProperty("descriptionTypeAlerte")
    private String descriptionTypeAlerte;

    /**
     * A primitive int, so a missing idAlerte leaves 0 rather than null.
     */
    @JsonProperty("idAlerte")
    private int idAlerte;

    @JsonProperty("libelleCategTypeAlerte")
    private String libelleCategTypeAlerte;

    @JsonProperty("libellePrestation")
    private String libellePrestation;

    @JsonProperty("pictoCategTypeAlerte")
    private String pictoCategTypeAlerte;

    @JsonProperty("pictoTypeAlerte")
    private String pictoTypeAlerte;

    /**
     * Kept as raw text; this class does not parse it into a date.
     */
    @JsonProperty("timestampDateEffetAlerte")
    private String timestampDateEffetAlerte;

    /**
     * A primitive boolean, so a missing topAlerteLue reads as false, which means unread.
     */
    @JsonProperty("topAlerteLue") // true= deja lu sinon non lu
    private boolean topAlerteLue;

    public String getCodeCategTypeAlerte() {
        return codeCategTypeAlerte;
    }

    public String getDescriptifCourtAlerte() {
        return descriptifCourtAlerte;
    }

    public String getDescriptionTypeAlerte() {
        return descriptionTypeAlerte;
    }

    public int getIdAlerte() {
        return idAlerte;
    }

    public String getLibelleCategTypeAlerte() {
        return libelleCategTypeAlerte;
    }

    public String getLibellePrestation() {
        return libellePrestation;
    }

    public String getPictoCategTypeAlerte() {
        return pictoCategTypeAlerte;
    }

    public String getPictoTypeAlerte() {
        return pictoTypeAlerte;
    }

    public String getTimestampDateEffetAlerte() {
        return timestampDateEffetAlerte;
    }

    public boolean isTopAlerteLue() {
        return topAlerteLue;
    }
}
