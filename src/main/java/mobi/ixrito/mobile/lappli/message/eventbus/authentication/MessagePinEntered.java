/*
 * Bundles the client code, PIN and crypto data strings given together to the constructor. The
 * getters return them exactly as supplied, with no checks.
 */
package mobi.ixrito.mobile.lappli.message.eventbus.authentication;

public class MessagePinEntered {

	private String mClientCode;
	private String mClientPin;
	private String mCryptoData;
	
	public MessagePinEntered(String clientCode, String clientPin, String cryptoData){
		mClientCode = clientCode;
		mClientPin = clientPin;
		mCryptoData = cryptoData;
	}
	
	public String getClientCode(){
		return mClientCode;
	}
	
	public String getClientPin(){
		return mClientPin;
	}
	
	public String getCryptoData(){
		return mCryptoData;
	}
}
