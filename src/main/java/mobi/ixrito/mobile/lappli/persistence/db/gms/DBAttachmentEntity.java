/*
 * Turns one attachment from an OdtPjEntity into a row of the "Attachments" table. The row is
 * linked to its DBMailEntity through the mail_id column. The constructor copies the id, name,
 * content type, data and size, then rejects any attachment whose size is not positive.
 */
package mobi.ixrito.mobile.lappli.persistence.db.gms;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.OdtPjEntity;

/**
 * Attachments database table
 */
@DatabaseTable(tableName = "Attachments")
public class DBAttachmentEntity {

	/**
	 * Primary key that the database generates on insert; it stays 0 on an entity built in memory
	 * until it is created.
	 */
	@DatabaseField(generatedId = true)
	private int mId;

	@DatabaseField
	private int mSGId;

	/**
	 * ORMLite stores only the mail's id in mail_id. With foreignAutoCreate, creating the
	 * attachment also inserts a mail that has no id yet. With foreignAutoRefresh, querying the
	 * attachment loads the mail's other fields too.
	 */
	@DatabaseField(columnName = "mail_id", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private DBMailEntity mMail;

	@DatabaseField
	private String mName;

	@DatabaseField
	private String mContentType;

	@DatabaseField(canBeNull = false)
	private long mSize;

	/**
	 * Holds the value from getB64_dataPJ exactly as given, with no decoding.
	 */
	@DatabaseField
	private String mData;
	
	/**
	 * Basic constructor
	 */
	public DBAttachmentEntity() {
		// needed by ormlite
	}

	/**
	 * Constructor
	 * @param pMail			DBEntry of the mail, attachment belongs to
	 * @param pOdtPj		PJ Odt
	 */
	public DBAttachmentEntity(DBMailEntity pMail, OdtPjEntity pOdtPj) {
		super();

		this.mMail = pMail;
		this.mSGId = pOdtPj.getN15_idPJ();
		this.mContentType = pOdtPj.getB64E_contentType();
		this.mData = pOdtPj.getB64_dataPJ();
		this.mName = pOdtPj.getNomPJ();
		this.mSize = pOdtPj.getN15_taillePJ();

		// Checked after all fields are copied, so a size of 0 or -1 throws IllegalStateException
		// and the caller never gets the object.
		if(mSize <= 0) {
			throw new IllegalStateException("pj size is null");
		}
	}

	//region GETTERS
	public int getId() {
		return mId;
	}

	public int getSGId() {
		return mSGId;
	}

	public String getName() {
		return mName;
	}

	public String getContentType() {
		return mContentType;
	}

	public long getSize() {
		return mSize;
	}

	public String getData() {
		return mData;
	}	
	//endregion
}
