package mobi.ixrito.mobile.lappli.models.account.charact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.List;

import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactCellEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities.SectionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An account's characteristics as the screen shows them: the section and cells of the answer,
 * laid out by the configuration of their types (res/raw/account_carac_config.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCharacteristicsTest {

    private volatile boolean mConfigured;

    private volatile List<AccountCharactCellEntry> mCells;

    @Test
    public void cellsShowTheirTitleAndTheirValueUnderTheSituationDate() throws Exception {
        SectionEntity section = new ObjectMapper().readValue("{\"type\":\"SITU\",\"dateSitu\":\"20240502\",\"cellules\":["
                + "{\"type\":\"DATE_OUV\",\"date\":\"20150312\"},"
                + "{\"type\":\"MONTANT_AUTO\",\"montant\":{\"valeur\":80000,\"posDecimale\":2,\"devise\":\"EUR\"}},"
                + "{\"type\":\"UNKNOWN\",\"libelle\":\"not configured\"}]}", SectionEntity.class);
        AccountCharactHelper helper = new AccountCharactHelper(new AccountCharactHelper.CharactHelperCallback() {
            @Override
            public void retrieverCharactConfTaskDone() {
                mConfigured = true;
            }

            @Override
            public void retrieverCharactCellsTaskDone(List<AccountCharactCellEntry> cells) {
                mCells = cells;
            }
        });

        helper.parseXMLCharacteristicConfiguration();
        await(() -> mConfigured);
        helper.parseCharacteristicEntitiesToUICells(Collections.singletonList(section));
        await(() -> mCells != null);

        assertEquals(2, mCells.size());
        assertEquals("Situation au 02/05/2024", mCells.get(0).getSectionHeader().getTitle());
        assertEquals("Date d'ouverture", mCells.get(0).getCharactLineList().get(0).getContentTitle());
        assertEquals("12/03/2015", mCells.get(0).getCharactLineList().get(0).getContentData());
        assertEquals("800,00 €", mCells.get(1).getCharactLineList().get(0).getContentData());
    }

    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Nothing came in time");
            Thread.sleep(5);
        }
    }
}
