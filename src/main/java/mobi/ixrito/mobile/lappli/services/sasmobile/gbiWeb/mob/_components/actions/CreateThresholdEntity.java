/*
 * Converts a GbiThresholdEntity into the payload sent to create a threshold. It copies the title,
 * amount and alert flags, turns the three string lists into arrays, and picks a period object by
 * type. ModifyThresholdEntity reuses this conversion and adds the id.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period.GbiAbstractPeriod;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period.GbiBufferMonthlyPeriod;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period.GbiBufferYearlyPeriod;

public class CreateThresholdEntity {
    @JsonProperty("libelle")
    protected String mTitle;

    @JsonProperty("listeCategories")
    protected String[] mCategoryList;

    @JsonProperty("alerteMail")
    protected boolean mIsMailAlertingActive = false;

    @JsonProperty("alertePush")
    protected boolean mIsPushAlertingActive = false;

    @JsonProperty("montantMaxSeuil")
    protected double mMaxAmount;

    @JsonProperty("listeIdPrest")
    protected String[] mAccountIdList;

    @JsonProperty("periodeSeuil")
    protected GbiAbstractPeriod mPeriod;

    @JsonProperty("listeSsCategories")
    protected String[] mSubCategoryList;

    /**
     * Convert GbiThresholdEntity into Api entity
     */
    public CreateThresholdEntity(GbiThresholdEntity inEntity) {
        mTitle = inEntity.getTitle();
        mMaxAmount = inEntity.getMaxAmount();
        mIsMailAlertingActive = inEntity.isMailAlertingActive();
        mIsPushAlertingActive = inEntity.isPushAlertingActive();

        // toArray fills the presized array and returns it, so a list of 3 ids gives a 3-element
        // array and an empty list gives an empty array; a null list throws NullPointerException at
        // size().
        mCategoryList = new String[inEntity.getCategoryList().size()];
        mCategoryList = inEntity.getCategoryList().toArray(mCategoryList);

        mSubCategoryList = new String[inEntity.getSubCategoryList().size()];
        mSubCategoryList = inEntity.getSubCategoryList().toArray(mSubCategoryList);

        mAccountIdList = new String[inEntity.getAccountIdList().size()];
        mAccountIdList = inEntity.getAccountIdList().toArray(mAccountIdList);

        // Yearly and monthly periods are replaced by fresh GbiBufferYearlyPeriod and
        // GbiBufferMonthlyPeriod instances rather than copied from the source; any other type
        // sends the source period object itself. getPeriod() must be non-null here.
        if (GbiAbstractPeriod.ThresholdType.YEARLY.equals(inEntity.getPeriod().getType())) {
            mPeriod = new GbiBufferYearlyPeriod() ;
        } else if (GbiAbstractPeriod.ThresholdType.MONTHLY.equals(inEntity.getPeriod().getType())) {
            mPeriod = new GbiBufferMonthlyPeriod() ;
        } else  {
            mPeriod = inEntity.getPeriod();
        }
    }
}
