/*
 * Response body whose payload arrives as an encrypted string in donnees, with the other response
 * fields inherited from SasMobServiceResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.encryption;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class EncryptedResponse extends SasMobServiceResponse implements Serializable, Cloneable {

    //============================================================================================
    // DATA
    //============================================================================================

    /** Encrypted data */
    private String donnees;

    //============================================================================================
    // AUTRES ACCESSEURS
    //============================================================================================

    public String getDonnees() {
        // Returns the encrypted text as received; no decryption happens in this class.
        return donnees;
    }

    public void setDonnees(String pDonnees) {
        donnees = pDonnees;
    }

    //============================================================================================
    // INTERFACE Clonable
    //============================================================================================

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Public so that callers can copy the response; the copy is whatever the superclass clone
        // produces.
        return super.clone();
    }
}
