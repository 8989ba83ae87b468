/*
 * Holds the state of a floating button sent by the web view, with Gson annotations mapping the
 * JSON names visuel, compteurMsgNonLus and isPersistant onto the icon name, unread message count
 * and persistence flag.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import com.google.gson.annotations.SerializedName;

public class JSStickyFabStatus {
    @SerializedName("visuel")
    private String fabIconName;

    @SerializedName("compteurMsgNonLus")
    private int nbOfUnreadMsg;

    @SerializedName("isPersistant")
    private boolean isFabPersistent;

    public JSStickyFabStatus(String fabIconName, int nbOfUnreadMsg, boolean isFabPersistent) {
        this.fabIconName = fabIconName;
        this.nbOfUnreadMsg = nbOfUnreadMsg;
        this.isFabPersistent = isFabPersistent;
    }

    public String getFabIconName() {
        return fabIconName;
    }

    public int getNbOfUnreadMsg() {
        return nbOfUnreadMsg;
    }

    public boolean isFabPersistent() {
        return isFabPersistent;
    }
}
