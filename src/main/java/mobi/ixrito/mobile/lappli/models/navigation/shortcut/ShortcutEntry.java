package mobi.ixrito.mobile.lappli.models.navigation.shortcut;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.CellLayout;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.models.navigation.LaunchViewBundle;
import mobi.ixrito.mobile.lappli.models.navigation.SectionEntry;
import mobi.ixrito.mobile.lappli.persistence.db.shortcuts.DBShortcutEntity;

/**
 * Class that holds the information for one shortcut.
 */
public class ShortcutEntry extends SectionEntry implements Serializable {

    /**
     * Id of an entry that has not been given one.
     */
    public static final int NO_ID = -1;

    /* Attributes */
    private boolean mIsDeletable = true;
    private ShortcutsEnum mShortcutType;
    private int mId = NO_ID;
    /**
     * A value of -1 for screen and cells means no position yet; updateCell or the entity
     * constructor set real values.
     */
    private int mScreen = -1;
    private int mCellX = -1;
    private int mCellY = -1;
    private boolean mIsMoveable = true;


    /**
     * Leaves the type null and the id and all positions at -1.
     */
    public ShortcutEntry() {}

    public ShortcutEntry(String label, int icon, LaunchViewBundle launchViewBundle, UserInfoHelper.RightsEnum right, SectionFiltersHelper.SectionFiltersEnum filter, ShortcutsEnum shortcutType) {
        super(label, icon, launchViewBundle, right, filter);
        this.mShortcutType = shortcutType;
    }

    public ShortcutEntry(String label, int icon, LaunchViewBundle launchViewBundle, ShortcutsEnum shortcutType) {
        super(label, icon, launchViewBundle);
        this.mShortcutType = shortcutType;
    }

    /**
     * Clone constructor.
     *
     * @param info - the Shortcut entry to be cloned.
     */
    public ShortcutEntry(final ShortcutEntry info) {
        // assignFrom does not copy the type or the deletable and moveable flags, so a clone has a
        // null type and both flags true.
        super();
        assignFrom(info);
    }

    /**
     * Constructor from ShortcutEntity
     */
    public ShortcutEntry(DBShortcutEntity entity) {
        // Only the id, position and type come from the entity; label, icon and launch data stay as
        // the implicit superclass constructor leaves them.
        mId = entity.getId();
        mCellX = entity.getCellX();
        mCellY = entity.getCellY();
        mScreen = entity.getScreen();
        // valueOf throws IllegalArgumentException when the stored type is not a constant name, and
        // NullPointerException when it is null; isValidShortcut can check the name first.
        mShortcutType = ShortcutsEnum.valueOf(entity.getType());
    }

    /**
     * Update the cell location.
     *
     * @param info the informations of the cell.
     */
    public void updateCell(CellLayout.CellInfo info) {
        // Changes only the position; the id and type are untouched.
        mCellX = info.getCellX();
        mCellY = info.getCellY();
        mScreen = info.getScreen();
    }

    /**
     * Update the cell location.
     *
     * @param screen index of the screen
     * @param x position on the X axis
     * @param y position on the Y axis
     */
    public void updateCell(final int screen, final int x, final int y) {
        // Arguments arrive as screen, x, y but fill the same fields as the other overload.
        mCellX = x;
        mCellY = y;
        mScreen = screen;
    }

    /**
     * Assigns the current ShortcutEntry entity to the one passed as parameter.<br>
     * This updates all attributes except the shortcut type and the deletable and moveable states.
     *
     * @param shortcutEntry the Shortcut entry that will be assigned to the current one.
     */
    public void assignFrom(final ShortcutEntry shortcutEntry) {
        // The type, deletable and moveable state of this entry are kept, not taken from the
        // source.
        super.setLabel(shortcutEntry.getLabel());
        super.setIcon(shortcutEntry.getIcon());
        super.setFilter(shortcutEntry.getFilter());
        super.setRight(shortcutEntry.getRight());
        super.setSectionLaunchData(shortcutEntry.getSectionLaunchData());
        super.setNotificationNumber(shortcutEntry.getNotificationNumber());
        // The id is copied too, so after assignment both entries carry the same id.
        this.mId = shortcutEntry.getId();
        this.mCellX = shortcutEntry.getCellX();
        this.mCellY = shortcutEntry.getCellY();
        this.mScreen = shortcutEntry.getScreen();
    }

    /**
     * Get the type of the shortcut.
     *
     * @return the enum type.
     */
    public ShortcutsEnum getShortcutType() {
        return mShortcutType;
    }

    /**
     * Sets the type of the shortcut.
     *
     * @param mShortcutType the enum type.
     */
    public void setShortcutType(ShortcutsEnum mShortcutType) {
        this.mShortcutType = mShortcutType;
    }

    /**
     * Get the deletable state of the shortcut.
     *
     * @return true if it can be deleted.
     */
    public boolean isDeletable() {
        return mIsDeletable;
    }

    /**
     * Sets the deletable state of the shortcut.
     *
     * @param mIsDeletable true if it can be deleted.
     */
    public void setDeletable(boolean mIsDeletable) {
        this.mIsDeletable = mIsDeletable;
    }

    /**
     * Get the id.
     *
     * @return the shortcut id.
     */
    public int getId() {
        return mId;
    }

    /**
     * Sets the id.
     *
     * @param mId the shortcut id.
     */
    public void setId(int mId) {
        this.mId = mId;
    }

    /**
     * Gets the screen position of the shortcut.
     *
     * @return the screen item.
     */
    public int getScreen() {
        return mScreen;
    }

    /**
     * Sets the screen position of the shortcut.
     *
     * @param mScreen the screen item.
     */
    public void setScreen(int mScreen) {
        this.mScreen = mScreen;
    }

    /**
     * Gets the shortcut position on the X axis.
     *
     * @return the X position index.
     */
    public int getCellX() {
        return mCellX;
    }

    /**
     * Sets the shortcut position on the X axis.
     *
     * @param mCellX the X position index.
     */
    public void setCellX(int mCellX) {
        this.mCellX = mCellX;
    }

    /**
     * Gets the shortcut position on the Y axis.
     *
     * @return the Y position index.
     */
    public int getCellY() {
        return mCellY;
    }

    /**
     * Sets the shortcut position on the Y axis.
     *
     * @param mCellY the Y position index.
     */
    public void setCellY(int mCellY) {
        this.mCellY = mCellY;
    }

    /**
     * Gets the moveable state of the shortcut.
     *
     * @return true is moveable.
     */
    public boolean isMoveable() {
        return mIsMoveable;
    }

    public void setIsMoveable(final boolean moveable) {
        mIsMoveable = moveable;
    }

    /**
     * Enum of all the available Shortcuts.
     */
    public enum ShortcutsEnum {
        /**
         * Constants are looked up by exact name from stored types, so renaming one makes
         * previously stored names invalid.
         */
        TIMELINE,
        ACCOUNTS,
        RIB,
        TRANSFERTS_ET_VIREMENT,
        MAILBOX,
        LEVIES,
        PAYMENTS,
        NEW_TRANSFER,
        NEW_TRANSFER_P2P,
        NEW_MAIL,
        GDB,
        EPARGNE_ET_PLACEMENT,
        CREDIT,
        LOANS,
        INSURANCE,
        ADVANTAGES,
        STOCK,
        CONTACT,
        NEARBY,
        CONVERTER,
        SETTINGS,
        ADD;

        /**
         * Verifies the provided String exists in the ShortcutEntry.ShortcutsEnum Enumeration.
         *
         * @param shortcutString the string to verify.
         * @return true if the provided string can be valid or false if it can't.
         */
        public static boolean isValidShortcut(final String shortcutString) {
            // valueOf is case-sensitive, so "accounts" gives false; a null argument throws
            // NullPointerException, which is not caught here.
            try {
                valueOf(shortcutString);
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

    }
}
