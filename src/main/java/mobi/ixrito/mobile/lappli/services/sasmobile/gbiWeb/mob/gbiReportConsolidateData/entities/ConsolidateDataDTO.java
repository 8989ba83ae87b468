/*
 * Jackson model of consolidated report data: three ConsolidateDataAccountingViewDTO entries for
 * expenses, receipts and balance, the range of operation amounts and dates, a text detail and
 * three entry counts. Only the two counts that have setters can change after deserialization.
 * Every other field keeps the value Jackson gave it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiReportConsolidateData.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class ConsolidateDataDTO {

    @JsonProperty("depenses")
    private ConsolidateDataAccountingViewDTO mExpenses;

    @JsonProperty("recettes")
    private ConsolidateDataAccountingViewDTO mReceipts;

    @JsonProperty("balance")
    private ConsolidateDataAccountingViewDTO mBalance;

    /**
     * Boxed Double, unlike the int counts below, so a missing or null min or max amount stays null
     * and callers must check it before unboxing.
     */
    @JsonProperty("montantMin")
    private Double mMinAmount;

    @JsonProperty("montantMax")
    private Double mMaxAmount;

    @JsonProperty("dateOperationMin")
    private Date mMinOperationDate;

    @JsonProperty("dateOperationMax")
    private Date mMaxOperationDate;

    @JsonProperty("detailTexte")
    private String mTextDetail;

    /**
     * The three counts are primitive ints, so each defaults to 0 when its key is absent. A zero
     * count therefore cannot be told apart from a missing one.
     */
    @JsonProperty("nbEcrituresTotal")
    private int mTotalWrites;

    @JsonProperty("nbEcrituresAPointer")
    private int mWritesToReports;

    @JsonProperty("nbEcrituresACategoriser")
    private int mWritesToCategorise;


    public ConsolidateDataAccountingViewDTO getBalance() {
        return mBalance;
    }

    public ConsolidateDataAccountingViewDTO getExpenses() {
        return mExpenses;
    }

    public Double getMaxAmount() {
        return mMaxAmount;
    }

    public Date getMaxOperationDate() {
        return mMaxOperationDate;
    }

    public Double getMinAmount() {
        return mMinAmount;
    }

    public Date getMinOperationDate() {
        return mMinOperationDate;
    }

    public ConsolidateDataAccountingViewDTO getReceipts() {
        return mReceipts;
    }

    public String getTextDetail() {
        return mTextDetail;
    }

    public int getTotalWrites() {
        return mTotalWrites;
    }

    public int getWritesToCategorise() {
        return mWritesToCategorise;
    }

    public void setWritesToCategorise(final int pWritesToCategorise) {
        mWritesToCategorise = pWritesToCategorise;
    }

    public int getWritesToReports() {
        return mWritesToReports;
    }

    public void setWritesToReports(final int pWritesToReports) {
        mWritesToReports = pWritesToReports;
    }
}
