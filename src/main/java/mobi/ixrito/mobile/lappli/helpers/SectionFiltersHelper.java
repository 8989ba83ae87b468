package mobi.ixrito.mobile.lappli.helpers;

import android.os.Handler;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBSectionFiltersHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.sectionFilter.EventBusSectionFilter;
import mobi.ixrito.mobile.lappli.persistence.db.sectionFilters.DBSectionFilterEntity;
import mobi.ixrito.mobile.lappli.persistence.db.sectionFilters.DBSectionFilterServiceInfoEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters.SectionFilterEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters.SectionFiltersService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters.SectionFiltersServiceResponse;

/**
 * Decides from filters cached in the database whether a section may be shown, and refreshes that
 * cache from the section filters service.
 */
public abstract class SectionFiltersHelper {

	/**
	 * <p>
	 * Minimal delay in minutes between two calls to the section filters
	 * service.
	 * </p>
	 */
	private static final int CHECK_SERVICE_MIN_TIME_INTERVAL_IN_MINUTES = 10;

	/**
	 * Constants for requestCode on filter popup
	 */
	public static final int REQUEST_CODE_INFORMATIVE_SECTION_FILTER_POPUP = 4096;
	public static final int REQUEST_CODE_ONE_SHOT_SECTION_FILTER_POPUP = 4097;
	public static final int REQUEST_CODE_BLOCKING_SECTION_FILTER_POPUP = 4098;
	
	/**
	 * <p>
	 * Calls section filter GTW if it was never called, if the last call is
	 * too old or if app or OS version has changed since the last call
	 * </p>
	 */
	public static void retrieveSectionFiltersFromGtwIfNeeded() {
		// The service is called when there is no info record, when the last call is older than the
		// interval, or when the app version code or the OS release differs from the stored one.
		// Only the version checks delete the stored filters before calling.
		DBSectionFilterServiceInfoEntity dbSectionFilterServiceInfoEntity = DBSectionFiltersHelper.getDBSectionFilterServiceInfoEntity();
		boolean callService = false;
		if (dbSectionFilterServiceInfoEntity == null) {
			LogHelper.logInfo("Section filters never retrieved");
			callService = true;
		} else {
			// The versions are checked first, so that an upgrade deletes the stored filters even
			// when the record is also older than the interval.
			if (isAppVersionDifferentThanLastCall(dbSectionFilterServiceInfoEntity)) {
				LogHelper.logInfo("App version different than last section filter service call");
				DBSectionFiltersHelper.deleteAllSectionFiltersFromDB();
				callService = true;
			} else if (isOsVersionDifferentThanLastCall(dbSectionFilterServiceInfoEntity)) {
				LogHelper.logInfo("OS version different than last section filter service call");
				DBSectionFiltersHelper.deleteAllSectionFiltersFromDB();
				callService = true;
			} else if (isTimeSinceLastServiceCallExceeded(dbSectionFilterServiceInfoEntity)) {
				LogHelper.logInfo("Time before last section filter service call has exceeded 10 minutes");
				callService = true;
			}
		}

		if (callService) {

			/**
			 * <p>
			 * Deferred section filters retrieval is done 2 seconds later
			 * </p>
			 */
			Handler handler = new Handler();
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one. The info record is only written on an "ok" response, so repeated
			// checks before a response arrives each schedule their own call.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					retrieveSectionFiltersFromGTW();
				}
			}, 2000);

		} else {
			LogHelper.logInfo("No need to call section filter service");
		}
	}

	/**
	 * Checks if section must display intervention info
	 * 
	 * @param sectionFilterCode
	 *            interventions slot code
	 * @param gotoActivity
	 *            define if non blocking filters must also be posted to the
	 *            user
	 * @return true if section must be displayed, else false
	 */
	public static boolean checkSectionFilterForSection(SectionFiltersEnum sectionFilterCode, boolean gotoActivity) {
		// Set according to the type of the last displayable filter
		// Default value is false
		boolean blocking = false;

		// Null or empty list returns true. blocking is overwritten by every displayable filter, so
		// only the last displayable one decides. A blocking filter followed by a displayable
		// informative one returns true. With gotoActivity, every displayable filter is posted
		// sticky; otherwise only blocking ones.
		List<DBSectionFilterEntity> sectionFiltersList = DBSectionFiltersHelper.getSectionFiltersForSection(sectionFilterCode);

		// Section has at least one filter of type BLOCKING_FILTER,
		// INFORMATIVE_FILTER or ONE_SHOT filter
		if (sectionFiltersList != null && !sectionFiltersList.isEmpty()) {
			for (DBSectionFilterEntity dbSectionFilterEntity : sectionFiltersList) {

				LogHelper.logInfo("Section Filter in DB : " + "for section " + sectionFilterCode.toString() + " message : " + dbSectionFilterEntity.getMessage() + " type : "
						+ dbSectionFilterEntity.getType().toString() + " dateBegin : " + dbSectionFilterEntity.getBeginDate() + " dateEnd : " + dbSectionFilterEntity.getEndDate());
				if (filterMustBeDisplayed(dbSectionFilterEntity)) {
					blocking = SectionFilterTypeEnum.BLOCKING_FILTER.equals(dbSectionFilterEntity.getType());
					// If filter must be displayed and type is blocking then
					// user must always be redirected
					if (blocking || gotoActivity) {
						EventBusSectionFilter.getInstance().postSticky(dbSectionFilterEntity);
					}
				}
			}
		}

		return !blocking;
	}

	/**
	 * Call section filers GTW and persist received section filers in db
	 */
	private static void retrieveSectionFiltersFromGTW() {
		LogHelper.logInfo("Retrieve section filter from GTW");
		// Expired filters are deleted on both success and failure. The call date and versions are
		// saved only for an "ok" status, so any other outcome leaves the old record and the next
		// check may call again. An empty list stores nothing new.
		SectionFiltersService sectionFiltersService = new SectionFiltersService(new ServiceListener() {

			@Override
			public void onServiceFinishWithSuccess(AbstractService service, Object result) {
				DBSectionFiltersHelper.deleteOldSectionFiltersFromDB();
				if (result instanceof SectionFiltersServiceResponse) {

					if ("ok".equals(((SectionFiltersServiceResponse) result).getCommun().getStatut())) {
						// Store information of the call to section filter
						// service (useful to check if app or OS version has
						// evolve between 2 calls to the service)
						DBSectionFiltersHelper.saveSectionFilterServiceInfoInDB(new Date(), TerminalHelper.getAppVersionCode(), TerminalHelper.getOSVersion());

						List<SectionFilterEntity> sectionFilterList = ((SectionFiltersServiceResponse) result).getDonnees().getSectionFilters();
						if (sectionFilterList != null && !sectionFilterList.isEmpty()) {
							LogHelper.logInfo(sectionFilterList.size() + " section filters retrieved");
							DBSectionFiltersHelper.storeSectionFilterListInDB(sectionFilterList);
						}
					}

				}
			}

			@Override
			public void onServiceFinishWithException(AbstractService service, Exception exception) {
				// Section filters stored in db are not updated, only old ones
				// are removed
				DBSectionFiltersHelper.deleteOldSectionFiltersFromDB();
			}
		});
		sectionFiltersService.commit();
	}

	/**
	 * Check if the delay between now and last call to section filter service
	 * exceeds the value
	 * of CHECK_SERVICE_MIN_TIME_INTERVAL_IN_MINUTES defined in
	 * SectionFilterHelper
	 * 
	 * @param dbSectionFilterServiceInfoEntity
	 * @return true if the delay is exceeded or if there is no previous call
	 */
	private static boolean isTimeSinceLastServiceCallExceeded(DBSectionFilterServiceInfoEntity dbSectionFilterServiceInfoEntity) {
		// A null record counts as exceeded.
		boolean timeExceeded = true;
		if (dbSectionFilterServiceInfoEntity != null) {
			Calendar lastCallCalendar = Calendar.getInstance();
			lastCallCalendar.setTime(dbSectionFilterServiceInfoEntity.getLastCallDate());
			Calendar nowLessDefinedMinutesCalendar = Calendar.getInstance();
			nowLessDefinedMinutesCalendar.add(Calendar.MINUTE, -CHECK_SERVICE_MIN_TIME_INTERVAL_IN_MINUTES);
			/**
			 * Compare last call date with now less
			 * CHECK_SERVICE_MIN_TIME_INTERVAL_IN_MINUTES
			 * returns 1 if nowLessDefinedMinutesCalendar is after
			 * lastCallCalendar
			 */
			int diff10Minutes = nowLessDefinedMinutesCalendar.compareTo(lastCallCalendar);
			// Calendar.compareTo yields 1, 0 or -1. With the last call at 12:00 and now at 12:11,
			// now minus 10 is 12:01, after 12:00, so exceeded. At exactly 12:10 it is 0, not
			// exceeded. A last call date later than the device clock is never exceeded.
			if (diff10Minutes == 1) {
				timeExceeded = true;
			} else {
				timeExceeded = false;
			}
		}
		return timeExceeded;
	}

	/**
	 * Check if the app version has evolve since last call to section filters
	 * service
	 * (may be due to app installation or upgrade)
	 * 
	 * @return true if app version is different than the one we used for last
	 *         call to
	 *         section filters service
	 */
	private static boolean isAppVersionDifferentThanLastCall(DBSectionFilterServiceInfoEntity dbSectionFilterServiceInfoEntity) {
		boolean appVersionEvolved = false;
		// Compares against the hard-coded version code in TerminalHelper, so bumping it clears the
		// stored filters at the next check.
		appVersionEvolved = (TerminalHelper.getAppVersionCode() != dbSectionFilterServiceInfoEntity.getLastCallAppVersion());
		return appVersionEvolved;
	}

	/**
	 * Check if the OS version has evolve since last call to section filters
	 * service
	 * 
	 * @return true if OS version is different than the one we used for last
	 *         call to
	 *         section filters service
	 */
	private static boolean isOsVersionDifferentThanLastCall(DBSectionFilterServiceInfoEntity dbSectionFilterServiceInfoEntity) {
		boolean osVersionEvolved = false;
		// Compares the Build.VERSION.RELEASE string. A stored null counts as different.
		osVersionEvolved = (!TerminalHelper.getOSVersion().equals(dbSectionFilterServiceInfoEntity.getLastCallOsVersion()));
		return osVersionEvolved;
	}

	/**
	 * Determine if the filter must be displayed to user according to its type
	 * (blocking, one shot, informative) and its validity dates. Blocking
	 * filters must always be displayed to user.
	 * One shot and informative filters must be displayed only if they were
	 * not already shown.
	 * 
	 * @param dbSectionFilterEntity
	 * @return true if the filter must be displayed
	 */
	private static boolean filterMustBeDisplayed(DBSectionFilterEntity dbSectionFilterEntity) {
		// Outside the date window nothing is shown. Inside it, blocking filters are shown every
		// time; informative and one-shot ones only while wasAlreadyShown() is false.
		boolean mustBeShown = false;
		if (isDateValid(dbSectionFilterEntity.getBeginDate(), dbSectionFilterEntity.getEndDate())) {
			switch (dbSectionFilterEntity.getType()) {
				case BLOCKING_FILTER:
					mustBeShown = true;
					break;
				case INFORMATIVE_FILTER:
				case ONE_SHOT_FILTER:
					if (!dbSectionFilterEntity.wasAlreadyShown()) {
						LogHelper.logInfo("Section filter never shown, it must be displayed for " + dbSectionFilterEntity.getSection().name());
						mustBeShown = true;
					}
					break;
			}
		}

		if (!mustBeShown) {
			LogHelper.logInfo("Section filter must not be displayed");
		}

		return mustBeShown;
	}

	/**
	 * Checks if a filter has not expired
	 * 
	 * @param beginDate
	 *            filter validity beginning date
	 * @param endDate
	 *            filter validity ending date
	 * @return true if filter is valid
	 */
	private static boolean isDateValid(Date beginDate, Date endDate) {
		boolean isValidDate = false;
		Date nowDate = new Date();
		// Both bounds are exclusive: at exactly beginDate or endDate the filter is not valid.
		if (nowDate.after(beginDate) && nowDate.before(endDate)) {
			isValidDate = true;
		}
		return isValidDate;
	}

	/**
	 * Used to make the correspondence between strings returned by filter
	 * service
	 * and the different kind of messages
	 *
	 */
	public enum SectionFilterTypeEnum {
		/**
		 * The strings are the exact, case-sensitive values sent by the service.
		 */
		BLOCKING_FILTER("MSG_BLOQUANT"), INFORMATIVE_FILTER("MSG_INFORMATIF"), ONE_SHOT_FILTER("MSG_ONE_SHOT");

		SectionFilterTypeEnum(String type) {
			mType = type;
		}

		/**
		 * 
		 * @param type
		 *            string returned by section filter service defining the
		 *            type of filter the section is impacted with
		 * @return the matching type, or null if none matches
		 */
		public static SectionFilterTypeEnum getEnumByType(String type) {
			SectionFilterTypeEnum sectionFilterTypeEnumReturn = null;
			for (SectionFilterTypeEnum sectionFilterTypeEnum : SectionFilterTypeEnum.values()) {
				// A null or unknown type never equals a code, so the method returns null.
				if (sectionFilterTypeEnum.getType().equals(type)) {
					sectionFilterTypeEnumReturn = sectionFilterTypeEnum;
					break;
				}
			}
			return sectionFilterTypeEnumReturn;
		}

		public String getType() {
			return mType;
		}

		private String mType;
	}

	/**
	 * Used to make the correspondence between strings returned by filter
	 * service and the different sections
	 * 
	 *
	 */
	public enum SectionFiltersEnum {
		/**
		 * Three-letter section codes sent by the service. getEnumByCode returns null for an
		 * unknown code.
		 */
		HOME("GLO"), ACCOUNTS("CPT"), 
		TRANSFERS("VIR"), 
		MAILBOX("MSG"), 
		GDB("GDB"), 
		STOCK("BOU"), 
		NEARBY("GEO"), 
		CONVERTER("CNV"), 
		SIMULATOR("SIM"), 
		SECURITY_PASS("PAS"), 
		CONTACT("MCO"), 
		LEVIES("PRL"), 
		P2P("P2P"), 
		PAYMENTS("PAY"), 
		SETTINGS("REG"),
		TIMELINE("TIM");

		SectionFiltersEnum(String filter) {
			mFilter = filter;
		}

		/**
		 * 
		 * @param filterCode
		 *            string returned by section filter service defining the
		 *            section impacted by the filter
		 * @return the matching section, or null if none matches
		 */
		public static SectionFiltersEnum getEnumByCode(String filterCode) {
			SectionFiltersEnum sectionFiltersEnumReturn = null;
			for (SectionFiltersEnum sectionFiltersEnum : SectionFiltersEnum.values()) {
				if (sectionFiltersEnum.getFilter().equals(filterCode)) {
					sectionFiltersEnumReturn = sectionFiltersEnum;
					break;
				}
			}
			return sectionFiltersEnumReturn;
		}

		public String getFilter() {
			return mFilter;
		}

		private String mFilter;
	}

}
