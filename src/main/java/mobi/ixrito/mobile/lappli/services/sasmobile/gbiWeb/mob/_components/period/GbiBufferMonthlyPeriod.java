/*
 * A period whose type code is set to the monthly value, "M", at construction.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period;

public class GbiBufferMonthlyPeriod extends GbiAbstractPeriod {

    public GbiBufferMonthlyPeriod() {
        mType = ThresholdType.MONTHLY.getValue();
    }

}
