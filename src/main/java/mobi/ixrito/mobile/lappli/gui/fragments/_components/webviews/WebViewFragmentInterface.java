package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

/**
 * Implemented by web view fragments that can send the user back home.
 */
public interface WebViewFragmentInterface {

    void goToHome();
}
