/*
 * Holds the ordered CharactElement list of one characteristic line; it stays null until
 * setELements is called.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.config;

import java.util.List;

public class CharactLine {
    private List<CharactElement> mELements;

    public List<CharactElement> getELements() {
        return mELements;
    }

    public void setELements(List<CharactElement> elements) {
        this.mELements = elements;
    }
}
