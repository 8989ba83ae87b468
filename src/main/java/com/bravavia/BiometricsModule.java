/*
 * Exposes the biometric token store to React Native under the name "Biometrics". Save methods
 * prompt with an encrypt cipher and write the token on success, while authenticate methods prompt
 * with a decrypt cipher built from the stored IV and resolve with the decrypted token.
 * Prompt-based methods hand their promise to BiometricsHandler callbacks, which settle it later;
 * deletion and capability queries resolve immediately. All methods share one private preferences
 * file opened in the constructor.
 */
package com.bravavia;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import biometric.BiometricStatusChecker;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class BiometricsModule extends ReactContextBaseJavaModule {
    private static final String TAG = "BiometricsModule";
    private static final String NAME = "Biometrics";
    /**
     * Holds "tokenBio" and "encryptionIv", either as single Base64 values or as profile maps,
     * depending on which save method wrote them.
     */
    private final SharedPreferences sgBiometricPrefs;

    public BiometricsModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        sgBiometricPrefs = reactContext.getSharedPreferences("SgBiometricPrefs", Activity.MODE_PRIVATE);
    }

    /**
     * Supported from Android 8.1 (O_MR1) upward.
     */
    private boolean isSdkVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    private boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(this.getReactApplicationContext(), Manifest.permission.USE_BIOMETRIC) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The argument and the rejected status codes belong to BiometricStatusChecker; any status
     * other than the five listed counts as available.
     */
    private boolean isBiometricAvailable() {
        int canAuthenticate = BiometricStatusChecker.getInstance(this.getReactApplicationContext()).canAuthenticate(15);
        // Status codes for which biometric authentication cannot be used
        return canAuthenticate != 1 &&
                canAuthenticate != -2 &&
                canAuthenticate != 15 &&
                canAuthenticate != -1 &&
                canAuthenticate != 12;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The encrypt cipher is created when the handler calls the provider, before the prompt is
     * shown; token and profileId are captured by the success lambda.
     */
    @ReactMethod
    public void saveTokenByProfileId(String token, String profileId, Promise promise) {
        BiometricsHandler.showBiometricPrompt(
                (FragmentActivity) getCurrentActivity(), () -> BiometricsHandler.createEncryptCipher(promise),
                (errorCode, errorString) -> BiometricsHandler.rejectAuthError(errorCode, errorString, promise),
                (cipher) -> BiometricsHandler.writeToken(sgBiometricPrefs, profileId, token, cipher, promise),
                () -> BiometricsHandler.onNotRecognized(promise));
    }

    /**
     * A null profileId writes the single-token layout, overwriting whatever "tokenBio" and
     * "encryptionIv" held before, profile maps included.
     */
    @ReactMethod
    public void saveToken(String token, Promise promise) {
        BiometricsHandler.showBiometricPrompt(
                (FragmentActivity) getCurrentActivity(), () -> BiometricsHandler.createEncryptCipher(promise),
                (errorCode, errorString) -> BiometricsHandler.rejectAuthError(errorCode, errorString, promise),
                (cipher) -> BiometricsHandler.writeToken(sgBiometricPrefs, null, token, cipher, promise),
                () -> BiometricsHandler.onNotRecognized(promise));
    }

    /**
     * The decrypt cipher uses this profile's IV from the stored map, so the profile must have been
     * saved with saveTokenByProfileId under the current key.
     */
    @ReactMethod
    public void authenticateByProfileId(String profileId, Promise promise) {
        BiometricsHandler.showBiometricPrompt(
                (FragmentActivity) getCurrentActivity(), () -> BiometricsHandler.createDecryptCipher(sgBiometricPrefs, promise, profileId),
                (errorCode, errorString) -> BiometricsHandler.rejectAuthError(errorCode, errorString, promise),
                (cipher) -> BiometricsHandler.readToken(sgBiometricPrefs, profileId, cipher, promise),
                () -> BiometricsHandler.onNotRecognized(promise));
    }

    /**
     * Reads the single-token layout, where the IV and the ciphertext are each decoded as one
     * Base64 value.
     */
    @ReactMethod
    public void authenticate(Promise promise) {
        BiometricsHandler.showBiometricPrompt(
                (FragmentActivity) getCurrentActivity(), () -> BiometricsHandler.createDecryptCipher(sgBiometricPrefs, promise, null),
                (errorCode, errorString) -> BiometricsHandler.rejectAuthError(errorCode, errorString, promise),
                (cipher) -> BiometricsHandler.readToken(sgBiometricPrefs, null, cipher, promise),
                () -> BiometricsHandler.onNotRecognized(promise));
    }

    /**
     * A null profileId falls back to clearToken, which also deletes the keystore key; a non-null
     * id removes only that profile's entries and keeps the key for the others.
     */
    @ReactMethod
    public void deleteTokenByProfileId(String profileId, Promise promise) {
        try {
            promise.resolve(profileId != null
                    ? TokenStorage.removeTokenForProfile(sgBiometricPrefs, profileId)
                    : TokenStorage.clearToken(sgBiometricPrefs));
        } catch (Exception e) {
            Log.w(TAG, "An error occurred during deleteTokenByProfileId");
            promise.reject(e);
        }

    }

    @ReactMethod
    public void biometryAvailability(Promise promise) {
        // The && chain stops at the first false, so the checker is not queried when the SDK level
        // or the permission already fails.
        promise.resolve(isSdkVersionSupported() && isPermissionGranted() && isBiometricAvailable());
    }

    @ReactMethod
    public void biometryRegistred(Promise promise) {
        // Resolves true for every status except 11, whose meaning is defined by
        // BiometricStatusChecker.
        int canAuthenticate = BiometricStatusChecker.getInstance(this.getReactApplicationContext()).canAuthenticate(15);
        promise.resolve(canAuthenticate != 11);
    }

    /**
     * This method and the next resolve fixed strings, whatever the state of the device.
     */
    @ReactMethod
    public void getBioHashDatabase(Promise promise) {
        promise.resolve("ANDROID");
    }

    @ReactMethod
    public void biometricSupportedType(Promise promise) {
        promise.resolve("ANDROID_BIOMETRIC");
    }

    @ReactMethod
    public void deleteToken(Promise promise) {
        try {
            promise.resolve(TokenStorage.clearToken(sgBiometricPrefs));
        } catch (Exception e) {
            Log.w(TAG, "An error occurred during deleteToken");
            promise.reject(e);
        }
    }

}
