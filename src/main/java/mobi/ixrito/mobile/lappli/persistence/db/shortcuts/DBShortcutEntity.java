package mobi.ixrito.mobile.lappli.persistence.db.shortcuts;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;

/**
 * ORMLite reads and fills these private fields by reflection, using the field names as columns.
 */
@DatabaseTable(tableName = "Shortcuts")
public class DBShortcutEntity implements Serializable {

	@DatabaseField(generatedId = true)
	private int mId;

	@DatabaseField
	private String mType;

	@DatabaseField
	private int mScreen;

	@DatabaseField
	private int mCellX;

	@DatabaseField
	private int mCellY;

	/**
	 * No-argument constructor used by ORMLite when loading rows.
	 */
	public DBShortcutEntity() {
	}

	/**
	 * The row of a shortcut: its id, type name and position.
	 */
	public DBShortcutEntity(ShortcutEntry shortcut) {
		mId = shortcut.getId();
		mType = shortcut.getShortcutType().name();
		mScreen = shortcut.getScreen();
		mCellX = shortcut.getCellX();
		mCellY = shortcut.getCellY();
	}

	public int getId() {
		return mId;
	}

	public String getType() {
		return mType;
	}

	public int getScreen() {
		return mScreen;
	}

	public int getCellX() {
		return mCellX;
	}

	public int getCellY() {
		return mCellY;
	}
}
