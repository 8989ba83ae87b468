/*
 * JSON reply of the keyboard call. The common status part comes from SasMobServiceResponse, and
 * the "donnees" payload is kept with a setter and serialVersionUID for Java serialization.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Response service for GenUIService
 *
 */
public class GenUIResponse extends SasMobServiceResponse implements Serializable{
    private static final long serialVersionUID = 1L;

    private GenUIDonneesEntity donnees;

    public GenUIDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(GenUIDonneesEntity donnees) {
        this.donnees = donnees;
    }
}
