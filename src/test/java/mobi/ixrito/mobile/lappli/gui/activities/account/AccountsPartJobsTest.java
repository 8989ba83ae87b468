package mobi.ixrito.mobile.lappli.gui.activities.account;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import bankserver.BankServer;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.gui.activities.account.rib.RibActivity;
import mobi.ixrito.mobile.lappli.gui.activities.converter.ConverterActivity;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBConverterHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.models.account.AccountDetailsEntry;
import mobi.ixrito.mobile.lappli.models.account.AccountMainEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.rib.RibService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpgcumul.TimGetPgCumulResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpgcumul.TimGetPgCumulService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui.GenUIService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.indexList.IndexListResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.indexList.IndexListService;

import org.apache.http.entity.ByteArrayEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the accounts part (issue 7), as the screens and services run them against the
 * stand-in bank server, logged in as the first customer: the account list, an account's
 * operations (pending first), its RIB (another customer's refused), the currency rates of the
 * day, the stock indexes and the pending operations' total of the news feed.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsPartJobsTest {

    private static final String CLIENT = "12345678";

    private static final String CODE = "142857";

    private final Events mEvents = new Events();

    /** What the screens hear of the authentication bus. */
    public static class Events {
        volatile MessageAuthentSuccess success;

        public void onEvent(MessageAuthentSuccess event) {
            success = event;
        }
    }

    /** Records the one answer a service gives its listener. */
    private static class Answer implements ServiceListener {
        volatile Object result;
        volatile Exception exception;

        @Override
        public void onServiceFinishWithSuccess(AbstractService service, Object result) {
            this.result = result;
        }

        @Override
        public void onServiceFinishWithException(AbstractService service, Exception exception) {
            this.exception = exception;
        }

        boolean given() {
            return result != null || exception != null;
        }
    }

    @Before
    public void logIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BankServer.shared(Integer.parseInt(context.getString(R.string.env_sas_port)));
        CacheHelper.getCacheManagerForService().invalidate();
        UserInfoHelper.removeSIKey();
        AutoAuthentService.getAuthentHandler().cancelWaitingQueue();
        EventBusSGError.getInstance().removeAllStickyEvents();
        EventBusAuthentication.getInstance().register(mEvents);
        String[] code = code();
        EventBusAuthentication.getInstance().post(new MessagePinEntered(CLIENT, code[1], code[0]));
        await(() -> mEvents.success);
    }

    @After
    public void tearDown() {
        EventBusAuthentication.getInstance().unregister(mEvents);
    }

    @Test
    public void theAccountListShowsEachAccount() throws Exception {
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        StickyListHeadersListView list = screen.findViewById(R.id.fragment_account_main_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        assertEquals("Compte courant", ((AccountMainEntry) list.getAdapter().getItem(0)).getEntity().getLibelle());
        assertEquals("Plan épargne logement", ((AccountMainEntry) list.getAdapter().getItem(2)).getEntity().getLibelle());
    }

    @Test
    public void anAccountListsItsPendingOperationsThenItsOperations() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra(AccountActivity.EXTRA_ID_PRESTA_TECH_TO_SHOW, "CC0001");
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        StickyListHeadersListView list = screen.findViewById(R.id.fragment_account_details_list);
        // two pending operations, then the first page of 15 operations
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 17);

        assertEquals("PRLV SEPA LOYER", ((AccountDetailsEntry) list.getAdapter().getItem(0)).getOpEntity().getLibelle());
        assertEquals("CARTE X1234 CARREFOUR MARKET", ((AccountDetailsEntry) list.getAdapter().getItem(2)).getOpEntity().getLibelle());
    }

    @Test
    public void theRibShowsTheAccountsBankDetailsAndNoOtherCustomers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RibActivity.class).putExtra("EXTRA_PRESTA_ID", "CC0001");
        RibActivity screen = Robolectric.buildActivity(RibActivity.class, intent).setup().get();
        TextView iban = screen.findViewById(R.id.fragment_rib_detail_iban_value_tv);
        await(() -> iban.getText().length() > 0);
        assertEquals("FR76 3000 3012 3400 0500 1234 567", iban.getText().toString());

        Answer other = new Answer();
        new RibService(other, "CC0002").commit();
        await(other::given);
        assertTrue(String.valueOf(other.result), other.result instanceof ErrSasSGErrTech);
    }

    @Test
    public void theConverterKeepsTheRatesOfTheDay() throws Exception {
        Robolectric.buildActivity(ConverterActivity.class).setup();
        await(() -> DBConverterHelper.getCurrencyEntryByCode("USD") != null
                && DBConverterHelper.getCurrencyEntryByCode("USD").getEurRate() != 0);

        assertEquals(1.075, DBConverterHelper.getCurrencyEntryByCode("USD").getEurRate(), 1e-9);
        assertEquals(167.3 / 1.075, DBConverterHelper.getCurrencyEntryByCode("JPY").getUsdRate(), 1e-9);
    }

    @Test
    public void theGatewayGivesTheAskedIndexes() throws Exception {
        Answer answer = new Answer();
        new IndexListService(answer, new ArrayList<>(Collections.singletonList(StockDataHelper.StockIndexesEnum.CAC_40))).commit();
        await(answer::given);

        IndexListResponse indexes = (IndexListResponse) answer.result;
        assertEquals(1, indexes.getDonnees().getSeIndexEntityList().size());
        assertEquals("7512.30", indexes.getDonnees().getSeIndexEntityList().get(0).getValue());
    }

    @Test
    public void theNewsFeedTotalsThePendingOperations() throws Exception {
        Answer answer = new Answer();
        new TimGetPgCumulService(answer).commit();
        await(answer::given);

        TimGetPgCumulResponse total = (TimGetPgCumulResponse) answer.result;
        assertEquals(2, total.getData().getOperationNumber());
        assertEquals(-82000L, (long) total.getData().getAccumulation().getValeur());
    }

    // ------------------------------------------------------------------------------------------

    /**
     * Does what the keyboard screen does: draws a keyboard (gen_crypto, then its image from
     * gen_ui), reads the digit of each key off the image and presses the keys of the code; gives
     * the keyboard's crypto and the keys pressed.
     */
    private static String[] code() throws Exception {
        Answer crypto = new Answer();
        new GenCryptoService(crypto).commit();
        await(crypto::given);
        GenCryptoDonneesEntity keyboard = ((GenCryptoResponse) crypto.result).getDonnees();
        Answer image = new Answer();
        new GenUIService(image, GenUIService.MODE_CLAVIER.NOMINAL, keyboard.getCrypto()).commit();
        await(image::given);
        int[] digits;
        try (InputStream png = ((ByteArrayEntity) image.result).getContent()) {
            digits = digits(ImageIO.read(png), keyboard.getNbcols(), keyboard.getNbrows());
        }
        StringBuilder pressed = new StringBuilder();
        int keys = keyboard.getNbcols() * keyboard.getNbrows();
        for (int position = 0; position < CODE.length(); position++) {
            int key = 0;
            while (digits[key] != CODE.charAt(position) - '0')
                key++;
            pressed.append(position == 0 ? "" : ",").append(keyboard.getGrid().get(position * keys + key));
        }
        return new String[] {keyboard.getCrypto(), pressed.toString()};
    }

    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** The digit drawn on each key: its lit segments a to g. */
    private static int[] digits(BufferedImage image, int columns, int rows) {
        int cellWidth = image.getWidth() / columns, cellHeight = image.getHeight() / rows;
        int[][] points = {{32, 14}, {41, 22}, {41, 42}, {32, 49}, {22, 42}, {22, 22}, {32, 32}};
        int[] digits = new int[columns * rows];
        for (int key = 0; key < digits.length; key++) {
            int lit = 0;
            for (int segment = 0; segment < 7; segment++)
                if ((image.getRGB((key % columns) * cellWidth + points[segment][0], (key / columns) * cellHeight + points[segment][1]) & 0xff) < 0x80)
                    lit |= 1 << segment;
            digits[key] = -1;
            for (int digit = 0; digit < 10; digit++)
                if (SEGMENTS[digit] == lit)
                    digits[key] = digit;
        }
        return digits;
    }

    /** Runs the main looper until the condition gives a value other than null or false. */
    private static void await(Callable<?> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Object value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value))
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Nothing came in time");
            Thread.sleep(5);
        }
    }
}
