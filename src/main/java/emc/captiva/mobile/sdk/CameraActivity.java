package emc.captiva.mobile.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * This activity is the main workhorse of capturing an image.  It creates
 * the sensor helper, caputre window, and camera surface and handles the timing
 * of capturing an image.
 */
public final class CameraActivity extends Activity
{
    // The tag used to identify log messages coming from this class.
    private static final String TAG = CameraActivity.class.getSimpleName();

    // The key used to store the current state of the torch when saving the
    // instance state of the activity
    private final String TORCH_KEY = "CameraActivityTorch";

    // The delay in milliseconds between checking the current state of the
    // sensors when deciding if conditions are optimal for capturing a picture.
    private final int PICTURE_DELAY = 50;

    // The relative layout for the activity
    RelativeLayout _rootLayout;

    // The current capture window
    private CaptureWindow _window;

    // The current camera surface
    private CameraSurface _cameraSurface;

    // The sensor helper for watched sensor changes.
    private SensorHelper _sensorHelper;

    // The current state of the sensors.  All sensors default to valid
    // until the first change in sensor state is reported.
    private boolean[] _sensorStatus = new boolean[6];

    // The current picture-taking task
    private AsyncTask<Void, Void, Void> _pictureTask;

    // The delivery method for the ContinuousCaptureCallback, if set.
    private AsyncTask<byte[], Void, UserCaptureCallbackResult> _continuousCaptureTask;

    // If there's a previous RawImage, contains it. Used for similarity comparison in continuous capture.
    private RawImage _previousContinuousCaptureImage = null;

    // Provide a simpler interface to get controller space from image coordinates (and vice versa)
    static DimensionMapper DimensionMapper;
    /**
     * Returns if all sensors are valid.  Since the sensors simply watch to
     * see if conditions are okay to take a picture, their state doesn't matter
     * until it's time to take a picture.  This method returns the current
     * status of all active sensors and thus indicates whether or not the user
     * can take a picture by pressing the buttons.
     * @return whether all sensors are currently valid.
     */
    boolean areAllSensorsValid()
    {
        TakePictureParameters parameters = CaptureImage.getPictureParameters();

        // The quality status joins the hardware checks only when the quality sensor is enabled.
        return areHardwareSensorsValid() && (!parameters.useQualitySensor() || _sensorStatus[4]);
    }

    boolean areHardwareSensorsValid()
    {
        TakePictureParameters parameters = CaptureImage.getPictureParameters();

        // Only the enabled hardware sensors are checked: index 0 light, 1 motion, 2 level, 3
        // focus. The wait loop uses this method and not areAllSensorsValid, because the quality
        // status is only set after a picture has been decoded.
        return
            (!parameters.useLightSensor() || _sensorStatus[0]) &&
            (!parameters.useFocusSensor() || _sensorStatus[3]) &&
            (!parameters.useLevelSensor() || _sensorStatus[2]) &&
            (!parameters.useMotionSensor() || _sensorStatus[1]);
    }

    /**
     * This method is called when the picture button is touched by the user, the activity
     * has been launched with the capture immediately flag, or continuous capture mode is being
     * checked for a new image. Upon being launched, it starts a background thread as an Android
     * AsyncTask.
     *
     * In the background thread, the method handles all of the timing delay logic for the capture
     * and the handling of the case where if after the timeout, the conditions were not optimal
     * so a call to the user callback is made to signal the canceled capture.
     *
     * Otherwise the method calls CameraSurface.takePicture() and the CameraActivity will continue
     * in its callback and may either call the user's PictureCallback's onPictureTaken method in the case of picture mode
     * or setup a delivery method for the continuous capture callback and call CameraActivity.beginTakePicture() again
     * to keep capturing pictures in continuous mode if the user so wishes.
     */
    void beginTakePicture()
    {
        _pictureTask = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected void onCancelled()
            {
                Log.d(TAG, "AsyncTask.onCancelled() for _pictureTask.");
            }

            @Override
            protected Void doInBackground(Void... params)
            {
                Log.d(TAG, "Step 1: Entering CameraActivity.beginTakePicture() background task.");
                TakePictureParameters parameters =
                        CaptureImage.getPictureParameters();
                boolean valid = areHardwareSensorsValid();

                try
                {
                    long startTime = System.nanoTime();

                    // figure out the timeout, which is adjusted for the delay of continuous capture frames, such that the timeout
                    // represents the time from when the sensor's turn on to when we take the picture.
                    long timeout = Math.max(parameters.getCaptureTimeout() - parameters.getCaptureDelay(), 0);
                    // The timeout is in milliseconds and nanoTime is in nanoseconds. For example,
                    // a 5000 ms timeout with a 1000 ms delay gives 4000 ms, so endTime is
                    // startTime + 4,000,000,000. If the delay exceeds the timeout the value clamps
                    // to 0, and the loop then exits at its first check.
                    long endTime = startTime + (timeout * 1000000);

                    // stall the capture for the given delay before we ever check sensors or take a picture.
                    Thread.sleep(parameters.getCaptureDelay());

                    // If we are in continuous capture mode, turn on the capture window's waiting for sensors displays.
                    if (parameters.getContinuousCaptureCallback() != null || parameters.useQualitySensor()) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Log.d(TAG, "CC - Setting continuous capture state to WAITING.");
                                _window.onShowCaptureMode(1);
                            }
                        });
                    }

                    Log.d(TAG, "CC - Checking sensors. Timeout = " +
                                timeout + "ms");

                    // Determine if it's time to take a picture
                    long lastSensorText = System.currentTimeMillis();
                    // Check again after the delay, since the sensor status may have changed while
                    // sleeping.
                    valid = areHardwareSensorsValid();

                    while (!valid && System.nanoTime() < endTime && !isCancelled())
                    {
                        Thread.sleep(PICTURE_DELAY);
                        valid = areHardwareSensorsValid();

                        if (!valid)
                        {
                            // This limits the sensor status log to at most once per second while
                            // waiting.
                            if ((System.currentTimeMillis() - lastSensorText) > 1000) {
                                String builder = "";
                                for (int i=0; i < _sensorStatus.length; i++)
                                {
                                    builder += String.format("%d:%b, ", i+1, _sensorStatus[i]);
                                }
                                lastSensorText = System.currentTimeMillis();
                                Log.d(TAG,  String.format("CC - Sensor states: %s", builder));
                            }
                        } else
                            Log.d(TAG, "CC - All sensors valid");
                    }

                }
                catch (InterruptedException ignored)
                {
                }

                // A cancelled task must neither take a picture nor report a cancellation. The back
                // button and onPause already handle that path.
                if (!isCancelled())
                {
                	// If we're in optimal conditions mode and the sensors aren't happy, then call the user's callback.
                	// Else call the CameraSurface.takePicture() and a callback will eventually be called,
                	// depending on continuous capture mode and user PictureCallback return value.
                    if (parameters.requireOptimalConditions() && !valid)
                    {
                    	Log.d(TAG, "Calling user cancellation callback from AsyncTask's NOT isCancelled() block.");
                        // This is reached only when optimal conditions are required and the
                        // hardware sensors were still invalid when the wait ended.
                        cancelPicture(1);
                    }
                    else
                    {
                    	Log.d(TAG, "Calling CameraSurface.takePicture() from AsyncTask's NOT isCancelled() block.");
                        // Without requireOptimalConditions, the picture is taken even if the
                        // sensors never became valid before the timeout.
                        _cameraSurface.takePicture(_pictureCallback);
                    }
                }

                Log.d(TAG, "Exiting the CameraActivity.beginTakePicture() sensor background task.");

                return null;
            }
        }.execute((Void) null);
    }

    /**
     * Cancels picture-taking, notifies the underlying Activity via a call to CaptureWindow.onCancelPicture(),
     * and calls the user's picture callback.  If the capture is happening in the UI thread the user's
     * callback is called synchronously, otherwise is calls it via runOnUIThread().
     * @param reason the cancellation reason.
     */
    void cancelPicture(final int reason)
    {
        Log.d(TAG, "Entering cancelPicture() and calling CaptureWindow.onCancelPicture().");
        _window.onCancelPicture(reason);
        Log.d(TAG, "Returned from CaptureWindow.onCancelPicture(). Finishing CameraActivity via finish().");
        // finish() only schedules the activity to close, so the callback below still runs.
        finish();

        // The user callback always runs on the UI thread. It is called directly when already
        // there, otherwise it is posted.
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
        GetCallbackAndCallOnCanceled(reason);
        else
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GetCallbackAndCallOnCanceled(reason);
                }
        });
    }

    private void GetCallbackAndCallOnCanceled(final int reason) {
        TakePictureParameters parameters =
                CaptureImage.getPictureParameters();
        ContinuousCaptureCallback continuousCaptureCallback = parameters.getContinuousCaptureCallback();
        if (continuousCaptureCallback == null) {
            Log.d(TAG, "Calling onPictureCanceled() (single mode) user callback.");
            // In single mode a picture callback is expected here. Nothing checks it for null.
            parameters.getPictureCallback().onPictureCanceled(reason);
        } else {
            Log.d(TAG, "Calling onContinuousCaptureCanceled() (continuous mode) user callback.");
            // Reasons 1 and 2 are passed on unchanged. Any other reason, such as 0 from the back
            // button, becomes 0.
            int convertReason = 0;
            switch (reason) {
                case 1:
                    convertReason = 1;
                    break;

                case 2:
                    convertReason = 2;
                    break;
            }
            continuousCaptureCallback.onContinuousCaptureCanceled(convertReason);
        }
    }

    /**
     * The back button is being pressed.  Here, any running capture
     * task is canceled and the picture capture is cancelled via
     * CameraActivity.cancelPicture().
     */
    @Override
    public void onBackPressed()
    {
        Log.d(TAG, "The back button was pressed.  Proceeding with " +
                    "capture cancellation by calling " +
                    "CameraActivity.cancelPicture().");
        if (_pictureTask != null)
        {
            // cancel(true) interrupts the waiting task. Setting it to null keeps onPause from
            // cancelling it again.
            _pictureTask.cancel(true);
            _pictureTask = null;
        }

		cancelPicture(0);
    }

    /**
     * The activity was created.  All that's done here is:
     * <ul>
     *     <li>Hide the title bar</li>
     *     <li>Create the relative layout root widget</li>
     *     <li>Setup the sensor helper</li>
     *     <li>Setup the camera surface</li>
     *     <li>Setup the capture window</li>
     * </ul>
     * @param savedInstanceState any saved instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        _pictureTask = null;
        _rootLayout = new RelativeLayout(this);
        // Android requires requestWindowFeature to be called before setContentView.
        setContentView(_rootLayout);

        setupSensor();
        // The sensor helper must exist first, because the camera surface uses it as its autofocus
        // move callback.
        setupCameraSurface(savedInstanceState);
        TakePictureParameters parameters = CaptureImage.getPictureParameters();
        // The capture window is set up after the camera surface, since it is given that surface.
        _window = parameters.getCaptureWindow();
        _window.setActivity(this);
        _window.setCameraSurface(_cameraSurface);
        _window.create();
        _window.onCreate(savedInstanceState);
    }

    /**
     * The picture callback used when taking a picture.  The onPictureTaken() method simply
     * forwards the image to the user's callback (if set) and finishes the capture window
     * activity.
     */
    private Camera.PictureCallback _pictureCallback = new Camera.PictureCallback()
    {
        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
            Log.d(TAG, "Step 4: Entered Camera.PictureCallback onPictureCallback() to process captured image.");

            TakePictureParameters captureParms = CaptureImage.getPictureParameters();
            PictureCallback userCallback = captureParms.getPictureCallback();
            ContinuousCaptureCallback userContinuousCallback = captureParms.getContinuousCaptureCallback();

            // With neither callback set, the activity just finishes and no user callback is
            // notified.
            if (userCallback == null && userContinuousCallback == null)
            {
                Log.e(TAG, "Both the picture callback and continuous capture callbacks are null in Camera.PictureCallback().");
                finish();
            }
            else
            {
                Log.d(TAG, String.format( "The Camera's onPictureCallback is in %s mode",
                                          userCallback != null ? "single picture " : "continuous capture"));

                // Without image data or a camera the capture is cancelled.
                if (data == null || camera == null) {
                    cancelPicture(2);
                    Log.d(TAG, "In continuous capture mode and the Camera.PictureCallback has null data or null camera.  Activity finished and exiting the callback.");
                    return;
                }

                Log.d(TAG, "Step 5: Starting camera preview back up.");
                // The Android camera stops its preview after takePicture, so it is restarted to
                // keep the preview and later captures going.
                camera.startPreview();

                // The AsyncTask object here will handle the potential call to the ContinuousCaptureCallback's newImage method - the results of which are:
                // Either kick off another picture in continuous mode or call the userCallback.
                // Unless the result is to continue with the previous image, the new image becomes "_previousContinuousCaptureImage".
                _continuousCaptureTask = new AsyncTask<byte[], Void, UserCaptureCallbackResult>() {
                    // goodQuality starts as true, so when the quality sensor is off every frame
                    // counts as good.
                    boolean goodQuality = true;
                    double similarity = 0.0;

                    @Override
                    protected void onCancelled() {
                        Log.d(TAG, "AsyncTask.onCancelled() for _continuousCaptureTask.");
                    }

                    /**
                     * Background task that evaluates the image. If the quality is bad, the user's callback is skipped;
                     * otherwise, it calls the user's callback via ContinuousCaptureCallback.newImage and returns
                     * what the user tells it to return.
                     */
                    @Override
                    protected UserCaptureCallbackResult doInBackground(byte[]... images) {
                        UserCaptureCallbackResult toReturn = new UserCaptureCallbackResult();
                        byte[] imageData;
                        // Cropping decodes and re-encodes, so the bytes passed on are always JPEG
                        // when cropping is on.
                        if (captureParms.usePictureCrop())
                            imageData = DecodeCropAndEncodeJpegImageData(data);
                        else
                            imageData = data;
                        toReturn.imageData = imageData;
                        RawImage rawImage = null;

                        RawImage lastImage = null;
                        int[] qualityCorners = new int[8];

                        // Test the image quality and see if there's anything different.
                        if (captureParms.useQualitySensor() || userContinuousCallback != null) {
                            rawImage = FileHelper.decode(imageData);
                            if (captureParms.useQualitySensor()) {
                                Log.d(TAG, "testQuality. Measures: " + Arrays.toString(captureParms.getQualityMeasures()) +
                                            ", thresholds: " + Arrays.toString(captureParms.getQualityThresholds()));
                                int rc = rawImage.testQuality(captureParms.getQualityMeasures(),
                                                              captureParms.getQualityThresholds(),
                                                              qualityCorners);
                                // The frame has good quality only when testQuality returns -1. Any
                                // other value is logged as the failing code.
                                goodQuality = rc == -1;
                                Log.d(TAG, String.format("quad points: tl (%d, %d), tr(%d, %d), br (%d, %d), bl(%d,%d)",
                                        qualityCorners[0], qualityCorners[1], qualityCorners[2], qualityCorners[3], qualityCorners[4], qualityCorners[5], qualityCorners[6], qualityCorners[7]));
                                Log.d(TAG, "testQuality: " + (goodQuality ? "good" : "bad (" + rc + ")"));
                            }
                            // Index 4 holds the quality status that areAllSensorsValid reads. It
                            // is only written here, from a decoded picture, and is true when the
                            // quality sensor is off.
                            _sensorStatus[4] = goodQuality;

                            Log.d(TAG, "Step 6: Created background thread to process the continuously captured image and send it to the user callback.");

                            // In continuous capture, compare the image with the previous one.
                            if (userContinuousCallback != null) {

                                // Downscale to gray for the similarity comparison
                                lastImage = new RawImage();
                                // Only a gray copy decimated by 2 is kept for the comparison. The
                                // full decoded image is freed below.
                                rawImage.decimateToGray(2, lastImage);

                                // For the first frame, similarity stays 0.0.
                                if (_previousContinuousCaptureImage != null)
                                    similarity = lastImage.compareTo(_previousContinuousCaptureImage);

                                // The old image is kept until a new one replaces it below.
                                Log.d(TAG, String.format("CC - Sending image and similarity data to the user callback newImage().  Similarity: %s",
                                        Double.toString(similarity)
                                ));
                            }

                        }
                        // The decoded image is released here. imageData stays valid for the
                        // callback.
                        if (rawImage != null)
                            rawImage.free();

                        // Update CaptureWindow UI  // Show Quality and Similarity analysis results
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (goodQuality) {
                                    // this next line shows the user had confirmation that something will be done with
                                    // the image (either continue, continue with the last good one, continue and the
                                    // callback will be given the image, etc.)
                                    Log.d(TAG, "CC - Setting continuous capture state to CALLBACK.");
                                    _window.onShowContinuousMode(2);
                                }

                                if (captureParms.useQualitySensor()) {
                                    Log.d(TAG, "CC - Set quality sensor: " + goodQuality);
                                    PointF[] corners = new PointF[]{new PointF(qualityCorners[0], qualityCorners[1]),
                                            new PointF(qualityCorners[2], qualityCorners[3]),
                                            new PointF(qualityCorners[4], qualityCorners[5]),
                                            new PointF(qualityCorners[6], qualityCorners[7])};
                                    Map<String, Object> data = new HashMap<>();
                                    // Corner data is only sent when quality corners are enabled.
                                    // An empty map is sent otherwise.
                                    if (captureParms.hasQualityCorners()) // no point in sending empty corner data (and spamming the logs).
                                        data.put("QualityCorners", corners);
                                    _window.onSensorChange(5, goodQuality, null, data);
                                }

                            }
                        });

                        // Frames with bad quality never reach newImage, so continueCapture stays
                        // null for them.
                        if (goodQuality &&
                                userContinuousCallback != null) {
                            HashMap<String, Object> qualityData = new HashMap<>();
                            qualityData.put("Similarity", similarity);
                            ContinuousCaptureCallback.ContinuousCaptureOperation rc = userContinuousCallback.newImage(imageData, qualityData);
                            Log.d(TAG, String.format("User callback newImage() returned: %s .  Exiting the background image capture thread.",
                                    rc
                            ));

                            toReturn.continueCapture = rc;

                            // Keep the new image for the next similarity comparison unless the user continues with the previous one
                            if (rc != ContinuousCaptureCallback.ContinuousCaptureOperation.ContinuousCaptureContinueWithPrevious)
                            {
                                // Ownership of the gray copy moves to the field. Nulling lastImage
                                // stops the free at the end of this method from releasing the
                                // image that is kept. The old image is tossed out first.
                                if (_previousContinuousCaptureImage != null)
                                    _previousContinuousCaptureImage.free();
                                _previousContinuousCaptureImage = lastImage;
                                lastImage = null;
                            }
                            else // continuing with the previous image, so we don't need this one anymore.
                            {
                                lastImage.free();
                                lastImage = null;
                            }
                        }

                        // This frees the gray copy when the frame had bad quality or when there is
                        // no continuous callback. In those cases nothing keeps it.
                        if (lastImage != null)
                            lastImage.free();

                        return toReturn;
                    }

                    /**
                     * Handle the continuation of the capture. If they want to continue, re-call beginTakePicture.
                     * @param results Object that describes the results of the last picture.
                     */
                    @Override
                    protected void onPostExecute(UserCaptureCallbackResult results) {
                        boolean continueCapture = true;
                        // Capture stops only when the frame had good quality and the result is
                        // neither Continue nor ContinueWithPrevious. In single picture mode
                        // continueCapture stays null, so a good frame ends the capture. A
                        // bad-quality frame is always retried in both modes.
                        if (goodQuality && (results.continueCapture != ContinuousCaptureCallback.ContinuousCaptureOperation.ContinuousCaptureContinue
                                             &&
                                             results.continueCapture != ContinuousCaptureCallback.ContinuousCaptureOperation.ContinuousCaptureContinueWithPrevious))
                            continueCapture = false;

                        // Setup up continuing capture or last call to user with the image.
                        if (continueCapture) {

                            if (goodQuality) {
                                Log.d(TAG, "CC - Setting continuous capture state to CAPTURED.");
                                _window.onShowContinuousMode(3);
                            }

                            //if we are in continuous capture mode (i.e. the user callback is set) kick off another picture in the specified number of frames.
                            //plus, don't actually take the picture until it's frameDelay time from now, otherwise we will pick up the same
                            // image a bunch of times from having the same preview frame.
                            if (userContinuousCallback != null) {
                                Log.d(TAG, "Continuous capture mode sets Capture Delay before beginTakePicture");
                                // This changes the shared parameters, so this delay and every
                                // later one in this capture use the frame delay. It makes sure the
                                // next picture is not taken from the same preview frame.
                                captureParms.setCaptureDelay(captureParms.getContinuousCaptureFrameDelay());
                            }

                            Log.d(TAG, "Continuing capturing by calling CameraActivity.beginTakePicture().");
                            beginTakePicture();

                        } else {
                            Log.d(TAG, "Exiting continuous capture by calling finish() on the CameraActivity.");
                            finish();

                            // In continuous mode userCallback is null, so only single mode gets
                            // onPictureTaken. Cropped data is already JPEG; uncropped data goes
                            // through RawImage.toBytes.
                            if (userCallback != null) // In normal mode, userCallback is the user's callback. In continuous mode, the user's callback is userContinuousCallback.
                                userCallback.onPictureTaken(captureParms.usePictureCrop() ?
                                        results.imageData : RawImage.toBytes(results.imageData)); // If it was cropped, it is already a jpg.
                        }
                    }
                }.execute(data);
            }
        }
    };

    private byte[] DecodeCropAndEncodeJpegImageData(byte[] jpegBytes) {
        RawImage rawImage = FileHelper.decode(jpegBytes);
        // DimensionMapper must be set before a crop is requested.
        rawImage.crop(DimensionMapper.GetImageCropRectangle());
        byte[] cropped = FileHelper.encodeJpg(rawImage, 95, 72, 72);
        rawImage.free();
        return cropped;
    }

    /**
     * This method is called upon the resume of the activity, which happens on rotation of the screen as well as
     * transitions from other activities.  Here, if the captureImmediately flag is set in the TakePictureParameters,
     * this method kicks off the delay sequence for capturing the picture that ends in a call to the CameraSurface
     * camera's takePicture() method.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        boolean immediate = CaptureImage.getPictureParameters().getCaptureImmediately();

        // The window is told which capture mode to show before the sensors restart.
        _window.onShowCaptureMode(immediate?1:0);
        _pictureTask = null;
        // This resets all statuses to valid and registers the sensors again after onPause
        // unregistered them.
        startSensor();
        _window.onResume();

        if (immediate)
        {
            // The Handler is created on the UI thread. The 1 ms post lets onResume return before
            // capture starts.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    beginTakePicture();
                }
            }, 1);
        }
    }

    @Override
    protected void onPause()
    {
        if (_pictureTask != null)
        {
            // cancel(true) interrupts the Thread.sleep calls in the wait loop, and the
            // isCancelled() check afterwards then skips both takePicture and cancelPicture.
            _pictureTask.cancel(true);
            _pictureTask = null;
        }

        if (_continuousCaptureTask != null)
        {
            // cancel(false) lets a running quality check or user callback finish, but a cancelled
            // AsyncTask gets onCancelled instead of onPostExecute, so beginTakePicture is not
            // started again after the pause.
            _continuousCaptureTask.cancel(false);
            _continuousCaptureTask = null;
        }

        // Sensors are unregistered while paused, and startSensor registers them again on resume.
        _sensorHelper.unregister();
        _window.onPause();
        super.onPause();
    }

    /**
     * Saves the state of the torch in the given bundle, which may then be
     * restored in the onCreate() method.
     * @param outState the bundle to use to save the instance state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The torch state is saved here and restored by setupCameraSurface on recreation.
        outState.putBoolean(TORCH_KEY, _cameraSurface.getTorch());
        _window.onSaveInstanceState(outState);
    }

    /**
     * Constructs a CameraSurface with the torch restored if the bundle is not null.  The camera surface
     * is set to listen to auto focus changes if that sensor is active in the TakePictureParameters.  Finally,
     * it's added into the layout at the bottom of the z-order.
     * @param bundle the saved instance state.
     */
    private void setupCameraSurface(Bundle bundle)
    {
        // Without a saved bundle, or without the key, the torch setting comes from the picture
        // parameters.
        boolean torch = bundle == null ?
                CaptureImage.getPictureParameters().useTorch() :
                bundle.getBoolean(TORCH_KEY, CaptureImage.getPictureParameters().useTorch());

        _cameraSurface = new CameraSurface(this);
        _cameraSurface.setTorch(torch);

        TakePictureParameters parameters =
                CaptureImage.getPictureParameters();

        if (parameters.useFocusSensor())
        {
            // The surface reports autofocus movement only when the focus sensor is enabled.
            _cameraSurface.setAutoFocusMoveCallback(_sensorHelper);
        }

        // Added first, the surface is at the bottom of the z-order, under the capture window.
        _rootLayout.addView(_cameraSurface, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * Creates the sensor helper and sets up the callback for sensor updates.  Afterwards,
     * startSensor() is called, which turns on all sensors.  The callback for the
     * SensorHelper simply sets the sensor status and updates the user's view via the
     * CaptureWindow.onSensorChange() method.
     */
    private void setupSensor()
    {
        // Create a callback for the sensors
        SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        _sensorHelper = new SensorHelper(manager, new SensorHelper.SensorCallback()
        {
            @Override
            public void onSensorChanged(int sensor, boolean result, SensorEvent event)
            {
                // Sensor numbers start at 1, so sensor n is stored at index n - 1.
                _sensorStatus[sensor - 1] = result;

                // Sensors 2 and 4 are reported together as sensor 2
                if ((sensor == 2) || (sensor == 4))
                {
                    sensor = 2;
                    // Sensors 2 and 4 are shown as one: sensor 2 reports valid only when both are
                    // valid.
                    result = _sensorStatus[1] &&
                            _sensorStatus[3];
                }

                _window.onSensorChange(sensor, result, event, null);
            }
        }, CaptureImage.getPictureParameters());

        startSensor();
    }

    /**
     * A convenience method for starting the sensors.
     */
    private void startSensor()
    {
        // Assume at start all sensors are valid
        for (int i = 0; i < _sensorStatus.length; i++)
        {
            // Every status starts as valid, so a sensor that never reports does not block capture.
            _sensorStatus[i] = true;
        }

        _sensorHelper.register();
    }

    /**
     * Result of the continuous capture background task.
     */
    class UserCaptureCallbackResult
    {
        public byte[] imageData;
        public ContinuousCaptureCallback.ContinuousCaptureOperation continueCapture;
    }
}
