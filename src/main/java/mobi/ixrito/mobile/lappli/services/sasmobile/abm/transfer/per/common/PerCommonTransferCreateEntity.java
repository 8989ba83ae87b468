/*
 * Response data for creating a PER transfer: cost, first debit date, a message, an error message
 * and an icon name. Each value is read through a getter, and no setters are declared.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class PerCommonTransferCreateEntity {
    protected String coutVirement;

    protected String datePremierPrelevement;

    private String message;

    protected String messageErreur;

    private String pictoName;

    public String getCoutVirement() {
        return coutVirement;
    }

    public String getDatePremierPrelevement() {
        return datePremierPrelevement;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageErreur() {
        return messageErreur;
    }

    public String getPictoName() {
        return pictoName;
    }

    /**
     * Empty any-setter: Jackson passes every JSON property that has no matching field to this
     * method, so unknown keys are dropped instead of failing deserialization.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {

    }
}
