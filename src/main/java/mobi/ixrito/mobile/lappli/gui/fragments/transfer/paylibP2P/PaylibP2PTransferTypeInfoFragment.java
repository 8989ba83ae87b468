/*
 * Shows what kind of Paylib P2P transfer is about to run (SEPA credit transfer, instant payment or
 * unknown bank), chosen by the type in the fragment arguments, and lets the user continue or
 * cancel. Continuing shows a loading dialog and hands the transfer id and context to
 * P2PPoolingHelper, whose callback onPoolingIsDone pops this fragment and opens
 * SecurityPassPayActivity. The cancel button, the back key and the action-bar back icon each send
 * a PaylibP2PAnnulationService for the transfer id. newInstance fills the arguments that onCreate
 * requires.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassPayActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay.PassPayFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.annulation.PaylibP2PAnnulationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.common.PaylibP2PTransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p.P2PPoolingHelper;

public class PaylibP2PTransferTypeInfoFragment extends AbstractSgFragment implements ServiceListener, View.OnKeyListener, P2PPoolingHelper.P2PPoolingHelperCallback
{

	/**
	 * Argument keys written by newInstance and read back in onCreate, onContinueButtonClicked and
	 * cancelTransfer.
	 */
	public static final String TYPE_TRANSFER = "TYPE_TRANSFER";
	public static final String ID_TRANSFER = "ID_TRANSFER";
	public static final String CONTEXT = "CONTEXT";

	/**
	 * Written in onContinueButtonClicked; being static, it holds the id last continued from any
	 * instance of this fragment.
	 */
	public static String idTransaction;

	@BindView(R.id.paylib_p2p_transfer_type)
	protected TextView transferTypeTitleTextView;

	@BindView(R.id.paylib_p2p_transfer_detail)
	protected TextView transferTypeDetailTextView;

	@BindView(R.id.paylib_p2p_transfer_more_detail)
	protected TextView transferTypeMoreDetailTextView;

	private Unbinder unbinder;

	/**
	 * Set only in onCreate, which throws rather than leave it null, so onCreateView can switch on
	 * it.
	 */
	private PaylibP2PTransferTypeEnum typeTransfer;

	/**
	 * The only service this fragment starts is the annulation, so its outcome is not acted on
	 * here.
	 */
	@Override
	public void onServiceFinishWithSuccess(final AbstractService xiRequest, final Object xiResult)
	{
	}

	@Override
	public void onServiceFinishWithException(final AbstractService xiRequest, final Exception xiException)
	{
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The arguments must carry a type that PaylibP2PTransferTypeEnum recognises. A missing key or an
		// unknown value throws, so build this fragment through newInstance.
		final Bundle extras = this.getArguments();
		if (extras != null && extras.containsKey(TYPE_TRANSFER))
		{
			this.typeTransfer = PaylibP2PTransferTypeEnum.getTypeForValue(extras.getString(TYPE_TRANSFER));
			if (this.typeTransfer == null)
			{
				throw new IllegalStateException("Mandatory variables are not respected");
			}
		}
		else
		{
			throw new IllegalStateException("Mandatory variables are not respected");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_p2p_transfer_type, container, false);
		// Fills the three TextViews and wires both buttons through the generated binding; the
		// returned Unbinder is released in onDestroyView.
		this.unbinder = ButterKnife.bind(this, view);
		String screenName = null;
		// Each known type sets all three texts from its own string resources and picks a
		// statistics screen name; the default case leaves the layout texts and sends no tag.
		switch (this.typeTransfer)
		{
		case NORMAL_SEPA_CREDIT_TRANSFER:
			this.transferTypeTitleTextView.setText(R.string.transfer_paylib_p2p_type_sepa);
			this.transferTypeDetailTextView.setText(R.string.transfer_paylib_p2p_detail_sepa);
			this.transferTypeMoreDetailTextView.setText(R.string.transfer_paylib_p2p_more_detail_sepa);
			screenName = "PaylibTransferSEPAScreen";
			break;
		case INSTANT_PAYMENT:
			this.transferTypeTitleTextView.setText(R.string.transfer_paylib_p2p_type_ip);
			this.transferTypeDetailTextView.setText(R.string.transfer_paylib_p2p_detail_ip);
			this.transferTypeMoreDetailTextView.setText(R.string.transfer_paylib_p2p_more_detail_ip);
			screenName = "PaylibTransferIPScreen";
			break;
		case UNKNOWN:
			this.transferTypeTitleTextView.setText(R.string.transfer_paylib_p2p_type_unknown);
			this.transferTypeDetailTextView.setText(R.string.transfer_paylib_p2p_detail_unknown);
			this.transferTypeMoreDetailTextView.setText(R.string.transfer_paylib_p2p_more_detail_unknown);
			screenName = "PaylibTransferUnkownBankScreen";
			break;
		default:
			break;
		}
		// For example, INSTANT_PAYMENT tags "PaylibTransferIPScreen" under the TRANSFER section's
		// level-2 index.
		if (screenName != null)
		{
			StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
					StatisticHelper.getFormattedTag(screenName));
		}
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clears the view fields and button listeners once the view is gone; a second unbind
		// throws IllegalStateException.
		this.unbinder.unbind();
	}

	@OnClick(R.id.fragment_paylib_p2p_cancel_button)
	public void onCancelButtonClicked()
	{
		// The annulation request is sent before popping, while this fragment and its arguments are
		// still attached.
		this.cancelTransfer();
		this.getActivity().getSupportFragmentManager().popBackStack();
	}

	@OnClick(R.id.fragment_paylib_p2p_next_button)
	public void onContinueButtonClicked()
	{
		// Without arguments there is no id to poll, so nothing starts and no loading dialog is
		// shown.
		if (this.getArguments() == null)
		{
			return;
		}
		this.showLoadingDialog();
		PaylibP2PTransferTypeInfoFragment.idTransaction = this.getArguments().getString(ID_TRANSFER);
		final String context = this.getArguments().getString(CONTEXT);
		// The helper reports back through onPoolingIsDone on this fragment.
		new P2PPoolingHelper(this).handleP2PPooling(PaylibP2PTransferTypeInfoFragment.idTransaction, context);
	}

	@Override
	public void onPoolingIsDone(final String status)
	{
		// The dialog is hidden first, so it goes away even when the activity is gone.
		this.hideLoadingDialog();
		// The callback may arrive after the fragment has left its activity; then nothing more is
		// done.
		if(getActivity() != null) {
			this.getActivity().getSupportFragmentManager().popBackStack();
			// The security pass validates the operation sent for the transfer (status is its id).
			this.startActivity(new Intent(getActivity(), SecurityPassPayActivity.class)
					.putExtra(SecurityPassPayActivity.EXTRA_TRANSACTION_ID, status)
					.putExtra(PassPayFragment.ARG_IS_PAYLIBP2P_TRANSACTION, true));
		}
	}

	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event)
	{
		boolean result = false;
		// Only the back key is handled: it triggers the activity's back action, sends the
		// annulation and returns true to consume the event; any other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.getActivity().onBackPressed();
			this.cancelTransfer();
			result = true;
		}
		return result;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Set on every resume so the title comes back when returning to this screen.
		this.setTitle(getString(R.string.paylib_p2p_section_title));
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		this.setUpCustomActionBar();
		// The root view has to be focusable in touch mode and hold focus to receive key events at
		// all.
		this.getView().setFocusableInTouchMode(true);
		this.getView().requestFocus();
		// Reacts to the back key's down event only and returns false, so the activity still
		// handles back after the annulation is sent.
		this.getView().setOnKeyListener((v, keyCode, event) -> {
			if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
			{
				PaylibP2PTransferTypeInfoFragment.this.cancelTransfer();
			}
			return false;
		});
	}

	public void setUpCustomActionBar()
	{
		// The back icon sits in the activity's layout; if the activity has none, the action bar is
		// left as it is.
		final ImageView backImageButton = (ImageView) this.getActivity().findViewById(R.id.menu_item_back);
		if (backImageButton != null)
		{
			backImageButton.setVisibility(View.VISIBLE);
			backImageButton.setOnClickListener(v -> {
				PaylibP2PTransferTypeInfoFragment.this.cancelTransfer();
				PaylibP2PTransferTypeInfoFragment.this.getActivity().onBackPressed();
			});
		}
	}

	private void cancelTransfer()
	{
		// The id is read from the arguments each time; this fragment is the service's listener.
		final String id = this.getArguments().getString(ID_TRANSFER);
		new PaylibP2PAnnulationService(this, id).commit();
	}

	/**
	 * Start and fill the arguments of the fragment
	 *
	 * @param typeTransfer permits to know which information will be displayed
	 */
	public static PaylibP2PTransferTypeInfoFragment newInstance(final String typeTransfer, final String idTransfer, final String context)
	{
		PaylibP2PTransferTypeInfoFragment fragmentTypeTransfer = new PaylibP2PTransferTypeInfoFragment();
		Bundle args = new Bundle();
		// An unrecognised type such as "XYZ" is stored as UNKNOWN's value, so onCreate's lookup
		// succeeds and the unknown-bank texts are shown instead of throwing.
		args.putString(TYPE_TRANSFER,
			 PaylibP2PTransferTypeEnum.getTypeForValue(typeTransfer) == null ? PaylibP2PTransferTypeEnum.UNKNOWN.getTypeValue() : typeTransfer);
		args.putString(ID_TRANSFER, idTransfer);
		args.putString(CONTEXT, context);
		fragmentTypeTransfer.setArguments(args);
		return fragmentTypeTransfer;
	}
}
