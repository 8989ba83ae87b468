package mobi.ixrito.mobile.lappli.services.sasmobile.payment.verifLoginPeps;

import java.io.Serializable;

/**
 * This class is responsible to model the response of the "Verif login Peps " Service request.
 */
public class VerifLoginPepsResponseEntity implements Serializable {

    /**
     * Constructor.
     */
    public VerifLoginPepsResponseEntity() {

    }
}
