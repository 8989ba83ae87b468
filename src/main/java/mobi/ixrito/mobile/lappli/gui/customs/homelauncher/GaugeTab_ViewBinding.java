/*
 * Fills the @BindView fields of a GaugeTab from a source view hierarchy and clears them again on
 * unbind. The constructor looks up each id once and stores the view in the target's field. unbind
 * nulls its own target reference before nulling the fields, so a binding can be released only
 * once.
 */
package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.GaugeView;

public class GaugeTab_ViewBinding implements Unbinder {
  private GaugeTab target;

  public GaugeTab_ViewBinding(GaugeTab target, View source) {
    this.target = target;

    // The ButterKnife findRequiredView variants throw IllegalStateException when the id is missing
    // from source, and the AsType variants also throw when the found view has another class.
    target.mGaugeView = Utils.findRequiredViewAsType(source, R.id.fragment_home_pulldown_gauge, "field 'mGaugeView'", GaugeView.class);
    target.mLayoutGaugeHidden = Utils.findRequiredView(source, R.id.fragment_home_pulldown_gauge_hidden_layout, "field 'mLayoutGaugeHidden'");
    target.mLayoutError = Utils.findRequiredView(source, R.id.fragment_home_pulldown_error_layout, "field 'mLayoutError'");
    target.mErrorButton = Utils.findRequiredView(source, R.id.fragment_home_pulldown_error_button_reload, "field 'mErrorButton'");
    target.mTextViewShowFavAccount = Utils.findRequiredViewAsType(source, R.id.fragment_home_textview_display_fav_account, "field 'mTextViewShowFavAccount'", TextView.class);
    target.mErrorTopTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_pulldown_error_textview_top, "field 'mErrorTopTv'", TextView.class);
    target.mErrorBottomTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_pulldown_error_textview_bottom, "field 'mErrorBottomTv'", TextView.class);
    target.mErrorHiddenGaugeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_pulldown_gauge_hidden_textview_top, "field 'mErrorHiddenGaugeTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_home_pulldown_gauge_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GaugeTab target = this.target;
    // Copying the field to a local lets the field be cleared first while the tab's fields are
    // still reachable through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGaugeView = null;
    target.mLayoutGaugeHidden = null;
    target.mLayoutError = null;
    target.mErrorButton = null;
    target.mTextViewShowFavAccount = null;
    target.mErrorTopTv = null;
    target.mErrorBottomTv = null;
    target.mErrorHiddenGaugeTv = null;
    target.mProgressBar = null;
  }
}
