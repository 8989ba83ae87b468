/*
 * Builds the JSON body for a server-side event by adding user, device, app and timestamp data to
 * the event's own JSON object, then returns that object as a string.
 */
package com.zentatix.lib.serverside;

import com.zentatix.lib.core.ETCConsentState;
import com.zentatix.lib.core.TCLogger;
import com.zentatix.lib.core.TCUser;
import com.zentatix.lib.core.TCUtils;
import com.zentatix.lib.serverside.events.base.TCEvent;
import com.zentatix.lib.serverside.schemas.TCApp;
import com.zentatix.lib.serverside.schemas.TCDevice;

import org.json.JSONObject;

public class TCPostData {
  public static String getPostParameters(TCEvent event, ETCConsentState consentState) {
    JSONObject jsonObject = event.getJsonObject();
    try {
      // If "context" is missing this throws before any field is added. The catch logs at level 6
      // and the event JSON is still returned without those fields.
      JSONObject jsonContext = jsonObject.getJSONObject("context");
      if (consentState == ETCConsentState.WAITING_FOR_CONSENT) {
        // While consent is pending, the user field holds a quoted placeholder string instead of
        // the TCUser data.
        jsonObject.put("user", "\"{waiting_for_consent}\"");
      } else {
        jsonObject.put("user", TCUser.getInstance().getJsonObject());
      }
      jsonContext.put("device", TCDevice.getInstance().getJsonObject());
      jsonContext.put("app", TCApp.getInstance().getJsonObject());
      // The timestamp is read from the #TC_CURRENT_CALL_MS# predefined variable and converted to a
      // double.
      jsonContext.put("event_timestamp", TCUtils.stringToPreciseDouble(TCPredefinedVariables.getInstance().getData("#TC_CURRENT_CALL_MS#")));
    } catch (Exception e) {
      TCLogger.getInstance().logMessage("Error forming post parameters: " + e.getMessage(), 6);
    }
    return jsonObject.toString();
  }
}
