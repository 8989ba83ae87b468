/*
 * Operations-list row that holds a header id, unique id and header text fixed at construction,
 * plus a link to the GDBOperationClassic it was built for.
 */
package mobi.ixrito.mobile.lappli.models.gdb.operations;

public class GDBOperationActions2Entity extends AbstractGDBOperationEntity
{
	private long mHeaderId;
	private long mUniqueId;
	private String mHeaderString;
	/**
	 * Stored as given with no null check, and there is no setter, so it never changes after
	 * construction.
	 */
	private GDBOperationClassic mParentOperation;


	public GDBOperationActions2Entity(long headerId, long uniqueId, String headerString, GDBOperationClassic parentOperation)
	{
		mHeaderId = headerId;
		mUniqueId = uniqueId;
		mHeaderString = headerString;
		mParentOperation = parentOperation;
	}

	public GDBOperationClassic getParentOperation() {
		return mParentOperation;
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
