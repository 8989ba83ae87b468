/*
 * Holds the reply of the URL lookup: the inherited common status block and a payload exposed
 * through a getter only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

@SuppressWarnings("serial")
public class SbmUrlsResponse extends SasMobServiceResponse {


    private SbmUrlsDonneesEntity donnees;

    /*
     * GETTER
     */


    public SbmUrlsDonneesEntity getDonnees() {
        return donnees;
    }

}
