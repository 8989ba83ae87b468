/*
 * Shows a dialog offering up to three upload sources (camera, gallery and generic file) and
 * reports the user's pick to the host through the Callbacks interface. The caller stores the
 * wanted options with setSelectOptions, and onStart binds the views against the dialog and makes
 * the button for each listed option visible. Button clicks only notify the host, while the close
 * cross notifies it with the request code and then dismisses. Bindings are created in onStart and
 * released in onDestroyView.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSImageSelectEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class ImageSelectDialogFragment extends AbstractDialogFragment {

    @BindView(R.id.fragment_dialog_image_select_camera_btn)
    protected Button cameraButton;

    @BindView(R.id.fragment_dialog_image_select_gallery_btn)
    protected Button galleryButton;

    @BindView(R.id.fragment_dialog_generic_file_upload_btn)
    protected Button genericFileUploadButton;

    /**
     * Host-side contract returned by getCallbacksClass; unlike onCrossClicked, none of these
     * methods receives the request code.
     */
    public interface Callbacks extends AbstractDialogFragmentCallbacks {
        void onUploadPictureFromCameraSelected();

        void onUploadPictureFromGallerySelected();

        void onUploadFileFromStorage();
    }

    private Unbinder unbinder;

    /**
     * Starts empty, so if setSelectOptions is never called, onStart makes no button visible.
     */
    private List<JSImageSelectEnum> selectOptions = new ArrayList<>();

    @OnClick(R.id.fragment_dialog_cross_img)
    public void onCrossClicked() {
        mCallbacks.onCrossClicked(mRequestCode);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Binds against the dialog rather than the inflated content view, so this can only run
        // once the dialog exists; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, getDialog());

        // Each option only ever switches its button to VISIBLE, so duplicate entries are harmless,
        // and buttons for unlisted options keep whatever visibility the layout gives them.
        for (JSImageSelectEnum jsise : selectOptions) {

            switch (jsise) {
                case CAMERA:
                    cameraButton.setVisibility(View.VISIBLE);
                    break;
                case CAMERA_ROLL:
                    galleryButton.setVisibility(View.VISIBLE);
                    break;
                case GENERIC_FILE_UPLOAD:
                    genericFileUploadButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return Callbacks.class;
    }

    @Override
    protected View loadContentView(Bundle savedInstanceState) {

        return getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_image_select, null);

    }


    @OnClick(R.id.fragment_dialog_image_select_camera_btn)
    public void onCameraButtonClicked() {
        ((Callbacks) mCallbacks).onUploadPictureFromCameraSelected();
    }

    @OnClick(R.id.fragment_dialog_image_select_gallery_btn)
    public void onGalleryButtonClicked() {
        ((Callbacks) mCallbacks).onUploadPictureFromGallerySelected();
    }

    @OnClick(R.id.fragment_dialog_generic_file_upload_btn)
    public void onGenericFileUploadButtonClicked() {
        ((Callbacks) mCallbacks).onUploadFileFromStorage();
    }

    /**
     * Must be called before onStart for the list to affect which buttons appear; the list
     * reference is stored as passed.
     */
    public void setSelectOptions(List<JSImageSelectEnum> selectOptions) {
        this.selectOptions = selectOptions;
    }

}
