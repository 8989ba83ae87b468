package mobi.ixrito.mobile.lappli.exceptions;

/**
 * Base of the app's own checked exceptions.
 */
public class SGMobileException extends Exception {

    private static final long serialVersionUID = 1L;

    public SGMobileException() {
        super();
    }
}
