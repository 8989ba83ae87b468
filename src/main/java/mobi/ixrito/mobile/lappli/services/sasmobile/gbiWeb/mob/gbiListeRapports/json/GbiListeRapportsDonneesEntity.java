package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.entity.ReportEntity;

/**
 * Entity for json data of an income and expense report list.
 */
public class GbiListeRapportsDonneesEntity {
	/**
	 * Null when "listeRapports" is missing. The list keeps server order until it is passed through
	 * sortGDBReportByType.
	 */
	@JsonProperty("listeRapports")
	private List<ReportEntity> mReportEntityList;

	public List<ReportEntity> getReportEntityList() {
		return mReportEntityList;
	}

	/**
	 * Unmapped keys end here, so new fields in the report list response do not break parsing.
	 */
	@JsonAnySetter
	public void handleUnknown(String key, Object value) {
		// Unknown properties are ignored
	}
}
