/*
 * Operations-list placeholder row that carries no operation. Its header id, unique id and header
 * text all come from the constructor, and with no setters they stay fixed afterwards.
 */
package mobi.ixrito.mobile.lappli.models.gdb.operations;

public class GDBOperationLoadingEntity extends AbstractGDBOperationEntity
{
	private long mHeaderId;
	private long mUniqueId;
	private String mHeaderString;

	public GDBOperationLoadingEntity(long headerId, long uniqueId, String headerString)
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
