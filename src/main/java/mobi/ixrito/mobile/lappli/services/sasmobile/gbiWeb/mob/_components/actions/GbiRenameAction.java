/*
 * Builds the rename action (code 5) that sends one operation id and its new label under
 * actionModificationLibOperation, next to the common block added by the base class.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GbiRenameAction extends AbstractGbiAction {

	public GbiRenameAction(String pIdOperation, String pNewName) {
		mRenameAction = new RenameAction(pIdOperation, pNewName);
	}

	@Override
	protected int getActionType() {
		return GbiActionCommonBloc.ActionType.RENAME_ACTION_TYPE.getValue() ;
	}

	/**
	 * Both values are stored as given, with no check for null or empty text.
	 */
	private static class RenameAction {

		@JsonProperty("idOpe") private String mIdOperation;

		@JsonProperty("libModif") private String mNewName;

		public RenameAction(String pId, String pNewName) {
			this.mIdOperation = pId;
			this.mNewName = pNewName;
		}
	}

	@JsonProperty("actionModificationLibOperation") private RenameAction mRenameAction;

}
