/*
 * Answers a wearable request by building a MeteoData snapshot and broadcasting it as JSON on the
 * /wear/meteo path through the given GoogleApiClient. If first access is not completed, handle
 * sends a snapshot that only asks the wearable to open the app. Otherwise it calls MeteoService,
 * and when the response's raison allows it, chains an OpeCompteService call. That call fills the
 * balance, pending, card and done-operation strings according to stored preference flags. Error
 * results and exceptions at either step end in an open-the-app snapshot. One MeteoData instance is
 * shared by both nested listeners and filled step by step before the broadcast.
 */
package mobi.ixrito.mobile.lappli.message.wear;

import android.content.Context;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;

import java.lang.ref.WeakReference;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentErrAutres;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentErrVersionApp;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentPasJeton;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentTiersDesactive;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesBloq;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesSusp;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentPasAccesBad;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGSEL;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.GenericUserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.JsonHelper;
import mobi.ixrito.mobile.lappli.helpers.ThemeHelper;
import mobi.ixrito.mobile.lappli.helpers.WearHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.message.wear.meteo.MeteoData;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo.MeteoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo.MeteoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte.OpeCompteOperationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte.OpeCompteResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte.OpeCompteService;

public final class MeteoHandler {

    /**
     * Only static members are used; the private constructor blocks instantiation.
     */
    private MeteoHandler() {
    }

    /**
     * Returns at once; results arrive later through the service listeners. The context is held
     * weakly, so callbacks check get() for null before reading string resources from it.
     */
    public static void handle(final MessageEvent messageEvent, final WeakReference<Context> context, final GoogleApiClient googleApiClient) {
        // Before first access is completed no service is called, and the else branch sends only
        // shouldOpenApp set to true.
        if (GenericUserInfoHelper.isFirstAccessCompleted()) {
            // Final so both anonymous listeners can capture it. It collects the gauge flags from
            // the meteo step and the amounts from the operations step.
            final MeteoData data = new MeteoData();
            new MeteoService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(AbstractService caller, final Object result) {
                    // A MeteoResponse is processed only while the client is connected and the
                    // context is alive. A MeteoResponse failing those checks falls through to the
                    // branches below, and the last branch sends nothing under the same conditions.
                    if (result instanceof MeteoResponse && googleApiClient != null && googleApiClient.isConnected() && context.get() != null) {

                        final MeteoResponse meteoResponse = (MeteoResponse) result;
                        // The raison code selects one of three outcomes: a hidden gauge, a
                        // disabled gauge with an open-app request, or the full operations fetch.
                        final String raison = ((MeteoResponse) result).getCommun().getRaison();
                        // "perso_masquee" sends a snapshot with only gaugeHidden set.
                        if (raison != null && raison.equals("perso_masquee")) {
                            data.setGaugeHidden(true);
                            WearHelper.broadcastMessage("/wear/meteo", JsonHelper.encode(data), googleApiClient);

                        } else if (raison != null && (raison.equals("plus_compte_restit") || raison.equals("pas_perso"))) {
                            // "plus_compte_restit" or "pas_perso" disables the gauge and asks the
                            // wearable to open the app.
                            data.setGaugeEnable(false);
                            data.setShouldOpenApp(true);
                            WearHelper.broadcastMessage("/wear/meteo", JsonHelper.encode(data), googleApiClient);

                        } else {
                            // Any other raison, including null, enables and shows the gauge and
                            // defers the broadcast until operations are loaded.
                            data.setGaugeEnable(true);
                            data.setGaugeHidden(false);

                            // The nested call starts only after MeteoService succeeds;
                            // meteoResponse stays captured for use in its callback.
                            new OpeCompteService(new ServiceListener() {
                                @Override
                                public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                                    if (result instanceof OpeCompteResponse && googleApiClient != null && googleApiClient.isConnected() && context.get() != null) {
                                        final OpeCompteResponse opeCompteResponse = (OpeCompteResponse) result;
                                        // Every flag in "sgmobile_prefs_name_3" defaults to false
                                        // when nothing is stored. Flag _3_1 only sets showBalance;
                                        // the balance amount is still sent below either way.
                                        if(SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_1", false)){
                                            data.setShowBalance(true);
                                        } else {
                                            data.setShowBalance(false);
                                        }
                                        // Flag _3_2 governs the pending entry. The signed amount
                                        // is added when present, the unavailable string when
                                        // absent, and the hidden string when the flag is off. Each
                                        // path adds exactly one entry.
                                        if(SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_2", false)){
                                            if(meteoResponse.getData().getAccountOutStanding() != null){
                                                data.getPendingOperationString().add(meteoResponse.getData().getAccountOutStanding().toSignedString());
                                            }else {
                                                data.getPendingOperationString().add(context.get().getString(R.string.fragment_home_pulldown_unavailable));
                                            }
                                        } else {
                                            data.getPendingOperationString().add(context.get().getString(R.string.fragment_home_pulldown_amount_hidden));

                                        }
                                        // The card entry is added only when the amount exists and
                                        // raison is not "plus_carte_restit". Otherwise the card
                                        // list gets no entry, unlike the pending and done lists.
                                        if(meteoResponse.getData().getCardOutStanding() != null
                                                && !"plus_carte_restit".equals(meteoResponse.getCommun().getRaison())){
                                            if(SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_0", false)){
                                                data.getOutstandingCardString().add(meteoResponse.getData().getCardOutStanding().toSignedString());
                                            } else {
                                                data.getOutstandingCardString().add(context.get().getString(R.string.fragment_home_pulldown_amount_hidden));
                                            }

                                        }
                                        // Flag _3_3 governs done operations. One signed amount is
                                        // added per operation when the list exists, the
                                        // no-operation string when it is null, and the hidden
                                        // string when the flag is off. An empty non-null list adds
                                        // nothing.
                                        if (opeCompteResponse != null) {
                                            if (SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_3", "sgmobile_prefs_name_3_3", false)) {
                                                if (opeCompteResponse.getData().getOperations() != null) {
                                                    for (OpeCompteOperationEntity amount : opeCompteResponse.getData().getOperations()) {
                                                        data.getDoneOperationsString().add(amount.getAmount().toSignedString());
                                                    }
                                                } else {
                                                    data.getDoneOperationsString().add(context.get().getString(R.string.fragment_home_pulldown_no_operation));
                                                }

                                            } else {
                                                data.getDoneOperationsString().add(context.get().getString(R.string.fragment_home_pulldown_amount_hidden));
                                            }
                                        }

                                        // Tells the wearable whether the phone currently uses
                                        // PrivateBankTheme.
                                        if (ThemeHelper.getCurrentTheme() == R.style.PrivateBankTheme) {
                                            data.setUsePrivateBankTheme(true);
                                        } else {
                                            data.setUsePrivateBankTheme(false);
                                        }

                                        // shouldOpenApp false marks a complete snapshot. The
                                        // balance date string is parsed with the pattern yyyyMMdd:
                                        // a four-digit year, then a two-digit month and day.
                                        data.setShouldOpenApp(false);
                                        data.setIdServiceTech(meteoResponse.getData().getIdServiceTech());
                                        data.setAmount(meteoResponse.getData().getAccountBalance().toSignedString());
                                        data.setDate(DateHelper.parseStringToDate(meteoResponse.getData().getDateAccountBalance(),"yyyyMMdd"));
                                        data.setPercent(meteoResponse.getData().getAccountPercentage());
                                        WearHelper.broadcastMessage("/wear/meteo", JsonHelper.encode(data), googleApiClient);
                                    }
                                }

                                // A failed operations call still sends the snapshot with the gauge
                                // already enabled and visible, plus shouldOpenApp set to true.
                                @Override
                                public void onServiceFinishWithException(AbstractService caller, Exception error) {
                                    if (googleApiClient != null && googleApiClient.isConnected() && context.get() != null) {
                                        data.setShouldOpenApp(true);
                                        WearHelper.broadcastMessage("/wear/meteo", JsonHelper.encode(data), googleApiClient);
                                    }
                                }
                            }).commit();
                        }

                    } else if(result instanceof ErrSasSGGeneric){
                        // A generic SAS error ends in the open-app snapshot.
                        data.setShouldOpenApp(true);
                        WearHelper.broadcastMessage("/wear/meteo", JsonHelper.encode(data), googleApiClient);

                    } else if(result instanceof ErrJetonAuthentTiersDesactive
                            || result instanceof ErrSasSGAuthentPasAccesBad
                            || result instanceof ErrSasSGAuthentAccesBloq
                            || result instanceof ErrSasSGAuthentAccesSusp
                            || result instanceof ErrJetonAuthentErrVersionApp
                            || result instanceof ErrJetonAuthentPasJeton
                            || result instanceof ErrJetonAuthentErrAutres
                            || result instanceof ErrSasSGSEL) {
                        // Authentication, access, version and SEL errors likewise send a snapshot
                        // with only shouldOpenApp set.
                        data.setShouldOpenApp(true);
                        WearHelper.broadcastMessage("/wear/meteo", JsonHelper.encode(data), googleApiClient);
                    } else if (googleApiClient != null && googleApiClient.isConnected() && context.get() != null) {
                        data.setShouldOpenApp(true);
                        WearHelper.broadcastMessage("/wear/meteo", JsonHelper.encode(data), googleApiClient);

                    }
                }

                @Override
                public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                    // A failed meteo call sends the open-app snapshot under the same connection
                    // and context checks.
                    if (googleApiClient != null && googleApiClient.isConnected() && context.get() != null) {
                        data.setShouldOpenApp(true);
                        WearHelper.broadcastMessage("/wear/meteo", JsonHelper.encode(data), googleApiClient);
                    }

                }
            }).commit();
        } else {
            // A fresh snapshot with only shouldOpenApp set, broadcast without checking the
            // client's connection.
            final MeteoData data = new MeteoData();
            data.setShouldOpenApp(true);
            WearHelper.broadcastMessage("/wear/meteo", JsonHelper.encode(data), googleApiClient);
        }
    }
}
