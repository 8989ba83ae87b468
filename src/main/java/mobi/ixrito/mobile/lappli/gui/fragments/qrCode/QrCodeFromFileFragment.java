/*
 * Reads a QR code from a picture that the user picks in a local gallery app and passes the text to
 * the hosting activity through QrCodeFromFileCallbacks. The flow starts in onCreate with a storage
 * permission request. When permission is granted or already held, an image picker is launched; if
 * no app can handle it, an OK dialog is shown whose confirmation closes the activity. The picked
 * content is copied into the cache, decoded into a bitmap no larger than the screen and scanned
 * with ZXing, ending in qrCodeRetrieved on success or noQrCodeRetrieved on failure, while
 * cancelling the picker closes the activity.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.qrCode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;

public class QrCodeFromFileFragment extends AbstractSgFragment implements OkDialogFragment.OkDialogCallbacks {

    /**
     * Array form required by requestPermissions.
     */
    private static final String[] STORAGE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Also matched in onOk, where confirming a dialog with this code asks for the permission
     * again.
     */
    private static final int REQUEST_CODE_POPUP_PERMISSION_READ_EXTERNAL_STORAGE = 2;
    /**
     * Tags the no-gallery dialog so that onOk can close the activity.
     */
    private static final int REQUEST_CODE_NO_ACTIVITIES = 3;
    /**
     * Request code of the picker launch, matched in onActivityResult.
     */
    public static final int RETRIEVE_ATTACHMENT_FROM_GALLERY = 101;

    private QrCodeFromFileCallbacks mCallbacks;

    public interface QrCodeFromFileCallbacks {
        void qrCodeRetrieved(String qrcode);

        void noQrCodeRetrieved();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without QrCodeFromFileCallbacks is rejected as soon as it attaches.
        if (context instanceof QrCodeFromFileCallbacks) {
            mCallbacks = (QrCodeFromFileCallbacks) context;
        } else {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the whole flow as soon as the fragment is created; no view is involved.
        requestStoragePermission(REQUEST_CODE_POPUP_PERMISSION_READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_POPUP_PERMISSION_READ_EXTERNAL_STORAGE) {
            // If request is cancelled, the result arrays are empty and corresponding permission is denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onStoragePermissionGiven();
            } else {
                // A denial is reported through noQrCodeRetrieved and no picker is started.
                mCallbacks.noQrCodeRetrieved();
            }
        }
    }

    private void onStoragePermissionGiven() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");

        // EXTRA_LOCAL_ONLY asks pickers to offer only data already on the device.
        photoPickerIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        PackageManager packageManager = getContext().getPackageManager();
        // Checked first because startActivityForResult throws ActivityNotFoundException when
        // nothing handles ACTION_PICK for images.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(photoPickerIntent, 0);
        if (activities != null && !activities.isEmpty()) {
            startActivityForResult(photoPickerIntent, RETRIEVE_ATTACHMENT_FROM_GALLERY);
        } else {
            AbstractDialogFragment errorDialog = DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.err_no_gallery_app_found), REQUEST_CODE_NO_ACTIVITIES);
            // The target fragment lets the dialog send onOk back here with
            // REQUEST_CODE_NO_ACTIVITIES, which closes the activity.
            errorDialog.setTargetFragment(this, REQUEST_CODE_NO_ACTIVITIES);
            errorDialog.show(getFragmentManager(), this.getClass().getSimpleName());
        }
    }

    private void requestStoragePermission(int requestCode) {
        // When permission is missing, the system prompt is requested through the hosting activity;
        // otherwise the result handler is called directly with a granted result, so both paths
        // share one continuation.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), STORAGE_PERMISSION, requestCode);
        } else {
            // Permission is granted. If it was asked for, run corresponding functionality.
            onRequestPermissionsResult(requestCode, STORAGE_PERMISSION, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RETRIEVE_ATTACHMENT_FROM_GALLERY) {
            // A cancelled result or one with no data closes the hosting activity instead of
            // calling back.
            if (data != null && resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                // A null URI or path throws inside this try and is reported by the catch below.
                try {
                    // Paths holding an "http://" or "https://" address are only logged, and no
                    // callback fires.
                    if (uri.getPath().contains("https://") || uri.getPath().contains("http://")) {
                        LogHelper.logError("Online picture, we don't take account this feature (download can take lot of time");
                    } else {
                        // A null from copyToCache leaves imagePath null, and decoding in
                        // onPictureSelected then fails and reports noQrCodeRetrieved.
                        String uriStr = copyToCache(uri);

                        File image = null;
                        if (uriStr != null) {
                            image = new File(uriStr);
                        }

                        String imagePath = null;

                        if (image != null) {
                            imagePath = image.getAbsolutePath();
                        }

                        onPictureSelected(imagePath);
                    }
                } catch (Exception e) {
                    // Failures here are printed and reported as noQrCodeRetrieved.
                    mCallbacks.noQrCodeRetrieved();
                    e.printStackTrace();
                }
            } else {
                getActivity().finish();
            }

        } else {
            // Other request codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCrossClicked(int requestCode) {
    }

    @Override
    public void onOk(int requestCode) {
        // Asks for storage permission again when a dialog with that code is confirmed.
        if (requestCode == REQUEST_CODE_POPUP_PERMISSION_READ_EXTERNAL_STORAGE) {
            ActivityCompat.requestPermissions(getActivity(),
                    STORAGE_PERMISSION,
                    REQUEST_CODE_POPUP_PERMISSION_READ_EXTERNAL_STORAGE
            );
        } else if (REQUEST_CODE_NO_ACTIVITIES == requestCode) {
            // Confirming the no-gallery warning ends the activity.
            getActivity().finish();
        }
    }

    private void onPictureSelected(String imagePath) {

        try {

            Bitmap bMap = decodeBitmap(imagePath);

            // Holds one ARGB int per pixel; getPixels fills it row by row, with a stride equal to
            // the width.
            int[] intArray = new int[bMap.getWidth() * bMap.getHeight()];
            bMap.getPixels(intArray, 0, bMap.getWidth(), 0, 0, bMap.getWidth(), bMap.getHeight());

            // ZXing works on luminance; HybridBinarizer then turns it into black and white using
            // local thresholds.
            LuminanceSource source = new RGBLuminanceSource(bMap.getWidth(), bMap.getHeight(), intArray);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

            // With no hints, MultiFormatReader tries every format it supports, not only QR.
            Reader reader = new MultiFormatReader();

            // Throws, for example NotFoundException, when no code is found; the catch turns that
            // into noQrCodeRetrieved.
            Result result = reader.decode(bitmap);
            String contents = result.getText();

            mCallbacks.qrCodeRetrieved(contents);

        } catch (Exception e) {
            mCallbacks.noQrCodeRetrieved();
            e.printStackTrace();
        }
    }

    // Scales the picture down so that it fits the screen
    private Bitmap decodeBitmap(String imagePath) {
        // Decoding fails for a null or unreadable path, and the caller's catch turns that into
        // noQrCodeRetrieved.
        Bitmap bMap = BitmapFactory.decodeFile(imagePath);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Square pictures count as landscape.
        boolean isLandscape = (bMap.getHeight() <= bMap.getWidth());

        // Only shrinks: in landscape the width is capped to the screen width, so 4000x3000 on a
        // 1080-pixel-wide screen becomes 1080x810 (1080*3000/4000).
        if ((isLandscape) && (bMap.getWidth() > displayMetrics.widthPixels)) {
            bMap = Bitmap.createScaledBitmap(bMap,
                    displayMetrics.widthPixels,
                    displayMetrics.widthPixels * bMap.getHeight() / bMap.getWidth(),
                    false);
        } else if (!isLandscape && (bMap.getHeight() > displayMetrics.heightPixels)) {
            // Portrait pictures are capped to the screen height, so 1500x3000 with 2000 pixels of
            // height becomes 1000x2000; multiplying before dividing keeps the integer ratio exact,
            // and false turns off bilinear filtering.
            bMap = Bitmap.createScaledBitmap(bMap,
                    displayMetrics.heightPixels * bMap.getWidth() / bMap.getHeight(),
                    displayMetrics.heightPixels,
                    false);
        }
        return bMap;
    }

    /** The picked picture copied into the cache, as a file path (null when it can't be read). */
    private String copyToCache(Uri uri) {
        // Fixed name, so each pick overwrites the previous copy.
        File file = new File(getContext().getCacheDir(), "qrcode_picked_image");
        // Both streams close on exit; the output file is opened before the null check, so it is
        // created even when null is returned.
        try (java.io.InputStream in = getContext().getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            // Read or write errors are logged and turned into null.
            LogHelper.logError(e.toString());
            return null;
        }
    }
}
