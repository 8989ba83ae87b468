/*
 * Sends the ids, labels and order of exactly five watch lists in one modification request and
 * reports the outcome to the listener. The constructor flattens the entity list into numbered JSON
 * keys and adds the serialised string as the "json" parameter. getResponseBodyClass registers
 * WatchListModifResponse. The success handler either forwards the reply or raises a generic
 * technical error that asks to go back.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListModif;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEListOverviewEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchListModifService extends AbstractGTWService {

    private static final String ID_WL = "idwl";
    private static final String LABEL_WL = "labelwl";
    private static final String ORDER_WL = "orderwl";
    private static final int NB_ITEMS_TO_UPDATE = 5;

    /**
     * Instantiates a new watch list modification service.
     *
     * @param listener    the listener
     * @param udpateEntityList a List of entity to update
     */
    public WatchListModifService(final ServiceListener listener, final List<SEListOverviewEntity> udpateEntityList) {
        super(listener);
        // With any size other than five, only an error is logged and no "json" parameter is added
        // at all.
        if ( udpateEntityList.size() != NB_ITEMS_TO_UPDATE ) {
            LogHelper.logError("List must have " + NB_ITEMS_TO_UPDATE + " items.");
        } else {
            final JSONObject jsonAction = new JSONObject();
            final JSONObject jsonObject = new JSONObject();
            try {
                // Keys are numbered from 1. For example, the second entity yields idwl2, labelwl2
                // and orderwl2.
                for ( int i = 0; i < udpateEntityList.size(); i++ ) {
                    try {
                        jsonObject.put(ID_WL + (i + 1), udpateEntityList.get(i).getId());
                        jsonObject.put(LABEL_WL + (i + 1), udpateEntityList.get(i).getLabel());
                        String order = String.valueOf(udpateEntityList.get(i).getRank());
                        // An empty or "-1" rank falls back to the 1-based position. For example,
                        // the third entity with rank -1 gets orderwl3 = "3".
                        if ("".equals(order) || order.equals("-1")) {
                            order = Integer.toString(i + 1);
                        }
                        jsonObject.put(ORDER_WL + (i + 1), order);
                    } catch (final JSONException e) {
                    }
                }
                jsonAction.put("stockExchangeWatchListModifAction", jsonObject);
            } catch (final JSONException e) {
            }


            // Passed as a JSON string rather than as a request object, so it carries exactly the
            // numbered keys built above.
            addParameter("json", jsonAction.toString());
        }
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {

        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(WatchListModifResponse.class);
        return list;
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, final Holder<Object> result) {
        // Parent handling runs first; other result types get only that handling.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof WatchListModifResponse) {
            final WatchListModifResponse response = (WatchListModifResponse) result.get();
            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);

            } else if ("nok".equals(response.getCommun().getStatut())
                    || "dib_ko".equals(response.getCommun().getStatut()) || "gen_tech".equals(response.getCommun().getStatut())) {
                // On "nok", "dib_ko" or "gen_tech", the generic technical error is specialised so
                // that mustGoBack returns true. Any other status dispatches nothing here.
                final AbstractSGError error = new ErrStockGenericErrTech() {
                    @Override
                    public boolean mustGoBack() {
                        return true;
                    }
                };
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
