package mobi.ixrito.mobile.lappli.models.authent;

/**
 * List of customised application profiles
 */
public enum SGProfilesEnum {
	PRIVATE_BANK_PROFILE_KEY1("HI401"),
	PRIVATE_BANK_PROFILE_KEY2("HI402");

	private String mProfileName;


	SGProfilesEnum(String mProfileName) {
		this.mProfileName = mProfileName;
	}

	/**
	 * Method that returns the name associated to a profile key
	 * @return authentication profile key
	 */

	public String getProfileName() {
		return mProfileName;
	}

	/**
	 * Returns the {@link SGProfilesEnum} corresponding to its string representation
	 * @param stateString string representation
	 * @return the {@link SGProfilesEnum} corresponding to its string representation
	 */
	public static SGProfilesEnum fromString(String stateString) {

		// Matching is case-insensitive on the profile name, not the constant name. A null or
		// unmatched input returns null.
		if (stateString != null) {
			for (SGProfilesEnum sgpe : SGProfilesEnum.values()) {
				if (stateString.equalsIgnoreCase(sgpe.getProfileName())) {
					return sgpe;
				}
			}
		}
		return null;
	}

}
