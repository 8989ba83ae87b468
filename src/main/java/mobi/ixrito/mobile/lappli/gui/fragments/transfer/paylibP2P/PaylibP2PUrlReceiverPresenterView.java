/*
 * Navigation callbacks through which PaylibP2PUrlReceiverPresenter hands its routing decision to
 * the screen that implements them.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;

public interface PaylibP2PUrlReceiverPresenterView
{
	void redirectToEnrollment(final EligibilitePaylibResponse eligibiliteP2PResponse);

	void redirectToPaymentHome();

	void redirectToHome();

	void redirectToPaylibP2PTransfer();

	void redirectToSuiviPayLib();

	void redirectToUnenrollment(final boolean enrolledP2P);
}
