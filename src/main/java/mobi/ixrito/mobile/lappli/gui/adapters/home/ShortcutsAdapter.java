/*
 * Shows shortcut entries in a list. Each row has a title set from the shortcut's label and an icon
 * that ShortcutHelper fills in. A row is inflated only when no recycled view is offered. Its child
 * views are then cached in a holder stored as the view's tag, so later binds skip the lookups.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.ShortcutHelper;
import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;

/**
 * Adapter used to display all shortcuts.
 */
public class ShortcutsAdapter extends ArrayAdapter<ShortcutEntry> {

    public ShortcutsAdapter(Context context, List<ShortcutEntry> shortcuts) {
        super(context, R.layout.entry_shortcut, shortcuts);
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ShortcutEntry currentShortcut = getItem(position);
        // Only a fresh row needs inflating and a holder. A recycled convertView already carries
        // its holder as a tag, and the bind step below depends on that tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.entry_shortcut, parent, false);

            // Create ViewHolder
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.entry_shortcut_title);
            // The icon is kept as a plain View, so how it is drawn is left entirely to
            // ShortcutHelper.
            viewHolder.icon = convertView.findViewById(R.id.entry_shortcut_icon);
            convertView.setTag(viewHolder);
        }

        // Bind data
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Every bind overwrites both the title and the icon, so a recycled row never shows the
        // previous shortcut's data.
        viewHolder.title.setText(currentShortcut.getLabel());
        ShortcutHelper.showShortcutIconForList(viewHolder.icon, currentShortcut);

        return convertView;
    }


    /**
     * View holder used to avoid "findById" calls
     */
    protected class ViewHolder {
        protected TextView title;
        protected View icon;
    }

}
