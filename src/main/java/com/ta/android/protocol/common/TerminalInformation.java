/*
 * Holds device and application details under the JSON names set by the Gson SerializedName
 * annotations, and builds a signature string from four of them. Every accessor and mutator steps
 * the static counters flowSeed and flowCounter modulo 128. Several of them throw a
 * NullPointerException (throw null) or an ArithmeticException (division by zero) when a stepped
 * value has a given parity, so whether a call succeeds depends on the order of all earlier calls
 * on any instance. toStringForSignature decodes its format template with decrypt, a 16-round block
 * decode whose key schedule comes from cipherKey passed through reflected methods cached in
 * MethodCache.cache.
 */
package com.ta.android.protocol.common;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.cipher.BlockCipher;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class TerminalInformation {
    // Counters stepped by the string decoder.
    private static int decryptCounter;
    /**
     * decryptCounter starts at 0 and decryptSeed at 1; both stay in 0..127, since every update
     * takes % 128 of a non-negative sum.
     */
    private static int decryptSeed = 1;
    // Counters stepped by the accessors; their parity guards the trap branches.
    private static int flowCounter;
    /**
     * The starting values decide the first outcomes: with flowSeed at 1 and flowCounter at 0, a
     * first getAppVersion computes 1 + 27 = 28, which is even, and returns, and a first getUdid
     * computes 1 + 9 = 10, also even, and returns the field.
     */
    private static int flowSeed = 1;
    // Key schedule used to decode the encrypted strings of this class.
    private static int[] cipherKey = {-1312553498, 1838008658, 2130671992, -1450402120, -1659605691, 1884920735, -802619356,
            492788348, 1537883139, 617107568, -1556140989, 1884978384, -5457989, 1521312537, 1497005124, 1222664867,
            -124624466, 564765846};

    @SerializedName("app_ident")
    private String appIdent;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("locale")
    private String locale;

    /**
     * Gson writes osName under platform_name and osVersion under platform_version, not under the
     * Java field names.
     */
    @SerializedName("platform_name")
    private String osName;

    @SerializedName("platform_version")
    private String osVersion;

    @SerializedName("random_id")
    private String randomId;

    @SerializedName("sdk_version")
    private String sdkVersion;

    @SerializedName("udid")
    private String udid;

    // Decodes an encrypted string block by block and stores it in result[0].
    private static void decrypt(int[] data, int length, Object[] result) {
        // Works in two phases. It first builds a schedule by passing each cipherKey word through a
        // static method C found by reflection. It then decodes data two ints at a time into four
        // chars each, and result[0] gets the first length chars. Any Throwable from a reflective
        // call leaves the labelled blocks and is rethrown at the end.
        try {
            // Integer keys under which the three reflected methods are stored in the shared
            // MethodCache.cache map, so loadClass and getMethod run only when no method is yet
            // cached under that key.
            Integer finishBlockKey = -1523441706;
            Integer roundKey = -2058382972;
            Integer transformKey = -1067231179;
            BlockCipher cipher = new BlockCipher();
            char[] block = new char[4];
            // Two chars per int of data, which is enough for every block because each block of two
            // ints yields four chars.
            char[] chars = new char[data.length * 2];
            int[] key = TerminalInformation.cipherKey;
            Class<Integer> intType = int.class;
            Throwable error;
            decode: {
                if (key != null) {
                    int keyLength = key.length;
                    int[] transformed = new int[keyLength];
                    for (int index = 0; index < keyLength; index++) {
                        int word = key[index];
                        int value;
                        try {
                            Object[] args = {word};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(transformKey);
                            if (method == null) {
                                // The loadClass arguments are built from platform calls; the
                                // public static C(int) found here is cached under transformKey,
                                // and invoke(null, ...) relies on it being static.
                                method = ((Class) MethodCache.loadClass(ViewConfiguration.getWindowTouchSlop() >> 8,
                                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 22,
                                        (char) (View.getDefaultSize(0, 0) + 34585))).getMethod("C", intType);
                                cache.put(transformKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                        transformed[index] = value;
                    }
                    key = transformed;
                }
                // schedule has as many words as cipherKey, because each transformed array keeps
                // the length of its source.
                int keyLength = key.length;
                int[] schedule = new int[keyLength];
                int[] source = TerminalInformation.cipherKey;
                if (source != null) {
                    decryptCounter = (decryptSeed + 93) % 128;
                    int sourceLength = source.length;
                    int[] transformed = new int[sourceLength];
                    for (int index = 0; index < sourceLength; index++) {
                        int word = source[index];
                        int value;
                        try {
                            Object[] args = {word};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(transformKey);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(Color.alpha(0), TextUtils.getOffsetBefore("", 0) + 22,
                                        (char) (34584 - TextUtils.indexOf("", '0')))).getMethod("C", intType);
                                cache.put(transformKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                        transformed[index] = value;
                    }
                    source = transformed;
                }
                // Copies the transformed words into schedule, which swapKeyOrder then changes in
                // place for each block.
                System.arraycopy(source, 0, schedule, 0, keyLength);
                // cipher.index is the position in data of the next block. Nothing in this method
                // writes it again, so it can only advance through the reflected methods that
                // receive cipher.
                cipher.index = 0;
                blocks: while (true) {
                    int position = cipher.index;
                    // The string is cut to length chars, so any chars of the last block beyond
                    // length are dropped.
                    if (position >= data.length) {
                        result[0] = new String(chars, 0, length);
                        return;
                    }
                    decryptSeed = (decryptCounter + 9) % 128;
                    // Each block is data[index] and data[index + 1], split into high and low
                    // 16-bit halves and rejoined into cipher.left and cipher.right; for example,
                    // 0x00010002 gives block[0] = 1 and block[1] = 2. data needs an even length,
                    // or data[position + 1] runs past the end.
                    int first = data[position];
                    char high0 = block[0] = (char) (first >> 16);
                    char low0 = block[1] = (char) first;
                    char high1 = block[2] = (char) (data[position + 1] >> 16);
                    position++;
                    char low1 = block[3] = (char) data[position];
                    cipher.left = (high0 << 16) + low0;
                    cipher.right = (high1 << 16) + low1;
                    // Called once before and once after each block's rounds, on the same array.
                    BlockCipher.swapKeyOrder(schedule);
                    int round = 0;
                    // Each round XORs cipher.left with schedule[round], mixes it and passes it
                    // with cipher to method D; D's result becomes the new right half and the old
                    // right half becomes left.
                    while (round < 16) {
                        int step = decryptCounter + 107;
                        decryptSeed = step % 128;
                        // Both branches run the same round through D under roundKey; they differ
                        // only in how the loadClass arguments are built and in how round advances.
                        if (step % 2 == 0) {
                            int mixed = BlockCipher.mix(cipher.left ^= schedule[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = cipher;
                                args[2] = cipher;
                                args[1] = mixed;
                                args[0] = cipher;
                                Map cache = MethodCache.cache;
                                Object method = cache.get(roundKey);
                                if (method == null) {
                                    int classIndex = TextUtils.lastIndexOf("", '0') + 1;
                                    int nameLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 22;
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    method = ((Class) MethodCache.loadClass(classIndex, nameLength,
                                            (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 34584)))
                                            .getMethod("D", Object.class, intType, Object.class, Object.class);
                                    cache.put(roundKey, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break blocks;
                            }
                            cipher.left = cipher.right;
                            cipher.right = value;
                            round += 99;
                            continue;
                        }
                        int mixed = BlockCipher.mix(cipher.left ^= schedule[round]);
                        int value;
                        try {
                            Object[] args = new Object[4];
                            args[3] = cipher;
                            args[2] = cipher;
                            args[1] = mixed;
                            args[0] = cipher;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(roundKey);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(ViewConfiguration.getDoubleTapTimeout() >> 16,
                                        21 - (byte) KeyEvent.getModifierMetaStateMask(),
                                        (char) (34585 - (ViewConfiguration.getPressedStateDuration() >> 16))))
                                        .getMethod("D", Object.class, intType, Object.class, Object.class);
                                cache.put(roundKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break blocks;
                        }
                        cipher.left = cipher.right;
                        cipher.right = value;
                        round++;
                    }
                    // Undoes the last half swap, then XORs with schedule[16] and schedule[17], the
                    // two words after the sixteen round keys, before splitting the halves into
                    // chars with unsigned shifts.
                    int left = cipher.left;
                    int swappedLeft = cipher.left = cipher.right;
                    cipher.right = left;
                    int outRight = left ^ schedule[16];
                    cipher.right = outRight;
                    int outLeft = swappedLeft ^ schedule[17];
                    cipher.left = outLeft;
                    block[0] = (char) (outLeft >>> 16);
                    block[1] = (char) outLeft;
                    block[2] = (char) (outRight >>> 16);
                    block[3] = (char) outRight;
                    BlockCipher.swapKeyOrder(schedule);
                    int offset = cipher.index;
                    // The block at cipher.index goes to chars starting at index * 2, four chars
                    // wide; this stays inside chars only while index * 2 + 3 < data.length * 2.
                    chars[offset * 2] = block[0];
                    chars[offset * 2 + 1] = block[1];
                    chars[offset * 2 + 2] = block[2];
                    chars[offset * 2 + 3] = block[3];
                    try {
                        Object[] args = new Object[2];
                        args[1] = cipher;
                        args[0] = cipher;
                        Map cache = MethodCache.cache;
                        Object method = cache.get(finishBlockKey);
                        if (method == null) {
                            method = ((Class) MethodCache.loadClass(ViewConfiguration.getTapTimeout() >> 16, KeyEvent.getDeadChar(0, 0) + 22,
                                    (char) (ExpandableListView.getPackedPositionGroup(0L) + 34585)))
                                    .getMethod("I", Object.class, Object.class);
                            cache.put(finishBlockKey, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break;
                    }
                    decryptCounter = (decryptSeed + 79) % 128;
                }
            }
            // This point is reached only through a break, so error is always set. A cause, such as
            // the exception that an InvocationTargetException wraps, is thrown in place of the
            // wrapper.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // sneakyThrow passes checked throwables through although decrypt declares no throws
            // clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Throws a NullPointerException when flowSeed + 23 is odd. Otherwise it returns appIdent and
     * sets flowSeed to (flowSeed + 34) % 128; for example, 1 gives step 24, which is even, and
     * flowSeed 35.
     */
    public String getAppIdent() {
        int step = flowSeed + 23;
        int next = step % 128;
        flowCounter = next;
        if (step % 2 != 0) {
            throw null;
        }
        String appIdent = this.appIdent;
        next += 11;
        flowSeed = next % 128;
        return appIdent;
    }

    /**
     * The second test uses flowSeed + 107. Since 91 and 107 are both odd, the two sums share
     * parity, so a call that passes the first test never throws at the second. For flowSeed 1 the
     * sums are 92 and 108, so the name is returned and flowCounter ends at 108.
     */
    public String getAppName() {
        int seed = flowSeed;
        int step = seed + 91;
        flowCounter = step % 128;
        String appName;
        if (step % 2 != 0) {
            appName = this.appName;
            int trap = 62 / 0;
        } else {
            appName = this.appName;
        }
        seed += 107;
        flowCounter = seed % 128;
        if (seed % 2 != 0) {
            throw null;
        }
        return appName;
    }

    /**
     * Returns only when flowSeed is odd, since flowSeed + 27 must be even; flowSeed itself is left
     * unchanged.
     */
    public String getAppVersion() {
        int step = flowSeed + 27;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return appVersion;
    }

    /**
     * Never throws; for example, flowCounter 0 gives flowSeed 17 and then flowCounter 60.
     */
    public String getDeviceModel() {
        int next = flowSeed = (flowCounter + 17) % 128;
        String deviceModel = this.deviceModel;
        flowCounter = (next + 43) % 128;
        return deviceModel;
    }

    /**
     * Uses the same test as getAppIdent but does not update flowSeed, so repeated calls with no
     * calls in between give the same outcome.
     */
    public String getLocale() {
        int step = flowSeed + 23;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return locale;
    }

    /**
     * Reads flowCounter, not flowSeed, and throws when flowCounter + 99 is even, which is when
     * flowCounter is odd; a first call with flowCounter 0 gives 99 and returns.
     */
    public String getOsName() {
        int step = flowCounter + 99;
        flowSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return osName;
    }

    /**
     * Never throws; flowSeed becomes flowCounter + 23 and flowCounter moves a further 9, both
     * modulo 128.
     */
    public String getOsVersion() {
        int next = flowSeed = (flowCounter + 23) % 128;
        String osVersion = this.osVersion;
        flowCounter = (next + 9) % 128;
        return osVersion;
    }

    /**
     * The field is returned only when the new flowSeed plus 71 is even, which is when that new
     * flowSeed is odd.
     */
    public String getRandomId() {
        int next = flowSeed = (flowCounter + 41) % 128;
        String randomId = this.randomId;
        int step = next + 71;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return randomId;
    }

    /**
     * Throws when flowCounter + 97 is even. Otherwise flowCounter ends at (flowCounter + 128) %
     * 128; for example, 0 gives 97, which is odd, and then 128 % 128 = 0.
     */
    public String getSdkVersion() {
        int step = flowCounter + 97;
        int next = step % 128;
        flowSeed = next;
        if (step % 2 == 0) {
            throw null;
        }
        String sdkVersion = this.sdkVersion;
        next += 31;
        flowCounter = next % 128;
        return sdkVersion;
    }

    /**
     * Divides by zero when flowSeed + 9 is odd, which is when flowSeed is even; flowSeed is not
     * changed.
     */
    public String getUdid() {
        int step = flowSeed + 9;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            String udid = this.udid;
            int trap = 92 / 0;
            return udid;
        }
        return this.udid;
    }

    /**
     * The field is stored before the exception, so even when flowCounter + 29 is even and a
     * NullPointerException follows, appIdent already holds the new value.
     */
    public void setAppIdent(String appIdent) {
        int step = flowCounter + 29;
        int next = step % 128;
        flowSeed = next;
        if (step % 2 == 0) {
            this.appIdent = appIdent;
            throw null;
        }
        this.appIdent = appIdent;
        next += 5;
        flowCounter = next % 128;
    }

    /**
     * appName is stored in both branches; when flowSeed + 39 is odd, the division by zero throws
     * after the store.
     */
    public void setAppName(String appName) {
        int step = flowSeed + 39;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            this.appName = appName;
            int trap = 14 / 0;
            return;
        }
        this.appName = appName;
    }

    /**
     * Never throws; for example, flowSeed 1 makes flowCounter 118 and then flowSeed (118 + 13) %
     * 128 = 3.
     */
    public void setAppVersion(String appVersion) {
        int next = flowCounter = (flowSeed + 117) % 128;
        this.appVersion = appVersion;
        flowSeed = (next + 13) % 128;
    }

    /**
     * Stores first, then throws when flowSeed + 31 is odd, so the new value is kept even when the
     * call fails.
     */
    public void setDeviceModel(String deviceModel) {
        int seed = flowSeed;
        this.deviceModel = deviceModel;
        int step = seed + 31;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Both tests use flowCounter. When flowCounter + 77 is odd, flowCounter is even, so
     * flowCounter + 115 is odd and the second test never throws; flowSeed then ends at
     * (flowCounter + 115) % 128.
     */
    public void setLocale(String locale) {
        int counter = flowCounter;
        int step = counter + 77;
        flowSeed = step % 128;
        if (step % 2 == 0) {
            this.locale = locale;
            throw null;
        }
        this.locale = locale;
        counter += 115;
        flowSeed = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    /**
     * Never throws; only flowCounter moves, to (flowSeed + 87) % 128.
     */
    public void setOsName(String osName) {
        int seed = flowSeed;
        this.osName = osName;
        flowCounter = (seed + 87) % 128;
    }

    /**
     * Stores, then throws when the new flowSeed plus 63 is odd, which is when that flowSeed is
     * even.
     */
    public void setOsVersion(String osVersion) {
        int next = flowSeed = (flowCounter + 23) % 128;
        this.osVersion = osVersion;
        int step = next + 63;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Never throws; both counters move, and only the field changes otherwise.
     */
    public void setRandomId(String randomId) {
        int next = flowSeed = (flowCounter + 93) % 128;
        this.randomId = randomId;
        flowCounter = (next + 23) % 128;
    }

    /**
     * Divides by zero after storing when flowSeed + 71 is odd; otherwise flowCounter ends at
     * flowSeed + 3 rather than flowSeed + 71, modulo 128.
     */
    public void setSdkVersion(String sdkVersion) {
        int seed = flowSeed;
        int step = seed + 71;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            this.sdkVersion = sdkVersion;
            int trap = 89 / 0;
        } else {
            this.sdkVersion = sdkVersion;
        }
        seed += 3;
        flowCounter = seed % 128;
    }

    /**
     * Stores, then divides by zero when the new flowSeed plus 87 is odd. With flowCounter 0 the
     * new flowSeed is 121, the sum 208 is even, and the call returns.
     */
    public void setUdid(String udid) {
        int next = flowSeed = (flowCounter + 121) % 128;
        this.udid = udid;
        int step = next + 87;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 10 / 0;
        }
    }

    /**
     * Decodes the format template from the int table, then fills it with udid, randomId, appName
     * and appIdent in that order; flowSeed is set from flowCounter at entry and again before
     * return.
     */
    public String toStringForSignature(){
        flowSeed = (flowCounter + 37) % 128;
        int[] encrypted = {-2131911705, 2050282957, 111395258, 441121629, -239648890, -2014700714, -630908393, -1491078672,
                1444689358, 1747925215, -2144202926, -132606011, -1505205474, 1994674406, 1567854412, -349762008,
                1235242861, 394919477, 296888209, 1693626860, 1172032086, 70765987, -531232740, 1976893153, -1097854935,
                146113717, 1010960135, 1697871166, -1988766897, -2135129358, -1034898732, 1405611629, -265881161,
                -144062202};
        // The decoded text is cut to this many chars, so the value must not exceed the 68 chars
        // that the 34 ints yield, or the String constructor in decrypt throws.
        int length = 65 - (byte) KeyEvent.getModifierMetaStateMask();
        Object[] result = new Object[1];
        decrypt(encrypted, length, result);
        // intern returns the canonical String instance for the template; the arguments fill the
        // template in order, so reordering them changes the signature.
        String signature = String.format(((String) result[0]).intern(), udid, randomId, appName, appIdent);
        flowSeed = (flowCounter + 27) % 128;
        return signature;
    }

    /**
     * Rethrows any Throwable unchecked. The cast to T is erased, so the original object is thrown
     * and nothing is ever returned; the return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
