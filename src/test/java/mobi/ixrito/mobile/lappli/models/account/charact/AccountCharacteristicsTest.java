/*
 * Runs the account characteristics pipeline on sections that Jackson parses from JSON. The first
 * test goes through AccountCharactHelper. Its XML configuration must be parsed and reported done
 * before the sections are turned into cells, and both steps report back through callbacks. The
 * second test builds a configuration in code and runs CharactCellTask directly. Results come back
 * into volatile fields, which await polls while running the main looper.
 */
package mobi.ixrito.mobile.lappli.models.account.charact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.List;

import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactCell;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactConfiguration;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactElement;
import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactLine;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactCellEntry;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactLineEntry;
import mobi.ixrito.mobile.lappli.models.account.charact.task.CharactCellTask;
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

    /**
     * Written from task callbacks and read by the test thread inside await, hence volatile.
     */
    private volatile boolean mConfigured;

    private volatile List<AccountCharactCellEntry> mCells;

    @Test
    public void cellsShowTheirTitleAndTheirValueUnderTheSituationDate() throws Exception {
        // Three cells, the last of a type the configuration does not describe.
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
        // The configuration must be in place before sections are parsed, so the test waits for its
        // callback first.
        await(() -> mConfigured);
        helper.parseCharacteristicEntitiesToUICells(Collections.singletonList(section));
        await(() -> mCells != null);

        // Only the two configured cells are expected; the UNKNOWN one yields none.
        assertEquals(2, mCells.size());
        // dateSitu 20240502, read as year, month, day, gives the header date 02/05/2024.
        assertEquals("Situation au 02/05/2024", mCells.get(0).getSectionHeader().getTitle());
        assertEquals("Date d'ouverture", mCells.get(0).getCharactLineList().get(0).getContentTitle());
        assertEquals("12/03/2015", mCells.get(0).getCharactLineList().get(0).getContentData());
        // valeur 80000 with posDecimale 2 is 800.00, shown with a decimal comma and the euro sign.
        assertEquals("800,00 €", mCells.get(1).getCharactLineList().get(0).getContentData());
    }

    /** A rate cell's multi-line element, as a configuration may lay it out: one line a middle tranche. */
    @Test
    public void aRateCellShowsEachOfItsMiddleTranches() throws Exception {
        SectionEntity section = new ObjectMapper().readValue("{\"type\":\"TX\",\"cellules\":[{\"type\":\"TX\","
                + "\"tauxTranches\":[\"1\",\"2\",\"3\",\"4\"],\"montantTranches\":[{\"valeur\":500,\"posDecimale\":2,\"devise\":\"EUR\"},"
                + "{\"valeur\":900,\"posDecimale\":2,\"devise\":\"EUR\"},{\"valeur\":1200,\"posDecimale\":2,\"devise\":\"EUR\"}]}]}", SectionEntity.class);
        CharactElement element = new CharactElement();
        // In the expected output, $1 becomes a tranche's rate, $2 its lower amount and $3 its
        // upper amount.
        element.setValue("$1 % de $2 à $3");
        element.setStyle(AccountCharactLineEntry.CaracLineTypeEnum.SUB_LINE);
        element.setMultiLine(true);
        CharactLine line = new CharactLine();
        line.setELements(Collections.singletonList(element));
        CharactCell cell = new CharactCell();
        cell.setLines(Collections.singletonList(line));
        CharactConfiguration rates = new CharactConfiguration();
        rates.setType("TAUX_EN_VIGUEUR");
        // The task gets this configuration keyed by the section type TX, not by its own type name.
        rates.setCells(Collections.singletonList(cell));

        // The lambda stores the cells, which await then sees.
        new CharactCellTask(cells -> mCells = cells, Collections.singletonMap("TX", rates), Collections.singletonList(section)).execute();
        await(() -> mCells != null);

        // Four rates and three amounts give two lines. Rate 2 runs from amount 0 to amount 1 (5,00
        // to 9,00 €), and rate 3 from amount 1 to amount 2 (9,00 to 12,00 €). Rates 1 and 4 give
        // no line. Rates print with a point and amounts with a comma.
        assertEquals("2.00 % de 5,00 € à 9,00 €\n3.00 % de 9,00 € à 12,00 €", mCells.get(0).getCharactLineList().get(0).getContentTitle());
    }

    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Polls every 5 ms for up to 10 s, idling the main looper on each pass so results posted
        // to it get delivered; past the deadline it fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Nothing came in time");
            Thread.sleep(5);
        }
    }
}
