package com.ta.android.business.trc.detector;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.cipher.StringCipher;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Reports whether the device looks like an emulator, from build properties and telephony values.
 * getValue runs every check and returns one of two decoded strings. The static counters are shared
 * by all instances and are not synchronized; they only pick which of two equivalent branches runs.
 */
public class EmulatorDetector extends ADetector implements IDetector {
    private static int decodeIndex;
    private static int decodeCounter = 1;
    private static int rotatingCounter = 1;
    private static int rotatingIndex;
    /**
     * Must hold at least 18 entries: indices 0 to 15 are used in the 16 rounds, and 16 and 17 are
     * XORed into each output block.
     */
    private static int[] keyTable = {-576780810, 914894151, 1485986799, 1407128602, -678172907, -1972595885, 151813625,
            1540731120, -1250952896, 69105551, -1558507081, -334659849, -992380640, -59533720, 1177966491, -842810094,
            -224256211, -623568317};

    private final Context context;

    /**
     * The context is used only to look up the telephony service.
     */
    public EmulatorDetector(Context context) {
        this.context = context;
    }

    /**
     * 检测设备fingerprint
     */
    private boolean detectBuildFingerprint() {
        // The counters stay in 0..127 because of the % 128. Only the parity of the sum chooses a
        // branch, and both branches decode the same prefix.
        int counter = rotatingIndex + 3;
        rotatingCounter = counter % 128;
        String fingerprint;
        Object prefix;
        if (counter % 2 == 0) {
            fingerprint = Build.FINGERPRINT;
            int[] encoded = {622467453, -1661966645, 1754199185, -1996714581};
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int length = (elapsedRealtime < 1L ? -1 : elapsedRealtime == 1L ? 0 : 1) * 88;
            Object[] decoded = new Object[1];
            decodeString(encoded, length, decoded);
            prefix = decoded[0];
        } else {
            fingerprint = Build.FINGERPRINT;
            int[] encoded = {622467453, -1661966645, 1754199185, -1996714581};
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // elapsedRealtime is positive once the device has booted, so the length is 1 + 6 = 7
            // of the 8 decoded chars.
            int length = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 6;
            Object[] decoded = new Object[1];
            decodeString(encoded, length, decoded);
            prefix = decoded[0];
        }
        // This is a prefix match, not equality, so any fingerprint that starts with the decoded
        // value counts.
        return fingerprint.startsWith(((String) prefix).intern());
    }

    /**
     * 检测设备厂商
     */
    private boolean detectBuildManufacturer() {
        int counter = rotatingCounter + 69;
        rotatingIndex = counter % 128;
        Object manufacturer;
        if (counter % 2 != 0) {
            int[] encoded = {1098807534, 1858943214, -612012811, -1760972626};
            int length = (android.os.Process.getThreadPriority(0) / 28 << 36) + 74;
            Object[] decoded = new Object[1];
            decodeString(encoded, length, decoded);
            manufacturer = decoded[0];
        } else {
            int[] encoded = {1098807534, 1858943214, -612012811, -1760972626};
            // Thread priority lies between -20 and 19, so priority + 20 is at most 39, and >> 6
            // gives 0. The length is then 7.
            int length = 7 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            Object[] decoded = new Object[1];
            decodeString(encoded, length, decoded);
            manufacturer = decoded[0];
        }
        // Build.MANUFACTURER is compared for exact, case-sensitive equality.
        return ((String) manufacturer).intern().equals(Build.MANUFACTURER);
    }

    /**
     * 检测设备产品
     */
    private boolean detectBuildProduct() {
        rotatingIndex = (rotatingCounter + 87) % 128;
        int[] encoded = {728434737, 708404845, 1371632860, -2136411160, -1080035667, -934109387};
        // resolveSizeAndState(0, 0, 0) returns 0, so 10 of the 12 decoded chars are kept.
        int length = 10 - View.resolveSizeAndState(0, 0, 0);
        Object[] decoded = new Object[1];
        decodeString(encoded, length, decoded);
        String product = ((String) decoded[0]).intern();
        String buildProduct = Build.PRODUCT;
        // Two product names are accepted: the first decoded one, or the shorter one decoded below.
        if (!product.equals(buildProduct)) {
            int counter = rotatingCounter + 77;
            rotatingIndex = counter % 128;
            if (counter % 2 != 0) {
                int[] otherEncoded = {1490784346, 467054432};
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int otherLength = (packedPositionForGroup < 1L ? -1 : packedPositionForGroup == 1L ? 0 : 1) + 2;
                Object[] otherDecoded = new Object[1];
                decodeString(otherEncoded, otherLength, otherDecoded);
                if (((String) otherDecoded[0]).intern().equals(buildProduct)) {
                    return true;
                }
            } else {
                int[] otherEncoded = {1490784346, 467054432};
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int otherLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 3;
                Object[] otherDecoded = new Object[1];
                decodeString(otherEncoded, otherLength, otherDecoded);
                if (((String) otherDecoded[0]).intern().equals(buildProduct)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 检测IMEI号码
     */
    private boolean detectImei() {
        // The branches differ only in how they compute a length of 5. normalizeMetaState(0) is 0.
        int counter = rotatingIndex + 91;
        rotatingCounter = counter % 128;
        int parity = counter % 2;
        boolean result = false;
        TelephonyManager telephonyManager;
        if (parity == 0) {
            Context context = this.context;
            int[] encoded = {-400667002, 916638966, -2037541887, -2105320837};
            int length = KeyEvent.normalizeMetaState(0) + 5;
            Object[] decoded = new Object[1];
            decodeString(encoded, length, decoded);
            telephonyManager = (TelephonyManager) context.getSystemService(((String) decoded[0]).intern());
            // A missing telephony service counts as "not detected", not as an error.
            if (telephonyManager == null) {
                rotatingIndex = (rotatingCounter + 87) % 128;
                return result;
            }
        } else {
            Context context = this.context;
            int[] encoded = {-400667002, 916638966, -2037541887, -2105320837};
            int length = 5 - KeyEvent.normalizeMetaState(0);
            Object[] decoded = new Object[1];
            decodeString(encoded, length, decoded);
            telephonyManager = (TelephonyManager) context.getSystemService(((String) decoded[0]).intern());
            if (telephonyManager == null) {
                rotatingIndex = (rotatingCounter + 87) % 128;
                return result;
            }
        }
        rotatingCounter = (rotatingIndex + 39) % 128;
        try {
            // This needs phone-state permission. Without it a SecurityException is thrown and the
            // check reports false. A null device id also gives false, because equals(null) is
            // false.
            String deviceId = telephonyManager.getDeviceId();
            int[] encoded = {1706141541, 1772495587, 1706141541, 1772495587, 1706141541, 1772495587, 1716967068, 439282744};
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            // elapsedRealtimeNanos is positive after boot, so the length is 16 - 1 = 15 of 16
            // chars.
            int length = 16 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
            Object[] decoded = new Object[1];
            decodeString(encoded, length, decoded);
            result = ((String) decoded[0]).intern().equals(deviceId);
        } catch (SecurityException e) {
            rotatingIndex = (rotatingCounter + 87) % 128;
            return result;
        }
        rotatingIndex = (rotatingCounter + 51) % 128;
        rotatingIndex = (rotatingCounter + 87) % 128;
        return result;
    }

    /**
     * 检测设备运营商
     */
    private boolean detectOperatorName() {
        int counter = rotatingIndex + 111;
        rotatingCounter = counter % 128;
        int parity = counter % 2;
        boolean result = false;
        TelephonyManager telephonyManager;
        if (parity == 0) {
            Context context = this.context;
            int[] encoded = {-400667002, 916638966, -2037541887, -2105320837};
            int length = 4 - TextUtils.getOffsetAfter("", 0);
            Object[] decoded = new Object[1];
            decodeString(encoded, length, decoded);
            telephonyManager = (TelephonyManager) context.getSystemService(((String) decoded[0]).intern());
            if (telephonyManager == null) {
                rotatingCounter = (rotatingIndex + 23) % 128;
                return result;
            }
        } else {
            Context context = this.context;
            int[] encoded = {-400667002, 916638966, -2037541887, -2105320837};
            int length = TextUtils.getOffsetAfter("", 0) + 5;
            Object[] decoded = new Object[1];
            decodeString(encoded, length, decoded);
            telephonyManager = (TelephonyManager) context.getSystemService(((String) decoded[0]).intern());
            if (telephonyManager == null) {
                rotatingCounter = (rotatingIndex + 23) % 128;
                return result;
            }
        }
        String operatorName = telephonyManager.getNetworkOperatorName();
        int[] encoded = {-1912989073, 2141635642, -1934361939, -1694660649};
        // getMirror('0') returns '0' (48), so the length is 48 - 41 = 7 of the 8 decoded chars.
        int length = AndroidCharacter.getMirror('0') - 41;
        Object[] decoded = new Object[1];
        decodeString(encoded, length, decoded);
        // The operator name must match exactly. A null or empty name never matches.
        result = ((String) decoded[0]).intern().equals(operatorName);
        rotatingCounter = (rotatingIndex + 23) % 128;
        return result;
    }

    /**
     * Decodes an encrypted string block by block; the key table is transformed
     * and each round step is run through reflectively resolved methods.
     */
    private static void decodeString(int[] encoded, int length, Object[] out) {
        try {
            Integer advanceMethodId = -1523441706;
            Integer roundMethodId = -2058382972;
            Integer keyMethodId = -1067231179;
            StringCipher cipher = new StringCipher();
            char[] block = new char[4];
            char[] decoded = new char[encoded.length * 2];
            int[] keys = EmulatorDetector.keyTable;
            Class<Integer> intType = int.class;
            Throwable failure;
            decode: {
                // This pass is kept only for its length. The round keys are taken from the second
                // transformed copy below.
                if (keys != null) {
                    int keyCount = keys.length;
                    int[] transformed = new int[keyCount];
                    for (int i = 0; i < keyCount; i++) {
                        int key = keys[i];
                        int value;
                        try {
                            Object[] args = {key};
                            Map cache = MethodCache.methods;
                            // Resolved methods are cached under fixed Integer ids, so reflection
                            // runs only on the first miss for each id.
                            Object method = cache.get(keyMethodId);
                            if (method == null) {
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // uptimeMillis is positive, so classIndex is 0 and the name length
                                // is 22 - getDeadChar(0, 0) = 22. Every lookup in this method
                                // passes the same resolver arguments.
                                int classIndex = 1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                                int nameLength = 22 - KeyEvent.getDeadChar(0, 0);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                method = ((Class) MethodCache.resolveClass(classIndex, nameLength,
                                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 34584)))
                                        .getMethod("C", intType);
                                cache.put(keyMethodId, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                        transformed[i] = value;
                    }
                    keys = transformed;
                }
                int keyCount = keys.length;
                int[] roundKeys = new int[keyCount];
                int[] subkeys = EmulatorDetector.keyTable;
                if (subkeys != null) {
                    int subkeyCount = subkeys.length;
                    int[] transformed = new int[subkeyCount];
                    for (int i = 0; i < subkeyCount; i++) {
                        int key = subkeys[i];
                        int value;
                        try {
                            Object[] args = {key};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(keyMethodId);
                            if (method == null) {
                                int classIndex = ViewConfiguration.getScrollDefaultDelay() >> 16;
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Method resolved = ((Class) MethodCache.resolveClass(classIndex,
                                        22 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 34585))).getMethod("C", intType);
                                cache.put(keyMethodId, resolved);
                                method = resolved;
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                        transformed[i] = value;
                    }
                    subkeys = transformed;
                }
                // roundKeys is a fresh copy, so keyTable itself is never changed by decoding.
                System.arraycopy(subkeys, 0, roundKeys, 0, keyCount);
                cipher.index = 0;
                rounds: while (true) {
                    int position = cipher.index;
                    // The loop ends only when cipher.index reaches encoded.length. Only the
                    // reflective call at the end of each block moves it forward.
                    if (position < encoded.length) {
                        int word = encoded[position];
                        char high0 = block[0] = (char) (word >> 16);
                        char low0 = block[1] = (char) word;
                        // This reads encoded[position + 1], so encoded must have an even length.
                        char high1 = block[2] = (char) (encoded[position + 1] >> 16);
                        position++;
                        char low1 = block[3] = (char) encoded[position];
                        cipher.left = (high0 << 16) + low0;
                        cipher.right = (high1 << 16) + low1;
                        // permuteKeys runs before and after each block and changes roundKeys in
                        // place. Blocks must therefore be decoded in order, with the same starting
                        // keys.
                        StringCipher.permuteKeys(roundKeys);
                        decodeCounter = (decodeIndex + 93) % 128;
                        for (int round = 0; round < 16; round++) {
                            decodeIndex = (decodeCounter + 43) % 128;
                            int mixed = StringCipher.feistel(cipher.left ^= roundKeys[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = cipher;
                                args[2] = cipher;
                                args[1] = mixed;
                                args[0] = cipher;
                                Map cache = MethodCache.methods;
                                Object method = cache.get(roundMethodId);
                                if (method == null) {
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    method = ((Class) MethodCache.resolveClass(packedPositionForGroup < 0L ? -1
                                            : packedPositionForGroup == 0L ? 0 : 1,
                                            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                            + 21, (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 34585)))
                                            .getMethod("D", Object.class, intType, Object.class, Object.class);
                                    cache.put(roundMethodId, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break rounds;
                            }
                            // Feistel step: the old right half becomes the left half, and the
                            // round output becomes the new right half.
                            cipher.left = cipher.right;
                            cipher.right = value;
                        }
                        int left = cipher.left;
                        // This undoes the swap from the last round, then applies the two final
                        // keys.
                        int right = cipher.left = cipher.right;
                        cipher.right = left;
                        int outRight = left ^ roundKeys[16];
                        cipher.right = outRight;
                        int outLeft = right ^ roundKeys[17];
                        cipher.left = outLeft;
                        block[0] = (char) (outLeft >>> 16);
                        block[1] = (char) outLeft;
                        block[2] = (char) (outRight >>> 16);
                        block[3] = (char) outRight;
                        StringCipher.permuteKeys(roundKeys);
                        int offset = cipher.index;
                        // The output offset is twice cipher.index, so each block fills 4 chars.
                        decoded[offset * 2] = block[0];
                        decoded[offset * 2 + 1] = block[1];
                        decoded[offset * 2 + 2] = block[2];
                        decoded[offset * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipher;
                            args[0] = cipher;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(advanceMethodId);
                            if (method == null) {
                                method = ((Class) MethodCache.resolveClass(TextUtils.getOffsetAfter("", 0),
                                        (android.os.Process.myTid() >> 22) + 22,
                                        (char) (34585 - TextUtils.getCapsMode("", 0, 0))))
                                        .getMethod("I", Object.class, Object.class);
                                cache.put(advanceMethodId, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable t) {
                            failure = t;
                            break;
                        }
                    }
                    // This is reached only after every block has been decoded without a failure.
                    out[0] = new String(decoded, 0, length);
                    return;
                }
            }
            // Reflective calls wrap errors in InvocationTargetException. Unwrapping the cause
            // rethrows the real exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getValue() {
        // All five checks run every time, in this order. Each one also advances the shared
        // counters.
        rotatingIndex = (rotatingCounter + 85) % 128;
        int[] encoded = {-1420070722, 1402097352, -2037541887, -2105320837};
        long uptimeMillis = SystemClock.uptimeMillis();
        // uptimeMillis is positive, so 5 of the 8 decoded chars form the "not detected" result.
        int length = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4;
        Object[] decoded = new Object[1];
        decodeString(encoded, length, decoded);
        String defaultValue = ((String) decoded[0]).intern();
        boolean detectBuildProduct = detectBuildProduct();
        boolean detectBuildFingerprint = detectBuildFingerprint();
        boolean detectBuildManufacturer = detectBuildManufacturer();
        boolean detectOperatorName = detectOperatorName();
        boolean detectImei = detectImei();
        detected: {
            // A product or fingerprint match goes straight to the emulator result. Otherwise the
            // manufacturer is checked, then the operator name, then the IMEI. Any single match is
            // enough.
            if (!detectBuildProduct && !detectBuildFingerprint) {
                int counter = rotatingCounter + 19;
                int next = counter % 128;
                rotatingIndex = next;
                if (counter % 2 != 0) {
                    int trap = 63 / 0;
                    if (detectBuildManufacturer) {
                        break detected;
                    }
                } else if (detectBuildManufacturer) {
                    break detected;
                }
                if (!detectOperatorName) {
                    next += 33;
                    rotatingCounter = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    if (!detectImei) {
                        return defaultValue;
                    }
                }
            }
        }
        rotatingIndex = (rotatingCounter + 55) % 128;
        int[] emulatorEncoded = {815527039, -440046392};
        // MeasureSpec.getSize(0) is 0, so all 4 decoded chars are used.
        int emulatorLength = View.MeasureSpec.getSize(0) + 4;
        Object[] emulatorDecoded = new Object[1];
        decodeString(emulatorEncoded, emulatorLength, emulatorDecoded);
        return ((String) emulatorDecoded[0]).intern();
    }

    /**
     * This throws any Throwable without declaring it and never returns. The RuntimeException
     * return type lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
