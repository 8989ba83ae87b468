/*
 * Maps one row of the ORMLite table "currencies": a currency code that must be unique across rows,
 * its rates against USD and EUR, a priority and a favorite flag. getCurrency turns the stored code
 * into a CurrencyEnum constant each time it is called. The rates and the favorite flag have
 * setters, so they can change after a row is loaded; the code and the priority have none.
 */
package mobi.ixrito.mobile.lappli.persistence.db.converter;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBConverterHelper;

import java.io.Serializable;

@DatabaseTable(tableName = "currencies")
public class DBConverterRateEntity implements Serializable {

    /**
     * ORMLite assigns this id on insert, so the public constructor leaves it at 0.
     */
    @DatabaseField(generatedId = true)
    private int mId;

    /**
     * With unique set, the database refuses a second row with an existing code.
     */
    @DatabaseField(columnName = "COLUMN_CODE", unique = true)
    private String mCode;

    @DatabaseField
    private double mUSDRate;

    @DatabaseField
    private double mEURRate;

    @DatabaseField(columnName = "COLUMN_PRIORITY")
    private int mPriority;

    @DatabaseField(columnName = "COLUMN_FAVORITE")
    private boolean mIsFavorite;

    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows.
     */
    public DBConverterRateEntity() {
    }

    /**
     * The id is not taken here; it stays 0 until ORMLite generates it when the row is created.
     */
    public DBConverterRateEntity(String code, boolean isFavorite, double usdRate, double eurRate, int priority) {
        mCode = code;
        mIsFavorite = isFavorite;
        mUSDRate = usdRate;
        mEURRate = eurRate;
        mPriority = priority;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * valueOf throws IllegalArgumentException when the stored code is not the name of a
     * CurrencyEnum constant, and NullPointerException when the code is null.
     */
    public DBConverterHelper.CurrencyEnum getCurrency() {
        return DBConverterHelper.CurrencyEnum.valueOf(mCode);
    }

    public double getUsdRate() {
        return mUSDRate;
    }

    public double getEurRate() {
        return mEURRate;
    }

    public int getPriority() {
        return mPriority;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public void setEurRate(double rate) {
        this.mEURRate = rate;
    }

    public void setFavorite(boolean isFavorite) {
        this.mIsFavorite = isFavorite;
    }

    public void setUsdRate(double rate) {
        this.mUSDRate = rate;
    }
}
