package mobi.ixrito.mobile.lappli.helpers.persistence.db;

import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.persistence._components.DatabaseHelper;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBAttachmentEntity;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBMailEntity;
import mobi.ixrito.mobile.lappli.security.SGCryptoHelper;
import mobi.ixrito.mobile.lappli.security.keychain.SGKey;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.EnvoyerMessageEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.OdtPjEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons.OdtBrouillon;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.synchroniserListeBrouillons.SynchroniserListeBrouillonsResponse;

/**
 * Static helpers for locally stored mail drafts. A draft's body and header can be stored encrypted
 * under a J14 key from SGKeyChain, chosen per mail by getIdKey. The class cannot be instantiated.
 */
public abstract class DBMailsHelper {

    /**
     * Used both to turn the stored ciphertext string into bytes and to turn the decrypted bytes
     * back into a string.
     */
    private static final String CHARSET = "UTF-8";

    private DBMailsHelper() {
    }

    /**
     * Delete all local drafts from the db
     */
    public static void deleteAllLocalDraft() {
        List<DBMailEntity> listeBrouillons = getAllLocalDraft();
        for (DBMailEntity brouillon : listeBrouillons) {
            deleteDBMail(brouillon);
        }
    }

    public static List<DBMailEntity> getOnlyDecryptedLocalDraft() {
        List<DBMailEntity> dbMails = new ArrayList<>();
        try {
            // If the query fails, the empty list is used, so the caller gets an empty result
            // rather than an exception.
            dbMails = DatabaseHelper.getInstance().getMailDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return getOnlyDecipheredMails(dbMails);
    }

    /**
     * Get all o the local draft :
     * - both plain text and encrypted ones
     * - in plain text
     *
     * @return the list of all local drafts, deciphered when their key is available.
     */
    public static List<DBMailEntity> getAllLocalDraft() {
        List<DBMailEntity> dbMails = new ArrayList<>();
        try {
            dbMails = DatabaseHelper.getInstance().getMailDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return decipherMails(dbMails);
    }

    /**
     * Gets the number of local mails in the application.
     *
     * @return an integer that represents the number of locals mails.
     */
    public static long getNumberOfLocalMails() {
        long countOf = 0;
        try {
            countOf = DatabaseHelper.getInstance().getMailDao().countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return countOf;
    }

    /**
     * Gets cryptographic keys associated with recorded mails.
     *
     * @return a string list of cryptographic keys identifier.
     */
    public static List<String> getLocalCryptoKeysId() {
        List<String> listIds = new ArrayList<>();
        QueryBuilder<DBMailEntity, Integer> queryBuilder = DatabaseHelper.getInstance().getMailDao().queryBuilder();
        try {
            // Only the key column is loaded, so these entities are good for getIdKey only and
            // their other fields are left unfilled.
            List<DBMailEntity> dbMailList = queryBuilder.selectColumns("sg_id_key").query();
            for (DBMailEntity mail : dbMailList) {
                // Only ids whose J14 key is absent from the keychain are collected. Each id is
                // listed once even when several mails share it.
                if (SGKeyChain.getInstance().getKey(mail.getIdKey(), SGKeyChain.SGKeyType.J14) == null) {
                    if (!listIds.contains(mail.getIdKey())) {
                        listIds.add(mail.getIdKey());
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listIds;
    }


    /**
     * Get all the local mails which have to be saved online. To do that, we search mails who doesn't
     * have an id known by the server.
     *
     * @return the list of all local mails which needs to be saved online.
     */
    public static List<DBMailEntity> getLocalMailWhichNeedOnlineSave() {
        List<DBMailEntity> dbMails = new ArrayList<>();
        QueryBuilder<DBMailEntity, Integer> queryBuilder = DatabaseHelper.getInstance().getMailDao().queryBuilder();
        try {
            // A null sg_id marks a draft the server has no id for. getDraftWhichNeedSync takes the
            // complementary rows.
            dbMails = queryBuilder.where().isNull("sg_id").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return decipherMails(dbMails);
    }

    /**
     * Decrypt all the entities.
     *
     * @param localMails the local mails which will be decrypted.
     * @return the list of mails, unencrypted, ready to be used.
     */
    private static List<DBMailEntity> decipherMails(List<DBMailEntity> localMails) {
        // A null list is returned as null.
        if (localMails != null) {
            for (DBMailEntity crtDbMailEntity : localMails) {
                // Entities are decrypted in place. A mail whose key or key value is missing is
                // still returned, with its stored text unchanged, so the result can mix plain and
                // encrypted drafts.
                SGKey key = SGKeyChain.getInstance().getKey(crtDbMailEntity.getIdKey(), SGKeyChain.SGKeyType.J14);
                if (key != null && key.getKeyValue() != null) {
                    try {
                        crtDbMailEntity.setBody(new String(SGCryptoHelper.decrypt(crtDbMailEntity.getBody().getBytes(CHARSET), key.getKeyValue()), CHARSET));
                        // If the charset is rejected after the body is done, the header stays
                        // encrypted for that mail.
                        crtDbMailEntity.setHeader(new String(SGCryptoHelper.decrypt(crtDbMailEntity.getHeader().getBytes(CHARSET), key.getKeyValue()), CHARSET));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return localMails;
    }

    /**
     * Decrypt the entities whose key is available and keep only those.
     *
     * @param localMails the local mails which will be decrypted.
     * @return the list of mails, unencrypted, ready to be used.
     */
    private static List<DBMailEntity> getOnlyDecipheredMails(List<DBMailEntity> localMails) {
        List<DBMailEntity> decipheredMails = new ArrayList<>();
        if (localMails != null) {
            for (DBMailEntity crtDbMailEntity : localMails) {
                // Unlike decipherMails, a mail without a usable key is left out of the result.
                SGKey key = SGKeyChain.getInstance().getKey(crtDbMailEntity.getIdKey(), SGKeyChain.SGKeyType.J14);
                if (key != null && key.getKeyValue() != null) {
                    try {
                        crtDbMailEntity.setBody(new String(SGCryptoHelper.decrypt(crtDbMailEntity.getBody().getBytes(CHARSET), key.getKeyValue()), CHARSET));
                        crtDbMailEntity.setHeader(new String(SGCryptoHelper.decrypt(crtDbMailEntity.getHeader().getBytes(CHARSET), key.getKeyValue()), CHARSET));
                        // Added only once both body and header are decrypted. A mail whose
                        // decryption fails on charset is dropped.
                        decipheredMails.add(crtDbMailEntity);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return decipheredMails;
    }

    /**
     * @return la liste des brouillons qui ont besoin d'etre synchronise.
     */
    public static List<DBMailEntity> getDraftWhichNeedSync() {
        List<DBMailEntity> dbMails = new ArrayList<>();
        QueryBuilder<DBMailEntity, Integer> queryBuilder = DatabaseHelper.getInstance().getMailDao().queryBuilder();
        try {
            dbMails = queryBuilder.where().isNotNull("sg_id").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return decipherMails(dbMails);
    }

    /**
     * Supprime les brouillons qui n'ont plus besoin d'etre stocke ici.
     */
    public static void syncDecryptedDraft(SynchroniserListeBrouillonsResponse syncData) {
        for (int i = 0; i < syncData.getDonnees().getListeBrouillons().size(); i++) {
            OdtBrouillon crtBrouillon = syncData.getDonnees().getListeBrouillons().get(i);
            // Every draft the server reports with a status other than MSG_APPLI is removed locally
            // by its server id. MSG_APPLI drafts are kept. Each draft must have a non-null status.
            if (!crtBrouillon.getStatut().equalsIgnoreCase(OdtBrouillon.STATUS_VALUE.MSG_APPLI.toString())) {
                DeleteBuilder<DBMailEntity, Integer> deleteBuilder = DatabaseHelper.getInstance().getMailDao().deleteBuilder();
                try {
                    deleteBuilder.where().eq("sg_id", crtBrouillon.getIdMsg());
                    DatabaseHelper.getInstance().getMailDao().delete(deleteBuilder.prepare());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Delete a specific local draft by its id.
     *
     * @param id the id of the local mail to remove.
     */
    public static void deleteLocalDraftById(int id) {
        try {
            // When no row has this id, nothing is deleted.
            DBMailEntity dbEntityMail = DatabaseHelper.getInstance().getMailDao().queryForId(id);
            if (dbEntityMail != null) {
                deleteDBMail(dbEntityMail);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete local draft linked to the given sg_id_key.
     *
     * @param keyId Id of the sg_id_key
     */
    public static void deleteLocalDraftByKeyId(String keyId) {
        QueryBuilder<DBMailEntity, Integer> builder = DatabaseHelper.getInstance().getMailDao().queryBuilder();
        try {
            // Every mail stored under keyId is removed together with its attachments. When nothing
            // matches, nothing is removed.
            Iterator<DBMailEntity> iteratorDBMails = builder.where().eq("sg_id_key", keyId).iterator();
            while (iteratorDBMails.hasNext()) {
                DBMailEntity dbMail = iteratorDBMails.next();
                deleteDBMail(dbMail);
            }
        } catch (SQLException e) {
            e.printStackTrace();

        }
    }

    /**
     * Delete all the attachments and the dbMail.
     *
     * @param dbMail the ORM mail object which will be deleted.
     */
    private static void deleteDBMail(DBMailEntity dbMail) {
        try {
            // Attachments go first, so no attachment row is left pointing at a mail that no longer
            // exists. A failure here skips the mail deletion as well.
            DatabaseHelper.getInstance().getAttachmentDao().delete(dbMail.getAttachments());
            DatabaseHelper.getInstance().getMailDao().deleteById(dbMail.getId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Save a new local draft. The draft will be automatically deleted from the db if it was already existing.
     *
     * @param draft the draft which will be stored and encrypted.
     */
    public static void saveNewDraftLocally(EnvoyerMessageEntity draft) {
        LogHelper.logVerbose("Save draft " + draft.getHeader() + " locally.");
        final DBMailEntity dbMail = new DBMailEntity(draft);
        final int localId = draft.getLocalId();
        // A local id of 0 means the draft was never stored. Otherwise the previous copy and its
        // attachments are removed before the new row is written, so the draft is not stored twice.
        // Both steps run in one transaction, so a failed write keeps the previous copy.
        try {
            TransactionManager.callInTransaction(DatabaseHelper.getInstance().getMailDao().getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (localId != 0) {
                        deleteLocalDraftById(localId);
                    }
                    DatabaseHelper.getInstance().getMailDao().createOrUpdate(dbMail);
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }

        // Attachments are written after the mail row, so each one is linked to the mail just
        // saved.
        for (OdtPjEntity pj : draft.getPjs()) {
            LogHelper.logVerbose("Save attachment " + pj.getNomPJ() + " locally.");
            DBAttachmentEntity dbAttachmentEntity = new DBAttachmentEntity(dbMail, pj);
            try {
                DatabaseHelper.getInstance().getAttachmentDao().createOrUpdate(dbAttachmentEntity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


}
