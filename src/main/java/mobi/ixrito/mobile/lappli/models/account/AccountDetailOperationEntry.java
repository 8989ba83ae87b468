/*
 * Wraps an OperationEntity with a flag that starts false and changes only through setIsCopieDone;
 * because the class is Serializable, serializing it also requires the wrapped entity to be
 * serializable.
 */
package mobi.ixrito.mobile.lappli.models.account;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.OperationEntity;

public class AccountDetailOperationEntry implements Serializable {

	private OperationEntity mEntity;
	private boolean isCopieDone;

	public AccountDetailOperationEntry(OperationEntity entityIn) {
		mEntity = entityIn;
		isCopieDone = false;
	}

	public OperationEntity getEntity() {
		return mEntity;
	}

	public void setIsCopieDone(boolean is) {
		isCopieDone = is;
	}
	
	public boolean isCopieDone() {
		return isCopieDone;
	}
}
