/*
 * Builds the split action (code 3) that sends a parent operation id and the child operations it is
 * divided into, under actionRepartition. Each child is reduced to its label, amount and
 * subcategory id.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

public class GbiSplitOperation extends AbstractGbiAction {

	public GbiSplitOperation(OperationMobDTO pParentOperation, List<OperationMobDTO> pChildOperations) {

		mSplitAction = new SplitAction(pParentOperation, pChildOperations);
	}

	@Override
	protected int getActionType() {
		return GbiActionCommonBloc.ActionType.SPLIT_ACTION_TYPE.getValue() ;
	}

	private static class SplitChild {

		@JsonProperty("libOpe") private String mLabelOpe;

		@JsonProperty("mnt") private Double mAmount;

		@JsonProperty("idSsCat") private String mIdSubCategory;

		public SplitChild(String pLabelOp, Double pAmount, String pIdSubCategory) {
			mLabelOpe = pLabelOp;
			mAmount = pAmount;
			mIdSubCategory = pIdSubCategory;
		}
	}

	private static class SplitAction {

		@JsonProperty("idOpeMere") private String mIdParentOperation;

		@JsonProperty("listeOpeFilles") private List<SplitChild> mChildOperations;

		/**
		 * Children are copied in list order into SplitChild entries; an empty list sends an empty
		 * listeOpeFilles, and a child without a subcategory throws NullPointerException at getId.
		 * Example: a parent split into two children yields two entries, each with libOpe, mnt and
		 * idSsCat.
		 */
		public SplitAction(OperationMobDTO pParentOp, List<OperationMobDTO> pChildOps) {
			mIdParentOperation = pParentOp.getIdOpe();
			mChildOperations = new ArrayList<>();
			for(OperationMobDTO subOp : pChildOps) {
				mChildOperations.add(new SplitChild(subOp.getLabelOpe(),subOp.getAmount(),subOp.getSubCategory().getId()));
			}
		}
	}

	@JsonProperty("actionRepartition") private SplitAction mSplitAction;

}
