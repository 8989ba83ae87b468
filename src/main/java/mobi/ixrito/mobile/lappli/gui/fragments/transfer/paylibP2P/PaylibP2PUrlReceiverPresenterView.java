package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import eligibility.EligibilityResponse;

/**
 * Screens the presenter can route to once a link path and eligibility are known.
 */
public interface PaylibP2PUrlReceiverPresenterView
{
	void redirectToEnrollment(final EligibilityResponse eligibiliteP2PResponse);

	void redirectToPaymentHome();

	void redirectToHome();

	void redirectToPaylibP2PTransfer();

	void redirectToSuiviPayLib();

	void redirectToUnenrollment(final boolean enrolledP2P);
}
