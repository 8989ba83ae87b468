/*
 * Shows a picker dialog that offers the camera or the gallery, launches the chosen activity for a
 * result, and passes the resulting image path to the host through Callbacks.onAttachmentPicked
 * before dismissing. The content view wires both buttons to onClick, which starts the camera or
 * gallery request with one of two request codes. onActivityResult matches that code, resolves an
 * absolute file path and calls back. Results are reported only when the other activity returns
 * RESULT_OK, so a cancelled pick leaves the dialog open. getCallbacksClass returns Callbacks, and
 * mCallbacks is cast to that type on each report.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.AttachmentHelper;
import mobi.ixrito.mobile.lappli.helpers.FileHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public class AttachmentDialogFragment extends AbstractDialogFragment implements View.OnClickListener {

    /**
     * Request codes set in onClick and matched in onActivityResult to tell a camera result from a
     * gallery result.
     */
    public static final int RETRIEVE_ATTACHMENT_FROM_CAMERA = 100;
    public static final int RETRIEVE_ATTACHMENT_FROM_GALLERY = 101;
    private static final String TAG = AttachmentDialogFragment.class.getName();

    /*************/
    /* OVERRIDES */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case RETRIEVE_ATTACHMENT_FROM_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    LogHelper.logInfo(TAG, "Get the photo");
                    // The returned intent is not read here: the camera was asked to write into the
                    // URI from getTempImageFileUri, and the path reported here comes from
                    // AttachmentHelper's temp preview file.
                    File originalImage = AttachmentHelper.getTempPreviewFile(getActivity());
                    ((Callbacks) mCallbacks).onAttachmentPicked(originalImage.getAbsolutePath());
                    dismiss();
                }
                break;
            case RETRIEVE_ATTACHMENT_FROM_GALLERY:
                // Unlike the camera branch, a gallery result needs a non-null intent, because the
                // picked image arrives as its data URI.
                if (data != null && resultCode == Activity.RESULT_OK) {

                    LogHelper.logInfo("Get picture from galery ");
                    Uri imageUri = data.getData();

                    try {
                        // Paths holding an "http://" or "https://" address are reported as null. A
                        // null getData throws here and is caught below.
                        if (imageUri.getPath().contains("https://") || imageUri.getPath().contains("http://")) {
                            // Case of online image
                            LogHelper.logError("Online picture, we don't take account this feature (download can take lot of time");
                            ((Callbacks) mCallbacks).onAttachmentPicked(null);

                        } else {
                            // Case of standard phone storage image
                            String realPath = FileHelper.getFilePathFromContentUri(imageUri, getActivity());
                            ((Callbacks) mCallbacks).onAttachmentPicked(realPath != null ? new File(realPath).getAbsolutePath() : null);
                        }

                    } catch (Exception exception) {
                        // When resolving the path throws, the error is only printed: no callback
                        // is made, but the dialog is still dismissed on the next step.
                        exception.printStackTrace();
                    }
                    dismiss();
                }
                break;
            default:
                // Codes other than the two above go to the parent handler unchanged.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    //***********//
    // CALLBACKS //

    /**
     * Interface allowing communication between the fragment and the caller.
     */
    public interface Callbacks extends AbstractDialogFragment.AbstractDialogFragmentCallbacks {
        /**
         * Receives an absolute file path, or null when a gallery image is online or its path
         * cannot be resolved.
         */
        public void onAttachmentPicked(String pFileAbsolutePath);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // Reports Callbacks as this dialog's callbacks type, matching the casts in
        // onActivityResult.
        return Callbacks.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        // we call the parent
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);

        // we hide the cross
        dialog.getCross().setVisibility(View.GONE);
        return dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        // we retrieve the required layout.inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // we inflate the popin view
        View dialogView = inflater.inflate(R.layout.fragment_dialog_attachment, null);

        // we set on click listener on buttons
        dialogView.findViewById(R.id.fragment_dialog_attachment_camera_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.fragment_dialog_attachment_gallery_btn).setOnClickListener(this);

        // and we return the completed view
        return dialogView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fragment_dialog_cross_img:
                // we send cancel information to the listener
                mCallbacks.onCrossClicked(mRequestCode);
                dismiss();
                break;

            case R.id.fragment_dialog_attachment_gallery_btn:
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                // Restricts the pick to images of any format.
                galleryIntent.setType("image/*");

                // EXTRA_LOCAL_ONLY asks the picker for items stored on the device only; it is
                // added only on Honeycomb and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                }
                startActivityForResult(galleryIntent, RETRIEVE_ATTACHMENT_FROM_GALLERY);
                break;

            case R.id.fragment_dialog_attachment_camera_btn:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app saves the full photo to this URI rather than returning it in the
                // result intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, AttachmentHelper.getTempImageFileUri(getActivity()));
                startActivityForResult(cameraIntent, RETRIEVE_ATTACHMENT_FROM_CAMERA);
                break;

            default:
                break;
        }
    }
}
