/*
 * Shows one account's RIB, fetched by RibService for the presta id given in the arguments, and
 * lets the user send it by email or SMS. onCreate requires that id, and onCreateView binds the
 * widgets and builds the send choices. onResume starts the request once, if the user holds the RIB
 * right. The success callback fills the fields, keeps the entity and only then wires the send
 * button. That button opens a contextual menu dialog whose choice comes back through
 * onClickOnItem, which builds an HTML email from an asset template or a plain SMS text from the
 * stored entity.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.account.rib;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractHelpContextualMenuSGFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.UserRightsHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.rib.RibDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.rib.RibResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.rib.RibService;

/**
 * Fragment to display the details of a RIB
 */
public class RibDetailFragment extends AbstractHelpContextualMenuSGFragment implements View.OnClickListener, ServiceListener, ContextualMenuDialogFragment.ContextualMenuCallbacks {
	// extras
	public static final String EXTRA_PRESTA_ID = "EXTRA_PRESTA_ID";
	/**
	 * Key in each send menu entry's params. The value true marks the email choice and false marks
	 * the SMS choice, and onClickOnItem branches on it.
	 */
	private static final String EXTRA_CONTEXTUAL_MENU_IS_EMAIL_ENTRY = "EXTRA_CONTEXTUAL_MENU_IS_EMAIL_ENTRY";

	// services
	private RibService mRibService;

	// variables
	private String mPrestaId;
	/**
	 * Choices shown in the send dialog, rebuilt on every onCreateView. It always holds the email
	 * entry and holds the SMS entry only on devices with telephony.
	 */
	private ArrayList<ContextualMenuEntry> mSendMenuEntries;
	/**
	 * Set only by a successful response. onClickOnItem reads it without a null check, which holds
	 * because the send button gets its listener only after this is set.
	 */
	private RibDonneesEntity ribDonneesEntity;

	// widgets
	private TextView mHolderTv;
	private TextView mDomiciliationTv;
	private TextView mBankCodeTv;
	private TextView mGuichetCodeTv;
	private TextView mAccountNumberTv;
	private TextView mKeyRibTv;
	private TextView mIbanTv;
	private TextView mBicTv;
	private Button mSendBt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();

		// A missing bundle or a missing key fails fast here, before any view or request exists.
		if (args == null || !args.containsKey(EXTRA_PRESTA_ID)) {
			throw new IllegalStateException("Mandatory variables are not respected ");
		}

		mPrestaId = args.getString(EXTRA_PRESTA_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ContextualMenuEntry sendlMenuEntry;
		View rootView = inflater.inflate(R.layout.fragment_rib_detail, container, false);

		// init widgets
		mHolderTv = (TextView) rootView.findViewById(R.id.fragment_rib_detail_holder_value_tv);
		mDomiciliationTv = (TextView) rootView.findViewById(R.id.fragment_rib_detail_domiciliation_value_tv);
		mBankCodeTv = (TextView) rootView.findViewById(R.id.fragment_rib_detail_bank_code_value_tv);
		mGuichetCodeTv = (TextView) rootView.findViewById(R.id.fragment_rib_detail_guichet_code_value_tv);
		mAccountNumberTv = (TextView) rootView.findViewById(R.id.fragment_rib_detail_account_number_value_tv);
		mKeyRibTv = (TextView) rootView.findViewById(R.id.fragment_rib_detail_key_rib_value_tv);
		mIbanTv = (TextView) rootView.findViewById(R.id.fragment_rib_detail_iban_value_tv);
		mBicTv = (TextView) rootView.findViewById(R.id.fragment_rib_detail_bic_value_tv);
		mSendBt = (Button) rootView.findViewById(R.id.fragment_rib_detail_send_bt);

		mSendMenuEntries = new ArrayList<ContextualMenuEntry>();
		sendlMenuEntry = new ContextualMenuEntry(-1, getString(R.string.fragment_rib_detail_rib_send_email), null);
		// The choice is recognised by this flag rather than by its position, so the SMS entry can
		// be left out without shifting the email handling.
		sendlMenuEntry.addParams(EXTRA_CONTEXTUAL_MENU_IS_EMAIL_ENTRY, true);
		mSendMenuEntries.add(sendlMenuEntry);

		// Devices without telephony get a one-entry list, so only email can be chosen.
		if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			sendlMenuEntry = new ContextualMenuEntry(-1, getString(R.string.fragment_rib_detail_rib_send_sms), null);
			sendlMenuEntry.addParams(EXTRA_CONTEXTUAL_MENU_IS_EMAIL_ENTRY, false);
			mSendMenuEntries.add(sendlMenuEntry);
		}

		// Sends the page statistic each time the view is created, so also when the fragment comes
		// back from the back stack.
		StatisticHelper.generatePageTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_rib_detail));

		initContextualMenuImage((ImageView) rootView.findViewById(R.id.button_contextual_menu));

		// A service kept from an earlier view is dropped unless its request is still in flight.
		// onResume then sees null and fetches again. For example, a finished request has a status
		// other than COMMITTED, gets cleared, and is reloaded on return, while a COMMITTED one is
		// kept so its result can still arrive.
		if (mRibService != null && mRibService.getStatus() != AbstractService.BfiRestServiceStatus.COMMITTED) {
			mRibService = null;
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		getActivity().setTitle(R.string.fragment_rib_detail_title);

		// Without the RIB right nothing is requested, the fields keep their layout values and the
		// send button is never wired.
		if (UserRightsHelper.hasRight(new WeakReference<>(AbstractSgActivity.class.cast(getActivity())), UserInfoHelper.RightsEnum.RIB)) {
			// The service is created once per fragment view. On a later resume, a request that
			// is still COMMITTED gets its loading dialog back, and nothing is fetched again.
			if (mRibService == null) {
				showLoadingDialog();
				mRibService = new RibService(this, mPrestaId);
				mRibService.commit();
			} else if (mRibService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
				showLoadingDialog();
			}
		}
	}

	/**
	 * OnClick listener
	 */
	@Override
	public void onClick(View v) {
		ContextualMenuDialogFragment dialog;

		super.onClick(v);

		switch (v.getId()) {
			case R.id.fragment_rib_detail_send_bt:
				dialog = DialogFragmentBuilder.buildContextualMenuDialog(getString(R.string.fragment_rib_detail_rib_send_choice), mSendMenuEntries);
				// Makes this fragment, which implements ContextualMenuCallbacks, the dialog's
				// target for the chosen entry.
				dialog.setTargetFragment(this, 0);
				// The tag joins the two simple class names, giving
				// "RibDetailFragment_ContextualMenuDialogFragment".
				dialog.show(getFragmentManager(), getClass().getSimpleName() + "_" + ContextualMenuDialogFragment.class.getSimpleName());
				break;
			default:
				break;
		}
	}

	/**
	 * Service implementation
	 */
	@Override
	public void onServiceFinishWithSuccess(AbstractService caller, Object result) {
		// Skips widget updates when the fragment is no longer added, but the loading dialog below
		// is hidden in every case.
		if (isAdded() && result != null && result instanceof RibResponse) {
			ribDonneesEntity = ((RibResponse) result).getDonnees();

			mHolderTv.setText(ribDonneesEntity.getHolderCivility());
			// The domiciliation renders as three lines: "agency name (manager code)", then street,
			// then city.
			mDomiciliationTv.setText(ribDonneesEntity.getAgencyName() + " (" + ribDonneesEntity.getOfficeManagercode() + ")\n" +
							ribDonneesEntity.getAgencyStreet() + "\n" +
							ribDonneesEntity.getAgencyCity());
			mBankCodeTv.setText(ribDonneesEntity.getBankCode());
			mGuichetCodeTv.setText(ribDonneesEntity.getAgencyOfficeCode());
			mAccountNumberTv.setText(ribDonneesEntity.getAccountNumber());
			mKeyRibTv.setText(ribDonneesEntity.getRibKey());
			mIbanTv.setText(ribDonneesEntity.getIban());
			mBicTv.setText(ribDonneesEntity.getBic());

			// The button is wired only here, so sending is impossible until RIB data has arrived.
			mSendBt.setOnClickListener(this);

		}

		hideLoadingDialog();
	}

	@Override
	public void onServiceFinishWithException(AbstractService caller, Exception exception) {
		// On failure only the dialog is hidden. The send button stays unwired and the entity stays
		// unset.
		hideLoadingDialog();
	}

	/**
	 * Send methods
	 */
	@Override
	public void onClickOnItem(int position, ContextualMenuEntry entry) {
		// Entries without a Boolean flag under the key are ignored, so nothing is sent for them.
		if (entry.getParams().containsKey(EXTRA_CONTEXTUAL_MENU_IS_EMAIL_ENTRY) && entry.getParams().get(EXTRA_CONTEXTUAL_MENU_IS_EMAIL_ENTRY) instanceof Boolean) {
			boolean isEmailChoice = (Boolean) entry.getParams().get(EXTRA_CONTEXTUAL_MENU_IS_EMAIL_ENTRY);

			if (isEmailChoice) {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_rib_detail_click_send_email));

				InputStream is = null;
				try {

					is = getActivity().getAssets().open("html/basic_html_rib.html");
					int size = is.available();
					byte[] buffer = new byte[size];
					is.read(buffer);
					mHolderTv.setText(ribDonneesEntity.getHolderCivility());
					mDomiciliationTv.setText(ribDonneesEntity.getAgencyName() + " (" + ribDonneesEntity.getOfficeManagercode() + ")\n" +
									ribDonneesEntity.getAgencyStreet() + "\n" +
									ribDonneesEntity.getAgencyCity());
					mBankCodeTv.setText(ribDonneesEntity.getBankCode());
					mGuichetCodeTv.setText(ribDonneesEntity.getAgencyOfficeCode());
					mAccountNumberTv.setText(ribDonneesEntity.getAccountNumber());
					mKeyRibTv.setText(ribDonneesEntity.getRibKey());
					mIbanTv.setText(ribDonneesEntity.getIban());
					mBicTv.setText(ribDonneesEntity.getBic());

					// Each placeholder is replaced at every occurrence. If any getter returns
					// null, String.replace throws NullPointerException, the catch below logs it,
					// and no email is started.
					String htmlBody = new String(buffer).replace("$TITULAIRE", ribDonneesEntity.getHolderCivility())
									.replace("$DOMICILIATION_1", ribDonneesEntity.getAgencyName())
									.replace("$DOMICILIATION_2", ribDonneesEntity.getAgencyStreet())
									.replace("$DOMICILIATION_3", ribDonneesEntity.getAgencyCity())
									.replace("$CODE_BANQUE", ribDonneesEntity.getBankCode())
									.replace("$CODE_GUICHET", ribDonneesEntity.getAgencyOfficeCode())
									.replace("$NUM_COMPTE", ribDonneesEntity.getAccountNumber())
									.replace("$CLE_RIB", ribDonneesEntity.getRibKey())
									.replace("$IBAN", ribDonneesEntity.getIban())
									.replace("$BIC", ribDonneesEntity.getBic());


					IntentShareHelper.sendEmail(getActivity(), htmlBody);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// close input stream
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				StatisticHelper.generateClickActionTag(NavigationSectionEnum.ACCOUNT.getStatisticLevel2Index(), getString(R.string.stat_rib_detail_click_send_sms));
				// Builds text like "RIB: 30003 01234 00012345678 12", then the IBAN line and the
				// BIC line. A null field is printed as "null" by string concatenation instead of
				// failing.
				String content = "RIB: " + ribDonneesEntity.getBankCode() + " " +
								ribDonneesEntity.getAgencyOfficeCode() + " " +
								ribDonneesEntity.getAccountNumber() + " " +
								ribDonneesEntity.getRibKey() + "\n" +
								"IBAN: " + ribDonneesEntity.getIban() + "\n" +
								"BIC: " + ribDonneesEntity.getBic();
				IntentShareHelper.sendSMS(getActivity(), null, content);
			}
		}
	}

	/**
	 * Closing the dialog without a choice needs no action here.
	 */
	@Override
	public void onCrossClicked(int requestCode) {
		//Nothing to do
	}

	/**
	 * Returns the help anchor of this screen for the contextual menu
	 */
	@Override
	protected UrlHelper.HelpAndAssistanceAnchorEnum getContextualMenuHelpEntryAnchor() {
		// The anchor that the parent class uses for this screen's help entry.
		return UrlHelper.HelpAndAssistanceAnchorEnum.RIB;
	}
}
