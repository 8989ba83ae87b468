/*
 * Produces this detector's value by decoding a fixed character sequence. getValue derives a
 * rotation, a length and a character offset from platform calls, and decodeChars writes the
 * decoded string into a one-element output array. decodeChars adds the offset to each encoded char
 * and passes the sum with decodeKey to a helper resolved by reflection. A second helper then
 * advances a shared cipher state, and the result is optionally rotated and reversed. Both helpers
 * are looked up once and kept in MethodCache.cache under fixed Integer keys, and helper failures
 * are unwrapped and rethrown unchecked.
 */
package com.ta.android.business.trc.detector;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.cipher;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class ScreenOffDetector extends ADetector implements IDetector {

    /**
     * flowCounter and flowState step each other modulo 128 inside decodeChars; neither feeds into
     * the decoded characters.
     */
    private static int flowCounter;
    private static int flowState = 1;
    /**
     * valueCounter starts odd, and each getValue call maps it through +97 and +5 modulo 128, so it
     * stays odd: 1 gives valueState 98 and then valueCounter 103.
     */
    private static int valueCounter = 1;
    private static int valueState;
    /**
     * Passed unchanged as the second int argument of the per-character helper; nothing in this
     * class reassigns it.
     */
    private static int decodeKey = 1847235107;

    @Override
    public String getValue() {
        valueState = (valueCounter + 97) % 128;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Maps the sign of the friction to 0, 1 or 2; a positive friction gives 2, which
        // decodeChars uses as the rotation amount.
        int rotation = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1;
        // Key codes fit below 65536, so the shift yields 0 and the decoded length is 2.
        int length = (KeyEvent.getMaxKeyCode() >> 16) + 2;
        long threadTime = SystemClock.currentThreadTimeMillis();
        // A non-negative thread time subtracts 1, giving an offset of 187 that is added to every
        // encoded char; only a time of -1 or below changes it, to 188 or 189.
        int charOffset = 188 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        Object[] output = new Object[1];
        decodeChars(rotation, length, "", false, charOffset, output);
        // decodeChars leaves a String in output[0]; intern returns the shared canonical instance
        // for equal contents.
        String value = ((String) output[0]).intern();
        int next = valueState + 5;
        valueCounter = next % 128;
        if (next % 2 == 0) {
            // the counters keep this value odd, so this branch is not taken
            int trap = 19 / 0;
        }
        return value;
    }

    // Decodes valueB characters through the cached reflective helpers, then optionally rotates and reverses them
    private static void decodeChars(int valueA, int valueB, String valueC, boolean valueD, int valueE, Object[] output) {
        // Every Throwable from the body, including the failure rethrown after the loop, reaches
        // the outer catch and leaves through sneakyThrow, so callers see no checked exception.
        try {
            // Both keys index MethodCache.cache; advanceMethodKey is shared by the main loop and
            // the reversal loop, so whichever runs first resolves and stores the method for both.
            Integer charMethodKey = -794744913;
            Integer advanceMethodKey = 536291828;
            flowState = (flowCounter + 41) % 128;
            // A null valueC leaves encodedChars null, and the first read at index 0 then throws
            // NullPointerException unless valueB is 0.
            char[] encodedChars = (char[]) (valueC != null ? valueC.toCharArray() : valueC);
            cipher state = new cipher();
            char[] decoded = new char[valueB];
            // state.index is the loop cursor; nothing in this method increments it, so each loop
            // ends only when the reflective advance helper, which receives state, moves it
            // forward.
            state.index = 0;
            Throwable failure;
            decoding:
            while (true) {
                int index = state.index;
                // Once every char has been decoded, the optional rotation and reversal run and the
                // result is published.
                if (index >= valueB) {
                    // Left-rotates the buffer by valueA: with valueB 5 and valueA 2, abcde becomes
                    // cdeab. The values from getValue, 2 over a length of 2, leave the order
                    // unchanged, and a valueA above valueB makes System.arraycopy throw.
                    if (valueA > 0) {
                        state.offset = valueA;
                        // The copy is needed because both arraycopy calls write into decoded while
                        // they must read the order from before the rotation.
                        char[] copy = new char[valueB];
                        System.arraycopy(decoded, 0, copy, 0, valueB);
                        int shift = state.offset;
                        System.arraycopy(copy, 0, decoded, valueB - shift, shift);
                        int start = state.offset;
                        System.arraycopy(copy, start, decoded, 0, valueB - start);
                        flowCounter = (flowState + 21) % 128;
                    }
                    // Reverses the buffer, so ab becomes ba; each step calls the advance helper to
                    // move state.index.
                    if (valueD) {
                        char[] reversed = new char[valueB];
                        state.index = 0;
                        while (true) {
                            int position = state.index;
                            if (position >= valueB) {
                                decoded = reversed;
                                break;
                            }
                            reversed[position] = decoded[valueB - position - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Map cache = MethodCache.cache;
                                Object method = cache.get(advanceMethodKey);
                                if (method == null) {
                                    method = ((Class) MethodCache.resolveClass(ViewConfiguration.getDoubleTapTimeout() >> 16,
                                            22 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                            (char) (View.combineMeasuredStates(0, 0) + 34585)))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(advanceMethodKey, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                // Leaving through the outer label skips publishing the result and
                                // goes straight to the rethrow after the loop.
                                failure = e;
                                break decoding;
                            }
                        }
                    }
                    // The method returns nothing, so callers read the result only from output[0].
                    output[0] = new String(decoded);
                    return;
                }
                // Adds valueE to the encoded char and records the raw encoded char in
                // state.current before the helper call; with offset 187, an encoded 10 becomes
                // 197.
                char current = decoded[index] = (char) (valueE + (state.current = encodedChars[index]));
                int keyValue = decodeKey;
                Map cache;
                char decodedChar;
                try {
                    Object[] args = new Object[2];
                    args[1] = keyValue;
                    args[0] = (int) current;
                    cache = MethodCache.cache;
                    Object method = cache.get(charMethodKey);
                    if (method == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        Class decoderClass = (Class) MethodCache.resolveClass(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1,
                                22 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                (char) (34585 - ExpandableListView.getPackedPositionGroup(0L)));
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        Method found = decoderClass.getMethod("", parameterTypes);
                        cache.put(charMethodKey, found);
                        method = found;
                    }
                    // The helper's Character result replaces the provisional sum stored just
                    // before the call.
                    decodedChar = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    // A plain break exits the decoding loop to the rethrow path.
                    break;
                }
                decoded[index] = decodedChar;
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = cache.get(advanceMethodKey);
                    if (method == null) {
                        method = ((Class) MethodCache.resolveClass(View.MeasureSpec.getMode(0), 21 - ImageFormat.getBitsPerPixel(0),
                                (char) (View.getDefaultSize(0, 0) + 34585))).getMethod("", Object.class, Object.class);
                        cache.put(advanceMethodKey, method);
                    }
                    ((Method) method).invoke(null, args);
                    // continue restarts the loop at the index the advance helper left in state;
                    // the break below is reached only when the advance call failed.
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by a helper in InvocationTargetException, so
            // the cause is rethrown when present; lookup failures such as NoSuchMethodException
            // have no cause and are rethrown as they are.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, propagates
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
