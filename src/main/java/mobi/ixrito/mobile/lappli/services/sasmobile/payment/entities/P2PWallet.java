/*
 * Describes a user's wallet: preferred card alias, login, context and several text flags. Two
 * flags are read as booleans by comparing them with "O". The preferred alias is what the
 * characteristics entities match against their card lists to find the preferred card.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities;

import java.io.Serializable;

public class P2PWallet implements Serializable {
    private static final String ELIGIBLE_PSC = "O";
    private static final String DOSSIER_EXISTS = "O";
    private static final String NON_ELIGIBLE_PSC = "N";
    private static final String NON_DOSSIER_EXISTS = "N";


    private String isDossierExist;
    private String aliasCartePref;
    private String isPSC;
    private String isAnnuaire;
    private String context;
    private String login;

    /**
     * True only for exactly "O"; null, "N" or any other text gives false.
     */
    public boolean isEligiblePSC() {
        if (isPSC != null) {
            return isPSC.equals(ELIGIBLE_PSC);
        } else {
            return false;
        }
    }

    public String getAliasCartePref() {
        return aliasCartePref;
    }

    public String getContext() {
        return context;
    }

    public String  getIsPSC() {
        return isPSC;
    }

    public String getLogin() {
        return login;
    }

    /**
     * Returns the raw text flag rather than a boolean, and nothing in the class assigns it.
     */
    public String isAnnuaire() {
        return isAnnuaire;
    }

    /**
     * Calling equals on the constant makes a null flag give false without a separate null check.
     */
    public boolean isDossierExists() {
        return DOSSIER_EXISTS.equals(isDossierExist);
    }

    public void setAliasCartePref(String aliasCartePref) {
        this.aliasCartePref = aliasCartePref;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Stores the raw text, which isDossierExists later compares with "O".
     */
    public void setDossierExists(String isDossierExist) {
        this.isDossierExist = isDossierExist;
    }

    public void setIsPSC(String isPSC) {
        this.isPSC = isPSC;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
