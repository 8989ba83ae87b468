/*
 * Opens the app's SQLite database through ORMLite as one shared helper, defines its seven tables
 * and hands out DAOs for them. getInstance builds the helper on first use. onCreate and onUpgrade
 * both clear and rebuild the schema through dropDataBase and createDataBase. The buffer and rate
 * DAOs are cached in static fields and the others come from ORMLite's lookup; every DAO getter
 * returns null when ORMLite fails.
 */
package mobi.ixrito.mobile.lappli.persistence._components;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import mobi.ixrito.mobile.lappli.persistence.db.converter.DBConverterRateEntity;
import mobi.ixrito.mobile.lappli.persistence.db.gdb.DBBufferEntity;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBAttachmentEntity;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBMailEntity;
import mobi.ixrito.mobile.lappli.persistence.db.sectionFilters.DBSectionFilterEntity;
import mobi.ixrito.mobile.lappli.persistence.db.sectionFilters.DBSectionFilterServiceInfoEntity;
import mobi.ixrito.mobile.lappli.persistence.db.shortcuts.DBShortcutEntity;

import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Built on the first getInstance call and reused afterwards.
	 */
	private static DatabaseHelper									instance;

	private static Dao<DBConverterRateEntity, Integer>				rateDao;

    private static Dao<DBBufferEntity, Integer> bufferDao;

	private DatabaseHelper(Context context) {
		// The file sits in the app's files directory as sg_database.db with schema version 3.
		// SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is
		// lower.
		super(context, SGContext.getContext().getFilesDir().getAbsolutePath() + "/sg_database.db", null, 3);
		LogHelper.logInfo("database path : " + SGContext.getContext().getFilesDir().getAbsolutePath() + "/sg_database.db");
	}

	public static DatabaseHelper getInstance() {
		if (instance == null) {
			// The helper takes its context from SGContext, not from the caller.
			instance = new DatabaseHelper(SGContext.getContext());
		}
		return instance;
	}

	public void createDataBase() {
		// An SQLException stops the sequence, so tables after the failing one are not created, and
		// the error is only printed.
		try {
			TableUtils.createTable(connectionSource, DBShortcutEntity.class);
			TableUtils.createTable(connectionSource, DBBufferEntity.class);
			TableUtils.createTable(connectionSource, DBConverterRateEntity.class);
			TableUtils.createTable(connectionSource, DBMailEntity.class);
			TableUtils.createTable(connectionSource, DBAttachmentEntity.class);
			TableUtils.createTable(connectionSource, DBSectionFilterEntity.class);
			TableUtils.createTable(connectionSource, DBSectionFilterServiceInfoEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void dropDataBase() {
		try {
			// The true flag makes ORMLite ignore errors, so dropping tables that do not exist yet,
			// as on a new file, does not throw.
			TableUtils.dropTable(connectionSource, DBShortcutEntity.class, true);
			TableUtils.dropTable(connectionSource, DBBufferEntity.class, true);
			TableUtils.dropTable(connectionSource, DBConverterRateEntity.class, true);
			TableUtils.dropTable(connectionSource, DBMailEntity.class, true);
			TableUtils.dropTable(connectionSource, DBAttachmentEntity.class, true);
			TableUtils.dropTable(connectionSource, DBSectionFilterEntity.class, true);
			TableUtils.dropTable(connectionSource, DBSectionFilterServiceInfoEntity.class, true);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public Dao<DBBufferEntity, Integer> getBufferDao() {
		try {
			// Fetched once and kept in a static field. A failed lookup leaves the field null, so
			// the next call tries again.
			if (bufferDao == null)
				bufferDao = this.getDao(DBBufferEntity.class);
			return bufferDao;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Dao<DBConverterRateEntity, Integer> getCurrencyDao() {
		try {
			// Cached the same way as the buffer DAO.
			if (rateDao == null)
				rateDao = this.getDao(DBConverterRateEntity.class);
			return rateDao;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Dao<DBShortcutEntity, Integer> getShortcutDao() {
		return lookUpDao(DBShortcutEntity.class);
	}

	public Dao<DBMailEntity, Integer> getMailDao() {
		return lookUpDao(DBMailEntity.class);
	}

	public Dao<DBAttachmentEntity, Integer> getAttachmentDao() {
		return lookUpDao(DBAttachmentEntity.class);
	}

	public Dao<DBSectionFilterEntity, Integer> getSectionFilterDao() {
		return lookUpDao(DBSectionFilterEntity.class);
	}

	public Dao<DBSectionFilterServiceInfoEntity, Integer> getSectionFilterServiceInfoDao() {
		return lookUpDao(DBSectionFilterServiceInfoEntity.class);
	}

	/**
	 * ORMLite's DaoManager keeps each DAO once made. On SQLException the method returns null, like
	 * the getters above.
	 */
	private <T> Dao<T, Integer> lookUpDao(Class<T> entityClass) {
		try {
			return getDao(entityClass);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		LogHelper.logInfo("onCreate database");
		// Dropping first lets createDataBase run without finding existing tables.
		dropDataBase();
		createDataBase();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		LogHelper.logInfo("onUpgrade database");
		// Any version change drops all stored rows and recreates the tables. No data is
		// carried over.
		dropDataBase();
		createDataBase();
	}
}
