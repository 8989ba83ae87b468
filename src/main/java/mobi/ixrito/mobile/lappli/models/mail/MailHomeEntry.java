package mobi.ixrito.mobile.lappli.models.mail;

/**
 * One entry of the mail home screen: its title, its icon and the number shown on its badge.
 */
public class MailHomeEntry {

	private final String mTitle;

	private final int mIcon;

	private long mNotificationNumber;

	public MailHomeEntry(String title, int icon) {
		mTitle = title;
		mIcon = icon;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getIcon() {
		return mIcon;
	}

	public long getNotificationNumber() {
		return mNotificationNumber;
	}

	public void setNotificationNumber(long notificationNumber) {
		mNotificationNumber = notificationNumber;
	}
}
