package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import mobi.ixrito.mobile.lappli.R;

/**
 * This is the enum used to list the available PopupV2 icons
 */
public enum PopupV2IconEnum {

    /**
     * Each constant maps a tag name received by the popup to its drawable; names match exactly, so
     * case matters.
     */
    INFO_ICON("picto_info", R.drawable.ic_information),
    ERR_ICON("picto_err", R.drawable.ic_warning),
    BLUE_LOCK_ICON("cadenas", R.drawable.ic_locked_blue),
    PAYLIB_ICON("paylib", R.drawable.ic_logo_paylib),
    GREEN_CHECK_ICON("picto_check", R.drawable.ic_check_green),
    FANCY_SECURITY_ICON("picto_security", R.drawable.ic_better_security);

    private String iconName;
    private int iconRes;

    PopupV2IconEnum(String iconName, int iconRes) {
        this.iconName = iconName;
        this.iconRes = iconRes;
    }

    /**
     * Get an icon for a specified value
     *
     * @param value to look for
     * @return The PopupV2IconEnum found or null
     */
    public static PopupV2IconEnum getIconForValue(String value) {
        // Returns null for a null or unknown name; callers map that to no icon.
        if (value != null) {
            for (PopupV2IconEnum popup : PopupV2IconEnum.values()) {
                if (value.equals(popup.iconName)) {
                    return popup;
                }
            }
        }
        return null;
    }

    public String getIconName() {
        return iconName;
    }

    public int getIconRes() {
        return iconRes;
    }
}
