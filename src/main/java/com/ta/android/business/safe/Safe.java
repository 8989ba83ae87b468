/*
 * Stores objects as encrypted strings in a private SharedPreferences file named by the
 * constructor's safeKey, and reads them back. put serializes an object with Gson, appends a
 * separator string and the object's runtime class name, encrypts the result through
 * blackAndWhiteAPIManager's safe API and stores it as Base64 text from cec; get reverses these
 * steps with decrypt, splits at the last separator and deserializes into the named class.
 * getWrappedBytes and setWrappedBytes store raw byte arrays as Base64 without the encryption step.
 * Most operations open a Monitor event and record failures on it, with message text rebuilt at run
 * time by decodeArray or decodeText from the static tables that initConstants fills. The static
 * counters are shared mutable state that most methods step modulo 128, and the parity of their
 * sums picks between branches.
 */
package com.ta.android.business.safe;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ImageFormat;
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

import com.decoder.cursor.extractIV;
import com.decoder.cursor.removeIV;
import com.alremex.ta.security.blackandwhite.BlackAndWhiteAPIManager;
import com.alremex.ta.security.blackandwhite.exception.BlackAndWhiteException;
import com.google.gson.Gson;
import com.ta.android.business.cec.CryptoEngineComponent;
import com.ta.android.business.safe.exception.SafeException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.lang.reflect.Method;
import java.util.Map;

import exceptions.BaseClientException;

import unnamed.MethodCache;

public abstract class Safe {
    /**
     * Supplies getSafeAPI(), which does the actual encryption in encrypt and decryption in
     * decrypt; protected so subclasses can reach the same manager.
     */
    protected final BlackAndWhiteAPIManager blackAndWhiteAPIManager;
    /**
     * Holds the constructor's safeKey; the same string names the preferences file, so it
     * identifies which file this instance reads and writes.
     */
    private final String SAFE_KEY;
    /**
     * Private preferences file holding one string per stored key: an encrypted Base64 payload
     * written by put, or a plain Base64 payload written by setWrappedBytes.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * Serializes objects in put and rebuilds them in get from the JSON part of the decrypted
     * payload.
     */
    private final   Gson gson;
    /**
     * Base64 helper used by both the encrypted path (encrypt, decrypt) and the raw-byte path
     * (getWrappedBytes, setWrappedBytes); public, so callers can use the same instance.
     */
    public final CryptoEngineComponent cec;

    /*
     * CLASS CONSTANTS AND VARIABLES
     */

    private static int decodeCounter;
    private static int decodeCounterAlt = 1;
    /**
     * Source table for decodeArray; each entry is mapped through a looked-up method before a slice
     * of it is copied out.
     */
    private static char[] keyTable;
    /**
     * When set, decodeText may build its output from the charKey argument; only reached if
     * useDecryptPath is cleared.
     */
    private static boolean useAltPath;
    /**
     * Seed that decodeText passes through a looked-up method to get the value subtracted from
     * every output character.
     */
    private static int decodeKey;
    /**
     * When set, decodeText builds its output from the byteKey argument and returns before the
     * other two paths.
     */
    private static boolean useDecryptPath;
    /**
     * Source table for decodeText, indexed by input values offset by the theInt argument.
     */
    private static char[] charTable;
    /**
     * flowCounter and flowCounterAlt are stepped by the instance methods modulo 128; the parity of
     * the intermediate sums chooses between branches.
     */
    private static int flowCounter = 1;
    private static int flowCounterAlt;

    /**
     * Built once in the static initializer from decodeArray and interned, so every use shares one
     * String instance.
     */
    public static final String TAG;

    static {
        // decodeArray reads keyTable, so the tables and flags have to be filled before the first
        // decode below.
        initConstants();
        Object[] result = new Object[1];
        // The decoded text is written into result[0] instead of being returned; the caller casts
        // it back to String.
        decodeArray(new int[] {}, "", false, result);
        TAG = ((String) result[0]).intern();
        // With flowCounter starting at 1, i is 12, so flowCounterAlt becomes 12 and the even sum
        // skips the branch below.
        int i = flowCounter + 11;
        flowCounterAlt = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Fills both decode tables, the seed and both path flags; the static initializer calls it
     * before any decoding happens.
     */
    static void initConstants() {
        charTable = new char[] {};
        decodeKey = 9449458;
        useAltPath = true;
        useDecryptPath = true;
        keyTable = new char[] {};
    }

    /*
     * CONSTRUCTOR
     */

    public Safe(Context context, String safeKey, BlackAndWhiteAPIManager blackAndWhiteAPIManager) {
        SAFE_KEY = safeKey;
        // Each distinct safeKey gets its own MODE_PRIVATE file, so instances built with the same
        // key share entries and instances with different keys never see each other's.
        sharedPreferences = context.getSharedPreferences(safeKey, Context.MODE_PRIVATE);
        gson = new Gson();
        this.blackAndWhiteAPIManager = blackAndWhiteAPIManager;
        // Each Safe gets its own CryptoEngineComponent rather than sharing one across instances.
        cec = new CryptoEngineComponent();

    }

    /**
     * Encrypts a string through the safe API and returns it as Base64 text, or returns null when
     * value is null or the API throws; failures are recorded on the monitor event, not propagated,
     * so callers must test for null as put does.
     */
    private String encrypt(String value) {
        int i = flowCounterAlt + 3;
        flowCounter = i % 128;
        // Both branches call createEvent with the same arguments; the parity of i only decides
        // which call runs.
        MonitorEvent monitorEvent = (i % 2 == 0) ?
                Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.ENCRYPT, false) :
                Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.ENCRYPT, false);
        if (value == null) {
            Object[] result = new Object[1];
            // A null value records a decoded message and fails the event; for any touch slop below
            // 256 the shift yields 0, so the table offset passed is 127.
            decodeText(null, null, 127 - (ViewConfiguration.getTouchSlop() >> 8), "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            return null;
        }
        int i1 = flowCounterAlt + 53;
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
        try {
            // getBytes() uses the platform default charset, and decrypt builds its String with the
            // same default, so the round trip matches on one device.
            byte[] bytes = value.getBytes();

            byte[] cipheredBytes = blackAndWhiteAPIManager.getSafeAPI().encrypt(bytes);
            // The ciphertext is stored as Base64 text from cec, and decrypt reads it back with
            // cec.decodeB64.
            if (i2 == 0) {
                return cec.encodeB64(cipheredBytes, 1);
            } else {
                return cec.encodeB64(cipheredBytes, 0);
            }
        } catch (BlackAndWhiteException | BaseClientException e) {
            monitorEvent.appendMessage(e.getMessage());
            monitorEvent.fail();
        }
        return null;
    }



    /**
     * Throws any Throwable without declaring it: the unchecked cast to T lets checked exceptions
     * escape, and the RuntimeException return type lets callers write throw rethrow(e) so the
     * compiler treats the branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T)e;
    }

    /*
     * Decodes an obfuscated string from the key table into result[0]
     */
    private static void decodeArray(int[] transformArray, String transformKey, boolean method, Object[] result) {
        // Everything runs inside one try so any Throwable, including failures from the reflected
        // calls, leaves through rethrow without a checked declaration.
        try {
            Object keyBytes = transformKey;
            // These Integer keys index MethodCache.cache; each Method is looked up on first use
            // and reused afterwards.
            Integer advanceMethodKey = 295218429;
            Integer plainMethodKey = 520412095;
            Integer flaggedMethodKey = -367091586;
            Integer charMethodKey = -1066009748;
            // transformKey supplies one flag byte per output position: a byte of 1 selects the
            // flagged method, any other value the plain one; a null key leaves bytes null and
            // skips that stage.
            if (transformKey != null) {
                int i = decodeCounter + 83;
                decodeCounterAlt = i % 128;
                if (i % 2 == 0) {
                    transformKey.getBytes("");
                    throw null;
                }
                keyBytes = transformKey.getBytes("");
            }
            byte[] bytes = (byte[]) keyBytes;
            extractIV cursor = new extractIV();
            // transformArray packs four ints: start position in keyTable, output length, a value
            // subtracted from each character when positive, and a rotation amount; it must hold at
            // least four elements.
            int position = transformArray[0];
            int length = transformArray[1];
            int mode = transformArray[2];
            int variance = transformArray[3];
            char[] anotherBytes = keyTable;
            Class<Integer> intType = int.class;
            Throwable failure;
            decode: {
                // Each table character is mapped through a single-int method before use; any
                // failure stores the Throwable and leaves the labelled block to the unwrapping
                // code at the end.
                if (anotherBytes != null) {
                    int i4 = decodeCounter + 3;
                    decodeCounterAlt = i4 % 128;
                    int tableLength = anotherBytes.length;
                    char[] newBytes = new char[tableLength];
                    for (int i1 = 0; i1 < tableLength; i1++) {
                        char thechar = anotherBytes[i1];
                        char newchar;
                        try {
                            Object[] arrayOfObject = {(int) thechar};
                            Map cache = MethodCache.cache;
                            Object decodeMethod = cache.get(charMethodKey);
                            if (decodeMethod == null) {
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                // The loadClass arguments are computed from platform calls at run
                                // time; the resulting class's method is then cached under
                                // charMethodKey.
                                decodeMethod = ((Class) MethodCache.loadClass(degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1,
                                        TextUtils.getCapsMode("", 0, 0) + 22,
                                        (char) (34584 - ImageFormat.getBitsPerPixel(0)))).getMethod("", intType);
                                cache.put(charMethodKey, decodeMethod);
                            }
                            newchar = (Character) ((Method) decodeMethod).invoke(null, arrayOfObject);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        newBytes[i1] = newchar;
                    }
                    anotherBytes = newBytes;
                }
                // Copies length characters starting at position, so position plus length must fit
                // inside the table or arraycopy throws IndexOutOfBoundsException.
                char[] newArray = new char[length];
                System.arraycopy(anotherBytes, position, newArray, 0, length);
                // Each output character is computed from the current input character and the
                // previous output character in temp, starting from '\0', so a change to one input
                // changes every later output.
                if (bytes != null) {
                    char[] results = new char[length];
                    cursor.ask = 0;
                    char temp = '\0';
                    while (true) {
                        int index = cursor.ask;
                        if (index >= length) {
                            newArray = results;
                            break;
                        }
                        decodeCounterAlt = (decodeCounter + 89) % 128;
                        if (bytes[index] == 1) {
                            char key = newArray[index];
                            char newchar;
                            try {
                                Object[] ending = new Object[2];
                                ending[1] = (int) temp;
                                ending[0] = (int) key;
                                Map cache = MethodCache.cache;
                                Object decodeMethod = cache.get(flaggedMethodKey);
                                if (decodeMethod == null) {
                                    decodeMethod = ((Class) MethodCache.loadClass(Color.green(0), Color.green(0) + 22,
                                            (char) (34584 - TextUtils.indexOf("", '0', 0, 0))))
                                            .getMethod("", intType, intType);
                                    cache.put(flaggedMethodKey, decodeMethod);
                                }
                                newchar = (Character) ((Method) decodeMethod).invoke(null, ending);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            results[index] = newchar;
                        } else {
                            char key = newArray[index];
                            char newchar;
                            try {
                                Object[] ending = new Object[2];
                                ending[1] = (int) temp;
                                ending[0] = (int) key;
                                Map cache = MethodCache.cache;
                                Object decodeMethod = cache.get(plainMethodKey);
                                if (decodeMethod == null) {
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    decodeMethod = ((Class) MethodCache.loadClass(
                                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1,
                                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 22,
                                            (char) (34585 - TextUtils.getOffsetBefore("", 0))))
                                            .getMethod("", intType, intType);
                                    cache.put(plainMethodKey, decodeMethod);
                                }
                                newchar = (Character) ((Method) decodeMethod).invoke(null, ending);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            results[index] = newchar;
                        }
                        // temp carries this output into the next step; the cursor is advanced by
                        // the reflected method below, not here, and the loop ends only when
                        // cursor.ask reaches length.
                        temp = results[cursor.ask];
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = cursor;
                            advanceArgs[0] = cursor;
                            Map cache = MethodCache.cache;
                            Object advanceMethod = cache.get(advanceMethodKey);
                            if (advanceMethod == null) {
                                int defaultSize = View.getDefaultSize(0, 0);
                                int classLength = 22 - View.getDefaultSize(0, 0);
                                float minVolume = AudioTrack.getMinVolume();
                                advanceMethod = ((Class) MethodCache.loadClass(defaultSize, classLength,
                                        (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceMethodKey, advanceMethod);
                            }
                            ((Method) advanceMethod).invoke(null, advanceArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                }
                // rotate the decoded characters left by "variance" positions
                if (variance > 0) {
                    // For example length 5 with variance 2 turns "abcde" into "cdeab":
                    // results[0..1] go to positions 3..4 and results[2..4] to 0..2; variance must
                    // not exceed length or split goes negative and arraycopy throws.
                    char[] results = new char[length];
                    System.arraycopy(newArray, 0, results, 0, length);
                    int split = length - variance;
                    System.arraycopy(results, 0, newArray, split, variance);
                    System.arraycopy(results, variance, newArray, 0, split);
                }
                // When method is true the characters are reversed: on the even branch position i
                // takes newArray[length - i - 1], so "abc" becomes "cba".
                if (method) {
                    char[] results = new char[length];
                    cursor.ask = 0;
                    decodeCounter = (decodeCounterAlt + 61) % 128;
                    while (true) {
                        int index = cursor.ask;
                        if (index >= length) {
                            break;
                        }
                        int i4 = decodeCounterAlt + 43;
                        decodeCounter = i4 % 128;
                        if (i4 % 2 != 0) {
                            results[index] = newArray[length << index >> 1];
                            index /= 0;
                        } else {
                            results[index] = newArray[length - index - 1];
                            index++;
                        }
                        cursor.ask = index;
                    }

                    newArray = results;
                }
                // Subtracts transformArray[2] from every character, so a value of 3 turns 'd' into
                // 'a'.
                if (mode > 0) {
                    cursor.ask = 0;
                    while (true) {
                        int index = cursor.ask;
                        if (index >= length) {
                            break;
                        }
                        newArray[index] -= transformArray[2];
                        index++;
                        cursor.ask = index;
                    }

                }

                result[0] = new String(newArray);
                return;
            }
            // A reflected call wraps the target's exception in an InvocationTargetException, so
            // the cause is thrown when present, otherwise the failure itself; both leave through
            // the outer catch and rethrow.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }
    /**
     * Reverses encrypt: Base64-decodes with cec, decrypts through the safe API and builds a String
     * with the default charset. A null value records a message and returns null; API exceptions
     * are recorded and then rethrown to the caller, unlike encrypt, which swallows them. The event
     * tag comes from decodeArray rather than Monitor.Tags.SDK.
     */
    protected String decrypt(String value) throws BaseClientException, BlackAndWhiteException {
        flowCounterAlt = (flowCounter + 3) % 128;
        Object[] tag = new Object[1];
        decodeArray(new int[] {}, "", false, tag);
        MonitorEvent monitorEvent = Monitor.createEvent(((String) tag[0]).intern(), Monitor.Method.DECRYPT);
        try {
            if (value != null) {
                byte[] bytes = cec.decodeB64(value, 0);
                byte[] decipheredBytes = blackAndWhiteAPIManager.getSafeAPI().decrypt(bytes);
                String decodeValue = new String(decipheredBytes);
                return decodeValue;
            }
            Object[] result = new Object[1];
            // For any scroll delay below 65536 the shift yields 0, so the table offset is 127.
            decodeText(null, null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
        } catch (BlackAndWhiteException | BaseClientException e) {
            monitorEvent.appendMessage(e.getMessage());
            monitorEvent.fail();
            throw e;
        }
        // Reached only after a null value, since the non-null path returns inside the try.
        flowCounter = (flowCounterAlt + 53) % 128;
        return null;
    }

    /*
     * Decodes an obfuscated string from the char table into result[0]
     */
    private static void decodeText(int[] transformArray, String charKey, int theInt, String byteKey, Object[] result) {
        // Same structure as decodeArray: failures from reflected calls leave the labelled block
        // and are rethrown unchecked at the end.
        try {
            Integer keyMethodKey = -1065622465;
            Integer charMethodKey = -1065711838;
            Integer advanceMethodKey = -369501692;
            decodeCounter = (decodeCounterAlt + 121) % 128;
            // byteKey and charKey become byte and char arrays; a null argument stays null.
            byte[] keyBytes = (byte[]) (byteKey != null ? byteKey.getBytes("") : byteKey);
            char[] charBytes = (char[]) (charKey != null ? charKey.toCharArray() : charKey);
            removeIV cursor = new removeIV();
            char[] anotherBytes = charTable;
            Class<Integer> intType = int.class;
            Throwable failure;
            decode: {
                // Each charTable entry is mapped through a single-int method before any lookup,
                // just as decodeArray does with keyTable.
                if (anotherBytes != null) {
                    int tableLength = anotherBytes.length;
                    char[] newBytes = new char[tableLength];
                    for (int i1 = 0; i1 < tableLength; i1++) {
                        char thechar = anotherBytes[i1];
                        char newchar;
                        try {
                            Object[] arrayOfObject = {(int) thechar};
                            Map cache = MethodCache.cache;
                            Object decodeMethod = cache.get(charMethodKey);
                            if (decodeMethod == null) {
                                decodeMethod = ((Class) MethodCache.loadClass(View.getDefaultSize(0, 0),
                                        21 - TextUtils.lastIndexOf("", '0'),
                                        (char) (34585 - (ViewConfiguration.getFadingEdgeLength() >> 16))))
                                        .getMethod("", intType);
                                cache.put(charMethodKey, decodeMethod);
                            }
                            newchar = (Character) ((Method) decodeMethod).invoke(null, arrayOfObject);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        newBytes[i1] = newchar;
                    }
                    decodeCounter = (decodeCounterAlt + 81) % 128;
                    anotherBytes = newBytes;
                }
                // decodeKey is passed through a looked-up method; the returned key is subtracted
                // from every output character on all three paths.
                int seed = decodeKey;
                int key;
                try {
                    Object[] seedArgs = {seed};
                    Map cache = MethodCache.cache;
                    Object keyMethod = cache.get(keyMethodKey);
                    if (keyMethod == null) {
                        keyMethod = ((Class) MethodCache.loadClass(ViewConfiguration.getPressedStateDuration() >> 16,
                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22,
                                (char) (34585 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))))
                                .getMethod("", intType);
                        cache.put(keyMethodKey, keyMethod);
                    }
                    key = (Integer) ((Method) keyMethod).invoke(null, seedArgs);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                // With both flags set by initConstants this path runs first and returns. Output
                // reads keyBytes in reverse: results[i] = table[keyBytes[len - 1 - i] + theInt] -
                // key, so for keyBytes {2, 5} and theInt 127, results[0] uses table[132] and
                // results[1] uses table[129].
                if (useDecryptPath) {
                    char[] results = new char[cursor.length = keyBytes.length];
                    cursor.reply = 0;
                    while (true) {
                        int index = cursor.reply;
                        int last = cursor.length;
                        if (index >= last) {
                            result[0] = new String(results);
                            return;
                        }
                        last--;
                        // Bytes are signed (-128..127), so a negative byte plus theInt can still
                        // land on a valid table index; the two later paths subtract theInt
                        // instead.
                        results[index] = (char) (anotherBytes[keyBytes[last - index] + theInt] - key);
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = cursor;
                            advanceArgs[0] = cursor;
                            Map cache = MethodCache.cache;
                            Object advanceMethod = cache.get(advanceMethodKey);
                            if (advanceMethod == null) {
                                int resolveOpacity = Drawable.resolveOpacity(0, 0);
                                int classLength = 22 - View.getDefaultSize(0, 0);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                advanceMethod = ((Class) MethodCache.loadClass(resolveOpacity, classLength,
                                        (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 34584)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceMethodKey, advanceMethod);
                            }
                            ((Method) advanceMethod).invoke(null, advanceArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                }
                int index = 0;
                // Builds the output from charKey in reverse order, with theInt subtracted from
                // each character before the table lookup.
                if (useAltPath) {
                    char[] results = new char[cursor.length = charBytes.length];
                    cursor.reply = 0;
                    decodeCounterAlt = (decodeCounter + 87) % 128;
                    while (true) {
                        int current = cursor.reply;
                        int last = cursor.length;
                        if (current >= last) {
                            result[0] = new String(results);
                            return;
                        }
                        last--;
                        results[current] = (char) (anotherBytes[charBytes[last - current] - theInt] - key);
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = cursor;
                            advanceArgs[0] = cursor;
                            Map cache = MethodCache.cache;
                            Object advanceMethod = cache.get(advanceMethodKey);
                            if (advanceMethod == null) {
                                int touchSlop = ViewConfiguration.getWindowTouchSlop() >> 8;
                                int classLength = 22 - KeyEvent.normalizeMetaState(0);
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                advanceMethod = ((Class) MethodCache.loadClass(touchSlop, classLength,
                                        (char) (34585
                                        - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1))))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceMethodKey, advanceMethod);
                            }
                            ((Method) advanceMethod).invoke(null, advanceArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                }
                // Last path reads transformArray in reverse and advances its index locally instead
                // of through a reflected call.
                char[] results = new char[cursor.length = transformArray.length];
                while (true) {
                    cursor.reply = index;
                    index = cursor.reply;
                    int last = cursor.length;
                    if (index >= last) {
                        break;
                    }
                    last--;
                    results[index] = (char) (anotherBytes[transformArray[last - index] - theInt] - key);
                    index++;
                }

                result[0] = new String(results);
                return;
            }
            // Unwraps the cause of a failed reflected call the same way as decodeArray.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * Deletes all stored information from Shared Preferences
     */
    public void clear() {
        // The parity of i only decides whether createEvent receives true or false.
        int i = flowCounterAlt + 123;
        flowCounter = i % 128;
        MonitorEvent monitorEvent = (i % 2 == 0) ?
                Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.CLEAR, true) :
                Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.CLEAR, false);
        // apply() writes to disk asynchronously but updates the in-memory map at once, so the
        // getAll() check right after sees the cleared state.
        sharedPreferences.edit().clear().apply();
        // If any key remains after clearing, the event is marked failed and no success message is
        // recorded.
        if (sharedPreferences.getAll() != null && !sharedPreferences.getAll().keySet().isEmpty()) {
            int i1 = flowCounterAlt + 119;
            flowCounter = i1 % 128;
            if (i1 % 2 == 0) {
                monitorEvent.fail();
                throw null;
            }
            monitorEvent.fail();
            return;
        }
        Object[] result = new Object[1];
        // The success message comes from decodeArray with the reversing flag set.
        decodeArray(new int[] {}, "", true, result);
        monitorEvent.appendMessage(((String) result[0]).intern());
        monitorEvent.success();
    }

    /**
     * Check if there is a value in Shared Preferences that match with provided key
     *
     * @param key Key associated with stored value
     * @return True of False
     */
    public boolean exists(String key) {
        int i = flowCounter + 117;
        flowCounterAlt = i % 128;
        MonitorEvent monitorEvent = (i % 2 != 0) ?
                Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.EXISTS, false) :
                Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.EXISTS, false);
        // A null key records a message and returns false, the same result as an absent key, so
        // callers cannot tell the two apart.
        if (key == null) {
            Object[] result = new Object[1];
            decodeText(null, null, MotionEvent.axisFromString("") + 128, "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            return false;
        }
        // Checks presence only and decrypts nothing, so an entry written by setWrappedBytes also
        // counts.
        boolean contains = sharedPreferences.contains(key);
        flowCounterAlt = (flowCounter + 91) % 128;
        return contains;
    }

    /**
     * Gets a provided Key stored value
     *
     * @param key Key associated with value that needs to be retrieved
     * @return Object with provided key
     * @throws SafeException SafeException
     */
    protected Object get(String key) throws SafeException {
        int i = flowCounterAlt + 107;
        flowCounter = i % 128;
        MonitorEvent monitorEvent = (i % 2 == 0) ?
                Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.GET, true) :
                Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.GET, false);
        // A null key records a message and returns null instead of throwing.
        if (key == null) {
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] result = new Object[1];
            decodeText(null, null, 128 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            flowCounterAlt = (flowCounter + 33) % 128;
            return null;
        }
        // A missing entry also returns null after failing the event, so null from get can mean
        // absent, null key or a caught parse error.
        String value = sharedPreferences.getString(key, null);
        if (value == null) {
            flowCounter = (flowCounterAlt + 49) % 128;
            Object[] result = new Object[1];
            decodeText(null, null, Color.alpha(0) + 127, "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            return null;
        }
        try {
            String decodedValue = decrypt(value);
            if (decodedValue != null) {
                Object[] separatorResult = new Object[1];
                decodeArray(new int[] {}, "", false, separatorResult);
                // lastIndexOf splits at the final separator, so JSON that contains the separator
                // still splits correctly; "{...}" + separator + "com.x.Foo" gives JSON "{...}" and
                // class "com.x.Foo". substring(separator + 1) assumes a one-character separator.
                int separator = decodedValue.lastIndexOf(((String) separatorResult[0]).intern());
                // If no separator is found, separator is -1 and substring(0, -1) throws
                // StringIndexOutOfBoundsException, which the generic catch below turns into a null
                // result.
                String objectJson = decodedValue.substring(0, separator);
                String className = decodedValue.substring(separator + 1);
                // Class.forName must find the stored class name; ClassNotFoundException or a Gson
                // parse error lands in the generic catch and returns null.
                return gson.fromJson(objectJson, Class.forName(className));
            }
            Object[] result = new Object[1];
            decodeText(null, null, (KeyEvent.getMaxKeyCode() >> 16) + 127, "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            Object[] errorResult = new Object[1];
            decodeArray(new int[] {}, "", false, errorResult);
            throw new SafeException(((String) errorResult[0]).intern(), key);
        } catch (SafeException e) {
            throw e;
        } catch (BlackAndWhiteException e) {
            Object[] result = new Object[1];
            decodeText(null, null, 175 - AndroidCharacter.getMirror('0'), "", result);
            throw new SafeException(((String) result[0]).intern() + e.getMessage(), key);
        } catch (BaseClientException e) {
            Object[] prefix = new Object[1];
            decodeText(null, null, 127 - TextUtils.getOffsetBefore("", 0), "", prefix);
            Object[] separator = new Object[1];
            decodeText(null, null, 126 - (byte) KeyEvent.getModifierMetaStateMask(), "", separator);
            throw new SafeException(((String) prefix[0]).intern() + e.getMessage() + ((String) separator[0]).intern() +
                    e.getClass().getCanonicalName(), key);
        } catch (Exception e) {
            monitorEvent.appendMessage(e.getMessage());
            monitorEvent.fail();
            return null;
        }

    }

    /**
     * Get all stored information from Shared Preferences
     *
     * @return a map of all stored information
     */
    protected Map<String, ?> getAllStoredData() {
        int i = flowCounterAlt + 17;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            sharedPreferences.getAll();
            throw null;
        }
        // Returns the raw stored strings (encrypted or Base64), not decoded objects; the map
        // returned by getAll must not be modified.
        return sharedPreferences.getAll();
    }


    /**
     * Gets the stored bytes for the provided element
     *
     * @param safeElement Element whose name is the key of the stored value
     * @return Byte Array with provided key
     */
    public byte[] getWrappedBytes(SafeTA.SafeElement safeElement) {
        MonitorEvent monitorEvent = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.GET_WRAPPED_BYTES, false);
        // safeElement itself must be non-null; only its name is checked, and the name is used as
        // the preferences key.
        if (safeElement.getName() == null) {
            int i = flowCounter + 123;
            flowCounterAlt = i % 128;
            Object[] result = new Object[1];
            if (i % 2 != 0) {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                // Either branch decodes a message for the null-name case from charTable; only the
                // offset calculation differs.
                decodeText(null, null, 29 / (elapsedCpuTime < 1L ? -1 : elapsedCpuTime == 1L ? 0 : 1), "", result);
            } else {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                decodeText(null, null, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 126, "", result);
            }
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            return null;
        }
        String value = sharedPreferences.getString(safeElement.getName(), null);
        // A missing entry records a message and returns null, the same result as a null name.
        if (value == null) {
            int i = flowCounterAlt + 99;
            flowCounter = i % 128;
            Object[] result = new Object[1];
            if (i % 2 == 0) {
                decodeText(null, null, 113 - TextUtils.indexOf("", '\0'), "", result);
            } else {
                decodeText(null, null, 126 - TextUtils.indexOf("", '0'), "", result);
            }
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            return null;
        }
        // Base64 decoding only, with no decryption, matching how setWrappedBytes stores its bytes.
        return cec.decodeB64(value, 0);
    }

    /**
     * Stores object as encrypted "JSON + separator + class name" under key. A null key or null
     * object records a message and returns false; an encryption failure records a message and
     * throws SafeException, so false never means the write failed after encrypting.
     */
    protected boolean put(String key, Object object) throws SafeException {
        MonitorEvent monitorEvent = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.PUT, false);
        if (key == null) {
            Object[] result = new Object[1];
            decodeText(null, null, 127 - (ViewConfiguration.getKeyRepeatDelay() >> 16), "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            flowCounter = (flowCounterAlt + 41) % 128;
            return false;
        }
        if (object == null) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Object[] result = new Object[1];
            decodeText(null, null, 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            flowCounterAlt = (flowCounter + 13) % 128;
            return false;
        }
        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
        // Gson serializes the runtime type of object, matching the class name stored after the
        // separator.
        String jsonString = gson.toJson(object);
        Object[] separator = new Object[1];
        decodeArray(new int[] {}, "", false, separator);
        jsonString += ((String) separator[0]).intern();
        // getName() gives the binary name (nested classes use '$'), which is the form
        // Class.forName in get expects.
        jsonString = encrypt(jsonString + object.getClass().getName());
        if (jsonString != null) {
            sharedPreferencesEdit.putString(key, jsonString);
            // apply() updates the in-memory map immediately and writes to disk in the background,
            // so a get right after sees the new value.
            sharedPreferencesEdit.apply();
            return true;
        }
        // Reached only when encrypt returned null, meaning the safe API threw and encrypt recorded
        // the error on its own event.
        Object[] result = new Object[1];
        decodeText(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "", result);
        monitorEvent.appendMessage(((String) result[0]).intern());
        monitorEvent.fail();
        Object[] errorResult = new Object[1];
        decodeArray(new int[] {}, "", false, errorResult);
        throw new SafeException(((String) errorResult[0]).intern(), key);
    }

    /**
     * Deletes the entry for key and returns whether it existed; a null key records a message and
     * returns false, and removing an absent key is a no-op that returns false.
     */
    protected boolean remove(String key) {
        MonitorEvent monitorEvent = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.REMOVE, false);
        if (key == null) {
            flowCounter = (flowCounterAlt + 59) % 128;
            Object[] result = new Object[1];
            decodeText(null, null, 127 - (ViewConfiguration.getFadingEdgeLength() >> 16), "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            return false;
        }
        boolean contains = sharedPreferences.contains(key);
        // The double negation leaves contains unchanged, so the edit runs only when the key is
        // present.
        if (!!contains) {
            flowCounterAlt = (flowCounter + 79) % 128;
            SharedPreferences.Editor preferencesEdit = sharedPreferences.edit();
            preferencesEdit.remove(key);
            preferencesEdit.apply();
        }
        return contains;
    }

    /**
     * Stores raw bytes as Base64 text without encryption, for reading back with getWrappedBytes. A
     * null key, a null value or a null result from encodeB64 records a message and returns false;
     * only a successful write marks the event as a success.
     */
    public boolean setWrappedBytes(String key, byte[] value) {
        flowCounterAlt = (flowCounter + 95) % 128;
        MonitorEvent monitorEvent = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.SET_WRAPPED_BYTES, false);
        if (key == null) {
            Object[] result = new Object[1];
            decodeText(null, null, 127 - Gravity.getAbsoluteGravity(0, 0), "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
            return false;
        }
        if (value != null) {
            // An encoding failure shows up as a null return here, not as an exception.
            String encodedBytes = cec.encodeB64(value, 0);
            if (encodedBytes == null) {
                Object[] result = new Object[1];
                decodeText(null, null, TextUtils.indexOf("", "") + 127, "", result);
                monitorEvent.appendMessage(((String) result[0]).intern());
                monitorEvent.fail();
                return false;
            }
            SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
            sharedPreferencesEdit.putString(key, encodedBytes);
            // apply() makes the new value visible to later reads at once while the disk write
            // finishes in the background.
            sharedPreferencesEdit.apply();
            monitorEvent.success();
            return true;
        } else {
            Object[] result = new Object[1];
            decodeText(null, null, 127 - Color.blue(0), "", result);
            monitorEvent.appendMessage(((String) result[0]).intern());
            monitorEvent.fail();
        }
        // Reached only for a null value; the other branches return earlier.
        flowCounter = (flowCounterAlt + 31) % 128;
        return false;
    }

}
