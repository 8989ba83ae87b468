/*
 * Connects the React promise API to the biometric prompt. showBiometricPrompt asks a
 * CipherProvider for a cipher, shows the prompt on the UI thread with that cipher as its crypto
 * object, and routes the outcome to three callbacks. A successful authentication hands back the
 * authorised cipher, which writeToken or readToken then pass to TokenStorage before settling the
 * promise. The cipher factories here reject the promise themselves and return null, and a null
 * cipher keeps the prompt from being shown.
 */
package com.bravavia;

import executor.PromptExecutor;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import biometric.CompatResult;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.UiThreadUtil;

import javax.crypto.Cipher;

class BiometricsHandler {

    /**
     * Called once per prompt, before it is shown; the module's providers return null after
     * rejecting the promise.
     */
    public interface CipherProvider {
        Cipher getCipher();
    }

    /**
     * Receives the cipher from the authentication result, now able to run doFinal with the
     * authentication-bound key.
     */
    public interface SuccessCallback {
        void onSuccess(Cipher cipher);
    }

    /**
     * rejectAuthError turns this code and message into a promise rejection.
     */
    public interface ErrorCallback {
        void onError(int errorCode, CharSequence errorString);
    }

    /**
     * The module's handler for this only logs, so the promise stays pending.
     */
    public interface FailureCallback {
        void onFailure();
    }

    /**
     * Built once when the class loads and reused for every prompt; pressing the negative button is
     * one of the cases rejectAuthError reports as cancelled.
     */
    private static final CompatResult.PromptInfo promptInfo = new CompatResult.PromptInfo.Builder()
            .setTitle("Authentification")
            .setSubtitle("Authentification requise pour continuer")
            .setDescription("Cette application utilise l'authentification biométrique pour protéger vos données")
            .setNegativeButtonText("Annuler")
            .build();

    /**
     * Keeps the provider lambda free of checked exceptions: any failure, key generation included,
     * rejects the promise and returns null.
     */
    static Cipher createEncryptCipher(Promise promise) {
        try {
            return BiometricsCrypto.createEncryptCipher();
        } catch (Exception e) {
            promise.reject(e);
            return null;
        }
    }

    /**
     * Same contract for decryption, so a missing key or IV for the profile ends here as a
     * rejection.
     */
    static Cipher createDecryptCipher(SharedPreferences sgBiometricPrefs, Promise promise, String profileId) {
        try {
            return BiometricsCrypto.createDecryptCipher(sgBiometricPrefs, profileId);
        } catch (Exception e) {
            promise.reject(e);
            return null;
        }
    }

    /**
     * A non-null profileId writes into the per-profile maps, null writes the single-token layout;
     * the promise resolves with the commit result.
     */
    static void writeToken(SharedPreferences sgBiometricPrefs, String profileId, String token, Cipher cipher, Promise promise) {
        Log.d("BiometricsHandler", "Biometric recognized successfully");
        try {
            boolean saved = profileId != null
                    ? TokenStorage.encryptTokenForProfile(token, profileId, sgBiometricPrefs, cipher)
                    : TokenStorage.encryptToken(token, sgBiometricPrefs, cipher);
            Log.d("BiometricsHandler", "Token & IV stored in shared preferences ? " + saved);
            promise.resolve(saved);
        } catch (Exception e) {
            Log.w("BiometricsHandler", "An error occurred during BioTokenStorage.saveToken");
            promise.reject(e);
        }
    }

    /**
     * Resolves with the decrypted string; a missing entry, wrong IV or wrong key throws and
     * rejects the promise.
     */
    static void readToken(SharedPreferences sgBiometricPrefs, String profileId, Cipher cipher, Promise promise) {
        Log.d("BiometricsHandler", "Biometric recognized successfully");
        try {
            Log.d("BiometricsHandler", "Try reading bio token from storage");
            String token = profileId != null
                    ? TokenStorage.decryptTokenForProfile(sgBiometricPrefs, profileId, cipher)
                    : TokenStorage.decryptToken(sgBiometricPrefs, cipher);
            Log.d("BiometricsHandler", "Bio token successfully retrieved !");
            promise.resolve(token);
        } catch (Exception e) {
            Log.w("BiometricsHandler", "An error occurred during BioTokenStorage.getToken");
            promise.reject(e);
        }
    }

    /**
     * Does not settle the promise; a later success or error callback from the same prompt does
     * that.
     */
    static void onNotRecognized(Promise promise) {
        Log.d("BiometricsHandler", "Biometric not recognized");
    }

    /**
     * Rejection codes are plain strings the JavaScript side can switch on: "cancelled" or
     * "failure".
     */
    static void rejectAuthError(int errorCode, CharSequence errString, Promise promise) {
        //Note: if negative button has been pressed, we get the error code : 13
        //Note: if the user dismissed the prompt (back key, tap outside), we get the error code : 10
        if (errorCode == 13 || errorCode == 10) {
            Log.d("BiometricsHandler", "Biometric negative button pressed");
            promise.reject("cancelled", errString.toString());
        } else {
            Log.w("BiometricsHandler", "An unrecoverable authentication error occurred, errorCode=" + errorCode + ", errString=" + errString.toString());
            promise.reject("failure", errString.toString());
        }
    }

    /**
     * The callback object is created before the provider runs, and the provider is called on the
     * current thread; only the authenticate call is posted to the UI thread.
     */
    static void showBiometricPrompt(FragmentActivity activity, CipherProvider cipherProvider, ErrorCallback onError, SuccessCallback onSuccess, FailureCallback onFailure) {

        CompatResult biometricPrompt = new CompatResult(activity, new PromptExecutor(), new CompatResult.AuthCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                onError.onError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(CompatResult.AuthResult result) {
                super.onAuthenticationSucceeded(result);
                // A success without a crypto object or cipher calls no callback, leaving the
                // promise pending.
                if ((result.getCryptoObject() != null) && (result.getCryptoObject().getCipher() != null)) {
                    onSuccess.onSuccess(result.getCryptoObject().getCipher());
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                onFailure.onFailure();
            }
        });
        Cipher biometricAuthenticationCipher = cipherProvider.getCipher();
        if (biometricAuthenticationCipher != null) {
            UiThreadUtil.runOnUiThread(() -> {
                try {
                    biometricPrompt.authenticate(promptInfo, new CompatResult.CryptoObject(biometricAuthenticationCipher));
                } catch (IllegalArgumentException e) {
                    Log.d("BiometricsHandler", "CryptoObject or promptInfo can not be null");
                }
            });
        } else {
            // The cipher factories in this class reject the promise before returning null, so
            // nothing further is settled here.
            Log.e("BiometricsHandler", "biometricAuthenticationCipher is null");
        }
    }

}
