package mobi.ixrito.mobile.lappli.gui.adapters.common;

/**
 * Keeps which consents are ticked for the rows that show them.
 */
public interface ConsentCheckListener {

    boolean isChecked(ConsentItem item);

    void onCheckedChanged(ConsentItem item, boolean isChecked);
}
