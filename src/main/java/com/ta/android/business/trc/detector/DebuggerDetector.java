/*
 * Returns one of two decoded strings depending on whether debugging appears active. getValue
 * decodes a default string, then runs detectFlag on the application's flags and detectUsbDebug on
 * a Settings.Secure integer, and it decodes and returns a second string if either check reports
 * true. decodeString decrypts two chars at a time over 16 rounds. Each round calls one
 * reflectively resolved round method twice, and each pair is followed by an advance call, with
 * both Methods cached in MethodCache.methods. The static counters are read as well as written:
 * both checks test the parity of stateA or stateB, so their results depend on earlier calls across
 * all instances.
 */
package com.ta.android.business.trc.detector;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.decoder.state.trustPinWithSessionKey;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class DebuggerDetector extends ADetector implements IDetector {
    private static int scrambleState;
    private static int scrambleIndex = 1;
    /**
     * maskA and maskB are XORed with a fixed long and cut to a char as additive round constants;
     * maskC and maskE are passed as the fourth argument of the two round calls.
     */
    private static char maskA = '\u2278';
    private static char maskB = '\ud445';
    private static char maskC = '\u5978';
    private static int stateA;
    private static char maskE = '\u4152';
    private static int stateB = 1;
    private final Context context;

    public DebuggerDetector(Context context) {
        this.context = context;
    }

    /**
     * Which flag test runs depends on the parity of stateA + 117; in the odd case it checks bit 2
     * of ApplicationInfo.flags, which is FLAG_DEBUGGABLE.
     */
    private boolean detectFlag() {
        int state = stateA + 117;
        stateB = state % 128;
        if (state % 2 == 0 ? 1 != (context.getApplicationInfo().flags & 4) : (context.getApplicationInfo().flags & 2) != 0) {
            stateB = (stateA + 95) % 128;
            return true;
        }
        // Counters are updated on both return paths, so repeated calls can switch between the two
        // tests.
        stateA = (stateB + 25) % 128;
        return false;
    }

    /**
     * Returns true only when the decoded setting reads 1 and stateB + 105 is even; with the
     * setting at 1 and stateB + 105 odd, the result stays false.
     */
    private boolean detectUsbDebug() {
        stateB = (stateA + 51) % 128;
        ContentResolver contentResolver = context.getContentResolver();
        boolean enabled = false;
        int length = View.MeasureSpec.makeMeasureSpec(0, 0) + 11;
        Object[] result = new Object[1];
        decodeString("", length, result);
        // Settings.Secure.getInt returns the default 0 when the setting is absent, which counts as
        // not enabled.
        if (Settings.Secure.getInt(contentResolver, ((String) result[0]).intern(), 0) == 1) {
            int state = stateB + 105;
            int next = state % 128;
            stateA = next;
            if (state % 2 == 0) {
                enabled = true;
            }
            // Reuses next, which is already reduced modulo 128, so stateB becomes (stateA + 125) %
            // 128.
            next += 125;
            stateB = next % 128;
        }
        return enabled;
    }

    // Decodes ciphertext two chars at a time over 16 rounds and stores
    // the first length chars in result[0].
    private static void decodeString(String ciphertext, int length, Object[] result) {
        try {
            Integer advanceMethodKey = -858721585;
            Integer roundMethodKey = -952764825;
            int state = scrambleState + 87;
            scrambleIndex = state % 128;
            char[] deobfuscated;
            if (state % 2 == 0) {
                int trap = 11 / 0;
                deobfuscated = ciphertext == null ? null : ciphertext.toCharArray();
            } else {
                deobfuscated = ciphertext == null ? null : ciphertext.toCharArray();
            }
            trustPinWithSessionKey key = new trustPinWithSessionKey();
            // output has the full ciphertext length; each step reads position + 1, so the
            // ciphertext must have an even length, and length must not exceed it for the final
            // String constructor.
            char[] output = new char[deobfuscated.length];
            key.index = 0;
            char[] wordBuffer = new char[2];
            scrambleState = (scrambleIndex + 57) % 128;
            // Each pass of this labeled loop decrypts one two-char word in place in wordBuffer.
            words:
            while (true) {
                int position = key.index;
                if (position >= deobfuscated.length) {
                    break;
                }
                wordBuffer[0] = deobfuscated[position];
                position++;
                wordBuffer[1] = deobfuscated[position];
                // sum starts at 58224 and drops by 40503 after each of the 16 rounds, ending at
                // 58224 - 16 * 40503 = -589824 after the last round, so it stays well within int
                // range.
                int sum = 58224;
                int counter = 0;
                Throwable error;
                while (true) {
                    if (counter < 16) {
                        char element = wordBuffer[1];
                        char element1 = wordBuffer[0];
                        // Because + binds tighter than ^, this is (element1 + sum) ^ ((element1 <<
                        // 4) + constant), and the long constant is cut to its low 16 bits by the
                        // char cast.
                        int mixed = element1 + sum ^ (element1 << 4) + (char) (int) (maskB ^ 0x9354f4b493413655L);
                        int shifted = element1 >>> 5;
                        char roundKey = maskC;
                        Object[] roundArgs;
                        Map cache;
                        Object roundMethod;
                        try {
                            roundArgs = new Object[4];
                            roundArgs[3] = (int) roundKey;
                            roundArgs[2] = shifted;
                            roundArgs[1] = mixed;
                            roundArgs[0] = (int) element;
                            cache = MethodCache.methods;
                            roundMethod = cache.get(roundMethodKey);
                        } catch (Throwable caught) {
                            error = caught;
                            break;
                        }
                        Class<Integer> intType = int.class;
                        char roundValue;
                        try {
                            if (roundMethod == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                roundMethod = ((Class) MethodCache.loadClass(1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        23 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                        (char) (34584 - (byte) KeyEvent.getModifierMetaStateMask())))
                                        .getMethod("", intType, intType, intType, intType);
                                cache.put(roundMethodKey, roundMethod);
                            }
                            roundValue = (Character) ((Method) roundMethod).invoke(null, roundArgs);
                        } catch (Throwable caught) {
                            error = caught;
                            break;
                        }
                        // The second half is updated first from the current first half; the first
                        // half is then updated from the new second half, so the two calls cannot
                        // be reordered.
                        wordBuffer[1] = roundValue;
                        char element2 = wordBuffer[0];
                        int mixed2 = roundValue + sum ^ (roundValue << 4) + (char) (int) (maskA ^ 0x9354f4b493413655L);
                        int shifted2 = roundValue >>> 5;
                        char roundKey2 = maskE;
                        char roundValue2;
                        try {
                            Object[] roundArgs2 = new Object[4];
                            roundArgs2[3] = (int) roundKey2;
                            roundArgs2[2] = shifted2;
                            roundArgs2[1] = mixed2;
                            roundArgs2[0] = (int) element2;
                            Object roundMethod2 = cache.get(roundMethodKey);
                            if (roundMethod2 == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                roundMethod2 = ((Class) MethodCache.loadClass(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                                        View.MeasureSpec.getMode(0) + 22,
                                        (char) (34585 - (ViewConfiguration.getKeyRepeatDelay() >> 16))))
                                        .getMethod("", intType, intType, intType, intType);
                                cache.put(roundMethodKey, roundMethod2);
                            }
                            roundValue2 = (Character) ((Method) roundMethod2).invoke(null, roundArgs2);
                        } catch (Throwable caught) {
                            error = caught;
                            break;
                        }
                        wordBuffer[0] = roundValue2;
                        // The constant decrement also separates the rounds: round 1 uses 58224,
                        // and round 2 uses 17721.
                        sum -= 40503;
                        counter++;
                        continue;
                    }
                    // The decrypted pair goes to the same positions it was read from, key.index
                    // and key.index + 1; the loop ends only when the advance call moves key.index
                    // to or past the end.
                    int wordIndex = key.index;
                    output[wordIndex] = wordBuffer[0];
                    output[wordIndex + 1] = wordBuffer[1];
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = key;
                        advanceArgs[0] = key;
                        Map cache = MethodCache.methods;
                        Object advanceMethod = cache.get(advanceMethodKey);
                        if (advanceMethod == null) {
                            advanceMethod = ((Class) MethodCache.loadClass(KeyEvent.normalizeMetaState(0),
                                    22 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                    (char) (View.resolveSizeAndState(0, 0, 0) + 34585)))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(advanceMethodKey, advanceMethod);
                        }
                        ((Method) advanceMethod).invoke(null, advanceArgs);
                        // Goes on to the next word; falling through to the break means the advance
                        // call failed.
                        continue words;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                    break;
                }
                // Unwraps InvocationTargetException from Method.invoke to rethrow the round
                // method's own exception; errors without a cause are rethrown as they are.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // Decryption covers whole words, and only the first length chars are kept.
            result[0] = new String(output, 0, length);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getValue() {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Length is 4 plus the sign of uptimeMillis.
        int length = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4;
        Object[] result = new Object[1];
        decodeString("", length, result);
        String value = ((String) result[0]).intern();
        // Both checks run before the test rather than inside a short-circuit ||, so each one
        // always runs and updates the counters.
        boolean isDebugger = detectFlag();
        boolean isUsbDebug = detectUsbDebug();
        if (isDebugger || isUsbDebug) {
            // This decode runs only when a check reports true, replacing the default string.
            int length2 = 4 - TextUtils.getOffsetAfter("", 0);
            Object[] result2 = new Object[1];
            decodeString("", length2, result2);
            value = ((String) result2[0]).intern();
            stateA = (stateB + 57) % 128;
        }
        // Runs on both paths, so every call to getValue moves stateB.
        stateB = (stateA + 105) % 128;
        return value;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
