package com.alremex.bfi.wta.high.client;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.exceptions.WTAHighException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configuration extends Client{

	private static int cipherSeed = -1487181013;
	private static int cipherMask = -428783919;
	// counters shared by the control-flow guards
	private static int flowCounter;
	private static int flowIndex = 1;
	private static int cipherStep = 9449157;



    private Map<String,String> filterNotifyParameters(List<? extends SdkRequest> listRequest) throws WTAHighException {
        final MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.FILTER_NOTIFY_PARAMETERS);

        if (listRequest != null) {
            int step = flowIndex + 51;
            flowCounter = step % 128;
            // counter-driven guard
            if (step % 2 != 0) {
                listRequest.isEmpty();
                throw null;
            }
        }
        if(listRequest == null || listRequest.isEmpty()) throw new WTAHighException(ReturnCodeSDK.MISSING_REQUEST_LIST);

        Map<String,String> mapNotify = new HashMap<>();
        String telephoneNumber = null;
        String token = null;

        try {
            for (SdkRequest request : listRequest) {
                if (request.getKey() == null) {
                    continue;
                }
                String key = request.getKey();
                // keys are matched by hash first, then against the decoded name
                int keyIndex = -1;
                switch (key.hashCode()) {
                    case -1335224239: {
                        Object[] decoded = new Object[1];
                        decodeString((byte) (-42 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                                (short) Color.green(0),
                                Color.alpha(0) - 1559909894,
                                Drawable.resolveOpacity(0, 0) - 1093283200,
                                TextUtils.indexOf("", "") - 24,
                                decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            flowIndex = (flowCounter + 63) % 128;
                            keyIndex = 1;
                        }
                        break;
                    }
                    case 3575610: {
                        Object[] decoded = new Object[1];
                        decodeText(null, null, TextUtils.indexOf("", '0') + 128, "", decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            flowIndex = (flowCounter + 7) % 128;
                            keyIndex = 0;
                        }
                        break;
                    }
                }

                if (keyIndex == 0) {
                    if (isValidData(request.getValue())) {
                        telephoneNumber = (String) request.getValue();
                        float minVolume = AudioTrack.getMinVolume();
                        Object[] decodedKey = new Object[1];
                        decodeText(null, null, 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "", decodedKey);
                        mapNotify.put(((String) decodedKey[0]).intern(), telephoneNumber);

                        Object[] decodedLabel = new Object[1];
                        decodeText(null, null, 126 - MotionEvent.axisFromString(""), "", decodedLabel);
                        event.appendMessage(((String) decodedLabel[0]).intern() + telephoneNumber);
                    }

                    continue;
                }

                if (keyIndex != 1) {
                    Object[] decodedLabel = new Object[1];
                    decodeText(null, null, 127 - (android.os.Process.myTid() >> 22), "", decodedLabel);
                    event.appendMessage(((String) decodedLabel[0]).intern() + request.getKey());
                    continue;
                }

                if (!isValidData(request.getValue())) {
                    continue;
                }
                token = (String) request.getValue();
                Object[] decodedKey = new Object[1];
                decodeString((byte) (-42 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                        (short) (android.os.Process.myTid() >> 22),
                        -1559909894 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        -1093283199 + ImageFormat.getBitsPerPixel(0),
                        (android.os.Process.myPid() >> 22) - 24,
                        decodedKey);
                mapNotify.put(((String) decodedKey[0]).intern(), token);

                Object[] decodedLabel = new Object[1];
                decodeText(null, null, 127 - TextUtils.indexOf("", "", 0), "", decodedLabel);
                event.appendMessage(((String) decodedLabel[0]).intern() + token);
                flowIndex = (flowCounter + 117) % 128;
            }

            if (telephoneNumber == null) {
                throw new WTAHighException(ReturnCodeSDK.MISSING_TYPE);
            }
            Object[] decoded = new Object[1];
            decodeString((byte) (-27 - (ViewConfiguration.getTapTimeout() >> 16)),
                    (short) (android.os.Process.myPid() >> 22),
                    -1559909890 - MotionEvent.axisFromString(""),
                    (ViewConfiguration.getKeyRepeatDelay() >> 16) - 1093283215,
                    -16 - View.resolveSize(0, 0),
                    decoded);
            if (telephoneNumber.equals(((String) decoded[0]).intern())) {
                flowCounter = (flowIndex + 35) % 128;
                if (token == null) {
                    throw new WTAHighException(ReturnCodeSDK.INVALID_TOKEN);
                }
            }
        } catch (Throwable throwable) {
            event.finish(false);
            throw throwable;
        }

        event.finish(true);
        return mapNotify;
    }

    private Map<String,Boolean> filterRetrieveSSEInfoParameters(List<? extends SdkRequest> listRequest) throws WTAHighException {
        final MonitorEvent event = Monitor.createEvent(Monitor.Tags.TA.getTag(), Monitor.Method.FILTER_RETRIEVE_SSE_INFO_PARAMETERS);

        if(listRequest == null || listRequest.isEmpty()) throw new WTAHighException(ReturnCodeSDK.MISSING_REQUEST_LIST);

        Map<String,Boolean> mapSse = new HashMap<>();

        boolean mmsi = false;
        boolean cellularData = false;
        boolean visibility = false;
        boolean sensorRequest = false;

        try {
            for (SdkRequest request : listRequest) {
                if (!(request instanceof SdkDataRequest)) {
                    continue;
                }
                flowIndex = (flowCounter + 107) % 128;

                if (request.getKey() == null) {
                    continue;
                }

                flowCounter = (flowIndex + 115) % 128;
                String key = ((SdkDataRequest) request).getKey();
                // keys are matched by hash first, then against the decoded name
                int keyIndex = -1;
                switch (key.hashCode()) {
                    case -1969809343: {
                        float maxVolume = AudioTrack.getMaxVolume();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Object[] decoded = new Object[1];
                        decodeString((byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 6),
                                (short) TextUtils.getTrimmedLength(""),
                                -1559910009 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                -1093283184 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                -8 - TextUtils.getTrimmedLength(""),
                                decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyIndex = 3;
                        }
                        break;
                    }
                    case -1103319321: {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        float length = PointF.length(0.0F, 0.0F);
                        Object[] decoded = new Object[1];
                        decodeString((byte) (53 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                                (short) (-1 - ImageFormat.getBitsPerPixel(0)),
                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1559910031,
                                -1093283188 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                -20 - View.MeasureSpec.getMode(0),
                                decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyIndex = 1;
                        }
                        break;
                    }
                    case 109309386: {
                        Object[] decoded = new Object[1];
                        decodeText(null, null, 127 - Gravity.getAbsoluteGravity(0, 0), "", decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyIndex = 0;
                        }
                        break;
                    }
                    case 645325607: {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Object[] decoded = new Object[1];
                        decodeString((byte) (View.resolveSize(0, 0) - 62),
                                (short) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                -1559910021 - TextUtils.getOffsetAfter("", 0),
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 1093283183,
                                -18 - TextUtils.getOffsetAfter("", 0),
                                decoded);
                        if (key.equals(((String) decoded[0]).intern())) {
                            keyIndex = 2;
                        }
                        break;
                    }
                }

                if (keyIndex == 0) {
                    mmsi = true;
                    Object[] decodedLabel = new Object[1];
                    decodeText(null, null, View.combineMeasuredStates(0, 0) + 127, "", decodedLabel);
                    event.appendMessage(((String) decodedLabel[0]).intern() + mmsi);
                    continue;
                }
                if (keyIndex == 2) {
                    visibility = true;
                    Object[] decodedLabel = new Object[1];
                    decodeText(null, null, 127 - (ViewConfiguration.getFadingEdgeLength() >> 16), "", decodedLabel);
                    event.appendMessage(((String) decodedLabel[0]).intern() + visibility);
                    continue;
                }
                if (keyIndex == 3) {
                    sensorRequest = true;
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Object[] decodedLabel = new Object[1];
                    decodeString((byte) (Color.alpha(0) + 64),
                            (short) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                            -1559909950 - (android.os.Process.myTid() >> 22),
                            Color.red(0) - 1093283184,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 16,
                            decodedLabel);
                    event.appendMessage(((String) decodedLabel[0]).intern() + sensorRequest);
                    continue;
                }
                if (keyIndex != 1) {
                    continue;
                }
                cellularData = true;
                Object[] decodedLabel = new Object[1];
                decodeText(null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127, "", decodedLabel);
                event.appendMessage(((String) decodedLabel[0]).intern() + cellularData);
                flowCounter = (flowIndex + 57) % 128;
            }

            if (!mmsi && !cellularData && !visibility) {
                flowCounter = (flowIndex + 33) % 128;
                if (!sensorRequest) {
                    throw new WTAHighException(ReturnCodeSDK.MISSING_DATA);
                }
            }

            Object[] decodedMmsi = new Object[1];
            decodeText(null, null, 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "", decodedMmsi);
            mapSse.put(((String) decodedMmsi[0]).intern(), mmsi);

            long uptimeMillis = SystemClock.uptimeMillis();
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            Object[] decodedCellularData = new Object[1];
            decodeString((byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 52),
                    (short) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                    -1559910031 - TextUtils.indexOf("", '0', 0, 0),
                    -1093283189 - (byte) KeyEvent.getModifierMetaStateMask(),
                    -16777236 - Color.rgb(0, 0, 0),
                    decodedCellularData);
            mapSse.put(((String) decodedCellularData[0]).intern(), cellularData);

            Object[] decodedVisibility = new Object[1];
            decodeString((byte) (Color.red(0) - 62),
                    (short) Drawable.resolveOpacity(0, 0),
                    -1559910021 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    -1093283184 - TextUtils.getTrimmedLength(""),
                    ExpandableListView.getPackedPositionChild(0L) - 17,
                    decodedVisibility);
            mapSse.put(((String) decodedVisibility[0]).intern(), visibility);

            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] decodedSensorRequest = new Object[1];
            decodeString((byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6),
                    (short) (ViewConfiguration.getTapTimeout() >> 16),
                    (ViewConfiguration.getJumpTapTimeout() >> 16) - 1559910010,
                    -1093283185 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                    -8 - Color.red(0),
                    decodedSensorRequest);
            mapSse.put(((String) decodedSensorRequest[0]).intern(), sensorRequest);
        } catch (Throwable throwable) {
            event.finish(false);
            throw throwable;
        }

        event.finish(true);
        return mapSse;
    }
}
