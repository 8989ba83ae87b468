/*
 * Connects the nine views of an operation row without children to its holder, and disconnects them
 * on unbind. The adapter gives the pointed and categorize layouts click listeners and gives the
 * main layout a background. The text and image fields receive labels, the amount and icons. unbind
 * may be called once; later calls throw.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public final class TimeLineAdapter$HolderOperationWithoutChild_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were set; it becomes null once unbind has run.
   */
  private TimeLineAdapter.HolderOperationWithoutChild holder;

  public TimeLineAdapter$HolderOperationWithoutChild_ViewBinding(
      TimeLineAdapter.HolderOperationWithoutChild holder, View view) {
    this.holder = holder;

    // Each lookup throws at construction if the layout lacks the id, so the row's layout file and
    // the holder fields must change together.
    holder.mCategorizeLayout = Utils.findRequiredView(view, R.id.entry_timeline_operation_categorize_layout, "field 'mCategorizeLayout'");
    holder.mPointedLayout = Utils.findRequiredView(view, R.id.entry_timeline_operation_pointed_layout, "field 'mPointedLayout'");
    holder.mMainLayout = Utils.findRequiredView(view, R.id.entry_timeline_operation_main_layout, "field 'mMainLayout'");
    holder.mTextViewCard = Utils.findRequiredViewAsType(view, R.id.entry_timeline_operation_textview_card, "field 'mTextViewCard'", TextView.class);
    holder.mTextViewAmount = Utils.findRequiredViewAsType(view, R.id.entry_timeline_operation_textview_amount, "field 'mTextViewAmount'", TextView.class);
    holder.mTextViewOperation = Utils.findRequiredViewAsType(view, R.id.entry_timeline_operation_textview_operation, "field 'mTextViewOperation'", TextView.class);
    holder.mTextViewCategory = Utils.findRequiredViewAsType(view, R.id.entry_timeline_operation_textview_category, "field 'mTextViewCategory'", TextView.class);
    holder.mImageViewCategory = Utils.findRequiredViewAsType(view, R.id.entry_timeline_operation_imageview_category, "field 'mImageViewCategory'", ImageView.class);
    holder.mImageViewCheck = Utils.findRequiredViewAsType(view, R.id.entry_timeline_operation_imageview_check, "field 'mImageViewCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimeLineAdapter.HolderOperationWithoutChild holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the stored reference before the fields is what makes any later call hit the check
    // above.
    this.holder = null;

    holder.mCategorizeLayout = null;
    holder.mPointedLayout = null;
    holder.mMainLayout = null;
    holder.mTextViewCard = null;
    holder.mTextViewAmount = null;
    holder.mTextViewOperation = null;
    holder.mTextViewCategory = null;
    holder.mImageViewCategory = null;
    holder.mImageViewCheck = null;
  }
}
