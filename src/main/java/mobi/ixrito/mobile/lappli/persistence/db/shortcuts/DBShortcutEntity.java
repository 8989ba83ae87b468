package mobi.ixrito.mobile.lappli.persistence.db.shortcuts;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No accessors are declared. ORMLite reads and fills these private fields by reflection, using the
 * field names as columns.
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
}
