/*
 * Checks reading a QR code from a picked picture from start to finish. A fake gallery activity is
 * registered to answer the pick intent, and a PNG holding a known text's QR code is written to the
 * app's files directory. The screen, opened in file mode, must first ask for a picture. Once it
 * gets the file's Uri, it must finish with result code 100 and the text under EXTRA_QR_CODE.
 * NATIVE graphics mode makes Bitmap decoding in the test return the pixels actually written.
 */
package mobi.ixrito.mobile.lappli.gui.activities.qrCode;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QR code read from a picture that the gallery gives (ZXing), as the web pages ask for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeFromFileTest {

    @Test
    public void aQrCodeIsReadFromAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Read access is granted up front, so the screen can open the file without asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName gallery = new ComponentName("com.gallery", "com.gallery.Pick");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(gallery);
        IntentFilter picking = new IntentFilter(Intent.ACTION_PICK);
        picking.addDataType("image/*");
        picking.addCategory(Intent.CATEGORY_DEFAULT);
        // Implicit activity intents only match filters that carry the default category, so without
        // it the pick request would find no activity to resolve to.
        packages.addIntentFilterForActivity(gallery, picking);
        File picture = new File(app.getFilesDir(), "code.png");
        BitMatrix code = new QRCodeWriter().encode("IBAN FR76 3000 1007 9412 3456 7890 185", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // Each set module becomes a black pixel and each clear one a white pixel; at 300 x 300 the
        // matrix and the image share coordinates one to one.
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 300; y++)
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
        ImageIO.write(image, "png", picture);
        QrCodeActivity screen = Robolectric.buildActivity(QrCodeActivity.class,
                new Intent().putExtra("EXTRA_QR_CODE_FROM_FILE", true)).setup().get();

        // The screen's first step must be the pick request; the shadow records it instead of
        // launching anything.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Sends back what a gallery would: RESULT_OK with the picture's file Uri as its data.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertTrue(screen.isFinishing());
        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals("IBAN FR76 3000 1007 9412 3456 7890 185", shadowOf(screen).getResultIntent().getStringExtra("EXTRA_QR_CODE"));
    }

}
