package mobi.ixrito.mobile.lappli.persistence._components;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import logging.AppLogger;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import mobi.ixrito.mobile.lappli.persistence.db.converter.DBConverterRateEntity;
import mobi.ixrito.mobile.lappli.persistence.db.gdb.DBBufferEntity;
import mobi.ixrito.mobile.lappli.persistence.db.shortcuts.DBShortcutEntity;

import app.AppContextProvider;

/**
 * ORMLite helper for the app database file, shared as a single instance.
 */
public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static DatabaseHelper									instance;

	private static Dao<DBConverterRateEntity, Integer>				rateDao;

    private static Dao<DBBufferEntity, Integer> bufferDao;

	private DatabaseHelper(Context context) {
		// The file goes in the application's files directory, not the one from the passed context.
		// Version 3 is the value that triggers onUpgrade for an older file.
		super(context, AppContextProvider.getContext().getFilesDir().getAbsolutePath() + "/sg_database.db", null, 3);
		AppLogger.log("database path : " + AppContextProvider.getContext().getFilesDir().getAbsolutePath() + "/sg_database.db");
	}

	public static DatabaseHelper getInstance() {
		// Created on the first call and reused on every later call.
		if (instance == null) {
			instance = new DatabaseHelper(AppContextProvider.getContext());
		}
		return instance;
	}

	public void createTables() {
		try {
			TableUtils.createTable(connectionSource, DBShortcutEntity.class);
			TableUtils.createTable(connectionSource, DBBufferEntity.class);
			TableUtils.createTable(connectionSource, DBConverterRateEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void dropTables() {
		try {
			// The true flag makes ORMLite ignore errors such as a table that does not exist.
			TableUtils.dropTable(connectionSource, DBShortcutEntity.class, true);
			TableUtils.dropTable(connectionSource, DBBufferEntity.class, true);
			TableUtils.dropTable(connectionSource, DBConverterRateEntity.class, true);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public Dao<DBBufferEntity, Integer> getBufferDao() {
		try {
			// The DAO is cached in a static field after the first lookup. On SQLException the
			// method returns null.
			if (bufferDao == null)
				bufferDao = this.getDao(DBBufferEntity.class);
			return bufferDao;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Dao<DBConverterRateEntity, Integer> getRateDao() {
		try {
			if (rateDao == null)
				rateDao = this.getDao(DBConverterRateEntity.class);
			return rateDao;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		AppLogger.log("onCreate database");
		// Dropping before creating makes sure any leftover tables are cleared.
		dropTables();
		createTables();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		AppLogger.log("onUpgrade database");
		// Any version change drops all stored rows and recreates the three tables. No data is
		// carried over.
		dropTables();
		createTables();
	}
}
