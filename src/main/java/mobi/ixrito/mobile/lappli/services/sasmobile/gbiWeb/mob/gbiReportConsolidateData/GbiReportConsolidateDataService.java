/*
 * Builds a GET request for consolidated report data. The restitution type is always sent, and the
 * report, category and sub-category filters are sent only when given. The reply is read as
 * GbiReportConsolidateDataResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiReportConsolidateData;

import androidx.annotation.Nullable;

import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiReportConsolidateDataService extends GbiWebMobService {

	public GbiReportConsolidateDataService(final ServiceListener listener,
										   final GbiRestitutionType restitutionType,
										   final @Nullable Long reportId,
										   final @Nullable String categoryId,
										   final @Nullable String subCategoryId) {
		super(listener);

		// restitutionType must be non-null, because its value is read unconditionally.
		addParameter("an_typeRestitution", restitutionType.getValue());

		// Null filters are left out of the request entirely; for example, a reportId of 42 adds
		// n_rapportId=42.
		if (reportId != null)
			addParameter("n_rapportId", reportId.toString());

		if (categoryId != null)
			addParameter("n_categorieId", categoryId);

		if (subCategoryId != null)
			addParameter("n_sousCategorieId", subCategoryId);
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		final ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(GbiReportConsolidateDataResponse.class);

		return list;
	}

	@Override
	public HTTP_METHOD getConnexionMethod() {
		return HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl() {
		return "/gbi-web/mob/gbi-rapport-donnees-consolidees.json";
	}
}
