/*
 * Builds the public network action name constants once, during class initialization, by calling
 * one of two private decoders for each name; each decoder writes its string into a fresh
 * one-element Object array. decryptChars walks its input one character at a time, using a decipher
 * state object and four helper methods found by reflection, and XORs each input character with a
 * keystream value. decryptIndexed copies a slice of the static keyTable, maps each character
 * through reflected helpers, then rotates, reverses and shifts the slice. Both decoders read and
 * update the static counters cursorA and cursorB, and the reflected Method objects are kept in
 * MethodCache.cache under Integer keys. initKeys must run before the first decoder call, and any
 * failure is unwrapped and rethrown unchecked through sneakyThrow.
 */
package com.alremex.bfi.wta.protocol.dictionaries;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.state.decipher;
import com.cipher.state.extractIV;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Action Name Dictionary Class
 *
 */
public class DictionaryNetworkAction  {

    // Branch counters shared by the decoders; they must be set before the static block runs
    private static int cursorA;
    /**
     * Starts at 1, so the first decryptChars call computes its counter as (1 + 85) % 128 = 86 and
     * stores that in cursorA.
     */
    private static int cursorB = 1;
    /**
     * keyChar, keyLong and keyInt stay at their default values until initKeys runs. decryptChars
     * XORs each of them with the same 64-bit constant before folding them into every output
     * character.
     */
    private static char keyChar;
    private static long keyLong;
    private static int keyInt;
    /**
     * Holds the encoded characters that decryptIndexed slices with its layout array. initKeys
     * replaces it with a new array each time it is called.
     */
    private static char[] keyTable;
    /**
     * Read in the shown code only at the end of the static block, where it gives lastSlot = (1 +
     * 21) % 128 = 22.
     */
    private static int rotation = 1;

    //Action
    public static final String REACTIVATION;
    /**
     * Each constant is assigned exactly once in the static block, in declaration order, and
     * interned, so an equal string from elsewhere resolves to the same instance.
     */
    public static final String SEATOKENPROPERTIES;
    public static final String CHECKCREDENTIALS;
    public static final String INITENROLMENT;
    public static final String PING;
    //Send Data
    public static final String SENDDATAACTION;

    //Actions for change pin
    public static final String FINALIZECHANGEPINACTION;
    public static final String CHANGEPINACTION;
    public static final String INITCHANGEPINACTION;
    //Actions for terminal name
    public static final String SETTERMINALNAMEACTION;
    public static final String GETTERMINALNAMEACTION;
    public static final String SETPROFILENAMEACTION;
    public static final String GETPROFILENAMEACTION;
    public static final String GETSSENAMEACTION;
    public static final String GETPROFILLISTACTION;
    public static final String UNINSTALLSECRETSACTION;
    //Version
    public static final String CHECKVERSIONACTION;
    //Actions for authentication
    public static final String FINALIZEAUTHENTICATION;
    public static final String AUTHENTICATIONACTION;
    public static final String REFUSALACTION;
    //Transaction list
    public static final String GETTRANSACTIONLISTACTION;
    public static final String GETCONTEXTLISTACTION;
    public static final String DELETEFPACTION;
    public static final String INITAUTHENTICATIONACTION;
    public static final String REVOKEFPACTION;
    public static final String REGISTERAFACTION;
    public static final String INITREGISTERAFACTION;
    public static final String NOTIFYACTION;
    public static final String TESTAUTHENTICATIONACTION;
    public static final String GETAUTHENTKEYACTION;
    public static final String GETCHALLENGEKEYACTION;
    //Pin
    public static final String REGISTERPINACTION;
    public static final String ACTIVATEBYTOKENANDCODEACTION;
    //User data
    public static final String USERDATAACTION;
    //DynamicKeyboard
    public static final String GETDYNAMICKEYBOARD;
    public static final String INITENROLMENTACTION;

    /**
     * Set last in the static block from rotation, after all the constants have been assigned.
     */
    private static int lastSlot;

    // The action names are decoded once when the class is loaded
    static  {
        // Must come first, because decryptChars reads keyLong, keyInt and keyChar, and
        // decryptIndexed reads keyTable. Before this call they would hold only default values.
        initKeys();
        // The decoders return nothing and place their string in result[0], so a new array is made
        // before each call and read right after it.
        Object[] result = new Object[1];
        // The first argument is added to the third table character and the second is XORed into
        // the first key character. ViewConfiguration.getLongPressTimeout() >> 16 is 0 for any
        // timeout below 65536 ms, which leaves 530969268 as the shift.
        decryptChars((ViewConfiguration.getLongPressTimeout() >> 16) + 530969268,
                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), "", "", "", result);
        // The cast assumes the decoder stored a String. The order of these calls matters, because
        // each call advances cursorA and cursorB for the next one.
        REACTIVATION = ((String) result[0]).intern();
        result = new Object[1];
        // The three inputs are a layout array (start, length, shift, rotation and an optional
        // multiplier), a flag string that selects a per-character helper, and a switch that
        // reverses the result.
        decryptIndexed(new int[]{}, "", true, result);
        SEATOKENPROPERTIES = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(android.os.Process.myTid() >> 22,
                (char) (ViewConfiguration.getFadingEdgeLength() >> 16), "", "", "", result);
        CHECKCREDENTIALS = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        INITENROLMENT = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        PING = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        SENDDATAACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        FINALIZECHANGEPINACTION = ((String) result[0]).intern();
        result = new Object[1];
        // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216, so the key mask is -16777216 +
        // 16804749 = 27533.
        decryptChars(TextUtils.indexOf("", '0', 0) - 855733312,
                (char) (Color.rgb(0, 0, 0) + 16804749), "", "", "", result);
        CHANGEPINACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(TextUtils.indexOf("", "") - 1080123825,
                (char) (Color.blue(0) + 54742), "", "", "", result);
        INITCHANGEPINACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(-209707083 - KeyEvent.normalizeMetaState(0),
                (char) (ViewConfiguration.getEdgeSlop() >> 16), "", "", "", result);
        SETTERMINALNAMEACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(-1139981791 - Color.red(0),
                (char) TextUtils.indexOf("", "", 0), "", "", "", result);
        GETTERMINALNAMEACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", true, result);
        SETPROFILENAMEACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        GETPROFILENAMEACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        GETSSENAMEACTION = ((String) result[0]).intern();
        result = new Object[1];
        // ImageFormat.getBitsPerPixel returns -1 for an unknown format, which would add -1 to the
        // shift constant. The key mask subtracts the process id shifted right by 22 bits, which is
        // 0 for any pid below 4194304.
        decryptChars(ImageFormat.getBitsPerPixel(0) - 838784820,
                (char) (36738 - (android.os.Process.myPid() >> 22)), "", "", "", result);
        GETPROFILLISTACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(AndroidCharacter.getMirror('0') - 48,
                (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), "", "", "", result);
        UNINSTALLSECRETSACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(View.MeasureSpec.makeMeasureSpec(0, 0),
                (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 32282), "", "", "", result);
        CHECKVERSIONACTION = ((String) result[0]).intern();
        // alpha and fraction are read into locals so the following ternary can reduce fraction to
        // its sign, -1, 0 or 1. The key mask is 44751 minus that sign.
        int alpha = Color.alpha(0);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        result = new Object[1];
        decryptChars(alpha, (char) (44751 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)),
                "", "", "", result);
        FINALIZEAUTHENTICATION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        AUTHENTICATIONACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(-2008804755 - MotionEvent.axisFromString(""),
                (char) (android.os.Process.getGidForName("") + 49345), "", "", "", result);
        REFUSALACTION = ((String) result[0]).intern();
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        result = new Object[1];
        // The ternary turns the zoom timeout into its sign, so the shift is 1 - sign. A positive
        // timeout therefore gives a shift of 0.
        decryptChars(1 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1),
                (char) (AndroidCharacter.getMirror('0') - 48), "", "", "", result);
        GETTRANSACTIONLISTACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(MotionEvent.axisFromString("") + 1,
                (char) (KeyEvent.getMaxKeyCode() >> 16), "", "", "", result);
        GETCONTEXTLISTACTION = ((String) result[0]).intern();
        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
        result = new Object[1];
        // The uptime in nanoseconds is reduced to its sign. For a positive reading the shift is
        // -2015139024 - 1 = -2015139025.
        decryptChars(-2015139024 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
                (char) (AndroidCharacter.getMirror('0') + 8231), "", "", "", result);
        DELETEFPACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        INITAUTHENTICATIONACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(ExpandableListView.getPackedPositionChild(0L) - 1586114415,
                (char) (KeyEvent.getDeadChar(0, 0) + 26972), "", "", "", result);
        REVOKEFPACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(Gravity.getAbsoluteGravity(0, 0),
                (char) (25716 - (ViewConfiguration.getJumpTapTimeout() >> 16)), "", "", "", result);
        REGISTERAFACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        INITREGISTERAFACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, null, true, result);
        NOTIFYACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(TextUtils.indexOf("", "", 0, 0),
                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), "", "", "", result);
        TESTAUTHENTICATIONACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        GETAUTHENTKEYACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        GETCHALLENGEKEYACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptChars(1664317812 - (byte) KeyEvent.getModifierMetaStateMask(),
                (char) (TextUtils.getCapsMode("", 0, 0) + 16165), "", "", "", result);
        REGISTERPINACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", true, result);
        ACTIVATEBYTOKENANDCODEACTION = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        USERDATAACTION = ((String) result[0]).intern();
        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
        result = new Object[1];
        // The packed position is reduced to its sign, so the shift is -1 minus that sign, giving
        // one of 0, -1 or -2.
        decryptChars(-1 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
                (char) TextUtils.getOffsetBefore("", 0), "", "", "", result);
        GETDYNAMICKEYBOARD = ((String) result[0]).intern();
        result = new Object[1];
        decryptIndexed(new int[]{}, "", false, result);
        INITENROLMENTACTION = ((String) result[0]).intern();
        // Runs after every constant has been assigned, so it sees rotation exactly as the decoders
        // left it.
        lastSlot = (DictionaryNetworkAction.rotation + 21) % 128;
    }

    public DictionaryNetworkAction() {
    }

    /**
     * Loads the values both decoders depend on. The static block calls it once, before any
     * decoding.
     */
    static void initKeys() {
        keyLong = -3670073357798185611L;
        keyInt = -1225499040;
        keyChar = '\u5e60';
        keyTable = new char[] {
        };
    }

    // Decodes an obfuscated constant into result[0]
    private static void decryptChars(int tableShift, char keyMask, String input, String table, String key, Object[] result) {
        try {
            // These boxed keys index MethodCache.cache. Each helper is found by reflection only
            // when its key has no entry yet, so later characters and later calls reuse the cached
            // Method.
            Integer mixKey = -1682248594;
            Integer stepKey = 1609870369;
            Integer secondIndexKey = -1642215040;
            Integer firstIndexKey = -1219513214;
            // Advances the shared counter by 85 modulo 128 and stores it in cursorA. For example,
            // 86 becomes (86 + 85) % 128 = 43 on the next call.
            int counter = (cursorB + 85) % 128;
            cursorA = counter;
            char[] keyChars = null;
            if (key != null) {
                // cursorB is moved on again here, so the counter values each later decoder call
                // sees depend on whether key and input were non-null.
                counter += 121;
                cursorB = counter % 128;
                if (counter % 2 == 0) {
                    key.toCharArray();
                    throw null;
                }
                keyChars = key.toCharArray();
            }
            // A null table leaves tableChars null.
            char[] tableChars = table != null ? table.toCharArray() : null;
            char[] inputChars = null;
            if (input != null) {
                int inputCounter = cursorA + 33;
                cursorB = inputCounter % 128;
                if (inputCounter % 2 == 0) {
                    input.toCharArray();
                    throw null;
                }
                inputChars = input.toCharArray();
            }
            // Carries index and value between the reflected helpers: the loop reads state.index
            // and writes it back, and it takes the keystream character from state.value.
            decipher state = new decipher();
            int keyLength = keyChars.length;
            // The working copies of key and table are changed at every step, so the decoding
            // depends on all earlier steps.
            char[] keyCopy = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            // Compound assignment narrows to char, so only the low 16 bits apply. For example, a
            // shift of 530969268 adds 530969268 mod 65536 = 62132 to tableCopy[2], wrapping past
            // 65535.
            keyCopy[0] ^= keyMask;
            tableCopy[2] += (char) tableShift;
            int inputLength = inputChars.length;
            char[] output = new char[inputLength];
            state.index = 0;
            // Produces exactly one output character for each input character, and stops when
            // state.index reaches the input length.
            while (state.index < inputLength) {
                try {
                    Map cache = MethodCache.cache;
                    Object firstIndexMethod = cache.get(firstIndexKey);
                    if (firstIndexMethod == null) {
                        firstIndexMethod = ((Class) MethodCache.findClass(Color.green(0), 22 - Color.argb(0, 0, 0, 0),
                                (char) (34585 - (ViewConfiguration.getTapTimeout() >> 16))))
                                .getMethod("", Object.class);
                        cache.put(firstIndexKey, firstIndexMethod);
                    }
                    // Invoked statically with the state as its only argument. The returned int is
                    // used below as an index into tableCopy, so it must lie within the table
                    // length.
                    int firstIndex = (Integer) ((Method) firstIndexMethod).invoke(null, new Object[]{state});
                    Object secondIndexMethod = cache.get(secondIndexKey);
                    if (secondIndexMethod == null) {
                        secondIndexMethod = ((Class) MethodCache.findClass(ViewConfiguration.getScrollDefaultDelay() >> 16,
                                21 - (byte) KeyEvent.getModifierMetaStateMask(), (char) (34585 - Color.blue(0))))
                                .getMethod("", Object.class);
                        cache.put(secondIndexKey, secondIndexMethod);
                    }
                    // This second index selects both the key slot and the table slot that are
                    // overwritten later in this step.
                    int secondIndex = (Integer) ((Method) secondIndexMethod).invoke(null, new Object[]{state});
                    // The key position cycles through the first four key characters, so keyCopy
                    // must hold at least four. Step 5, for example, uses keyCopy[1].
                    int scaledKey = keyCopy[state.index % 4] * 32718;
                    char tableChar = tableCopy[firstIndex];
                    Object stepMethod = cache.get(stepKey);
                    if (stepMethod == null) {
                        stepMethod = ((Class) MethodCache.findClass(TextUtils.getCapsMode("", 0, 0),
                                ExpandableListView.getPackedPositionChild(0L) + 23,
                                (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 34585)))
                                .getMethod("", Object.class, int.class, int.class);
                        cache.put(stepKey, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, new Object[]{state, scaledKey, (int) tableChar});
                    int scaledSecond = keyCopy[secondIndex] * 32718;
                    char secondTableChar = tableCopy[firstIndex];
                    Object mixMethod = cache.get(mixKey);
                    if (mixMethod == null) {
                        mixMethod = ((Class) MethodCache.findClass(Color.green(0), 22 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                (char) (Color.rgb(0, 0, 0) + 16811801))).getMethod("", int.class, int.class);
                        cache.put(mixKey, mixMethod);
                    }
                    // The mixing helper turns two ints into one char. Writing it back into the
                    // table means each later step reads a table that earlier characters have
                    // changed.
                    char mixed = (Character) ((Method) mixMethod).invoke(null, new Object[]{scaledSecond, (int) secondTableChar});
                    tableCopy[secondIndex] = mixed;
                    // The state's current value is stored into the key as well as used as this
                    // step's keystream character, so the key keeps changing from one step to the
                    // next.
                    char stateValue = keyCopy[secondIndex] = state.value;
                    int position = state.index;
                    // XORs the keystream character with the input character and each key value
                    // masked by the same constant. Only the low 16 bits survive the char cast, so
                    // the high bits of keyLong have no effect on the output.
                    long combined = stateValue ^ inputChars[position] ^ (DictionaryNetworkAction.keyLong ^ 0x606c9d86b6f45e60L);
                    output[position] = (char) (int) ((int) (DictionaryNetworkAction.keyInt ^ 0x606c9d86b6f45e60L) ^ combined
                            ^ (char) (int) (DictionaryNetworkAction.keyChar ^ 0x606c9d86b6f45e60L));
                    // Index 0 is handled first and each position is written once, in order.
                    state.index = position + 1;
                } catch (Throwable failure) {
                    // Exceptions thrown inside a helper reach this point wrapped by Method.invoke.
                    // Unwrapping rethrows the helper's own exception rather than the wrapper.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
            // Builds the string from all of output, so its length equals the input length.
            result[0] = new String(output);
        } catch (Throwable failure) {
            // Rethrows the failure unchanged, without wrapping it or declaring a checked
            // exception. The throw keyword only satisfies the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(failure);
        }
    }

    // Decodes an obfuscated constant from the shared key table into result[0]
    private static void decryptIndexed(int[] layout, String flags, boolean reverse, Object[] result) {
        try {
            Integer tableKey = -1066009748;
            Integer stepKey = 295218429;
            Integer plainKey = 520412095;
            Integer flaggedKey = -367091586;
            // Moves the counter on by 77 and stores the result modulo 128 in cursorA. The parity
            // of the unreduced counter decides which branch runs next.
            int counter = cursorB + 77;
            cursorA = counter % 128;
            // flagBytes stays null when flags is null, and then the per-character helper stage
            // below is skipped.
            byte[] flagBytes = null;
            if (counter % 2 != 0) {
                int trap = 65 / 0;
                if (flags != null) {
                    flagBytes = flags.getBytes("");
                }
            } else if (flags != null) {
                flagBytes = flags.getBytes("");
            }
            // Holds the shared loop position. The helper stage, the reversal and the shift stage
            // each reset it to 0 before their loop.
            extractIV cursor = new extractIV();
            // layout needs at least four entries, plus a fifth for the multiplying branch of the
            // shift stage. start and length choose the slice of keyTable to use.
            int start = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotationCount = layout[3];
            char[] table = DictionaryNetworkAction.keyTable;
            Class<Integer> intType = int.class;
            try {
                // Each encoded character is passed through a single-argument helper into a new
                // array, so keyTable itself is left unchanged.
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int i = 0; i < tableLength; i++) {
                        // cursorA does not change inside this loop, so every pass stores the same
                        // value into cursorB.
                        cursorB = (cursorA + 105) % 128;
                        char encoded = table[i];
                        Map cache = MethodCache.cache;
                        Object tableMethod = cache.get(tableKey);
                        if (tableMethod == null) {
                            tableMethod = ((Class) MethodCache.findClass(-1 - (byte) KeyEvent.getModifierMetaStateMask(),
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 22,
                                    (char) (34585 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))))
                                    .getMethod("", intType);
                            cache.put(tableKey, tableMethod);
                        }
                        decodedTable[i] = (Character) ((Method) tableMethod).invoke(null, new Object[]{(int) encoded});
                    }
                    table = decodedTable;
                }
                char[] chars = new char[length];
                // Copies table[start .. start + length); start + length must not be greater than
                // the table length.
                System.arraycopy(table, start, chars, 0, length);
                // Each character is decoded together with the previously decoded one, beginning
                // with '\0'. A flag byte of 1 picks one helper and any other value picks the
                // other, so flagBytes must cover all length positions.
                if (flagBytes != null) {
                    char[] decoded = new char[length];
                    cursor.position = 0;
                    char previous = '\0';
                    while (true) {
                        int position = cursor.position;
                        if (position >= length) {
                            cursorB = (cursorA + 23) % 128;
                            chars = decoded;
                            break;
                        }
                        if (flagBytes[position] == 1) {
                            cursorA = (cursorB + 1) % 128;
                            char current = chars[position];
                            Map cache = MethodCache.cache;
                            Object flaggedMethod = cache.get(flaggedKey);
                            if (flaggedMethod == null) {
                                flaggedMethod = ((Class) MethodCache.findClass(View.combineMeasuredStates(0, 0), 22 - Color.argb(0, 0, 0, 0),
                                        (char) (34585 - (android.os.Process.myPid() >> 22)))).getMethod("", intType, intType);
                                cache.put(flaggedKey, flaggedMethod);
                            }
                            decoded[position] = (Character) ((Method) flaggedMethod).invoke(null, new Object[]{(int) current, (int) previous});
                        } else {
                            char current = chars[position];
                            Map cache = MethodCache.cache;
                            Object plainMethod = cache.get(plainKey);
                            if (plainMethod == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                long uptime = SystemClock.uptimeMillis();
                                plainMethod = ((Class) MethodCache.findClass(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                                        23 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                                        (char) ((ViewConfiguration.getTapTimeout() >> 16) + 34585)))
                                        .getMethod("", intType, intType);
                                cache.put(plainKey, plainMethod);
                            }
                            decoded[position] = (Character) ((Method) plainMethod).invoke(null, new Object[]{(int) current, (int) previous});
                            cursorB = (cursorA + 81) % 128;
                        }
                        // Chains the decoding: the character just produced becomes the previous
                        // value for the next position.
                        previous = decoded[cursor.position];
                        Map cache = MethodCache.cache;
                        Object stepMethod = cache.get(stepKey);
                        if (stepMethod == null) {
                            stepMethod = ((Class) MethodCache.findClass(ViewConfiguration.getTapTimeout() >> 16,
                                    TextUtils.getOffsetAfter("", 0) + 22, (char) (Color.blue(0) + 34585)))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(stepKey, stepMethod);
                        }
                        ((Method) stepMethod).invoke(null, new Object[]{cursor, cursor});
                    }
                }
                // Rotates left by rotationCount, which must be no larger than length. With length
                // 5 and rotationCount 2, "abcde" becomes "cdeab": copy[2..5) goes to the front and
                // copy[0..2) goes to the end.
                if (rotationCount > 0) {
                    cursorA = (cursorB + 105) % 128;
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotationCount;
                    System.arraycopy(copy, 0, chars, split, rotationCount);
                    System.arraycopy(copy, rotationCount, chars, 0, split);
                }
                // Uses a separate array, so the mirrored positions are all read before any of them
                // is overwritten.
                if (reverse) {
                    char[] reversed = new char[length];
                    cursor.position = 0;
                    while (true) {
                        int position = cursor.position;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = chars[length - position - 1];
                        position++;
                        cursor.position = position;
                    }
                    chars = reversed;
                }
                // On the even branch every character is lowered by shift, which is layout[2]. For
                // example, 'd' (100) with shift 3 becomes 'a'.
                if (shift > 0) {
                    cursor.position = 0;
                    while (true) {
                        int position = cursor.position;
                        if (position >= length) {
                            break;
                        }
                        // The branch is chosen from cursorB plus 79, and the result is also
                        // written to cursorA.
                        int step = cursorB + 79;
                        cursorA = step % 128;
                        if (step % 2 != 0) {
                            chars[position] *= layout[4];
                            position <<= 1;
                        } else {
                            chars[position] -= layout[2];
                            position++;
                        }
                        cursor.position = position;
                    }
                }
                // Produces a string of exactly length characters, built after all enabled stages
                // have run.
                result[0] = new String(chars);
            } catch (Throwable failure) {
                // Unwraps the exception the same way decryptChars does, so an exception from a
                // reflected helper is rethrown as the original rather than as the wrapper.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so the throwable is thrown
        // as-is and the compiler does not require it to be declared. The RuntimeException return
        // type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
