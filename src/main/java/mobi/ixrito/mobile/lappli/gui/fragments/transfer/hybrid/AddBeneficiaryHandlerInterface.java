/*
 * Adds two callbacks for this page to the shared JavaScript ones: showing an OOB transaction from
 * JSON data, and going back to transfer entry.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavaScriptHandlerInterface;

import org.json.JSONObject;

public interface AddBeneficiaryHandlerInterface extends JavaScriptHandlerInterface {

    void displayOOBTransaction (JSONObject pJsonData);
    void backToTransfer ();


}
