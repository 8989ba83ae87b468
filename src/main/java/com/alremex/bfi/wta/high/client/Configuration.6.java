package com.alremex.bfi.wta.high.client;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.wrapper.client.exception.ConfigurationException;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.codeError.ServerCodeMap;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.alremex.bfi.wta.protocol.exceptions.WTALowException;
import com.alremex.bfi.wta.protocol.exceptions.WTAServerException;
import com.alremex.bfi.wta.protocol.request.OOB.Objects.UninstallSecretsActionRequestObject;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UninstallSecretsActionRequest;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UninstallSecretsActionResponse;
import com.ta.android.business.exceptions.AlreadyInUseException;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import java.io.IOException;

public class Configuration extends Client {
    private static int primarySeed = -1487181013;
    private static int secondarySeed = -428783919;
    private static int branchState;
    private static int branchCounter = 1;
    private static int tertiarySeed = 9449157;

    private PinChange pinChangeManager;

    /**
     * Deactivate the client's installation from the sdk. The local secrets are wiped; when {@code retryRequest} is set,
     * the server is notified first.
     *
     * @param forceDeactivate whether the local secrets are wiped even when the server returns an error code
     * @param retryRequest    whether the uninstallation is sent to the server before the local secrets are wiped
     * @return an SdkCommonResponse. Check the return code to know if the deactivation succeeded
     */
    public SdkCommonResponse deactivate(boolean forceDeactivate, boolean retryRequest) {
        Monitor.Method method = Monitor.Method.DEACTIVATE;
        boolean restartRequired = false;
        MonitorEvent diagtoolSession = Monitor.createEvent(Monitor.Tags.TA.getTag(), method);
        Object[] forceLabel = new Object[1];
        decodeText(null, null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "", forceLabel);
        diagtoolSession.appendMessage(new StringBuilder().append(((String) forceLabel[0]).intern()).append(forceDeactivate).toString());
        Object[] retryLabel = new Object[1];
        decodeText(null, null, (android.os.Process.myTid() >> 22) + 127, "", retryLabel);
        diagtoolSession.appendMessage(new StringBuilder().append(((String) retryLabel[0]).intern()).append(retryRequest).toString());
        float complexToFloat = TypedValue.complexToFloat(0);
        float minVolume = AudioTrack.getMinVolume();
        Object[] defaultLine = new Object[1];
        decodeString((byte) (-40 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                (short) (ViewConfiguration.getLongPressTimeout() >> 16),
                KeyEvent.keyCodeFromString("") - 1559910239,
                -1093283216 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                Color.rgb(0, 0, 0) + 16777192, defaultLine);
        String line = ((String) defaultLine[0]).intern();
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        UninstallSecretsActionRequest uninstallSecretsActionRequest = new UninstallSecretsActionRequest();
        UninstallSecretsActionRequestObject uninstallSecretsActionRequestObject = new UninstallSecretsActionRequestObject();
        sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
        sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());
        try {
            if (business.getMethod() != Monitor.Method.CANCEL_ACTIVATION) {
                business.checkAvailability(method);
            }

            String seaId = business.hasProfiles();
            SEATerminalInformation terminalInformation = termInfosWrapper.getSeaTerminalInformation();
            if (terminalInformation == null) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] missingInformation = new Object[1];
                decodeString((byte) (73 - TextUtils.lastIndexOf("", '0')),
                        (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                        -1559910101 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        (ViewConfiguration.getJumpTapTimeout() >> 16) - 1093283197,
                        -5 - Color.argb(0, 0, 0, 0), missingInformation);
                throw new WTALowException(((String) missingInformation[0]).intern());
            }
            uninstallSecretsActionRequestObject.setSeaId(seaId);
            uninstallSecretsActionRequestObject.setSeaTerminalInformation(terminalInformation);

            uninstallSecretsActionRequest.setUninstallSecretsAction(uninstallSecretsActionRequestObject);

            if (retryRequest) {
                // The parity of the counter selects the branch; the odd branch ends in an ArithmeticException.
                int requestCounter = branchCounter + 113;
                branchState = requestCounter % 128;
                UninstallSecretsActionResponse response;
                try {
                    if (requestCounter % 2 != 0) {
                        response = (UninstallSecretsActionResponse) taService.getApi().uninstallSecretsAction(uninstallSecretsActionRequest).execute().a();
                        int division = 28 / 0;
                    } else {
                        response = (UninstallSecretsActionResponse) taService.getApi().uninstallSecretsAction(uninstallSecretsActionRequest).execute().a();
                    }
                    if (response == null) {
                        float length = PointF.length(0.0F, 0.0F);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Object[] missingResponse = new Object[1];
                        decodeString((byte) (22 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                                (short) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                -1559910077 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                (ViewConfiguration.getEdgeSlop() >> 16) - 1093283218,
                                -14 - (ViewConfiguration.getTapTimeout() >> 16), missingResponse);
                        throw new IOException(((String) missingResponse[0]).intern());
                    }
                } catch (IOException ioException) {
                    throw new WTAHighException(ReturnCodeSDK.ERROR_NETWORK);
                }

                int checkCounter = branchCounter + 75;
                branchState = checkCounter % 128;
                if (checkCounter % 2 != 0) {
                    response.getResponse();
                    throw null;
                }
                CommonServerResponse commonServerResponse = response.getResponse();

                if (!forceDeactivate && !codeErrorGetter.uniformCode(commonServerResponse.getReturnCode()).equals(CodeErrorServer.OK.getValue())) {
                    String returnCode = commonServerResponse.getReturnCode();
                    Object[] serverMessage = new Object[1];
                    decodeText(null, null, TextUtils.getOffsetAfter("", 0) + 127, "", serverMessage);
                    throw new WTAServerException(returnCode, ((String) serverMessage[0]).intern(), commonServerResponse.getReturnLabel());
                }
            }

            if (wrapperSea.uninstallSecrets()) {
                pinChangeManager.isCheckPinDone = false;
                pinChangeManager.isInitChangePinDone = false;
            } else {
                Object[] uninstallFailure = new Object[1];
                decodeString((byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 73),
                        (short) (KeyEvent.getMaxKeyCode() >> 16),
                        TextUtils.getCapsMode("", 0, 0) - 1559910045,
                        -1093283183 - Gravity.getAbsoluteGravity(0, 0),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) - 14, uninstallFailure);
                throw new WTALowException(((String) uninstallFailure[0]).intern());
            }
        } catch (AlreadyInUseException alriadyInUseException) {
            sdkCommonResponse.setSdkReturnCode(alriadyInUseException.getCode().getCode());
            sdkCommonResponse.setSdkReturnLabel(alriadyInUseException.getLabel());
        } catch (IntegrityException wtaiie) {
            sdkCommonResponse.setSdkReturnCode(wtaiie.getReturnCodeSDK().getCode());
            sdkCommonResponse.setSdkReturnLabel(wtaiie.getReturnCodeSDK().getLabel());
            sdkCommonResponse.setSdkTriggeredDetectorList(business.getFormattedTriggeredDetectorList());
            sdkCommonResponse.setCompromissionReportId(business.getLastViolationReportId());
        } catch (WTALowException lowException) {
            sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
            sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
        } catch (WTAHighException highException) {
            if (ReturnCodeSDK.ACTIVATION_REQUIRED.equals(highException.getraison())) {
                sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
                sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());
                restartRequired = true;
            } else {
                sdkCommonResponse.setSdkReturnCode(highException.getraison().getCode());
                sdkCommonResponse.setSdkReturnLabel(highException.getraison().getLabel());
            }
        } catch (WTAServerException wtase) {
            sdkCommonResponse.setSdkReturnCodeAndLabel(ServerCodeMap.get(wtase.uniformCode()));
            Object[] serverLine = new Object[1];
            decodeString((byte) (KeyEvent.keyCodeFromString("") - 113),
                    (short) (android.os.Process.getGidForName("") + 1),
                    ImageFormat.getBitsPerPixel(0) - 1559910169,
                    (ViewConfiguration.getJumpTapTimeout() >> 16) - 1093283216,
                    TextUtils.getOffsetAfter("", 0) - 21, serverLine);
            line = ((String) serverLine[0]).intern();
        } catch (ConfigurationException confException) {
            sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
            sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
        } catch (Exception exception) {
            sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
            sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
        } finally {
            business.release(sdkCommonResponse);
        }
        diagtoolSession.sendInformation(sdkCommonResponse.getSdkReturnCode(), sdkCommonResponse.getSdkReturnLabel(), Monitor.Method.DEACTIVATE.getName(), line, business.getCurrentIdentifierForDiagtool());
        Object[] separator = new Object[1];
        decodeText(null, null, TextUtils.getCapsMode("", 0, 0) + 127, "", separator);
        diagtoolSession.finish(restartRequired, "" + sdkCommonResponse.getSdkReturnCode() + ((String) separator[0]).intern() + sdkCommonResponse.getSdkReturnLabel());
        return sdkCommonResponse;
    }
}
