/*
 * Carries an Intentions value plus named string extras; the extras live in a HashMap, so adding
 * the same key twice keeps only the last value, and reading an absent key returns null.
 */
package mobi.ixrito.mobile.lappli.message.wear.intent.handset;

import java.util.HashMap;
import java.util.Map;

public class IntentionData {

	protected Intentions mIntention;
	
	protected Map<String, String> mExtraStrings = new HashMap<String, String>();

	public Intentions getIntention() {
		return mIntention;
	}

	public void setIntention(Intentions intention) {
		mIntention = intention;
	}

	public String getExtraStrings(String Key) {
		return mExtraStrings.get(Key);
	}

	public void addExtraStrings(String key, String value) {
		mExtraStrings.put(key, value);
	}

	public enum Intentions {
		OPEN_APP,
		OPEN_MAIN_ACCOUNT
	}
}
