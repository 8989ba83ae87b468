/*
 * These tests check how MontantEntity formats, signs and adds amounts, and how a CelluleEntity
 * parsed from JSON by Jackson exposes its amount, rate, label and tooltip through getParameter.
 * Each test builds its values itself, so the tests share no state and can run in any order.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities.CelluleEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities.InfobulleEntity;

/**
 * The amounts the account screens show: a mantissa and its decimals, signed as the lists show
 * them, summed across scales, and the amounts and rates of the characteristics' cells.
 */
public class AmountRulesTest {

    @Test
    public void amountsAreShownWithTheirSignAndDecimals() {
        // -4532 with 2 decimal places reads as 45.32; the negative form puts the minus sign in
        // front of it with spaces around the sign.
        MontantEntity debit = new MontantEntity("EUR", -4532L, 2, "");
        assertEquals(" - 45,32 €", debit.toNegativeSignedString());
        // 125000 at 2 decimals is 1250.00, which is expected with a space between the thousands
        // and a comma before the decimals.
        assertEquals(" + 1 250,00 €", new MontantEntity("EUR", 125000L, 2, "").toSignedString());
        assertEquals("0,00 $", new MontantEntity("USD", 0L, 2, "").toSignedString());
    }

    @Test
    public void amountsOfTwoScalesAddUpAtTheFinerOne() {
        // 105 at scale 1 is 10.5 and 25 at scale 2 is 0.25; at the finer scale that is 1050 + 25 =
        // 1075 with 2 decimals.
        MontantEntity sum = new MontantEntity("EUR", 105L, 1, "").plus(new MontantEntity("EUR", 25L, 2, ""));
        assertEquals(1075L, (long) sum.getValeur());
        assertEquals(2, sum.getPosDecimale());
    }

    /**
     * Adding a USD amount to a EUR amount is expected to throw a RuntimeException rather than
     * return a sum.
     */
    @Test(expected = RuntimeException.class)
    public void amountsOfTwoCurrenciesDoNotAdd() {
        new MontantEntity("EUR", 100L, 2, "").plus(new MontantEntity("USD", 100L, 2, ""));
    }

    @Test
    public void characteristicCellsReadTheirAmountAndRate() throws Exception {
        CelluleEntity cell = new ObjectMapper().readValue(
                "{\"type\":\"MONTANT_AUTO\",\"montant\":{\"valeur\":80000,\"posDecimale\":2,\"devise\":\"EUR\"},\"taux\":\"3,5\"}",
                CelluleEntity.class);
        assertEquals("MONTANT_AUTO", cell.getType());
        assertTrue(cell.getParameter("montant") instanceof MontantEntity);
        // valeur 80000 with posDecimale 2 prints as 800,00 followed by the euro sign.
        assertEquals("800,00 €", cell.getParameter("montant").toString());
        // The rate arrives as the string "3,5" and is expected back as "3.50", with a dot and two
        // decimals.
        assertEquals("3.50", cell.getParameter("taux"));
    }

    @Test
    public void aCellKeepsItsAmountLabelAndATooltipWithoutPicto() throws Exception {
        CelluleEntity cell = new ObjectMapper().readValue(
                "{\"montant\":{\"label\":\"Total\",\"valeur\":100,\"posDecimale\":2,\"devise\":\"EUR\"},"
                        + "\"infobulle\":{\"titre_popin\":\"Taux\",\"texte_popin\":\"Taux annuel\"}}",
                CelluleEntity.class);
        // The label sits inside the montant object, and the tooltip carries its title and text but
        // no picto field.
        assertEquals("Total", ((MontantEntity) cell.getParameter("montant")).getLabel());
        assertEquals("Taux annuel", ((InfobulleEntity) cell.getParameter("infobulle")).getContentTextPopin());
    }
}
