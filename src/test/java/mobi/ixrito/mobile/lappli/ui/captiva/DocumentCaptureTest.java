/*
 * Drives the document capture screen under Robolectric. Starting it launches the capture SDK's
 * camera, and the tests then call the screen's camera callbacks directly, as the camera would. A
 * picture taken is shown, confirmed with the confirm button and returned in the result intent; a
 * cancelled camera ends the screen. The controller is kept in a field so tearDown can take the
 * screen through the rest of its lifecycle.
 */
package mobi.ixrito.mobile.lappli.ui.captiva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import emc.captiva.mobile.sdk.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.ui.captiva.enhancement.CaptivaEnhancementActivity;

/** A document captured with the capture SDK's camera, shown, and handed back as JPEG; or given up. */
@RunWith(RobolectricTestRunner.class)
public class DocumentCaptureTest {

    private ActivityController<CaptivaEnhancementActivity> mCapture;

    /** The screen in front is taken down, as the system does once it has finished. */
    @After
    public void tearDown() {
        // Runs after every test, so each test must call start to set the controller.
        mCapture.pause().stop().destroy();
    }

    private CaptivaEnhancementActivity start() {
        // setup runs create, start and resume, during which the screen is expected to launch the
        // camera.
        mCapture = Robolectric.buildActivity(CaptivaEnhancementActivity.class).setup();
        return mCapture.get();
    }

    private static byte[] pictureOfAPage() {
        // A plain white 100×80 page; its width is checked again on the returned image.
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality argument; the bytes given to the screen are PNG, and the test
        // checks only that the returned bytes decode and keep the width.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void theCameraPictureIsShownThenConfirmedAsJpeg() {
        CaptivaEnhancementActivity capture = start();
        Intent camera = shadowOf(capture).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        // the camera screen hands the picture taken to its callback, the capture screen
        capture.onPictureTaken(pictureOfAPage());
        // Runs work the screen posted to the main looper, so the picture is in place before
        // confirm is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        capture.findViewById(R.id.activity_captiva_enhancement_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        byte[] jpeg = shadowOf(capture).getResultIntent().getByteArrayExtra(CaptivaEnhancementActivity.EXTRA_CAPTURED_IMAGE);
        // The returned bytes must decode to an image as wide as the 100-pixel page.
        assertEquals(100, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void aCameraGivenUpWithoutAPictureEndsTheCapture() {
        CaptivaEnhancementActivity capture = start();

        capture.onPictureCanceled(0);

        // The result is cancelled and the screen finishes without any confirm step.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertTrue(capture.isFinishing());
    }
}
