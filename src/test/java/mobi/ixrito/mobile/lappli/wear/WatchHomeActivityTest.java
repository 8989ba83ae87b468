/*
 * Checks what the watch's home screen shows for a meteo message from the phone, running under the
 * watch app's own application class. message builds a wearable MessageEvent that carries an object
 * as JSON. receive starts a new HomeActivity, hands it that event and drains the main looper so
 * the screen's updates are in place. The tests then read the balance, date, operation rows, card
 * area and loader from the layout.
 */
package mobi.ixrito.mobile.lappli.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.JsonHelper;
import mobi.ixrito.mobile.lappli.message.wear.meteo.MeteoData;

/** The watch app, under its own application: what it shows of the phone's "/wear/meteo" answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SGApplication.class)
public class WatchHomeActivityTest {

    /**
     * Only the path and the JSON data vary; the request id and source node are fixed values.
     */
    private static MessageEvent message(final String path, final Object data) {
        return new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                // Encoded anew from the given object on each call to getData.
                return JsonHelper.encode(data).getBytes();
            }

            @Override
            public String getSourceNodeId() {
                return "phone";
            }
        };
    }

    private static HomeActivity receive(MeteoData data) {
        // A fresh activity on each call, so nothing from an earlier message carries over.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.onMessageReceived(message("/wear/meteo", data));
        // Runs the updates the activity posted to the main thread, so the views hold the new
        // values before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theWatchShowsTheBalanceAndTheOperationsThePhoneSends() {
        MeteoData data = new MeteoData();
        data.setGaugeEnable(true);
        data.setShowBalance(true);
        data.setAmount("+1 250,00 €");
        Calendar date = Calendar.getInstance();
        date.set(2017, Calendar.MARCH, 31);
        data.setDate(date.getTime());
        data.setPercent(40);
        data.getPendingOperationString().add("-12,00 €");
        data.getDoneOperationsString().add("+30,00 €");
        data.getDoneOperationsString().add("-5,50 €");

        HomeActivity activity = receive(data);

        assertEquals("+1 250,00 €", ((TextView) activity.findViewById(R.id.activity_home_balance_textview)).getText().toString());
        // The date appears after a fixed heading and a line break, as day/month/two-digit year.
        assertEquals("SOLDE \n au 31/03/17", ((TextView) activity.findViewById(R.id.activity_home_date_textview)).getText().toString());
        LinearLayout rows = activity.findViewById(R.id.activity_home_layout_operations);
        // pending and done operations; no outstanding card amount was sent
        assertEquals(2, rows.getChildCount());
        // The second row holds the done operations, one child per amount sent.
        LinearLayout done = rows.getChildAt(1).findViewById(R.id.entry_home_pulldown_textview_amounts_layout);
        assertEquals(2, done.getChildCount());
        // Once data is shown, the loader is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.activity_home_loader).getVisibility());
    }

    @Test
    public void aHiddenBalanceIsClearedAndAnAnswerAskingToOpenTheAppShowsOnlyThatAction() {
        MeteoData hidden = new MeteoData();
        hidden.setShowBalance(false);
        HomeActivity activity = receive(hidden);
        // With the balance hidden, the amount field is empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.activity_home_balance_textview)).getText().toString());

        MeteoData openApp = new MeteoData();
        openApp.setShouldOpenApp(true);
        // A second, fresh activity; the hidden-balance answer does not carry into this one.
        activity = receive(openApp);

        LinearLayout card = activity.findViewById(R.id.activity_home_layout_card);
        // The card area holds just one view, the open-the-app action, with its text from the
        // card_openapp string.
        assertEquals(1, card.getChildCount());
        assertTrue(card.getChildAt(0) instanceof CardActionView);
        assertEquals(activity.getString(R.string.card_openapp),
                ((TextView) card.getChildAt(0).findViewById(R.id.popup_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_home_card_frame).getVisibility());
    }

    @Test
    public void anAnswerAskingToOpenTheAppStopsTheLoader() {
        MeteoData openApp = new MeteoData();
        openApp.setShouldOpenApp(true);
        HomeActivity activity = receive(openApp);
        // The loader is hidden even for an answer where only the open-app flag is set.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.activity_home_loader).getVisibility());
    }
}
