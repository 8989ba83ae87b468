/*
 * Holds the state of an in-app flow: a token, the package and activity to call back, a timestamp,
 * and a transaction id added later. Jackson reads and writes only the fields, because getters and
 * setters are hidden from it. The fields use the JSON keys data1 to data5. InAppDataRetriever
 * stores this object as JSON in a private file.
 */
package mobi.ixrito.mobile.lappli.persistence.internalStorage.inapp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Timestamp;

/**
 * Model class dedicated to the storage in memory of the information needed by the InApp process
 * 
 */
@JsonAutoDetect(
		fieldVisibility = JsonAutoDetect.Visibility.ANY,
		getterVisibility = JsonAutoDetect.Visibility.NONE,
		setterVisibility = JsonAutoDetect.Visibility.NONE)
public class InAppDataEntity 
{
	/**
	 * The JSON key names, not the field names, are what is written. Changing a key stops files
	 * written earlier from filling that field.
	 */
	@JsonProperty("data1")
	private String mToken;

	@JsonProperty("data2") 
	private String mCallbackPackage;
	
	@JsonProperty("data3") 
	private String mCallbackActivity;
	
	@JsonProperty("data4")
	private Timestamp mTimestamp;
	
	/**
	 * Not set by any constructor. It is filled later through setSeaTransactionId, for example by
	 * InAppDataRetriever.setInAppTransactionId.
	 */
	@JsonProperty("data5")
	private String mSeaTransactionId;
	
	
	/**
	 * Jackson builds the object with this constructor and then sets the fields directly.
	 */
	@JsonCreator
	public InAppDataEntity()
	{
		super();
	}
	
	public InAppDataEntity(final String pToken,
						   final String pCallbackPackage,
						   final String pCallbackActivity,
						   final Timestamp pTimestamp)
	{
		super();
		mToken = pToken;
		mCallbackPackage = pCallbackPackage;
		mCallbackActivity = pCallbackActivity;
		mTimestamp = pTimestamp;
	}

	public void setToken(String pToken) {
		this.mToken = pToken;
	}

	public String getToken() {
		return mToken;
	}

	public String getCallbackPackage() {
		return mCallbackPackage;
	}

	public String getCallbackActivity() {
		return mCallbackActivity;
	}
	
	public String getSeaTransactionId() {
		return mSeaTransactionId;
	}

	public void setSeaTransactionId(String pSeaTransactionId) {
		this.mSeaTransactionId = pSeaTransactionId;
	}

	public Timestamp getTimestamp() {
		return mTimestamp;
	}
}
