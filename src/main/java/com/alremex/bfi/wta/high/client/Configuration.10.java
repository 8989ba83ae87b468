package com.alremex.bfi.wta.high.client;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.alremex.bfi.common.AppNameUtils;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.wrapper.client.exception.ConfigurationException;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.codeError.ServerCodeMap;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataResponse;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.common.SdkTerminalInformation;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTALowException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetProfileNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetTerminalNameActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetProfileNameActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetTerminalNameActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetTerminalNameActionResponse;
import com.ta.android.business.exceptions.AlreadyInUseException;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Configuration extends Client {
	private static int cipherSeed = -1487181013;
	private static int cipherOffset = -428783919;
	private static int flowCounter;
	private static int flowCounterNext = 1;
	private static int cipherKey = 9449157;

	public SdkCommonResponse retrieveSSEInfo(List<? extends SdkRequest> params) {
		MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.RETRIEVE_SSE_INFO);
		boolean hasError = true;

		// Default detail sent with the monitoring event
		long uptimeMillis = SystemClock.uptimeMillis();
		Object[] decoded = new Object[1];
		decodeString((byte) (-40 - ExpandableListView.getPackedPositionGroup(0L)),
				(short) (-1 - ExpandableListView.getPackedPositionChild(0L)),
				-1559910240 + Long.signum(uptimeMillis), Color.green(0) - 1093283216, Color.red(0) - 24, decoded);
		String diagDetail = ((String) decoded[0]).intern();

		SdkCommonResponse res = new SdkCommonResponse();

		GetProfileNameActionRequest request1 = new GetProfileNameActionRequest();
		GetProfileNameActionRequestObject requestObj1 = new GetProfileNameActionRequestObject();

		GetTerminalNameActionRequest request2 = new GetTerminalNameActionRequest();
		GetTerminalNameActionRequestObject requestObj2 = new GetTerminalNameActionRequestObject();

		// Initialize the generic response
		res.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
		res.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());

		ArrayList<SdkDataResponse> listSSEInfo = new ArrayList<>();

		try {

			business.checkAvailability(Monitor.Method.RETRIEVE_SSE_INFO);
			Map<String, Boolean> filteredParams = filterRetrieveSSEInfoParameters(params);

			// Flags telling which items were requested, looked up by their decoded keys
			decoded = new Object[1];
			decodeCharString(null, null, (android.os.Process.myPid() >> 22) + 127, "", decoded);
			Boolean wantSeaId = filteredParams.get(((String) decoded[0]).intern());

			float maxVolume = AudioTrack.getMaxVolume();
			decoded = new Object[1];
			decodeString((byte) (53 - View.MeasureSpec.makeMeasureSpec(0, 0)),
					(short) ExpandableListView.getPackedPositionGroup(0L),
					-1559910029 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
					(ViewConfiguration.getDoubleTapTimeout() >> 16) - 1093283188,
					-20 - KeyEvent.keyCodeFromString(""), decoded);
			Boolean wantSseName = filteredParams.get(((String) decoded[0]).intern());

			float complexFloat = TypedValue.complexToFloat(0);
			decoded = new Object[1];
			decodeString((byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) - 62),
					(short) (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1),
					-1559910021 - View.MeasureSpec.getSize(0),
					-1093283184 - ExpandableListView.getPackedPositionType(0L),
					(ViewConfiguration.getLongPressTimeout() >> 16) - 18, decoded);
			Boolean wantTerminalName = filteredParams.get(((String) decoded[0]).intern());

			decoded = new Object[1];
			decodeString((byte) (Color.green(0) + 6), (short) TextUtils.indexOf("", "", 0),
					ExpandableListView.getPackedPositionGroup(0L) - 1559910010,
					-1110060401 - Color.rgb(0, 0, 0), -8 - KeyEvent.normalizeMetaState(0), decoded);
			Boolean wantTerminalInfo = filteredParams.get(((String) decoded[0]).intern());

			String deviceId = wrapperSea.getCurrentIdentifier();
			SEATerminalInformation seaTerminalInformation = termInfosWrapper.getSeaTerminalInformation();
			if (seaTerminalInformation == null) {
				double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				decoded = new Object[1];
				decodeString((byte) (74 - (android.os.Process.myPid() >> 22)),
						(short) (Long.signum(ViewConfiguration.getZoomControlsTimeout()) - 1),
						-1559910100 + MotionEvent.axisFromString(""),
						-1093283197 + (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
						Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) - 6, decoded);
				throw new WTALowException(((String) decoded[0]).intern());
			}

			// Terminal name from the server
			if (wantTerminalName) {
				deviceId = business.hasProfiles();
				requestObj2.setSeaId(deviceId);
				requestObj2.setSeaTerminalInformation(seaTerminalInformation);
				request2.setGetTerminalNameAction(requestObj2);
				GetTerminalNameActionResponse terminalNameResponse;
				try {
					terminalNameResponse = (GetTerminalNameActionResponse) taService.getApi()
							.getTerminalNameAction(request2).execute().a();
					if (terminalNameResponse == null) {
						long cpuTime = android.os.Process.getElapsedCpuTime();
						float minVolume = AudioTrack.getMinVolume();
						decoded = new Object[1];
						decodeString((byte) (22 - (ViewConfiguration.getPressedStateDuration() >> 16)),
								(short) (AndroidCharacter.getMirror('0') - 48),
								-1559910076 + TextUtils.lastIndexOf("", '0', 0),
								-1093283217 - Long.signum(cpuTime),
								(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 14, decoded);
						throw new IOException(((String) decoded[0]).intern());
					}
				} catch (IOException ioe) {
					throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
				}
				GetTerminalNameActionResponseObject terminalNameObject = terminalNameResponse.getResponse();
				if (!codeErrorGetter.uniformCode(terminalNameObject.getReturnCode())
						.equals(CodeErrorServer.OK.getValue())) {
					decoded = new Object[1];
					decodeString((byte) (-104 - View.resolveSizeAndState(0, 0, 0)),
							(short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
							-1559909989 + TextUtils.getOffsetBefore("", 0),
							Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) - 1093283196,
							ExpandableListView.getPackedPositionGroup(0L) - 9, decoded);
					throw new WTAServerException(terminalNameObject.getReturnCode(), ((String) decoded[0]).intern(),
							terminalNameObject.getReturnLabel());
				}
				if (terminalNameObject.getTerminalName() == null) {
					decoded = new Object[1];
					decodeString((byte) (-104 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
							(short) (ViewConfiguration.getWindowTouchSlop() >> 8),
							-1559909989 - Color.green(0),
							-1093283197 + (ViewConfiguration.getKeyRepeatDelay() >> 16),
							-9 - ExpandableListView.getPackedPositionType(0L), decoded);
					throw new WTAServerException(CodeErrorServer.ERROR_TECHNICAL.getValue(),
							Monitor.Method.RETRIEVE_SSE_INFO.getUpperCaseName(), ((String) decoded[0]).intern());
				}
				SdkDataResponse terminalNameData = new SdkDataResponse();
				float pointLength = PointF.length(0.0F, 0.0F);
				decoded = new Object[1];
				decodeString((byte) (-63 - TextUtils.indexOf("", '0')),
						(short) (ViewConfiguration.getDoubleTapTimeout() >> 16),
						-1559910021 - TextUtils.indexOf("", "", 0),
						(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) - 1093283184,
						-18 - KeyEvent.normalizeMetaState(0), decoded);
				terminalNameData.setKey(((String) decoded[0]).intern());
				terminalNameData.setValue(terminalNameObject.getTerminalName());
				listSSEInfo.add(terminalNameData);
				flowCounter = (flowCounterNext + 13) % 128;
			}

			// SSE (profile) name from the server
			if (wantSseName) {
				deviceId = business.hasProfiles();
				requestObj1.setSeaId(deviceId);
				requestObj1.setSeaTerminalInformation(seaTerminalInformation);
				request1.setGetSSeNameAction(requestObj1);
				GetProfileNameActionResponse profileNameResponse;
				try {
					profileNameResponse = (GetProfileNameActionResponse) taService.getApi()
							.getProfileNameAction(request1).execute().a();
					if (profileNameResponse == null) {
						float scrollFriction = ViewConfiguration.getScrollFriction();
						float pointLength = PointF.length(0.0F, 0.0F);
						decoded = new Object[1];
						decodeString((byte) (23 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
								(short) Color.alpha(0),
								-1559910077 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
								-1093283219 - TextUtils.indexOf("", '0', 0, 0),
								-14 - Drawable.resolveOpacity(0, 0), decoded);
						throw new IOException(((String) decoded[0]).intern());
					}
				} catch (IOException ioe) {
					throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
				}
				GetProfileNameActionResponseObject profileNameObject = profileNameResponse.getResponse();
				if (!codeErrorGetter.uniformCode(profileNameObject.getReturnCode())
						.equals(CodeErrorServer.OK.getValue())) {
					float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					decoded = new Object[1];
					decodeString((byte) (Color.rgb(0, 0, 0) + 16777137),
							(short) (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1),
							-1559909969 + (ViewConfiguration.getDoubleTapTimeout() >> 16),
							-1093283197 - Gravity.getAbsoluteGravity(0, 0),
							TextUtils.indexOf("", "") - 10, decoded);
					throw new WTAServerException(profileNameObject.getReturnCode(), ((String) decoded[0]).intern(),
							profileNameObject.getReturnLabel());
				}
				if (profileNameObject.getSseName() == null) {
					decoded = new Object[1];
					decodeString((byte) (TextUtils.indexOf("", '0', 0) - 103),
							(short) (-1 - TextUtils.lastIndexOf("", '0')),
							-1559909989 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
							-1093283197 - TextUtils.getTrimmedLength(""),
							(ViewConfiguration.getTouchSlop() >> 8) - 9, decoded);
					throw new WTAServerException(CodeErrorServer.ERROR_TECHNICAL.getValue(),
							Monitor.Method.RETRIEVE_SSE_INFO.getUpperCaseName(), ((String) decoded[0]).intern());
				}
				SdkDataResponse sseNameData = new SdkDataResponse();
				decoded = new Object[1];
				decodeString((byte) (Gravity.getAbsoluteGravity(0, 0) + 53),
						(short) Color.blue(0),
						-1559910031 - TextUtils.indexOf("", '0', 0, 0),
						View.MeasureSpec.getMode(0) - 1093283188,
						-19 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), decoded);
				sseNameData.setKey(((String) decoded[0]).intern());
				sseNameData.setValue(profileNameObject.getSseName());
				listSSEInfo.add(sseNameData);
			}

			// Identifier of the SEA
			if (wantSeaId) {
				deviceId = business.hasProfiles();
				SdkDataResponse seaIdData = new SdkDataResponse();
				decoded = new Object[1];
				decodeCharString(null, null, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127, "", decoded);
				seaIdData.setKey(((String) decoded[0]).intern());
				seaIdData.setValue(deviceId);
				listSSEInfo.add(seaIdData);
			}

			// Terminal information
			if (wantTerminalInfo) {
				SdkTerminalInformation information = new SdkTerminalInformation();
				information.setAppIdent(seaTerminalInformation.getAppIdent());
				information.setAppName(AppNameUtils.getClientAppName(seaTerminalInformation.getAppName()));
				information.setUdid(seaTerminalInformation.getUdid());
				String randomId;
				if (deviceId != null) {
					randomId = seaTerminalInformation.getRandomId();
				} else {
					flowCounterNext = (flowCounter + 89) % 128;
					randomId = null;
				}
				information.setRandomId(randomId);
				information.setConnection(seaTerminalInformation.getConnection());
				information.setOsName(seaTerminalInformation.getOsName());
				information.setOsVersion(seaTerminalInformation.getOsVersion());
				information.setAppVersion(seaTerminalInformation.getAppVersion());
				information.setLang(seaTerminalInformation.getLang());
				information.setVersionCryptoEngine(seaTerminalInformation.getVersionCryptoEngine());
				information.setVersionWhiteBox(seaTerminalInformation.getVersionWhiteBox());
				information.setAppIdent(seaTerminalInformation.getAppIdent());
				information.setIpAddress(seaTerminalInformation.getIpAdress());
				information.setSdkVersion(seaTerminalInformation.getSdkVersion());
				res.setSeaTerminalInformation(information);
			}

			// returned value
			res.setSdkDataResponseList(listSSEInfo);

			hasError = false;
		} catch (AlreadyInUseException ae) {
			res.setSdkReturnCode(ae.getCode().getCode());
			res.setSdkReturnLabel(ae.getLabel());
		} catch (IntegrityException ie) {
			res.setSdkReturnCode(ie.getReturnCodeSDK().getCode());
			res.setSdkReturnLabel(ie.getReturnCodeSDK().getLabel());
			res.setSdkTriggeredDetectorList(business.getFormattedTriggeredDetectorList());
			res.setCompromissionReportId(business.getLastViolationReportId());
		} catch (WTALowException we) {
			res.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
			res.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
		} catch (WTAHighException we) {
			res.setSdkReturnCode(we.getraison().getCode());
			res.setSdkReturnLabel(we.getraison().getLabel());
		} catch (WTAServerException we) {
			res.setSdkReturnCodeAndLabel(ServerCodeMap.get(we.uniformCode()));
			decoded = new Object[1];
			decodeString((byte) (-113 - TextUtils.getCapsMode("", 0, 0)),
					(short) (ViewConfiguration.getScrollBarSize() >> 8),
					-1559910169 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
					-1093283216 - Color.argb(0, 0, 0, 0),
					(ViewConfiguration.getTouchSlop() >> 8) - 21, decoded);
			diagDetail = ((String) decoded[0]).intern();
		} catch (ConfigurationException ce) {
			res.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
			res.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
		} catch (Exception e) {
			res.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
			res.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
		} finally {
			business.release(res);
		}

		event.sendInformation(res.getSdkReturnCode(), res.getSdkReturnLabel(), Monitor.Method.RETRIEVE_SSE_INFO.getName(),
				diagDetail, business.getCurrentIdentifierForDiagtool());
		decoded = new Object[1];
		decodeCharString(null, null, 127 - Drawable.resolveOpacity(0, 0), "", decoded);
		event.finish(!hasError, res.getSdkReturnCode() + ((String) decoded[0]).intern() + res.getSdkReturnLabel());

		return res;
	}

}
