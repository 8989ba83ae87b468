/*
 * Fills the six view fields of an alert row holder from its inflated row, and clears them again on
 * request. The constructor looks up each id under the given view and stores the result in the
 * holder. unbind drops the holder link and those fields, and may run only once per instance.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class TimeLineAdapter$HolderAlert_ViewBinding implements Unbinder {
  private TimeLineAdapter.HolderAlert holder;

  public TimeLineAdapter$HolderAlert_ViewBinding(TimeLineAdapter.HolderAlert holder, View view) {
    this.holder = holder;

    // The quoted field name only feeds the error ButterKnife raises when the id is missing under
    // view. The typed lookups below also fail when the view found is not of the given class.
    holder.mAlerteLayout = Utils.findRequiredView(view, R.id.entry_timeline_alert_main_relative_layout, "field 'mAlerteLayout'");
    holder.mAlerteAccount = Utils.findRequiredViewAsType(view, R.id.entry_timeline_alerte_account, "field 'mAlerteAccount'", TextView.class);
    holder.mAlerteIcon = Utils.findRequiredViewAsType(view, R.id.entry_timeline_alerte_icon, "field 'mAlerteIcon'", ImageView.class);
    holder.mAlerteCategoryIcon = Utils.findRequiredViewAsType(view, R.id.entry_timeline_alerte_category_icon, "field 'mAlerteCategoryIcon'", ImageView.class);
    holder.mAlerteDescription = Utils.findRequiredViewAsType(view, R.id.entry_timeline_alerte_description, "field 'mAlerteDescription'", TextView.class);
    holder.mAlerteTitle = Utils.findRequiredViewAsType(view, R.id.entry_timeline_alerte_title, "field 'mAlerteTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeLineAdapter.HolderAlert holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mAlerteLayout = null;
    holder.mAlerteAccount = null;
    holder.mAlerteIcon = null;
    holder.mAlerteCategoryIcon = null;
    holder.mAlerteDescription = null;
    holder.mAlerteTitle = null;
  }
}
