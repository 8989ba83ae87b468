/*
 * Attaches a CaptivaRotateFragment's image view and rotate button from a root view, and undoes
 * both on unbind. Button taps go through a debouncing listener to onRotationClicked. Unbind nulls
 * the target, so a second call throws IllegalStateException.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.captiva;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class CaptivaRotateFragment_ViewBinding implements Unbinder {
  private CaptivaRotateFragment target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View rotateButton;

  public CaptivaRotateFragment_ViewBinding(final CaptivaRotateFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not an ImageView, naming the field in
    // the message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fragment_captiva_rotate_img, "field 'mImageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_captiva_rotate_button, "method 'onRotationClicked'");
    rotateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CaptivaRotateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    rotateButton.setOnClickListener(null);
    rotateButton = null;
  }
}
