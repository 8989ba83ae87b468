/*
 * Implements the secure element interface on one private SharedPreferences file, storing every
 * secret as Base64 and every status as a flag, keyed by enrolment identifier plus suffix.
 * Enrolment runs in order: setConfig registers and selects the identifier, initEnrolment creates
 * the session key, trustUserData and writeChallengeKey use it, writeAuthentKey stores the key
 * file, and finalizeEnrolment marks the identifier active and drops the session key.
 * testAuthentication signs only before that last step, authentication only after it, both through
 * sign.
 */
package com.alremex.bfi.sea.wrapper.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEAAuthData;
import com.alremex.bfi.sea.protocol.common.SEAChallengeData;
import com.alremex.bfi.sea.protocol.common.SEAExtractedLog;
import com.alremex.bfi.sea.protocol.common.SEAPaymentData;
import com.alremex.bfi.sea.protocol.common.SEAPinData;
import com.alremex.bfi.sea.protocol.common.SEAQrCodeContent;
import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.sea.protocol.common.SEATrustedDataDetail;
import com.alremex.bfi.sea.protocol.common.SEAUserData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The secure element of the device (SEA): it holds the secrets of each enrolment (a session key
 * while enrolling, then the challenge key and the authentication key that the server issues) and
 * uses them for the server. Data for the server is ciphered with the session key (AES-GCM, the
 * nonce first), the session key itself with the server certificate's public key (RSA), and an
 * operation is signed with the challenge key (HMAC-SHA256 of the transaction id, the server's
 * trusted context and the seed).
 * Return codes: "0" done, "81" no usable enrolment for the call, "99" technical error.
 */
public class Wrapper implements Iwrapper {

    /**
     * NO_SECRET answers each call whose stored state is missing or in the wrong phase;
     * TECHNICAL_ERROR covers bad input, crypto failures and unsupported calls.
     */
    public static final String RETURN_CODE_OK = "0";
    public static final String RETURN_CODE_NO_SECRET = "81";
    public static final String RETURN_CODE_TECHNICAL_ERROR = "99";

    /**
     * Per-identifier entries sit under identifier + suffix, for example identifier "abc" keeps its
     * flag at "abc.status" and its challenge key at "abc.challenge"; KEY_SESSION is global, so
     * only one session key is kept at a time.
     */
    private static final String PREFERENCES = "sea_wrapper";
    private static final String KEY_IDENTIFIERS = "identifiers";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_SESSION = "session";
    private static final String SUFFIX_STATUS = ".status";
    private static final String SUFFIX_RANDOM = ".random";
    private static final String SUFFIX_SCRIPT = ".script";
    private static final String SUFFIX_CHALLENGE = ".challenge";
    private static final String SUFFIX_AUTHENT = ".authent";

    private final Context context;
    private final SharedPreferences preferences;
    private final SecureRandom random = new SecureRandom();
    /**
     * Set by initCheckServerCertificate; while null, checkServerCertificate refuses every
     * certificate.
     */
    private String checkedHostname;

    public Wrapper(Context context) {
        // Prefers the application context so a long-lived Wrapper does not hold an activity; falls
        // back to the given context when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- identifiers

    @Override
    public List<String> getIdentifier() {
        // identifiers() already copies the stored set, so changing the returned list does not
        // touch preferences.
        return new ArrayList<>(identifiers());
    }

    @Override
    public String getCurrentIdentifier() {
        return preferences.getString(KEY_CURRENT, null);
    }

    @Override
    public Boolean setCurrentIdentifier(String identifier) {
        // Only an identifier already registered by setConfig can become current; null or unknown
        // ones return false and leave the current one unchanged.
        if (identifier == null || !identifiers().contains(identifier)) {
            return false;
        }
        preferences.edit().putString(KEY_CURRENT, identifier).apply();
        return true;
    }

    @Override
    public List<String> getTmpIdentifiers() {
        List<String> temporary = new ArrayList<>();
        for (String identifier : identifiers()) {
            // An identifier stays temporary until finalizeEnrolment sets its status flag; a
            // missing flag counts as false.
            if (!preferences.getBoolean(identifier + SUFFIX_STATUS, false)) {
                temporary.add(identifier);
            }
        }
        return temporary;
    }

    @Override
    public Boolean cleanSeaIds(ArrayList<String> tmp_id_list) {
        if (tmp_id_list == null) {
            return false;
        }
        // Each identifier is removed in its own edit; unknown identifiers change nothing, and the
        // result is still true.
        for (String identifier : tmp_id_list) {
            forget(identifier);
        }
        return true;
    }

    @Override
    public Boolean getCurrentStatus() {
        String current = getCurrentIdentifier();
        // False when no identifier is current or when the current one never finished enrolment.
        return current != null && preferences.getBoolean(current + SUFFIX_STATUS, false);
    }

    /**
     * Registers the identifier that the server gave to this enrolment, with its random id and its
     * level-2 script, and makes it the current one.
     */
    @Override
    public SEAResponse setConfig(String activatekey, String itemName, String itemValue) {
        // activatekey is the identifier; itemName is kept as the random id reported by
        // getSeaTerminalInformation, itemValue as the script.
        if (activatekey == null || activatekey.isEmpty()) {
            return response(RETURN_CODE_TECHNICAL_ERROR, "missing identifier");
        }
        Set<String> identifiers = identifiers();
        // The set absorbs a repeated identifier, while its random id, script and current selection
        // are overwritten.
        identifiers.add(activatekey);
        // One edit writes all entries together; apply() persists them asynchronously.
        preferences.edit()
                .putStringSet(KEY_IDENTIFIERS, identifiers)
                .putString(KEY_CURRENT, activatekey)
                .putString(activatekey + SUFFIX_RANDOM, itemName)
                .putString(activatekey + SUFFIX_SCRIPT, itemValue)
                .apply();
        return response(RETURN_CODE_OK, null);
    }

    @Override
    public Boolean uninstallSecrets() {
        // Clears every entry, session key and all enrolments included; commit() is used so the
        // returned boolean reports whether the write succeeded.
        return preferences.edit().clear().commit();
    }

    // ---------------------------------------------------------------- enrolment

    /**
     * Starts an enrolment: makes a new session key and gives it to the server, ciphered with the
     * public key of the server certificate (Base64 of its DER form).
     */
    @Override
    public SEAResponse initEnrolment(String enrolment_id, String activation_code) {
        try {
            // enrolment_id carries the server certificate as Base64 DER; bad Base64 throws
            // IllegalArgumentException and a bad certificate a CertificateException, both answered
            // with code 99.
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(enrolment_id, Base64.DEFAULT)));
            // 16 random bytes form an AES-128 key, later used by seal and open.
            byte[] sessionKey = new byte[16];
            random.nextBytes(sessionKey);
            // PKCS#1 v1.5 padding with the certificate's RSA key, so the server recovers the
            // session key with its private key.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            byte[] wrapped = cipher.doFinal(sessionKey);
            // A second initEnrolment replaces the stored key, after which data sealed under the
            // previous one no longer opens.
            preferences.edit().putString(KEY_SESSION, encode(sessionKey)).apply();
            SEAResponse response = response(RETURN_CODE_OK, null);
            response.setSeatrustedData(trusted(wrapped));
            return response;
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return response(RETURN_CODE_TECHNICAL_ERROR, e.getMessage());
        }
    }

    /** Ciphers each user data item with the session key. */
    @Override
    public SEAResponse trustUserData(List<SEAUserData> userdata) {
        // No session key means initEnrolment has not run or finalizeEnrolment has already removed
        // it.
        byte[] sessionKey = decode(preferences.getString(KEY_SESSION, null));
        if (sessionKey == null) {
            return response(RETURN_CODE_NO_SECRET, "no enrolment in progress");
        }
        try {
            List<SEATrustedDataDetail> details = new ArrayList<>();
            // seal draws a fresh nonce per item, so equal values give different outputs; a null
            // value is sealed as an empty string.
            for (SEAUserData item : userdata) {
                SEATrustedDataDetail detail = new SEATrustedDataDetail();
                detail.setUserDataName(item.getUserDataName());
                detail.setSeaTrustedData(trusted(seal(sessionKey, item.getUserData())));
                details.add(detail);
            }
            SEAResponse response = response(RETURN_CODE_OK, null);
            response.setSeaTrustedDataDetailList(details);
            return response;
        } catch (GeneralSecurityException e) {
            return response(RETURN_CODE_TECHNICAL_ERROR, e.getMessage());
        }
    }

    /** Keeps the challenge key that the server sent ciphered with the session key. */
    @Override
    public SEAResponse writeChallengeKey(SEATrustedData trusted_data) {
        // The key is stored under the current identifier, so setConfig must run before this call.
        String current = getCurrentIdentifier();
        byte[] sessionKey = decode(preferences.getString(KEY_SESSION, null));
        if (current == null || sessionKey == null) {
            return response(RETURN_CODE_NO_SECRET, "no enrolment in progress");
        }
        try {
            // open verifies the GCM tag, so data not sealed with this session key, or altered,
            // throws and nothing is stored.
            byte[] challengeKey = open(sessionKey, trusted_data.getData());
            preferences.edit().putString(current + SUFFIX_CHALLENGE, encode(challengeKey)).apply();
            return response(RETURN_CODE_OK, null);
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return response(RETURN_CODE_TECHNICAL_ERROR, "challenge key refused");
        }
    }

    /** Keeps the authentication key file that the server sent. */
    @Override
    public SEAResponse writeAuthentKey(InputStream key) {
        String current = getCurrentIdentifier();
        if (current == null) {
            return response(RETURN_CODE_NO_SECRET, "no enrolment in progress");
        }
        // try-with-resources closes the stream on every path, including the early return for an
        // empty file.
        try (InputStream stream = key) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = key.read(buffer)) != -1) {
                bytes.write(buffer, 0, length);
            }
            key.close();
            // Zero bytes are refused so that finalizeEnrolment cannot count an empty key as
            // present.
            if (bytes.size() == 0) {
                return response(RETURN_CODE_TECHNICAL_ERROR, "empty authentication key");
            }
            preferences.edit().putString(current + SUFFIX_AUTHENT, encode(bytes.toByteArray())).apply();
            return response(RETURN_CODE_OK, null);
        } catch (IOException | NullPointerException e) {
            return response(RETURN_CODE_TECHNICAL_ERROR, "authentication key unreadable");
        }
    }

    /** Ends the enrolment once both keys are kept: the current identifier becomes active. */
    @Override
    public SEAResponse finalizeEnrolment() {
        String current = getCurrentIdentifier();
        // Both keys must exist under the current identifier; contains() checks only their
        // presence, not their content.
        if (current == null || !preferences.contains(current + SUFFIX_CHALLENGE)
                || !preferences.contains(current + SUFFIX_AUTHENT)) {
            return response(RETURN_CODE_NO_SECRET, "enrolment not complete");
        }
        // Setting the flag and removing the session key in one edit ends the enrolment phase: from
        // then on sign accepts only authentication, while trustUserData and writeChallengeKey
        // answer 81.
        preferences.edit().putBoolean(current + SUFFIX_STATUS, true).remove(KEY_SESSION).apply();
        return response(RETURN_CODE_OK, null);
    }

    /** Signs the test context of the enrolment, before it ends, to show the keys work. */
    @Override
    public SEAResponse testAuthentication(SEATrustedData seadata, SEAAuthContext context, SEAAuthData authdata) {
        // enrolled=false limits this to an identifier whose status is not yet set; no seed enters
        // the signed text and authdata is not used.
        return sign(seadata, context, null, false);
    }

    // ---------------------------------------------------------------- authentication

    @Override
    public SEAResponse initAuthentication() {
        // Succeeds only when the current identifier has finished enrolment.
        return getCurrentStatus() ? response(RETURN_CODE_OK, null) : response(RETURN_CODE_NO_SECRET, "not enrolled");
    }

    /** Signs an operation with the challenge key of the active enrolment. */
    @Override
    public SEAResponse authentication(String operation, SEATrustedData seadata, SEAAuthContext context,
            SEAAuthData authdata, String transaction_signature_key) {
        // transaction_signature_key becomes the seed at the end of the signed text; operation and
        // authdata do not enter the signature.
        return sign(seadata, context, transaction_signature_key, true);
    }

    @Override
    public SEAResponse finalizeAuthentication(String token) {
        // Only re-checks the enrolment status; the token is not used.
        return initAuthentication();
    }

    // ---------------------------------------------------------------- terminal

    @Override
    public SEATerminalInformation getSeaTerminalInformation() {
        SEATerminalInformation information = new SEATerminalInformation();
        information.setAppName(context.getPackageName());
        // Application identity and device id are sent as Base64 SHA-256 digests, not raw values; a
        // null ANDROID_ID is digested as the empty string.
        information.setAppIdent(digest(context.getPackageName()));
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        information.setUdid(digest(androidId != null ? androidId : ""));
        String current = getCurrentIdentifier();
        // The itemName stored by setConfig for the current identifier, or null when none is
        // current.
        information.setRandomId(current != null ? preferences.getString(current + SUFFIX_RANDOM, null) : null);
        information.setOsName("Android");
        information.setOsVersion(Build.VERSION.RELEASE);
        information.setLang(Locale.getDefault().getLanguage());
        try {
            information.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            information.setAppVersion(null);
        }
        return information;
    }

    @Override
    public SEATerminalInformation getSeaTerminalInformationWithLvl1() {
        // All three level variants return the same record as getSeaTerminalInformation, with no
        // level-specific data added.
        return getSeaTerminalInformation();
    }

    @Override
    public SEATerminalInformation getSeaTerminalInformationWithLvl2Check() {
        return getSeaTerminalInformation();
    }

    @Override
    public SEATerminalInformation getSeaTerminalInformationWithLvl2Result() {
        return getSeaTerminalInformation();
    }

    // ---------------------------------------------------------------- server certificate

    @Override
    public void initCheckServerCertificate(String hostname) {
        checkedHostname = hostname;
    }

    @Override
    public void resetCheckServerCertificate() {
        checkedHostname = null;
    }

    /**
     * True when a check was started and the certificate is valid now, trusted by the system's
     * trust store and issued for the checked host.
     */
    @Override
    public Boolean checkServerCertificate(X509Certificate server_certificate) {
        // Without a preceding initCheckServerCertificate, every certificate is refused.
        if (checkedHostname == null || server_certificate == null) {
            return false;
        }
        try {
            // Expiry is checked first, then the chain against the system trust store, then the
            // host name; any failure becomes false.
            server_certificate.checkValidity();
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init((KeyStore) null);
            ((X509TrustManager) trust.getTrustManagers()[0]).checkServerTrusted(new X509Certificate[] {server_certificate}, "UNKNOWN");
            // Throws SSLException when the name does not match, which the catch turns into false;
            // under strict matching a wildcard covers only one label.
            SSLSocketFactory.STRICT_HOSTNAME_VERIFIER.verify(checkedHostname, server_certificate);
            return true;
        } catch (GeneralSecurityException | SSLException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- not used by this program

    @Override
    public Boolean verifiyContext(SEATrustedData trusted_data, SEAAuthContext auth_context) {
        // Verifications here answer false, the operations below answer code 99 through
        // unsupported(), and the log calls succeed with an empty log and an accepted
        // acknowledgement.
        return false;
    }

    @Override
    public Boolean verifyQrCode(SEAQrCodeContent qrcode, SEATrustedData trusted) {
        return false;
    }

    @Override
    public SEAResponse trustChallengeData(SEAChallengeData challenge_data) {
        return unsupported();
    }

    @Override
    public SEAResponse initSession() {
        return unsupported();
    }

    @Override
    public SEAResponse initPinChange() {
        return unsupported();
    }

    @Override
    public SEAResponse initPayer() {
        return unsupported();
    }

    @Override
    public SEAResponse initPayment(SEAPaymentData payment_data) {
        return unsupported();
    }

    @Override
    public SEAResponse registerPin(SEAPinData pin_data) {
        return unsupported();
    }

    @Override
    public SEAResponse newPinChange(SEAPinData pinnew_data, String transaction_signature_key) {
        return unsupported();
    }

    @Override
    public SEAResponse currentPinChange(String currentop, String pin, SEATrustedData seadata,
            SEAAuthContext context, SEAAuthData authdata) {
        return unsupported();
    }

    @Override
    public SEAExtractedLog extractLog() {
        return new SEAExtractedLog();
    }

    @Override
    public Boolean aquitLog(String log_ack) {
        return true;
    }

    // ---------------------------------------------------------------- helpers

    private SEAResponse sign(SEATrustedData seadata, SEAAuthContext authContext, String seed, boolean enrolled) {
        // enrolled selects the phase: true requires the status flag set and false requires it
        // unset, so for one identifier state only one of testAuthentication and authentication can
        // succeed.
        String current = getCurrentIdentifier();
        if (current == null || enrolled != preferences.getBoolean(current + SUFFIX_STATUS, false)) {
            return response(RETURN_CODE_NO_SECRET, enrolled ? "not enrolled" : "no enrolment in progress");
        }
        byte[] challengeKey = decode(preferences.getString(current + SUFFIX_CHALLENGE, null));
        // authContext is required because its transaction id opens the signed text.
        if (challengeKey == null || authContext == null) {
            return response(RETURN_CODE_NO_SECRET, "no challenge key");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(challengeKey, "HmacSHA256"));
            // The signed text is transactionId|data|seed, with empty strings for missing parts;
            // for example id "42", data "QUJD" and no seed give "42|QUJD|", and a null transaction
            // id appears as "null".
            String signed = authContext.getTransactionId() + "|" + (seadata != null ? seadata.getData() : "")
                    + "|" + (seed != null ? seed : "");
            SEAResponse response = response(RETURN_CODE_OK, null);
            // The 32-byte HMAC-SHA256 result is returned as Base64 in seatrustedData.
            response.setSeatrustedData(trusted(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8))));
            return response;
        } catch (GeneralSecurityException e) {
            return response(RETURN_CODE_TECHNICAL_ERROR, e.getMessage());
        }
    }

    /**
     * The output is the 12-byte nonce followed by the ciphertext and its 16-byte tag, so a 5-byte
     * value gives 12 + 5 + 16 = 33 bytes; open expects exactly this layout.
     */
    private byte[] seal(byte[] key, String value) throws GeneralSecurityException {
        // Each call draws a fresh random nonce, since GCM must not reuse a nonce with the same
        // key.
        byte[] nonce = new byte[12];
        random.nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal((value != null ? value : "").getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[nonce.length + sealed.length];
        System.arraycopy(nonce, 0, out, 0, nonce.length);
        System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
        return out;
    }

    private byte[] open(byte[] key, String data) throws GeneralSecurityException {
        byte[] in = Base64.decode(data, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are read back as the nonce and the rest as ciphertext plus tag; input
        // shorter than 12 bytes makes GCMParameterSpec throw IllegalArgumentException, which
        // writeChallengeKey catches.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, in, 0, 12));
        return cipher.doFinal(in, 12, in.length - 12);
    }

    /**
     * One edit removes the identifier from the list together with all its suffixed entries; the
     * session key is left alone, and the current selection is cleared only when it points to this
     * identifier.
     */
    private void forget(String identifier) {
        Set<String> identifiers = identifiers();
        identifiers.remove(identifier);
        SharedPreferences.Editor editor = preferences.edit().putStringSet(KEY_IDENTIFIERS, identifiers);
        for (String suffix : new String[] {SUFFIX_STATUS, SUFFIX_RANDOM, SUFFIX_SCRIPT, SUFFIX_CHALLENGE, SUFFIX_AUTHENT}) {
            editor.remove(identifier + suffix);
        }
        if (identifier.equals(getCurrentIdentifier())) {
            editor.remove(KEY_CURRENT);
        }
        editor.apply();
    }

    private Set<String> identifiers() {
        // The stored set is copied because a set returned by getStringSet must not be modified;
        // callers can then add or remove freely before writing it back.
        return new HashSet<>(preferences.getStringSet(KEY_IDENTIFIERS, new HashSet<String>()));
    }

    private static SEATrustedData trusted(byte[] bytes) {
        SEATrustedData data = new SEATrustedData();
        data.setData(encode(bytes));
        return data;
    }

    /**
     * Returns an empty string if SHA-256 is unavailable.
     */
    private static String digest(String value) {
        try {
            return encode(MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    private static String encode(byte[] bytes) {
        // NO_WRAP keeps the output on one line; decode reads it back with DEFAULT.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] decode(String value) {
        // Null in, null out: callers read null as "nothing stored under this key".
        return value != null ? Base64.decode(value, Base64.DEFAULT) : null;
    }

    private static SEAResponse unsupported() {
        return response(RETURN_CODE_TECHNICAL_ERROR, "not supported by this secure element");
    }

    private static SEAResponse response(String code, String label) {
        SEAResponse response = new SEAResponse();
        response.setReturnCode(code);
        response.setReturnLabel(label);
        return response;
    }
}
