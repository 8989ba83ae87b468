/*
 * Groups the ordered CharactLine entries of one characteristic cell with a LineLinkEnum link
 * value; both stay null until set, because no constructor initialises them.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.config;

import java.util.List;

public class CharactCell {
    private LineLinkEnum mLink;
    private List<CharactLine> mLines;

    public List<CharactLine> getLines() {
        return mLines;
    }

    public void setLines(List<CharactLine> lines) {
        this.mLines = lines;
    }

    public LineLinkEnum getLink() {
        return mLink;
    }

    public void setLink(LineLinkEnum linkValue) {
        this.mLink = linkValue;
    }

    public enum LineLinkEnum {
        LINK1,
        LINK2,
        LINK3,
        LINK4
    }
}
