package mobi.ixrito.mobile.lappli.gui.fragments.hceInapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import mobi.ixrito.mobile.lappli.helpers.EntryIntentHelper;
import bi.AppLogger;

import bj.AppEvent;
import bj.AppEventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import e1.ServiceRequest;
import e1.ServiceCallback;

import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import kl.EnrollmentRequestBase;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

import sm.VerificationPaylibService;
import sm.VerificationPaylibResponse;

import tg.NoCardResult;
import tg.WalletSuspendedResult;
import tg.NoLoginResult;
import tg.NoPrefCardResult;

import sg.RedirectResult;

import ym.PreChangePinService;
import ym.PreChangePinResponse;

import xm.JwtTokenService;
import xm.JwtTokenResponse;

import zm.ActivationWithoutPinService;
import zm.ActivationWithoutPinResponse;

import dk.TransactionService;
import dk.TransactionResponse;

import fi.AuthenticationEvent;

import ll.AuthStatus;

import y2.TagLogger;

import yi.analyticsTracker;
import yi.AnalyticsSettings;

/**
 * Drives HCE in-app enrollment: verifies the wallet (or runs the PIN-change pre-step), starts a
 * transaction for out-of-band validation, then fetches a token and hands it to the host encrypted.
 */
public class HceInappHomeFragment extends AbstractSgFragment implements ServiceCallback {

    public static final String ARG_MODE     = "ARG_MODE";
    public static final String ARG_VERSION  = "ARG_VERSION";
    public static final String ARG_DEVICE_ID = "ARG_DEVICE_ID";
    public static final String ARG_PUBLIC_KEY = "ARG_PUBLIC_KEY";
    public static final String ARG_SHOULD_START_AT_HCE_ACTIVATION = "ARG_SHOULD_START_AT_HCE_ACTIVATION";

    /**
     * Any other mode, including the -1 default, follows the activation path; only 2 selects
     * reactivation.
     */
    private static final int MODE_ACTIVATION = 1;
    private static final int MODE_REACTIVATION = 2;

    /**
     * When set, onViewCreated resumes at the activation step instead of launching the verification services.
     */
    public static boolean mShouldStartAtActivation;

    private int mMode = -1;
    private String mHceVersion;
    private String mDeviceID;

    private String mClientId;

    private PublicKey mRsaPublicKey;


    private Unbinder mUnbinder;

    @BindView(R.id.fragment_hce_inapp_home_progressbar)
    protected ProgressBar mLayoutProgressBar;

    private VerificationPaylibService mVerificationPaylibService = null;

    private PreChangePinService mPreChangePinServce = null;


    public interface Listener {

        void onOkActivation(byte[] encryptedCard, byte[] encryptedCrypto, byte[] iv, String clientId);

        void onNokActivation();

        void onNoCard();

        void onNoLogin();

        void onNotEligiblePsc();

        void onNoPrefCard();

        void onWalledSuspended();

        void onNotRegisteredPaylib();

        void onNotRegisteredOOB();

        void onLaunchTransactionValidation(String transactionId);
    }

    private Listener mCallbacks;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_hce_inapp_home, null);
        mUnbinder = ButterKnife.bind(this, rootView);

        // Settings live in the analyticsTracker singleton, so a recreated fragment, or one started
        // without arguments, recovers the same device ID, key, version and mode. Only a fresh
        // start with arguments and the flag unset overwrites them.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                if (mShouldStartAtActivation) {
                    if (analyticsTracker.getInstance().hasSettings()) {
                        mDeviceID = analyticsTracker.getInstance().getSettings().getDeviceId();
                        mRsaPublicKey = analyticsTracker.getInstance().getSettings().getPublicKey();
                        mHceVersion = analyticsTracker.getInstance().getSettings().getHceVersion();
                        mMode = analyticsTracker.getInstance().getSettings().getMode();
                    }

                } else {
                    if (getArguments().getString(ARG_DEVICE_ID) != null) {
                        mDeviceID = getArguments().getString(ARG_DEVICE_ID);
                        AppLogger.debug("#### " + mDeviceID);
                    }

                    if (getArguments().getSerializable(ARG_PUBLIC_KEY) != null) {
                        mRsaPublicKey = (PublicKey) getArguments().getSerializable(ARG_PUBLIC_KEY);
                        AppLogger.debug("#### " + mRsaPublicKey.getAlgorithm());
                    }

                    if (getArguments().getString(ARG_VERSION) != null) {
                        mHceVersion = getArguments().getString(ARG_VERSION);
                        AppLogger.debug("#### " + mHceVersion);
                    }

                    // -1 doubles as "absent", so an explicit -1 argument leaves mMode unchanged.
                    if (getArguments().getInt(ARG_MODE, -1) != -1) {
                        mMode = getArguments().getInt(ARG_MODE);
                        AppLogger.debug("#### " + mMode);
                    }

                    // Settings are replaced, not merged, with the values just read. Absent
                    // arguments are stored as null or -1.
                    analyticsTracker.getInstance().clear();
                    analyticsTracker.getInstance().setSettings(new AnalyticsSettings(mDeviceID, mRsaPublicKey, mHceVersion, mMode));

                }
            } else {
                if (analyticsTracker.getInstance().hasSettings()) {
                    mDeviceID = analyticsTracker.getInstance().getSettings().getDeviceId();
                    mRsaPublicKey = analyticsTracker.getInstance().getSettings().getPublicKey();
                    mHceVersion = analyticsTracker.getInstance().getSettings().getHceVersion();
                    mMode = analyticsTracker.getInstance().getSettings().getMode();
                }
            }
        } else if (analyticsTracker.getInstance().hasSettings()) {
            mDeviceID = analyticsTracker.getInstance().getSettings().getDeviceId();
            mRsaPublicKey = analyticsTracker.getInstance().getSettings().getPublicKey();
            mHceVersion = analyticsTracker.getInstance().getSettings().getHceVersion();
            mMode = analyticsTracker.getInstance().getSettings().getMode();
        }

        mLayoutProgressBar.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }


    private void launchServices() {

        // Reactivation skips wallet verification and goes through the PIN-change pre-step instead.
        if (mMode != MODE_REACTIVATION) {

            // The instance is kept. A repeated call, for example after re-authentication,
            // re-executes only while the request hasn't reached COMMITTED, so a committed request
            // isn't sent twice.
            if (mVerificationPaylibService == null) {
                mVerificationPaylibService = new VerificationPaylibService(this, true);
                mVerificationPaylibService.execute();

            } else if (!mVerificationPaylibService.getState().equals(ServiceRequest.ServiceState.COMMITTED)) {
                mVerificationPaylibService.execute();
            }

        } else {

            if (mPreChangePinServce == null) {
                mPreChangePinServce = new PreChangePinService(this);
                mPreChangePinServce.execute();

            } else if (!mPreChangePinServce.getState().equals(ServiceRequest.ServiceState.COMMITTED)) {
                mPreChangePinServce.execute();
            }

        }
    }

    // Encrypts the token with a fresh AES key, which is itself wrapped with the RSA public key.
    private void tokenReceived(String token) {

        // Any failure below reports onNokActivation once and returns, so onOkActivation is only
        // reached with token, wrapped key and IV all set.
        SecretKey aesKey;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // A 256-bit key gives 32 bytes from getEncoded(), and those are what get RSA-wrapped.
            keyGenerator.init(256);
            aesKey = keyGenerator.generateKey();

        } catch (Exception e) {
            AppLogger.error("Error while encrypting AES Key" + e);
            mCallbacks.onNokActivation();
            return;
        }

        byte[] encryptedAesKey;
        try {
            // PKCS#1 v1.5 takes at most the modulus size minus 11 bytes. With a 2048-bit key the
            // limit is 245 bytes, so the 32-byte key fits and wraps to a 256-byte block.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, mRsaPublicKey);
            encryptedAesKey = cipher.doFinal(aesKey.getEncoded());

        } catch (Exception e) {
            AppLogger.error("Error while encrypting AES Key" + e);
            mCallbacks.onNokActivation();
            return;
        }

        // 16 bytes matches the AES block size, which CBC requires for its IV.
        byte[] ivBytes = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(ivBytes);

        byte[] encryptedToken;
        byte[] ivBytesFromCipher;
        try {
            // PKCS7 always adds 1 to 16 padding bytes: a 40-byte token encrypts to 48 bytes, and a
            // 48-byte one to 64.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(ivBytes), random);
            encryptedToken = cipher.doFinal(token.getBytes("UTF-8"));
            // The IV is read back from the cipher and passed along with the ciphertext, since
            // decryption needs it.
            ivBytesFromCipher = cipher.getIV();

        } catch (Exception e) {
            AppLogger.error("Error while encrypting Token" + e);
            mCallbacks.onNokActivation();
            return;
        }

        if (encryptedToken == null) {
            mCallbacks.onNokActivation();
            return;
        }

        // mClientId is null when this instance never ran the verification or reactivation step,
        // for example after recreation. The login stored in the tracker is used instead.
        mCallbacks.onOkActivation(encryptedToken, encryptedAesKey, ivBytesFromCipher, mClientId == null ? analyticsTracker.getInstance().getSettings().getClientId() : mClientId);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Listener; attaching to anything else fails immediately.
        if (!(context instanceof Listener)) {
            throw new IllegalStateException("Activity must implement fragment callbacks");
        }
        mCallbacks = (Listener) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag is static. It is set before out-of-band validation starts, so the fragment
        // shown on return skips verification and goes straight to token retrieval.
        if (!mShouldStartAtActivation) {
            launchServices();

        } else {
            // Mode, client ID, transaction ID and context all come from the tracker, written there
            // by earlier steps. getSettings() must be non-null here.
            if (analyticsTracker.getInstance().getSettings().getMode() != MODE_REACTIVATION) {
                new JwtTokenService(this, analyticsTracker.getInstance().getSettings().getClientId(), mDeviceID, analyticsTracker.getInstance().getSettings().getTransactionId(),
                                    analyticsTracker.getInstance().getSettings().getContext()).execute();

            } else {
                new ActivationWithoutPinService(this, mDeviceID, analyticsTracker.getInstance().getSettings().getTransactionId(),
                                                analyticsTracker.getInstance().getSettings().getContext()).execute();
            }
        }

    }

    @Override
    public void onServiceFinishWithSuccess(ServiceRequest callingService, Object result) {
        // Every service reports back here. Results are dispatched first by service type, then by
        // result type.
        if (callingService instanceof VerificationPaylibService) {
            if (result instanceof VerificationPaylibResponse) {

                VerificationPaylibResponse response = (VerificationPaylibResponse) result;
                if (response.getStatus() != null) {
                    if ("ok".equals(response.getStatus().getStatut())) {

                        // A "new_wallet" reason means the wallet isn't registered yet, even when
                        // the status is "ok".
                        if (!"new_wallet".equals(response.getStatus().getRaison())) {

                            if (response.getData() != null && response.getData().getWallet() != null) {

                                if (!response.getData().getWallet().isEligiblePSC()) {
                                    mCallbacks.onNotEligiblePsc();
                                } else {

                                    if (response.getData().getContext() != null) {
                                        // The login is also kept in the tracker, so tokenReceived
                                        // can still supply it after this fragment is recreated.
                                        mClientId = response.getData().getWallet().getLogin();
                                        analyticsTracker.getInstance().setClientId(mClientId);

                                        analyticsTracker.getInstance().setContext(response.getData().getContext());

                                        EnrollmentRequestBase enrollmentRequest = new TransactionService(this,
                                                                                                         response.getData().getContext());
                                        // Set before execute, so the flag is already up when the
                                        // validation screen returns, whichever way the result
                                        // arrives.
                                        mShouldStartAtActivation = true;

                                        enrollmentRequest.execute();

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
                    }
                }
            } else if (result instanceof NoCardResult) {
                mCallbacks.onNoCard();
            } else if (result instanceof WalletSuspendedResult) {
                mCallbacks.onWalledSuspended();
            } else if (result instanceof NoLoginResult) {
                mCallbacks.onNoLogin();
            } else if (result instanceof NoPrefCardResult) {
                mCallbacks.onNoPrefCard();
            } else if (result instanceof RedirectResult) {
                // A redirect defers to entry-intent handling instead of calling the Listener.
                EntryIntentHelper.handleEntryIntent();
            } else {
                mCallbacks.onNokActivation();
            }
        } else if (callingService instanceof TransactionService) {

            if (result instanceof TransactionResponse) {
                TransactionResponse response = (TransactionResponse) result;

                if ("ok".equals(response.getStatus().getStatut())) {
                    // Stored for the activation services, which read the transaction ID from the
                    // tracker in onViewCreated.
                    analyticsTracker.getInstance().setTransactionId(response.getData().getTransactionId());

                    mCallbacks.onLaunchTransactionValidation(response.getData().getTransactionId());
                }
            }
        } else if (callingService instanceof JwtTokenService) {

            if (result instanceof JwtTokenResponse) {
                JwtTokenResponse response = (JwtTokenResponse) result;
                tokenReceived(response.getData().getJwtToken());

            } else {
                mCallbacks.onNokActivation();
            }

        } else if (callingService instanceof PreChangePinService) {
            if (result instanceof PreChangePinResponse) {
                PreChangePinResponse response = (PreChangePinResponse) result;

                if ("ok".equals(response.getStatus().getStatut())) {
                    if (response.getData() != null && response.getData().getContext() != null) {
                        analyticsTracker.getInstance().setContext(response.getData().getContext());

                        new TransactionService(this, response.getData().getContext()).execute();
                    }
                } else {
                    mCallbacks.onNokActivation();
                }

            } else {
                mCallbacks.onNokActivation();
            }
        } else if (callingService instanceof ActivationWithoutPinService) {
            if (result instanceof ActivationWithoutPinResponse) {
                ActivationWithoutPinResponse response = (ActivationWithoutPinResponse) result;

                if ("ok".equals(response.getStatus().getStatut())) {
                    // In reactivation, the login comes from this response rather than from
                    // verification.
                    mClientId = response.getData().getLogin();
                    analyticsTracker.getInstance().setClientId(mClientId);

                    tokenReceived(response.getData().getJwtToken());
                } else {
                    mCallbacks.onNokActivation();
                }
            } else {
                mCallbacks.onNokActivation();
            }
        }
    }

    @Override
    public void onServiceFinishWithException(ServiceRequest callingService, Exception exception) {
        // Any service failure ends the flow. The progress bar is hidden, failure is reported, and
        // the flag is cleared so the next view creation restarts at verification.
        mLayoutProgressBar.setVisibility(View.INVISIBLE);
        mCallbacks.onNokActivation();
        mShouldStartAtActivation = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop.
        AppEventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        AppEventBus.getInstance().unregister(this);
        super.onStop();
    }

    public void onEvent(AppEvent event) {
        TagLogger.debug(getClass().getSimpleName(), "received event: " + event.getName());
        // Out-of-band validation has finished, so the next onViewCreated resumes at activation.
        if ("OobTransactionEnded".equals(event.getName())) {
            mShouldStartAtActivation = true;
        }
    }

    @Override
    public void onEvent(Object event) {

        if (event instanceof AuthenticationEvent) {

            AuthenticationEvent authenticationEvent = (AuthenticationEvent) event;

            if (authenticationEvent.getState().equals(AuthStatus.Value.AUTHENTIFIE)) {

                // After authentication, a launch from the app launcher defers to entry-intent
                // handling. Otherwise verification or the PIN pre-step runs again.
                if (authenticationEvent.isFromAppLauncher()) {
                    EntryIntentHelper.handleEntryIntent();
                } else {
                    launchServices();
                }

            }
        }
        // Always forwarded, so the base fragment still handles every event.
        super.onEvent(event);
    }
}
