/*
 * Checks CaptureImage's image state across calls: load sets the current picture, each applyFilters
 * call changes it in place, and the size, crop points and display bitmap read it back. Both tests
 * load a picture first because each later call works on whatever was loaded last.
 */
package emc.captiva.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The image work that the capture screens ask of CaptureImage: load, rotate, straighten. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureImageTest {

    /** A white page of 60 x 40 with a red mark at its top left corner, on a black table of 100 x 80. */
    private static byte[] pictureOfAPage() {
        // The page covers x 20 to 79 and y 20 to 59; the red mark covers x and y 20 to 24. PNG is
        // lossless, so each colour comes back exactly and pixels can be compared directly.
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        for (int y = 20; y < 60; y++) {
            for (int x = 20; x < 80; x++) {
                bitmap.setPixel(x, y, x < 25 && y < 25 ? Color.RED : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int size(String property) {
        // Width and height come back as Integer objects in the property map; the cast unboxes
        // them.
        return (Integer) CaptureImage.getImageProperties().get(property);
    }

    @Test
    public void rotationTurnsThePictureClockwiseAndStraighteningCropsToThePage() {
        CaptureImage.load(pictureOfAPage());
        Map<String, Object> rotation = new HashMap<>();
        rotation.put(CaptureImage.FILTER_PARAM_ROTATION_DEGREE, 90);

        CaptureImage.applyFilters(new String[]{CaptureImage.FILTER_ROTATION}, rotation);

        // A quarter turn swaps the sides: 100 x 80 becomes 80 x 100.
        assertEquals(80, size(CaptureImage.IMAGE_PROPERTY_WIDTH));
        assertEquals(100, size(CaptureImage.IMAGE_PROPERTY_HEIGHT));
        Point[] page = CaptureImage.getQuadrilateralCropPoints();
        assertNotNull(page);
        // the page's top left corner (20, 20) is now at the top right: (80 - 1 - 20, 20)
        assertEquals(new Point(20, 20), page[0]);
        // The page now spans x 20 to 59 and y 20 to 79, so its top edge runs from (20, 20) to (59,
        // 20).
        assertEquals(new Point(59, 20), page[1]);

        CaptureImage.applyFilters(new String[]{CaptureImage.FILTER_PERSPECTIVE}, new HashMap<String, Object>());

        // Cropping to the quadrilateral leaves only the turned page: its 60 x 40 has become 40 x
        // 60.
        assertEquals(40, size(CaptureImage.IMAGE_PROPERTY_WIDTH));
        assertEquals(60, size(CaptureImage.IMAGE_PROPERTY_HEIGHT));
        Bitmap shown = CaptureImage.getImageForDisplay(40, 60, null);
        // The red mark, at x 55 to 59 and y 20 to 24 after the turn, lands at x 35 to 39 and y 0
        // to 4 once the crop shifts both by 20, so (38, 1) is red and (1, 1) is white page.
        assertEquals(Color.RED, shown.getPixel(38, 1));
        assertEquals(Color.WHITE, shown.getPixel(1, 1));
    }

    @Test
    public void anEmptyPictureIsRefusedAndAnglesOtherThanRightAnglesChangeNothing() {
        try {
            // An empty array is rejected with IllegalArgumentException; fail runs only if load
            // accepts it.
            CaptureImage.load(new byte[0]);
            fail("no picture");
        } catch (IllegalArgumentException expected) {
        }
        CaptureImage.load(pictureOfAPage());
        Map<String, Object> rotation = new HashMap<>();
        rotation.put(CaptureImage.FILTER_PARAM_ROTATION_DEGREE, 45);

        CaptureImage.applyFilters(new String[]{CaptureImage.FILTER_ROTATION}, rotation);

        // A 45 degree turn leaves the width at 100, as it was before the call.
        assertEquals(100, size(CaptureImage.IMAGE_PROPERTY_WIDTH));
    }
}
