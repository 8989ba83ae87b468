/*
 * Decides whether an account row may open a detail screen. It requires both the detail URL and the
 * detail view name to be non-null and non-empty.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.account;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.PrestationEntity;

public abstract class AccountDataHelper {

	public static boolean mustDisplayAccountDetail(PrestationEntity prestationEntity) {
		return
			accountDetailUrlExists(prestationEntity) &&
			accountDetailViewExists(prestationEntity);
	}
	
	private static boolean accountDetailUrlExists(PrestationEntity prestationEntity) {
		// Trace: a URL of "" gives false, so the row is not opened even when a view name exists.
		return prestationEntity.getDetailURL() != null && ! "".equals(prestationEntity.getDetailURL());
	}

	private static boolean accountDetailViewExists(PrestationEntity prestationEntity) {
		return prestationEntity.getDetailVue() != null && ! "".equals(prestationEntity.getDetailVue());
	}
}
