/*
 * Binds the output fragment's image view and wires the crop, rotate and retake buttons to its
 * handlers through debounced click listeners. unbind nulls the image field and detaches all three
 * listeners, and it can succeed only once.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.captiva;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class CaptivaOutputFragment_ViewBinding implements Unbinder {
    private CaptivaOutputFragment target;
    private View cropButton;
    private View rotateButton;
    private View tryAgainButton;

    public CaptivaOutputFragment_ViewBinding(CaptivaOutputFragment target, View view) {
        this.target = target;
        // Fails with the quoted description if the layout has no ImageView with this id.
        target.mImageView = Utils.findRequiredViewAsType(view, R.id.fragment_captiva_output_img, "field 'mImageView'", ImageView.class);
        View cropClicked = Utils.findRequiredView(view, R.id.fragment_captiva_output_crop_button, "method 'onCropClicked'");
        this.cropButton = cropClicked;
        // Each debounced listener ignores a quick repeat tap, so one press starts a single crop
        // screen, rotation or retake.
        cropClicked.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCropClicked();
            }
        });
        View onRotateClicked = Utils.findRequiredView(view, R.id.fragment_captiva_output_rotate_button, "method 'onRotateClicked'");
        this.rotateButton = onRotateClicked;
        onRotateClicked.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRotateClicked();
            }
        });
        View onTryAgainClicked = Utils.findRequiredView(view, R.id.fragment_captiva_output_try_again, "method 'onTryAgainClicked'");
        this.tryAgainButton = onTryAgainClicked;
        onTryAgainClicked.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTryAgainClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CaptivaOutputFragment target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mImageView = null;
        // Removing each listener drops the reference it holds to the fragment.
        this.cropButton.setOnClickListener(null);
        this.cropButton = null;
        this.rotateButton.setOnClickListener(null);
        this.rotateButton = null;
        this.tryAgainButton.setOnClickListener(null);
        this.tryAgainButton = null;
    }
}
