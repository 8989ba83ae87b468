/*
 * Receives an incoming link and turns it into navigation. onCreate shows a loading dialog and
 * passes the link's path, or an empty string when the intent has no data, to
 * PaylibP2PUrlReceiverPresenter. The presenter then calls one of the redirect methods here. A
 * payment link is handed on to P2PAccessPresenter, and the other methods start payment home,
 * transfer history, security pass or main screens. The dialog callbacks handle the buttons of
 * dialogs shown over this screen.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferHistoryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PHomeActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.PopupButtonLinkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.CharactButtonDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.MainActivity;

import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.DisposableHost;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.P2PAccessPresenter;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib.EligibilitePaylibResponse;

public class PaylibP2PUrlReceiverActivity extends AbstractSgActivity
	implements PaylibP2PUrlReceiverPresenterView, DisposableHost, AbstractDialogFragment.AbstractDialogFragmentCallbacks, PopupButtonLinkDialogFragment.PopupButtonLinkDialogFragmentCallbacks
{

	private PaylibP2PUrlReceiverPresenter presenter;
	private P2PAccessPresenter paylibP2PAccessPresenter;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_base_layout;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		showLoadingDialog();
		// An empty path matches none of the presenter's link types, so a launch without data ends
		// on the home screen.
		this.presenter = new PaylibP2PUrlReceiverPresenter(PaylibP2PUrlReceiverActivity.this,
			getIntent().getData() != null ? getIntent().getData().getPath() : "");
		// Created before presenter.start, so it exists by the time the presenter routes a payment
		// link to redirectToPaylibP2PTransfer.
		this.paylibP2PAccessPresenter = new P2PAccessPresenter(this);
		presenter.start();
	}

	@Override
	protected void onDestroy()
	{
		// Clearing at destroy keeps a pending initialisation alive while the screen is hidden, so
		// the link is still routed when the user returns.
		presenter.stopDisposables();
		super.onDestroy();
	}

	@Override
	public void redirectToEnrollment(final EligibilitePaylibResponse paylibP2PResponse)
	{
		final Bundle bundle = new Bundle();
		// The response travels as a Serializable extra under a literal key, so this string has to
		// match wherever the extra is read.
		bundle.putSerializable("EXTRA_KEY_ELIGIBILITY_RESPONSE", paylibP2PResponse);
		startActivity(new Intent(this, PaymentHomeActivity.class).putExtras(bundle));
	}

	@Override
	public void redirectToUnenrollment(final boolean enrolledP2P)
	{
		Bundle bundle = new Bundle();
		// The presenter passes true when the user is enrolled in P2P and false when only VAD
		// applies.
		bundle.putBoolean("EXTRA_KEY_DEACTIVATE_IS_P2P_ENROLLED",
			enrolledP2P);
		startActivity(new Intent(this, PaymentHomeActivity.class).putExtras(bundle));
	}

	@Override
	public void redirectToPaymentHome()
	{
		startActivity(new Intent(this, PaymentHomeActivity.class));
	}

	@Override
	public void redirectToHome()
	{
		startActivityWithClearTaskUntilHome(MainActivity.class);
	}

	@Override
	public void redirectToPaylibP2PTransfer()
	{
		paylibP2PAccessPresenter.start();
	}

	@Override
	public void redirectToSuiviPayLib()
	{
		// redirect to the P2P tab of the transfer history
		final Bundle bundle = new Bundle();
		bundle.putSerializable("EXTRA_KEY_TAB_VIEW_INDICATOR", TransferHistoryActivity.TransferHistoryTab.PAYLIBP2P);
		Intent intent = new Intent(this, TransferHistoryActivity.class);
		intent.putExtras(bundle);
		// Starts the history screen as a new task rather than stacking it on this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void showEnrollP2PDialog(final PopupButtonLinkDialogFragment messageType)
	{
		// The dialog is shown under this activity's simple class name as its fragment tag.
		messageType.show(getSupportFragmentManager(), getClass().getSimpleName());
	}

	@Override
	public void trackStatisticForPaylibP2PButtonClicked()
	{
	}

	@Override
	public void showPassSecurityError(CharactButtonDialogFragment errorDialog)
	{
		errorDialog.forceShow(getSupportFragmentManager(), getClass().getName());
	}

	@Override
	public void onPopupLinkPressed()
	{
	}

	@Override
	public void onPopupButtonPressed() {
        startActivity(new Intent(this, PaymentHomeActivity.class));
	}
	@Override
	public void onButtonClick(int buttonId)
	{
		super.onButtonClick(buttonId);
		// After the base handling, every dialog button click sends the user to the main screen,
		// clearing the task down to home.
		startActivityWithClearTaskUntilHome(MainActivity.class);
	}

	@Override
	public void onOk(int buttonId) {
		// Button ids 3 and 4 open SecurityPassHomeActivity and close this screen; for example
		// onOk(1) goes to the base handling, while onOk(4) opens the security pass home.
		if(buttonId != 4 && buttonId != 3)
		{
			super.onOk(buttonId);
		}
		else {
			startActivity(new Intent(this, SecurityPassHomeActivity.class));
			finish();
		}

	}

	@Override
	public void goToPaylibP2PHome() {
		startActivity(new Intent(this, PaylibP2PHomeActivity.class));
	}
}
