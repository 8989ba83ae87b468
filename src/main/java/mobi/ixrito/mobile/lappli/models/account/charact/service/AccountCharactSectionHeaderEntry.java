/*
 * Holds a section header's title, set once in the constructor and only readable afterwards.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.service;

public class AccountCharactSectionHeaderEntry
{
	/**
	 * Header data
	 */
	private String mTitle;

	public AccountCharactSectionHeaderEntry(String title)
	{
		mTitle = title;
	}

	public String getTitle()
	{
		return mTitle;
	}
}
