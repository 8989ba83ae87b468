/*
 * Body type for the restit call: it adds the donnees payload to the common part that
 * SasMobServiceResponse supplies. The reason constants are meant to be compared with
 * getCommun().getRaison().
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.restit;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class RestitResponse extends SasMobServiceResponse {
    /**
     * RestitService tests this reason only, under both the ok and the nok status.
     */
    public static final String REASON_APPLI_DESACTIVEE = "appli_desactivee";
    public static final String REASON_CARTE_MASQUE = "carte_masque";
    public static final String REASON_COMPTE_MASQUE = "compte_masque";
    public static final String REASON_COMPTE_CARTE_MASQUE = "compte_carte_masque";
    public static final String REASON_AUCUNE_PERSO = "aucune_perso";

    //***********************
    //VARIABLES
    private RestitDonneesEntity donnees;

    //***********************
    //GETTER
    public RestitDonneesEntity getDonnees() {
        return donnees;
    }
}
