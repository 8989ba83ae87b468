/*
 * Describes one element of a characteristic line: a value string, its typed arguments, a
 * multi-line flag that starts false and a display style.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.config;

import java.util.List;

import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactLineEntry;

public class CharactElement {
    private List<CharactArg> mArgs;
    private String mValue;
    private boolean isMultiLine = false;
    /**
     * The style defaults to SUB_LINE, so an element whose style is never set still returns a
     * non-null value from getStyle.
     */
    private AccountCharactLineEntry.CaracLineTypeEnum mType = AccountCharactLineEntry.CaracLineTypeEnum.SUB_LINE;

    public AccountCharactLineEntry.CaracLineTypeEnum getStyle() {
        return mType;
    }

    public void setStyle(AccountCharactLineEntry.CaracLineTypeEnum style) {
        mType = style;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public List<CharactArg> getArgs() {
        return mArgs;
    }

    public void setArgs(List<CharactArg> args) {
        this.mArgs = args;
    }

    public boolean isMultiLine() {
        return  isMultiLine;
    }

    public void setMultiLine(boolean isMultiLine){
        this.isMultiLine = isMultiLine;
    }
}
