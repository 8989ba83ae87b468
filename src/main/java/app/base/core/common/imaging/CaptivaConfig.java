package app.base.core.common.imaging;

/**
 * The settings of a document capture (the capture settings screen edits them, each capture reads
 * them): which sensors must agree before the picture, their thresholds, the quality measures.
 */
public final class CaptivaConfig {

    private static final CaptivaConfig INSTANCE = new CaptivaConfig();

    private boolean mLightSensorEnabled = true;
    private int mLightThreshold = 50;
    private boolean mMotionSensorEnabled = true;
    private float mMotionThreshold = 0.3f;
    private boolean mFocusSensorEnabled = true;
    private boolean mQualitySensorEnabled = false;
    private int mPerspectiveThreshold = 50;
    private int mQuadrilateralThreshold = 50;
    private int mGlareThreshold = 50;
    private boolean mOptimalConditionsRequired = false;

    private CaptivaConfig() {
    }

    public static CaptivaConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLightSensorEnabled() {
        return mLightSensorEnabled;
    }

    public void setLightSensorEnabled(boolean enabled) {
        mLightSensorEnabled = enabled;
    }

    /** The light (lux) below which the picture waits. */
    public int getLightThreshold() {
        return mLightThreshold;
    }

    public void setLightThreshold(int threshold) {
        mLightThreshold = threshold;
    }

    public boolean isMotionSensorEnabled() {
        return mMotionSensorEnabled;
    }

    public void setMotionSensorEnabled(boolean enabled) {
        mMotionSensorEnabled = enabled;
    }

    /** The movement above which the picture waits. */
    public float getMotionThreshold() {
        return mMotionThreshold;
    }

    public void setMotionThreshold(float threshold) {
        mMotionThreshold = threshold;
    }

    public boolean isFocusSensorEnabled() {
        return mFocusSensorEnabled;
    }

    public void setFocusSensorEnabled(boolean enabled) {
        mFocusSensorEnabled = enabled;
    }

    public boolean isQualitySensorEnabled() {
        return mQualitySensorEnabled;
    }

    public void setQualitySensorEnabled(boolean enabled) {
        mQualitySensorEnabled = enabled;
    }

    /** Quality thresholds, from 1 to 101 (CaptureImage's quality measures). */
    public int getPerspectiveThreshold() {
        return mPerspectiveThreshold;
    }

    public void setPerspectiveThreshold(int threshold) {
        mPerspectiveThreshold = threshold;
    }

    public int getQuadrilateralThreshold() {
        return mQuadrilateralThreshold;
    }

    public void setQuadrilateralThreshold(int threshold) {
        mQuadrilateralThreshold = threshold;
    }

    public int getGlareThreshold() {
        return mGlareThreshold;
    }

    public void setGlareThreshold(int threshold) {
        mGlareThreshold = threshold;
    }

    /** When set, a capture whose conditions are never all good is cancelled instead of taken. */
    public boolean isOptimalConditionsRequired() {
        return mOptimalConditionsRequired;
    }

    public void setOptimalConditionsRequired(boolean required) {
        mOptimalConditionsRequired = required;
    }
}
