/*
 * Enum of settings subsections, whose single constant is ACCOUNT.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.setting._components;

public enum SettingSubsectionEnum {
    ACCOUNT,
}
