/*
 * Holds the period type code shared by the period classes, serialized to JSON under "type", and
 * maps each one-letter code to a ThresholdType constant by a linear search over the enum.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class GbiAbstractPeriod {

    @JsonProperty("type")
    protected String mType;

    public void setType(String pType) {

        this.mType = pType;
    }

    public enum ThresholdType {

        YEARLY("A"),
        MONTHLY("M"),
        CUSTOM("P");

        private String mValue;

        ThresholdType(String pValue) {

            mValue = pValue;
        }

        /**
         * Returns the constant whose code equals pValue, or null when none matches; pValue must
         * not be null, since equals is called on it.
         */
        public static ThresholdType fromValue(String pValue) {

            for (ThresholdType myThresholdType : values()) {

                if (pValue.equals(myThresholdType.getValue())) {
                    return myThresholdType;
                }
            }

            return null;
        }

        public String getValue() {

            return mValue;
        }
    }
}
