/*
 * Builds the report action (code 2) that sends a topPointage flag and a list of operation ids
 * under actionPointage; callers pass either a list or a single id.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class GbiReportOperation extends AbstractGbiAction
{

	/**
	 * The caller's list is kept by reference, so changing it before serialization changes what is
	 * sent.
	 */
	public GbiReportOperation(boolean pIsTop, List<String> pIds) {
		mReportAction = new ReportAction(pIsTop, pIds);
	}

	/**
	 * Single-id form: wraps the id in a new one-element list.
	 */
	public GbiReportOperation(boolean pIsTop, String pId) {

		List<String> idList = new ArrayList<>();
		idList.add(pId);

		mReportAction = new ReportAction(pIsTop, idList);
	}

	@Override
	protected int getActionType()
	{
		return GbiActionCommonBloc.ActionType.REPORT_ACTION_TYPE.getValue();
	}

	private static class ReportAction {


		@JsonProperty("topPointage") private boolean mTopReport;

		@JsonProperty("listeIdOpe") private List<String> mIdsOpeToReport;

		public ReportAction(boolean pTopReport, List<String> pIdsOpeToReport) {
			mTopReport = pTopReport;
			mIdsOpeToReport = pIdsOpeToReport;
		}
	}

	@JsonProperty("actionPointage") private ReportAction mReportAction;
}
