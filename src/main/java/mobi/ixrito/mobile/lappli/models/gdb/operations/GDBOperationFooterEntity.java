/*
 * Operations-list row with no operation behind it. It only returns the header id, unique id and
 * header text passed to its constructor, and because there are no setters, these never change.
 */
package mobi.ixrito.mobile.lappli.models.gdb.operations;

public class GDBOperationFooterEntity extends AbstractGDBOperationEntity
{
	private long mHeaderId;
	private long mUniqueId;
	private String mHeaderString;

	public GDBOperationFooterEntity(long headerId, long uniqueId, String headerString)
	{
		mHeaderId = headerId;
		mUniqueId = uniqueId;
		mHeaderString = headerString;
	}

	@Override
	public long getHeaderId() {
		return mHeaderId;
	}

	@Override
	public String getHeaderString() {
		return mHeaderString;
	}

	@Override
	public long getUniqueId() {
		return mUniqueId;
	}
}
