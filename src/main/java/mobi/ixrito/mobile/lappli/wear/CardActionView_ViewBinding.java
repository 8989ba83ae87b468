/*
 * Looks up the card action view's image and label inside the given root view and stores them in
 * the target's fields; unbind clears them again.
 */
package mobi.ixrito.mobile.lappli.wear;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

/**
 * Binds the image and the label of CardActionView (the same bindings as its older
 * CardActionView$$ViewInjector).
 */
public class CardActionView_ViewBinding implements Unbinder {
  private CardActionView target;

  public CardActionView_ViewBinding(CardActionView target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view fails at once, with the quoted
    // field name in the error message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.view_card_action_img, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.popup_text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CardActionView target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
