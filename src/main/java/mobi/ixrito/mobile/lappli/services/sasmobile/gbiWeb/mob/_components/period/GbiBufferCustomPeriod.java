/*
 * A custom period with begin and end date strings bound to the JSON keys "dateDebut" and
 * "dateFin", plus the inherited type code. It can be written to and recreated from an Android
 * Parcel. It turns the type code into a short display label through ThresholdType.fromValue.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public class GbiBufferCustomPeriod extends GbiAbstractPeriod implements Parcelable {


    /**
     * Lets Android rebuild instances from a parcel through the private Parcel constructor.
     */
    public static final Creator<GbiBufferCustomPeriod> CREATOR = new Creator<GbiBufferCustomPeriod>() {

        @Override
        public GbiBufferCustomPeriod createFromParcel(Parcel source) {

            return new GbiBufferCustomPeriod(source);
        }

        @Override
        public GbiBufferCustomPeriod[] newArray(int size) {

            return new GbiBufferCustomPeriod[size];
        }
    };
    @JsonProperty("dateDebut")
    private String mBeginDate;
    @JsonProperty("dateFin")
    private String mEndDate;

    public GbiBufferCustomPeriod(){
    }


    /**
     * Recreates the period from a parcel
     */
    private GbiBufferCustomPeriod(Parcel in) {

        // Reads in the same order writeToParcel writes: begin date, end date, then type; changing
        // one order without the other shifts every field.
        mBeginDate = in.readString();
        mEndDate = in.readString();
        mType = in.readString();
    }

    @Override
    public int describeContents() {

        return 0;
    }

    public String getBeginDate() {

        return mBeginDate;
    }

    public String getReadableThresholdType() {

        // mType is checked first because fromValue calls equals on its argument; an unknown code
        // such as "X" also yields null, which logs an error and returns an empty string.
        final GbiAbstractPeriod.ThresholdType type = mType != null ? getType() : null;
        if (type == null) {
            LogHelper.logError("Threshold type didn't match with the known input");
            return "";
        }

        switch (type) {

            case MONTHLY:
                return "Mensuel";
            case YEARLY:
                return "Annuel";
            case CUSTOM:
                return "Perso";
            default:
                LogHelper.logError("Threshold type didn't match with the known input");
                return "";
        }
    }

    public String getEndDate() {

        return mEndDate;
    }

    public GbiAbstractPeriod.ThresholdType getType() {

        return GbiAbstractPeriod.ThresholdType.fromValue(mType);
    }

    public void setBeginDate(String pBeginDate) {
        this.mBeginDate = pBeginDate;
    }

    public void setEndDate(String pEndDate) {

        this.mEndDate = pEndDate;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mBeginDate);
        dest.writeString(mEndDate);
        dest.writeString(mType);
    }
}
