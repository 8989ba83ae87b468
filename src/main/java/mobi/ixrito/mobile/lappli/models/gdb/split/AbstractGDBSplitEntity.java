/*
 * Common empty base type shared by the rows of the split list.
 */
package mobi.ixrito.mobile.lappli.models.gdb.split;

public abstract class AbstractGDBSplitEntity
{
	public AbstractGDBSplitEntity()
	{
	}
}
