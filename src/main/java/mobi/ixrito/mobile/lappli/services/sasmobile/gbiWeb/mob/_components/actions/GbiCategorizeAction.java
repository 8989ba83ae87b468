/*
 * Builds the categorize action (code 1) that assigns an operation to a subcategory, serialized
 * under actionCategorisation as the subcategory id and a list of operation ids.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

public class GbiCategorizeAction extends AbstractGbiAction {

		/**
		 * Reads the operation's subcategory id, so the operation must already carry a non-null
		 * subcategory or this throws NullPointerException.
		 */
		public GbiCategorizeAction(OperationMobDTO pOperation) {
			this(pOperation.getSubCategory().getId(), pOperation.getIdOpe());
		}

		public GbiCategorizeAction(String pIdSubCategory, String pIdOperation) {

			// The payload holds exactly one id here, wrapped in a list because listeIdOpe is a
			// list field.
			List<String> idList = new ArrayList<>();
			idList.add(pIdOperation);

			mCategorizeAction = new CategorizeAction(pIdSubCategory, idList);

		}

	@Override
	protected int getActionType() {
		return GbiActionCommonBloc.ActionType.CATEGORIZE_ACTION_TYPE.getValue() ;
	}

	private static class CategorizeAction {

			@JsonProperty("idSsCat") private String mIdSubCat;

			@JsonProperty("listeIdOpe") private List<String> mListIdsOp;


			public CategorizeAction(String pIdSubCat, List<String> pIds) {
				mIdSubCat = pIdSubCat;
				mListIdsOp = pIds;
			}

		}

		@JsonProperty("actionCategorisation") private CategorizeAction mCategorizeAction;

}
