/*
 * Holds the settings for one picture-taking session: labels, delays and timeouts, sensor switches
 * and sensitivities, crop aspect and colors, quality measures with their thresholds, and the
 * callback that receives the result. Callers fill it through the setters and the capture code
 * reads it back through the getters and the use/require flags. The two callbacks are exclusive:
 * setting either one clears the other, so at most one is non-null. Crop colors are checked with
 * the platform color parser before they are stored.
 */
package emc.captiva.mobile.sdk;

import android.graphics.Color;

/**
 * There is no constructor, so every setting starts at its Java default (0, 0f, false or null)
 * until a setter runs. Numeric ranges are not checked here. Boolean settings pair a setX setter
 * with a useX getter, except setOptimalConditions, whose getter is requireOptimalConditions.
 */
class TakePictureParameters {
    private int _captureDelay;
    private boolean _captureImmediately;
    private String _captureLabel;
    private int _captureTimeout;
    private CaptureWindow _captureWindow;
    private String _centerLabel;
    /**
     * Only one of this field and _pictureCallback can be non-null at a time, because each setter
     * nulls the other.
     */
    private ContinuousCaptureCallback _continuousCaptureCallback;
    private int _continuousCaptureFrameDelay;
    private String _edgeLabel;
    private int _lightSensitivity;
    private float _motionSensitivity;
    private PictureCallback _pictureCallback;
    private float _pictureCropAspectHeight;
    private float _pictureCropAspectWidth;
    private String _pictureCropColor;
    private String _pictureCropWarningColor;
    /**
     * Holds ordinals of CaptureImage.MEASURE_QUALITY_KINDS as plain ints, so reordering that enum
     * changes what stored values mean.
     */
    private int[] _qualityMeasures;
    private int[] _qualityThresholds;
    private boolean _requireOptimalConditions;
    private boolean _useCancelButton;
    private boolean _useFocusSensor;
    private boolean _useGuidelines;
    private boolean _useLevelSensor;
    private boolean _useLightSensor;
    private boolean _useMotionSensor;
    private boolean _usePictureCrop;
    private boolean _useQualitySensor;
    private boolean _useTorch;
    private boolean _useTorchButton;

    public int getCaptureDelay() {
        return this._captureDelay;
    }

    public boolean getCaptureImmediately() {
        return this._captureImmediately;
    }

    public String getCaptureLabel() {
        return this._captureLabel;
    }

    public int getCaptureTimeout() {
        return this._captureTimeout;
    }

    public CaptureWindow getCaptureWindow() {
        return this._captureWindow;
    }

    public String getCenterLabel() {
        return this._centerLabel;
    }

    public ContinuousCaptureCallback getContinuousCaptureCallback() {
        return this._continuousCaptureCallback;
    }

    public int getContinuousCaptureFrameDelay() {
        return this._continuousCaptureFrameDelay;
    }

    public String getEdgeLabel() {
        return this._edgeLabel;
    }

    public int getLightSensitivity() {
        return this._lightSensitivity;
    }

    public float getMotionSensitivity() {
        return this._motionSensitivity;
    }

    public PictureCallback getPictureCallback() {
        return this._pictureCallback;
    }

    public float getPictureCropAspectHeight() {
        return this._pictureCropAspectHeight;
    }

    public float getPictureCropAspectWidth() {
        return this._pictureCropAspectWidth;
    }

    public String getPictureCropColor() {
        return this._pictureCropColor;
    }

    public String getPictureCropWarningColor() {
        return this._pictureCropWarningColor;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in this object.
     */
    public int[] getQualityMeasures() {
        return this._qualityMeasures;
    }

    public int[] getQualityThresholds() {
        return this._qualityThresholds;
    }

    // True when a perspective or quadrilateral measure is requested, both of which need the document corners.
    public boolean hasQualityCorners() {
        // A null or empty measure list gives false. For example, {MeasurePerspective.ordinal()}
        // returns true at the first match, and a list with neither perspective nor quadrilateral
        // ordinals returns false.
        if (this._qualityMeasures != null) {
            for (int measure : this._qualityMeasures) {
                if (measure == CaptureImage.MEASURE_QUALITY_KINDS.MeasurePerspective.ordinal() || measure == CaptureImage.MEASURE_QUALITY_KINDS.MeasureQuadrilateral.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean requireOptimalConditions() {
        return this._requireOptimalConditions;
    }

    public void setCancelButton(boolean value) {
        this._useCancelButton = value;
    }

    public void setCaptureDelay(int value) {
        this._captureDelay = value;
    }

    public void setCaptureImmediately(boolean value) {
        this._captureImmediately = value;
    }

    public void setCaptureLabel(String value) {
        this._captureLabel = value;
    }

    public void setCaptureTimeout(int value) {
        this._captureTimeout = value;
    }

    public void setCaptureWindow(CaptureWindow value) {
        this._captureWindow = value;
    }

    public void setCenterLabel(String value) {
        this._centerLabel = value;
    }

    public void setContinuousCaptureCallback(ContinuousCaptureCallback value) {
        this._continuousCaptureCallback = value;
        // Clears the single-picture callback so only continuous capture stays active. Passing null
        // here leaves both callbacks null.
        this._pictureCallback = null;
    }

    public void setContinuousCaptureFrameDelay(int value) {
        this._continuousCaptureFrameDelay = value;
    }

    public void setEdgeLabel(String value) {
        this._edgeLabel = value;
    }

    public void setFocusSensor(boolean value) {
        this._useFocusSensor = value;
    }

    public void setGuidelines(boolean value) {
        this._useGuidelines = value;
    }

    public void setLevelSensor(boolean value) {
        this._useLevelSensor = value;
    }

    public void setLightSensitivity(int value) {
        this._lightSensitivity = value;
    }

    public void setLightSensor(boolean value) {
        this._useLightSensor = value;
    }

    public void setMotionSensitivity(float value) {
        this._motionSensitivity = value;
    }

    public void setMotionSensor(boolean value) {
        this._useMotionSensor = value;
    }

    public void setOptimalConditions(boolean value) {
        this._requireOptimalConditions = value;
    }

    public void setPictureCallback(PictureCallback value) {
        this._pictureCallback = value;
        // Clears the continuous callback, the mirror of setContinuousCaptureCallback. Passing null
        // leaves both callbacks null.
        this._continuousCaptureCallback = null;
    }

    public void setPictureCrop(boolean value) {
        this._usePictureCrop = value;
    }

    public void setPictureCropAspectHeight(float value) {
        this._pictureCropAspectHeight = value;
    }

    public void setPictureCropAspectWidth(float value) {
        this._pictureCropAspectWidth = value;
    }

    public void setPictureCropColor(String value) {
        try {
            // The parsed int is thrown away. The call only validates, and the string is stored
            // exactly as given. For example, "#FF0000" is stored, while "notacolor" throws
            // IllegalArgumentException and the field keeps its previous value.
            Color.parseColor(value);
            this._pictureCropColor = value;
        } catch (IllegalArgumentException e) {
            // Invalid colors are ignored and the previous value is kept.
        }
    }

    public void setPictureCropWarningColor(String value) {
        try {
            // Validated the same way as setPictureCropColor: only strings the platform parser
            // accepts replace the stored value.
            Color.parseColor(value);
            this._pictureCropWarningColor = value;
        } catch (IllegalArgumentException e) {
            // Invalid colors are ignored and the previous value is kept.
        }
    }

    public void setQualityMeasures(int[] value) {
        // Keeps the caller's array reference, not a copy, so later edits to that array change the
        // measures that hasQualityCorners sees.
        this._qualityMeasures = value;
    }

    public void setQualitySensor(boolean value) {
        this._useQualitySensor = value;
    }

    public void setQualityThresholds(int[] value) {
        // Stores the reference as given. Nothing here checks that its length matches
        // _qualityMeasures.
        this._qualityThresholds = value;
    }

    public void setTorch(boolean value) {
        this._useTorch = value;
    }

    public void setTorchButton(boolean value) {
        this._useTorchButton = value;
    }

    public boolean useCancelButton() {
        return this._useCancelButton;
    }

    public boolean useFocusSensor() {
        return this._useFocusSensor;
    }

    public boolean useGuidelines() {
        return this._useGuidelines;
    }

    public boolean useLevelSensor() {
        return this._useLevelSensor;
    }

    public boolean useLightSensor() {
        return this._useLightSensor;
    }

    public boolean useMotionSensor() {
        return this._useMotionSensor;
    }

    public boolean usePictureCrop() {
        return this._usePictureCrop;
    }

    public boolean useQualitySensor() {
        return this._useQualitySensor;
    }

    public boolean useTorch() {
        return this._useTorch;
    }

    public boolean useTorchButton() {
        return this._useTorchButton;
    }
}
