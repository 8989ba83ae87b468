package com.alremex.bfi.wta.high.client;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.wrapper.client.exception.ConfigurationException;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.codeError.ServerCodeMap;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTALowException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SetProfileNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SetTerminalNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetTerminalNameActionResponse;
import com.ta.android.business.exceptions.AlreadyInUseException;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class Configuration extends Client {

	// Values used by the string decoding routines
	private static int decodeSeed = -1487181013;
	private static int decodeMask = -428783919;
	// Counters mixed into the control flow
	private static int flowCounter;
	private static int flowState = 1;
	private static int decodeStep = 9449157;
	
	private PinChange pinChangeManager;

	/**
	 * To call the interface to update SEA terminal information on the server
	 * @param parametres Parameters for update
	 * @return Common SDK response
	 */
	public SdkCommonResponse updateSSEInfo(List<? extends SdkRequest> parametres){
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.UPDATE_SSE_INFO);

		// Default diagnostic information sent with the monitoring event
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		Object[] diagInfoResult = new Object[1];
		decodeString(
				(byte) (-40 - TextUtils.getOffsetBefore("", 0)),
				(short) ExpandableListView.getPackedPositionType(0L),
				KeyEvent.normalizeMetaState(0) - 1559910239,
				(ViewConfiguration.getDoubleTapTimeout() >> 16) - 1093283216,
				(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 25,
				diagInfoResult);
		String diagInfo = ((String) diagInfoResult[0]).intern();
			
		SdkCommonResponse response = new SdkCommonResponse();
		SetProfileNameActionRequest requeteProfileName = new SetProfileNameActionRequest();
		SetProfileNameActionRequestObject requeteObjetProfileName = new SetProfileNameActionRequestObject();
		SetTerminalNameActionRequest requeteTerminalName = new SetTerminalNameActionRequest();
		SetTerminalNameActionRequestObject requeteObjetTerminalName = new SetTerminalNameActionRequestObject();
		
		// Init SDK return code & Label
		response.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
		response.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());

		SEATerminalInformation terminalInfo;
		
		boolean success = false ;
		try{
			this.business.checkAvailability(Monitor.Method.UPDATE_SSE_INFO);
			this.business.hasProfiles();

			Map<String, Object> parametersMap = this.filterUpdateSSEInfoParameters(parametres);

			//Get identifier of the profile to make current
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] identifierKey = new Object[1];
			decodeArrayString(null, null,
					128 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
					"", identifierKey);
			String identifier = (String) parametersMap.get(((String) identifierKey[0]).intern());

			//Get new profile name to set
			float length = PointF.length(0.0F, 0.0F);
			Object[] profileNameKey = new Object[1];
			decodeString(
					(byte) ((ViewConfiguration.getScrollBarSize() >> 8) + 53),
					(short) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
					TextUtils.getTrimmedLength("") - 1559910030,
					-1093283188 - (android.os.Process.myPid() >> 22),
					View.resolveSizeAndState(0, 0, 0) - 20,
					profileNameKey);
			String profileName = (String) parametersMap.get(((String) profileNameKey[0]).intern());

			//Get new terminal name to set
			Object[] terminalNameKey = new Object[1];
			decodeString(
					(byte) (TextUtils.indexOf("", '0') - 61),
					(short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
					KeyEvent.keyCodeFromString("") - 1559910021,
					(ViewConfiguration.getKeyRepeatTimeout() >> 16) - 1093283184,
					-18 - View.resolveSize(0, 0),
					terminalNameKey);
			String terminalName = (String) parametersMap.get(((String) terminalNameKey[0]).intern());
			
			if(identifier != null){
				//Set current identifier
				if (!this.wrapperSea.setCurrentIdentifier(identifier)) {
					throw new WTAHighException(ReturnCodeSDK.UNKNOWN_PROFILE);
				}
				this.pinChangeManager.isCheckPinDone = this.pinChangeManager.isInitChangePinDone = Boolean.FALSE;
			}

			// Nothing left to send to the server
			if (terminalName == null) {
				flowState = (flowCounter + 65) % 128;
				if (profileName == null) {
					return response;
				}
			}
			
			//Retrieve SEA terminal information
			terminalInfo = this.termInfosWrapper.getSeaTerminalInformation();
			final String currentIdentifier = this.wrapperSea.getCurrentIdentifier();
			if (terminalInfo == null) {
				Object[] message = new Object[1];
				decodeString(
						(byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 74),
						(short) TextUtils.indexOf("", ""),
						-1559910101 - ExpandableListView.getPackedPositionType(0L),
						-1093283197 - (ViewConfiguration.getJumpTapTimeout() >> 16),
						View.getDefaultSize(0, 0) - 5,
						message);
				throw new WTALowException(((String) message[0]).intern());
			}

			if(terminalName != null){
				flowCounter = (flowState + 1) % 128;
				//Set request parameters
				requeteObjetTerminalName.setSeaId(currentIdentifier);
				requeteObjetTerminalName.setSeaTerminalInformation(terminalInfo);
				requeteObjetTerminalName.setTerminalName(terminalName);
				requeteTerminalName.setSetTerminalNameAction(requeteObjetTerminalName);
				SetTerminalNameActionResponse response2;
				
				//Call WS API to set new terminal's name
				try{
					response2 = this.taService.getApi().setTerminalNameAction(requeteTerminalName).execute().a();
					if (response2 == null) {
						long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						Object[] message = new Object[1];
						decodeString(
								(byte) (23 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
								(short) (KeyEvent.getMaxKeyCode() >> 16),
								Color.red(0) - 1559910077,
								-1110060434 - Color.rgb(0, 0, 0),
								-14 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
								message);
						throw new IOException(((String) message[0]).intern());
					}
				}catch(IOException e){
					throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
				}
				
				final CommonServerResponse responseServer = response2.getResponse();
				if(responseServer != null && !this.codeErrorGetter.uniformCode(responseServer.getReturnCode()).equals(CodeErrorServer.OK.getValue())){
					double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					Object[] separator = new Object[1];
					decodeArrayString(null, null,
							(quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 127,
							"", separator);
					throw new WTAServerException(
							responseServer.getReturnCode(),
							((String) separator[0]).intern(),
							responseServer.getReturnLabel());
				}
			}

			if(profileName != null){
				//Set request parameters
				requeteObjetProfileName.setSeaId(currentIdentifier);
				requeteObjetProfileName.setSeaTerminalInformation(terminalInfo);
				requeteObjetProfileName.setProfileName(profileName);
				requeteProfileName.setSetProfileNameAction(requeteObjetProfileName);
				SetProfileNameActionResponse response2;
				
				//Call WS API to set new profile name
				try {
					response2 = this.taService.getApi().setProfileNameAction(requeteProfileName).execute().a();
					if (response2 == null) {
						Object[] message = new Object[1];
						decodeString(
								(byte) (21 - ImageFormat.getBitsPerPixel(0)),
								(short) ExpandableListView.getPackedPositionType(0L),
								-1559910077 - TextUtils.getCapsMode("", 0, 0),
								TextUtils.indexOf("", "", 0) - 1093283218,
								-15 - android.os.Process.getGidForName(""),
								message);
						throw new IOException(((String) message[0]).intern());
					}
				} catch (IOException e) {
					throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
				}
				flowState = (flowCounter + 113) % 128;
				
				final CommonServerResponse responseServer = response2.getResponse();
				if (responseServer != null && !this.codeErrorGetter.uniformCode(responseServer.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
					Object[] separator = new Object[1];
					decodeArrayString(null, null, 127 - Color.argb(0, 0, 0, 0), "", separator);
					throw new WTAServerException(
							responseServer.getReturnCode(),
							((String) separator[0]).intern(),
							responseServer.getReturnLabel());
				}
			}
			success = true;
		} catch (final ConfigurationException e) {
			response.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
			response.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
		} catch (final AlreadyInUseException e) {
			response.setSdkReturnCode(e.getCode().getCode());
			response.setSdkReturnLabel(e.getLabel());
		} catch (final IntegrityException e) {
			response.setSdkReturnCode(e.getReturnCodeSDK().getCode());
			response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
			response.setSdkTriggeredDetectorList(this.business.getFormattedTriggeredDetectorList());
			response.setCompromissionReportId(this.business.getLastViolationReportId());
		} catch (final WTALowException e) {
			response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
			response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
		} catch (final WTAServerException e) {
			response.setSdkReturnCodeAndLabel(ServerCodeMap.get(e.uniformCode()));
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			Object[] serverDiagInfo = new Object[1];
			decodeString(
					(byte) (-112 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
					(short) (ViewConfiguration.getJumpTapTimeout() >> 16),
					View.getDefaultSize(0, 0) - 1559910170,
					Color.blue(0) - 1093283216,
					-21 - View.resolveSize(0, 0),
					serverDiagInfo);
			diagInfo = ((String) serverDiagInfo[0]).intern();
		} catch (final WTAHighException e) {
			response.setSdkReturnCode(e.getraison().getCode());
			response.setSdkReturnLabel(e.getraison().getLabel());
		} catch (final Exception e) {
			response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
			response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
		} finally {
			// Release the object
			this.business.release(response);
		}

		event.sendInformation(
				response.getSdkReturnCode(),
				response.getSdkReturnLabel(),
				Monitor.Method.UPDATE_SSE_INFO.getName(),
				diagInfo,
				this.business.getCurrentIdentifierForDiagtool());

		Object[] separator = new Object[1];
		decodeArrayString(null, null, Color.alpha(0) + 127, "", separator);
		event.finish(
				success,
				new StringBuilder().append(response.getSdkReturnCode())
						.append(((String) separator[0]).intern()).append(response.getSdkReturnLabel()).toString());

		flowState = (flowCounter + 7) % 128;
		return response;
	}
}
