/*
 * Describes one advisor returned in the interlocutor list: identity, role label, bank and branch
 * codes, phone number and two flags, all read-only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListerInterlocuteurs;

import java.io.Serializable;

public class OdtConseillerEntity implements Serializable {
    private String civilite;
    private String idConseiller;
    private String libelleFonction;
    private String codeBanque;
    private String codeGuichet;
    private String prenom;
    private String nom;
    private String numeroTelephone;
    private String libelle;
    /**
     * Both booleans are false unless the parsed response sets them.
     */
    private boolean agenceDirect;
    private boolean suiviPrincipal;
    private String agence;


    public String getLibelleFonction() {
        return libelleFonction;
    }

    public String getCodeBanque() {
        return codeBanque;
    }

    /**
     * Reads numeroTelephone under a shorter getter name, so renaming the field must keep this
     * getter in step.
     */
    public String getNumTelephone() {
        return numeroTelephone;
    }

    public boolean isSuiviPrincipal() {
        return suiviPrincipal;
    }

    public String getCivilite() {
        return civilite;
    }

    public String getCodeGuichet() {
        return codeGuichet;
    }

    public String getAgence() {
        return agence;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getNom() {
        return nom;
    }

    public String getIdConseiller() {
        return idConseiller;
    }

    /**
     * Uses a get prefix rather than is for this boolean, unlike isSuiviPrincipal.
     */
    public boolean getAgenceDirect() {
        return agenceDirect;
    }

    public String getLibelle() {
        return libelle;
    }
}
