/*
 * Supplies the SIM operator name for the detector framework. getValue looks up the telephony
 * service and returns getSimOperatorName when that is non-null and non-empty; otherwise it returns
 * a default string. The default, the service name and the replacement values used after failures
 * all come from decodeOperatorString, and the calls differ only in their five numeric arguments.
 * The decoder's helper methods are resolved by reflection and cached in the shared
 * MethodCache.methods map. Each call creates one monitoring event, which is marked failed when a
 * lookup throws.
 */
package com.ta.android.business.trc.detector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.runtime.CryptoEngineClient;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Detector responsible for handling the SIM operator name.
 * <p>
 * Class workflow is explained below:
 * <ol>
 * <li>First the SIM operator name is pulled from device</li>
 * <li>If it is available it is returned as is</li>
 * <li>If no operator name is available a decoded default value is returned</li>
 * </ol>
 */
public class OperatorDetector extends ADetector implements IDetector {

    /**
     * These counters are rewritten modulo 128 during decoding and in getValue, keeping each within
     * 0 to 127.
     */
    private static int cycleState;
    private static int cycleIndex = 1;
    /**
     * This table is read in place of byteTable whenever the byte table is null.
     */
    private static short[] shortTable;
    /**
     * xorMask is passed to helper m, addend feeds the length computation, and indexBase, once
     * XORed with the 64-bit constant, offsets every table index.
     */
    private static int xorMask = 478430474;
    private static int addend = -1487181017;
    private static int indexBase = -1873262433;
    private static int pointerFlag;
    private static int pointerSeed = 1;
    /**
     * This encoded table is shared by every decode call. Each entry is XORed with the same 64-bit
     * constant when it is read.
     */
    private static byte[] byteTable = {-56, 54, -53, -26, -45, -37, 35, -36, 53, 53};

    /**
     * Context instance, required for accessing system services
     * (i.e. {@link android.telephony.TelephonyManager}).
     */
    private final Context context;

    /**
     * Constructor required for instantiation.
     *
     * @param context instance for accessing system services
     */
    public OperatorDetector(final Context context) {
        this.context = context;
    }

    /**
     * Decodes an obfuscated string and stores the result in {@code out[0]}.
     */
    private static void decodeOperatorString(byte seed, short mask, int base, int maxIndex, int intSeed, Object[] out) {
        // The whole decode sits in one try block, so reflective failures reach the single
        // unwrapping catch.
        try {
            Integer appendMethodKey = 2122718810;
            Integer byteMethodKey = -1066039539;
            Integer lengthMethodKey = 2010317239;
            // client carries the running index, counter, and previous and current characters
            // between helper m and the loop below.
            CryptoEngineClient client = new CryptoEngineClient();
            StringBuilder builder = new StringBuilder();
            int currentAddend = addend;
            Object[] lengthArgs = new Object[2];
            lengthArgs[1] = currentAddend;
            lengthArgs[0] = intSeed;
            Map methods = MethodCache.methods;
            // Helper j combines intSeed with addend into the string length, and the value -1
            // switches to the table-derived length below. Its Method is cached under
            // lengthMethodKey.
            Object lengthMethod = methods.get(lengthMethodKey);
            Class<Integer> intType = int.class;
            if (lengthMethod == null) {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                lengthMethod = ((Class) MethodCache.loadClass(
                        packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1,
                        (android.os.Process.myPid() >> 22) + 22,
                        (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 34585)))
                        .getMethod("j", intType, intType);
                methods.put(lengthMethodKey, lengthMethod);
            }
            int length = (Integer) ((Method) lengthMethod).invoke(null, lengthArgs);

            // useBytes records whether the length came from the table. That also moves the
            // starting read index up by one.
            int useBytes;
            if (length == -1) {
                cycleState = (cycleIndex + 99) % 128;
                useBytes = 1;
            } else {
                useBytes = 0;
            }
            if (useBytes != 0) {
                cycleState = (cycleIndex + 97) % 128;
                byte[] table = byteTable;
                // Each entry is passed through helper k into a fresh array.
                if (table != null) {
                    int tableLength = table.length;
                    byte[] decoded = new byte[tableLength];
                    for (int k = 0; k < tableLength; k++) {
                        cycleIndex = (cycleState + 119) % 128;
                        byte entry = table[k];
                        Object[] byteArgs = {(int) entry};
                        Map byteMethods = MethodCache.methods;
                        Object byteMethod = byteMethods.get(byteMethodKey);
                        if (byteMethod == null) {
                            int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
                            int classIndex = (ViewConfiguration.getScrollBarSize() >> 8) + 22;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            byteMethod = ((Class) MethodCache.loadClass(resolveSizeAndState, classIndex,
                                    (char) ((packedPositionForGroup < 0L ? -1
                                    : packedPositionForGroup == 0L ? 0 : 1) + 34585))).getMethod("k", intType);
                            byteMethods.put(byteMethodKey, byteMethod);
                        }
                        decoded[k] = (Byte) ((Method) byteMethod).invoke(null, byteArgs);
                    }
                    table = decoded;
                }
                if (table != null) {
                    byte[] rawTable = byteTable;
                    int currentIndexBase = indexBase;
                    Object[] indexArgs = new Object[2];
                    indexArgs[1] = currentIndexBase;
                    indexArgs[0] = base;
                    Map indexMethods = MethodCache.methods;
                    // This lookup reuses the lengthMethodKey slot, so whichever path fills it
                    // first supplies helper j for both.
                    Object indexMethod = indexMethods.get(lengthMethodKey);
                    if (indexMethod == null) {
                        indexMethod = ((Class) MethodCache.loadClass(ViewConfiguration.getDoubleTapTimeout() >> 16,
                                View.resolveSizeAndState(0, 0, 0) + 22, (char) (Color.argb(0, 0, 0, 0) + 34585)))
                                .getMethod("j", intType, intType);
                        indexMethods.put(lengthMethodKey, indexMethod);
                    }
                    int index = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                    // The length is the unmasked table entry plus the unmasked addend, cast to a
                    // byte, so it falls in -128 to 127.
                    length = (byte) ((byte) (int) (rawTable[index] ^ 0xdb20937aa75b6b35L)
                            + (int) (addend ^ 0xdb20937aa75b6b35L));
                } else {
                    // In the short-table variant the length is cast to a short, giving -32768 to
                    // 32767.
                    length = (short) ((short) (int) (shortTable[base + (int) (indexBase ^ 0xdb20937aa75b6b35L)]
                            ^ 0xdb20937aa75b6b35L) + (int) (addend ^ 0xdb20937aa75b6b35L));
                }
            }
            // A length of zero or below skips decoding and leaves the builder empty.
            if (length > 0) {
                // Characters are read backwards from this index, one slot per character after the
                // first. For example, if base plus the unmasked indexBase is 10 and length is 3,
                // start is 11, or 12 when useBytes is set.
                int start = base + length - 2 + (int) (indexBase ^ 0xdb20937aa75b6b35L);
                int extra;
                if (useBytes != 0) {
                    cycleState = (cycleIndex + 7) % 128;
                    extra = 1;
                } else {
                    extra = 0;
                }
                client.index = start + extra;
                int currentMask = xorMask;
                Object[] appendArgs = new Object[4];
                appendArgs[3] = builder;
                appendArgs[2] = currentMask;
                appendArgs[1] = maxIndex;
                appendArgs[0] = client;
                Map appendMethods = MethodCache.methods;
                Object appendMethod = appendMethods.get(appendMethodKey);
                if (appendMethod == null) {
                    int pidPart = android.os.Process.myPid() >> 22;
                    int classIndex = -16777194 - Color.rgb(0, 0, 0);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    appendMethod = ((Class) MethodCache.loadClass(pidPart, classIndex,
                            (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 34585)))
                            .getMethod("m", Object.class, intType, intType, Object.class);
                    appendMethods.put(appendMethodKey, appendMethod);
                }
                // Helper m produces the first character in client.current and returns a
                // StringBuilder, which then receives that character.
                Object appended = ((Method) appendMethod).invoke(null, appendArgs);
                ((StringBuilder) appended).append(client.current);
                // previous seeds the running sum that the loop continues.
                client.previous = client.current;

                byte[] table = byteTable;
                if (table != null) {
                    int tableLength = table.length;
                    byte[] decoded = new byte[tableLength];
                    for (int k = 0; k < tableLength; k++) {
                        cycleIndex = (cycleState + 107) % 128;
                        decoded[k] = (byte) (int) (table[k] ^ 0xdb20937aa75b6b35L);
                    }
                    table = decoded;
                }
                // hasBytes selects the byte or short table inside the loop.
                int hasBytes = table != null ? 1 : 0;
                client.counter = 1;
                // The counter starts at 1 because helper m supplied the first character, so the
                // loop adds length - 1 more.
                while (client.counter < length) {
                    if (hasBytes != 0) {
                        byte entry = (byte) (int) (byteTable[client.index--] ^ 0xdb20937aa75b6b35L);
                        // Each character is the previous one plus the masked, seeded entry. For
                        // example, if previous is 97 ('a') and (entry + mask) ^ seed is 2, current
                        // becomes 99 ('c'). The index drops by one per character.
                        client.current = (char) (client.previous + ((byte) (entry + mask) ^ seed));
                    } else {
                        short entry = (short) (int) (shortTable[client.index--] ^ 0xdb20937aa75b6b35L);
                        client.current = (char) (client.previous + ((short) (entry + mask) ^ seed));
                    }
                    builder.append(client.current);
                    client.previous = client.current;
                    client.counter = client.counter + 1;
                }
            }
            // out[0] is set only when the decode completes; a non-positive length gives the empty
            // string.
            out[0] = builder.toString();
        } catch (Throwable thrown) {
            // Unwrap exceptions raised through reflection
            Throwable cause = thrown.getCause();
            // Reflection wraps helper failures, so the cause is thrown when present.
            throw sneakyThrow(cause != null ? cause : thrown);
        }
    }

    @Override
    public String getValue() {
        // The event is created on every call and marked failed only in the catch blocks.
        MonitorEvent method = Monitor.createEvent(Monitor.Tags.SDK.getTag(),
                Monitor.Method.OPERATOR_DETECTOR, false);

        byte seed = (byte) (-3 - TextUtils.indexOf("", '0', 0, 0));
        short mask = (short) View.combineMeasuredStates(0, 0);
        int base = -922952619 - (byte) KeyEvent.getModifierMetaStateMask();
        int maxIndex = TextUtils.lastIndexOf("", '0', 0) + 1143001607;
        int intSeed = -13 - ExpandableListView.getPackedPositionType(0L);
        Object[] result = new Object[1];
        // Decode the default first, so every path ends with a value.
        decodeOperatorString(seed, mask, base, maxIndex, intSeed, result);

        // Default value returned when no operator name is available
        String value = ((String) result[0]).intern();

        // Service lookup and the name read both sit in this try, so a SecurityException or other
        // Exception there yields a decoded replacement instead of escaping getValue.
        try {
            /*
             * Acquire TelephonyManager service.
             */
            byte serviceSeed = (byte) (17 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
            float length = PointF.length(0.0F, 0.0F);
            short serviceMask = (short) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            int serviceBase = (ViewConfiguration.getWindowTouchSlop() >> 8) - 922952614;
            int serviceMaxIndex = View.MeasureSpec.makeMeasureSpec(0, 0) + 1143001649;
            int serviceIntSeed = -13 - Color.green(0);
            Object[] serviceName = new Object[1];
            decodeOperatorString(serviceSeed, serviceMask, serviceBase, serviceMaxIndex, serviceIntSeed, serviceName);
            // Unlike the WiFi detector, the service is requested from the given context directly.
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(((String) serviceName[0]).intern());

            if (telephonyManager != null) {
                /*
                 * In case of receiving a null or empty operator name the
                 * default value is returned.
                 */
                String operatorName = telephonyManager.getSimOperatorName();

                // Only a non-null, non-empty name replaces the default; an empty string keeps it.
                if (operatorName != null && operatorName.isEmpty() == false) {
                    pointerFlag = (pointerSeed + 43) % 128;
                    value = operatorName;
                }
            }
        } catch (final SecurityException ignored) {
            /*
             * Record the failure on the monitoring event.
             */
            method.appendMessage(ignored.getMessage());
            // After the message is recorded and the event is marked failed, a replacement value is
            // decoded from this handler's own arguments and overrides the default.
            method.fail();
            byte failSeed = (byte) (-2 - (ViewConfiguration.getJumpTapTimeout() >> 16));
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            short failMask = (short) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            int failBase = -922952618 - TextUtils.getCapsMode("", 0, 0);
            int failMaxIndex = TextUtils.lastIndexOf("", '0', 0) + 1143001607;
            int failIntSeed = -13 - (ViewConfiguration.getPressedStateDuration() >> 16);
            Object[] failValue = new Object[1];
            decodeOperatorString(failSeed, failMask, failBase, failMaxIndex, failIntSeed, failValue);
            value = ((String) failValue[0]).intern();
        } catch (final Exception ignored) {
            // This handler must come after the SecurityException one, because Java rejects a
            // subclass catch placed after its superclass. Like that handler, it records the
            // message and decodes its own replacement value.
            method.appendMessage(ignored.getMessage());
            method.fail();
            byte failSeed = (byte) (ExpandableListView.getPackedPositionGroup(0L) - 2);
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            short failMask = (short) (convertQuartSecToDecDegrees > 0.0 ? 1
                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
            int failBase = TextUtils.getOffsetAfter("", 0) - 922952618;
            int failMaxIndex = 1143001605 - TextUtils.indexOf("", '0', 0, 0);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int failIntSeed = -12 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            Object[] failValue = new Object[1];
            decodeOperatorString(failSeed, failMask, failBase, failMaxIndex, failIntSeed, failValue);
            value = ((String) failValue[0]).intern();
        }

        pointerFlag = (pointerSeed + 67) % 128;
        // The result is the SIM name, the default, or the value decoded by whichever catch ran.
        return value;
    }

    /**
     * The unchecked cast is erased, so checked exceptions escape without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
