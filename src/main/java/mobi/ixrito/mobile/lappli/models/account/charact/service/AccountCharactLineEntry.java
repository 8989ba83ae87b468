/*
 * Base model for one line of an account characteristics cell, holding a display type, a title and
 * optional data set through constructors or setters. Subclasses may override getLineStyle, and the
 * cell reads that method to detect button lines.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.service;

public class AccountCharactLineEntry
{
	/**
	 * Display styles a line can take; BUTTON is the one the cell checks to flag itself as a button
	 * cell.
	 */
	public enum CaracLineTypeEnum
	{
		TITLE,
		TITLE_WITH_DATA,
		TITLE_BLACK,
		SUB_LINE,
		SUB_LINE_WITH_DATA,
		SUB_LINE_SMALL,
		BUTTON
	}

	protected CaracLineTypeEnum mLineType;
	protected String mContentTitle;
	protected String mContentData;

	/**
	 * Leaves type, title and data null; the button subclass uses this and fills in its own type.
	 */
	public AccountCharactLineEntry()
	{

	}

	public AccountCharactLineEntry(String title, String data, CaracLineTypeEnum type)
	{
		mContentTitle = title;
		mContentData = data;
		mLineType = type;
	}

	public AccountCharactLineEntry(String title, CaracLineTypeEnum type)
	{
		// Passes null data, for lines that show only a title.
		this(title, null, type);
	}

	/**
	 * Can return null when the no-argument constructor was used and no type was set afterwards.
	 */
	public CaracLineTypeEnum getLineStyle()
	{
		return mLineType;
	}

	/**
	 * @return the contentTitle
	 */
	public String getContentTitle()
	{
		return mContentTitle;
	}

	/**
	 * @return the contentData
	 */
	public String getContentData()
	{
		return mContentData;
	}

	/**
	 * @param mLineType
	 *            the mLineType to set
	 */
	public void setLineType(CaracLineTypeEnum mLineType)
	{
		this.mLineType = mLineType;
	}

	/**
	 * @param mContentTitle
	 *            the mContentTitle to set
	 */
	public void setContentTitle(String mContentTitle)
	{
		this.mContentTitle = mContentTitle;
	}

	/**
	 * @param mContentData
	 *            the mContentData to set
	 */
	public void setContentData(String mContentData)
	{
		this.mContentData = mContentData;
	}

}
