/*
 * Base type for every row of the operations list: each row gives a header id and header text for
 * grouping, a unique id, and whether to draw a bottom divider.
 */
package mobi.ixrito.mobile.lappli.models.gdb.operations;

public abstract class AbstractGDBOperationEntity
{
	/**
	 * Defaults to true, so a divider is drawn unless a caller turns it off.
	 */
	protected boolean mShouldDisplayBottomDivider = true;

	public boolean shouldDisplayBottomDivider()
	{
		return mShouldDisplayBottomDivider;
	}

	public void setShouldDisplayBottomDivider(final boolean shouldDisplayBottomDivider)
	{
		mShouldDisplayBottomDivider = shouldDisplayBottomDivider;
	}

	public abstract long getHeaderId();

	public abstract String getHeaderString();

	public abstract long getUniqueId();
}
