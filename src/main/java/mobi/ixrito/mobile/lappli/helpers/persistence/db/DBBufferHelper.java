/*
 * Keeps actions as encrypted rows in a local buffer table, and reads, inspects and deletes those
 * rows for a background agent. An action is turned into JSON, given a creation date and encrypted
 * with today's J60 key from SGKeyChain. If that key is not in memory, keys are first requested
 * through GetClesLocalesService, and encryption and saving happen only in the success callback.
 * Each row records the id of the key that encrypted it, so decryption looks the key up row by row,
 * and getLocalCryptoKeysId reports ids whose keys are missing. Saving asks GdbAgent to wake if
 * needed, and needToLaunchBufferAgent reports whether any rows remain.
 */
package mobi.ixrito.mobile.lappli.helpers.persistence.db;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli.crons.gdb.GdbAgent;
import mobi.ixrito.mobile.lappli.helpers.JsonHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.persistence._components.DatabaseHelper;
import mobi.ixrito.mobile.lappli.persistence.db.gdb.DBBufferEntity;
import mobi.ixrito.mobile.lappli.security.SGCryptoHelper;
import mobi.ixrito.mobile.lappli.security.keychain.SGKey;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales.GetClesLocalesResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales.GetClesLocalesService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.AbstractGbiAction;

/**
 * Helper class for BufferDao
 */
public abstract class DBBufferHelper {

    /**
     * Charset used on the encryption side, both to turn the JSON into bytes and to turn the
     * encrypted bytes into the stored string.
     */
    private static final String CHARSET = "UTF-8";

    /**
     * Builds a fresh entity, so saveBufferEntry always stamps the current date. The row may be
     * written later on the service callback rather than before this method returns.
     */
    public static void addGbiActionToBuffer(AbstractGbiAction gbiAction) {

        final DBBufferEntity bufferEntry = new DBBufferEntity();
        bufferEntry.setJsonAction(JsonHelper.encodeWithoutDefaultTyping(gbiAction));

        saveBufferEntry(bufferEntry);
    }

    private static void saveBufferEntry(final DBBufferEntity bufferEntry) {
        // The date is filled only when absent, so a date already set by a caller is kept.
        if (bufferEntry.getCreationDate() == null) {
            bufferEntry.setCreationDate(new Date());
        }

        // Encryption needs the JSON text, so a missing action fails here before any key lookup or
        // network request.
        if (bufferEntry.getJsonAction() == null) {
            throw new IllegalStateException("A Json action should be provided");
        }

        SGKey currentGDBDefaultKey = SGKeyChain.getInstance().getTodayJ60Key();

        // Nothing can be encrypted without today's key, so the save is deferred until the key
        // service answers.
        if (currentGDBDefaultKey == null) {
            // To store data locally, we need at least a key
            LogHelper.logInfo("No GDB today key in RAM, try to get it from internet");

            final ServiceListener serviceListener = new ServiceListener() {
                // Left empty, so when the key request fails the entry is not encrypted and never
                // stored.
                @Override
                public void onServiceFinishWithException(final AbstractService service, final Exception e) {
                }

                @Override
                public void onServiceFinishWithSuccess(final AbstractService service, final Object responseObject) {
                    // The key is read back from the key chain, not taken from the response object,
                    // and is passed on without a null check.
                    if (responseObject instanceof GetClesLocalesResponse) {
                        // Cypher and saving
                        cypherAndSave(bufferEntry, SGKeyChain.getInstance().getTodayJ60Key());
                    }
                }
            };

            // Requests keys for the GBI utility including the default key; commit() below sends
            // the request.
            final GetClesLocalesService service = new GetClesLocalesService(
                    serviceListener, null,
                    GetClesLocalesService.UtilityType.GBI, GetClesLocalesService.NeedDefaultKey.YES);

            service.commit();
        } else {
            cypherAndSave(bufferEntry, currentGDBDefaultKey);
        }
    }

    /**
     * The key id is stored with the ciphertext so decryption can pick the same key later. Failures
     * are only printed, so a failed insert is lost while the agent is still woken.
     */
    private static void cypherAndSave(DBBufferEntity bufferEntry, SGKey currentGDBDefaultKey) {
        // Cypher
        try {
            bufferEntry.setEncodedData(new String(SGCryptoHelper.encrypt(bufferEntry.getJsonAction().getBytes(DBBufferHelper.CHARSET), currentGDBDefaultKey.getKeyValue()), DBBufferHelper.CHARSET));
            bufferEntry.setKeyId(currentGDBDefaultKey.getKeyId());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Save action
        try {
            DatabaseHelper.getInstance().getBufferDao().create(bufferEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Woken after the insert so the agent can see the new row.
        GdbAgent.GdbAgentHandler.awakeAgentIfNeeded();
    }

    /**
     * On a query failure the empty list is passed on, so callers get an empty list rather than an
     * exception.
     */
    public synchronized static List<DBBufferEntity> getDecryptedBufferEntries() {
        List<DBBufferEntity> bufferEntries = new ArrayList<>();

        try {
            bufferEntries = DatabaseHelper.getInstance().getBufferDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return decipherBufferEntries(bufferEntries);
    }

    private static List<DBBufferEntity> decipherBufferEntries(List<DBBufferEntity> bufferEntriesToDecrypt) {
        if (bufferEntriesToDecrypt != null) {
            for (DBBufferEntity cryptedBufferEntity : bufferEntriesToDecrypt) {
                // Looks the key up by the row's stored id, so rows encrypted under earlier day
                // keys stay readable while the key chain still holds those keys.
                final SGKey currentKey = SGKeyChain.getInstance().getKey(cryptedBufferEntity.getKeyId(), SGKeyChain.SGKeyType.J60);

                // Rows whose key is missing or has no value are returned with their JSON left as
                // loaded.
                if ((currentKey != null) && (currentKey.getKeyValue() != null)) {
                    cryptedBufferEntity.setJsonAction(new String(SGCryptoHelper.decrypt(cryptedBufferEntity.getEncodedData().getBytes(), currentKey.getKeyValue())));
                }
            }
        }

        return bufferEntriesToDecrypt;
    }

    /**
     * Returns the distinct ids of keys that stored rows refer to but the key chain lacks, which
     * are the keys needed before those rows can be decrypted.
     */
    public synchronized static List<String> getLocalCryptoKeysId() {
        List<String> listKeyIds = new ArrayList<>();

        QueryBuilder<DBBufferEntity, Integer> queryBuilder = DatabaseHelper.getInstance().getBufferDao().queryBuilder();

        try {
            // Only the key_id column is loaded, which is all the check needs.
            for (DBBufferEntity dbBuffer : queryBuilder.selectColumns("key_id").query()) {
                // The contains check keeps each missing id once even when many rows share it.
                if ((SGKeyChain.getInstance().getKey(dbBuffer.getKeyId(), SGKeyChain.SGKeyType.J60) == null) && (!listKeyIds.contains(dbBuffer.getKeyId()))) {
                    listKeyIds.add(dbBuffer.getKeyId());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return listKeyIds;
    }

    /**
     * Deletes every row whose key_id equals the given id in one statement.
     */
    public static void deleteBufferEntriesByKeyId(String keyId) {
        DeleteBuilder<DBBufferEntity, Integer> deleteBuilder = DatabaseHelper.getInstance().getBufferDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("key_id", keyId);
            DatabaseHelper.getInstance().getBufferDao().delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes row by row by id; the first SQL failure ends the loop, leaving the remaining rows in
     * place.
     */
    public synchronized static void deleteBufferEntries(List<DBBufferEntity> bufferEntriesToDelete) {
        LogHelper.logVerbose("deleteBufferEntries");

        try {
            for (DBBufferEntity bufferEntryToDelete : bufferEntriesToDelete) {
                DatabaseHelper.getInstance().getBufferDao().deleteById(bufferEntryToDelete.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when at least one row is buffered; a failed count also gives false.
     */
    public synchronized static boolean needToLaunchBufferAgent() {
        try {
            if (DatabaseHelper.getInstance().getBufferDao().countOf() > 0) {
                LogHelper.logVerbose("Need to launch buffer agent");
                return true;
            }
            LogHelper.logVerbose("Do not need to launch buffer agent");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }
}
