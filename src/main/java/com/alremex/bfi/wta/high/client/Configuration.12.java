package com.alremex.bfi.wta.high.client;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.ConfigurationData;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTALowException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.CheckVersionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.CheckVersionAction;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.CheckVersionResponse;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import java.io.IOException;
import java.util.ArrayList;

public class Configuration extends Client{

	private static int byteKeyBase = -1487181013;
	private static int charKeyBase = -428783919;
	private static int currentSlot;
	private static int cursorPosition = 1;
	private static int keyModifier = 9449157;
	
	public SdkCommonResponse checkSDK(String configName){
    MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.CHECK_SDK);
    SdkCommonResponse response = new SdkCommonResponse();
    try {
            byte startKey = (byte) ((KeyEvent.getMaxKeyCode() >> 16) - 102);
            short startFlag = (short) (android.os.Process.myTid() >> 22);
            int startOffset = -1559910138 + (ViewConfiguration.getWindowTouchSlop() >> 8);
            int startSeed = -1093283218 - Color.green(0);
            int startLength = ExpandableListView.getPackedPositionChild(0L) + 5;
            Object startResult[] = new Object[1];
            decodeBytes(startKey, startFlag, startOffset, startSeed, startLength, startResult);
            event.appendMessage(((String) startResult[0]).intern());
            ConfigurationData config = confReader.getProperties(configName);
            ArrayList<SdkDataRequest> requests = new ArrayList<SdkDataRequest>();
byte appNameKey = (byte) (-38 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
short appNameFlag = (short) View.combineMeasuredStates(0, 0);
int appNameOffset = -1559910234 - (KeyEvent.getMaxKeyCode() >> 16);
long threadTime = SystemClock.currentThreadTimeMillis();
int appNameSeed = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1093283204;
float maxVolume = AudioTrack.getMaxVolume();
int appNameLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 24;
Object appNameResult[] = new Object[1];
decodeBytes(appNameKey, appNameFlag, appNameOffset, appNameSeed, appNameLength, appNameResult);
String appNameName = ((String) appNameResult[0]).intern();
String appName = config.getAppName();
requests.add(new SdkDataRequest(appNameName,appName));

byte certificateKey = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) - 111);
short certificateFlag = (short) Color.green(0);
int certificateOffset = TextUtils.lastIndexOf("", '0') - 1559910227;
int certificateSeed = -1093283185 - (ViewConfiguration.getPressedStateDuration() >> 16);
int certificateLength = -9 - ExpandableListView.getPackedPositionGroup(0L);
Object certificateResult[] = new Object[1];
decodeBytes(certificateKey, certificateFlag, certificateOffset, certificateSeed, certificateLength, certificateResult);
String certificateName = ((String) certificateResult[0]).intern();
String certificate = config.getCertificate();
requests.add(new SdkDataRequest(certificateName, certificate));
int urlServerLength = 127 - TextUtils.getOffsetBefore("", 0);
Object urlServerResult[] = new Object[1];
decodeChars(null, null,urlServerLength, "", urlServerResult);
String urlServerName = ((String)urlServerResult[0]).intern();
String urlServer = config.getUrlServer();
requests.add(new SdkDataRequest(urlServerName, urlServer));
float scrollFriction = ViewConfiguration.getScrollFriction();
int supportedPinLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 126;
Object supportedPinResult[] = new Object[1];
decodeChars(null, null,supportedPinLength, "", supportedPinResult);
String supportedPinName = ((String)supportedPinResult[0]).intern();
String supportedPin = Boolean.toString(config.isSupportedPin());
requests.add(new SdkDataRequest(supportedPinName, supportedPin));
byte keyHashesKey = (byte) (Color.alpha(0) - 45);
short keyHashesFlag = (short) (AndroidCharacter.getMirror('0') - 48);
int keyHashesOffset = TextUtils.indexOf("", "", 0) - 1559910208;
int keyHashesSeed = Color.alpha(0) - 1093283201;
double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
int keyHashesLength = -1 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
Object keyHashesResult[] = new Object[1];
decodeBytes(keyHashesKey, keyHashesFlag, keyHashesOffset, keyHashesSeed, keyHashesLength, keyHashesResult);
String keyHashesName = ((String) keyHashesResult[0]).intern();
String keyHashes = config.getCertificatesPublicKeyHashList();
requests.add(new SdkDataRequest(keyHashesName, keyHashes));
response = checkSDK(requests);
}

 catch (WTAHighException e) {
    response.setSdkReturnCode(e.getraison().getCode());
    response.setSdkReturnLabel(e.getraison().getLabel());
long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
int separatorLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 126;
Object separatorResult[] = new Object[1];
decodeChars(null, null,separatorLength, "", separatorResult);
String separator = ((String)separatorResult[0]).intern();
event.appendMessage(e.getraison().getCode()+separator+e.getraison().getLabel());

    event.fail();
} catch (Exception e) {
    ReturnCodeSDK raison = ReturnCodeSDK.ERROR_TECHNICAL;
    response.setSdkReturnCode(raison.getCode());
    response.setSdkReturnLabel(raison.getLabel());
    event.appendMessage(e.getMessage());
    event.fail();
}
return response;
   


    }
	
    /*
	 * Checks the version against the server when the SEA is active; otherwise only resets the current identifier and reports OK.
	 */
	private SdkCommonResponse checkSDK() throws Exception{
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(), Monitor.Method.CHECK_SDK);
    	SdkCommonResponse sdkResponse = new SdkCommonResponse();
    	try {
    		CheckVersionAction request = new CheckVersionAction();
    		CheckVersionRequestObject body = new CheckVersionRequestObject();
    		String seaId = wrapperSea.getCurrentIdentifier();
    		if(!wrapperSea.getCurrentStatus()){
    			wrapperSea.setCurrentIdentifier(seaId);
    		}else{
    			SEATerminalInformation seaTerminalInformation = termInfosWrapper.getSeaTerminalInformation();
    			if(seaTerminalInformation == null){
int missingInfoLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127;
Object missingInfoResult[] = new Object[1];
decodeChars(null, null,missingInfoLength, "", missingInfoResult);
String missingInfoMessage = ((String)missingInfoResult[0]).intern();
event.appendMessage(missingInfoMessage);

    				byte errorKey = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 74);
short errorFlag = (short) TextUtils.getOffsetAfter("", 0);
float scrollFriction = ViewConfiguration.getScrollFriction();
int errorOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1559910102;
float minVolume = AudioTrack.getMinVolume();
int errorSeed = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1093283197;
int errorLength = -5 - (ViewConfiguration.getLongPressTimeout() >> 16);
Object errorResult[] = new Object[1];
decodeBytes(errorKey, errorFlag, errorOffset, errorSeed, errorLength, errorResult);
String errorMessage = ((String) errorResult[0]).intern();
    				throw new WTALowException(errorMessage);
    			}
    			body.setSeaId(seaId);
    			body.setSeaTerminalInformation(seaTerminalInformation);
    			request.setCheckVersionAction(body);
    		
    			CheckVersionResponse out = null;
    			try {
    				out = (CheckVersionResponse) taService.getApi().checkVersionAction(request).execute().a();
    				if(out == null){			
    					float scrollFriction = ViewConfiguration.getScrollFriction();
    					byte emptyKey = (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21);
short emptyFlag = (short) (-1 - TextUtils.indexOf("", '0', 0));
float minVolume = AudioTrack.getMinVolume();
int emptyOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1559910077;
int emptySeed = -1093283218 - (ViewConfiguration.getScrollBarSize() >> 8);
int emptyLength = -14 - Color.alpha(0);
Object emptyResult[] = new Object[1];
decodeBytes(emptyKey, emptyFlag, emptyOffset, emptySeed, emptyLength, emptyResult);
String emptyMessage = ((String) emptyResult[0]).intern();
    					throw new IOException(emptyMessage);
    				}
    			} catch (Exception e) {
    				ReturnCodeSDK raison = ReturnCodeSDK.ERROR_NETWORK;
    				throw new WTAHighException(raison);
    			} 
    		
    			CommonServerResponse swr = out.getResponse();
				if(!(codeErrorGetter.uniformCode(swr.getReturnCode()).equals(CodeErrorServer.OK.getValue()))){
					String returnCode = swr.getReturnCode();
					byte serverKey = (byte) (100 - View.resolveSize(0, 0));
short serverFlag = (short) (ViewConfiguration.getPressedStateDuration() >> 16);
int serverOffset = -1559910062 - TextUtils.indexOf("", "", 0, 0);
long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
int serverSeed = -1093283202 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
int serverLength = -13 - TextUtils.indexOf("", '0', 0);
Object serverResult[] = new Object[1];
decodeBytes(serverKey, serverFlag, serverOffset, serverSeed, serverLength, serverResult);
String serverMessage = ((String) serverResult[0]).intern();
					throw new WTAServerException(returnCode,serverMessage, swr.getReturnLabel());
				}
    		}
    		ReturnCodeSDK raison = ReturnCodeSDK.OK;
    		sdkResponse.setSdkReturnCode(raison.getCode());
    		sdkResponse.setSdkReturnLabel(raison.getLabel());
    	} catch (Throwable t) {
    		event.finish(false);
    		throw t;
    	}
    	event.finish(true);
    	return sdkResponse;
    }
    
}
