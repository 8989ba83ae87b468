package mobi.ixrito.mobile.lappli.gui.fragments.firstAccess;

/**
 * Callbacks interface that all activities using this fragment must implement.
 */
public interface FirstAccessGenericFragmentCallbacks {
	/**
	 * Called when user has ask for call bank agency.
	 */
	void onCallRequest(String numberToCall);
}
