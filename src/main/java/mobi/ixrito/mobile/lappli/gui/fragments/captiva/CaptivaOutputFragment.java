/*
 * Shows the current enhanced image and offers crop, 90-degree rotate and retake actions, inside a
 * host that must be a CaptivaEnhancementActivity. Confirm and cancel from that activity are passed
 * back to it through the ActionListener methods. As the crop callback, it redisplays the image
 * when cropping finishes. The image is drawn through CaptivaHelper when the view is first drawn,
 * after a crop and after each rotation.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.captiva;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import emc.captiva.mobile.sdk.CaptureImage;
import emc.captiva.mobile.sdk.QuadrilateralCropCallback;

import java.util.HashMap;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.CaptivaHelper;
import mobi.ixrito.mobile.lappli.ui.captiva.enhancement.CaptivaEnhancementActivity;

public class CaptivaOutputFragment extends AbstractSgFragment implements CaptivaEnhancementActivity.ActionListener, QuadrilateralCropCallback {
    private CaptivaEnhancementActivity mActivity;
    private CaptivaHelper mCaptivaHelper = new CaptivaHelper();
    @BindView(R.id.fragment_captiva_output_img)
    protected ImageView mImageView;
    private Unbinder mUnbinder;

    public static CaptivaOutputFragment newFramgent() {
        return new CaptivaOutputFragment();
    }

    @Override
    public void cropComplete(boolean succeeded) {
        refreshImage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host throws IllegalArgumentException, so mActivity is non-null in every
        // handler after attach.
        if (context instanceof CaptivaEnhancementActivity) {
            this.mActivity = (CaptivaEnhancementActivity) context;
            return;
        }
        throw new IllegalArgumentException("The context should be a CaptivaEnhancementActivity");
    }

    @Override
    public void onCancelClicked() {
        this.mActivity.cancelEnhancement();
    }

    @Override
    public void onConfirmClicked() {
        this.mActivity.confirmEnhancement();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("Restitution");
        View template = inflater.inflate(R.layout.fragment_captiva_output, container, false);
        this.mUnbinder = ButterKnife.bind(this, template);
        return template;
    }

    @OnClick
    void onCropClicked() {
        // Passes this fragment as the callback, so cropComplete runs when the crop screen
        // finishes.
        openCropActivity(this, getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mUnbinder.unbind();
    }

    @OnClick
    void onRotateClicked() {
        Map<String, Object> rotateFilterParams = new HashMap<>();
        rotateFilterParams.put(CaptureImage.FILTER_PARAM_ROTATION_DEGREE, Integer.valueOf(90));
        // Rotates the image the capture library currently holds by 90 degrees, then redraws it, so
        // each tap adds another quarter turn.
        CaptureImage.applyFilters(new String[]{CaptureImage.FILTER_ROTATION}, rotateFilterParams);
        this.mCaptivaHelper.displayImage(this.mImageView);
    }

    @OnClick
    void onTryAgainClicked() {
        this.mActivity.retakePicture();
    }

    @Override
    public void onViewDrawn(View rootView) {
        super.onViewDrawn(rootView);
        refreshImage();
    }

    public void openCropActivity(QuadrilateralCropCallback callback, Activity activity) {
        // The color int is written as hex digits behind "#". For example, an opaque 0xFF2196F3
        // becomes "#ff2196f3", in #AARRGGBB order.
        String cropColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.action_bar_color_default_authenticated));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(CaptureImage.CROP_CONTEXT, activity);
        hashMap.put(CaptureImage.CROP_COLOR, cropColor);
        hashMap.put(CaptureImage.CROP_LINE_WIDTH, Integer.valueOf(4));
        hashMap.put(CaptureImage.CROP_CIRCLE_RADIUS, Integer.valueOf(24));
        // The crop screen gets the activity as its context, along with the line and handle styling
        // set here.
        hashMap.put(CaptureImage.CROP_SHADE_BACKGROUND, Boolean.valueOf(true));
        CaptureImage.showQuadrilateralCrop(callback, hashMap);
    }

    public void refreshImage() {
        this.mCaptivaHelper.displayImage(this.mImageView);
    }
}
