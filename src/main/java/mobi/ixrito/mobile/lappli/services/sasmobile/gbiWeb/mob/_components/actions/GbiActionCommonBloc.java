/*
 * Holds the header shared by every action, the numeric action type and its date text, serialized
 * as typeAction and dateAction; setActionDate lets a caller replace the creation timestamp.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GbiActionCommonBloc {


	@JsonProperty("typeAction") private int mActionType;
	@JsonProperty("dateAction") private String mActionDate;

	public GbiActionCommonBloc(int pActionType, String pActionDate) {
		mActionType = pActionType;
		mActionDate = pActionDate;
	}

	public void setActionDate(String pActionDate) { mActionDate = pActionDate; }

	/**
	 * Codes 1 to 7 are what subclasses return from getActionType through getValue, e.g.
	 * RENAME_ACTION_TYPE gives 5.
	 */
	public enum ActionType {
		CATEGORIZE_ACTION_TYPE(1),
		REPORT_ACTION_TYPE(2),
		SPLIT_ACTION_TYPE(3),
		UNSPLIT_ACTION_TYPE(4),
		RENAME_ACTION_TYPE(5),
		THRESHOLD_CREATION_ACTION_TYPE(6),
		THRESHOLD_MODIFY_ACTION_TYPE(7);

		private int value;

		private ActionType(int value){
			this.value = value;
		}

		public int getValue() { return value; }
	}


}
