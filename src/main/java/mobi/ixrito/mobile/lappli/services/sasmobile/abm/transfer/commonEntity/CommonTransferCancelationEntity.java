/*
 * Carries the error message of a transfer cancellation; with no setter it stays null unless
 * something fills it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity;

public class CommonTransferCancelationEntity {

    protected String messageErreur;

    public CommonTransferCancelationEntity() {
	}

	public String getMessageErreur() {
        return messageErreur;
    }
}
