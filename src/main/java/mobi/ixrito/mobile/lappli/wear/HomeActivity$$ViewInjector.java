/*
 * Fills the eight view fields of a HomeActivity by looking up resource ids in a source, and reset
 * sets all of them back to null. Every lookup is required, so a layout missing any of these ids
 * fails during inject rather than at first use.
 */
package mobi.ixrito.mobile.lappli.wear;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.GaugeView;

public class HomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_home_gauge, "field 'mGaugeView'");
    target.mGaugeView = (GaugeView) view;
    view = finder.findRequiredView(source, R.id.activity_home_loader, "field 'mLoader'");
    target.mLoader = (CircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.activity_home_balance_textview, "field 'mTextViewBalance'");
    target.mTextViewBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_home_date_textview, "field 'mTextViewDate'");
    target.mTextViewDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_home_balance_layout, "field 'mLayoutBalance'");
    // The balance layout and the card frame are held as plain View, so these two assignments need
    // no cast.
    target.mLayoutBalance = view;
    view = finder.findRequiredView(source, R.id.activity_home_layout_operations, "field 'mLayoutOperations'");
    target.mLayoutOperations = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activity_home_card_frame, "field 'mCardScrollView'");
    target.mCardScrollView = view;
    view = finder.findRequiredView(source, R.id.activity_home_layout_card, "field 'mLayoutCard'");
    target.mLayoutCard = (LinearLayout) view;
  }

  /**
   * After reset, the activity's view fields are null until inject runs again.
   */
  public static void reset(HomeActivity target) {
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
