/*
 * Holds one contextual menu item: an image resource id, a label, a target class and a map of extra
 * key/value parameters. Fields are set through the constructor or the setters, and parameters
 * build up through addParams in the same map that getParams returns.
 */
package mobi.ixrito.mobile.lappli.models.navigation.menu;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ContextualMenuEntry implements Serializable {

    private int mResImageID;
    private String mLabel;
    private Class mRedirectTo;
    /**
     * Starts empty rather than null. getParams hands out this same map, so changes made through it
     * show in the entry. Serializing the entry also serializes each value, so each value must be
     * Serializable.
     */
    private HashMap<String, Object> mParams = new HashMap<>();

    public ContextualMenuEntry(int resImageID, String label, Class redirectTo) {
        mResImageID = resImageID;
        mLabel = label;
        mRedirectTo = redirectTo;
    }

    public int getResImageID() {
        return mResImageID;
    }

    public void setResImageID(int mResImageID) {
        this.mResImageID = mResImageID;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public Class getRedirectTo() {
        return mRedirectTo;
    }

    public void setRedirectTo(Class mRedirectTo) {
        this.mRedirectTo = mRedirectTo;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public void setParams(HashMap<String, Object> mParams) {
        this.mParams = mParams;
    }

    public void addParams(String key, Object objectValue) {
        mParams.put(key, objectValue);
    }
}
