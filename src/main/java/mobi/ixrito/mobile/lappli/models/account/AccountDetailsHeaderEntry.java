/*
 * Holds the header data for an account detail screen: a PrestationEntity and an optional
 * difference amount. Setting the amount switches the header label from the account number to a
 * balance date.
 */
package mobi.ixrito.mobile.lappli.models.account;

import android.content.Context;

import java.io.Serializable;
import java.util.Date;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.PrestationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class AccountDetailsHeaderEntry implements Serializable {
	
	private PrestationEntity mEntity;
	private MontantEntity mMontantEntity;
	private boolean mHasDefered = false;
	
	public AccountDetailsHeaderEntry(PrestationEntity entity) {
		mEntity = entity;
		mHasDefered = false;
	}
	
	/**
	 * Without a difference, the label is a string resource followed by the account number. With
	 * one, the entity's balance date is parsed as yyyyMMdd, printed again as dd/MM/yyyy, and
	 * appended after another resource and a space.
	 */
	public String getDateLastOperation(Context context) {
		String date;
		if (!hasDefered()) {
			date = context.getString(R.string.account_detail_header_entry_n) + mEntity.getNumero();
		} else {
			Date dateLastOp = DateHelper.parseStringToDate(getEntity().getDateSolde(), "yyyyMMdd");
			date = DateHelper.parseDateToString(dateLastOp, "dd/MM/yyyy");
			date = context.getString(R.string.account_detail_header_view_solde_au) + " " + date;
		}
		return date;
	}
	
	public MontantEntity getDifferenceValue () {
		return mMontantEntity;
	}
	
	/**
	 * Setting any amount, even null, marks the header as deferred, and nothing here clears that
	 * flag afterwards.
	 */
	public void setDifferenceValue(MontantEntity montant) {
		mMontantEntity = montant;
		mHasDefered = true;
	}
	
	public boolean hasDefered() {
		return mHasDefered;
	}
	
	public PrestationEntity getEntity() {
		return mEntity;
	}
}
