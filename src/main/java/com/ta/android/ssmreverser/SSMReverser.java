/*
 * Moves values read through WrapHelper.unwrap from a legacy database into the private
 * SHARED_PREFS_KEYS preferences and into private files. migrate first calls isMigrationNeeded,
 * which throws if the preferences already hold a certain key and otherwise reports whether the
 * database file exists. When it exists, the current random id is read first because it is the
 * prefix and part of the key for most later reads. Values are then decoded with
 * SsmConstants.CHARSET, some are encrypted through CipherUtils, and the database is deleted last.
 * Any failure reaches the caller as MigrationException.
 */
package com.ta.android.ssmreverser;

import android.content.Context;
import android.content.SharedPreferences;

import com.ta.android.ssmreverser.cipher.CipherUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.Security;

import org.conscrypt.Conscrypt;

public class SSMReverser {

    private Context context;
    private WrapHelper wrapHelper;
    private CipherUtils cipherUtils;

    public SSMReverser(Context context) {
        // The Conscrypt provider is registered before WrapHelper and CipherUtils are created.
        // Security.addProvider does not add a second provider with the same name, so building
        // several instances leaves one registration.
        Security.addProvider(Conscrypt.newProvider(SsmConstants.PROVIDER_NAME));
        this.context = context;
        wrapHelper = new WrapHelper(context);
        cipherUtils = new CipherUtils(context);
    }

    private void addStringPref(String key, String value) throws MigrationException {

        SharedPreferences pref = context.getSharedPreferences("SHARED_PREFS_KEYS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        try {
            // A null value writes nothing and raises no error. apply() commits to disk
            // asynchronously, so the catch only sees failures raised while editing.
            if (value != null) {
                editor.putString(key, value);
                editor.apply();
            }

        } catch (Exception e) {
            throw new MigrationException("[addStringPref] - " + "Fail for " + key + "|" + e.getMessage());
        }
    }

    private void logBytes(String text, byte[] sb) throws UnsupportedEncodingException {
    }

    private boolean removeSSM() {
        // Returns false when the database file is absent; otherwise returns the result of
        // delete().
        if (context.getDatabasePath("").exists()) {
            return context.getDatabasePath("").delete();
        } else return false;
    }

    private byte[] retrieveFromSSM(String prefixSSMFromSharedPref, String value) throws MigrationException, UnsupportedEncodingException {
        // The first argument selects the prefix (app-wide or the current random id), and the
        // second selects the entry under it.
        byte[] result = wrapHelper.unwrap(prefixSSMFromSharedPref, value);
        return result;
    }

    private void writeAuthentKey(String randomId, InputStream is) throws MigrationException {
        // Null arguments skip the write silently instead of failing.
        if (randomId != null && is != null) {
            try {
                FileOutputStream fos = context.openFileOutput(randomId + "", Context.MODE_PRIVATE);
                try {
                    byte[] buf = new byte[256];
                    int len;
                    // Copies the stream into the private file named after the random id, 256 bytes
                    // at a time. The finally block closes that file even if reading fails, but the
                    // input stream is closed only after a successful copy.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                } finally {
                    fos.close();
                }
                is.close();
            } catch (Exception e) {
                throw new MigrationException("[writeAuthentKey] - " + e.getMessage());
            }
        }
    }

    private void writeChallengeKey(String alias, byte[] challengeKey) throws MigrationException {
        if (alias != null && challengeKey != null) {
            try {
                // The challenge key is encrypted before it reaches storage, and the private file
                // alias + ".challengeKey" holds only the encrypted bytes.
                byte[] crypted = cipherUtils.encryptBytes(challengeKey);
                File directory = new File(alias);
                if (!directory.isDirectory()) {
                    directory.mkdirs();
                }
                FileOutputStream fout = context.openFileOutput(alias + ".challengeKey", Context.MODE_PRIVATE);
                OutputStream out = new BufferedOutputStream(fout);
                try {
                    out.write(crypted, 0, crypted.length);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                throw new MigrationException("[writeChallengeKey] - " + e.getMessage());
            }
        }
    }


    public boolean isMigrationNeeded() throws MigrationException {
        boolean isMigrationNeed;
        SharedPreferences pref = context.getSharedPreferences("SHARED_PREFS_KEYS", Context.MODE_PRIVATE);

        // Finding this key means a profile is already stored in preferences, so migrating would
        // mix two profiles. It is reported as an error rather than as false.
        if (pref.contains("")) {
            throw new MigrationException("[isMigrationNeeded] - A legacy profile already exists, migration is not possible");
        }

        isMigrationNeed = context.getDatabasePath("").exists();
        return isMigrationNeed;
    }

    public boolean migrate() throws MigrationException {
        boolean isMigrationNeeded;
        try {
            isMigrationNeeded = isMigrationNeeded();
            if (isMigrationNeeded) {
                // Retrieve and add specific SSM info in sharedPreferences

                byte[] randomIdArray = retrieveFromSSM(SsmConstants.APP_PREFIX, SsmConstants.CURRENT_RANDOM_ID);
                String currentRandomId = new String(randomIdArray, SsmConstants.CHARSET);
                byte[] hashPinArray = retrieveFromSSM(SsmConstants.APP_PREFIX, SsmConstants.CURRENT_PASSWORD);
                // Keys under the random id are built as currentRandomId + ID_SEPARATOR + a value
                // constant, so the id read above must be decoded first.
                byte[] ridsArray = retrieveFromSSM(currentRandomId, currentRandomId + SsmConstants.ID_SEPARATOR + SsmConstants.RIDS_PREFIX_VALUE);
                byte[] prvArray = retrieveFromSSM(currentRandomId, SsmConstants.CURRENT_AUTHENT_KEY);
                byte[] puPubStringArray = retrieveFromSSM(currentRandomId, SsmConstants.PUK_VALUE);
                byte[] appNameArray = retrieveFromSSM(currentRandomId, SsmConstants.APP_NAME_VALUE);
                byte[] trcLevel1Array = retrieveFromSSM(currentRandomId, currentRandomId + SsmConstants.ID_SEPARATOR + SsmConstants.TRC_LEVEL_1_VALUE);
                byte[] hashTCR1Array = retrieveFromSSM(currentRandomId, SsmConstants.TRC_LEVEL_2_VALUE);
                byte[] challengeKeyArray = retrieveFromSSM(currentRandomId, currentRandomId + SsmConstants.ID_SEPARATOR + SsmConstants.CHALLENGE_KEY_PREFIX_VALUE);


                String hashPin = new String(hashPinArray, SsmConstants.CHARSET);
                String trcLevel1 = new String(trcLevel1Array, SsmConstants.CHARSET);
                // Only the first byte counts: 1 gives "true" and 0 gives "false". An empty array
                // throws here and ends the migration as MigrationException.
                String hashTCR1 = String.valueOf(hashTCR1Array[0] != 0);
                String puPubString = new String(puPubStringArray, SsmConstants.CHARSET);
                String appName = new String(appNameArray, SsmConstants.CHARSET);
                String randomIds = new String(ridsArray, SsmConstants.CHARSET);


                addStringPref("", currentRandomId);
                addStringPref("", "0=" + hashPin.replaceAll("", ""));
                // Preference values tied to a profile take the form id=value, here with the
                // decoded random id list encrypted first.
                addStringPref("randomIdsCiphered", currentRandomId + "=" + cipherUtils.encryptString(randomIds));
                addStringPref("appName", appName);
                addStringPref("publicKeyInB64", puPubString);
                addStringPref("hashTrcLevel1", currentRandomId + "=" + hashTCR1);
                addStringPref("", currentRandomId + "=" + cipherUtils.encryptString(trcLevel1));
                addStringPref("FlagSort", "SORT");
                // The challenge key and private key go to files, not preferences. Both use the
                // random id as their name or prefix.
                writeChallengeKey(currentRandomId, challengeKeyArray);
                writeAuthentKey(currentRandomId, new ByteArrayInputStream(prvArray));
                // Deletion comes after every read and write, so an exception in any earlier step
                // leaves the legacy database in place for another attempt.
                removeSSM();
            }

            // This entry is written whether or not data was migrated, as long as isMigrationNeeded
            // did not throw.
            addStringPref("ReEncryptSharedPreferencesEntryFromIMEI_To_AndroidID", "");

        } catch (Exception e) {
            // Every exception, including a MigrationException from the helpers, is wrapped once
            // more, so the original message is reachable through getCause().
            throw new MigrationException(e);
        }
        // True means data was moved and the database deletion was attempted; false means there was
        // no database to migrate.
        return isMigrationNeeded;
    }
}
