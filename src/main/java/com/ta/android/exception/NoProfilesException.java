/*
 * Builds the fixed message for a manager exception by decoding a character string. buildMessage
 * derives a rotation, a length and a char offset from platform calls and passes them to decode.
 * decode adds the offset to each source char and replaces the sum with the char returned by a
 * reflected method given that value and charKey. A second reflected method then advances the
 * shared cipher index. Once every char is done, the buffer is optionally rotated left and reversed
 * before becoming the string.
 */
package com.ta.android.exception;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.crypto.strings.cipher;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class NoProfilesException extends ManagerException {

    private static int branchState;
    private static int branchSeed = 1;
    /**
     * Passed as the second argument with every char, so each decoded char depends on this value.
     */
    private static int charKey = 1847235269;

    public NoProfilesException() {
        super(NoProfilesException.buildMessage());
    }

    private static String buildMessage() {
        float minVolume = AudioTrack.getMinVolume();
        // 2 minus the sign of the minimum volume: a zero minimum gives 2, a positive one gives 1.
        int rotation = 2 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        float pointLength = PointF.length(0.0F, 0.0F);
        // 45 plus the sign of the length of the point (0, 0).
        int length = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 45;
        // Color.rgb sets the alpha byte to 0xFF, so black is -16777216 and the sum is 237.
        int offset = Color.rgb(0, 0, 0) + 16777453;
        Object[] result = new Object[1];
        decode(rotation, length, "",
                false, offset, result);
        // The decoded text is interned, so equal messages share one String instance.
        return ((String) result[0]).intern();
    }

    // Shifts, rotates and optionally reverses the encoded characters through reflectively resolved helpers.
    private static void decode(int rotation, int length, String encoded, boolean reverse, int offset, Object[] result) {
        try {
            Integer charMethodId = -794744913;
            Integer advanceMethodId = 536291828;
            int branch = branchState + 29;
            branchSeed = branch % 128;
            if (branch % 2 == 0) {
                throw null;
            }
            char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            cipher state = new cipher();
            // The buffer is sized by length, not by the source, so the source must hold at least
            // length chars.
            char[] output = new char[length];
            state.index = 0;
            Throwable error;
            decoding: while (true) {
                int index = state.index;
                if (index >= length) {
                    // A left rotation by rotation places: the first rotation chars move to the end
                    // and the rest shift to the front, e.g. "abcde" with rotation 2 becomes
                    // "cdeab"; rotation may not exceed length.
                    if (rotation > 0) {
                        state.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        int shift = state.rotation;
                        System.arraycopy(copy, 0, output, length - shift, shift);
                        int rest = state.rotation;
                        System.arraycopy(copy, rest, output, 0, length - rest);
                    }
                    if (reverse) {
                        branchState = (branchSeed + 89) % 128;
                        char[] reversed = new char[length];
                        // The index is reset because the reversal reuses the same counter and the
                        // same advance method as the decoding pass.
                        state.index = 0;
                        while (true) {
                            int position = state.index;
                            if (position >= length) {
                                output = reversed;
                                break;
                            }
                            // Position p takes the char at length - p - 1, so the first and last
                            // chars trade places.
                            reversed[position] = output[length - position - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Map cache = MethodCache.cache;
                                Object method = cache.get(advanceMethodId);
                                if (method == null) {
                                    int deadChar = KeyEvent.getDeadChar(0, 0);
                                    long threadTime = SystemClock.currentThreadTimeMillis();
                                    method = ((Class) MethodCache.loadClass(deadChar,
                                            23 - (threadTime < -1L ? -1
                                            : threadTime == -1L ? 0 : 1),
                                            (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 34585)))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(advanceMethodId, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break decoding;
                            }
                        }
                    }
                    String text = new String(output);
                    branchState = (branchSeed + 29) % 128;
                    result[0] = text;
                    return;
                }
                branchSeed = (branchState + 11) % 128;
                // The source char is recorded in state.current, and the char cast wraps the sum
                // modulo 65536, e.g. 'A' (65) plus 237 gives 302.
                char shifted = output[index] = (char) (offset + (state.current = source[index]));
                int key = NoProfilesException.charKey;
                Map cache;
                char decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) shifted;
                    cache = MethodCache.cache;
                    Object method = cache.get(charMethodId);
                    if (method == null) {
                        int measuredState = View.combineMeasuredStates(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class target = (Class) MethodCache.loadClass(measuredState,
                                23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (char) (34586 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)));
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = target.getMethod("", parameterTypes);
                        cache.put(charMethodId, method);
                    }
                    // The reflected method takes two ints and returns a Character, which
                    // overwrites the shifted value at the same index.
                    decoded = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    error = t;
                    break;
                }
                output[index] = decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = cache.get(advanceMethodId);
                    if (method == null) {
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        method = ((Class) MethodCache.loadClass(degrees > 0.0 ? 1
                                : degrees == 0.0 ? 0 : -1,
                                22 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                (char) (ImageFormat.getBitsPerPixel(0) + 34586)))
                                .getMethod("", Object.class, Object.class);
                        cache.put(advanceMethodId, method);
                    }
                    ((Method) method).invoke(null, args);
                    // After the index advances, the loop goes on to the next char; any failure
                    // instead drops to the rethrow path below with error set.
                    continue;
                } catch (Throwable t) {
                    error = t;
                }
                break;
            }
            // One level of cause is unwrapped so the exception thrown inside the reflected method
            // is rethrown rather than its reflective wrapper.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows the given throwable unchanged as an unchecked throw, so checked exceptions need no
     * declaration.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
