/*
 * A web view fragment holding one Callbacks listener: register replaces it, and unregister
 * restores a listener whose endWebView does nothing.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.ComplexJSWebViewFragment;

public class WebViewWithInterface extends ComplexJSWebViewFragment {

  public static interface Callbacks {
    public void endWebView();
  }

  /**
   * Per-instance default used at construction and by unregister.
   */
  private Callbacks sDummyCallbacks = new Callbacks() {

    @Override
    public void endWebView() {
      // Not implemented
    }
  };

  private Callbacks mCallbacks = sDummyCallbacks;

  public void register(Callbacks callbacks) {
      this.mCallbacks = callbacks;
  }

  public void unregister() {
      this.mCallbacks = sDummyCallbacks;
  }


}
