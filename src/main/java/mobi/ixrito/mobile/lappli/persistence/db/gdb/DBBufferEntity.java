/*
 * Maps one row of the ORMLite table "Buffer": a generated id, a creation date, an encoded string
 * and a key id. A decoded form of the data lives only in memory and is reached through
 * setJsonAction and getJsonAction. A row freshly read from the database therefore returns null
 * from getJsonAction until that setter is called.
 */
package mobi.ixrito.mobile.lappli.persistence.db.gdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Buffer")
public class DBBufferEntity {

	@DatabaseField(generatedId = true, columnName = "id")
	private int mId;

	@DatabaseField(columnName = "creation_date")
	private Date mCreationDate;

	@DatabaseField(columnName = "encoded_data")
	private String mEncodedData;

	// Not persisted: decoded data is only kept in memory
	private String mDecodedData;

	@DatabaseField(columnName = "key_id")
	private String mKeyId;

	public Date getCreationDate() {
		return mCreationDate;
	}

	public String getEncodedData() {
		return mEncodedData;
	}

	public int getId() {
		return mId;
	}

	/**
	 * Returns the in-memory decoded data, not any stored column.
	 */
	public String getJsonAction() { return mDecodedData; }

	public String getKeyId(){ return mKeyId; }


	public void setCreationDate(final Date pCreationDate) {
		this.mCreationDate = pCreationDate;
	}

	public void setEncodedData(final String pEncodedData) {
		this.mEncodedData = pEncodedData;
	}

	public void setJsonAction(final String pDecodedData) {
		this.mDecodedData = pDecodedData;
	}

	public void setKeyId(final String pKeyId) {
		this.mKeyId = pKeyId;
	}
}
