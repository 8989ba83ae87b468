package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSContextualMenuEntity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

/**
 * Implemented by web view fragments that can send the user back home. The JavaScript handler
 * (JavaScriptHandlerImpl) reaches its web page's fragment through the other members; a host
 * that shows no web page keeps the defaults, which do nothing.
 */
public interface WebViewFragmentInterface {

    void goToHome();

    default boolean checkIfStillAttached() {
        return false;
    }

    /**
     * Shows the dialog, whose buttons answer the fragment with requestCode.
     */
    default void showDialogFragment(AbstractDialogFragment dialog, int requestCode) {
    }

    /**
     * Shows the dialog even when another one is shown.
     */
    default void forceShow(AbstractDialogFragment dialog) {
    }

    default void changeVisibilityOnExitIcon(boolean visible) {
    }

    default void updateContextualMenu(JSContextualMenuEntity contextualMenu) {
    }

    default void requestStoragePermission() {
    }

    default void endWebview() {
    }

    default void callbackWebviewReady(Boolean isReady) {
    }

    default void webviewReady() {
    }

    default void webviewReadyAvailable(boolean isWebviewReadyAvailable) {
    }
}
