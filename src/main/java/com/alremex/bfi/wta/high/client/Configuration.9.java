package com.alremex.bfi.wta.high.client;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.codeError.ServerCodeMap;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTALowException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.NotifyActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.NotifyActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.NotifyActionResponse;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import java.io.IOException;

public class Configuration extends Client{

	private static int stringSeed = -428783919;
	private static int flowState;
	private static int flowSeed = 1;

	private String originNotifyAction;
	
	
	public SdkCommonResponse notifyAction(String notifyyActionType, String notifyActionDetails, SdkCommonResponse response) {
		boolean retour = false;
		
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(), Monitor.Method.NOTIFY_ACTION);
		
		// the string arguments are obfuscated and decoded at runtime
		byte originKey = (byte) (-40 - (ViewConfiguration.getTapTimeout() >> 16));
		short originOffset = (short) TextUtils.getOffsetAfter("", 0);
		int originFirst = -1559910239 - (KeyEvent.getMaxKeyCode() >> 16);
		int originSecond = -1093283216 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		Object[] originDecoded = new Object[1];
		decodeString(originKey, originOffset, originFirst, originSecond, -23 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), originDecoded);
		originNotifyAction = ((String) originDecoded[0]).intern();
		
		NotifyActionRequest notifyActionRequest = new NotifyActionRequest();
		NotifyActionRequestObject notifyActionRequestObject = new NotifyActionRequestObject();
		
		try {

			//sea Id
			SEATerminalInformation seaTermInfos = termInfosWrapper.getSeaTerminalInformation();
			if(seaTermInfos == null){
				byte key = (byte) (TextUtils.getOffsetBefore("", 0) + 74);
				short offset = (short) (ViewConfiguration.getFadingEdgeLength() >> 16);
				int first = -1559910101 - (ViewConfiguration.getTouchSlop() >> 8);
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				int second = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1093283198;
				int length = -6 - TextUtils.lastIndexOf("", '0');
				Object[] decoded = new Object[1];
				decodeString(key, offset, first, second, length, decoded);
				throw new WTALowException(((String) decoded[0]).intern());
			}
			String seaIdentifier = wrapperSea.getCurrentIdentifier();
			if(seaIdentifier == null){
				float minVolume = AudioTrack.getMinVolume();
				int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 127;
				Object[] decoded = new Object[1];
				decodeStringFromCodes(null, null, length, "", decoded);
				throw new WTALowException(((String) decoded[0]).intern());
			}			
			notifyActionRequestObject.setSeaId(seaIdentifier);
			notifyActionRequestObject.setSeaTerminalInformation(seaTermInfos);
			
			notifyActionRequestObject.setType(notifyActionType);
			if(notifyActionDetails!=null) {
				flowState = (flowSeed + 1) % 128;
				notifyActionRequestObject.setDetail(notifyActionDetails);
			}
			
			notifyActionRequest.setNotifyAction(notifyActionRequestObject);
			// send the notification
			NotifyActionResponse notifyActionResponseRetrofit;
			try {
				notifyActionResponseRetrofit = (NotifyActionResponse) taService.getApi().notifyAction(notifyActionRequest).execute().a();
					
				if(notifyActionResponseRetrofit==null){
					byte key = (byte) (AndroidCharacter.getMirror('0') - 26);
					short offset = (short) Color.alpha(0);
					int first = -1559910077 + Color.argb(0, 0, 0, 0);
					int second = -1093283218 + (android.os.Process.getThreadPriority(0) + 20 >> 6);
					int length = -14 - Color.blue(0);
					Object[] decoded = new Object[1];
					decodeString(key, offset, first, second, length, decoded);
					throw new IOException(((String) decoded[0]).intern());
				}
					
			} catch (IOException e) {
				throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
			}

			CommonServerResponse notifyActionResponse = notifyActionResponseRetrofit.getResponse();
			
			String codeServer = codeErrorGetter.uniformCode(notifyActionResponse.getReturnCode());
			

			/****** Error Server graduated to SDK ******/				
			if (!codeServer.equals(CodeErrorServer.OK.getValue())){
				String returnCode = notifyActionResponse.getReturnCode();
				byte key = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 91);
				short offset = (short) (-1 - ExpandableListView.getPackedPositionChild(0L));
				int first = -1559909876 - (ViewConfiguration.getPressedStateDuration() >> 16);
				int second = android.os.Process.getGidForName("") - 1093283189;
				int length = -19 - TextUtils.lastIndexOf("", '0');
				Object[] decoded = new Object[1];
				decodeString(key, offset, first, second, length, decoded);
				String description = ((String) decoded[0]).intern();
				throw new WTAServerException(returnCode, description, notifyActionResponse.getReturnLabel());
			}
			/****** Notification Sent ******/	 
			ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.OK;
			response.setSdkReturnCode(returnCodeSDK.getCode());
			response.setSdkReturnLabel(returnCodeSDK.getLabel());
			
			flowSeed = (flowState + 23) % 128;
			retour = true;

		} catch (IntegrityException e) {
			response.setSdkReturnCode(e.getReturnCodeSDK().getCode());response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());			
		} catch (WTALowException e) {
			//graduate error to Technical ERROR code and set reason
			ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.ERROR_TECHNICAL;			
			response.setSdkReturnCode(returnCodeSDK.getCode());response.setSdkReturnLabel(returnCodeSDK.getLabel());
			event.appendMessage(e.getMethodeLow());			
		} catch (WTAHighException e) {
			//error SDK thrown 
			response.setSdkReturnCode(e.getraison().getCode());response.setSdkReturnLabel(e.getraison().getLabel());
		} catch (WTAServerException e) {
			response.setSdkReturnCodeAndLabel(ServerCodeMap.get(e.uniformCode())); 
			byte key = (byte) (-113 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
			short offset = (short) Drawable.resolveOpacity(0, 0);
			int first = -1559910170 - View.MeasureSpec.getMode(0);
			int second = -1093283216 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			int length = -21 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			Object[] decoded = new Object[1];
			decodeString(key, offset, first, second, length, decoded);
			originNotifyAction = ((String) decoded[0]).intern();
		} catch (Exception e) {
			//graduate error to Technical ERROR code and set reason
			ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.ERROR_TECHNICAL;
			response.setSdkReturnCode(returnCodeSDK.getCode());response.setSdkReturnLabel(returnCodeSDK.getLabel());
			event.appendMessage(e.getMessage());
		}

		
		event.finish(retour);

		return response;
	}
	
}
