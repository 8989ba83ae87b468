package com.alremex.bfi.wta.high.client;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;
import com.alremex.bfi.common.AppNameUtils;
import com.alremex.bfi.sea.wrapper.client.exception.ConfigurationException;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkAppName;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.ta.android.business.exceptions.AlreadyInUseException;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>Class description : </b><br>
 * The Configuration class exposes SDK API methods for listing profiles and handling
 * notifications from the client application.
 */
public class Configuration extends Client {

    private static int cipherSeed = -1487181013;
    private static int cipherStep = -428783919;
    private static int flowSeed;
    private static int flowState = 1;
    private static int cipherBase = 9449157;
    private String originNotifyAction;

    /**
     * Gets the profiles by application name.
     *
     * @return the profiles details by application name as a SdkCommonResponse object
     */
    public SdkCommonResponse getProfilesByAppName() {
        try {
            MonitorEvent monitorEvent = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.GET_PROFILES_BY_APPNAME);

            // decoded origin reported to the monitoring event
            byte keyByte = (byte) ((android.os.Process.myTid() >> 22) - 40);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            short keyShort = (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
            int keyInt0 = -1559910238 + TextUtils.indexOf("", '0', 0);
            int keyInt1 = -1093283216 + (ViewConfiguration.getKeyRepeatDelay() >> 16);
            int keyInt2 = -24 - Color.red(0);
            Object[] decodedOrigin = new Object[1];
            decodeString(keyByte, keyShort, keyInt0, keyInt1, keyInt2, decodedOrigin);
            final String origin = ((String) decodedOrigin[0]).intern();

            boolean isFinishedWithSuccess = false;

            SdkCommonResponse response = new SdkCommonResponse();

            try {

                business.checkAvailability(Monitor.Method.GET_PROFILES_BY_APPNAME);

                final Map<String, List<String>> appNames = new HashMap<>();
                final List<String> profilesNames = business.getProfileList();
                final List<SdkAppName> sdkAppNameList = new ArrayList<>();

                if (profilesNames.isEmpty()) {
                    throw new WTAHighException(ReturnCodeSDK.NO_PROFILES);
                }

                for (String identifier : profilesNames) {

                    final String appName = business.getAppNameForIdentifier(identifier);
                    final String clientAppName = AppNameUtils.getClientAppName(appName);

                    List<String> tmp = new ArrayList<>();

                    if (appNames.containsKey(clientAppName)) {
                        flowState = (flowSeed + 7) % 128;
                        final List<String> profiles = appNames.get(clientAppName);

                        if (profiles != null) {
                            int counter = flowSeed + 47;
                            flowState = counter % 128;
                            if (counter % 2 == 0) {
                                // throws ArithmeticException when the counter is even
                                int trap = 0 / 0;
                            }
                            tmp = profiles;
                        }
                    }

                    tmp.add(identifier);
                    appNames.put(clientAppName, tmp);
                }

                for (String appName : appNames.keySet()) {
                    sdkAppNameList.add(new SdkAppName(appNames.get(appName), appName));
                    flowState = (flowSeed + 25) % 128;
                }

                response.setSdkAppNameList(sdkAppNameList);
                response.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());
                isFinishedWithSuccess = true;
                flowState = (flowSeed + 15) % 128;

            } catch (AlreadyInUseException e) {
                response.setSdkReturnCode(e.getCode().getCode());
                response.setSdkReturnLabel(e.getLabel());
            } catch (WTAHighException e) {
                response.setSdkReturnCode(e.getraison().getCode());
                response.setSdkReturnLabel(e.getraison().getLabel());
            } catch (ConfigurationException e) {
                response.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
            } catch (IntegrityException e) {
                response.setSdkReturnCode(e.getReturnCodeSDK().getCode());
                response.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());

                List<String> detectors = business.getFormattedTriggeredDetectorList();
                response.setSdkTriggeredDetectorList(detectors);
            } catch (Exception e) {
                response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
                response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
            } finally {
                business.release(response);
            }

            monitorEvent.sendInformation(response.getSdkReturnCode(),
                    response.getSdkReturnLabel(),
                    Monitor.Method.GET_PROFILES_BY_APPNAME.getName(),
                    origin,
                    business.getCurrentIdentifierForDiagtool());

            // decoded text placed between the return code and the label
            int separatorKey = 127 - TextUtils.getOffsetBefore("", 0);
            Object[] separator = new Object[1];
            decodeText(null, null, separatorKey, "", separator);
            monitorEvent.finish(isFinishedWithSuccess,
                    response.getSdkReturnCode() + ((String) separator[0]).intern() + response.getSdkReturnLabel());

            return response;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Handles a notification sent by the client application.
     *
     * @param sdkRequest the sdk request list
     *
     * @return the SdkCommonResponse object that is filled by the SDK in order to provide information about
     * the notify API execution status.
     */
    public SdkCommonResponse notify(final List<? extends SdkRequest> sdkRequest) {
        MonitorEvent monitoringEvent = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.NOTIFY);
        SdkCommonResponse sdkCommonResponse = new SdkCommonResponse();
        boolean isFinishedWithSuccess = false;

        try {

            business.checkAvailability(Monitor.Method.NOTIFY);
            business.hasProfiles();

            final Map<String, String> parameters = filterNotifyParameters(sdkRequest);

            // decoded keys of the notification parameters
            int actionKey = 127 - (ViewConfiguration.getScrollBarSize() >> 8);
            Object[] actionName = new Object[1];
            decodeText(null, null, actionKey, "", actionName);
            final String action = parameters.get(((String) actionName[0]).intern());

            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            byte keyByte = (byte) (-41 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
            long elapsedRealtime = SystemClock.elapsedRealtime();
            short keyShort = (short) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
            int keyInt0 = TextUtils.indexOf("", "", 0) - 1559909894;
            int keyInt1 = -1093283200 - (android.os.Process.myPid() >> 22);
            int keyInt2 = -24 - Gravity.getAbsoluteGravity(0, 0);
            Object[] valueName = new Object[1];
            decodeString(keyByte, keyShort, keyInt0, keyInt1, keyInt2, valueName);

            sdkCommonResponse = notifyAction(action, parameters.get(((String) valueName[0]).intern()), sdkCommonResponse);
            isFinishedWithSuccess = true;
            flowState = (flowSeed + 125) % 128;
        } catch (AlreadyInUseException e) {
            sdkCommonResponse.setSdkReturnCode(e.getCode().getCode());
            sdkCommonResponse.setSdkReturnLabel(e.getLabel());
        } catch (WTAHighException e) {
            sdkCommonResponse.setSdkReturnCode(e.getraison().getCode());
            sdkCommonResponse.setSdkReturnLabel(e.getraison().getLabel());
        } catch (IntegrityException e) {
            sdkCommonResponse.setSdkReturnCode(e.getReturnCodeSDK().getCode());
            sdkCommonResponse.setSdkReturnLabel(e.getReturnCodeSDK().getLabel());
            sdkCommonResponse.setSdkTriggeredDetectorList(business.getFormattedTriggeredDetectorList());
            sdkCommonResponse.setCompromissionReportId(business.getLastViolationReportId());
        } catch (ConfigurationException e) {
            sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.SDK_INIT_FAILED.getCode());
            sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.SDK_INIT_FAILED.getLabel());
        } catch (Exception e) {
            sdkCommonResponse.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
            sdkCommonResponse.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
        } finally {
            business.release(sdkCommonResponse);
        }

        monitoringEvent.sendInformation(sdkCommonResponse.getSdkReturnCode(),
                sdkCommonResponse.getSdkReturnLabel(),
                Monitor.Method.NOTIFY.getName(),
                originNotifyAction,
                business.getCurrentIdentifierForDiagtool());

        // decoded text placed between the return code and the label
        int separatorKey = 175 - AndroidCharacter.getMirror('0');
        Object[] separator = new Object[1];
        decodeText(null, null, separatorKey, "", separator);
        monitoringEvent.finish(isFinishedWithSuccess,
                sdkCommonResponse.getSdkReturnCode() + ((String) separator[0]).intern() + sdkCommonResponse.getSdkReturnLabel());

        return sdkCommonResponse;
    }

}
