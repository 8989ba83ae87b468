/*
 * Split-list row pairing one child operation with a parent operation. Both are stored as given and
 * returned by getters, and nothing checks that the child actually belongs to that parent.
 */
package mobi.ixrito.mobile.lappli.models.gdb.split;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

public class GDBSplitChildEntity extends AbstractGDBSplitEntity {
	private OperationMobDTO mChildOperation;
	private OperationMobDTO mParentOperation;

	public GDBSplitChildEntity(OperationMobDTO childOpe, OperationMobDTO parentOperation) {
		mChildOperation = childOpe;
		mParentOperation = parentOperation;
	}

	public OperationMobDTO getChildOpe() {
		return mChildOperation;
	}

	public OperationMobDTO getParentOperation() {
		return mParentOperation;
	}
}
