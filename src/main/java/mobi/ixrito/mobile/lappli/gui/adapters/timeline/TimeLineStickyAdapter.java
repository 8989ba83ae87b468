/*
 * Supplies date headers for a timeline list, and a sticky-headers RecyclerView decoration draws
 * them above groups of entries. Entries that share a header id share one header. The id and the
 * date come from the entry at the same position in the list, which the adapter holds by reference,
 * so changes to that list show on the next bind. A negative id hides the header, today's date
 * shows a localized "today" label, and any other date shows as day/month/year.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.timeline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.models.timeline.AbstractTimelineEntity;


public class TimeLineStickyAdapter implements StickyHeadersAdapter<TimeLineStickyAdapter.ViewHolderHeader> {

  private List<AbstractTimelineEntity> items;

  public TimeLineStickyAdapter(List<AbstractTimelineEntity> items) {
    this.items = items;
  }

  @Override public long getHeaderId(int position) {
    return items.get(position).getHeaderId();
  }

  @Override public ViewHolderHeader onCreateViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_timeline_date, parent, false);
    return new ViewHolderHeader(view);
  }

  @Override public void onBindViewHolder(ViewHolderHeader headerViewHolder, int position) {
    Date date = items.get(position).getDate();
    // A negative header id keeps the header's space in the layout but makes it invisible, so those
    // entries show no date label.
    if (getHeaderId(position) < 0) {
      headerViewHolder.itemView.setVisibility(View.INVISIBLE);
    } else {
      headerViewHolder.itemView.setVisibility(View.VISIBLE);
      if (DateHelper.isSameDay(date, new Date())) {
        headerViewHolder.mTextView.setText(SGContext.getContext().getString(R.string.timeline_today));
      } else {
        // Any date other than today uses a two-digit day and month and a four-digit year,
        // separated by slashes.
        headerViewHolder.mTextView.setText(DateHelper.parseDateToString(items.get(position).getDate(), "dd/MM/yyyy"));
      }
    }
  }

  protected static class ViewHolderHeader extends RecyclerView.ViewHolder {
    @BindView(R.id.entry_timeline_date_textview) protected TextView mTextView;

    public ViewHolderHeader(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
