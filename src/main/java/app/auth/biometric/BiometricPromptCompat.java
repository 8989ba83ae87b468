/*
 * Adapts authentication events from the framework BiometricPrompt callback and from a compat
 * callback into one AuthCallback, so callers handle a single result type. Each getter builds its
 * callback on its first call and hands back the same object afterwards. On success, both paths
 * wrap the crypto object through CryptoObjectMapper into an AuthResultWrapper. That wrapper also
 * carries an authentication type: on the framework path it comes from the result on R and later,
 * is -1 on Q and is 2 below Q. Help messages reach onHelp only from the compat path.
 */
package app.auth.biometric;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;

/**
 * Supplies authentication callbacks for {@link BiometricPrompt} and for the
 * compat callback path, forwarding both to a single {@link AuthCallback}.
 */
class BiometricPromptCompat {

   /**
    * Shared by both callbacks; every forwarded event, from either path, ends up on this one
    * object.
    */
   final AuthCallback callback;

   /**
    * Filled lazily by getFrameworkCallback and stays null until that getter is first called.
    */
   private BiometricPrompt.AuthenticationCallback frameworkCallback;
   private compat.BiometricCompat.CompatAuthCallback compatCallback;

   BiometricPromptCompat(AuthCallback callback) {
      this.callback = callback;
   }

   /**
    * Repeated calls return the same instance, so one callback object can be handed to the prompt;
    * it keeps forwarding to the AuthCallback given at construction.
    */
   BiometricPrompt.AuthenticationCallback getFrameworkCallback() {
      if (frameworkCallback == null) {
         frameworkCallback = FrameworkCallbackFactory.create(callback);
      }
      return frameworkCallback;
   }

   /**
    * Built once like the framework callback, but unlike it this one forwards help messages to
    * onHelp.
    */
   compat.BiometricCompat.CompatAuthCallback getCompatCallback() {
      if (compatCallback == null) {
         compatCallback = new compat.BiometricCompat.CompatAuthCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
               callback.onError(errorCode, errString);
            }

            @Override
            public void onAuthenticationFailed() {
               callback.onFailed();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
               // The helpCode is dropped; only the message text is passed on.
               callback.onHelp(helpString);
            }

            @Override
            public void onAuthenticationSucceeded(compat.BiometricCompat.CompatAuthResult compatResult) {
               // A null compatResult yields a null crypto wrapper instead of an exception, and
               // success is still reported with type 2.
               CompatResult.CryptoObjectWrapper crypto = compatResult != null ? CryptoObjectMapper.fromCompatCryptoObject(compatResult.getCryptoObject()) : null;
               // The compat path always reports authentication type 2
               CompatResult.AuthResultWrapper result = new CompatResult.AuthResultWrapper(crypto, 2);
               callback.onSuccess(result);
            }
         };
      }
      return compatCallback;
   }

   private static class FrameworkCallbackFactory {
      static BiometricPrompt.AuthenticationCallback create(final AuthCallback callback) {
         return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
               callback.onError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
               // Help messages are ignored
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
               // As on the compat path, a null result still produces a success, with null crypto.
               CompatResult.CryptoObjectWrapper crypto = result != null ?
                     CryptoObjectMapper.fromFrameworkCryptoObject(result.getCryptoObject()) : null;

               // Authentication type: reported by the result on R+, unknown (-1) on Q, 2 otherwise
               int authType;
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                  // Even on R and later, a null result gives -1 instead of reaching the helper,
                  // which would dereference it.
                  authType = result != null ? AuthenticationTypeHelper.getAuthenticationType(result) : -1;
               } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                  authType = -1;
               } else {
                  authType = 2;
               }

               CompatResult.AuthResultWrapper resultWrapper = new CompatResult.AuthResultWrapper(crypto, authType);
               callback.onSuccess(resultWrapper);
            }

            @Override
            public void onAuthenticationFailed() {
               callback.onFailed();
            }
         };
      }
   }

   // Un piccolo helper per gestire la chiamata al metodo solo su R+
   private static class AuthenticationTypeHelper {
      /**
       * AuthenticationResult.getAuthenticationType exists only from API level 30 (R), so this is
       * reached only behind the SDK check in the framework callback.
       */
      static int getAuthenticationType(BiometricPrompt.AuthenticationResult result) {
         return result.getAuthenticationType();
      }
   }

   /**
    * Receives the authentication events of both callback kinds.
    */
   static class AuthCallback {
      void onSuccess(CompatResult.AuthResultWrapper result) {
         throw null;
      }

      void onError(int code, CharSequence msg) {
         throw null;
      }

      void onHelp(CharSequence msg) {
         throw null;
      }

      void onFailed() {
         throw null;
      }
   }
}
