/*
 * Implements ComplexJsFragCallbacks with a shareTransfer that ignores its argument, for callers
 * that need a callback object but no share handling.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSShareTransferEntity;

/**
 * implémentation vide de ComplexJsFragCallbacks
 */
public class DummyComplexJsFragCallbacks implements ComplexJSWebViewFragment.ComplexJsFragCallbacks {
    @Override
    public void shareTransfer(JSShareTransferEntity shareTransferEntity) {
        // Aucune action
    }
}
