package mobi.ixrito.mobile.lappli.gui.customs.spinner._component;

import android.view.View;

/**
 * BaseEntryClickable is use to get all entry clickable on the spinner view.
 */
public interface BaseEntryClickable {

    /**
     * The model behind the entry; the spinner stores it as the selection and passes it to its
     * listener.
     */
    Object getItem();

    /**
     * Method to recreate clickable entry selected into the box.
     *
     * @param isClickable
     *            Whether the cloned entry is shown as clickable.
     *
     * @return The clone object entry known by the view
     */
    View cloneView(boolean isClickable);
}
