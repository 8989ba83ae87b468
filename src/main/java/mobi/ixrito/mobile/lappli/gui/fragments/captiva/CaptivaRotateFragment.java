/*
 * Shows the current Captiva capture image on a rotation screen, rotating it by 90 degrees on each
 * tap of the rotate button and redrawing it through CaptivaHelper. It must be attached to a
 * CaptivaEnhancementActivity, which it keeps so it can forward the cancel and confirm actions to
 * it. Confirming pops this fragment off the back stack, then lets the activity finish the
 * enhancement. Views are bound in onCreateView and released in onDestroyView through the stored
 * Unbinder.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.captiva;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import emc.captiva.mobile.sdk.CaptureImage;

import java.util.HashMap;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

import mobi.ixrito.mobile.lappli.helpers.CaptivaHelper;
import mobi.ixrito.mobile.lappli.ui.captiva.enhancement.CaptivaEnhancementActivity;

public class CaptivaRotateFragment extends AbstractSgFragment implements CaptivaEnhancementActivity.ActionListener {

    @BindView(R.id.fragment_captiva_rotate_img)
    protected ImageView mImageView;

    private Unbinder mUnbinder;
    /**
     * Set in onAttach and used only by the cancel and confirm callbacks.
     */
    private CaptivaEnhancementActivity mActivity;

    private CaptivaHelper mCaptivaHelper = new CaptivaHelper();

    public static CaptivaRotateFragment newFragment() {
        return new CaptivaRotateFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time with any other host, so mActivity is never null once the fragment
        // is attached.
        if (activity instanceof CaptivaEnhancementActivity) {
            mActivity = (CaptivaEnhancementActivity) activity;
        } else {
            throw new IllegalArgumentException("The activity should be a CaptivaEnhancementActivity");
        }
    }

    @Override
    public void onCancelClicked() {
        mActivity.cancelEnhancement();
    }

    @Override
    public void onConfirmClicked() {
        // The fragment is removed from the back stack before the activity is told to confirm, so
        // the confirm runs after this screen is already popped.
        getFragmentManager().popBackStack();
        mActivity.confirmEnhancement();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("Restitution");
        View view = inflater.inflate(R.layout.fragment_captiva_rotation, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set only in onCreateView; unbinding clears the image view and the button
        // listener, and a second unbind throws IllegalStateException.
        mUnbinder.unbind();
    }

    @OnClick
    void onRotationClicked() {
        // Apply a 90-degree rotation
        Map<String, Object> parameters = new HashMap<>();
        // Each tap applies one more rotation filter of 90 degrees to the image that CaptureImage
        // holds, then redraws it.
        parameters.put(CaptureImage.FILTER_PARAM_ROTATION_DEGREE, 90);
        CaptureImage.applyFilters(new String[]{CaptureImage.FILTER_ROTATION}, parameters);

        // Refresh the image
        mCaptivaHelper.displayImage(mImageView);
    }

    @Override
    public void onViewDrawn(View view) {
        super.onViewDrawn(view);

        // First display of the image; later refreshes come from onRotationClicked.
        mCaptivaHelper.displayImage(mImageView);
    }
}
