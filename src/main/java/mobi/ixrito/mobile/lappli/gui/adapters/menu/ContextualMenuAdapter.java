/*
 * Renders each ContextualMenuEntry as one row of the entry_contextual_menu layout, with an
 * optional icon and a label. getView inflates a row only when the list passes in no recycled view,
 * and stores the row's two child views in a ViewHolder set as its tag, so later binds skip
 * findViewById. Each bind then copies the entry's image resource and label into those cached
 * views.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

/**
 * Adapter to adapt data menu to a view.
 *
 */
public class ContextualMenuAdapter extends ArrayAdapter<ContextualMenuEntry> {

    public ContextualMenuAdapter(Context context, List<ContextualMenuEntry> contextualMenuEntries) {
        super(context, R.layout.entry_contextual_menu, contextualMenuEntries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ContextualMenuEntry currentContextualMenuEntry = getItem(position);
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.entry_contextual_menu, parent, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) rowView.findViewById(R.id.entry_contextual_menu_img);
            viewHolder.textView = (TextView) rowView.findViewById(R.id.entry_contextual_menu_tv_label);
            rowView.setTag(viewHolder);
        }
        else {
            rowView = convertView;
        }

        // The tag is read for new and recycled rows alike, so a recycled row must still carry the
        // ViewHolder set when it was inflated.
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();

        // -1 marks an entry without an icon. INVISIBLE keeps the icon's space in the layout.
        // Visibility is set on every bind because a recycled row may have hidden its icon for an
        // earlier entry.
        if(currentContextualMenuEntry.getResImageID() != -1){
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setImageResource(currentContextualMenuEntry.getResImageID());
        } else {
            viewHolder.imageView.setVisibility(View.INVISIBLE);
        }
        viewHolder.textView.setText(currentContextualMenuEntry.getLabel());

        return rowView;
    }

    protected class ViewHolder {
        protected ImageView imageView;
        protected TextView textView;
    }
}
