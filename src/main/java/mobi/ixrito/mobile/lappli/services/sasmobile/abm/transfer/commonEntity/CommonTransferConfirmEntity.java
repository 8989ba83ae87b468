/*
 * Carries the outcome of a transfer confirmation: the cancellation date and time as strings, a
 * message and a pictogram name.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity;

public class CommonTransferConfirmEntity {

    protected String dateAnnulation;
    protected String heureAnnulation;
    /**
     * These two fields are private, unlike the cancellation fields, so subclasses can read them
     * only through the getters.
     */
    private String pictoName;
    private String message;

    public String getDateAnnulation() {
        return dateAnnulation;
    }

    public String getHeureAnnulation() {
        return heureAnnulation;
    }

    public String getMessage() {
        return message;
    }

    public String getPictoName() {
        return pictoName;
    }
}
