/*
 * Draws a horizontal row of text tabs, one inflated entry per label. The selected tab shows its
 * top stroke and its layout's text color, while the others hide the stroke and use white text.
 * setTabs builds the row. selectTab moves the highlight by swapping stroke visibility and text
 * color from the old child to the new one, then notifies the callback. Children are found by
 * index, so the child order must match the label order.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

import mobi.ixrito.mobile.lappli.R;

public class TabViewIndicator extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private int selectedIndex = 0;
    private OnTabSelectedListener callbacks;

    public TabViewIndicator(Context context, AttributeSet attr) {
        super(context, attr);
        // In the layout editor preview, three sample tabs are shown with the second one selected.
        if (isInEditMode()) {
            setTabs(1, "demo1", "demo2", "demo3");
        }
    }

    public void setTabs(int selected, String... textviews) {
        selectedIndex = selected;
        setOrientation(HORIZONTAL);
        LayoutInflater li = LayoutInflater.from(getContext());
        for (int i = 0; i < textviews.length; i++) {
            // Inflating with this view as root attaches the entry and returns this view. When the
            // row started empty, child i is therefore the entry added on this pass.
            ViewGroup vg = ((ViewGroup) li.inflate(R.layout.entry_custom_tab_indicator, this));
            final TextView tv = (AutofitTextView) vg.getChildAt(i).findViewById(R.id.entry_custom_tab_indicator_text);

            tv.setText(textviews[i]);
            // Only the last tab hides its right stroke, so the strokes act as separators between
            // tabs.
            if (i == textviews.length - 1) {
                vg.getChildAt(i).findViewById(R.id.entry_custom_tab_indicator_right_stroke).setVisibility(INVISIBLE);
            }
            // The selected tab keeps its layout's text color, which selectTab later reads back and
            // moves to the newly selected tab.
            if (i != selected) {
                vg.getChildAt(i).findViewById(R.id.entry_custom_tab_indicator_top_stroke).setVisibility(INVISIBLE);
                tv.setTextColor(getResources().getColor(R.color.white));
            }
            final int index = i;
            vg.getChildAt(i).findViewById(R.id.entry_custom_tab_indicator).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }

    }

    public void selectTab(int index) {
        // Selecting the tab that is already selected changes nothing and fires no callback.
        if (selectedIndex != index) {
            getChildAt(selectedIndex).findViewById(R.id.entry_custom_tab_indicator_top_stroke).setVisibility(INVISIBLE);
            // The old tab's colors are read before they are overwritten with white. They are then
            // given to the new tab, so the highlight color moves with the selection.
            ColorStateList selectedColors = ((TextView) getChildAt(selectedIndex).findViewById(R.id.entry_custom_tab_indicator_text)).getTextColors();
            ((AutofitTextView) getChildAt(selectedIndex).findViewById(R.id.entry_custom_tab_indicator_text)).setTextColor(getResources().getColor(R.color.white));
            selectedIndex = index;
            getChildAt(index).findViewById(R.id.entry_custom_tab_indicator_top_stroke).setVisibility(VISIBLE);
            ((AutofitTextView) (getChildAt(index).findViewById(R.id.entry_custom_tab_indicator_text))).setTextColor(selectedColors);


            if (callbacks != null) callbacks.onTabSelected(index);
        }
    }


    public void setCallbacks(OnTabSelectedListener callbacks) {
        this.callbacks = callbacks;
    }
}
