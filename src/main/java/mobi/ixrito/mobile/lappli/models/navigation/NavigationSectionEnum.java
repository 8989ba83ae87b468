/*
 * Lists the app's navigation sections, each with an int returned by getStatisticLevel2Index. These
 * values are not unique: several sections share 0 or -1, and some numbers in the range are not
 * used.
 */
package mobi.ixrito.mobile.lappli.models.navigation;

public enum NavigationSectionEnum
{
	NO_SECTION(0),
	HOME(1),
	ACCOUNT(2),
	LEVY(3),
	TRANSFER(4),
	GDB(5),
	PAYMENT(6),
	MAIL(7),
	CONTACT(8),
	TIMELINE(9),
	RIB(10),
	STOCK(13),
	CONVERTER(14),
	NEARBY(17),
	SECURITY(18),
	PARAMETERS(19),
	HELP(20),
	MISCELLANEOUS(21),
	INSURANCE(-1),
	ADVANTAGES(-1),
	LOANS(-1),
	DISCONNECT(0),
	MARK(0);

	private int mStatisticLevel2Index;

	NavigationSectionEnum(final int statisticLevel2Index)
	{
		mStatisticLevel2Index = statisticLevel2Index;
	}

	public int getStatisticLevel2Index()
	{
		return mStatisticLevel2Index;
	}
}
