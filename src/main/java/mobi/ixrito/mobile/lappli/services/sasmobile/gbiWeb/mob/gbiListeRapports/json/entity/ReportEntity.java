/*
 * Holds one income and expense report decoded from JSON and orders reports for display. Custom
 * reports ("perso") are grouped ahead of all others, and within each group reports sort by label
 * through compareTo. The constants name values the representation, accounting-view and report-type
 * fields can carry, but only CUSTOM drives logic here.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entity for json data of an income and expense report.
 */
public class ReportEntity implements Serializable, Comparable {

	/** The Constant DEFINE. */
	public static final String DEFINE = "predefini";

	/** The Constant CUSTOM. */
	public static final String CUSTOM = "perso";

	/**
	 * Values of the "representation" field; each names a chart style for the report.
	 */
	public static final String EVOL_LINE_CHART_REPRESENTATION = "evolution";
	public static final String LEVEL_BAR_CHART_REPRESENTATION = "niveau";
	public static final String DISTRIBUTION_PIE_CHART_REPRESENTATION = "repartition";

	/**
	 * Values of the "vueComptable" field, exposed by getCountableView.
	 */
	public static final String COUNTABLE_VIEW_BALANCE = "balance";
	public static final String COUNTABLE_VIEW_REVENUE = "recettes";
	public static final String COUNTABLE_VIEW_EXPENDITURE = "depenses";

	@JsonProperty("dateDeb")
	private String mBeginDate;
	@JsonProperty("vueComptable")
	private String mCountableView;
	@JsonProperty("dateFin")
	private String mEndDate;
	@JsonProperty("idRapport")
	private long mIdReport;
	@JsonProperty("libelle1")
	private String mLabel;
	@JsonProperty("typePeriodicite")
	private String mPeriodicityType;
	@JsonProperty("typeRapport")
	private String mReportType;
	@JsonProperty("representation")
	private String mRepresentation;
	@JsonProperty("libelle2")
	private String mSubLabel;

	/** Sort the report list by type. */
	public static List<ReportEntity> sortGDBReportByType(List<ReportEntity> pGDBReportEntityList) {
		// Builds a new list and leaves the caller's list unchanged; an empty input returns an
		// empty list.
		List<ReportEntity> lCustomGDBReportEntities = new ArrayList<>();
		List<ReportEntity> lDefineGDBReportEntities = new ArrayList<>();
		for (ReportEntity lReportEntity : pGDBReportEntityList) {
			// Any type other than "perso", including "predefini" or an unknown value, falls into
			// the second group; a null type throws NullPointerException here.
			if (lReportEntity.getReportType().equals(CUSTOM)) {
				lCustomGDBReportEntities.add(lReportEntity);
			} else {
				lDefineGDBReportEntities.add(lReportEntity);
			}
		}
		// Each group is sorted by label via compareTo, so a null label throws; Collections.sort is
		// stable, so equal labels keep input order.
		Collections.sort(lCustomGDBReportEntities);
		Collections.sort(lDefineGDBReportEntities);
		// Custom reports come first: perso "Zeta" and predefini "Alpha" give Zeta then Alpha
		// despite alphabetical order.
		List<ReportEntity> pSortedGDBReportEntityList = new ArrayList<>(lCustomGDBReportEntities);
		pSortedGDBReportEntityList.addAll(lDefineGDBReportEntities);
		return pSortedGDBReportEntityList;
	}

	@Override
	public int compareTo(Object pObject) {
		// A non-ReportEntity argument leaves 0, so it compares as equal to this report.
		int result = 0;
		if (pObject instanceof ReportEntity) {
			result = getLabel().compareTo(((ReportEntity) pObject).getLabel());
		}
		return result;

	}

	public String getBeginDate() {
		return mBeginDate;
	}

	public String getCountableView() {
		return mCountableView;
	}

	public String getEndDate() {
		return mEndDate;
	}

	public long getIdReport() {
		return mIdReport;
	}

	public String getLabel() {
		return mLabel;
	}

	public String getPeriodicityType() {
		return mPeriodicityType;
	}

	public String getReportType() {
		return mReportType;
	}

	public String getRepresentation() {
		return mRepresentation;
	}

	public String getSubLabel() {
		return mSubLabel;
	}

}
