/*
 * Shows a popup over a blurred background that invites the user to activate pass security, and
 * slides the popup panel up once its view exists. The hosting activity must implement Callbacks:
 * onAttach stores it, and onDetach swaps it back to a no-op, so the button click reaches the
 * activity only while the fragment is attached. The two image views found in onCreateView are
 * handed to the BlurInternalFragment base through the two getters.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;




import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.fragments._components.BlurInternalFragment;

public class PassSecurityDiscoverPopup extends BlurInternalFragment {

    public interface Callbacks {
        void onPassSecurityActivateRequest();
    }

    /**
     * Starts as the shared no-op instance, so a click before attach or after detach does nothing
     * instead of throwing a NullPointerException.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    private static Callbacks sDummyCallbacks = new Callbacks() {

        @Override
        public void onPassSecurityActivateRequest() {
            /* nop */
        }
    };

    private ImageView mFallBackImageView;
    private ImageView mImageView;

    private View mActualPopup;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing at attach time exposes a host that lacks the interface at once, not on the first
        // button click.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Records a page-view tag under the payment section each time the view is built.
        StatisticHelper.generatePageTag(NavigationSectionEnum.PAYMENT.getStatisticLevel2Index(),
                StatisticHelper.getFormattedTag("PaylibPopinActivatePassSecuScreen"));

        ViewGroup rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_pass_security_activation_layout, container, false);

        mImageView = (ImageView) rootLayout.findViewById(R.id.fragment_blur_layout_img);
        mFallBackImageView = (ImageView) rootLayout.findViewById(R.id.fragment_blur_layout_img_calc);
        View btn = rootLayout.findViewById(R.id.fragment_pass_security_button);
        btn.setOnClickListener(v -> mCallbacks.onPassSecurityActivateRequest());
        mActualPopup = rootLayout.findViewById(R.id.popup_actual_layout);

        return rootLayout;
    }

    @Override
    public void onDetach() {
        mCallbacks = sDummyCallbacks;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onCreateView has already assigned mActualPopup when this runs, so the slide-up moves
        // only the inner popup panel and leaves the blurred background in place.
        Animator animator = AnimatorInflater.loadAnimator(getActivity(), R.animator.slide_up);
        animator.setTarget(mActualPopup);
        animator.start();
    }

    @Override
    public ImageView getFallBackImageViewBackground() {
        return mFallBackImageView;
    }

    @Override
    public ImageView getImageViewBackground() {
        return mImageView;
    }
}
