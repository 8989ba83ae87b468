/*
 * Decides where an incoming link leads. start initialises PaylibManager on an io thread and then
 * classifies the path on the main thread, whether initialisation succeeded or failed. A payment
 * path goes straight to the view. Enrollment and unenrollment paths first run
 * EligibilitePaylibService, and the response's flags set an EnrollmentLevel that picks the
 * redirect. Any other path, or a service exception, sends the user home. The initialisation
 * subscription stays in disposableManager until stopDisposables.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import paylib.PaylibManager;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PaylibP2PUrlReceiverPresenter implements ServiceListener
{
	/**
	 * Holds the initialisation subscription; clearing it cancels it, so processURI is never called
	 * afterwards.
	 */
	protected CompositeSubscription disposableManager = new CompositeSubscription();
	private PaylibP2PUrlReceiverPresenterView view;
	private EligibilitePaylibResponse eligibiliteP2PResponse;
	private String uri;
	/**
	 * Set in processURI before the eligibility service starts, and read when its response arrives.
	 */
	private UriType uriType;
	private EnrollmentLevel enrollmentLevel;

	PaylibP2PUrlReceiverPresenter(PaylibP2PUrlReceiverPresenterView view, String uri)
	{
		this.view = view;
		this.uri = uri;
	}

	public void start()
	{
		disposableManager.add(PaylibManager.getInstance().initialize()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(() -> processURI(), error -> processURI()));
	}

	@Override
	public void onServiceFinishWithSuccess(final AbstractService xiServiceRequest, final Object xiObject)
	{
		if (xiObject instanceof EligibilitePaylibResponse)
		{
			this.eligibiliteP2PResponse = (EligibilitePaylibResponse)xiObject;
			// P2P takes precedence: with isP2P "O" and isVAD "O" the level is P2P; any value other
			// than "O" counts as no.
			boolean isVAD = "O".equals(eligibiliteP2PResponse.getDonnees().getIsVAD());
			if ("O".equals(eligibiliteP2PResponse.getDonnees().getIsP2P()))
			{
				enrollmentLevel = EnrollmentLevel.P2P;
			}
			else if (isVAD)
			{
				enrollmentLevel = EnrollmentLevel.VAD;
			}
			else
			{
				enrollmentLevel = EnrollmentLevel.NOT;
			}
			// A payment link starts no service and so never reaches this switch; the default case
			// ignores it.
			switch (uriType)
			{
				case ENROLLMENT:
					redirectToEnrollment();
					break;
				case UNENROLLMENT:
					redirectToUnenrollment();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onServiceFinishWithException(final AbstractService xiServiceRequest, final Exception xiException)
	{
		redirectToHome();
	}

	private void launchEligibilityTests()
	{
		new EligibilitePaylibService(this, null, false,
			false, false).commit();
	}

	private void processURI()
	{
		// Exact string match: "/activate" is an enrollment link, but "/activate/" falls through to
		// home.
		if (UriType.PAYMENT.getUri().equals(uri))
		{
			uriType = UriType.PAYMENT;
			view.redirectToPaylibP2PTransfer();
		}
		else if (UriType.ENROLLMENT.getUri().equals(uri))
		{
			uriType = UriType.ENROLLMENT;
			launchEligibilityTests();
		}
		else if (UriType.UNENROLLMENT.getUri().equals(uri))
		{
			uriType = UriType.UNENROLLMENT;
			launchEligibilityTests();
		}
		else
		{
			redirectToHome();
		}
	}

	private void redirectToHome()
	{
		view.redirectToHome();
	}

	private void redirectToEnrollment()
	{
		// Already enrolled in P2P opens the P2P tab of the transfer history; VAD or not enrolled
		// opens enrollment with the response.
		switch (enrollmentLevel)
		{
			case P2P:
				view.redirectToSuiviPayLib();
				break;
			case VAD:
			case NOT:
				view.redirectToEnrollment(eligibiliteP2PResponse);
				break;
			default:
				break;
		}
	}

	private void redirectToUnenrollment()
	{
		// P2P opens unenrollment with true, VAD with false, and a user enrolled in neither gets
		// the payment home.
		switch (enrollmentLevel)
		{
			case P2P:
				view.redirectToUnenrollment(true);
				break;
			case VAD:
				view.redirectToUnenrollment(false);
				break;
			case NOT:
				view.redirectToPaymentHome();
				break;
			default:
				break;
		}
	}

	private enum UriType
	{
		PAYMENT("/p2p/payment"),
		ENROLLMENT("/activate"),
		UNENROLLMENT("/unsubscribe");

		private String uri;

		UriType(String uri)
		{
			this.uri = uri;
		}

		public String getUri()
		{
			return uri;
		}
	}

	private enum EnrollmentLevel
	{
		P2P,
		VAD,
		NOT
	}

	void stopDisposables()
	{
		// CompositeSubscription.clear unsubscribes every subscription it holds and leaves the
		// container usable for later additions.
		disposableManager.clear();
	}
}
