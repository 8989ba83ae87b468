/*
 * Declares the callbacks through which mail screens pass user requests to their host. They cover
 * showing a neutral dialog, opening a selected mail, the deletion variants, unsubscribing from
 * advert mail and answering a mail. Implementations decide how each request is carried out.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.mail;

import mobi.ixrito.mobile.lappli.persistence.db.gms.DBMailEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage.RestituerDetailMessageDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages.RestituerListeMessagesService;

public interface GenericCallbacksForMails {

	void onAskDisplayDialogNeutral(String message, int requestCode);

	/**
	 * Two overloads let a selection come either from a server message or from a locally stored
	 * DBMailEntity, each paired with the folder it was picked in.
	 */
	void onMailSelected(OdtMessage mail, RestituerListeMessagesService.NOM_DOSSIER selectedFolder);

	void onMailSelected(DBMailEntity mail,RestituerListeMessagesService.NOM_DOSSIER selectedFolder);

	void onAskDeleteMail();

	void onAskDeleteAllMails();

	void onAskDeleteMailPermanently();

	void onAskUnsubscribeAdvertMail();

	void onAskAnswerMail(RestituerDetailMessageDonneesEntity restituerDetailMessageDonneesEntity);
}
