package com.alremex.bfi.sea.wrapper.client.manager;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.sea.wrapper.client.manager.biometric.AbstractBiometricListener;
import com.alremex.bfi.sea.wrapper.client.manager.biometric.BiometricListenerDecryption;
import com.alremex.bfi.sea.wrapper.client.manager.biometric.BiometricListenerSignature;
import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.common.BiometricPromptConfiguration;
import com.ta.android.network.Network;

import java.security.Signature;

import javax.crypto.Cipher;

import biometric.CompatResult;

/**
 * The Class BiometricPromptCompat creates and starts the biometric listeners.
 * 
 */
public final class BiometricPromptCompat {

    /**
     * Checks if the API level is P or higher.
     *
     * @return true, if API P+
     */
    static boolean isApiPSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Create an instance of the listener taking care for decryption of the
     * encrypted phrase.
     *
     * @param context
     *            the context
     * @param callback
     *            the callback
     * @param wrapper
     *            the wrapper
     * @param encryptedPhraseBase64
     *            the encrypted phrase base 64
     * @return the AbstractBiometricListener instance
     */
    public static IAbstractListener listenerDecryption(final Context context,
            final IFingerprintCallback callback, final Wrapper wrapper,
            final String encryptedPhraseBase64) {
        return new BiometricListenerDecryption(context, callback, wrapper,
                Base64.decode(encryptedPhraseBase64.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Create an instance of the listener taking care for signature.
     *
     * @param context
     *            the context
     * @param callback
     *            the callback
     * @param wrapper
     *            the wrapper
     * @param network
     *            the HTTP network
     * @param enrolId
     *            the enroll id
     * @return the abstract biometric listener instance
     */
    public static IAbstractListener listenerSignature(final Context context,
            final IFingerprintCallback callback, final Wrapper wrapper,
            final Network network, final String enrolId) {
        return new BiometricListenerSignature(context, callback, wrapper, network, enrolId);
    }

    /**
     * Start listening to a signature intent.
     *
     * @param activity
     *            the activity
     * @param listener
     *            the fingerprint listener
     * @param signature
     *            the signature
     * @param configuration
     *            the configuration
     * @return the AbstractBiometricListener instance
     */
    public static AbstractBiometricListener startListening(final FragmentActivity activity,
            final IAbstractListener listener,
            final Signature signature, final BiometricPromptConfiguration configuration) {

        final CompatResult.CryptoObjectWrapper cryptoObjectWrapper = new CompatResult.CryptoObjectWrapper(signature);

        return ((AbstractBiometricListener) listener).startListening(activity, cryptoObjectWrapper,
                configuration);
    }

    /**
     * Start listening to a decryption intent.
     *
     * @param activity
     *            the activity
     * @param listener
     *            the fingerprint listener
     * @param cipher
     *            the cipher
     * @param configuration
     *            the configuration
     * @return the AbstractBiometricListener instance.
     */
    public static AbstractBiometricListener startListening(final FragmentActivity activity,
            final IAbstractListener listener,
            final Cipher cipher, final BiometricPromptConfiguration configuration) {

        final CompatResult.CryptoObjectWrapper cryptoObjectWrapper = new CompatResult.CryptoObjectWrapper(cipher);

        return ((AbstractBiometricListener) listener).startListening(activity, cryptoObjectWrapper,
                configuration);
    }
}
