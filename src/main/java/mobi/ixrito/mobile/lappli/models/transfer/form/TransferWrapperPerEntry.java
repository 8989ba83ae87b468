/*
 * Extends the transfer form data with an end date and a periodicity for recurring transfers. The
 * periodicity can be stored as given or turned from a service code into a localized label, and
 * getSGPeriodicity converts the stored value back through the service's periodicity enum.
 */
package mobi.ixrito.mobile.lappli.models.transfer.form;

import java.util.Date;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.creerVirement.PerCreerVirementService;

/**
 * @see TransferWrapperEntry
 */
public class TransferWrapperPerEntry extends TransferWrapperEntry {

    /**
     * Last date of a recurring transfer; the copy constructor does not set it, so it stays null
     * until setEndDate is called.
     */
    private Date mEndDate;

    private String mPeriodicity;

    public TransferWrapperPerEntry(TransferWrapperEntry formData) {
        super(formData);
    }

    public String getPeriodicity() {
        return mPeriodicity;
    }

    public void setPeriodicity(String periodicity) {
        this.mPeriodicity = periodicity;
    }
    /**
     * Compares the code with each PeriodicityEnum value in turn and stores the matching localized
     * string, read through SGContext, so a context must be available. Any other code, null
     * included, stores an empty string and logs it; after this call the field holds display text,
     * not the code.
     */
    public void setPeriodicityReadable(String sgPeriodicity) {
        if(PerCreerVirementService.PeriodicityEnum.EVERY_MONTH.getValue().equals(sgPeriodicity)) {
            this.mPeriodicity = SGContext.getContext().getString(R.string.transfer_form_fragment_recurrence_every_month);
        }
        else if(PerCreerVirementService.PeriodicityEnum.EVERY_2_MONTH.getValue().equals(sgPeriodicity)) {
            this.mPeriodicity = SGContext.getContext().getString(R.string.transfer_form_fragment_recurrence_every_2_month);
        }
        else if(PerCreerVirementService.PeriodicityEnum.EVERY_3_MONTH.getValue().equals(sgPeriodicity)) {
            this.mPeriodicity = SGContext.getContext().getString(R.string.transfer_form_fragment_recurrence_every_3_month);
        }
        else if(PerCreerVirementService.PeriodicityEnum.EVERY_6_MONTH.getValue().equals(sgPeriodicity)) {
            this.mPeriodicity = SGContext.getContext().getString(R.string.transfer_form_fragment_recurrence_every_6_month);
        }
        else if(PerCreerVirementService.PeriodicityEnum.EVERY_YEAR.getValue().equals(sgPeriodicity)) {
            this.mPeriodicity = SGContext.getContext().getString(R.string.transfer_form_fragment_recurrence_every_year);
        }
        else {
            this.mPeriodicity = "";
            LogHelper.logInfo("SG periodicity not add on this getter "+getClass().getSimpleName()+
                    ". If you have to add an recurrence, add it here and on PeriodicityEnum");
        }

    }

    public Date getEndDate() {
        return mEndDate;
    }

    public void setEndDate(Date lastDate) {
        this.mEndDate = lastDate;
    }

    /**
     *
     * @return periodicity in SG format
     * @throws Exception
     */
    public PerCreerVirementService.PeriodicityEnum getSGPeriodicity() throws Exception {
        // Delegates the conversion of the stored value to PeriodicityEnum, which may throw.
        return PerCreerVirementService.PeriodicityEnum.getSGPeriodicity(mPeriodicity);
    }

}
