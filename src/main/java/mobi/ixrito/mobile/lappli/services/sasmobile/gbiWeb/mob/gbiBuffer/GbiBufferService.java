/*
 * Sends queued actions, stored as JSON strings, to the buffer endpoint in a single GET, packed
 * into one Base64 parameter built in the constructor.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiBuffer;

import android.util.Base64;

import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.persistence.db.gdb.DBBufferEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiBufferService extends GbiWebMobService {

    //region CONSTRUCTORS
    public GbiBufferService(final ServiceListener listener, final List<DBBufferEntity> jsonActionsAsStrings) {
        super(listener);

        setUiErrorsManagedByService(false);

        // Builds {"actions":[a,b]} by joining each entity's JSON action with commas and no
        // trailing comma; an empty list yields {"actions":[]}. Each stored string must already be
        // valid JSON for the array to parse.
        final StringBuilder actions = new StringBuilder();
        actions.append("{\"actions\":[");

        for (int i = 0; i < jsonActionsAsStrings.size(); i++) {
            actions.append(jsonActionsAsStrings.get(i).getJsonAction());
            if (i < jsonActionsAsStrings.size() - 1) {
                actions.append(',');
            }
        }
        actions.append("]}");
        LogHelper.logVerbose("b64_buffer before b64 encoding : " + actions.toString());
        // NO_WRAP keeps the Base64 text on one line so it travels as a single parameter; getBytes
        // uses the platform default charset.
        addParameter("b64_buffer", Base64.encodeToString(actions.toString().getBytes(), Base64.NO_WRAP));
    }
    //endregion

    //region GETTERS AND SETTERS
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Appends to the parent's list instead of replacing it.
        ArrayList<Class<?>> retour = super.getResponseBodyClass();

        retour.add(GbiBufferResponse.class);

        return retour;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-buffer.json";
    }
    //endregion
}
