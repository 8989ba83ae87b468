package mobi.ixrito.mobile.lappli.services.sasmobile.payment.verifLoginPeps;

import java.io.Serializable;

/**
 * This class is responsible to model the body of the "Verif login Peps " Service request.
 */
public class VerifLoginPepsRequestEntity implements Serializable {

    /**
     * Login Peps.
     */
    private String a255_login;

    /**
     * Constructor.
     */
    public VerifLoginPepsRequestEntity(String a255_login) {
        // The only constructor takes the login, so this class has no no-argument constructor.
        this.a255_login = a255_login;
    }

    /***********
     * Getters *
     ***********/

    /**
     * @return the login
     */
    public String getA255_login() {
        return a255_login;
    }

    /***********
     * Setters *
     ***********/

    /**
     * @param a255_login the login to set
     */
    public void setA255_login(String a255_login) {
        // Replaces the value given at construction; null is stored as is.
        this.a255_login = a255_login;
    }

}
