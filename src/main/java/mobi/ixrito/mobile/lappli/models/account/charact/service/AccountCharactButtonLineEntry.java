/*
 * Line entry of the BUTTON type that also carries a URL and a number alongside the inherited title
 * and data.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.service;

public class AccountCharactButtonLineEntry extends AccountCharactLineEntry
{
	/**
	 * Extra data
	 */

	private String mUrl;
	private String mNumber;

	public AccountCharactButtonLineEntry()
	{
		mLineType = CaracLineTypeEnum.BUTTON;
	}

	@Override
	public CaracLineTypeEnum getLineStyle()
	{
		// Returns the constant rather than mLineType, so a later setLineType call never changes
		// the style reported here.
		return CaracLineTypeEnum.BUTTON;
	}

	public String getUrl()
	{
		return mUrl;
	}

	public void setUrl(String url)
	{
		mUrl = url;
	}

	public String getNumber()
	{
		return mNumber;
	}

	public void setNumber(String number)
	{
		mNumber = number;
	}
}
