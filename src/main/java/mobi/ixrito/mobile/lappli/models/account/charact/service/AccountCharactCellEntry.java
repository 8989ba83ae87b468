/*
 * Groups the lines shown under one section header and records whether any of them is a button
 * line, so callers can treat the whole cell as a button cell.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.service;

import java.util.ArrayList;
import java.util.List;

public class AccountCharactCellEntry
{
	/**
	 * Header data
	 */
	private AccountCharactSectionHeaderEntry mSectionHeader;

	/**
	 * Cell data
	 */
	private boolean mIsButtonCell = false;
	/**
	 * This list is handed out directly by getCharactLineList, so lines added through it skip
	 * addLine and leave mIsButtonCell unchanged.
	 */
	private List<AccountCharactLineEntry> mCharactLineList = new ArrayList<AccountCharactLineEntry>();

	public AccountCharactCellEntry(AccountCharactSectionHeaderEntry sectionHeader)
	{
		mSectionHeader = sectionHeader;
	}

	public List<AccountCharactLineEntry> getCharactLineList()
	{
		return mCharactLineList;
	}

	public AccountCharactSectionHeaderEntry getSectionHeader()
	{
		return mSectionHeader;
	}

	public void addLine(AccountCharactLineEntry newLine)
	{
		mCharactLineList.add(newLine);
		// Check if the added new line is a button
		if (AccountCharactLineEntry.CaracLineTypeEnum.BUTTON.equals(newLine.getLineStyle()))
		{
			// Once set, the flag stays true even if later lines are not buttons; only
			// setIsButtonCell can clear it.
			mIsButtonCell = true;
		}
	}

	public boolean isButtonCell()
	{
		return mIsButtonCell;
	}

	public void setIsButtonCell(boolean isButtonCell)
	{
		mIsButtonCell = isButtonCell;
	}
}
