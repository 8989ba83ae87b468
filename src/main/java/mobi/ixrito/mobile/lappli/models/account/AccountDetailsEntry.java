/*
 * Models one row of an account detail list, tagged with an ItemType. The two operation
 * constructors wrap an OperationEntity and pick the type from the entity or from a flag. The third
 * constructor builds an OLD_PENDING row from two dates and two amounts, with no operation.
 */
package mobi.ixrito.mobile.lappli.models.account;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.OperationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class AccountDetailsEntry implements Serializable {
	
	private ItemType mType;
	private MontantEntity mMontantEntity;
	private MontantEntity mMontantEntity2;
	private String mDate;
	private String mDateDebit;
	private AccountDetailOperationEntry mOpEntity;
	
	/**
	 * Cumul entities become PENDING rows, and every other entity becomes ITEM_PRESTA.
	 */
	public AccountDetailsEntry(OperationEntity entity) {
		if (entity.isCumul()) {
			setType(ItemType.PENDING);
		} else {
			setType(ItemType.ITEM_PRESTA);
		}
		mOpEntity = new AccountDetailOperationEntry(entity);
	}
	
	public AccountDetailsEntry(OperationEntity entity, boolean future) {
		if (future) {
			setType(ItemType.ITEM_PRESTA_FUTURE);
		} else {
			setType(ItemType.ITEM_PRESTA);
		}
		mOpEntity = new AccountDetailOperationEntry(entity);
	}
	
	/**
	 * mOpEntity stays null here, so for OLD_PENDING rows only the date and amount getters carry
	 * data.
	 */
	public AccountDetailsEntry(String dateVal, String dateDebit, MontantEntity montant, MontantEntity montant2) {
		setType(ItemType.OLD_PENDING);
		mMontantEntity = montant;
		mMontantEntity2 = montant2;
		mDate = dateVal;
		mDateDebit = dateDebit;
	}
	
	public ItemType getType() {
		return mType;
	}
	public void setType(ItemType type) {
		mType = type;
	}
	/**
	 * Unwraps the entity from the operation entry, which only rows built by the first two
	 * constructors have.
	 */
	public OperationEntity getOpEntity() {
		return mOpEntity.getEntity();
	}
	
	public AccountDetailOperationEntry getDetailEntity() {
		return mOpEntity;
	}
		
	public MontantEntity getMontantEntity() {
		return mMontantEntity;
	}
	
	public String getDate() {
		return mDate;
	}

	public MontantEntity getMontantEntity2() {
		return mMontantEntity2;
	}
	
	public String getDateDebit() {
		return mDateDebit;
	}
	
	public enum ItemType {
		ITEM_PRESTA,
		PENDING,
		OLD_PENDING,
		ITEM_PRESTA_FUTURE
	}
	
}
