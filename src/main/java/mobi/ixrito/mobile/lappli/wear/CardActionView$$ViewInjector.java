/*
 * Looks up the card action's icon and label views in a source by resource id and assigns them to a
 * CardActionView's fields; reset sets both fields back to null.
 */
package mobi.ixrito.mobile.lappli.wear;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

public class CardActionView$$ViewInjector {
  /**
   * Each lookup is required, so a layout lacking either id fails here, and the string names the
   * field in that failure; each found view is cast to its field's type.
   */
  public static void inject(ButterKnife.Finder finder, CardActionView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_card_action_img, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.popup_text, "field 'mTextView'");
    target.mTextView = (TextView) view;
  }

  public static void reset(CardActionView target) {
    target.mImageView = null;
    target.mTextView = null;
  }
}
