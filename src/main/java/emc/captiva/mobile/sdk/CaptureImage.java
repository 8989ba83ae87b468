package emc.captiva.mobile.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This static class loads, processes and returns IBC image data.
 *
 */
public final class CaptureImage {

    private static final String TAG = CaptureImage.class.getSimpleName();
    static final String PACKAGE_PREFIX = "emc.captiva.mobile.sdk.";

    /**
     * The ordinals of these constants are the integer codes sent to the native measureQuality and
     * stored in the quality-measure arrays, with None as 0. Reordering or inserting constants
     * changes those codes.
     */
    enum MEASURE_QUALITY_KINDS {
        None,
        MeasureGlare,
        MeasureQuadrilateral,
        MeasurePerspective,
    }

    /*
     * This class loads an IBC image and allows it to be displayed, filtered and saved.
     */
    public static final String FILTER_ADAPTIVE_BINARY             = "AdaptiveBinary";
    public static final String FILTER_BRIGHTNESS                  = "Brightness";
    public static final String FILTER_CONTRAST                    = "Contrast";
    public static final String FILTER_CROP                        = "Crop";
    public static final String FILTER_GRAYSCALE                   = "Grayscale";
    public static final String FILTER_PARAM_ADAPTIVE_BINARY_BLACKNESS = "AdaptiveBinaryBlackness";
    public static final String FILTER_PARAM_ADAPTIVE_BINARY_FORCE = "AdaptiveBinaryForce";
    public static final String FILTER_PARAM_BRIGHTNESS_SCALE      = "BrightnessScale";
    public static final String FILTER_PARAM_CONTRAST_SCALE        = "ContrastScale";
    public static final String FILTER_PARAM_CROP_PADDING          = "CropPadding";
    public static final String FILTER_PARAM_CROP_RECTANGLE        = "CropRectangle";
    public static final String FILTER_PARAM_NOISE_SIZE            = "NoiseSize";
    public static final String FILTER_PARAM_PERPSECTIVE_POINTS    = "PerspectivePoints";
    public static final String FILTER_PARAM_RESIZE_HEIGHT         = "ResizeHeight";
    public static final String FILTER_PARAM_RESIZE_WIDTH          = "ResizeWidth";
    public static final String FILTER_PARAM_ROTATION_DEGREE       = "RotationDegree";
    public static final String FILTER_PERSPECTIVE                 = "Deskew";
    public static final String FILTER_REMOVE_NOISE                = "RemoveNoise";
    public static final String FILTER_RESIZE                      = "Resize";
    public static final String FILTER_ROTATION                    = "Rotation";

    private static final int DEFAULT_LIGHTSENSITIVITY               = 50;
    private static final float DEFAULT_MOTIONSENSITIVITY             = 0.3f;

    /*
     * getImageProperties
     */
    public static final String IMAGE_PROPERTY_BITSPERPIXEL        = "BitsPerPixel";
    public static final String IMAGE_PROPERTY_CHANNELS            = "Channels";
    public static final String IMAGE_PROPERTY_HEIGHT              = "Height";
    public static final String IMAGE_PROPERTY_WIDTH               = "Width";

    /*
     * measureQuality
     */
    public static final String MEASURE_GLARE                      = MEASURE_QUALITY_KINDS.MeasureGlare.name();
    /**
     * These keys are the enum names, so renaming an enum constant changes the public key strings.
     */
    public static final String MEASURE_QUADRILATERAL              = MEASURE_QUALITY_KINDS.MeasureQuadrilateral.name();
    public static final String MEASURE_PERSPECTIVE                = MEASURE_QUALITY_KINDS.MeasurePerspective.name();

    /*
     * getEncodedBytes, saveToFile
     */
    public static final String SAVE_JPG                           = "Jpg";
    public static final String SAVE_PNG                           = "Png";
    public static final String SAVE_TIF                           = "Tiff";
    public static final String SAVE_DPIX                          = "DpiX";
    public static final String SAVE_DPIY                          = "DpiY";
    public static final String SAVE_JPG_QUALITY                   = "JpgQuality";
    // use this as the default jpg compression when nothing is specified.
    static final int DEFAULT_JPGCOMPRESSION = 95;
       //  used for calculating dpi values when none are specified
    private static final float EDGE_LONG                            = 11.0f;  // long edge of letter
    /**
     * A band around the letter-paper long/short ratio of 11 / 8.5 = 1.29. Images inside it get
     * their dpi from EDGE_LONG; all others get DEFAULT_DPI.
     */
    private static final float TOLERANCE_LOW                        = 1.2f;
    private static final float TOLERANCE_HIGH                       = 1.5f;

    private static final int DEFAULT_DPI = 200;

    /*
     * takePicture
     */
    public static final String PICTURE_CONTEXT                           = "Context";
    public static final String PICTURE_LABEL_EDGE                        = "EdgeLabel";
    public static final String PICTURE_LABEL_CENTER                      = "CenterLabel";
    public static final String PICTURE_LABEL_CAPTURE                     = "CaptureLabel";
    public static final String PICTURE_SENSORS                           = "Sensors";
    public static final String PICTURE_CAPTURE_DELAY                     = "CaptureDelay";
    public static final String PICTURE_CONTINUOUS_CAPTURE_FRAME_DELAY    = "ContinuousCaptureFrameDelay";
    public static final String PICTURE_CAPTURE_TIMEOUT                   = "CaptureTimeout";
    public static final String PICTURE_IMMEDIATE                         = "CaptureImmediately";
    public static final String PICTURE_GUIDELINES                        = "Guidelines";
    public static final String PICTURE_CROP                              = "PictureCrop";
    public static final String PICTURE_CROP_COLOR                        = "PictureCropColor";
    public static final String PICTURE_CROP_WARNING_COLOR                = "PictureCropWarningColor";
    public static final String PICTURE_CROP_ASPECT_WIDTH                 = "PictureCropAspectWidth";
    public static final String PICTURE_CROP_ASPECT_HEIGHT                = "PictureCropAspectHeight";
    public static final String PICTURE_BUTTON_CANCEL                     = "CancelButton";
    public static final String PICTURE_BUTTON_TORCH                      = "TorchButton";
    public static final String PICTURE_TORCH                             = "Torch";
    public static final String PICTURE_OPTIMAL_CONDITIONS                = "RequireOptimalConditions";
    public static final String PICTURE_SENSITIVITY_MOTION                = "MotionSensitivity";
    public static final String PICTURE_SENSITIVITY_LIGHT                 = "LightSensitivity";
    public static final String PICTURE_CAPTUREWINDOW                     = "CaptureWindow";
    public static final String PICTURE_QUALITY_MEASURES                  = "QualityMeasures";

    public static final String CROP_CONTEXT                              = "CropContext";
    public static final String CROP_COLOR = "CropColor";
    public static final String CROP_LINE_WIDTH = "CropLineWidth";
    public static final String CROP_CIRCLE_RADIUS = "CropCircleRadius";
    public static final String CROP_SHADE_BACKGROUND = "CropShadeBackground";

    private static final String DEFAULT_SENSORS = "lfm";

    private static final int DEFAULT_CAPTUREDELAY = 500;   // milliseconds
    private static final int DEFAULT_CONTINUOUSCAPTUREFRAMEDELAY = 500;   // milliseconds
    private static final int DEFAULT_CAPTURETIMEOUT = 0;   // milliseconds

    private static final boolean DEFAULT_IMMEDIATE = false;
    private static final boolean DEFAULT_OPTIMALCONDITIONS = false;
    private static final boolean DEFAULT_GUIDELINES = false;
    private static final boolean DEFAULT_PICTURECROP = false;
    private static final String DEFAULT_PICTURECROPCOLOR = "green";
    private static final String DEFAULT_PICTURECROPWARNINGCOLOR = "red";

    private static final float DEFAULT_PICTURECROPASPECTWIDTH = 8.5f;
    private static final float DEFAULT_PICTURECROPASPECTHEIGHT = 11.0f;
    private static final boolean DEFAULT_CANCELBUTTON = false;
    private static final boolean DEFAULT_TORCHBUTTON = false;
    private static final boolean DEFAULT_TORCH = false;
    private static final int DEFAULT_CROPCIRCLERADIUS = 24;  // pixels
    private static final int DEFAULT_CROPLINEWIDTH = 4; // pixels
    private static final String DEFAULT_CROPCOLOR = "blue";
    private static final float DEFAULT_CROPPADDING = 0f;
    private static final String DEFAULT_EMPTYSTRING = "";
    private static final boolean DEFAULT_CROPSHADEBACKGROUND = true;
    private static final int MAX_LENGTH = 150;

    /*
     *  Error codes
     */
    public static final int ERROR_DEVICE_INIT                     = 1;
    public static final int ERROR_ENCODE                          = 2;
    public static final int ERROR_NO_IMAGE                        = 6;
    public static final int ERROR_BAD_DIMENSIONS                  = 7;
    public static final int ERROR_OUT_OF_MEMORY                   = 8;

    static TakePictureParameters getPictureParameters(){
        return _takePictureParameters;
    }

    /**
     * All state is static: one loaded image, one last error and one set of picture parameters per
     * process, shared by every caller.
     */
    static DimensionMapper _pointMapper;
    private static CaptureException _lastError;
    private static RawImage _image;
    private static TakePictureParameters _takePictureParameters;
    static QuadrilateralCropCallback quadrilateralCropCallback;

    /**
     * Add a license key.
     * <p/>
     * Call this method once for each license key required by the application.
     * <p/>
     * This method will return false for the following reasons:
     * <ul>
     * <li>The application id is not registered</li>
     * <li>The license key is not properly licensed.</li>
     * </ul>
     *
     * @param   applicationId   An application identifier
     * @param   licenseKey      A license key
     * @return  True if the license is added
     */
    public static boolean addLicenseKey(String applicationId, String licenseKey) {
        // Errors do not prevent addLicenseKey from being called, so it must be permitted to reset
        // them.

        // It is important not to return false from here.  That is the return value of AddLicenseKey
        // which is the only way the user has of knowing the key has been successfully added.  Only
        // the applicationId and licenseKey arguments are checked.

        clearLastError();

        Log.d(TAG, "addLicenseKey(...)");

        // Checked after clearLastError, so even an invalid call wipes an earlier error. Invalid
        // arguments throw instead of returning false, keeping false for keys the native side
        // rejects.
        if (applicationId == null || applicationId.length() == 0) {
            throw new IllegalArgumentException("applicationId");
        }

        if (licenseKey == null || licenseKey.length() == 0) {
            throw new IllegalArgumentException("license");
        }

        boolean result = RawImage.addLicenseKey(applicationId, licenseKey);

        Log.d(TAG, String.format("addLicenseKey(...) returning %b", result));

        return result;
    }

    /**
     * Apply filters to the image. The image is modified by the filters. Note that the following
     * filters produce a binary image:
     * <ul>
     * <li>adaptivebinary</li>
     * <li>deskew (if deskewed image is binary originally)</li>
     * </ul>
     *
     * @param filterNames   An array of filter names
     * @param parameters    A map of parameters required by the filters listed in filterNames
     */
    public static void applyFilters(String[] filterNames, Map<String, Object> parameters) {
        // Filters run in array order, changing the loaded image in place. Names match
        // case-insensitively, and unknown names are ignored.
        Log.d(TAG, String.format("applyFilters(%s, %s)",
                filterNames != null ? Arrays.toString(filterNames) : null, parameters));

        // Stops all filtering when there is no image, when the dimensions fail the native check,
        // or when an earlier error is still recorded.
        if (!checkProcessingConstraints()) {
            return;
        }

        if (filterNames != null) {
            for (String filterName : filterNames) {
                if (!checkProcessingConstraints()) {
                    break;
                }

                try {
                    applyFilter(filterName, parameters, _image);
                }
                catch (OutOfMemoryError e) {
                    setLastError(ERROR_OUT_OF_MEMORY, e);
                    // Continue
                }
            }
        }
    }

    private static void applyFilter(String filterName, Map<String, Object> parameters, RawImage image) {
        if (filterName.equalsIgnoreCase(FILTER_ADAPTIVE_BINARY)) {
            boolean force = CoreHelper.getValue(parameters, FILTER_PARAM_ADAPTIVE_BINARY_FORCE, Boolean.FALSE);
            int blackness = CoreHelper.getValue(parameters, FILTER_PARAM_ADAPTIVE_BINARY_BLACKNESS, 6);

            image.adaptiveThreshold(force, blackness);
        }
        else if (filterName.equalsIgnoreCase(FILTER_GRAYSCALE)) {
            image.grayscale();
        }
        else if (filterName.equalsIgnoreCase(FILTER_CONTRAST)) {
            int value = CoreHelper.getValue(parameters, FILTER_PARAM_CONTRAST_SCALE, 0);
            // Clamped to -255..255, so 300 becomes 255. Brightness is passed as 0, so only
            // contrast changes.
            int c = value < -255 ? -255 : value > 255 ? 255 : value;
            int b = 0;
            image.contrastBrightness(c, b);
        }
        else if (filterName.equalsIgnoreCase(FILTER_BRIGHTNESS)) {
            int c = 0;
            int value = CoreHelper.getValue(parameters, FILTER_PARAM_BRIGHTNESS_SCALE, 0);
            // Clamped the same way. Contrast is passed as 0, so only brightness changes.
            int b = value < -255 ? -255 : value > 255 ? 255 : value;
            image.contrastBrightness(c, b);
        }
        else if (filterName.equalsIgnoreCase(FILTER_REMOVE_NOISE)) {
            int nSize = CoreHelper.getValue(parameters, FILTER_PARAM_NOISE_SIZE, 0);
            if (nSize < 0) {
                nSize = 0;
            }
            int sSize;
            if (nSize < 0) {
                sSize = 0;
            }
            else {
                // Integer arithmetic runs left to right, so the division truncates. nSize 1 gives
                // max(1, 0 - 2 + 6) = 4. nSize 3 gives 27 / 11 = 2, then 2 - 6 + 6 = 2. nSize 10
                // gives 300 / 11 = 27, then 27 - 20 + 6 = 13. The default nSize of 0 gives 6.
                sSize = Math.max(1, nSize * 3 * nSize / 11 - nSize * 2 + 6);
            }
            image.removeNoise(nSize, sSize);
        }
        else if (filterName.equalsIgnoreCase(FILTER_PERSPECTIVE)) {  // Deskew
            // Read before the transform changes the image. A binary source is thresholded again
            // afterwards, so the output stays binary as the applyFilters javadoc states.
            boolean isBinary = image.isBinary();
            Point[] points = CoreHelper.getValue(parameters, FILTER_PARAM_PERPSECTIVE_POINTS, null);
            if (points != null && points.length == 4) {
                // Flattened as x0, y0, x1, y1, ... in array order. Exactly four points are
                // required; any other count falls back to automatic perspective correction.
                int[] nativeCoordinates = new int[8];
                for (int pointIndex = 0; pointIndex < 4; ++pointIndex) {
                    nativeCoordinates[pointIndex*2] = points[pointIndex].x;
                    nativeCoordinates[pointIndex*2 + 1] = points[pointIndex].y;
                }

                Log.d(TAG, String.format("CaptureImage calling cropToQuadrilateral(): (%d, %d), (%d, %d), (%d, %d), (%d, %d)",
                        nativeCoordinates[0], nativeCoordinates[1],
                        nativeCoordinates[2], nativeCoordinates[3],
                        nativeCoordinates[4], nativeCoordinates[5],
                        nativeCoordinates[6], nativeCoordinates[7]));

                image.cropToQuadrilateral(nativeCoordinates);
            }
            else {
                image.perspective();
            }

            if (isBinary) {
                image.adaptiveThreshold(false, 2);
            }
        }
        else if (filterName.equalsIgnoreCase(FILTER_CROP)) {
            Rect cropRect = CoreHelper.getValue(parameters, FILTER_PARAM_CROP_RECTANGLE, null);
            // With no rectangle the crop is automatic, using the given padding, which defaults to
            // 0.
            if (cropRect == null) {
                float padding = CoreHelper.getValue(parameters, FILTER_PARAM_CROP_PADDING, 0f);
                image.autoCrop(padding);
            }
            else {
                image.crop(cropRect);
            }
        }
        else if (filterName.equalsIgnoreCase(FILTER_RESIZE)) {
            int newWidth = CoreHelper.getValue(parameters, FILTER_PARAM_RESIZE_WIDTH, 0);
            int newHeight = CoreHelper.getValue(parameters, FILTER_PARAM_RESIZE_HEIGHT, 0);
            boolean isBinary = image.isBinary();

            image.resize(newWidth, newHeight);

            // Resize (expand) can cause all white pixels
            if (isBinary) {
                image.adaptiveThreshold(false, 2);
            }
        }
        else if (filterName.equalsIgnoreCase(FILTER_ROTATION)) {
            int rotationAngle = CoreHelper.getValue(parameters, FILTER_PARAM_ROTATION_DEGREE, 0);
            // Only exact right angles rotate. 0, 360, negative and other angles leave the image
            // unchanged and record no error.
            if (rotationAngle == 90 || rotationAngle == 180 || rotationAngle == 270) {
                image.rotate(rotationAngle);
            }
        }
    }

    /**
     * Sets ERROR_BAD_DIMENSIONS when the native size check fails and clears the error when it
     * passes. The clear only runs after haveImageSetLastError succeeded, so it cannot wipe a
     * no-image error.
     */
    private static boolean checkProcessingConstraints() {
        boolean result = false;

        if (haveImageSetLastError()) {
            if (!_image.checkProcessingConstraints()) {
                setLastError(ERROR_BAD_DIMENSIONS, "Bad image dimensions");
            }
            else {
                clearLastError();
            }

            result = getLastError() == null;
        }

        return result;
    }

    static void clearLastError() {
        _lastError = null;
    }

    /**
     * Start the capture images activity. When a camera activity is complete or cancelled,
     * <code>activity.continuousCaptureCallback().apply()</code> is called with a Map of optional
     * key/value pairs.
     *  Take a continuous sequence of photos.
     * @param callback  A caller-provided callback (See support package)
     * @param parameters    Parameters used in taking this picture
     */
    public static void continuousCapture(ContinuousCaptureCallback callback, Map<String, Object> parameters) {
        Log.d(TAG, String.format("continuousCapture(%s, %s)", callback, parameters));

        Context context = CoreHelper.getValue(parameters, PICTURE_CONTEXT, null);
        if (context == null || callback == null) {
            throw new IllegalArgumentException("parameters");
        }

        // Same flow as takePicture but with the continuous callback. The last error is not cleared
        // here.
        _takePictureParameters = readTakePictureParameters(parameters);
        _takePictureParameters.setContinuousCaptureCallback(callback);   // this callback will get called to handle the notification
        Intent intent = new Intent(context, CameraActivity.class);          // now launch the activity to do the work of retrieving the image
        context.startActivity(intent);                                      // while this class waits for the result.
    }

    /**
     * Get the best guess rectangle for cropping the image based information contained in the image.
     *
     * @param widthPercent  A crop boundary in percentage of width (.001 - 20)
     * @param heightPercent A crop boundary in percentage of height (.001 - 20)
     * @return              A Rect containing the optimum area to crop the image
     */
    public static Rect getAutoCropRect(double widthPercent, double heightPercent) {
        haveImageSetLastError();

        // The native result is read as left, top, right, bottom, the order the Rect constructor
        // takes. On out-of-memory the empty Rect(0, 0, 0, 0) is returned.
        int[] result = null;

        try {
            result = _image.getAutoCropRect(widthPercent, heightPercent);
        }
        catch (OutOfMemoryError e) {
            setLastError(ERROR_OUT_OF_MEMORY, e);
            // Continue
        }

        // an empty Rect is returned when no crop rectangle is available
        Rect rect = result != null ? new Rect(result[0], result[1], result[2], result[3]) : new Rect(0, 0, 0, 0);

        Log.d(TAG, String.format("getAutoCropRect(%f, %f) returning %s", widthPercent, heightPercent, rect));

        return rect;
    }

    /**
     * Get the unique hardware and build identifier for the current device.
     *
     * @return A device id string in the format "Model_serialNumber_Device_Display_Release"
     */
    public static String getDeviceId() {
        clearLastError();

        // Each field after the model gets a "_" prefix only when it is non-null, so a missing
        // field drops out along with its separator. Model "A", a null serial and device "b" give
        // "A_b" followed by the remaining fields.
        String deviceId = (android.os.Build.MODEL == null ? "" : android.os.Build.MODEL)
                + (android.os.Build.SERIAL == null ? "" : "_" + android.os.Build.SERIAL) + ""
                + (android.os.Build.DEVICE == null ? "" : "_" + android.os.Build.DEVICE) + ""
                + (android.os.Build.DISPLAY == null ? "" : "_" + android.os.Build.DISPLAY) + ""
                + (android.os.Build.VERSION.RELEASE == null ? "" : "_"
                + android.os.Build.VERSION.RELEASE);

        Log.d(TAG, String.format("getDeviceId() returning %s", deviceId));

        return deviceId;
    }

    /**
     * Get the loaded Image encoded as a byte[].
     *
     * @param encoding  The encoding to use
     * @param parameters    Dpi and jpg quality settings used for encoding
     * @return              A byte[] array
     * @throws CaptureException If an error occurs
     */
    public static byte[] getEncodedBytes(String encoding, Map<String, Object> parameters) throws CaptureException {
        // A null or empty encoding falls back to JPG. Any other unknown name throws
        // IllegalArgumentException, not CaptureException.
        Log.d(TAG, String.format("getEncodedBytes(%s, %s)", encoding, parameters));

        if (encoding == null || encoding.length() <= 0) {
            encoding = SAVE_JPG;
        }

        float imageWidth = 0.0f;
        float imageHeight = 0.0f;
        // Any negative value, including the -1 default, means the dpi was not given.
        int dpiX = CoreHelper.getValue(parameters, SAVE_DPIX, -1);
        int dpiY = CoreHelper.getValue(parameters, SAVE_DPIY, -1);
        int quality = CoreHelper.getValue(parameters, SAVE_JPG_QUALITY, DEFAULT_JPGCOMPRESSION);

        // if only one of the dpi values is given, it is used for both.
        // if none is given, the dpi is derived from the image proportions
        if (dpiX < 0 && dpiY < 0) {
            // Neither dpi was given. The dpi comes from the long edge when the long/short ratio
            // lies within 1.2..1.5, otherwise DEFAULT_DPI is used. For example, 2200x1700 has
            // ratio 1.29, so dpi = 2200 / 11 = 200. 1920x1080 has ratio 1.78 and gets the default
            // 200. A zero dimension makes the ratio Infinity or NaN; both compare outside the
            // band, so the default applies.
            imageWidth = _image.getWidth();
            imageHeight = _image.getHeight();

            float ratio;
            if (imageWidth > imageHeight) {
                ratio = imageWidth / imageHeight;
            }
            else {
                ratio = imageHeight / imageWidth;
            }

            if ((TOLERANCE_LOW <= ratio) && (ratio <= TOLERANCE_HIGH)) {
                // The float-to-int cast truncates: 4000x3000 gives 4000 / 11 = 363.6, stored as
                // 363.
                dpiX = (int) (imageWidth > imageHeight ? imageWidth / EDGE_LONG : imageHeight / EDGE_LONG);
                dpiY = dpiX;
            }
            else{
                dpiX = DEFAULT_DPI;
                dpiY = DEFAULT_DPI;
            }
        }
        else if (dpiX < 0) {
            dpiX = dpiY;
        }
        else if (dpiY < 0) {
            dpiY = dpiX;
        }

        byte[] result = null;

        if (encoding.equalsIgnoreCase(SAVE_JPG)) {
            result = FileHelper.encodeJpg(_image, quality, dpiX, dpiY);
        }
        else if (encoding.equalsIgnoreCase(SAVE_PNG)) {
            result = FileHelper.encodePng(_image, dpiX, dpiY);
        }
        else if (encoding.equalsIgnoreCase(SAVE_TIF)) {
            // TIFF is accepted only for binary images. Quality is passed to the TIFF encoder as
            // well as to JPG, while PNG takes none.
            if (_image.isBinary()) {
                result = FileHelper.encodeTif(_image, quality, dpiX, dpiY);
            }
            else {
                throw new CaptureException(ERROR_ENCODE, String.format("%s encoding only supports binary images.", SAVE_TIF));
            }
        }
        else {
            throw new IllegalArgumentException("encoding");
        }

        // A null from any encoder is reported as ERROR_ENCODE rather than returned.
        if (result == null) {
            throw new CaptureException(ERROR_ENCODE, "Encoding failed");
        }

        Log.d(TAG, String.format("getEncodedBytes(...) returning %d bytes", result.length));

        return result;
    }

    /**
     * Get a Bitmap containing a copy of the loaded image which can be displayed.  If a valid crop
     * rectangle is provided, the copy is cropped.  The largest possible rectangle which maintains
     * the aspect ratio of the original image is then resized to the largest size smaller than the
     * provided width and height (aspect ratio is maintained).
     *
     * @param width     The max width of the bitmap to display
     * @param height    The max height of the bitmap to display
     * @param rect      A rectangle to crop the image before converting to a bitmap
     * @return          A Bitmap with a cropped and reduced copy of the current image
     */
    public static Bitmap getImageForDisplay(int width, int height, Rect rect) {
        // Either width or height may be 0, but not both of them at once.
        Log.d(TAG, String.format("getImageForDisplay(%d, %d, %s)", width, height, rect));

        // Rect can be null meaning no crop.
        // Width and height can be 0 meaning do not reduce.
        // But not all three can be invalid.
        if (width <= 0 && height <= 0) {
            throw new IllegalArgumentException("width, height");
        }

        Bitmap result = null;
        RawImage copy = null;

        try {
            // A zero-width or zero-height rectangle counts as no crop. The work happens on a copy,
            // so the loaded image stays unchanged for later calls, and the copy is freed once the
            // bitmap exists.
            if (rect == null || rect.width() == 0 || rect.height() == 0) {
                copy = new RawImage(_image);
                copy.resize(width, height);

                result = copy.getBitmap();
                copy.free();
            }
            else {
                copy = new RawImage(_image);
                copy.crop(rect);
                copy.resize(width, height);

                result = copy.getBitmap();
                copy.free();
            }
        }
        catch (OutOfMemoryError e) {
            // Continue
            setLastError(ERROR_OUT_OF_MEMORY, e);
            if (copy != null) {
                copy.free();
            }
        }

        Log.d(TAG, String.format("getImageForDisplay(...) returning %s", result));

        return result;
    }

    /**
     * Get the properties from the loaded image.
     *
     * @return  A Map of key/value pairs describing the current image.  Valid keys are:
     *          IMAGE_PROPERTY_CHANNELS (Integer) (1 or 3)
     *          IMAGE_PROPERTY_BITSPERPIXEL (Integer) (max value 24)
     *          IMAGE_PROPERTY_HEIGHT (Integer) (pixels)
     *          IMAGE_PROPERTY_WIDTH (Integer) (pixels)
     */
    public static Map<String, Object> getImageProperties() {

        haveImageSetLastError();

        Map<String, Object> result = new HashMap<String, Object>();
        result.put(IMAGE_PROPERTY_WIDTH, _image.getWidth());
        result.put(IMAGE_PROPERTY_HEIGHT, _image.getHeight());
        // Binary is tested before gray so that a binary image reports 1 bit per pixel rather than
        // 8.
        if (_image.isBinary()) {
            result.put(IMAGE_PROPERTY_CHANNELS, 1);
            result.put(IMAGE_PROPERTY_BITSPERPIXEL, 1);
        }
        else if (_image.isGray()) {
            result.put(IMAGE_PROPERTY_CHANNELS, 1);
            result.put(IMAGE_PROPERTY_BITSPERPIXEL, 8);
        }
        else {
            result.put(IMAGE_PROPERTY_CHANNELS, 3);
            result.put(IMAGE_PROPERTY_BITSPERPIXEL, 24);
        }

        Log.d(TAG, String.format("getImageProperties() returning %s", result));

        return result;
    }

    /**
     * The last error encountered by this class.  Errors do not generally prevent the same method
     * from being called again and may or may not prevent other methods from being called.
     *
     * @return  A CaptureException or null if no error has occurred
     */
    public static CaptureException getLastError() {
        return _lastError;
    }

    /**
     * Finds the four corners of a quadrilateral in the current image.
     *
     * @return Four points within the bounds of the current image, or null if no quadrilateral is found
     */
    static Point[] getQuadrilateralCropPoints() {
        Point[] points = null;

        // find and return four corners of a card in a photo
        int[] nativeCoordinates = null;

        try {
            nativeCoordinates = _image.findQuadrilateral();
        }
        catch (OutOfMemoryError e) {
            setLastError(ERROR_OUT_OF_MEMORY, e);
            // Continue
        }

        // have found a quadrilateral, return the 4 coordinates
        if (nativeCoordinates != null && nativeCoordinates.length == 8) {
            // Uses the same x, y pair layout that the Deskew filter takes, so these points can be
            // passed back as FILTER_PARAM_PERPSECTIVE_POINTS. A native result of any length other
            // than 8, or an out-of-memory error, yields null.
            Log.d(TAG, String.format("CaptureImage.getQuadrilateralCropPoints(): (%d, %d), (%d, %d), (%d, %d), (%d, %d)",
                        nativeCoordinates[0], nativeCoordinates[1],
                        nativeCoordinates[2], nativeCoordinates[3],
                        nativeCoordinates[4], nativeCoordinates[5],
                        nativeCoordinates[6], nativeCoordinates[7]));

            points = new Point[] { new Point(nativeCoordinates[0], nativeCoordinates[1]),
                                    new Point(nativeCoordinates[2], nativeCoordinates[3]),
                                    new Point(nativeCoordinates[4], nativeCoordinates[5]),
                                    new Point(nativeCoordinates[6], nativeCoordinates[7]) };
        }
        else {
            Log.d(TAG, "CaptureImage.getQuadrilateralCropPoints(): No quadrilateral found.");
        }

        return points;
    }
    /**
     * Get the IBC build version string.
     *
     * @return The IBC build version number, e.g. "CMSVersion_2.0.327.7759"
     */
    public static String getVersion() {
        clearLastError();

        String result = "CMSVersion_2.0.327.7759";

        Log.d(TAG, String.format("getVersion() returning %s", result));

        return result;
    }

    /**
     * Returns false when any error is recorded, not only the no-image error set here. A caller
     * that has not cleared an earlier error is refused even when the image is valid. An empty
     * image is recognised by zero width or height.
     */
    private static boolean haveImageSetLastError() {
        if (_image == null || _image.getWidth() == 0 || _image.getHeight() == 0) {
            setLastError(ERROR_NO_IMAGE, "No image");
        }

        return getLastError() == null;
    }

    /**
     * Map a point in image coordinates to view (screen) coordinates, using the current mapping
     * between the data bitmap and the view.
     *
     * @param point A PointF representing a point in image coordinates.
     * @return      A PointF representing a point in view coordinates, or (0, 0) if no mapping is available
     */
    public static PointF imagePointToView(PointF point) {
        PointF result;
        // An explicitly set _pointMapper takes precedence over the camera activity's mapper. With
        // neither available, (0, 0) is returned.
        DimensionMapper pointMapper = _pointMapper != null ? _pointMapper : CameraActivity.DimensionMapper;

        if (pointMapper != null) {
            result = pointMapper.MapImageToView(point);
        }
        else {
            result = new PointF(0, 0);
        }

        return result;
    }

    private static void initQualityMeasures(Map<String, Object> parameters, TakePictureParameters takeParams){

        HashMap<String,Object> qualityMap = CoreHelper.getValue(parameters, PICTURE_QUALITY_MEASURES, null);

        if (qualityMap == null){
            takeParams.setQualityMeasures(null);
            takeParams.setQualityThresholds(null);
        }
        else {

            List<Integer> measures = new ArrayList<Integer>();
            List<Integer> thresholds = new ArrayList<Integer>();
            for (String measureName : qualityMap.keySet()) {
                // Names match case-insensitively. Unrecognised names stay None and are skipped.
                int kind = MEASURE_QUALITY_KINDS.None.ordinal();

                if (measureName.equalsIgnoreCase(MEASURE_GLARE)) {
                    kind = MEASURE_QUALITY_KINDS.MeasureGlare.ordinal();
                }
                else if (measureName.equalsIgnoreCase(MEASURE_PERSPECTIVE)) {
                    kind = MEASURE_QUALITY_KINDS.MeasurePerspective.ordinal();
                }
                else if (measureName.equalsIgnoreCase(MEASURE_QUADRILATERAL)) {
                    kind = MEASURE_QUALITY_KINDS.MeasureQuadrilateral.ordinal();
                }

                if (kind != MEASURE_QUALITY_KINDS.None.ordinal()) {  // kind was properly configured above
                    // The value must be an Integer: any other type throws ClassCastException, and
                    // null throws NullPointerException on unboxing. Only thresholds from 1 to 101
                    // inclusive are kept, so 0 or 102 drops the measure. Measures and thresholds
                    // are appended together so that equal indexes stay paired.
                    int value = (Integer) qualityMap.get(measureName);

                    // invalid thresholds are not added into the enable list
                    if (value > 0 && value <= 101) {
                        measures.add(kind);
                        thresholds.add(value);
                    }
                }
            }

            // When every entry was dropped, the setters are not called and the fresh parameters
            // object keeps its own defaults.
            if (measures.size() > 0) {
                int[] takePictureMeasures = new int[measures.size()];
                int[] takePictureThresholds = new int[measures.size()];
                for (int i = 0; i < measures.size(); i++) {
                    takePictureMeasures[i] = measures.get(i);
                    takePictureThresholds[i] = thresholds.get(i);
                }
                takeParams.setQualityMeasures(takePictureMeasures);
                takeParams.setQualityThresholds(takePictureThresholds);
            }
        }
    }


    /**
     * Load the provided byte[] into memory as a working IBC image.
     *
     * @param encodedBytes A byte[] containing an encoded image to load
     */
    public static void load(byte[] encodedBytes) {
        clearLastError();

        Log.d(TAG, String.format("load(%d bytes)", encodedBytes != null ? encodedBytes.length : 0));

        if (encodedBytes != null && encodedBytes.length > 0) {
            // _image starts as an empty RawImage from the static initializer. Its native memory is
            // released before the field is replaced.
            if (_image.getAddress() != 0) {
                _image.free();
            }

            _image = FileHelper.decode(encodedBytes);

            // A zero address means decoding failed. Otherwise getImageProperties below is called
            // only so that a zero width or height records ERROR_NO_IMAGE; its map is discarded.
            if (_image.getAddress() == 0) {
                throw new IllegalArgumentException("encodedBytes");
            }

            // Failures here are difficult, but they are not hard failures.
            getImageProperties();

            Log.d(TAG, String.format("load(...) loaded at 0x%x", _image.getAddress()));
        }
        else {
            throw new IllegalArgumentException("encodedBytes");
        }
    }

    /**
     * Load the provided image file into memory as a working IBC image.
     *
     * @param filePath The full file path of the image file to load
     */
    public static void load(String filePath) {
        clearLastError();

        Log.d(TAG, String.format("load(%s)", filePath));

        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            // A missing file has length 0, and FileInputStream then throws, which surfaces as
            // IllegalArgumentException. An existing empty file yields an empty array, which
            // load(byte[]) rejects.
            byte[] data = new byte[(int)file.length()];

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                fis.read(data);
            } catch (Exception e) {
                throw new IllegalArgumentException("filePath, retCode=" + 0);
            } finally {
                if ( fis!=null ) {
                    try { // Just to be ensure, that we close the stream!
                        fis.close();
                    } catch (Exception e) {
                    }
                }
            }

            load(data);
        }
        else
        {
            throw new IllegalArgumentException("filePath");
        }
    }

    /**
     * Measure the quality of the loaded image.
     * <ul>
     * <li>Measure the glare of the loaded image.  Smaller value indicates less glare.</li>
     * <li>Measure Quadrilateral of a document in the loaded image.  The result is the measured area
     * of the quadrilateral divided by the original area.  Larger value indicates a better
     * quadrilateral.</li>
     * <li>Measure Perspective of the loaded image. The result is a comparison between a measured
     * quadrilateral and the an aspect rectangle.</li>
     * </ul>
     *
     * @param parameters    Parameters to use in the measure quality calculation
     * @return              An integer representing the quality of the image
     */
    public static int measureQuality(Map<String, Object> parameters) {

        // This check runs before the clearLastError below, so an error left from an earlier call
        // makes the method return 100 without measuring.
        if (!checkProcessingConstraints())
            return 100;   // can't measure the quality, so we treat as great

        if (parameters == null)
            return 100;  // no measures supplied, treat this as great

        Log.d(TAG, "measureQuality");

        clearLastError();

        /***** translate from generic (String->Object) into separate key and value array ****/
        int[] keys = new int[parameters.size()];
        // keys and values are parallel arrays with one slot per map entry. Unrecognised names are
        // still sent, as None (0). A value that is not an Integer throws ClassCastException.
        int[] values = new int[parameters.size()];

        int count = 0;
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            String kind = entry.getKey();
            int key = MEASURE_QUALITY_KINDS.None.ordinal();
            int value = (Integer) entry.getValue();

            for (MEASURE_QUALITY_KINDS kinds :
                    MEASURE_QUALITY_KINDS.values()){
                if (kinds.name().equalsIgnoreCase(kind))
                    key = kinds.ordinal();
            }

            if (key == MEASURE_QUALITY_KINDS.None.ordinal()) {
                Log.d(TAG, String.format(".... param (%s) not recognized ....  set to NONE)", kind));
            }

            keys[count] = key;
            values[count] = value;

            count++;
        }

        for (int i = 0; i < keys.length; i++) {
            // keys hold ordinals, so they index values() directly.
            Log.d(TAG, String.format("[%d]: key = %d (%s), value = %d", i, keys[i], MEASURE_QUALITY_KINDS.values()[keys[i]], values[i]));
        }

        // On out-of-memory the result stays 0, unlike the 100 returned when nothing can be
        // measured.
        int result = 0;
        try {
            result = _image.measureQuality(keys, values);
        }
        catch (OutOfMemoryError e) {
            setLastError(ERROR_OUT_OF_MEMORY, e);
            // Continue
        }

        Log.d(TAG, ".... result  = " + result);

        return result;
    }

    private static TakePictureParameters readTakePictureParameters(Map<String, Object> parameters) {
        TakePictureParameters result = new TakePictureParameters();

        result.setEdgeLabel(truncate(CoreHelper.getValue(parameters, PICTURE_LABEL_EDGE, DEFAULT_EMPTYSTRING)));
        result.setCenterLabel(truncate(CoreHelper.getValue(parameters, PICTURE_LABEL_CENTER, DEFAULT_EMPTYSTRING)));
        result.setCaptureLabel(truncate(CoreHelper.getValue(parameters, PICTURE_LABEL_CAPTURE, DEFAULT_EMPTYSTRING)));

        // All sensors start off; only the letters in PICTURE_SENSORS switch them on.
        result.setFocusSensor(false);
        result.setLevelSensor(false);
        result.setMotionSensor(false);
        result.setLightSensor(false);
        result.setQualitySensor(false);

        String sensors = CoreHelper.getValue(parameters, PICTURE_SENSORS, DEFAULT_SENSORS);
        // Lower-cased with Locale.ENGLISH so letters fold the same way whatever the device locale.
        // Unknown letters are ignored. An empty string turns every sensor off, and the default
        // "lfm" enables light, focus and motion but not quality.
        for (char c : sensors.toLowerCase(Locale.ENGLISH).toCharArray()) {
            switch (c) {
                default:
                    break;
                case 'f':
                    result.setFocusSensor(true);
                    break;
                case 'l':
                    result.setLightSensor(true);
                    break;
                case 'm':
                    result.setMotionSensor(true);
                    break;
                case 'q':
                    result.setQualitySensor(true);
                    break;
            }
        }

        // Negative sensitivities are raised to 0
        result.setMotionSensitivity(Math.max(0.0f, CoreHelper.getValue(parameters, PICTURE_SENSITIVITY_MOTION, DEFAULT_MOTIONSENSITIVITY)));
        // For example, motion -0.5 becomes 0.0 and light -10 becomes 0.
        result.setLightSensitivity(Math.max(0, CoreHelper.getValue(parameters, PICTURE_SENSITIVITY_LIGHT, DEFAULT_LIGHTSENSITIVITY)));

        int captureDelay = CoreHelper.getValue(parameters, PICTURE_CAPTURE_DELAY, DEFAULT_CAPTUREDELAY);
        // A negative delay is replaced by the default of 500 ms, not by 0, unlike the
        // sensitivities above, which are raised to 0.
        captureDelay = captureDelay < 0 ? DEFAULT_CAPTUREDELAY : captureDelay;
        result.setCaptureDelay(captureDelay);

        //user-defined delay time for how often a capture occurs user is in continuous mode.
        int continuousFrameCaptureDelay = CoreHelper.getValue(parameters, PICTURE_CONTINUOUS_CAPTURE_FRAME_DELAY, DEFAULT_CONTINUOUSCAPTUREFRAMEDELAY);
        continuousFrameCaptureDelay = continuousFrameCaptureDelay < 0 ? DEFAULT_CONTINUOUSCAPTUREFRAMEDELAY : continuousFrameCaptureDelay;
        result.setContinuousCaptureFrameDelay(continuousFrameCaptureDelay);

        int captureTimeout = CoreHelper.getValue(parameters, PICTURE_CAPTURE_TIMEOUT, DEFAULT_CAPTURETIMEOUT);
        captureTimeout = captureTimeout < 0 ? DEFAULT_CAPTURETIMEOUT : captureTimeout;
        result.setCaptureTimeout(captureTimeout);

        result.setCaptureImmediately(CoreHelper.getValue(parameters, PICTURE_IMMEDIATE, DEFAULT_IMMEDIATE));
        result.setOptimalConditions(CoreHelper.getValue(parameters, PICTURE_OPTIMAL_CONDITIONS, DEFAULT_OPTIMALCONDITIONS));

        result.setGuidelines(CoreHelper.getValue(parameters, PICTURE_GUIDELINES, DEFAULT_GUIDELINES));

        // If true crop the image to the size and aspect ratio prescribed below.
        result.setPictureCrop(CoreHelper.getValue(parameters, PICTURE_CROP, DEFAULT_PICTURECROP));

        // The color used to paint the crop lines and corners
        result.setPictureCropColor(CoreHelper.getValue(parameters, PICTURE_CROP_COLOR, DEFAULT_PICTURECROPCOLOR));
        result.setPictureCropWarningColor(CoreHelper.getValue(parameters, PICTURE_CROP_WARNING_COLOR, DEFAULT_PICTURECROPWARNINGCOLOR));
        // The aspect ratio for the rectangle
        result.setPictureCropAspectWidth(CoreHelper.getValue(parameters, PICTURE_CROP_ASPECT_WIDTH, DEFAULT_PICTURECROPASPECTWIDTH));
        result.setPictureCropAspectHeight(CoreHelper.getValue(parameters, PICTURE_CROP_ASPECT_HEIGHT, DEFAULT_PICTURECROPASPECTHEIGHT));
        result.setCancelButton(CoreHelper.getValue(parameters, PICTURE_BUTTON_CANCEL, DEFAULT_CANCELBUTTON));
        result.setTorchButton(CoreHelper.getValue(parameters, PICTURE_BUTTON_TORCH, DEFAULT_TORCHBUTTON));
        result.setTorch(CoreHelper.getValue(parameters, PICTURE_TORCH, DEFAULT_TORCH));

        CaptureWindow captureWindow = null;
        if (parameters != null) {
            // Read directly instead of through CoreHelper, so a value of another type throws
            // ClassCastException. A missing or null entry gets a new CaptureWindow below.
            captureWindow = (CaptureWindow) parameters.get(CaptureImage.PICTURE_CAPTUREWINDOW);
            if (captureWindow != null) {
                result.setCaptureWindow(captureWindow);
            }
        }

        if (captureWindow == null) {
            result.setCaptureWindow(new CaptureWindow());
        }

        initQualityMeasures(parameters, result);

        return result;
    }

    /**
     * Save the loaded image to the file system using the supplied parameters.
     *
     * @param filePath      Full path for the saved file
     * @param encoding      (jpg, png or tiff) Use a SAVE_* string, SAVE_JPG by default
     * @param parameters    Parameters to be used when saving the image
     * @throws CaptureException If an error occurs
     */
    public static void saveToFile(String filePath, String encoding, Map<String, Object> parameters) throws CaptureException {
        Log.d(TAG, String.format("saveToFile(%s, %s, %s)", filePath, encoding, parameters));

        // Returns without writing anything when there is no image or an error is already recorded.
        // This check comes before the path check, so an empty path is not reported in that case.
        if (!haveImageSetLastError()) {
            return;
        }

        if (filePath == null || filePath.length() <= 0) {
            throw new IllegalArgumentException("filePath");
        }

        // Encoding happens before the file is opened, so an encoding failure neither creates nor
        // truncates the target file.
        byte[] fileContent = getEncodedBytes(encoding, parameters);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            fos.write(fileContent);
        } catch (Exception e) {
            // Any I/O failure is reported as IllegalArgumentException carrying the cause.
            throw new IllegalArgumentException("filePath", e);
        } finally {
            if ( fos!=null ) {
                try { // Just to be ensure, that we close the stream!
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only the latest error is kept; each call replaces the previous one.
     */
    static CaptureException setLastError(int error, String message) {
        return _lastError = new CaptureException(error, message);
    }

    /**
     * Start the quadrilateral crop activity and return value of four points. If a rectangular shape
     * is identified then those points will be used. Alternatively, the user can adjust the shape
     * using his/her finger.
     *
     * @param callback  A caller-provided callback (See support package)
     * @param parameters    Parameters to configure the activity
     */
    public static void showQuadrilateralCrop(QuadrilateralCropCallback callback, HashMap<String, Object> parameters) {
        clearLastError();

        Log.d(TAG, String.format("showQuadrilateralCrop(%s, %s)", callback, parameters));

        // A callback cannot travel in the Intent extras, so it is kept in this static field.
        quadrilateralCropCallback = callback;

        Context context = CoreHelper.getValue(parameters, CROP_CONTEXT, null);
        String color = CoreHelper.getValue(parameters, CROP_COLOR, DEFAULT_CROPCOLOR);
        int lineWidth = CoreHelper.getValue(parameters, CROP_LINE_WIDTH, DEFAULT_CROPLINEWIDTH);
        int radius = CoreHelper.getValue(parameters, CROP_CIRCLE_RADIUS, DEFAULT_CROPCIRCLERADIUS);
        boolean shadeBackground = CoreHelper.getValue(parameters, CROP_SHADE_BACKGROUND, DEFAULT_CROPSHADEBACKGROUND);

        if (context == null || callback == null) {
            throw new IllegalArgumentException("parameters");
        }

        Intent intent = new Intent(context, QuadrilateralCropActivity.class);
        // Extra keys carry PACKAGE_PREFIX, so the colour is stored under
        // "emc.captiva.mobile.sdk.CropColor". A reader must use the same full keys.
        intent.putExtra(PACKAGE_PREFIX + CROP_COLOR, color);
        intent.putExtra(PACKAGE_PREFIX + CROP_LINE_WIDTH, lineWidth);
        intent.putExtra(PACKAGE_PREFIX + CROP_CIRCLE_RADIUS, radius);
        intent.putExtra(PACKAGE_PREFIX + CROP_SHADE_BACKGROUND, shadeBackground);

        context.startActivity(intent);
    }

    /**
     * Start the capture images activity. When a camera activity is complete or cancelled,
     * <code>activity.pictureCallback().apply()</code> is called with a Map of optional
     * key/value pairs.
     *
     * @param callback  A caller-provided callback (See support package)
     * @param parameters    Parameters used in taking this picture
     */
    public static void takePicture(PictureCallback callback, Map<String, Object> parameters) {
        clearLastError();

        Log.d(TAG, String.format("takePicture(%s, %s)", callback, parameters));

        Context context = CoreHelper.getValue(parameters, PICTURE_CONTEXT, null);
        if (context == null || callback == null) {
            throw new IllegalArgumentException("parameters");
        }

        Intent intent = new Intent(context, CameraActivity.class);

        // Stored before the activity starts and returned by getPictureParameters. Each call
        // replaces the parameters of the previous call.
        _takePictureParameters = readTakePictureParameters(parameters);
        _takePictureParameters.setPictureCallback(callback);

        context.startActivity(intent);
    }

    /**
     * value must not be null, since length() is called on it.
     */
    private static String truncate(String value) {
        String result = value;
        if (value.length() <= MAX_LENGTH) {
            result = value;
        }
        else {
            result = value.substring(0, MAX_LENGTH);
        }

        return result;
    }

    /**
     * Same as the overload above, but the cause is also logged at error level.
     */
    static CaptureException setLastError(int error, Throwable ex) {
        Log.e(TAG, "setLastError: code:" + error, ex);
        return _lastError = new CaptureException(error, ex);
    }

    static {

        // The native library is loaded first, ahead of creating the RawImage below. Where it
        // can't be loaded, the image engine of the stand-in (stubs/) does its work.
        try {
            System.loadLibrary("captivaimagesdk");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Loading captivaimagesdk failed", e);
        }

        // _image starts as an empty image instead of null, so load can call getAddress on it and
        // other methods see zero dimensions as "No image".
        _image = new RawImage();

        // A default object means getPictureParameters returns non-null even before the first
        // takePicture.
        _takePictureParameters = new TakePictureParameters();
        Log.d(TAG, "static initializer finished");
    }
}
