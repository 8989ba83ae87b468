/*
 * Binds HomeFragment's two error TextViews and releases them. inject looks up each view by
 * resource id in the source through the ButterKnife finder, naming the field if a required view is
 * missing, then casts it to TextView. reset nulls both fields.
 */
package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final mobi.ixrito.mobile.lappli.gui.customs.homelauncher.HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_home_pulldown_error_textview_top, "field 'mErrorTopTv'");
    target.mErrorTopTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_home_pulldown_error_textview_bottom, "field 'mErrorBottomTv'");
    target.mErrorBottomTv = (TextView) view;
  }

  public static void reset(mobi.ixrito.mobile.lappli.gui.customs.homelauncher.HomeFragment target) {
    target.mErrorTopTv = null;
    target.mErrorBottomTv = null;
  }
}
