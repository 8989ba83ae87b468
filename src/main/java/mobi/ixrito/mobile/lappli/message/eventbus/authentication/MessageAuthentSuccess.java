/*
 * Groups a date string, a canal string and a NivAuthent level, all set once in the constructor.
 * The getters read them back with no validation or conversion.
 */
package mobi.ixrito.mobile.lappli.message.eventbus.authentication;

import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo.GetAuthInfoService;

public class MessageAuthentSuccess {

	/**
	 * Kept as a raw string; no date format is checked here.
	 */
	private String mDate;
	private String mCanal;
	private GetAuthInfoService.NivAuthent mAuthentLevel;
	
	public MessageAuthentSuccess(String date, String canal, GetAuthInfoService.NivAuthent authentLvl){
		mDate = date;
		mCanal = canal;
		mAuthentLevel = authentLvl;
	}
	
	public String getDate(){
		return mDate;
	}
	
	public String getCanal(){
		return mCanal;
	}
	
	public GetAuthInfoService.NivAuthent getAuthentLevel(){
		return mAuthentLevel;
	}
}
