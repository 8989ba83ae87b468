package mobi.ixrito.mobile.lappli.gui.activities.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bankserver.BankServer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.gui.activities.account.rib.RibActivity;
import mobi.ixrito.mobile.lappli.gui.activities.alert.DetailAlertActivity;
import mobi.ixrito.mobile.lappli.gui.activities.converter.ConverterActivity;
import mobi.ixrito.mobile.lappli.gui.activities.stocks.StockIndexValueDetailActivity;
import mobi.ixrito.mobile.lappli.gui.activities.stocks.StockPalmaresActivity;
import mobi.ixrito.mobile.lappli.gui.activities.stocks.StockTitlesDetailActivity;
import mobi.ixrito.mobile.lappli.gui.activities.stocks.StocksActivity;
import mobi.ixrito.mobile.lappli.gui.activities.timeline.TimeLineActivity;
import mobi.ixrito.mobile.lappli.gui.customs.ConverterHeaderView;
import mobi.ixrito.mobile.lappli.gui.fragments.account.rib.RibDetailFragment;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBConverterHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.error.EventBusSGError;
import mobi.ixrito.mobile.lappli.models.account.AccountDetailsEntry;
import mobi.ixrito.mobile.lappli.models.account.AccountMainEntry;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockIndexEntry;
import mobi.ixrito.mobile.lappli.models.stocks.StockNewsEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.rib.RibService;
import mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerDetailPrestationTitres.StockTitleLineEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail.WatchListDetailResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail.WatchListDetailService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpgcumul.TimGetPgCumulResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpgcumul.TimGetPgCumulService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.GdbTestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.GdbTestSession.answerOf;
import static mobi.ixrito.mobile.lappli.services.sasmobile.BankTestCalls.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the accounts part, as the screens and services run them against the
 * stand-in bank server, logged in as the first customer: the account list, an account's
 * operations (pending first), its RIB (another customer's refused), the currency rates of the
 * day, the stock indexes and news, and the news feed with its pending operations' total.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsPartJobsTest {

    private static final String CLIENT = "12345678";

    private static final String CODE = "142857";

    /** The screen a test starts: closed after it, so that it hears no later test's buses. */
    private ActivityController<?> mScreen;

    @Before
    public void logIn() throws Exception {
        BankTestCalls.freshSession();
        GdbTestSession.login(CLIENT, CODE);
    }

    @After
    public void closeTheScreen() {
        if (mScreen != null)
            mScreen.pause().stop().destroy();
    }

    private <T extends Activity> T start(ActivityController<T> screen) {
        mScreen = screen;
        return screen.setup().get();
    }

    @Test
    public void theAccountListShowsEachAccount() throws Exception {
        AccountActivity screen = start(Robolectric.buildActivity(AccountActivity.class));
        StickyListHeadersListView list = screen.findViewById(R.id.fragment_account_main_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        assertEquals("Compte courant", ((AccountMainEntry) list.getAdapter().getItem(0)).getEntity().getLibelle());
        assertEquals("Plan épargne logement", ((AccountMainEntry) list.getAdapter().getItem(2)).getEntity().getLibelle());
    }

    /** Opened again in the same session, the account detail shows its accounts and operations each time. */
    @Test
    public void anAccountListsItsPendingOperationsThenItsOperations() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra(AccountActivity.EXTRA_ID_PRESTA_TECH_TO_SHOW, "CC0001");
        AccountActivity screen = start(Robolectric.buildActivity(AccountActivity.class, intent));
        StickyListHeadersListView list = screen.findViewById(R.id.fragment_account_details_list);
        ViewPager accounts = screen.findViewById(R.id.fragment_account_details_viewpager);
        for (int opening = 0; opening < 3; opening++) {
            if (opening > 0)
                mScreen.pause().stop().restart().resume();
            // two pending operations, then the first page of 15 operations
            await(() -> list.isShown() && list.getAdapter().getCount() >= 17 && accounts.getAdapter().getCount() == 4);
        }
        assertEquals("PRLV SEPA LOYER", ((AccountDetailsEntry) list.getAdapter().getItem(0)).getOpEntity().getLibelle());
        assertEquals("CARTE X1234 CARREFOUR MARKET", ((AccountDetailsEntry) list.getAdapter().getItem(2)).getOpEntity().getLibelle());
    }

    @Test
    public void theRibShowsTheAccountsBankDetailsAndNoOtherCustomers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RibActivity.class).putExtra("EXTRA_PRESTA_ID", "CC0001");
        RibActivity screen = start(Robolectric.buildActivity(RibActivity.class, intent));
        TextView iban = screen.findViewById(R.id.fragment_rib_detail_iban_value_tv);
        await(() -> iban.getText().length() > 0);
        assertEquals("FR76 3000 3012 3400 0500 1234 567", iban.getText().toString());

        Object other = answerOf(l -> new RibService(l, "CC0002"));
        assertTrue(String.valueOf(other), other instanceof ErrSasSGErrTech);
    }

    @Test
    public void theRibGoesByMailWithItsBankDetails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RibActivity.class).putExtra("EXTRA_PRESTA_ID", "CC0001");
        RibActivity screen = start(Robolectric.buildActivity(RibActivity.class, intent));
        TextView iban = screen.findViewById(R.id.fragment_rib_detail_iban_value_tv);
        await(() -> iban.getText().length() > 0);
        // a mail app on the device
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);

        ContextualMenuEntry byMail = new ContextualMenuEntry(-1, "E-mail", null);
        byMail.addParams("EXTRA_CONTEXTUAL_MENU_IS_EMAIL_ENTRY", true);
        ((RibDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.activity_main_container)).onClickOnItem(0, byMail);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = String.valueOf(mail.getCharSequenceExtra(Intent.EXTRA_TEXT));
        assertTrue(body, body.contains("FR76 3000 3012 3400 0500 1234 567") && body.contains("M. JEAN DUPONT") && !body.contains("$"));
        // the agency's city, in the mail and still on the screen
        assertTrue(body, body.contains("75009 PARIS"));
        assertTrue(((TextView) screen.findViewById(R.id.fragment_rib_detail_domiciliation_value_tv)).getText().toString().endsWith("75009 PARIS"));
    }

    @Test
    public void theConverterKeepsTheRatesOfTheDay() throws Exception {
        start(Robolectric.buildActivity(ConverterActivity.class));
        await(() -> DBConverterHelper.getCurrencyEntryByCode("USD") != null
                && DBConverterHelper.getCurrencyEntryByCode("USD").getEurRate() != 0);

        assertEquals(1.075, DBConverterHelper.getCurrencyEntryByCode("USD").getEurRate(), 1e-9);
        assertEquals(167.3 / 1.075, DBConverterHelper.getCurrencyEntryByCode("JPY").getUsdRate(), 1e-9);
    }

    /** A personal rate typed as 2 euros for 2.20 is kept as 1.1 a euro. */
    @Test
    public void theConverterKeepsAPersonalRateAsTheSecondAmountOverTheFirst() throws Exception {
        ConverterActivity screen = start(Robolectric.buildActivity(ConverterActivity.class));
        await(() -> DBConverterHelper.getCurrencyEntryByCode("USD") != null
                && DBConverterHelper.getCurrencyEntryByCode("USD").getEurRate() != 0);
        screen.goToConfigure("EUR", "TXP");
        await(() -> screen.findViewById(R.id.fragment_converter_configure_register_bt) != null);
        ((ConverterHeaderView) screen.findViewById(R.id.fragment_converter_configure_header_first)).setValue(2);
        ((ConverterHeaderView) screen.findViewById(R.id.fragment_converter_configure_header_second)).setValue(2.2);
        screen.findViewById(R.id.fragment_converter_configure_register_bt).performClick();

        assertEquals(1.1, DBConverterHelper.getCurrencyEntryByCode("TXP").getEurRate(), 1e-9);
    }

    @Test
    public void theStocksScreenListsTheIndexesThenTheNews() throws Exception {
        StocksActivity screen = start(Robolectric.buildActivity(StocksActivity.class));
        await(() -> screen.findViewById(R.id.stocks_list) != null
                && ((StickyListHeadersListView) screen.findViewById(R.id.stocks_list)).getAdapter().getCount() > 0
                && ((StickyListHeadersListView) screen.findViewById(R.id.stocks_list)).getAdapter().getItem(
                        ((StickyListHeadersListView) screen.findViewById(R.id.stocks_list)).getAdapter().getCount() - 1) instanceof StockNewsEntry);

        StickyListHeadersListView list = screen.findViewById(R.id.stocks_list);
        assertTrue(list.getAdapter().getItem(0) instanceof StockIndexEntry);
        boolean cac = false, news = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            cac |= row instanceof StockIndexEntry && "7512.30".equals(((StockIndexEntry) row).getModel().getValue());
            news |= row instanceof StockNewsEntry && "Le CAC 40 termine en hausse".equals(((StockNewsEntry) row).getModel().getHook());
        }
        assertTrue(cac);
        assertTrue(news);
    }

    @Test
    public void anIndexWithoutItsVariationYetShowsItsRow() throws Exception {
        ObjectNode cac = (ObjectNode) BankServer.shared(Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.env_sas_port)))
                .data("stocks.json").path("indexes").get(0);
        cac.put("variationPercent", "");
        try {
            StocksActivity screen = start(Robolectric.buildActivity(StocksActivity.class));
            await(() -> screen.findViewById(R.id.stocks_list) != null
                    && ((StickyListHeadersListView) screen.findViewById(R.id.stocks_list)).getAdapter().getCount() > 0);
            StickyListHeadersListView list = screen.findViewById(R.id.stocks_list);
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof StockIndexEntry
                        && "7512.30".equals(((StockIndexEntry) list.getAdapter().getItem(i)).getModel().getValue()))
                    assertEquals("N/A %", ((TextView) list.getAdapter().getView(i, null, list)
                            .findViewById(R.id.valuePercent)).getText().toString());
        } finally {
            cac.put("variationPercent", "0.45");
        }
    }

    @Test
    public void thePalmaresShowsTheIndexesCarousel() throws Exception {
        StockPalmaresActivity screen = start(Robolectric.buildActivity(StockPalmaresActivity.class));
        ViewPager indexes = screen.findViewById(R.id.fragment_stock_palmares_view_pager);
        await(() -> indexes.getAdapter() != null && indexes.getAdapter().getCount() > 0);
    }

    @Test
    public void myListsShowTheListsCarousel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StocksActivity.class)
                .putExtra(StocksActivity.EXTRA_STATE, StocksActivity.TabViewIndicatorState.LISTS);
        StocksActivity screen = start(Robolectric.buildActivity(StocksActivity.class, intent));
        await(() -> screen.findViewById(R.id.fragment_my_lists_viewpager) != null
                && ((ViewPager) screen.findViewById(R.id.fragment_my_lists_viewpager)).getAdapter() != null
                && ((ViewPager) screen.findViewById(R.id.fragment_my_lists_viewpager)).getAdapter().getCount() > 0);
    }

    /** A value's detail, turned, still adds its value to the list chosen. */
    @Test
    public void aValueDetailTurnedAddsItsValueToAList() throws Exception {
        SEValueEntity value = ((WatchListDetailResponse) answerOf(l -> new WatchListDetailService(l, "WL1"))).getDonnees().getValues().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockIndexValueDetailActivity.class)
                .putExtra(StockIndexValueDetailActivity.EXTRA_ENTITY, value);
        start(Robolectric.buildActivity(StockIndexValueDetailActivity.class, intent));
        mScreen.recreate();
        ((StockIndexValueDetailActivity) mScreen.get()).onListChosen("WL3");
        await(() -> ((WatchListDetailResponse) answerOf(l -> new WatchListDetailService(l, "WL3"))).getDonnees().getValues().stream()
                .anyMatch(v -> value.getCdActif().equals(v.getCdActif())));
    }

    /** A value's detail, refused its add to a list since removed, loads no more. */
    @Test
    public void aValueDetailRefusedItsAddToAListEndsItsLoading() throws Exception {
        SEValueEntity value = ((WatchListDetailResponse) answerOf(l -> new WatchListDetailService(l, "WL1"))).getDonnees().getValues().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockIndexValueDetailActivity.class)
                .putExtra(StockIndexValueDetailActivity.EXTRA_ENTITY, value);
        StockIndexValueDetailActivity screen = start(Robolectric.buildActivity(StockIndexValueDetailActivity.class, intent));
        View loading = screen.findViewById(R.id.menu_item_progress_bar);
        await(() -> loading.getVisibility() == View.GONE);

        screen.onListChosen("WL9");
        await(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void thePeaDetailListsItsSecurities() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockTitlesDetailActivity.class)
                .putExtra(StockTitlesDetailActivity.EXTRA_SELECT_ID, "PEA001");
        StockTitlesDetailActivity screen = start(Robolectric.buildActivity(StockTitlesDetailActivity.class, intent));
        StickyListHeadersListView list = screen.findViewById(R.id.fragment_account_details_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        assertEquals("AIR LIQUIDE", ((StockTitleLineEntity) list.getAdapter().getItem(0)).getLibTitre());
    }

    @Test
    public void theNewsFeedShowsThePendingOperationsAndTheAlertsEachOpeningItsDetail() throws Exception {
        // the tutorial seen
        SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_12", "sgmobile_prefs_name_12_1", Boolean.TRUE);
        TimeLineActivity screen = start(Robolectric.buildActivity(TimeLineActivity.class));
        RecyclerView feed = screen.findViewById(R.id.fragment_timeline_recyclerview);
        StringBuilder types = new StringBuilder();
        await(() -> {
            types.setLength(0);
            for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getItemCount(); i++)
                types.append(feed.getAdapter().getItemViewType(i));
            // each of the screen's own calls answered: the summary, the graph, the alerts
            return types.indexOf("1") >= 0 && types.indexOf("6") >= 0 && types.indexOf("9") >= 0;
        });

        // the pending operations' summary (1) first, then the budget's graph (6), its operations (4), the alerts (9)
        assertTrue(types.toString(), types.toString().startsWith("16"));
        assertTrue(types.toString(), types.indexOf("4") > 0);

        // each alert opens its own detail page
        int alert = 101;
        for (int i = types.indexOf("9"); i >= 0; i = types.indexOf("9", i + 1), alert++) {
            RecyclerView.ViewHolder row = feed.getAdapter().createViewHolder(feed, 9);
            feed.getAdapter().bindViewHolder(row, i);
            row.itemView.findViewById(R.id.entry_timeline_alert_main_relative_layout).performClick();
            DetailAlertActivity detail = Robolectric.buildActivity(DetailAlertActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            String id = "/" + alert;
            await(() -> detail.findViewById(R.id.fragment_simple_webview) != null
                    && String.valueOf(shadowOf((WebView) detail.findViewById(R.id.fragment_simple_webview)).getLastLoadedUrl()).endsWith(id));
        }
        assertEquals(103, alert);
    }

    @Test
    public void theNewsFeedTotalsThePendingOperations() throws Exception {
        TimGetPgCumulResponse total = (TimGetPgCumulResponse) answerOf(TimGetPgCumulService::new);
        assertEquals(2, total.getData().getOperationNumber());
        assertEquals(-82000L, (long) total.getData().getAccumulation().getValeur());
    }
}
