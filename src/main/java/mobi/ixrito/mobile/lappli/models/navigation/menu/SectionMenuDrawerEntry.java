package mobi.ixrito.mobile.lappli.models.navigation.menu;

import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.models.navigation.LaunchViewBundle;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.SectionEntry;

/**
 * Represents a information entry for the menu drawer view.<br>
 */
public class SectionMenuDrawerEntry extends SectionEntry {

    /**
     * Starts false; only setSelected changes it.
     */
    private boolean mIsSelected;
    /**
     * The initializer runs before the constructor body, so both constructors always replace
     * NO_SECTION with the section argument, even when that argument is null.
     */
    private NavigationSectionEnum mSection = NavigationSectionEnum.NO_SECTION;

    /**
     * Default constructor.
     *
     * @param label           the entry text to display.
     * @param icon            the entry icon.
     * @param launchViewBundle the launch data of the view to open.
     * @param section         used to determine which section in now displayed.
     */
    public SectionMenuDrawerEntry(String label, int icon, LaunchViewBundle launchViewBundle, NavigationSectionEnum section) {
        // The superclass must be set up first; the section is stored afterwards.
        super(label, icon, launchViewBundle);
        mSection = section;
    }

    /**
     * Constructor with custom parameters.
     *
     * @param label                 the entry text to display.
     * @param icon                  the entry icon.
     * @param launchViewBundle the launch data of the view to open.
     * @param section               used to determine which menu section in now displayed.
     * @param right                 the right of the menu.
     * @param filter                the filter of the menu.
     */
    public SectionMenuDrawerEntry(String label, int icon, LaunchViewBundle launchViewBundle, NavigationSectionEnum section, UserInfoHelper.RightsEnum right, SectionFiltersHelper.SectionFiltersEnum filter) {
        // Same as the default constructor, but the right and filter are also passed up to
        // SectionEntry.
        super(label, icon, launchViewBundle, right, filter);
        mSection = section;
    }

    /**
     * Get the selected state of the entry.
     *
     * @return true if the row is selected.
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Sets the selected state of the entry.
     *
     * @param selected if true the entry will be selected.
     */
    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }

    /**
     * Gets the section.
     *
     * @return the section of this entry.
     */
    public NavigationSectionEnum getSection() {
        return mSection;
    }
}
