/*
 * Builds the unsplit action (code 4) that sends the id of one operation as idOpe under
 * actionSuppressionRepartition.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GbiUnSplitOperation extends AbstractGbiAction {

	/**
	 * The id is stored as given, with no check for null.
	 */
	public GbiUnSplitOperation(String pIdOperationToUnSplit) {
		mUnSplitAction = new UnSplitAction(pIdOperationToUnSplit);
	}

	@Override
	protected int getActionType() {
		return GbiActionCommonBloc.ActionType.UNSPLIT_ACTION_TYPE.getValue() ;
	}

	private static class UnSplitAction {

		public UnSplitAction(String pIdOperationToUnSplit) {
			this.mIdOperationToUnSplit = pIdOperationToUnSplit;
		}

		@JsonProperty("idOpe") private String mIdOperationToUnSplit;

	}

	@JsonProperty("actionSuppressionRepartition") private UnSplitAction mUnSplitAction;
}
