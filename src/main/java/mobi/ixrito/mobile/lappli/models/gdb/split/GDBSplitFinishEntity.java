/*
 * Split-list row that holds no data beyond its own type.
 */
package mobi.ixrito.mobile.lappli.models.gdb.split;

public class GDBSplitFinishEntity extends AbstractGDBSplitEntity
{

	public GDBSplitFinishEntity()
	{
		super();
	}
	

}
