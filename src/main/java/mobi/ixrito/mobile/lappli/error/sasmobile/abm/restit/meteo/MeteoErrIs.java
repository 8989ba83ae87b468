package mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.meteo;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

/**
 * affichage de l'erreur réduit au minimum (i.e. pas de message)
 */
public class MeteoErrIs extends AbstractISError {

    /**
     * Together with the empty message and the false go-back flag, this keeps the error silent,
     * with no popup, no text and no navigation.
     */
    @Override
    public boolean mustDisplayDefaultPopup() {
        return false;
    }

    @Override
    public String message() {
        // This returns an empty string, not null as the action errors do.
        return "";
    }

    @Override
    public boolean mustGoBack() {
        return false;
    }
}
