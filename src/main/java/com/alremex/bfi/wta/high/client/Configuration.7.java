package com.alremex.bfi.wta.high.client;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.alremex.bfi.sea.protocol.common.SEAMetaContext;
import com.alremex.bfi.sea.protocol.common.SEAProfil;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.wrapper.client.exception.ConfigurationException;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.codeError.ServerCodeMap;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkMetaContext;
import com.alremex.bfi.wta.protocol.common.SdkProfile;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.enums.SendDataActionType;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTALowException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.GetProfilListRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.SendDataActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.VerifyMultiProfileSendDataRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfilListAction;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SendDataActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.GetProfilListResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.SendDataActionResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.VerifyMultiProfilesSendDataResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfilListResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SendDataActionResponse;
import com.ta.android.business.exceptions.AlreadyInUseException;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configuration extends Client {
    private static int stringKey = -1487181013;
    private static int stringMask = -428783919;
    // Counters driving the opaque branches of the class.
    private static int flowCounter;
    private static int flowStep = 1;
    private static int stringOffset = 9449157;

    public SdkCommonResponse getProfiles(List<? extends SdkRequest> filters) {
        try {
            String tag = Monitor.Tags.TA.getTag();
            Monitor.Method method = Monitor.Method.GET_PROFILES;
            MonitorEvent event = Monitor.createEvent(tag, method);
            Object[] decoded = new Object[1];
            decodeString((byte) ((ViewConfiguration.getTouchSlop() >> 8) - 40), (short) TextUtils.indexOf("", ""),
                    -1559910239 + KeyEvent.getDeadChar(0, 0), -1093283216 - KeyEvent.getDeadChar(0, 0),
                    -25 - ImageFormat.getBitsPerPixel(0), decoded);
            String information = ((String) decoded[0]).intern();
            SdkCommonResponse response = new SdkCommonResponse();
            GetProfilListAction getProfilListAction = new GetProfilListAction();
            GetProfilListRequestObject getProfilListRequestObject = new GetProfilListRequestObject();
            ReturnCodeSDK returnCodeSDK = ReturnCodeSDK.OK;
            response.setSdkReturnCode(returnCodeSDK.getCode());
            response.setSdkReturnLabel(returnCodeSDK.getLabel());
            boolean isSuccess = false;
            try {
                business.checkAvailability(method);
                String seaId = business.hasProfiles();
                List<String> identifiers = wrapperSea.getIdentifiers();
                SEATerminalInformation seaTerminalInformation = termInfosWrapper.getSeaTerminalInformation();
                if (seaTerminalInformation == null) {
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    Object[] message = new Object[1];
                    decodeString((byte) (74 - Drawable.resolveOpacity(0, 0)),
                            (short) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1),
                            -1559910101 + (ViewConfiguration.getWindowTouchSlop() >> 8),
                            View.MeasureSpec.makeMeasureSpec(0, 0) - 1093283197,
                            -6 - (byte) KeyEvent.getModifierMetaStateMask(), message);
                    throw new WTALowException(((String) message[0]).intern());
                }
                Map<String, String> profileFilters = filterGetProfilesParameters(filters);
                float minVolume = AudioTrack.getMinVolume();
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                Object[] trustedTokenKey = new Object[1];
                decodeString((byte) ((minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1) + 30),
                        (short) (-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                        TextUtils.indexOf("", '0', 0, 0) - 1559909935, -1093283216 - TextUtils.indexOf("", "", 0),
                        -17 - Color.argb(0, 0, 0, 0), trustedTokenKey);
                String trustedToken = profileFilters.get(((String) trustedTokenKey[0]).intern());
                Object[] trustedTokenSignKey = new Object[1];
                decodeChars(null, null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "",
                        trustedTokenSignKey);
                String trustedTokenSign = profileFilters.get(((String) trustedTokenSignKey[0]).intern());
                if (!profileFilters.isEmpty()) {
                    SendDataActionRequest sendDataActionRequest = new SendDataActionRequest();
                    SendDataActionRequestObject sendDataActionRequestObject = new SendDataActionRequestObject<>();
                    VerifyMultiProfileSendDataRequestObject verifyMultiProfileSendDataRequestObject = new VerifyMultiProfileSendDataRequestObject();
                    verifyMultiProfileSendDataRequestObject.setTrustedToken(trustedToken);
                    verifyMultiProfileSendDataRequestObject.setTrustedTokenSign(trustedTokenSign);
                    Map<Integer, String> seaIdsEnrolled = new HashMap<>();
                    for (String identifier : identifiers) {
                        Object[] separator = new Object[1];
                        decodeChars(null, null, 127 - Drawable.resolveOpacity(0, 0), "", separator);
                        String[] split = identifier.split(((String) separator[0]).intern());
                        seaIdsEnrolled.put(Integer.parseInt(split[0]), split[1]);
                    }
                    verifyMultiProfileSendDataRequestObject.setSeaIdsEnrolledOnDevice(seaIdsEnrolled);
                    sendDataActionRequestObject.setActionType(SendDataActionType.VERIFY_MULTI_PROFILES.toString());
                    sendDataActionRequestObject.setSeaTerminalInformation(seaTerminalInformation);
                    sendDataActionRequestObject.setParameters(verifyMultiProfileSendDataRequestObject);
                    sendDataActionRequest.setSendDataAction(sendDataActionRequestObject);
                    SendDataActionResponse<VerifyMultiProfilesSendDataResponseObject> response2;
                    try {
                        response2 = (SendDataActionResponse) taService.getApi()
                                .sendDataActionVerifyMultiProfiles(sendDataActionRequest).execute().a();
                        if (response2 == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Object[] message = new Object[1];
                            decodeString((byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 21),
                                    (short) Color.green(0),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) - 1559910077,
                                    View.MeasureSpec.getMode(0) - 1093283218,
                                    -14 - ExpandableListView.getPackedPositionGroup(0L), message);
                            throw new IOException(((String) message[0]).intern());
                        }
                    } catch (IOException e) {
                        throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
                    }
                    int flow = flowStep + 109;
                    flowCounter = flow % 128;
                    if (flow % 2 != 0) {
                        // Opaque branch: ends in a NullPointerException.
                        CommonServerResponse verifyStatus = response2.getResponse();
                        codeErrorGetter.uniformCode(verifyStatus.getReturnCode())
                                .equals(CodeErrorServer.OK.getValue());
                        throw null;
                    }
                    SendDataActionResponseObject<VerifyMultiProfilesSendDataResponseObject> verifyResult = response2.getResponse();
                    if (!codeErrorGetter.uniformCode(verifyResult.getReturnCode())
                            .equals(CodeErrorServer.OK.getValue())) {
                        String returnCode = verifyResult.getReturnCode();
                        float length = PointF.length(0.0f, 0.0f);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Object[] message = new Object[1];
                        decodeString((byte) (ImageFormat.getBitsPerPixel(0) + 100),
                                (short) (ViewConfiguration.getPressedStateDuration() >> 16),
                                -1559909924 - (length > 0.0f ? 1 : length == 0.0f ? 0 : -1),
                                -1093283185 + (KeyEvent.getMaxKeyCode() >> 16),
                                -15 - (scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1), message);
                        throw new WTAServerException(returnCode, ((String) message[0]).intern(),
                                verifyResult.getReturnLabel());
                    }
                    if (verifyResult.getParameters() == null) {
                        throw new WTAHighException(ReturnCodeSDK.EMPTY_RESPONSE_PARAMETER);
                    }
                    if (verifyResult.getParameters().getSeaId() == null) {
                        throw new WTAHighException(ReturnCodeSDK.NO_MATCHING_PROFILES);
                    }
                    flowStep = (flowCounter + 29) % 128;
                    if (verifyResult.getParameters().getSeaId().isEmpty()) {
                        throw new WTAHighException(ReturnCodeSDK.NO_MATCHING_PROFILES);
                    }
                    String matchedSeaId = verifyResult.getParameters().getSeaId();
                    List<String> matchingIdentifiers = new ArrayList<>();
                    for (String identifier : identifiers) {
                        if (identifier.startsWith(matchedSeaId)) {
                            matchingIdentifiers.add(identifier);
                        }
                        flowStep = (flowCounter + 113) % 128;
                    }
                    identifiers = matchingIdentifiers;
                }
                if (identifiers.isEmpty()) {
                    throw new WTAHighException(ReturnCodeSDK.NO_PROFILES);
                }
                getProfilListRequestObject.setSeaId(seaId);
                getProfilListRequestObject.setSeaTerminalInformation(seaTerminalInformation);
                getProfilListRequestObject.setSeaIdList(identifiers);
                getProfilListAction.setGetProfilListAction(getProfilListRequestObject);
                GetProfilListResponse response3;
                try {
                    response3 = (GetProfilListResponse) taService.getApi()
                            .getProfileListAction(getProfilListAction).execute().a();
                    if (response3 == null) {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Object[] message = new Object[1];
                        decodeString((byte) (22 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                                (short) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                                -1559910077 - TextUtils.getCapsMode("", 0, 0),
                                -1093283218 - View.MeasureSpec.getSize(0),
                                -13 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), message);
                        throw new IOException(((String) message[0]).intern());
                    }
                } catch (IOException e) {
                    throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
                }
                GetProfilListResponseObject response4 = response3.getResponse();
                boolean equals = codeErrorGetter.uniformCode(response4.getReturnCode())
                        .equals(CodeErrorServer.OK.getValue());
                if (!equals) {
                    flowCounter = (flowStep + 41) % 128;
                    if (!codeErrorGetter.uniformCode(response4.getReturnCode())
                            .equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
                        String returnCode = response4.getReturnCode();
                        Object[] message = new Object[1];
                        decodeString((byte) (-105 - TextUtils.lastIndexOf("", '0')),
                                (short) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                -1559909989 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                -1093283197 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                Color.alpha(0) - 9, message);
                        throw new WTAServerException(returnCode, ((String) message[0]).intern(),
                                response4.getReturnLabel());
                    }
                }
                if (response4.getSeaProfilList() == null) {
                    String value = CodeErrorServer.ERROR_TECHNICAL.getValue();
                    String upperCaseName = Monitor.Method.GET_PROFILES.getUpperCaseName();
                    Object[] message = new Object[1];
                    decodeString((byte) (-105 - ExpandableListView.getPackedPositionChild(0L)),
                            (short) TextUtils.getOffsetAfter("", 0),
                            -1559909989 - (ViewConfiguration.getScrollBarSize() >> 8),
                            -1093283197 - View.resolveSizeAndState(0, 0, 0),
                            (android.os.Process.myPid() >> 22) - 9, message);
                    throw new WTAServerException(value, upperCaseName, ((String) message[0]).intern());
                }
                ArrayList<SdkProfile> sdkProfiles = new ArrayList<>();
                for (SEAProfil seaProfil : response4.getSeaProfilList()) {
                    SdkProfile sdkProfile = new SdkProfile();
                    sdkProfile.setSeaId(seaProfil.getSeaId());
                    sdkProfile.setAlias(seaProfil.getAlias());
                    sdkProfile.setNbPendingTrs(seaProfil.getNbPendingTrs());
                    sdkProfile.setDeviceName(seaProfil.getDeviceName());
                    sdkProfile.setProfileName(seaProfil.getProfilName());
                    sdkProfile.setStatus(seaProfil.getStatus());
                    if (seaProfil.getSeaMetaContextList() != null) {
                        ArrayList<SdkMetaContext> sdkMetaContexts = new ArrayList<>();
                        for (SEAMetaContext seaMetaContext : seaProfil.getSeaMetaContextList()) {
                            SdkMetaContext sdkMetaContext = new SdkMetaContext();
                            sdkMetaContext.setKey(seaMetaContext.getKey());
                            sdkMetaContext.setValue(seaMetaContext.getValue());
                            sdkMetaContexts.add(sdkMetaContext);
                        }
                        sdkProfile.setSdkMetaContextList(sdkMetaContexts);
                    }
                    sdkProfiles.add(sdkProfile);
                }
                response.setSdkProfileList(sdkProfiles);
                isSuccess = true;
            } catch (AlreadyInUseException e) {
                response.setSdkReturnCode(e.getCode().getCode());
                response.setSdkReturnLabel(e.getLabel());
            } catch (IntegrityException e) {
                response.setSdkReturnCode(e.getReturnCodeSDK().getCode());
                response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
                response.setSdkTriggeredDetectorList(business.getFormattedTriggeredDetectorList());
                response.setCompromissionReportId(business.getLastViolationReportId());
            } catch (WTALowException e) {
                response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
            } catch (WTAHighException e) {
                response.setSdkReturnCode(e.getraison().getCode());
                response.setSdkReturnLabel(e.getraison().getLabel());
            } catch (WTAServerException e) {
                response.setSdkReturnCodeAndLabel(ServerCodeMap.get(e.uniformCode()));
                long uptimeMillis = SystemClock.uptimeMillis();
                Object[] message = new Object[1];
                decodeString((byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 114),
                        (short) (-16777216 - Color.rgb(0, 0, 0)), -1559910170 - Drawable.resolveOpacity(0, 0),
                        Color.blue(0) - 1093283216, AndroidCharacter.getMirror('0') - 69, message);
                information = ((String) message[0]).intern();
            } catch (ConfigurationException e) {
                response.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
            } catch (Exception e) {
                response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
            } finally {
                business.release(response);
            }
            event.sendInformation(response.getSdkReturnCode(), response.getSdkReturnLabel(),
                    Monitor.Method.GET_PROFILES.getName(), information, business.getCurrentIdentifierForDiagtool());
            StringBuilder builder = new StringBuilder().append(response.getSdkReturnCode());
            Object[] separator = new Object[1];
            decodeChars(null, null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16), "", separator);
            event.finish(isSuccess,
                    builder.append(((String) separator[0]).intern()).append(response.getSdkReturnLabel()).toString());
            return response;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
