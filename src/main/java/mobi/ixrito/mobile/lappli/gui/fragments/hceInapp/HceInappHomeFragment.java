/*
 * Drives HCE in-app activation in two passes of this fragment and reports outcomes to the host
 * through Listener. On the first pass, launchServices sends a verification request:
 * CaracteristiquesPepsService, or PreChangePinService in reactivation mode. The context that
 * request returns feeds PepsIdentificationActionService, whose transaction id goes to the host for
 * out-of-band validation. On the second pass, the static start-at-activation flag sends
 * onViewCreated straight to HceActivationService or ValidateChangePinService. Those requests use
 * the client id, transaction id and context kept in HceInappSession, and tokenReceived encrypts
 * the returned JWT for the host.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.hceInapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import mobi.ixrito.mobile.lappli.helpers.EntryIntentHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import reactevents.ReactEvent;
import reactevents.ReactEventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGWeakAuthentLvl;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsErrLogin;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsErrPrefCard;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsNoCard;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsWalletSuspended;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentSuccess;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.peps.pepsIdentificationAction.PepsIdentificationActionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.peps.pepsIdentificationAction.PepsIdentificationActionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPeps.CaracteristiquesPepsResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPeps.CaracteristiquesPepsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceActivation.HceActivationResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceActivation.HceActivationService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceReactivation.preChangePin.PreChangePinResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceReactivation.preChangePin.PreChangePinService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceReactivation.validateChangePin.ValidateChangePinResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceReactivation.validateChangePin.ValidateChangePinService;

public class HceInappHomeFragment extends AbstractSgFragment implements ServiceListener {

    /**
     * Argument keys read by onCreateView; the device id, public key, version and mode are copied
     * into the session settings when the start-at-activation flag is false.
     */
    public static final String ARG_MODE     = "ARG_MODE";
    public static final String ARG_VERSION  = "ARG_VERSION";
    public static final String ARG_DEVICE_ID = "ARG_DEVICE_ID";
    public static final String ARG_PUBLIC_KEY = "ARG_PUBLIC_KEY";
    /**
     * When true, the other arguments are ignored and every field comes from the session settings
     * stored by an earlier instance.
     */
    public static final String ARG_SHOULD_START_AT_HCE_ACTIVATION = "ARG_SHOULD_START_AT_HCE_ACTIVATION";

    /**
     * Compared with mMode; any value other than MODE_REACTIVATION, including the unset -1, takes
     * the activation path in launchServices.
     */
    private static final int MODE_ACTIVATION = 1;
    private static final int MODE_REACTIVATION = 2;

    /**
     * When set, onViewCreated resumes at the activation step instead of launching the verification services.
     * A fragment given arguments takes it from ARG_SHOULD_START_AT_HCE_ACTIVATION.
     */
    public static boolean mShouldStartAtActivation;

    /**
     * Stays -1 when neither a mode argument nor session settings supply one.
     */
    private int mMode = -1;
    private String mHceVersion;
    private String mDeviceID;

    /**
     * Login from the verification or change-PIN validation response; null on a fresh instance, in
     * which case tokenReceived falls back to the client id stored in the session.
     */
    private String mClientId;

    /**
     * Read in tokenReceived to wrap the per-token AES key.
     */
    private PublicKey mRsaPublicKey;


    private Unbinder mUnbinder;

    @BindView(R.id.fragment_hce_inapp_home_progressbar)
    protected ProgressBar mLayoutProgressBar;

    /**
     * Kept so launchServices can recommit the same request object instead of building a new one.
     */
    private CaracteristiquesPepsService mVerificationPaylibService = null;

    private PreChangePinService mPreChangePinServce = null;


    /**
     * Implemented by the host activity, as checked in onAttach; the fragment reports each service
     * outcome through these callbacks.
     */
    public interface Listener {

        /**
         * As tokenReceived calls it, the first array is the AES-encrypted token, the second the
         * RSA-wrapped AES key and the third the 16-byte IV.
         */
        void onOkActivation(byte[] encryptedCard, byte[] encryptedCrypto, byte[] iv, String clientId);

        void onNokActivation();

        void onNoCard();

        void onNoLogin();

        void onNotEligiblePsc();

        void onNoPrefCard();

        void onWalledSuspended();

        void onNotRegisteredPaylib();

        void onNotRegisteredOOB();

        /**
         * Receives the identification transaction id, which is also stored in the session for the
         * second pass.
         */
        void onLaunchTransactionValidation(String transactionId);
    }

    private Listener mCallbacks;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_hce_inapp_home, null);
        // Binding has to happen before the progress bar is used below; ButterKnife fills the field
        // through HceInappHomeFragment_ViewBinding.
        mUnbinder = ButterKnife.bind(this, rootView);

        // Settings come from three places: the session on a second pass, the arguments on a first
        // pass, and the session again when there are no arguments or the fragment is restored.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                // A new call starts at its verification; the activity asks for the activation
                // once the security pass has validated the transaction.
                mShouldStartAtActivation = getArguments().getBoolean(ARG_SHOULD_START_AT_HCE_ACTIVATION);
                if (mShouldStartAtActivation) {
                    // With no settings in the session the fields keep their defaults: mMode -1 and
                    // the others null.
                    if (HceInappSession.getInstance().hasSettings()) {
                        mDeviceID = HceInappSession.getInstance().getSettings().getDeviceId();
                        mRsaPublicKey = HceInappSession.getInstance().getSettings().getPublicKey();
                        mHceVersion = HceInappSession.getInstance().getSettings().getHceVersion();
                        mMode = HceInappSession.getInstance().getSettings().getMode();
                    }

                } else {
                    if (getArguments().getString(ARG_DEVICE_ID) != null) {
                        mDeviceID = getArguments().getString(ARG_DEVICE_ID);
                        LogHelper.logVerbose("#### " + mDeviceID);
                    }

                    if (getArguments().getSerializable(ARG_PUBLIC_KEY) != null) {
                        mRsaPublicKey = (PublicKey) getArguments().getSerializable(ARG_PUBLIC_KEY);
                        LogHelper.logVerbose("#### " + mRsaPublicKey.getAlgorithm());
                    }

                    if (getArguments().getString(ARG_VERSION) != null) {
                        mHceVersion = getArguments().getString(ARG_VERSION);
                        LogHelper.logVerbose("#### " + mHceVersion);
                    }

                    // The -1 default detects an absent mode; for example, a missing ARG_MODE
                    // leaves mMode at -1, which launchServices treats as activation.
                    if (getArguments().getInt(ARG_MODE, -1) != -1) {
                        mMode = getArguments().getInt(ARG_MODE);
                        LogHelper.logVerbose("#### " + mMode);
                    }

                    // Saving the arguments lets a later instance, created with the
                    // start-at-activation flag or from saved state, rebuild the same fields from
                    // the session.
                    HceInappSession.getInstance().clear();
                    HceInappSession.getInstance().setSettings(new HceInappSettings(mDeviceID, mRsaPublicKey, mHceVersion, mMode));

                }
            } else {
                if (HceInappSession.getInstance().hasSettings()) {
                    mDeviceID = HceInappSession.getInstance().getSettings().getDeviceId();
                    mRsaPublicKey = HceInappSession.getInstance().getSettings().getPublicKey();
                    mHceVersion = HceInappSession.getInstance().getSettings().getHceVersion();
                    mMode = HceInappSession.getInstance().getSettings().getMode();
                }
            }
        } else if (HceInappSession.getInstance().hasSettings()) {
            mDeviceID = HceInappSession.getInstance().getSettings().getDeviceId();
            mRsaPublicKey = HceInappSession.getInstance().getSettings().getPublicKey();
            mHceVersion = HceInappSession.getInstance().getSettings().getHceVersion();
            mMode = HceInappSession.getInstance().getSettings().getMode();
        }

        // Shown on every creation; onServiceFinishWithException is the only place that hides it.
        mLayoutProgressBar.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }


    /**
     * Chooses the first request by mode: 2 sends PreChangePinService, and any other value, such as
     * 1 or -1, sends CaracteristiquesPepsService. It runs from onViewCreated and again after an
     * authentication success event. An existing request whose status is COMMITTED is left alone;
     * otherwise it is committed again.
     */
    private void launchServices() {

        if (mMode != MODE_REACTIVATION) {

            if (mVerificationPaylibService == null) {
                mVerificationPaylibService = new CaracteristiquesPepsService(this);
                mVerificationPaylibService.commit();

            } else if (!mVerificationPaylibService.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {
                mVerificationPaylibService.commit();
            }

        } else {

            if (mPreChangePinServce == null) {
                mPreChangePinServce = new PreChangePinService(this);
                mPreChangePinServce.commit();

            } else if (!mPreChangePinServce.getStatus().equals(AbstractService.BfiRestServiceStatus.COMMITTED)) {
                mPreChangePinServce.commit();
            }

        }
    }

    // Encrypts the token with a fresh AES key, which is itself wrapped with the RSA public key.
    private void tokenReceived(String token) {

        SecretKey aesKey;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // A 256-bit key gives 32 raw bytes, which RSA with PKCS1 padding wraps into a block
            // the size of the modulus, for example 256 bytes for a 2048-bit key.
            keyGenerator.init(256);
            aesKey = keyGenerator.generateKey();

        } catch (Exception e) {
            // Every failing step reports onNokActivation and returns, so the host gets one
            // callback per token, either failure or success.
            LogHelper.logError("Error while encrypting AES Key" + e);
            mCallbacks.onNokActivation();
            return;
        }

        byte[] encryptedAesKey;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, mRsaPublicKey);
            encryptedAesKey = cipher.doFinal(aesKey.getEncoded());

        } catch (Exception e) {
            LogHelper.logError("Error while encrypting AES Key" + e);
            mCallbacks.onNokActivation();
            return;
        }

        // A fresh 16-byte IV, the AES block size, for each token.
        byte[] ivBytes = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(ivBytes);

        byte[] encryptedToken;
        byte[] ivBytesFromCipher;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(ivBytes), random);
            // CBC with PKCS7 pads to the next multiple of 16 bytes: a 100-byte UTF-8 token gives
            // 112 bytes, and a 96-byte one also gives 112 because a full padding block is added.
            encryptedToken = cipher.doFinal(token.getBytes("UTF-8"));
            // The IV is read back from the cipher and sent with the ciphertext, since decryption
            // needs it.
            ivBytesFromCipher = cipher.getIV();

        } catch (Exception e) {
            LogHelper.logError("Error while encrypting Token" + e);
            mCallbacks.onNokActivation();
            return;
        }

        if (encryptedToken == null) {
            mCallbacks.onNokActivation();
            return;
        }

        // On a second-pass instance in activation mode mClientId is still null, so the client id
        // saved in the session by the verification step is used.
        mCallbacks.onOkActivation(encryptedToken, encryptedAesKey, ivBytesFromCipher, mClientId == null ? HceInappSession.getInstance().getSettings().getClientId() : mClientId);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement Listener fails here, at attach time, rather than on the
        // first service result.
        if (!(context instanceof Listener)) {
            throw new IllegalStateException("Activity must implement fragment callbacks");
        }
        mCallbacks = (Listener) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment shown on return from out-of-band validation is handed the flag, so it
        // skips verification and goes straight to token retrieval.
        if (!mShouldStartAtActivation) {
            launchServices();

        } else {
            // The mode is read from the session rather than mMode; both requests need the
            // transaction id and context saved by the first pass, so the session must hold
            // settings at this point.
            if (HceInappSession.getInstance().getSettings().getMode() != MODE_REACTIVATION) {
                new HceActivationService(this, HceInappSession.getInstance().getSettings().getClientId(), mDeviceID, HceInappSession.getInstance().getSettings().getTransactionId(),
                                    HceInappSession.getInstance().getSettings().getContext()).commit();

            } else {
                new ValidateChangePinService(this, mDeviceID, HceInappSession.getInstance().getSettings().getTransactionId(),
                                                HceInappSession.getInstance().getSettings().getContext()).commit();
            }
        }

    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService callingService, Object result) {
        if (callingService instanceof CaracteristiquesPepsService) {
            if (result instanceof CaracteristiquesPepsResponse) {

                CaracteristiquesPepsResponse response = (CaracteristiquesPepsResponse) result;
                if (response.getCommun() != null) {
                    // The chain continues only when statut is ok, raison is not new_wallet, a
                    // wallet exists, it is PSC-eligible and a context is present; for example, an
                    // ok response with raison new_wallet goes to the not-registered callback.
                    if ("ok".equals(response.getCommun().getStatut())) {

                        if (!"new_wallet".equals(response.getCommun().getRaison())) {

                            if (response.getDonnees() != null && response.getDonnees().getWallet() != null) {

                                if (!response.getDonnees().getWallet().isEligiblePSC()) {
                                    mCallbacks.onNotEligiblePsc();
                                } else {

                                    if (response.getDonnees().getContext() != null) {
                                        mClientId = response.getDonnees().getWallet().getLogin();
                                        // The client id and context go to the session because the
                                        // second-pass instance has no mClientId and needs the
                                        // context for HceActivationService.
                                        HceInappSession.getInstance().setClientId(mClientId);

                                        HceInappSession.getInstance().setContext(response.getDonnees().getContext());

                                        AbstractService enrollmentRequest = new PepsIdentificationActionService(this,
                                                                                                         response.getDonnees().getContext());
                                        // Set before the request so that any view created from now
                                        // on starts at the activation step; it is reset if
                                        // identification fails.
                                        mShouldStartAtActivation = true;

                                        enrollmentRequest.commit();

                                    } else {
                                        mCallbacks.onNokActivation();
                                    }
                                }

                            } else {
                                mCallbacks.onNotRegisteredPaylib();
                            }

                        } else {
                            mCallbacks.onNotRegisteredPaylib();
                        }
                    } else {
                        mCallbacks.onNokActivation();
                    }
                } else {
                    mCallbacks.onNokActivation();
                }
            } else if (result instanceof ErrCaracteristiquesPepsNoCard) {
                mCallbacks.onNoCard();
            } else if (result instanceof ErrCaracteristiquesPepsWalletSuspended) {
                mCallbacks.onWalledSuspended();
            } else if (result instanceof ErrCaracteristiquesPepsErrLogin) {
                mCallbacks.onNoLogin();
            } else if (result instanceof ErrCaracteristiquesPepsErrPrefCard) {
                mCallbacks.onNoPrefCard();
            } else if (result instanceof ErrSasSGWeakAuthentLvl) {
                // At a weak authentication level the flow is handed to EntryIntentHelper instead
                // of a listener callback; an authentication success event can later restart it
                // through onEvent.
                EntryIntentHelper.handleEntryIntent();
            } else {
                mCallbacks.onNokActivation();
            }
        } else if (callingService instanceof PepsIdentificationActionService) {

            if (result instanceof PepsIdentificationActionResponse) {
                PepsIdentificationActionResponse response = (PepsIdentificationActionResponse) result;

                if ("ok".equals(response.getCommun().getStatut())) {
                    // Stored for the second pass, which sends it with the activation or change-PIN
                    // validation request.
                    HceInappSession.getInstance().setTransactionId(response.getDonnees().getSeaTransactionId());

                    mCallbacks.onLaunchTransactionValidation(response.getDonnees().getSeaTransactionId());
                } else {
                    // Reset so that the next view created starts at verification again.
                    mShouldStartAtActivation = false;
                    mCallbacks.onNokActivation();
                }
            } else {
                mShouldStartAtActivation = false;
                mCallbacks.onNokActivation();
            }
        } else if (callingService instanceof HceActivationService) {

            if (result instanceof HceActivationResponse) {
                HceActivationResponse response = (HceActivationResponse) result;
                // The JWT from the activation response is what gets encrypted for the host.
                tokenReceived(response.getDonnees().getJwtToken());

            } else {
                mCallbacks.onNokActivation();
            }

        } else if (callingService instanceof PreChangePinService) {
            if (result instanceof PreChangePinResponse) {
                PreChangePinResponse response = (PreChangePinResponse) result;

                if ("ok".equals(response.getCommun().getStatut())) {
                    if (response.getDonnees() != null && response.getDonnees().getContext() != null) {
                        // Unlike the verification path, no client id is known yet here;
                        // ValidateChangePinService returns it later as the login.
                        HceInappSession.getInstance().setContext(response.getDonnees().getContext());

                        new PepsIdentificationActionService(this, response.getDonnees().getContext()).commit();
                    } else {
                        mCallbacks.onNokActivation();
                    }
                } else {
                    mCallbacks.onNokActivation();
                }

            } else {
                mCallbacks.onNokActivation();
            }
        } else if (callingService instanceof ValidateChangePinService) {
            if (result instanceof ValidateChangePinResponse) {
                ValidateChangePinResponse response = (ValidateChangePinResponse) result;

                if ("ok".equals(response.getCommun().getStatut())) {
                    // This login becomes the client id that tokenReceived passes to the host.
                    mClientId = response.getDonnees().getLogin();
                    HceInappSession.getInstance().setClientId(mClientId);

                    tokenReceived(response.getDonnees().getJwtToken());
                } else {
                    mCallbacks.onNokActivation();
                }
            } else {
                mCallbacks.onNokActivation();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(AbstractService callingService, Exception exception) {
        // A transport failure ends the run: the spinner is hidden, the host is told of the
        // failure, and the next view starts at verification.
        mLayoutProgressBar.setVisibility(View.INVISIBLE);
        mCallbacks.onNokActivation();
        mShouldStartAtActivation = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both buses deliver to the onEvent methods below while the fragment is started.
        ReactEventBus.getInstance().register(this);
        EventBusAuthentication.getInstance().register(this);
    }

    @Override
    public void onStop() {
        ReactEventBus.getInstance().unregister(this);
        EventBusAuthentication.getInstance().unregister(this);
        super.onStop();
    }

    public void onEvent(ReactEvent event) {
        LogHelper.logVerbose(getClass().getSimpleName(), "received event: " + event.getType());
        // Marks the end of out-of-band validation, so the next view created starts at the
        // activation step.
        if ("OobTransactionEnded".equals(event.getType())) {
            mShouldStartAtActivation = true;
        }
    }

    @Override
    public void onEvent(Object event) {

        if (event instanceof MessageAuthentSuccess) {

            MessageAuthentSuccess authenticationEvent = (MessageAuthentSuccess) event;

            // Only the full authentication level restarts the flow: a pending HCE replay goes to
            // EntryIntentHelper, and otherwise launchServices resends the first-pass request
            // unless it is already committed.
            if (authenticationEvent.getAuthentLevel() == GetAuthInfoService.NivAuthent.AUTHENTIFIE) {

                if (EntryIntentHelper.hasPendingHceReplay()) {
                    EntryIntentHelper.handleEntryIntent();
                } else {
                    launchServices();
                }

            }
        }
        // The event is passed on to the base fragment after it is handled here.
        super.onEvent(event);
    }
}
