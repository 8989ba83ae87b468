package mobi.ixrito.mobile.lappli.models.gdb.operations;

/**
 * The row on top of the operations list that tells how many operations are left to categorize.
 * It has no date header (header id -1).
 */
public class CategorizeHeaderItem extends AbstractGDBOperationEntity
{
	private int mCount;

	public CategorizeHeaderItem(int count)
	{
		mCount = count;
	}

	public int getCount()
	{
		return mCount;
	}

	public void setCount(int count)
	{
		mCount = count;
	}

	@Override
	public long getHeaderId()
	{
		return -1;
	}

	@Override
	public String getHeaderString()
	{
		return null;
	}

	@Override
	public long getUniqueId()
	{
		return -1;
	}
}
