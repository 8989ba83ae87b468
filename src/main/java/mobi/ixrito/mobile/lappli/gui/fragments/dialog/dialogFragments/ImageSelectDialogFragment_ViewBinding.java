/*
 * Wires ImageSelectDialogFragment's three upload buttons and its close cross to the fragment. The
 * constructor looks up each view in the given source, stores the buttons into the fragment's
 * fields and attaches click listeners that call the matching handler. The views are also kept in
 * this object so unbind can detach their listeners. unbind clears the fragment's fields and these
 * references, and may run only once per binding.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class ImageSelectDialogFragment_ViewBinding implements Unbinder {
  private ImageSelectDialogFragment target;

  private View cameraButtonView;

  private View galleryButtonView;

  private View genericFileUploadButtonView;

  private View crossView;

  public ImageSelectDialogFragment_ViewBinding(final ImageSelectDialogFragment target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming this field and method when the id is missing
    // from the source, so all four views must exist in the dialog.
    View cameraButtonView = Utils.findRequiredView(source, R.id.fragment_dialog_image_select_camera_btn,
        "field 'cameraButton' and method 'onCameraButtonClicked'");
    target.cameraButton = Utils.castView(cameraButtonView, R.id.fragment_dialog_image_select_camera_btn, "field 'cameraButton'", Button.class);
    this.cameraButtonView = cameraButtonView;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap does not run the handler twice.
    cameraButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraButtonClicked();
      }
    });
    View galleryButtonView = Utils.findRequiredView(source, R.id.fragment_dialog_image_select_gallery_btn,
        "field 'galleryButton' and method 'onGalleryButtonClicked'");
    target.galleryButton = Utils.castView(galleryButtonView, R.id.fragment_dialog_image_select_gallery_btn, "field 'galleryButton'", Button.class);
    this.galleryButtonView = galleryButtonView;
    galleryButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryButtonClicked();
      }
    });
    View genericFileUploadButtonView = Utils.findRequiredView(source, R.id.fragment_dialog_generic_file_upload_btn,
        "field 'genericFileUploadButton' and method 'onGenericFileUploadButtonClicked'");
    target.genericFileUploadButton = Utils.castView(genericFileUploadButtonView, R.id.fragment_dialog_generic_file_upload_btn, "field 'genericFileUploadButton'", Button.class);
    this.genericFileUploadButtonView = genericFileUploadButtonView;
    genericFileUploadButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenericFileUploadButtonClicked();
      }
    });
    // The cross has no field on the fragment, only a click handler, so unbind clears just its
    // listener.
    View crossView = Utils.findRequiredView(source, R.id.fragment_dialog_cross_img, "method 'onCrossClicked'");
    this.crossView = crossView;
    crossView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCrossClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImageSelectDialogFragment target = this.target;
    // Because target is nulled on the first call, a second unbind finds it null and throws; the
    // fragment must therefore release each binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraButton = null;
    target.galleryButton = null;
    target.genericFileUploadButton = null;

    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
    genericFileUploadButtonView.setOnClickListener(null);
    genericFileUploadButtonView = null;
    crossView.setOnClickListener(null);
    crossView = null;
  }
}
