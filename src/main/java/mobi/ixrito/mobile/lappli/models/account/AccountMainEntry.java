/*
 * Wraps a PrestationEntity for a main account list. ConversionHelper derives both a readable type
 * label and a numeric id from a type code. The entry also holds an optional difference amount,
 * whose setter marks it as checked.
 */
package mobi.ixrito.mobile.lappli.models.account;

import android.content.Context;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.PrestationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerListePrestationTitres.PrestationTitleEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class AccountMainEntry implements Serializable {
	private PrestationEntity mEntity;
	private String mTypeAccount;
	private MontantEntity mDifference;
	private boolean mIsDiffChecked = false;
	private int mId;

	public AccountMainEntry(PrestationEntity entity, Context context, String codeType) {
		mEntity = entity;
		mTypeAccount = ConversionHelper.convertAccountStringToReadableString(context, codeType);
		mId = ConversionHelper.getIdStringAccount(codeType);
	}

	/**
	 * Adapts a title entity, which is stored as the PrestationEntity itself; its label, technical
	 * id, number, balance and type code are then overwritten from its own title fields.
	 */
	public AccountMainEntry(PrestationTitleEntity entity, Context context) {
		mEntity = entity;
		// A null or empty custom label falls back to the fixed text; otherwise the custom label
		// becomes the label.
		if (entity.getLibellePersonnalise() == null || "".equals(entity.getLibellePersonnalise())) {
			mEntity.setLibelle("Compte PEA");
		} else {
			mEntity.setLibelle(entity.getLibellePersonnalise());
		}
		mEntity.setIdPrestaTech(entity.getIdPrestation());
		mEntity.setNumero(entity.getNumPrestationAff());
		mEntity.setSolde(entity.getMontantEvaluation());
		mEntity.setCodeType("BRS");
		// The label and id come from an empty code here, not from the BRS code set on the entity
		// just above.
		mTypeAccount = ConversionHelper.convertAccountStringToReadableString(context, "");
		mId = ConversionHelper.getIdStringAccount("");
	}

	public PrestationEntity getEntity() {
		return mEntity;
	}

	public String getTypeAccount() {
		return mTypeAccount;
	}

	public MontantEntity getDifference() {
		return mDifference;
	}

	public void setDifference(MontantEntity valueIn) {
		mDifference = valueIn;
		mIsDiffChecked = true;
	}

	public boolean isDiffChecked() {
		return mIsDiffChecked;
	}

	public void setIsDiffChecked(boolean isBool) {
		this.mIsDiffChecked = isBool;
	}

	public int getIdCode() {
		return mId;
	}
}
