/*
 * Fills eight view fields of the watch home screen from a root view and clears them again in
 * unbind. The binding keeps a reference to the activity until then.
 */
package mobi.ixrito.mobile.lappli.wear;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.GaugeView;

/**
 * Binds the views of the watch's HomeActivity (the same bindings as its older
 * HomeActivity$$ViewInjector).
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view is the root, so the activity's layout must already be set, or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Every lookup is required and fails at once when the id is absent or the view's type differs.
    target.mGaugeView = Utils.findRequiredViewAsType(source, R.id.activity_home_gauge, "field 'mGaugeView'", GaugeView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.activity_home_loader, "field 'mLoader'", CircularProgressBar.class);
    target.mTextViewBalance = Utils.findRequiredViewAsType(source, R.id.activity_home_balance_textview, "field 'mTextViewBalance'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.activity_home_date_textview, "field 'mTextViewDate'", TextView.class);
    // Bound with the untyped lookup, so no cast is checked for this field; the same holds for
    // mCardScrollView below.
    target.mLayoutBalance = Utils.findRequiredView(source, R.id.activity_home_balance_layout, "field 'mLayoutBalance'");
    target.mLayoutOperations = Utils.findRequiredViewAsType(source, R.id.activity_home_layout_operations, "field 'mLayoutOperations'", LinearLayout.class);
    target.mCardScrollView = Utils.findRequiredView(source, R.id.activity_home_card_frame, "field 'mCardScrollView'");
    target.mLayoutCard = Utils.findRequiredViewAsType(source, R.id.activity_home_layout_card, "field 'mLayoutCard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // unbind can succeed once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's hold on the views.
    target.mGaugeView = null;
    target.mLoader = null;
    target.mTextViewBalance = null;
    target.mTextViewDate = null;
    target.mLayoutBalance = null;
    target.mLayoutOperations = null;
    target.mCardScrollView = null;
    target.mLayoutCard = null;
  }
}
