package mobi.ixrito.mobile.lappli.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.base.core.common.imaging.CaptivaConfig;

import emc.captiva.mobile.sdk.CaptureImage;
import emc.captiva.mobile.sdk.PictureCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The document capture's use of the capture SDK: a picture taken with the capture settings, and the
 * image being enhanced shown in a view.
 */
public class CaptivaHelper {

    /** Opens the SDK's camera with the sensors and thresholds of {@link CaptivaConfig}. */
    public void takePicture(Activity activity, PictureCallback callback) {
        CaptivaConfig config = CaptivaConfig.getInstance();
        String sensors = (config.isLightSensorEnabled() ? "l" : "") + (config.isMotionSensorEnabled() ? "m" : "")
                + (config.isFocusSensorEnabled() ? "f" : "") + (config.isQualitySensorEnabled() ? "q" : "");
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(CaptureImage.PICTURE_CONTEXT, activity);
        parameters.put(CaptureImage.PICTURE_SENSORS, sensors);
        parameters.put(CaptureImage.PICTURE_SENSITIVITY_LIGHT, config.getLightThreshold());
        parameters.put(CaptureImage.PICTURE_SENSITIVITY_MOTION, config.getMotionThreshold());
        parameters.put(CaptureImage.PICTURE_OPTIMAL_CONDITIONS, config.isOptimalConditionsRequired());
        if (config.isQualitySensorEnabled()) {
            HashMap<String, Object> measures = new HashMap<>();
            measures.put(CaptureImage.MEASURE_PERSPECTIVE, config.getPerspectiveThreshold());
            measures.put(CaptureImage.MEASURE_QUADRILATERAL, config.getQuadrilateralThreshold());
            measures.put(CaptureImage.MEASURE_GLARE, config.getGlareThreshold());
            parameters.put(CaptureImage.PICTURE_QUALITY_MEASURES, measures);
        }
        CaptureImage.takePicture(callback, parameters);
    }

    /** Shows the SDK's current image, fitted to the view's size (its own size before the view is laid out). */
    public void displayImage(ImageView imageView) {
        Map<String, Object> properties = CaptureImage.getImageProperties();
        if (CaptureImage.getLastError() != null) {
            imageView.setImageDrawable(null);
            return;
        }
        int width = (Integer) properties.get(CaptureImage.IMAGE_PROPERTY_WIDTH);
        int height = (Integer) properties.get(CaptureImage.IMAGE_PROPERTY_HEIGHT);
        if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            float scale = Math.min((float) imageView.getWidth() / width, (float) imageView.getHeight() / height);
            width = Math.max(1, (int) (width * scale));
            height = Math.max(1, (int) (height * scale));
        }
        Bitmap bitmap = CaptureImage.getImageForDisplay(width, height, null);
        imageView.setImageBitmap(bitmap);
    }
}
