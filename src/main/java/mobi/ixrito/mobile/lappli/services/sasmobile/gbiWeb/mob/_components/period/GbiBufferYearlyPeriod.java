package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period;

public class GbiBufferYearlyPeriod extends GbiAbstractPeriod {

    /**
     * The type is fixed to the yearly code "A", and no dates are carried.
     */
    public GbiBufferYearlyPeriod() {
        mType = ThresholdType.YEARLY.getValue();
    }

}
