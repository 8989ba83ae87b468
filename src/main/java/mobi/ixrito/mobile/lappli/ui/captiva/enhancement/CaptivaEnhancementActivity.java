package mobi.ixrito.mobile.lappli.ui.captiva.enhancement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import emc.captiva.mobile.sdk.CaptureException;
import emc.captiva.mobile.sdk.CaptureImage;
import emc.captiva.mobile.sdk.PictureCallback;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.captiva.CaptivaOutputFragment;
import mobi.ixrito.mobile.lappli.helpers.CaptivaHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

/**
 * Document capture: takes a picture with the capture SDK, then shows it in the enhancement
 * fragments (crop, rotate, try again). Its cancel and confirm buttons go to the fragment shown,
 * which ends the capture; a confirmed capture returns the image as JPEG in
 * {@link #EXTRA_CAPTURED_IMAGE}.
 */
public class CaptivaEnhancementActivity extends AbstractSgActivity implements PictureCallback {

    public static final String EXTRA_CAPTURED_IMAGE = "EXTRA_CAPTURED_IMAGE";

    /** What the enhancement fragments do when the screen's cancel or confirm button is pressed. */
    public interface ActionListener {
        void onCancelClicked();

        void onConfirmClicked();
    }

    private final CaptivaHelper mCaptivaHelper = new CaptivaHelper();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_captiva_enhancement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.activity_captiva_enhancement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionListener listener = getActionListener();
                if (listener != null) {
                    listener.onCancelClicked();
                } else {
                    cancelEnhancement();
                }
            }
        });
        findViewById(R.id.activity_captiva_enhancement_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionListener listener = getActionListener();
                if (listener != null) {
                    listener.onConfirmClicked();
                }
            }
        });
        if (savedInstanceState == null) {
            retakePicture();
        }
    }

    private ActionListener getActionListener() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
        return fragment instanceof ActionListener ? (ActionListener) fragment : null;
    }

    /** Opens the camera; the picture comes back in {@link #onPictureTaken(byte[])}. */
    public void retakePicture() {
        mCaptivaHelper.takePicture(this, this);
    }

    @Override
    public void onPictureTaken(byte[] imageData) {
        CaptureImage.load(imageData);
        replaceMainFragment(CaptivaOutputFragment.newFramgent(), false, false);
    }

    /** Without a picture to enhance, the capture ends; with one, the user goes on with it. */
    @Override
    public void onPictureCanceled(int reason) {
        LogHelper.logInfo("CaptivaEnhancementActivity", "picture canceled, reason " + reason);
        if (getActionListener() == null) {
            cancelEnhancement();
        }
    }

    public void cancelEnhancement() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void confirmEnhancement() {
        try {
            byte[] image = CaptureImage.getEncodedBytes(CaptureImage.SAVE_JPG, null);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CAPTURED_IMAGE, image));
        } catch (CaptureException e) {
            LogHelper.logError("CaptivaEnhancementActivity", "encoding failed: " + e.getMessage());
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
