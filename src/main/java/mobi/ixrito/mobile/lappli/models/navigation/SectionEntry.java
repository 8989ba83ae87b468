/*
 * Describes one navigation section entry: its label, icon resource id, notification count, the
 * LaunchViewBundle to open, and the RightsEnum and SectionFiltersEnum attached to it. Every field
 * has a setter, so an entry can be made with a short constructor and filled in later.
 */
package mobi.ixrito.mobile.lappli.models.navigation;

import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper.SectionFiltersEnum;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper.RightsEnum;

public class SectionEntry
{
	private int mIcon;
	private String mLabel;
	private int mNotificationNumber;

	private LaunchViewBundle mSectionLaunchData;
	private RightsEnum mRight;
	private SectionFiltersEnum mFilter;

	/**
	 * The label stays null and the notification count stays 0, while the icon, launch data, right
	 * and filter are set to 0 or null explicitly.
	 */
	public SectionEntry()
	{
		mIcon = 0;
		mSectionLaunchData = null;
		mRight = null;
		mFilter = null;
	}

	/**
	 * Same as the empty constructor, except that the label is set.
	 */
	public SectionEntry(final String label)
	{
		mLabel = label;
		mIcon = 0;
		mSectionLaunchData = null;
		mRight = null;
		mFilter = null;
	}

	/**
	 * Leaves the right and filter null, so this entry carries neither of them.
	 */
	public SectionEntry(final String label, final int icon, final LaunchViewBundle launchViewBundle)
	{
		mIcon = icon;
		mLabel = label;
		mNotificationNumber = 0;
		mSectionLaunchData = launchViewBundle;
		mRight = null;
		mFilter = null;
	}

	/**
	 * Main constructor.
	 * 
	 * @param label
	 *            label of the entry
	 * @param icon
	 *            icon of the entry
	 * @param launchViewBundle
	 *            {@link LaunchViewBundle}
	 * @param right
	 *            {@link RightsEnum}
	 * @param filter
	 *            {@link SectionFiltersEnum}
	 */
	public SectionEntry(final String label, final int icon, final LaunchViewBundle launchViewBundle, final RightsEnum right, final SectionFiltersEnum filter)
	{
		mLabel = label;
		mIcon = icon;
		mNotificationNumber = 0;
		mSectionLaunchData = launchViewBundle;
		mRight = right;
		mFilter = filter;
	}

	public String getLabel()
	{
		return mLabel;
	}

	public void setLabel(final String label)
	{
		mLabel = label;
	}

	public int getIcon()
	{
		return mIcon;
	}

	public void setIcon(final int icon)
	{
		this.mIcon = icon;
	}

	/**
	 * This is 0 until set, because no constructor gives it any other value.
	 */
	public int getNotificationNumber()
	{
		return mNotificationNumber;
	}

	public void setNotificationNumber(final int notificationNumber)
	{
		this.mNotificationNumber = notificationNumber;
	}

	public LaunchViewBundle getSectionLaunchData()
	{
		return mSectionLaunchData;
	}

	public void setSectionLaunchData(final LaunchViewBundle sectionLaunchData)
	{
		this.mSectionLaunchData = sectionLaunchData;
	}

	public RightsEnum getRight()
	{
		return mRight;
	}

	public void setRight(final RightsEnum mRight)
	{
		this.mRight = mRight;
	}

	public SectionFiltersEnum getFilter()
	{
		return mFilter;
	}

	public void setFilter(final SectionFiltersEnum mFilter)
	{
		this.mFilter = mFilter;
	}

}
