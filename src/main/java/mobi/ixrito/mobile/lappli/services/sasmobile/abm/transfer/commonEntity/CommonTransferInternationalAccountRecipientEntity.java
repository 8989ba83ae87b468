/*
 * Adds an account format code to a transfer recipient account and tests it against three
 * single-letter codes: F for French, S for SEPA, H for non-SEPA.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity;

public class CommonTransferInternationalAccountRecipientEntity extends CommonTransferAccountRecipientEntity {
    /**
     * Each predicate compares the exact letter with equals on the constant, so a null, lowercase
     * or other value makes all three return false.
     */
    private String formatCompte;

    public String getFormatCompte() {
        return formatCompte;
    }

    public boolean isFrenchAccount() {
        return "F".equals(formatCompte);
    }

    public boolean isNonSepaAccount() {
        return "H".equals(formatCompte);
    }

    public boolean isSepaAccount() {
        return "S".equals(formatCompte);
    }
}
