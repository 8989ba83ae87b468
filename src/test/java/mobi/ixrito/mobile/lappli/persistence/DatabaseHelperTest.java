/*
 * Checks the app database through its helpers. Shortcuts are saved, read back and deleted. Section
 * filters are parsed from the service's JSON and sorted by section and type. The filter service
 * info table keeps a single row, and a retrieval after a version change clears the stored filters.
 * Before each test SGContext gets the test application. After each test the helper is closed, its
 * static instance field is set back to null by reflection, and the sticky section filter events
 * are removed.
 */
package mobi.ixrito.mobile.lappli.persistence;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBSectionFiltersHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.sectionFilter.EventBusSectionFilter;
import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;
import mobi.ixrito.mobile.lappli.persistence._components.DatabaseHelper;
import mobi.ixrito.mobile.lappli.persistence.db.sectionFilters.DBSectionFilterEntity;
import mobi.ixrito.mobile.lappli.persistence.db.sectionFilters.DBSectionFilterServiceInfoEntity;
import mobi.ixrito.mobile.lappli.persistence.db.shortcuts.DBShortcutEntity;
import mobi.ixrito.mobile.lappli.persistence.db.shortcuts.DBShortcutsHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters.SectionFilterEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app database (sg_database.db): what the helpers save through DatabaseHelper comes back
 * from its DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Before
    public void openDatabase() {
        SGContext.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() throws Exception {
        // Closed before its static reference is dropped, so no open database is left behind by the
        // test.
        DatabaseHelper.getInstance().close();
        // one helper per process in the app; each test has its own application and files
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // checkSectionFilterForSection posts the blocking filter as a sticky event; removing all
        // of them keeps that event out of the next test.
        EventBusSectionFilter.getInstance().removeAllStickyEvents();
    }

    @Test
    public void shortcutSavedAndReadBack() {
        ShortcutEntry shortcut = new ShortcutEntry();
        shortcut.setShortcutType(ShortcutEntry.ShortcutsEnum.ACCOUNTS);
        // The read-back gives cellX 1 and cellY 2, the last two arguments of this call.
        shortcut.updateCell(0, 1, 2);

        // The returned id is the one the stored row carries, and the one used to delete it.
        int id = DBShortcutsHelper.saveShortcut(shortcut);

        List<DBShortcutEntity> stored = DBShortcutsHelper.getAllShortcuts();
        assertEquals(1, stored.size());
        ShortcutEntry readBack = new ShortcutEntry(stored.get(0));
        assertEquals(id, readBack.getId());
        assertEquals(ShortcutEntry.ShortcutsEnum.ACCOUNTS, readBack.getShortcutType());
        assertEquals(1, readBack.getCellX());
        assertEquals(2, readBack.getCellY());

        DBShortcutsHelper.deleteShortcutById(id);
        assertTrue(DBShortcutsHelper.getAllShortcuts().isEmpty());
    }

    @Test
    public void sectionFiltersFromTheServiceDecideTheSection() throws Exception {
        // Both filters run from an hour before now to an hour after (3600000 ms each way), so both
        // are in force when the sections are checked.
        long now = System.currentTimeMillis();
        SectionFilterEntity[] filters = new ObjectMapper().readValue("["
                + "{\"id\":7,\"message\":\"Maintenance\",\"rubrique\":\"CPT\",\"type\":\"MSG_BLOQUANT\",\"dateDeb\":" + (now - 3600000) + ",\"dateFin\":" + (now + 3600000) + "},"
                + "{\"id\":8,\"message\":\"Nouveau\",\"rubrique\":\"VIR\",\"type\":\"MSG_INFORMATIF\",\"dateDeb\":" + (now - 3600000) + ",\"dateFin\":" + (now + 3600000) + "}]",
                SectionFilterEntity[].class);
        // The list goes in whole; the same list is stored again later to check what a second store
        // keeps.
        DBSectionFiltersHelper.storeSectionFilterListInDB(Arrays.asList(filters));

        // The rubrique CPT went to ACCOUNTS and MSG_BLOQUANT became BLOCKING_FILTER. The other
        // filter, VIR, is therefore the only one read for TRANSFERS further down.
        List<DBSectionFilterEntity> accounts = DBSectionFiltersHelper.getSectionFiltersForSection(SectionFiltersHelper.SectionFiltersEnum.ACCOUNTS);
        assertEquals(1, accounts.size());
        assertEquals(SectionFiltersHelper.SectionFilterTypeEnum.BLOCKING_FILTER, accounts.get(0).getType());

        // a blocking filter closes the section and is posted for the screen that shows it
        assertFalse(SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.ACCOUNTS, false));
        // The sticky event carries the stored blocking filter, the one with id 7.
        assertEquals(7, EventBusSectionFilter.getInstance().getStickyEvent(DBSectionFilterEntity.class).getId());

        // an informative filter once shown stays shown when the service sends it again
        DBSectionFilterEntity transfers = DBSectionFiltersHelper.getSectionFiltersForSection(SectionFiltersHelper.SectionFiltersEnum.TRANSFERS).get(0);
        assertTrue(SectionFiltersHelper.checkSectionFilterForSection(SectionFiltersHelper.SectionFiltersEnum.TRANSFERS, true));
        // The flag is written back through updateSectionFilterInDB before the second store, so the
        // store meets a row already marked as shown.
        transfers.setAlreadyShown(true);
        DBSectionFiltersHelper.updateSectionFilterInDB(transfers);
        // Same ids, 7 and 8, as the first store, so the rows are met again rather than added.
        DBSectionFiltersHelper.storeSectionFilterListInDB(Arrays.asList(filters));
        assertTrue(DBSectionFiltersHelper.getSectionFiltersForSection(SectionFiltersHelper.SectionFiltersEnum.TRANSFERS).get(0).wasAlreadyShown());
    }

    @Test
    public void anUpgradeLongAfterTheLastCallDeletesTheStoredFilters() throws Exception {
        long now = System.currentTimeMillis();
        SectionFilterEntity[] filters = new ObjectMapper().readValue("[{\"id\":7,\"message\":\"Maintenance\",\"rubrique\":\"CPT\",\"type\":\"MSG_BLOQUANT\",\"dateDeb\":"
                + (now - 3600000) + ",\"dateFin\":" + (now + 3600000) + "}]", SectionFilterEntity[].class);
        DBSectionFiltersHelper.storeSectionFilterListInDB(Arrays.asList(filters));
        // Records the last call as an hour ago, under a version code one below the running app's
        // and under the current OS version. The retrieval that follows is expected to delete the
        // filter stored just before.
        DBSectionFiltersHelper.saveSectionFilterServiceInfoInDB(new Date(now - 3600000), TerminalHelper.getAppVersionCode() - 1, TerminalHelper.getOSVersion());

        SectionFiltersHelper.retrieveSectionFiltersFromGtwIfNeeded();

        // The table is empty afterwards; nothing from the service is checked here.
        assertTrue(DBSectionFiltersHelper.getAllSectionFilters().isEmpty());
    }

    @Test
    public void serviceInfoKeepsOneRow() throws Exception {
        // Two rows created straight through the DAO, so the table holds more than one row before
        // the helper saves.
        DatabaseHelper.getInstance().getSectionFilterServiceInfoDao().create(new DBSectionFilterServiceInfoEntity(new Date(1000), 1, "9"));
        DatabaseHelper.getInstance().getSectionFilterServiceInfoDao().create(new DBSectionFilterServiceInfoEntity(new Date(2000), 2, "10"));

        Date lastCall = new Date();
        // The helper leaves exactly one row with its arguments: the rows dated 1000 and 2000 ms
        // are gone and no second row is added.
        DBSectionFiltersHelper.saveSectionFilterServiceInfoInDB(lastCall, 3, "15");

        List<DBSectionFilterServiceInfoEntity> rows = DatabaseHelper.getInstance().getSectionFilterServiceInfoDao().queryForAll();
        assertEquals(1, rows.size());
        assertEquals(lastCall, rows.get(0).getLastCallDate());
        assertEquals(3, rows.get(0).getLastCallAppVersion());
        assertEquals("15", rows.get(0).getLastCallOsVersion());
    }
}
