package mobi.ixrito.mobile.lappli.persistence.db.shortcuts;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;
import mobi.ixrito.mobile.lappli.persistence._components.DatabaseHelper;

/**
 * Shortcuts database helper
 */
public abstract class DBShortcutsHelper {

	/**
	 * A private constructor on an abstract class means the class is never instantiated and is used
	 * only through its static methods.
	 */
	private DBShortcutsHelper() {
		super();
	}

	/**
	 * Return all the stored shortcuts
	 *
	 * @return a list of dbShortcuts
	 */
	public static List<DBShortcutEntity> getAllShortcuts() {

		// On a database error the empty list is returned, so callers never get null.
		List<DBShortcutEntity> dbShortcuts = new ArrayList<>();

		try {
			dbShortcuts =  DatabaseHelper.getInstance().getShortcutDao()
					.queryForAll();
		}
		catch(SQLException exception)
		{
			exception.printStackTrace();
		}

		return dbShortcuts;
	}

	/**
	 * Delete a shortcut from it's id
	 * @param pDBShortcutId		DB shortcut id
	 */
	public static void deleteShortcutById(int pDBShortcutId){
		try {

			// Unknown ids are ignored, and database errors are only printed.
			final DBShortcutEntity dbEntityShortcut = DatabaseHelper.getInstance().getShortcutDao().queryForId(pDBShortcutId);

			if(dbEntityShortcut != null)
				DatabaseHelper.getInstance().getShortcutDao().deleteById(pDBShortcutId);

		} catch (SQLException pException) {
			pException.printStackTrace();
		}
	}

	/**
	 * Save a shortcut in database from the current entry
	 * 
	 * @param pShortcut	Shortcut entry to save
	 * @return The id of the saved entry, -1 on error
	 */
	public static int saveShortcut(ShortcutEntry pShortcut) {
		DBShortcutEntity dbShortcut = new DBShortcutEntity(pShortcut);

		try {
			// An id below 1 has not been assigned by the database yet, so the entry is inserted.
			// The stored entity that comes back carries the new id. Otherwise the existing row is
			// updated.
			if(dbShortcut.getId() < 1)
				dbShortcut = DatabaseHelper.getInstance().getShortcutDao().createIfNotExists(dbShortcut);
			else
				DatabaseHelper.getInstance().getShortcutDao().update(dbShortcut);

			return dbShortcut.getId();
		} catch (SQLException e) {
			e.printStackTrace();
		}


		// -1 is never a valid row id, since stored ids start at 1.
		return -1;
	}
}
