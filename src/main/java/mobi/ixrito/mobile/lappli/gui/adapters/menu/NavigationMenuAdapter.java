/*
 * Fills a navigation list with two kinds of rows: SectionMenuDrawerEntry items get an icon, a
 * checkable label and a notification count, and every other entry gets a label-only separator row.
 * getView picks the layout from the entry's class. Recycled views may come from the other kind of
 * row, so getView checks the holder stored in the row's tag and inflates a fresh row when it does
 * not match. The inflate methods build a row and attach its holder, and the adapt methods then
 * copy the entry's fields into that holder.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.models.navigation.SectionEntry;
import mobi.ixrito.mobile.lappli.models.navigation.menu.SectionMenuDrawerEntry;
import mobi.ixrito.mobile.lappli.models.navigation.menu.SeparatorMenuDrawerEntry;

/**
 * Adapter to adapt a list of entries to a listview.
 */
public class NavigationMenuAdapter extends ArrayAdapter<SectionEntry> {

    /**
     * Simple constructor
     */
    public NavigationMenuAdapter(Context context, List<SectionEntry> objects) {
        super(context, R.layout.entry_section_menu, objects);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        SectionEntry currentEntry = getItem(position);

        // A fresh row is inflated only when no view is offered for reuse; otherwise the offered
        // view is checked below.
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (currentEntry instanceof SectionMenuDrawerEntry) {
                rowView = inflateSectionMenuEntry(inflater, parent);
            } else {
                rowView = inflateMenuEntry(inflater, parent);
            }
        } else {
            rowView = convertView;
        }

        // The tag's class tells which layout a row has: SectionMenuEntryViewHolder for section
        // rows, MenuEntryViewHolder for separator rows. For example, a separator row offered at a
        // section position fails the instanceof test and is replaced by a newly inflated section
        // row instead of being bound with the wrong holder.
        Object tag = rowView.getTag();
        if (currentEntry instanceof SectionMenuDrawerEntry) {
            if (!(tag instanceof SectionMenuEntryViewHolder)) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflateSectionMenuEntry(inflater, parent);
                tag = rowView.getTag();
            }
            adaptSectionMenuEntry((SectionMenuEntryViewHolder) tag, (SectionMenuDrawerEntry) currentEntry);
        } else {
            if (!(tag instanceof MenuEntryViewHolder)) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflateMenuEntry(inflater, parent);
                tag = rowView.getTag();
            }
            // Entries reaching this branch must be SeparatorMenuDrawerEntry instances for this
            // cast to succeed.
            adaptMenuEntry((MenuEntryViewHolder) tag, (SeparatorMenuDrawerEntry) currentEntry);
        }

        return rowView;
    }

    private View inflateSectionMenuEntry(LayoutInflater inflater, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.entry_section_menu, parent, false);
        SectionMenuEntryViewHolder viewHolder = new SectionMenuEntryViewHolder();
        viewHolder.menuLabel = (CheckedTextView) rowView.findViewById(R.id.entry_navigation_drawer_label);
        viewHolder.notification = (TextView) rowView.findViewById(R.id.entry_navigation_menu_notification);
        viewHolder.menuImage = (ImageView) rowView.findViewById(R.id.entry_navigation_drawer_image);
        rowView.setTag(viewHolder);
        return rowView;
    }

    private View inflateMenuEntry(LayoutInflater inflater, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.entry_separator_menu, parent, false);
        MenuEntryViewHolder viewHolder = new MenuEntryViewHolder();
        viewHolder.menuLabel = (TextView) rowView.findViewById(R.id.entry_separator_menu_label);
        rowView.setTag(viewHolder);
        // In Android's View, setting a click listener, even null, makes the row clickable, so the
        // row itself takes the touch and the list does not report it as an item click.
        rowView.setOnClickListener(null);
        return rowView;
    }

    private void adaptSectionMenuEntry(SectionMenuEntryViewHolder viewHolder, SectionMenuDrawerEntry section) {
        viewHolder.menuLabel.setText(section.getLabel());
        viewHolder.menuImage.setImageResource(section.getIcon());

        // Checked state and text color are set on every bind, so a recycled row that showed a
        // selected section does not keep that look for an unselected one.
        viewHolder.menuLabel.setChecked(section.isSelected());
        if (section.isSelected()) {
            viewHolder.menuLabel.setTextColor(getContext().getResources().getColor(R.color.entry_menu_selected_text_color));
        } else {
            viewHolder.menuLabel.setTextColor(getContext().getResources().getColor(R.color.entry_menu_text_color));
        }

        // A count above zero is shown as text, so 3 shows "3". Zero or below hides the badge with
        // GONE, which also frees its space.
        if (section.getNotificationNumber() > 0) {
            viewHolder.notification.setText(String.valueOf(section.getNotificationNumber()));
            viewHolder.notification.setVisibility(View.VISIBLE);
        } else {
            viewHolder.notification.setVisibility(View.GONE);
        }
    }

    private void adaptMenuEntry(MenuEntryViewHolder viewHolder, SeparatorMenuDrawerEntry entry) {
        viewHolder.menuLabel.setText(entry.getLabel());
    }

    /**
     * Holds the three views of a section row, looked up once when the row is inflated.
     */
    private class SectionMenuEntryViewHolder {
        protected CheckedTextView menuLabel;
        protected ImageView menuImage;
        protected TextView notification;
    }

    private class MenuEntryViewHolder {
        protected TextView menuLabel;
    }
}
