/*
 * Builds the terminal description for the crypto engine: getTermInfo collects the app version,
 * network subtype, language, OS name and version, a hashed device ID, a hashed IP address, a
 * hashed package identifier and several version strings into one SEATerminalInformation. Some
 * strings it needs are rebuilt at run time by decodeString: the digest algorithm and charset
 * names, a system-service name, a settings key, the OS name and the white-box version.
 * decodeString finds its helper methods by reflection, keeps them in the shared MethodCache map,
 * and builds each string from the static byte table. Reflective failures are unwrapped by causeOf
 * and rethrown unchecked through sneakyThrow. Static counters carry state from one call to the
 * next and decide which branch decodeString takes.
 */
package com.alremex.bfi.sea.wrapper.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.CryptoEngineClient;
import com.alremex.bfi.sea.cryptoengine.client.CryptoEngineClientConfig;
import com.alremex.bfi.sea.cryptoengine.client.Platform;
import com.alremex.bfi.sea.cryptoengine.common.CryptoRuntimeException;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.wrapper.filtered.Filtered;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.MethodCache;

public class TerminalInfoGetter {

    // Control-flow counters used by the string decoder
    private static int step = 1;
    /**
     * Set as (step + k) % 128 and read only for its parity, so the branch decodeString takes
     * depends on earlier calls, not just on its arguments.
     */
    private static int lastStep;

    // Encoded string data
    private static short[] encryptedShorts;

    // Encoded string data
    private static byte[] encryptedBytes = {-24, 48, 62, -58, 56, -64, 36, -53, -62, 53, -54, 57, -19, -50, -49, -56,
            59, -61, 24, -18, -50, 63, -50, -50, -49, -56, 59, -61, 56, -30, 52, 54, -60, -52, -64, -29, 62, -46, -57,
            -54, -29, 54, -53, 55, -53};

    /**
     * Advanced modulo 128 by getIPAddress, getSDKVersion and getTermInfo, so after any update they
     * stay in 0..127.
     */
    private static int infoStep = 1;
    private static int infoLastStep = 0;
    /**
     * Passed as the second argument to the reflective "j" lookup, and also XORed with the long
     * constant to shift the start index in decodeString.
     */
    private static int indexSeed = -1387978;
    /**
     * Handed unchanged to the reflective "m" call that yields the first character.
     */
    private static int builderSeed = -2138903110;

    /**
     * Second argument of the length lookup, and an operand in both fallback length formulas.
     */
    private static int lengthSeed = -1487181030;

    /**
     * Holds only static members, so the private constructor keeps anyone from creating an
     * instance. All state lives in the static fields that every call shares.
     */
    private TerminalInfoGetter() {
    }

    /**
     * Rebuilds one string and stores it in output[0]; callers pass a fresh one-element array. b
     * and n enter the per-character formula, methodCacheOffset sets the start index,
     * methodCacheXOR goes to "m" and seedOffset picks the length. If nothing throws, output[0]
     * always holds a String, and it is empty when the computed length is zero or negative.
     */
    @SuppressWarnings("rawtypes")
    private static void decodeString(
            byte b, short n, int methodCacheOffset, int methodCacheXOR, int seedOffset, Object[] output) {
        try {
            // Keys into the shared MethodCache map. Each reflective Method is looked up once and
            // reused after that, so the loadClass arguments are computed only on a cache miss.
            Integer appendMethodKey = 2122718810;
            Integer byteMethodKey = -1066039539;
            Integer indexMethodKey = 2010317239;
            // A fresh per-call cursor object. It holds the read index (ENCRYPTEDSTRING_FIELDNO),
            // the loop position and the last two characters produced.
            CryptoEngineClient result = new CryptoEngineClient();
            StringBuilder sb = new StringBuilder();
            int seed = lengthSeed;
            Class<Integer> intType = int.class;

            int length;
            try {
                Object[] args = new Object[2];
                args[1] = seed;
                args[0] = seedOffset;
                Map cache = MethodCache.cache;
                Object method = cache.get(indexMethodKey);
                if (method == null) {
                    int classIndex = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    method = ((Class) MethodCache.loadClass(classIndex,
                            (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 22,
                            (char) ((ViewConfiguration.getTapTimeout() >> 16) + 34585)))
                            .getMethod("j", intType, intType);
                    cache.put(indexMethodKey, method);
                }
                // Method.invoke returns an Object, and unboxing it to Integer throws
                // ClassCastException if "j" returns anything else. The sentinel -1 makes the code
                // below work the length out locally.
                length = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
                // invoke wraps exceptions from the target in InvocationTargetException; causeOf
                // passes the underlying one on.
                throw causeOf(thrown);
            }

            byte flag = 0;
            if (length == -1) {
                lastStep = (step + 17) % 128;
                flag = 1;
            }

            // flag is 1 only on the sentinel path, and it is later added to the start index, which
            // moves the first read up by one.
            if (flag != 0) {
                byte[] encryped = encryptedBytes;
                if (encryped != null) {
                    int l = encryped.length;
                    byte[] bytes = new byte[l];
                    // Maps each byte of the table through the reflective "k"; its result must box
                    // to Byte or the cast throws.
                    for (int i = 0; i < l; i++) {
                        lastStep = (step + 91) % 128;
                        byte value = encryped[i];
                        byte decoded;
                        try {
                            Object[] args = {(int) value};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(byteMethodKey);
                            if (method == null) {
                                int green = Color.green(0);
                                float minVolume = AudioTrack.getMinVolume();
                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                method = ((Class) MethodCache.loadClass(green,
                                        22 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                        (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 34585)))
                                        .getMethod("k", intType);
                                cache.put(byteMethodKey, method);
                            }
                            decoded = (Byte) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            throw causeOf(thrown);
                        }
                        bytes[i] = decoded;
                    }
                    encryped = bytes;
                }

                if (encryped != null) {
                    lastStep = (step + 99) % 128;

                    int value;
                    // The parity of lastStep chooses the formula: odd uses OR and multiply, even
                    // uses XOR and add, and each finds its table offset through "j".
                    if (lastStep % 2 != 0) {
                        byte[] data = encryptedBytes;
                        int key = indexSeed;
                        int offset;
                        try {
                            Object[] args = new Object[2];
                            args[1] = key;
                            args[0] = methodCacheOffset;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(indexMethodKey);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(View.MeasureSpec.getMode(0),
                                        View.resolveSize(0, 0) + 22,
                                        (char) (34633 - AndroidCharacter.getMirror('0'))))
                                        .getMethod("j", intType, intType);
                                cache.put(indexMethodKey, method);
                            }
                            offset = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            throw causeOf(thrown);
                        }
                        // The (byte) cast binds only to the OR expression, so the value is
                        // truncated to a byte before the multiplication, not after it.
                        value = (byte) (int) (data[offset] | 0xdb20937aa75b6b35L)
                                * (int) (lengthSeed % -2656961625145513163L);
                    } else {
                        byte[] data = encryptedBytes;
                        int key = indexSeed;
                        int offset;
                        try {
                            Object[] args = new Object[2];
                            args[1] = key;
                            args[0] = methodCacheOffset;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(indexMethodKey);
                            if (method == null) {
                                int argb = Color.argb(0, 0, 0, 0);
                                int classLength = 21 - android.os.Process.getGidForName("");
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                method = ((Class) MethodCache.loadClass(argb, classLength,
                                        (char) (34586
                                                - (elapsedRealtimeNanos < 0L ? -1
                                                        : elapsedRealtimeNanos == 0L ? 0 : 1))))
                                        .getMethod("j", intType, intType);
                                cache.put(indexMethodKey, method);
                            }
                            offset = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            throw causeOf(thrown);
                        }
                        value = (byte) (int) (data[offset] ^ 0xdb20937aa75b6b35L)
                                + (int) (lengthSeed ^ 0xdb20937aa75b6b35L);
                    }

                    // Casting to byte keeps the low 8 bits, so a length found here is always in
                    // -128..127.
                    length = (byte) value;
                } else {
                    length = (short) ((short) (int) (encryptedShorts[methodCacheOffset
                            + (int) (indexSeed ^ 0xdb20937aa75b6b35L)] ^ 0xdb20937aa75b6b35L)
                            + (int) (lengthSeed ^ 0xdb20937aa75b6b35L));
                }
            }

            // Zero or negative lengths skip all building, and output[0] becomes the empty string.
            if (length > 0) {
                // This is the first index the loop reads. Each character then steps one lower, so
                // from start s with length 4 the reads are s, s-1, s-2. Every such index must fall
                // inside the table, or the array access throws.
                result.ENCRYPTEDSTRING_FIELDNO =
                        methodCacheOffset + length - 2 + (int) (indexSeed ^ 0xdb20937aa75b6b35L) + flag;
                int key = builderSeed;
                Object appended;
                try {
                    Object[] args = new Object[4];
                    args[3] = sb;
                    args[2] = key;
                    args[1] = methodCacheXOR;
                    args[0] = result;
                    Map cache = MethodCache.cache;
                    Object method = cache.get(appendMethodKey);
                    if (method == null) {
                        int classIndex = ViewConfiguration.getDoubleTapTimeout() >> 16;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        method = ((Class) MethodCache.loadClass(classIndex,
                                23 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                (char) (34584 - MotionEvent.axisFromString(""))))
                                .getMethod("m", Object.class, intType, intType, Object.class);
                        cache.put(appendMethodKey, method);
                    }
                    // "m" gets the cursor, methodCacheXOR, builderSeed and the builder. Its return
                    // must be a StringBuilder. Whatever result.lastShiftedValue holds after the
                    // call becomes character 0.
                    appended = ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    throw causeOf(thrown);
                }
                ((StringBuilder) appended).append(result.lastShiftedValue);
                // Each character is built on the one before it, so the running previous value has
                // to be seeded before the loop.
                result.previousValue = result.lastShiftedValue;

                byte[] B2 = encryptedBytes;
                if (B2 != null) {
                    lastStep = (step + 17) % 128;
                    int j;

                    // With odd parity, index 0 of the copy is skipped and stays 0.
                    if (lastStep % 2 != 0) {
                        j = 1;
                    } else {
                        j = 0;
                    }

                    byte[] bytes = new byte[B2.length];

                    for (; j < bytes.length; j++) {
                        bytes[j] = (byte) (int) (B2[j] ^ 0xdb20937aa75b6b35L);
                    }

                    B2 = bytes;
                }

                byte byteValue = 0;

                // A non-null copy selects the byte-table path in the loop below; otherwise the
                // short table is read.
                if (B2 != null) {
                    byteValue = 1;
                }

                // Starts at 1 because character 0 is already appended, so the loop adds length - 1
                // more characters.
                for (result.position = 1; result.position < length; result.position++) {
                    if (byteValue != 0) {
                        step = (lastStep + 71) % 128;
                        // The post-decrement reads the table from high indices toward low ones,
                        // one entry per character.
                        byte other = (byte) (int) (encryptedBytes[result.ENCRYPTEDSTRING_FIELDNO--]
                                ^ 0xdb20937aa75b6b35L);
                        // Each character is the previous one plus (entry + n) XOR b. For example,
                        // previous 'A' (65), entry 3, n 0, b 0 gives 68, 'D'. Adding into a char
                        // wraps modulo 65536.
                        result.lastShiftedValue = (char) (result.previousValue + ((byte) (other + n) ^ b));
                    } else {
                        short other = (short) (int) (encryptedShorts[result.ENCRYPTEDSTRING_FIELDNO--]
                                ^ 0xdb20937aa75b6b35L);
                        result.lastShiftedValue = (char) (result.previousValue + ((short) (other + n) ^ b));
                    }

                    sb.append(result.lastShiftedValue);
                    result.previousValue = result.lastShiftedValue;
                }
            }

            // Written only when nothing threw; the caller reads it at index 0 and interns it.
            output[(0)] = sb.toString();
        } catch (Throwable thrown) {
            // Passes on anything thrown, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Reflective calls wrap the real failure; report that one instead.
    private static Throwable causeOf(Throwable thrown) {
        // Falls back to the original throwable when it has no cause, so a failure in the lookup
        // itself is reported too.
        Throwable cause = thrown.getCause();
        return cause != null ? cause : thrown;
    }

    /**
     * Returns the Base64 digest of the first non-loopback address found, in interface and address
     * enumeration order. It returns "" when no such address exists or when any Exception occurs.
     */
    private static String getIPAddress() {
        try {
            // If getNetworkInterfaces yields null, Collections.list throws NullPointerException,
            // which the catch below turns into "".
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            infoLastStep = (infoStep + 39) % 128;

            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

                for (InetAddress addr : addrs) {
                    // Returns on the first match, so on a multi-homed device only one address is
                    // hashed.
                    if (!addr.isLoopbackAddress()) {
                        infoLastStep = (infoStep + 73) % 128;

                        // Upper-casing with Locale.ROOT makes hex letters in IPv6 text hash the
                        // same way on every device locale; IPv4 text is unchanged.
                        String ipnonhash = addr.getHostAddress().toUpperCase(Locale.ROOT);

                        byte b = (byte) Drawable.resolveOpacity(0, 0);
                        short n = (short) (-1 - ImageFormat.getBitsPerPixel(0));
                        int methodCacheOffset = -1488042214 - Color.argb(0, 0, 0, 0);
                        int methodCacheXOR = -668567099 + ImageFormat.getBitsPerPixel(0);
                        int seedOffset = -48 - TextUtils.indexOf("", "");
                        Object[] objArray = new Object[1];
                        decodeString(b, n, methodCacheOffset, methodCacheXOR, seedOffset, objArray);
                        // The decoded string is used as the digest algorithm name; an unknown name
                        // throws NoSuchAlgorithmException, and the method then returns "".
                        MessageDigest digester = MessageDigest.getInstance(((String) objArray[0]).intern());

                        b = (byte) TextUtils.indexOf("", "", 0);
                        n = (short) (ViewConfiguration.getWindowTouchSlop() >> 8);
                        methodCacheOffset = -1488042208 + (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        methodCacheXOR = -668567098 + (ViewConfiguration.getTouchSlop() >> 8);
                        seedOffset = TextUtils.indexOf("", '0') - 47;
                        objArray = new Object[1];
                        decodeString(b, n, methodCacheOffset, methodCacheXOR, seedOffset, objArray);
                        // The second decoded string is used as the charset for encoding the
                        // address text before hashing.
                        digester.update(ipnonhash.getBytes(((String) objArray[0]).intern()));
                        byte[] ipDigest = digester.digest();
                        // Flag 0 is Base64.DEFAULT, which breaks lines and ends the output with a
                        // newline.
                        String ip = Base64.encodeToString(ipDigest, 0);

                        return ip;
                    }
                }
            }

            infoStep = (infoLastStep + 87) % 128;
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Passes Filtered's value through unchanged; the counter updates do not affect it.
     */
    public static String getSDKVersion() {
        infoStep = (infoLastStep + 37) % 128;

        String version = Filtered.getSDKVersion();

        infoStep = (infoLastStep + 113) % 128;

        return version;
    }

    /**
     * Reads PackageManager twice, for the package name and for versionName. NameNotFoundException
     * propagates to the caller. Digest setup failures are recorded on the monitor event and
     * rethrown as CryptoRuntimeException.
     */
    public static SEATerminalInformation getTermInfo(
            CryptoEngineClientConfig config,
            Context context,
            String randomID,
            String engineVersion,
            String packageNameRandom,
            String appNameParameter)
            throws PackageManager.NameNotFoundException {

        // Created before any work so each failure below can append its message and mark the event
        // failed.
        MonitorEvent monitor =
                Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.GET_TERM_INFO, false);

        // Prefixing the caller's random string means the same app gives different identifiers for
        // different packageNameRandom values. getBytes() uses the platform default charset.
        String randomizedPackageName = packageNameRandom + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;

        byte[] input = randomizedPackageName.getBytes();
        int inputOffset = 0;
        // Sized in bytes from the configured algorithm size in bits, so 256 gives 32.
        byte[] output =
                new byte[CryptoEngineClientConfig.getAuthentAlgorithmSize() / 8];
        int outputOffset = 0;

        MessageDigest md;
        try {
            // On Android the default provider list is used; on other platforms the provider named
            // by the config is required.
            if (config.getPlatform() == Platform.Android) {
                md = MessageDigest.getInstance(CryptoEngineClientConfig.getAuthentHash());
            } else {
                md = MessageDigest.getInstance(
                        CryptoEngineClientConfig.getAuthentHash(),
                        CryptoEngineClientConfig.getProvider());

                infoLastStep = (infoStep + 35) % 128;
            }
        } catch (NoSuchAlgorithmException e) {
            monitor.appendMessage(e.getMessage());
            monitor.fail();
            throw new CryptoRuntimeException(e);
        } catch (NoSuchProviderException e) {
            monitor.appendMessage(e.getMessage());
            monitor.fail();
            throw new CryptoRuntimeException(e);
        }

        // With inputOffset 0 this is a plain copy of input, so data holds the same bytes.
        byte[] data = new byte[inputOffset + input.length];
        System.arraycopy(input, 0, data, inputOffset, input.length);
        byte[] digest = md.digest(data);
        // Copies output.length bytes; if the digest is shorter than that, System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(digest, 0, output, outputOffset, output.length);

        // String.valueOf turns a null versionName into the text "null" instead of throwing.
        String appVersion = String.valueOf(
                context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName);

        byte triiiiip = (byte) Gravity.getAbsoluteGravity(0, 0);
        short four = (short) (ViewConfiguration.getMaximumFlingVelocity() >> 16);

        int enigmaOffset = (ViewConfiguration.getEdgeSlop() >> 16) - 1488042243;
        float complexToFloat = TypedValue.complexToFloat(0);
        int enigmaXOR = -668567084 + (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);

        int hacktionOffset = -48 - TextUtils.getCapsMode("", 0, 0);

        Object[] karamba = new Object[1];
        decodeString(triiiiip, four, enigmaOffset, enigmaXOR, hacktionOffset, karamba);

        // The decoded string is the service name. If the service is not a ConnectivityManager the
        // cast throws, and if it is null the next line throws NullPointerException.
        ConnectivityManager myConnectivityManager = ConnectivityManager.class.cast(
                context.getSystemService(((String) karamba[0]).intern()));
        NetworkInfo myNetworkInfo = myConnectivityManager.getActiveNetworkInfo();

        String connection;
        if (myNetworkInfo == null) {
            infoLastStep = (infoStep + 67) % 128;
            if (infoLastStep % 2 != 0) {
                int failure = 15 / 0;
            }
            connection = "";
        } else {
            // With an active network, the connection field carries the subtype name from
            // NetworkInfo.
            connection = myNetworkInfo.getSubtypeName();

            infoStep = (infoLastStep + 87) % 128;
        }

        // Only the language code of the default locale is sent, without the country.
        String lang = Locale.getDefault().getLanguage();

        byte billBoard = (byte) (ViewConfiguration.getJumpTapTimeout() >> 16);
        short leaderShip = (short) TextUtils.getTrimmedLength("");

        int wordOffset = -1488042232 - android.os.Process.getGidForName("");
        int wordXOR = -685344334 - Color.rgb(0, 0, 0);

        int wonderfulAnswerOffset = View.MeasureSpec.getSize(0) - 48;

        Object[] holytextsOrderedByDensity = new Object[1];
        decodeString(billBoard, leaderShip, wordOffset, wordXOR, wonderfulAnswerOffset, holytextsOrderedByDensity);

        // The OS name is a decoded constant, not a value read from the device.
        String osName = ((String) holytextsOrderedByDensity[0]).intern();

        // The OS version is the user-visible release string of the running Android build.
        String osVersion = android.os.Build.VERSION.RELEASE;

        String udid;
        try {

            ContentResolver SettingsSystemSecureStringGetter = context.getContentResolver();

            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            byte stAnne = (byte) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            short nonlicena = (short) (ViewConfiguration.getDoubleTapTimeout() >> 16);

            int cherubOffset = -1488042224 - TextUtils.getOffsetAfter("", 0);
            int cherubXOR = -668567086 - (KeyEvent.getMaxKeyCode() >> 16);

            int seraphOffset = -49 - TextUtils.indexOf("", '0', 0);

            holytextsOrderedByDensity = new Object[1];
            decodeString(stAnne, nonlicena, cherubOffset, cherubXOR, seraphOffset, holytextsOrderedByDensity);

            // The decoded string is the key for a Settings.Secure lookup. A null result fails at
            // getBytes below and falls into the catch.
            String ANDROIDID = Settings.Secure.getString(SettingsSystemSecureStringGetter, ((String) holytextsOrderedByDensity[0]).intern());

            billBoard = (byte) (KeyEvent.getMaxKeyCode() >> 16);
            leaderShip = (short) (ViewConfiguration.getTapTimeout() >> 16);

            wordOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1488042214;
            wordXOR = ExpandableListView.getPackedPositionGroup(0L) - 668567100;

            wonderfulAnswerOffset = -48 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);

            holytextsOrderedByDensity = new Object[1];
            decodeString(billBoard, leaderShip, wordOffset, wordXOR, wonderfulAnswerOffset, holytextsOrderedByDensity);

            // Same reflective decoding as before, giving the algorithm name for hashing the ID.
            MessageDigest md2 = MessageDigest.getInstance(((String) holytextsOrderedByDensity[0]).intern());

            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            byte stAnne2 = (byte) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
            short nonlicena2 = (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);

            int cherubOffset2 = Color.blue(0) - 1488042208;
            int cherubXOR2 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 668567098;

            int seraphOffset2 = (ViewConfiguration.getWindowTouchSlop() >> 8) - 48;

            holytextsOrderedByDensity = new Object[1];
            decodeString(stAnne2, nonlicena2, cherubOffset2, cherubXOR2, seraphOffset2, holytextsOrderedByDensity);

            md2.update(ANDROIDID.getBytes(((String) holytextsOrderedByDensity[0]).intern()));
            digest = md2.digest();
            // Stored as Base64.DEFAULT output, like the IP hash, so it also ends with a newline.
            udid = Base64.encodeToString(digest, 0);
        } catch (Exception e) {

            monitor.appendMessage(e.getMessage());
            monitor.fail();
            udid = "";
        }

        SEATerminalInformation seaTerminalInformation = new SEATerminalInformation();

        seaTerminalInformation.setAppVersion(appVersion);
        seaTerminalInformation.setConnection(connection);
        seaTerminalInformation.setLang(lang);
        seaTerminalInformation.setOsName(osName);
        seaTerminalInformation.setOsVersion(osVersion);
        seaTerminalInformation.setUdid(udid);
        seaTerminalInformation.setRandomId(randomID);
        seaTerminalInformation.setVersionCryptoEngine(engineVersion);

        byte whiteboxB = (byte) Color.argb(0, 0, 0, 0);
        short whiteboxN = (short) KeyEvent.keyCodeFromString("");
        int whiteboxOffset = -1488042203 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int whiteboxXOR = KeyEvent.keyCodeFromString("") - 668567135;
        int whiteboxSeedOffset = -48 - View.MeasureSpec.makeMeasureSpec(0, 0);
        holytextsOrderedByDensity = new Object[1];
        decodeString(whiteboxB, whiteboxN, whiteboxOffset, whiteboxXOR, whiteboxSeedOffset, holytextsOrderedByDensity);
        // The white-box version is another decoded constant, interned like the other decoded
        // strings.
        seaTerminalInformation.setVersionWhiteBox(((String) holytextsOrderedByDensity[0]).intern());

        // The IP hash comes last of the device values; it is "" when there is no usable address.
        seaTerminalInformation.setIpAdress(getIPAddress());

        // NO_WRAP keeps the package identifier on one line, unlike the udid and IP values.
        String packageIdentHashed =
                Base64.encodeToString(output, Base64.NO_WRAP);
        seaTerminalInformation.setAppIdent(packageIdentHashed);

        String appName = appNameParameter;
        seaTerminalInformation.setAppName(appName);

        String version = getSDKVersion();
        seaTerminalInformation.setSdkVersion(version);

        return seaTerminalInformation;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
