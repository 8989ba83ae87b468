/*
 * Produces the SDK version strings by decoding them at run time. decodeString takes its input two
 * characters at a time and runs 16 rounds per block; each round updates one half of the block from
 * the other, using shifts, a running sum and the key characters. The combining step and the
 * advance of the block position are done by methods resolved reflectively and cached in
 * MethodCache.methods. getExtendedSDKVersion joins a decoded prefix to either an empty suffix or a
 * third decoded string, depending on whether two decoded values match. getSDKVersion chooses a
 * decode length from the parity of a shared counter.
 */
package com.alremex.bfi.wta.high.filtered;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoding.state.trustPinWithSessionKey;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class Filtered {
    /**
     * Key characters read in each round: B and D are XORed with a long constant and narrowed to
     * char inside the mix, while A and C are passed to the resolved round method.
     */
    private static char keyCharA = '\u526d';
    private static char keyCharB = '\u9fba';
    private static char keyCharC = '\uc06c';
    private static char keyCharD = '\ufd5a';
    /**
     * Static counters shared by every method, each updated modulo 128.
     */
    private static int callState;
    private static int lastState;
    private static int nextState = 1;
    private static int stateCounter = 1;

    /**
     * Decodes an obfuscated string into paramOut[0], two characters at a time over 16 rounds,
     * with each round step run through reflectively resolved methods.
     */
    private static void decodeString(String buffer, int count, Object[] paramOut) {
        try {
            // Keys into MethodCache.methods for the cached advance and round methods.
            Integer advanceKey = -858721585;
            Integer roundKey = -952764825;
            int state = callState;
            stateCounter = (state + 9) % 128;
            Object source;
            if (buffer != null) {
                state += 75;
                stateCounter = state % 128;
                if (state % 2 == 0) {
                    buffer.toCharArray();
                    throw null;
                }
                source = buffer.toCharArray();
            } else {
                source = buffer;
            }
            char[] charBuffer = (char[]) source;
            // sessionKey.position marks the start of the current block; only the reflected advance
            // call moves it.
            trustPinWithSessionKey sessionKey = new trustPinWithSessionKey();
            char[] result = new char[charBuffer.length];
            sessionKey.position = 0;
            // One two-character block array is reused for every block.
            char[] block = new char[2];
            blocks: while (true) {
                int position = sessionKey.position;
                if (position >= charBuffer.length) {
                    break;
                }
                block[0] = charBuffer[position];
                position++;
                // An odd-length buffer reads one char past the end here on its last block and
                // throws.
                block[1] = charBuffer[position];
                // The sum starts at 58224 and drops by 40503 each round, so after 16 rounds it is
                // 58224 - 648048 = -589824.
                int sum = 58224;
                int round = 0;
                Throwable failure;
                while (true) {
                    if (round < 16) {
                        callState = (stateCounter + 23) % 128;
                        char right = block[1];
                        char left = block[0];
                        // Because + binds tighter than ^, this is (left + sum) XOR ((left << 4) +
                        // key-derived char).
                        int mixed = left + sum ^ (left << 4) + (char) (int) (keyCharB ^ 0x9354f4b493413655L);
                        // left is a char and so never negative, which means >>> and >> agree here.
                        int shifted = left >>> 5;
                        char keyC = keyCharC;
                        Object[] args;
                        Map methods;
                        Object method;
                        try {
                            args = new Object[4];
                            // The arguments are the right half, the mix, the shifted value and
                            // keyC; the returned Character becomes the new right half.
                            args[3] = (int) keyC;
                            args[2] = shifted;
                            args[1] = mixed;
                            args[0] = (int) right;
                            methods = MethodCache.methods;
                            method = methods.get(roundKey);
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break;
                        }
                        Class<Integer> intType = int.class;
                        char charValue;
                        try {
                            if (method == null) {
                                int size = View.MeasureSpec.getSize(0);
                                int classIndex = (ViewConfiguration.getPressedStateDuration() >> 16) + 22;
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) MethodCache.resolveClass(size, classIndex,
                                        (char) (34585
                                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))))
                                        .getMethod("", intType, intType, intType, intType);
                                methods.put(roundKey, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break;
                        }
                        // The right half is replaced first, so the left-half step below mixes the
                        // new right value.
                        block[1] = charValue;
                        char first = block[0];
                        // Same shape as the first half-step, using keyCharD in the mix and
                        // keyCharA as the fourth argument.
                        int mixed2 = charValue + sum ^ (charValue << 4) + (char) (int) (keyCharD ^ 0x9354f4b493413655L);
                        int shifted2 = charValue >>> 5;
                        char keyA = keyCharA;
                        char charValue1;
                        try {
                            Object[] args2 = new Object[4];
                            args2[3] = (int) keyA;
                            args2[2] = shifted2;
                            args2[1] = mixed2;
                            args2[0] = (int) first;
                            Object method2 = methods.get(roundKey);
                            if (method2 == null) {
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                method2 = ((Class) MethodCache.resolveClass(1
                                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                        TextUtils.getTrimmedLength("") + 22,
                                        (char) (34585 - (ViewConfiguration.getDoubleTapTimeout() >> 16))))
                                        .getMethod("", intType, intType, intType, intType);
                                methods.put(roundKey, method2);
                            }
                            charValue1 = (Character) ((Method) method2).invoke(null, args2);
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break;
                        }
                        block[0] = charValue1;
                        sum -= 40503;
                        round++;
                        continue;
                    }
                    // After 16 rounds the two finished characters go to position and position + 1
                    // in result.
                    int index = sessionKey.position;
                    result[index] = block[0];
                    result[index + 1] = block[1];
                    try {
                        Object[] args = new Object[2];
                        args[1] = sessionKey;
                        args[0] = sessionKey;
                        Map methods = MethodCache.methods;
                        Object method = methods.get(advanceKey);
                        if (method == null) {
                            method = ((Class) MethodCache.resolveClass(KeyEvent.getMaxKeyCode() >> 16,
                                    ExpandableListView.getPackedPositionGroup(0L) + 22,
                                    (char) (34585 - View.resolveSizeAndState(0, 0, 0))))
                                    .getMethod("", Object.class, Object.class);
                            methods.put(advanceKey, method);
                        }
                        ((Method) method).invoke(null, args);
                        // Moves on to the next block only after the advance call succeeds.
                        continue blocks;
                    } catch (Throwable throwable) {
                        failure = throwable;
                    }
                    break;
                }
                // Unwraps the InvocationTargetException from Method.invoke so the original error
                // is thrown.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Only the first count characters are kept; for example, an 8-character result with
            // count 6 keeps its first 6.
            paramOut[0] = new String(result, 0, count);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Decodes two values and compares them: if they match, the suffix is empty, otherwise a third
     * decoded string is used, and the suffix is appended to a separately decoded prefix.
     */
    public static String getExtendedSDKVersion() {
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // The sign of the packed position (-1, 0 or 1) is subtracted from 6.
        int firstLength = 6 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        Object[] objArr = new Object[1];
        decodeString("", firstLength, objArr);
        String valOutLate2 = ((String) objArr[0]).intern();
        int secondLength = KeyEvent.getDeadChar(0, 0) + 7;
        Object[] objArr2 = new Object[1];
        decodeString("", secondLength, objArr2);
        String valOut;
        // Both sides are interned, but equals compares content, so interning does not change the
        // result.
        if (valOutLate2.equals(((String) objArr2[0]).intern())) {
            nextState = ((lastState = (nextState + 27) % 128) + 43) % 128;
            valOut = "";
        } else {
            int suffixLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 8;
            Object[] objArr3 = new Object[1];
            decodeString("", suffixLength, objArr3);
            valOut = ((String) objArr3[0]).intern();
            nextState = (lastState + 23) % 128;
        }
        StringBuilder builder = new StringBuilder();
        int prefixLength = TextUtils.indexOf("", "", 0) + 6;
        Object[] objArr4 = new Object[1];
        decodeString("", prefixLength, objArr4);
        return builder.append(((String) objArr4[0]).intern()).append(valOut).toString();
    }

    /**
     * The parity of the updated counter picks one of two decode lengths, so consecutive calls can
     * return different strings.
     */
    public static String getSDKVersion() {
        int next = nextState + 93;
        lastState = next % 128;
        Object decoded;
        if (next % 2 != 0) {
            // With an unspecified measure spec, resolveSizeAndState returns the given size 1, so
            // length is 29; the other branch gets 0 and a length of 6.
            int length = 30 - View.resolveSizeAndState(1, 1, 0);
            Object[] objArr = new Object[1];
            decodeString("", length, objArr);
            decoded = objArr[0];
        } else {
            int length = 6 - View.resolveSizeAndState(0, 0, 0);
            Object[] objArr = new Object[1];
            decodeString("", length, objArr);
            decoded = objArr[0];
        }
        return ((String) decoded).intern();
    }

    /**
     * Unchecked generic cast lets any Throwable escape undeclared; the return type lets callers
     * write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
