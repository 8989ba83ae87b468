/*
 * Persists encrypted tokens under two preference keys, "tokenBio" for ciphertext and
 * "encryptionIv" for IVs. Each key holds either a single Base64 value or a text map from profileId
 * to Base64 value. serializeMap and parseMap convert between maps and the text form {id:value,
 * id:value}, and the encrypt and decrypt methods run the cipher handed over after authentication.
 * Profile writes read both maps, add or drop an entry and commit both together, so a profile's IV
 * and ciphertext stay in step.
 */
package com.bravavia;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

class TokenStorage {

    /**
     * Entries a→X1 and b→Y2 become "{a:X1, b:Y2}", in the map's iteration order; an empty map
     * becomes "{}".
     */
    private static String serializeMap(Map<String, String> map) {
        return map.keySet().stream()
                .map(key -> key + ":" + map.get(key))
                .collect(Collectors.joining(", ", "{", "}"));
    }

    /**
     * Drops the outer two characters, splits on commas and then colons, and keeps pairs of exactly
     * two parts. Keys are trimmed to remove the space serializeMap puts after each comma. For
     * example "{a:X1, b:Y2}" gives a→X1 and b→Y2. NO_WRAP Base64 contains neither separator, so
     * such values survive the round trip, and a repeated key makes Collectors.toMap throw.
     */
    static Map<String, String> parseMap(String raw) {
        if (isMapString(raw)) {
            return Arrays.stream(raw.substring(1, raw.length() - 1).split(","))
                    .map(s -> s.split(":"))
                    .filter(s -> s.length == 2)
                    .collect(Collectors.toMap(s -> s[0].trim(), s -> s[1]));
        }
        // Null or text shorter than two characters gives an empty map.
        return new HashMap<>();
    }

    private static boolean isMapString(String raw) {
        return raw != null && raw.length() >= 2;
    }

    /**
     * getIV is read after encryption init has chosen the IV; the DEFAULT flag here matches the
     * DEFAULT decode in getIv and decryptToken.
     */
    static boolean encryptToken(String token, SharedPreferences sgBiometricPrefs, Cipher cipher) throws IOException, BadPaddingException, IllegalBlockSizeException {
        byte[] iv = cipher.getIV();
        String ivEncoded = Base64.encodeToString(iv, Base64.DEFAULT);
        String tokenEncoded = Base64.encodeToString(cipher.doFinal(token.getBytes("UTF-8")), Base64.DEFAULT);
        SharedPreferences.Editor editor = sgBiometricPrefs.edit();
        editor.putString("tokenBio", tokenEncoded);
        editor.putString("encryptionIv", ivEncoded);
        // commit writes synchronously, and its boolean becomes the value returned to JavaScript.
        return editor.commit();
    }

    static String decryptToken(SharedPreferences sgBiometricPrefs, Cipher cipher) throws IOException, BadPaddingException, IllegalBlockSizeException {
        byte[] tokenBioEncoded = Base64.decode(sgBiometricPrefs.getString("tokenBio", null), Base64.DEFAULT);
        final byte[] decryptedToken = cipher.doFinal(tokenBioEncoded);
        Log.d("BioTokenStorage", "Token successfully decrypted from shared preferences");
        return new String(decryptedToken, "UTF-8");
    }

    /**
     * A null profileId, or an empty stored value, decodes the whole string as single-layout
     * Base64. Otherwise the value is parsed as a map and the profile's entry is decoded with
     * NO_WRAP, so "{p1:AAA=}" with profileId p1 decodes "AAA=".
     */
    static byte[] getIv(SharedPreferences sgBiometricPrefs, String profileId) {
        String rawEncryptionIv = sgBiometricPrefs.getString("encryptionIv", "");
        if (profileId == null || rawEncryptionIv.isEmpty()) {
            return Base64.decode(rawEncryptionIv, Base64.DEFAULT);
        }
        Map<String, String> mapEncryptionIv = parseMap(rawEncryptionIv);
        String encryptionIv = mapEncryptionIv.get(profileId);
        byte[] encryptionIvBase64 = Base64.decode(encryptionIv, Base64.NO_WRAP);
        return encryptionIvBase64;
    }

    /**
     * Encrypts, then puts the new ciphertext and IV under profileId, replacing any earlier entry
     * while keeping other profiles, and commits both maps in one editor.
     */
    static boolean encryptTokenForProfile(String token, String profileId, SharedPreferences sgBiometricPrefs, Cipher cipher) throws IOException, BadPaddingException, IllegalBlockSizeException {
        String rawEncryptionToken = sgBiometricPrefs.getString("tokenBio", null);
        String rawEncryptionIv = sgBiometricPrefs.getString("encryptionIv", "");
        byte[] iv = cipher.getIV();
        Map<String, String> encryptionToken = parseMap(rawEncryptionToken);
        Map<String, String> encryptionIv = parseMap(rawEncryptionIv);
        String tokenEncoded = Base64.encodeToString(cipher.doFinal(token.getBytes("UTF-8")), Base64.NO_WRAP);
        encryptionIv.put(profileId, Base64.encodeToString(iv, Base64.NO_WRAP));
        encryptionToken.put(profileId, tokenEncoded);
        return saveValues(sgBiometricPrefs, serializeMap(encryptionToken), serializeMap(encryptionIv));
    }

    /**
     * Both keys go into one editor so a single commit saves them together.
     */
    private static boolean saveValues(SharedPreferences sgBiometricPrefs, String encryptionToken, String encryptionIv) {
        SharedPreferences.Editor editor = sgBiometricPrefs.edit();
        editor.putString("tokenBio", encryptionToken);
        editor.putString("encryptionIv", encryptionIv);
        return editor.commit();
    }

    /**
     * The cipher must have been initialised with this same profile's IV, which createDecryptCipher
     * reads through getIv.
     */
    static String decryptTokenForProfile(SharedPreferences sgBiometricPrefs, String profileId, Cipher cipher) throws IOException, BadPaddingException, IllegalBlockSizeException {
        String rawEncryptionToken = sgBiometricPrefs.getString("tokenBio", null);
        Map<String, String> parseEncryptionToken = parseMap(rawEncryptionToken);
        String tokenBioEncoded = parseEncryptionToken.get(profileId);
        final byte[] decryptedToken = cipher.doFinal(Base64.decode(tokenBioEncoded, Base64.NO_WRAP));
        Log.d("BioTokenStorage", "Token successfully decrypted from shared preferences");
        return new String(decryptedToken, "UTF-8");
    }

    /**
     * The key is deleted first and the preferences are removed either way; the result is true only
     * when both steps succeed.
     */
    static boolean clearToken(SharedPreferences sgBiometricPrefs) {
        boolean isChipherDeleted = BiometricsCrypto.deleteSecretKey();
        SharedPreferences.Editor editor = sgBiometricPrefs.edit();
        editor.putString("tokenBio", null);
        editor.putString("encryptionIv", null);
        editor.remove("tokenBio");
        editor.remove("encryptionIv");
        boolean isEmbededTokenRemovded = editor.commit();
        boolean finalResult = isEmbededTokenRemovded && isChipherDeleted;
        Log.d("BioTokenStorage", "tokenBio and encryptionIV successfully deleted from sgBiometricPrefs : " + finalResult);
        return finalResult;
    }

    /**
     * Removes the profile from both maps and writes back the rest, leaving the keystore key for
     * the remaining profiles; once the last profile is removed, each key holds "{}".
     */
    static boolean removeTokenForProfile(SharedPreferences sgBiometricPrefs, String profileId) {
        SharedPreferences.Editor editor = sgBiometricPrefs.edit();
        String encodedEncriptionToken = sgBiometricPrefs.getString("tokenBio", null);
        Map<String, String> encryptionToken = parseMap(encodedEncriptionToken);
        encryptionToken.remove(profileId);
        editor.putString("tokenBio", serializeMap(encryptionToken));
        String encodedEncriptionIv = sgBiometricPrefs.getString("encryptionIv", null);
        Map<String, String> encryptionIv = parseMap(encodedEncriptionIv);
        encryptionIv.remove(profileId);
        editor.putString("encryptionIv", serializeMap(encryptionIv));
        Log.d("BioTokenStorage", "tokenBio and encryptionIV successfully deleted from sgBiometricPrefs profilId=" + profileId + " : " + editor.commit());
        return editor.commit();
    }
}
