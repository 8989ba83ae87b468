/*
 * Holds what one home-screen pull-down entry shows. The picture id is fixed at construction, while
 * the description and the list of styled balance lines are set later.
 */
package mobi.ixrito.mobile.lappli.models.home;

import android.text.SpannableString;

import java.util.List;

public class PullDownEntry
{
	/**
	 * Stays null until setBalance is called.
	 */
	private List<SpannableString> mListBalances;
	private String mDescription;

	private int mIdPicto;

	public PullDownEntry(final int idPicto)
	{
		mIdPicto = idPicto;
	}

	public void setBalance(final List<SpannableString> balances)
	{
		mListBalances = balances;
	}

	public int getIdPicto()
	{
		return mIdPicto;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public void setDescription(final String description)
	{
		mDescription = description;
	}

	public List<SpannableString> getBalances()
	{
		return mListBalances;
	}
}
