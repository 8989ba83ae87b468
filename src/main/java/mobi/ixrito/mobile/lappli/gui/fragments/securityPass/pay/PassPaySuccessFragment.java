/*
 * Shows the outcome of a security pass operation validation, either accepted or refused, read from
 * the fragment arguments at attach time. For a refused operation, initLayout changes the status
 * text, colour and icon to the refusal style and shows a subtitle block. A highlighted span lets
 * the user report the operation as fraud. It sends a NotifyService FRAUD request carrying the
 * context id from the arguments and shows a loading dialog. On success it turns the status into a
 * green acknowledgment. The two navigation buttons are wired only for non-P2P transactions; for
 * P2P the bottom panel is hidden. Each resume records a page statistic matching the accepted or
 * refused state.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.pay;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.NotifyRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.NotifyResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.NotifyService;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.OOBSeaNotifyActionType;

public class PassPaySuccessFragment extends AbstractSgFragment implements View.OnClickListener {

	
	/**
	 * Argument key for the operation context id that is sent with the fraud notification.
	 */
	public static final  String EXTRA_CONTEXT_ID = "EXTRA_CONTEXT_ID";
	
	public interface Callbacks {
		void onClickButtonSecurityEnrollSuccess();
		void onClickButtonHomeEnrollSuccess();
	}
	
	/**
	 * No-op callbacks used before attach and after detach, so mCallbacks is never null.
	 */
	private static Callbacks sDummyCallbacks = new Callbacks(){

		@SuppressWarnings("unused")
		public void onClickButtonSecurityEnrollSuccess() {}
		
		@SuppressWarnings("unused")
		public void onClickButtonHomeEnrollSuccess() {}
	};

	private Callbacks mCallbacks = sDummyCallbacks;
    
	/**
	 * Defaults to accepted; onAttach overwrites it from EXTRA_TRANSACTION_STATUS, which also falls
	 * back to true when that key is absent.
	 */
	private boolean isAccepted = false;
    /**
     * Set from ARG_IS_P2P_TRANSACTION, default false; decides whether the bottom navigation panel
     * is shown.
     */
    private boolean mIsP2PTransaction = false;
	private TextView mTextViewStatus;
	private LinearLayout mSubtitleLayout; 

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
        mCallbacks = (Callbacks) activity;

		// The fragment must be created with arguments, since getArguments() is used here without a
		// check; reading them at attach makes both flags ready before onCreateView uses them.
		isAccepted = getArguments().getBoolean("EXTRA_TRANSACTION_STATUS", true);
		mIsP2PTransaction = getArguments().getBoolean("ARG_IS_P2P_TRANSACTION", false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	//remove notification progress bar
    	((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	    View rootView = inflater.inflate(R.layout.fragment_pass_security_pay_success, container, false);
	    
		// For P2P the whole bottom panel is hidden and its buttons get no listener, so onClick
		// only ever fires for non-P2P transactions.
		if(mIsP2PTransaction){
            rootView.findViewById(R.id.fragment_pass_success_bottom).setVisibility(View.GONE);
		}else{
		    rootView.findViewById(R.id.fragment_pass_enroll_success_bt_secu).setOnClickListener(this);
		    rootView.findViewById(R.id.fragment_pass_enroll_success_bt_home).setOnClickListener(this);
		}

        mTextViewStatus = (TextView) rootView.findViewById(R.id.fragment_pass_pay_success_ok_tv);
        mSubtitleLayout = (LinearLayout) rootView.findViewById(R.id.pass_payment_refuse_success_layout);

        // clicking the highlighted text reports the operation as fraud
        TextView textFraud = (TextView)rootView.findViewById(R.id.pass_payment_refuse_success_text3);
        UiHelper.setHighlightText(textFraud, R.color.text_color_clickable_red, new UiHelper.CustomClickableSpan() {

            @Override
            public void onClick(int callbackUniqueId) {
                // Completion runs in this listener; the UI changes are guarded by isResumed(), so
                // a response that arrives after the screen has left the foreground changes
                // nothing.
                NotifyService srv  = new NotifyService(new ServiceListener() {
                    @Override
                    public void onServiceFinishWithSuccess(AbstractService caller, Object result) {

                        if(isResumed()) {
                            hideLoadingDialog();

                            // Only a NotifyResponse result triggers the acknowledgment; any other
                            // result just dismisses the dialog.
                            if (result instanceof NotifyResponse) {
                                StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index()
                                        , getString(R.string.stat_security_prefix_pass_securite)
                                        , getString(R.string.stat_security_suffix_operation_refusee_prise_en_compte));
                            
                                //actualiser l'affichage
                                mSubtitleLayout.setVisibility(View.VISIBLE);
                                mTextViewStatus.setText(getString(R.string.pass_security_success_payment_aknowledge_information));
                                mTextViewStatus.setTextColor(getResources().getColor(R.color.green_text));
                                mSubtitleLayout.setVisibility(View.INVISIBLE);
                                mTextViewStatus.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_success_ok), null, null);
                            
                            }
                            
                        }

                    }
                    @Override
                    public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                        // On failure only the dialog is dismissed; the status stays unchanged, so
                        // the user can tap the link again.
                        if(isResumed()) {
                            hideLoadingDialog();
                        }
                    }
                }, new NotifyRequestEntity(OOBSeaNotifyActionType.FRAUD, getArguments().getString(EXTRA_CONTEXT_ID)));
                
                // Starts the request before the dialog is shown; the dialog is hidden again by one
                // of the listener methods, or by onResume.
                srv.commit();

                showLoadingDialog();
                
            }
        });
		// Must run after mTextViewStatus and mSubtitleLayout are assigned above, because
		// initLayout uses both.
		initLayout();

		
	    return rootView;
	}

	/**
	 * Accepted operations keep the layout's default look; only the refused case is restyled, for
	 * example isAccepted false gives the refusal text in red with the large fail icon and a
	 * visible subtitle block.
	 */
	private void initLayout(){
		if(!isAccepted){
			mSubtitleLayout.setVisibility(View.VISIBLE);
			mTextViewStatus.setText(getString(R.string.pass_payment_refuse_success_text));
			mTextViewStatus.setTextColor(getResources().getColor(R.color.red));
			mTextViewStatus.setCompoundDrawablesWithIntrinsicBounds( null, getResources().getDrawable(R.drawable.ic_fail_large), null, null);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // Clears any loading dialog left from a fraud request whose response arrived while the
        // fragment was not resumed, because the listener skips hiding it in that case.
        hideLoadingDialog();
        setTitle(getActivity().getString(R.string.pass_discover_fragment_title));

		// Picks the page tag suffix from the same flag that chose the layout in initLayout, so the
		// statistic matches what the user sees.
		if (isAccepted) {
            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index()
                    , getString(R.string.stat_security_prefix_pass_securite)
                    , getString(R.string.stat_security_operation_a_valider_OK));

        } else {
            StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index()
                    , getString(R.string.stat_security_prefix_pass_securite)
                    , getString(R.string.stat_security_suffix_operation_refusee_OK));
		}

	}
	
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the activity reference so it is not kept after detach.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onClick(View view) {
		// Only the two non-P2P navigation buttons can reach here; any other id is ignored.
		switch (view.getId()) {
		case R.id.fragment_pass_enroll_success_bt_secu:
			mCallbacks.onClickButtonSecurityEnrollSuccess();
			break;
		case R.id.fragment_pass_enroll_success_bt_home:
			mCallbacks.onClickButtonHomeEnrollSuccess();
			break;
		default:
			break;
		}
	}

}
