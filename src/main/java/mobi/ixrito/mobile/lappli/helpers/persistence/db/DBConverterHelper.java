/*
 * Reads and rebuilds the local currency table used by a currency converter. The list queries sort
 * by priority and then by code, and storeRates gives EUR priority 0, TXP priority 1 and every
 * other currency priority 2, so EUR comes first, then TXP, then the rest in code order. storeRates
 * rebuilds the whole table from CurrencyEnum and a list of downloaded rates, keeping each
 * currency's favourite flag from the previous rows. SQL errors are logged and turned into an empty
 * list or null instead of being thrown.
 */
package mobi.ixrito.mobile.lappli.helpers.persistence.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.persistence._components.DatabaseHelper;
import mobi.ixrito.mobile.lappli.persistence.db.converter.DBConverterRateEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.converter.ConverterCurrencyRateEntry;

/**
 * Helper class for ConverterDao
 */
public abstract class DBConverterHelper {

    /**
     * Returns every row in ascending priority and code order, or an empty list if the query fails.
     */
    public synchronized static List<DBConverterRateEntity> getCurrencyEntries() {
        List<DBConverterRateEntity> converterEntries;
        try {
            converterEntries = DatabaseHelper.getInstance().getCurrencyDao().queryBuilder().orderBy("COLUMN_PRIORITY", true).orderBy("COLUMN_CODE", true).query();
        } catch (SQLException se) {
            LogHelper.logError(se.getMessage());
            converterEntries = new ArrayList<>();
        }
        return converterEntries;
    }

    /**
     * Same order without the given code; for example, excluding "EUR" puts TXP first.
     */
    public synchronized static List<DBConverterRateEntity> getCurrencyEntriesExceptOne(String currencyCode) {
        List<DBConverterRateEntity> converterEntriesExceptOne;
        try {
            converterEntriesExceptOne = DatabaseHelper.getInstance().getCurrencyDao().queryBuilder().orderBy("COLUMN_PRIORITY", true).orderBy("COLUMN_CODE", true).where().ne("COLUMN_CODE", currencyCode).query();
        } catch (SQLException se) {
            LogHelper.logError(se.getMessage());
            converterEntriesExceptOne = new ArrayList<>();
        }
        return converterEntriesExceptOne;
    }

    /**
     * Returns null both when no row has this code and when the query fails.
     */
    public synchronized static DBConverterRateEntity getCurrencyEntryByCode(String currencyCode) {
        DBConverterRateEntity currencyEntry = null;
        try {
            currencyEntry = DatabaseHelper.getInstance().getCurrencyDao().queryBuilder().where().eq("COLUMN_CODE", currencyCode).queryForFirst();
        } catch (SQLException se) {
            LogHelper.logError(se.getMessage());
        }
        return currencyEntry;
    }

    /**
     * Keeps rows that are favourites and differ from the given code, in the same priority and code
     * order.
     */
    public synchronized static List<DBConverterRateEntity> getCurrencyFavoriteEntriesExceptOne(String currencyCode) {
        List<DBConverterRateEntity> converterEntriesFavoriteExceptOne;
        try {
            converterEntriesFavoriteExceptOne = DatabaseHelper.getInstance().getCurrencyDao().queryBuilder().orderBy("COLUMN_PRIORITY", true).orderBy("COLUMN_CODE", true).where().eq("COLUMN_FAVORITE", true).and().ne("COLUMN_CODE", currencyCode).query();
        } catch (SQLException se) {
            LogHelper.logError(se.getMessage());
            converterEntriesFavoriteExceptOne = new ArrayList<>();
        }
        return converterEntriesFavoriteExceptOne;
    }

    public static void updateCurrency(DBConverterRateEntity currencyEntity) {
        try {
            DatabaseHelper.getInstance().getCurrencyDao().update(currencyEntity);
        } catch (SQLException se) {
            LogHelper.logError(se.getMessage());
        }
    }

    /**
     * Loads every row and then deletes that collection, which empties the table; used only by
     * storeRates.
     */
    private static void deleteCurrencies() {
        try {
            DatabaseHelper.getInstance().getCurrencyDao().delete(getCurrencyEntries());
        } catch (SQLException e) {
            LogHelper.logError(e.getMessage());
        }
    }

    /**
     * Rebuilds the table: it reads the old rows, deletes them all, then creates one row per
     * CurrencyEnum constant. Stored codes that are not in the enum are dropped, and newly added
     * constants start as non-favourites. The steps do not run as one transaction, and a create
     * that fails only leaves that currency out.
     */
    public static void storeRates(ArrayList<ConverterCurrencyRateEntry> converterList) {
        // Reset rates
        // if CurrencyEnum has new currencies favorite is set to false
        List<DBConverterRateEntity> currencyEntries = getCurrencyEntries();
        // Must come after the read above, or the favourite flags to copy would already be gone.
        deleteCurrencies();
        // Create according enum

        for (CurrencyEnum currencyEnum : CurrencyEnum.values()) {
            // Defaults used when converterList has no matching entry: rates of 0 and the general
            // priority of 2.
            boolean isFavorite = false;
            double rateEur = 0;
            double rateUsd = 0;
            int priority = 2;
            // EUR is rated 1 against itself and sorted first; a matching entry in the list still
            // overrides that 1.
            if (currencyEnum.name().equals(CurrencyEnum.EUR.name())) {
                priority = 0;
                rateEur = 1;
            } else if (currencyEnum.name().equals(CurrencyEnum.TXP.name())) {
                priority = 1;
            } else if (currencyEnum.name().equals(CurrencyEnum.USD.name())) {
                rateUsd = 1;
            }

            //Copy from previous records the isfavorite
            for (DBConverterRateEntity currencyEntity : currencyEntries) {
                if (currencyEntity.getCode().equals(currencyEnum.name())) {
                    isFavorite = currencyEntity.isFavorite();
                    break;
                }
            }

            // Lookup keys pair EUR, or USD, with this currency and carry a rate of 0. The searches
            // below depend on ConverterCurrencyRateEntry.equals matching these keys whatever the
            // rate is.
            ConverterCurrencyRateEntry eurKey = new ConverterCurrencyRateEntry(0, CurrencyEnum.EUR.name(), currencyEnum.name());
            ConverterCurrencyRateEntry usdKey = new ConverterCurrencyRateEntry(0, CurrencyEnum.USD.name(), currencyEnum.name());

            // Takes the first match. For example, with no entry matching the USD and GBP key, GBP
            // is stored with rateUsd 0.
            for (ConverterCurrencyRateEntry converterCurrencyRate : converterList) {
                if (converterCurrencyRate.equals(eurKey)) {
                    rateEur = converterCurrencyRate.getRate();
                    break;
                }
            }

            for (ConverterCurrencyRateEntry converterCurrencyRate : converterList) {
                if (converterCurrencyRate.equals(usdKey)) {
                    rateUsd = converterCurrencyRate.getRate();
                    break;
                }
            }

            // The constructor takes the USD rate before the EUR rate.
            final DBConverterRateEntity currencyEntity = new DBConverterRateEntity(currencyEnum.name(), isFavorite, rateUsd, rateEur, priority);

            try {
                DatabaseHelper.getInstance().getCurrencyDao().create(currencyEntity);
            } catch (SQLException e) {
                LogHelper.logError(e.getMessage());
            }
        }
    }

    /**
     * Each constant's name is the stored currency code, with a display title, a flag drawable and
     * a unit symbol. Most units are empty. Declaration order does not set display order, because
     * the queries sort by priority and code.
     */
    public enum CurrencyEnum {

        TXP("Taux perso", R.drawable.ic_converter_flag_txp, "TXP"),
        ZAR("Afrique du Sud", R.drawable.ic_converter_flag_zar, ""),
        DZD("Algérie", R.drawable.ic_converter_flag_dzd, ""),
        ARS("Argentine", R.drawable.ic_converter_flag_ars, ""),
        AUD("Australie", R.drawable.ic_converter_flag_aud, ""),
        BRL("Brésil", R.drawable.ic_converter_flag_brl, ""),
        CAD("Canada", R.drawable.ic_converter_flag_cad, ""),
        CLP("Chili", R.drawable.ic_converter_flag_clp, ""),
        CNY("Chine", R.drawable.ic_converter_flag_cny, ""),
        HRK("Croatie", R.drawable.ic_converter_flag_hrk, ""),
        DKK("Danemark", R.drawable.ic_converter_flag_dkk, ""),
        EGP("Egypte", R.drawable.ic_converter_flag_egp, ""),
        AED("Emirats Arabes Unis", R.drawable.ic_converter_flag_aed, ""),
        USD("Etats-Unis", R.drawable.ic_converter_flag_usd, "$"),
        XOF("Franc CFA", R.drawable.ic_converter_flag_xof, ""),
        HKD("Hong Kong", R.drawable.ic_converter_flag_hkd, ""),
        MUR("Île Maurice", R.drawable.ic_converter_flag_mur, ""),
        INR("Inde", R.drawable.ic_converter_flag_inr, ""),
        IDR("Indonésie", R.drawable.ic_converter_flag_idr, ""),
        ILS("Israël", R.drawable.ic_converter_flag_ils, ""),
        JPY("Japon", R.drawable.ic_converter_flag_jpy, ""),
        LBP("Liban", R.drawable.ic_converter_flag_lbp, ""),
        MYR("Malaisie", R.drawable.ic_converter_flag_myr, ""),
        MAD("Maroc", R.drawable.ic_converter_flag_mad, ""),
        MXN("Mexique", R.drawable.ic_converter_flag_mxn, ""),
        NOK("Norvège", R.drawable.ic_converter_flag_nok, ""),
        NZD("Nouvelle Zélande", R.drawable.ic_converter_flag_nzd, ""),
        DOP("République Dominicaine", R.drawable.ic_converter_flag_dop, ""),
        GBP("Royaume-Uni", R.drawable.ic_converter_flag_gbp, ""),
        RUB("Russie", R.drawable.ic_converter_flag_rub, ""),
        SGD("Singapour", R.drawable.ic_converter_flag_sgd, ""),
        SEK("Suède", R.drawable.ic_converter_flag_sek, ""),
        CHF("Suisse", R.drawable.ic_converter_flag_chf, ""),
        THB("Thaïlande", R.drawable.ic_converter_flag_thb, ""),
        TND("Tunisie", R.drawable.ic_converter_flag_tnd, ""),
        TRY("Turquie", R.drawable.ic_converter_flag_try, ""),
        VND("Vietnam", R.drawable.ic_converter_flag_vnd, ""),
        EUR("Zone Euro", R.drawable.ic_converter_flag_eur, "€");

        private String mTitle;
        private int mIdDrawable;
        private String mUnit;

        CurrencyEnum(String title, int idDrawable, String unit) {
            mIdDrawable = idDrawable;
            mTitle = title;
            mUnit = unit;
        }

        public int getIdDrawable() {
            return mIdDrawable;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getUnit() {
            return mUnit;
        }
    }
}
