package mobi.ixrito.mobile.lappli.helpers.persistence.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.persistence._components.DatabaseHelper;
import mobi.ixrito.mobile.lappli.persistence.db.sectionFilters.DBSectionFilterEntity;
import mobi.ixrito.mobile.lappli.persistence.db.sectionFilters.DBSectionFilterServiceInfoEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters.SectionFilterEntity;

/**
 * Static helpers for the section filter table and for the service info table, which is meant to
 * hold a single row.
 */
public abstract class DBSectionFiltersHelper {

    /**
     * @return the list of all the dbSectionFilters.
     */
    public static List<DBSectionFilterEntity> getAllSectionFilters() {
        List<DBSectionFilterEntity> dbSectionFilter = new ArrayList<>();
        try {
            dbSectionFilter = DatabaseHelper.getInstance().getSectionFilterDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // An empty list is returned when the query fails.
        return dbSectionFilter;
    }

    /**
     * @return a list of DBSectionFilters for the section send
     */
    public static List<DBSectionFilterEntity> getSectionFiltersForSection(SectionFiltersHelper.SectionFiltersEnum sectionFiltersCode) {
        List<DBSectionFilterEntity> dbSectionFilter = new ArrayList<>();
        try {
            dbSectionFilter = DatabaseHelper.getInstance().getSectionFilterDao().queryForEq("section", sectionFiltersCode);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dbSectionFilter;
    }

    /**
     * Update to false the field alreadyShown for all Section filter informative
     */
    public static void setAllInformativeSectionFilterToNotShown() {
        UpdateBuilder<DBSectionFilterEntity, Integer> updateBuilder = null;
        try {
            updateBuilder = DatabaseHelper.getInstance().getSectionFilterDao().updateBuilder();
            // Only informative filters are reset. Filters of any other type keep their
            // alreadyShown value.
            updateBuilder.where().eq("type", SectionFiltersHelper.SectionFilterTypeEnum.INFORMATIVE_FILTER);
            updateBuilder.updateColumnValue("alreadyShown", false);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update a DBSectionFilter in database
     */
    public static void updateSectionFilterInDB(DBSectionFilterEntity dbSectionFilterEntity) {
        try {
            DatabaseHelper.getInstance().getSectionFilterDao().update(dbSectionFilterEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * * Insert sections filters in local database
     */
    public static void storeSectionFilterListInDB(List<SectionFilterEntity> sectionFilterEntityList) {
        // A null or empty list changes nothing. Stored filters that are absent from the list are
        // left in place.
        if (sectionFilterEntityList != null && !sectionFilterEntityList.isEmpty()) {
            for (SectionFilterEntity sectionFilterEntity : sectionFilterEntityList) {
                DBSectionFilterEntity dbSectionFilterEntity = new DBSectionFilterEntity(sectionFilterEntity);
                try {
                    //Permet de savoir si le SectionFilter est deja enregistré dans la base de donnée
                    if (DatabaseHelper.getInstance().getSectionFilterDao().queryForId(dbSectionFilterEntity.getId()) != null) {
                        //Permet de conserver l'information déja affiché quand on fait la mise à jour
                        dbSectionFilterEntity.setAlreadyShown(DatabaseHelper.getInstance().getSectionFilterDao().queryForId(dbSectionFilterEntity.getId()).wasAlreadyShown());
                    } else {
                        dbSectionFilterEntity.setAlreadyShown(false);
                    }


                    // Rows are matched by id, so an existing filter is overwritten by the server
                    // copy, except for the alreadyShown flag carried over above. New filters start
                    // as not shown.
                    Dao.CreateOrUpdateStatus status = DatabaseHelper.getInstance().getSectionFilterDao().createOrUpdate(dbSectionFilterEntity);
                    LogHelper.logInfo("Section filter : " + (status.isCreated() ? "created" : "updated") + " in DB");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Delete all section filter in database
     */
    public static void deleteAllSectionFiltersFromDB() {

        try {
            DatabaseHelper.getInstance().getSectionFilterDao().delete(DatabaseHelper.getInstance().getSectionFilterDao().queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete old section filter in database
     */
    public static void deleteOldSectionFiltersFromDB() {

        try {
            // Only rows whose endDate is before now are deleted. A row with a null endDate never
            // matches the comparison and is kept.
            List<DBSectionFilterEntity> oldSectionFilters = DatabaseHelper.getInstance().getSectionFilterDao().queryBuilder().where().lt("endDate", Calendar.getInstance().getTime()).query();
            int i = DatabaseHelper.getInstance().getSectionFilterDao().delete(oldSectionFilters);
            LogHelper.logInfo("Delete " + i + " row for Section filters");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Save DBSectionFilterServiceInfoEntity in database with newLastCallDate date
     */
    public static void saveSectionFilterServiceInfoInDB(Date newLastCallDate, int newAppVersion, String newOsVersion) {

        try {
            // Zero rows leads to a create. More than one row is first reduced to a single row,
            // which is then updated.
            List<DBSectionFilterServiceInfoEntity> list = DatabaseHelper.getInstance().getSectionFilterServiceInfoDao().queryForAll();
            if (list == null || list.isEmpty()) {
                //Il n'y a pas encore de ligne dans la table, on la créé
                DatabaseHelper.getInstance().getSectionFilterServiceInfoDao().create(new DBSectionFilterServiceInfoEntity(newLastCallDate, newAppVersion, newOsVersion));
            } else {
                DBSectionFilterServiceInfoEntity dbSectionFilterServiceInfoEntity;
                if (list.size() > 1) {
                    //Dans le cas ou il y aurait plusieurs ligne, on nettoie
                    dbSectionFilterServiceInfoEntity = cleanSectionFilterServiceInfoTable();
                } else {
                    dbSectionFilterServiceInfoEntity = list.get(0);
                }
                //Il y a dejà une ligne dans la table, on met à jour la lastcalldate
                dbSectionFilterServiceInfoEntity.setLastCallDate(newLastCallDate);
                dbSectionFilterServiceInfoEntity.setLastCallAppVersion(newAppVersion);
                dbSectionFilterServiceInfoEntity.setLastCallOsVersion(newOsVersion);
                DatabaseHelper.getInstance().getSectionFilterServiceInfoDao().update(dbSectionFilterServiceInfoEntity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Get the info entity of the service GetSectionFilters saved in database
     *
     * @return the entity, or null if there is none
     */
    public static DBSectionFilterServiceInfoEntity getDBSectionFilterServiceInfoEntity() {

        try {
            List<DBSectionFilterServiceInfoEntity> list = DatabaseHelper.getInstance().getSectionFilterServiceInfoDao().queryForAll();
            if (list == null || list.isEmpty()) {
                //Il n'y a pas encore de ligne dans la table, on retourne null
                return null;

            } else {
                // The table is cleaned on read, so later calls see a single row.
                if (list.size() > 1) {
                    //Dans le cas ou il y aurait plusieurs ligne, on nettoie
                    return cleanSectionFilterServiceInfoTable();
                } else {
                    return list.get(0);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null is also returned when the query fails.
        return null;
    }

    /**
     * Do a cleaning into the table List<DBSectionFilterServiceInfoEntity>, it keeps the element with the earliest last call date
     *
     * @return DBSectionFilterServiceInfoEntity
     */
    private static DBSectionFilterServiceInfoEntity cleanSectionFilterServiceInfoTable() {

        try {
            List<DBSectionFilterServiceInfoEntity> list = DatabaseHelper.getInstance().getSectionFilterServiceInfoDao().queryForAll();
            if (list == null || list.isEmpty()) {
                //Il n'y a pas encore de ligne dans la table, on retourne null
                return null;
            } else {
                if (list.size() > 1) {
                    //Le cas ou il y a plusieurs ligne dans la table on la nettoie
                    Collections.sort(list, new Comparator<DBSectionFilterServiceInfoEntity>() {
                        @Override
                        public int compare(DBSectionFilterServiceInfoEntity sectionFilterServiceInfoEntity, DBSectionFilterServiceInfoEntity sectionFilterServiceInfoEntity2) {
                            return sectionFilterServiceInfoEntity.getLastCallDate().compareTo(sectionFilterServiceInfoEntity2.getLastCallDate());
                        }
                    });
                    // Starting at 1 keeps the first, earliest row and deletes all the others.
                    for (int i = 1; i < list.size(); i++) {
                        DBSectionFilterServiceInfoEntity dbSectionFilterServiceInfoEntity = list.get(i);
                        deleteSectionFilterServiceInfoEntityFromDB(dbSectionFilterServiceInfoEntity.getId());
                    }
                }
                //On retourne le premier elt de la liste (liste triée dans l'ordre croissant)
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Delete SectionFilterServiceInfoEntity in database
     */
    private static void deleteSectionFilterServiceInfoEntityFromDB(int id) {

        try {
            DatabaseHelper.getInstance().getSectionFilterServiceInfoDao().deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
