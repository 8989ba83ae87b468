package mobi.ixrito.mobile.lappli.gui.adapters.common;

/**
 * One consent to tick: its id and the label shown beside the box.
 */
public class ConsentItem {

    private final String mId;
    private final String mLabel;

    public ConsentItem(String id, String label) {
        mId = id;
        mLabel = label;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }
}
