/*
 * Builds the watch's spending reply and broadcasts it on the spending wear path, sometimes at once
 * and sometimes later. handle fills the battery flags first, then either replies straight away
 * with openApp set or starts the month's spending service for the stored accounts. In the second
 * case the reply leaves from the service listener: on success it is filled with amounts and
 * display flags, and on a foreign result, a lost context or an exception only openApp is set. The
 * same SpendingData object is shared between handle and the listener.
 */
package mobi.ixrito.mobile.lappli.message.wear.spending;

import android.content.Context;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.helpers.GenericUserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.JsonHelper;
import mobi.ixrito.mobile.lappli.helpers.WearHelper;
import mobi.ixrito.mobile.lappli.message.wear.path.MessagePath;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiEddTotalDepensesMoisCourant.GbiEddTotalDepensesMoisCourantResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiEddTotalDepensesMoisCourant.GbiEddTotalDepensesMoisCourantService;

import mobi.ixrito.mobile.lappli.helpers.gdb.EddSettings;

/**
 * Answers the watch's "/handset/spending" on "/wear/spending": the spending envelope of the month,
 * what is spent of it and what remains (the month's spending on the envelope's accounts), with
 * the display settings of the envelope. Before first access, without an envelope, or when the
 * spending can't be had, the watch is asked to open the app.
 */
public final class SpendingMessageHandler {

    private SpendingMessageHandler() {
    }

    /**
     * Uses the French locale's currency format, so amounts read in euros with a decimal comma, for
     * example 12.5 as 12,50 €.
     */
    private static String amount(double value) {
        return NumberFormat.getCurrencyInstance(Locale.FRANCE).format(value);
    }

    public static void handle(final MessageEvent messageEvent, final WeakReference<Context> context, final GoogleApiClient googleApiClient) {
        final SpendingData data = new SpendingData();
        data.setBatteryActive(EddSettings.getActive());
        data.setBatteryDefault(EddSettings.getDisplayBatteryByDefault());
        // The battery flags are set before this check, so the early open-app reply carries them
        // too.
        if (!GenericUserInfoHelper.isFirstAccessCompleted() || !EddSettings.getActive()) {
            data.setOpenApp(true);
            WearHelper.broadcastMessage(MessagePath.SPENDING_WEAR, JsonHelper.encode(data), googleApiClient);
            return;
        }
        // The same array is passed to the service and gives the number of accounts in the reply.
        final String[] prestas = EddSettings.getPrestas().split(",");
        new GbiEddTotalDepensesMoisCourantService(new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
                // A null referent means the Context is gone; the watch is then asked to open the
                // app.
                if (result instanceof GbiEddTotalDepensesMoisCourantResponse && context.get() != null) {
                    double envelope = Double.parseDouble(EddSettings.getBalance());
                    double spending = ((GbiEddTotalDepensesMoisCourantResponse) result).getDonnees().getSpendings();
                    data.setOpenApp(false);
                    data.setNumberOfAccounts(prestas.length);
                    data.setEnvelope(amount(envelope));
                    data.setSpending(amount(spending));
                    data.setRemainingEnvelope(amount(envelope - spending));
                    // Remaining share of the envelope, clamped at 0: envelope 500 and spending 125
                    // give 75; spending 600 gives -20, clamped to 0; an envelope of 0 or less
                    // gives 0 and avoids dividing by zero.
                    data.setPercent(envelope > 0 ? (float) Math.max(0, (envelope - spending) * 100 / envelope) : 0);
                    data.setShowBalance(EddSettings.getDisplayBalance());
                    data.setShowEnvelope(EddSettings.getDisplayTotal());
                    data.setShowSpending(EddSettings.getDisplayDetail());
                } else {
                    data.setOpenApp(true);
                }
                WearHelper.broadcastMessage(MessagePath.SPENDING_WEAR, JsonHelper.encode(data), googleApiClient);
            }

            @Override
            public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                // A failed request sends the reply with openApp set, keeping the amounts empty.
                data.setOpenApp(true);
                WearHelper.broadcastMessage(MessagePath.SPENDING_WEAR, JsonHelper.encode(data), googleApiClient);
            }
        }, prestas).commit();
    }
}
