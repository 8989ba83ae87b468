/*
 * Builds a row of the "Mails" table from an EnvoyerMessageEntity. The creation moment is stamped
 * as separate date and time strings, and the message ids, absence mode and entry type are copied
 * as given. The body and header are encrypted with today's key from SGKeyChain. The key's id is
 * stored next to them so the right key can be found to read them later. Attachments point back to
 * this row through their mail_id column and appear here as a foreign collection.
 */
package mobi.ixrito.mobile.lappli.persistence.db.gms;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.security.SGCryptoHelper;
import mobi.ixrito.mobile.lappli.security.keychain.SGKey;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.EnvoyerMessageEntity;

/**
 * Entry mail mapped to a database table
 */
@DatabaseTable(tableName = "Mails")
public class DBMailEntity implements Serializable {

	/**
	 * Used both to turn the plain text into bytes and to turn the encrypted bytes back into a
	 * stored String.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * SG mail id column name
	 */
	public static final String SG_ID_NAME = "sg_id";

	/**
	 * CypherKey id column name
	 */
	public static final String SG_CYPHER_ID_KEY = "sg_id_key";

	/**
	 * Generated by the database, but the API constructor also copies the message's local id into
	 * it.
	 */
	@DatabaseField(generatedId = true)
	private int mId;

	@DatabaseField(columnName = SG_ID_NAME)
	private String mSGId;
	
	/**
	 * Id of the key that encrypted mBody and mHeader. It stays null when no key was available.
	 */
	@DatabaseField(columnName = SG_CYPHER_ID_KEY)
	private String mIdCypherKey;

	@DatabaseField
	private String mDate;

	@DatabaseField
	private String mHour;

	/**
	 * Nullable because the header, and likewise the body, stays null when there is no key for
	 * today or when encoding fails.
	 */
	@DatabaseField(canBeNull = true)
	private String mHeader;
	
	@DatabaseField(canBeNull = true)
	private String mBody;

	@DatabaseField()
	private String mSGIdOrigin;

	@DatabaseField()
	private String mSGIdConseiller;
	
	@DatabaseField()
	private EnvoyerMessageEntity.MODE_ABSCENCE mModeAbsence;
	
	@DatabaseField()
	private EnvoyerMessageEntity.TYPE_SAISIE mTypeSaisie;
	
	/**
	 * ORMLite fills this with the attachment rows whose mail_id matches this mail's id.
	 */
	@ForeignCollectionField
	private ForeignCollection<DBAttachmentEntity> mAttachments;

	/**
	 * Basic constructor
	 */
	public DBMailEntity() {
		// needed by ormlite
	}

	/**
	 * Constructor
	 * @param pMail       Api mail model entry
	 */
	public DBMailEntity(EnvoyerMessageEntity pMail) {
		super();
		
		// A single Date is used, so the date and the hour come from the same instant. For example,
		// 14:05:09 gives mHour "140509".
		final Date now = new Date();
		this.mHour = DateHelper.parseDateToString(now, "HHmmss");
		this.mDate = DateHelper.parseDateToString(now, "yyyyMMdd");

		this.mModeAbsence = pMail.getModeAbsence();
		this.mSGId = pMail.getIdMsg();
		this.mSGIdOrigin = pMail.getIdMsgOrigine();
		this.mSGIdConseiller = pMail.getIdConseiller();
		this.mTypeSaisie = pMail.getTypeSaisie();
		this.mId = pMail.getLocalId();

		// If no key is returned, mIdCypherKey, mBody and mHeader all stay null, and the mail keeps
		// only its ids, modes and timestamps.
		final SGKey key = SGKeyChain.getInstance().getTodayJ14Key();
		if(key != null){
			try {
				// The key id is set before encrypting, so if encoding fails below, the key id is
				// stored even though the body and header are not.
				mIdCypherKey = key.getKeyId();
				// A null body from getCorps throws NullPointerException here, and that exception
				// is not caught by the catch below.
				mBody = new String(SGCryptoHelper.encrypt(pMail.getCorps().getBytes(CHARSET), key.getKeyValue()),CHARSET);
				mHeader = new String(SGCryptoHelper.encrypt(pMail.getHeader().getBytes(CHARSET),key.getKeyValue()),CHARSET);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	//region GETTERS
	public int getId() {
		return mId;
	}

	public String getDate() {
		return mDate;
	}

	public String getHour() {
		return mHour;
	}

	public String getHeader() {
		return mHeader;
	}

	public void setHeader(String header) {
		mHeader = header;
	}

	public String getBody() {
		return mBody;
	}

	public void setBody(String body) {
		mBody = body;
	}

	public String getSGId() {
		return mSGId;
	}

	public ForeignCollection<DBAttachmentEntity> getAttachments() {
		return mAttachments;
	}

	public EnvoyerMessageEntity.MODE_ABSCENCE getModeAbsence() {
		return mModeAbsence;
	}
	
	public EnvoyerMessageEntity.TYPE_SAISIE getTypeSaisie() {
		return mTypeSaisie;
	}

	public String getSGIdConseiller()
	{
		return mSGIdConseiller;
	}

	public String getSGIdOrigin()
	{
		return mSGIdOrigin;
	}

	/**
	 * Callers need this id to find the key that encrypted getHeader and getBody.
	 */
	public String getIdKey() {
		return mIdCypherKey;
	}
	
	//endregion
}
