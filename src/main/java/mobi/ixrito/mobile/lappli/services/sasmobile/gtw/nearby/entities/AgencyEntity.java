/*
 * Holds one point of interest from a nearby-places JSON response, either an agency or an ATM, and
 * turns its raw strings into display text and an open-now answer. Jackson fills the fields by JSON
 * key, and the Parcelable methods carry them between Android components in one fixed order. The
 * formatting methods read the app context for localized labels. isOpen takes the current day's
 * hours string in the Europe/Paris zone and tests each time range against the present moment.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;

public class AgencyEntity implements Parcelable {

	/**
	 * Jackson fills each field from the JSON key named in its annotation; every value, x and y
	 * included, is kept as a string and stays null when its key is absent.
	 */
	@JsonProperty("address")
	private String mAddress;
	@JsonProperty("city")
	private String mCity;
	@JsonProperty("idPOI")
	private String mIdPOI;
	@JsonProperty("mail")
	private String mMail;
	@JsonProperty("name")
	private String mName;
	@JsonProperty("numFax")
	private String mNumFax;
	@JsonProperty("numTel")
	private String mNumTel;
	@JsonProperty("openHoursFriday")
	private String mOpenHoursFriday;
	@JsonProperty("openHoursMonday")
	private String mOpenHoursMonday;
	@JsonProperty("openHoursSaturday")
	private String mOpenHoursSaturday;
	@JsonProperty("openHoursTuesday")
	private String mOpenHoursTuesday;
	@JsonProperty("openHoursThursday")
	private String mOpenHoursThursday;
	@JsonProperty("openHoursWednesday")
	private String mOpenHoursWednesday;
	@JsonProperty("typePOI")
	private String mTypePOI;
	@JsonProperty("web")
	private String mWeb;
	@JsonProperty("zipCode")
	private String mZipCode;
	@JsonProperty("x")
	private String mX;
	@JsonProperty("y")
	private String mY;

	/**
	 * Known typePOI values: AGENCE and AGENCE_DAB get the agency label in getFullName, the two
	 * DAB_ types are always open in isOpen, and hasDAB is false only for AGENCE.
	 */
	public static final String POI_TYPE_AGENCY = "AGENCE";
	public static final String POI_TYPE_AGENCY_ATM = "AGENCE_DAB";
	public static final String POI_TYPE_ATM_CDN = "DAB_CDN";
	public static final String POI_TYPE_ATM_SG = "DAB_SG";

	/**
	 * Empty constructor
	 */
	public AgencyEntity() {
	}

	/**
	 * Constructor from parcel
	 */
	private AgencyEntity(Parcel in) {
		// Reads the eighteen strings in exactly the order writeToParcel writes them; changing the
		// order in one method but not the other shifts every later value.
		mAddress = in.readString();
		mCity = in.readString();
		mIdPOI = in.readString();
		mMail = in.readString();
		mName = in.readString();
		mNumFax = in.readString();
		mNumTel = in.readString();
		mOpenHoursFriday = in.readString();
		mOpenHoursMonday = in.readString();
		mOpenHoursSaturday = in.readString();
		mOpenHoursTuesday = in.readString();
		mOpenHoursThursday = in.readString();
		mOpenHoursWednesday = in.readString();
		mTypePOI = in.readString();
		mWeb = in.readString();
		mZipCode = in.readString();
		mX = in.readString();
		mY = in.readString();
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		mCity = city;
	}

	public String getIdPOI() {
		return mIdPOI;
	}

	public void setIdPOI(String idPOI) {
		mIdPOI = idPOI;
	}

	public String getMail() {
		return mMail;
	}

	public void setMail(String mail) {
		mMail = mail;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getNumFax() {
		return mNumFax;
	}

	public void setNumFax(String numFax) {
		mNumFax = numFax;
	}

	public String getNumTel() {
		return mNumTel;
	}

	public void setNumTel(String numTel) {
		mNumTel = numTel;
	}

	public String getOpenHoursFriday() {
		return mOpenHoursFriday;
	}

	public void setOpenHoursFriday(String openHoursFriday) {
		mOpenHoursFriday = openHoursFriday;
	}

	public String getOpenHoursMonday() {
		return mOpenHoursMonday;
	}

	public void setOpenHoursMonday(String openHoursMonday) {
		mOpenHoursMonday = openHoursMonday;
	}

	public String getOpenHoursSaturday() {
		return mOpenHoursSaturday;
	}

	public void setOpenHoursSaturday(String openHoursSaturday) {
		mOpenHoursSaturday = openHoursSaturday;
	}

	public String getOpenHoursTuesday() {
		return mOpenHoursTuesday;
	}

	public void setOpenHoursTuesday(String openHoursTuesday) {
		mOpenHoursTuesday = openHoursTuesday;
	}

	public String getOpenHoursThursday() {
		return mOpenHoursThursday;
	}

	public void setOpenHoursThursday(String openHoursThursday) {
		mOpenHoursThursday = openHoursThursday;
	}

	public String getOpenHoursWednesday() {
		return mOpenHoursWednesday;
	}

	public void setOpenHoursWednesday(String openHoursWednesday) {
		mOpenHoursWednesday = openHoursWednesday;
	}

	public String getTypePOI() {
		return mTypePOI;
	}

	public void setTypePOI(String typePOI) {
		mTypePOI = typePOI;
	}

	public String getWeb() {
		return mWeb;
	}

	public void setWeb(String web) {
		mWeb = web;
	}

	public String getZipCode() {
		return mZipCode;
	}

	public void setZipCode(String zipCode) {
		mZipCode = zipCode;
	}

	public String getX() {
		return mX;
	}

	public void setX(String x) {
		mX = x;
	}

	public String getY() {
		return mY;
	}

	public void setY(String y) {
		mY = y;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Splits on single spaces, upper-cases each word's first character and lower-cases the rest,
	 * then rejoins the words with single spaces, so "RUE DE LA PAIX" becomes "Rue De La Paix".
	 */
	private String capitalizedString(String str) {
		String finalString = "";
		String[] splittedStrings = str.split(" ");
		for (int i = 0; i < splittedStrings.length; i++) {
			String firstLetter = Character.toUpperCase(splittedStrings[i].charAt(0)) + "";
			String restLetters = splittedStrings[i].substring(1, splittedStrings[i].length());
			finalString += (i == 0 ? "" : " ") + firstLetter + restLetters.toLowerCase();
		}
		return finalString;
	}

	public String getFullName() {
		String name = "";
		// Agencies with or without an ATM get the agency label; any other type, an unknown one
		// included, gets the ATM label.
		if (mTypePOI.equals(POI_TYPE_AGENCY) || mTypePOI.equals(POI_TYPE_AGENCY_ATM)) {
			name = SGContext.getContext().getString(R.string.nearby_agencies_fragment_agency);
		} else {
			name = SGContext.getContext().getString(R.string.nearby_agencies_fragment_atm);
		}
		name += " " + capitalizedString(mName);
		return name;
	}

	public String getFullAddress() {
		// Produces two lines, e.g. address "12 RUE X", zip "75001" and city "PARIS" give "12 Rue
		// X\n75001 Paris"; the zip code is used as given.
		return capitalizedString(mAddress) + "\n" + mZipCode + " " + capitalizedString(mCity);
	}

	public String getFullPhone() {
		// An empty number yields an empty string rather than a bare label; otherwise the result is
		// the localized label, " : " and the number.
		if (mNumTel.length() > 0) {
			return SGContext.getContext().getString(R.string.nearby_agencies_fragment_phone) + " : " + mNumTel;
		} else {
			return "";
		}
	}

	public String getFullFax() {
		// Same rule as getFullPhone, using the fax label and number.
		if (mNumFax.length() > 0) {
			return SGContext.getContext().getString(R.string.nearby_agencies_fragment_fax) + " : " + mNumFax;
		} else {
			return "";
		}

	}

	public boolean isOpen() {
		// ATM-only points skip the hours check and are always reported open.
		if (mTypePOI.equals(POI_TYPE_ATM_CDN) || mTypePOI.equals(POI_TYPE_ATM_SG)) {
			return true;
		}
		// Uses the current time in the Europe/Paris zone, whose day of week picks the hours string
		// to test; Sunday has no field and falls to the default, so it counts as closed.
		Calendar cal = Calendar.getInstance(Locale.FRANCE);
		cal.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
		cal.setTime(new Date());
		String openHours = "";
		int todayDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		switch (todayDayOfWeek) {
			case Calendar.MONDAY:
				openHours = mOpenHoursMonday;
				break;
			case Calendar.TUESDAY:
				openHours = mOpenHoursTuesday;
				break;
			case Calendar.WEDNESDAY:
				openHours = mOpenHoursWednesday;
				break;
			case Calendar.THURSDAY:
				openHours = mOpenHoursThursday;
				break;
			case Calendar.FRIDAY:
				openHours = mOpenHoursFriday;
				break;
			case Calendar.SATURDAY:
				openHours = mOpenHoursSaturday;
				break;
			default:
				return false;
		}

		// The day string holds ranges separated by "-", each range a start and an end joined by
		// "à", each time written as hour "H" minute. For "9H00 à 12H00-14H00 à 18H00" the first
		// range splits into "9H00 " and " 12H00", loses its spaces and gives 9:00 to 12:00. Ranges
		// that do not split into exactly two parts are skipped.
		String[] openArray = openHours.split("-");

		for (String timeRange : openArray) {
			String[] hours = timeRange.split("\u00e0");
			if (hours.length == 2) {
				String[] beginStringArray = hours[0].replace(" ", "").split("H");
				String[] endStringArray = hours[1].replace(" ", "").split("H");

				// begin
				Calendar openAtThisDate = Calendar.getInstance(Locale.FRANCE);
				// Both bounds start from the current instant and override only hour, minute and
				// day of week, so they fall on today and keep the current seconds and
				// milliseconds.
				openAtThisDate.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
				openAtThisDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(beginStringArray[0]));
				openAtThisDate.set(Calendar.MINUTE, Integer.parseInt(beginStringArray[1]));
				openAtThisDate.set(Calendar.DAY_OF_WEEK, cal.get(Calendar.DAY_OF_WEEK));

				// end
				Calendar closeAtThisDate = Calendar.getInstance(Locale.FRANCE);
				closeAtThisDate.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
				closeAtThisDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endStringArray[0]));
				closeAtThisDate.set(Calendar.MINUTE, Integer.parseInt(endStringArray[1]));
				closeAtThisDate.set(Calendar.DAY_OF_WEEK, cal.get(Calendar.DAY_OF_WEEK));

				// Both comparisons are strict. With the example above, 10:30 and 15:00 match,
				// while 13:00 falls between the ranges and, like every unmatched time, reaches the
				// false below.
				if (cal.after(openAtThisDate) && cal.before(closeAtThisDate)) {

					return true;
				}
			}
		}

		return false;
	}

	public boolean hasDAB() {
		// True for every type except plain AGENCE, so an agency with an ATM, both ATM types and
		// any unrecognized value all count as having an ATM.
		return !mTypePOI.equals(POI_TYPE_AGENCY);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must stay identical to the read order in the Parcel constructor.
		dest.writeString(mAddress);
		dest.writeString(mCity);
		dest.writeString(mIdPOI);
		dest.writeString(mMail);
		dest.writeString(mName);
		dest.writeString(mNumFax);
		dest.writeString(mNumTel);
		dest.writeString(mOpenHoursFriday);
		dest.writeString(mOpenHoursMonday);
		dest.writeString(mOpenHoursSaturday);
		dest.writeString(mOpenHoursTuesday);
		dest.writeString(mOpenHoursThursday);
		dest.writeString(mOpenHoursWednesday);
		dest.writeString(mTypePOI);
		dest.writeString(mWeb);
		dest.writeString(mZipCode);
		dest.writeString(mX);
		dest.writeString(mY);
	}

	/**
	 * Lets Android rebuild instances from a Parcel through the private constructor and allocate
	 * typed arrays when lists are parcelled.
	 */
	public static final Parcelable.Creator<AgencyEntity> CREATOR = new Parcelable.Creator<AgencyEntity>() {
		@Override
		public AgencyEntity createFromParcel(Parcel in) {
			return new AgencyEntity(in);
		}

		@Override
		public AgencyEntity[] newArray(int size) {
			return new AgencyEntity[size];
		}
	};
}
