/*
 * Receives calls from the add-beneficiary web page through the JavaScript bridge and routes each
 * one either to the shared parent handler or to this page's own callbacks. A method name is
 * matched against the page's enum, and unknown names go to the parent. Known names have their JSON
 * parsed and run on the UI thread of the fragment's activity, unless that activity is gone or
 * finishing. The callbacks object must be an AddBeneficiaryFragment, because its activity is
 * reached through a cast.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid;

import android.webkit.JavascriptInterface;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavaScriptHybridHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBeneficiaryHandler extends JavaScriptHybridHandler {


    /**
     * The same object given to the parent, kept with the page-specific type so
     * displayOOBTransaction and backToTransfer can be called.
     */
    private AddBeneficiaryHandlerInterface mJSCallbacks;


    public AddBeneficiaryHandler(AddBeneficiaryHandlerInterface pJSCallbacks) {
        // Any other implementation of the interface throws ClassCastException here.
        super(pJSCallbacks, false, ((AddBeneficiaryFragment) pJSCallbacks).getActivity());

        mJSCallbacks = pJSCallbacks;
    }

    /**
     * JavaScript method names this page handles itself; the JSON name is null for all three.
     */
    public enum JSMethodNameAddBeneficiaryEnum {
        IS_ENROLLED("estEnrole", null),
        SIGN_OOB("signatureOOBV", null),
        BACK_TRANSFER("retourSaisieVirement", null);

        private String mMethodName;
        private String mJsonName;

        JSMethodNameAddBeneficiaryEnum(String pMethodName, String pJsonName) {
            mMethodName = pMethodName;
            mJsonName = pJsonName;
        }

        public String getMethodName() {
            return mMethodName;
        }

        public String getJsonName() {
            return mJsonName;
        }

        /**
         * Linear search by exact, case-sensitive name. It returns null when nothing matches, which
         * sends the call to the parent.
         */
        public static JSMethodNameAddBeneficiaryEnum getEnumForMethodName(String pMethodName) {
            for (JSMethodNameAddBeneficiaryEnum lEnum : JSMethodNameAddBeneficiaryEnum.values()) {
                if (lEnum.getMethodName().equals(pMethodName)) {
                    return lEnum;
                }
            }

            return null;
        }
    }


    @Override
    @JavascriptInterface
    public void callFromJavaScript(String pMethodName, String pJsonData) {
        final JSMethodNameAddBeneficiaryEnum method = JSMethodNameAddBeneficiaryEnum.getEnumForMethodName(pMethodName);

        // The parent handles the shared methods; this page's own (which the parent also knows) are
        // handled here alone, so that each call is done once.
        if (method == null) {
            super.callFromJavaScript (pMethodName, pJsonData);
        } else {
            JSONObject jsonData = null;

            try {
                // Malformed JSON leaves jsonData null. Only SIGN_OOB uses it, and it passes that
                // null on.
                jsonData = new JSONObject(pJsonData);
            } catch (JSONException e) {
            }

            final JSONObject finalJsonData = jsonData;


            // Stops without acting when the fragment has no activity or it is finishing, since the
            // work below needs its UI thread.
            if (((AddBeneficiaryFragment)mJSCallbacks).getActivity () == null || ((AddBeneficiaryFragment)mJSCallbacks).getActivity ().isFinishing ()) {
                return;
            }

            ((AddBeneficiaryFragment)mJSCallbacks).getActivity ().runOnUiThread (new Runnable() {
                @Override
                public void run() {
                    switch (method) {
                        case IS_ENROLLED:
                            // Answered at once with a fixed "true" event back to the page.
                            mJSCallbacks.sendJSEvent ("estEnroleReussie", "true");
                            break;

                        case SIGN_OOB:
                            mJSCallbacks.displayOOBTransaction (finalJsonData);
                            break;

                        case BACK_TRANSFER:
                            mJSCallbacks.backToTransfer ();
                            break;
                    }
                }
            });
        }
    }
}
