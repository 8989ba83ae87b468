/*
 * Provides a static shiftRows for 16-byte AES state blocks, plus a private decodeString that
 * builds the text of error messages. shiftRows writes a permuted copy of the block into a new
 * array; for any other length it builds a message from two decoded pieces placed around the actual
 * length and throws InvalidInputLengthException. decodeString decodes a character array with a
 * keystream whose steps are done by reflected methods cached in MethodCache.cache, and returns the
 * text in a one-element array. The static counters are shared across calls, and each call rewrites
 * them.
 */
package com.taldaza.client.algorithm.aes.aes128;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.runtime.support.decipher;
import com.alremex.bfi.sea.wb.client.InvalidInputLengthException;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * This class provides operations on 128-bit AES state blocks
 */
public class TrnMgtil {
	/**
	 * The private constructor prevents instances, since every member is static.
	 */
	private TrnMgtil() {
	}

	/**
	 * This is used to return the shifted bytes based on the rows of the AES
	 * matrix
	 *
	 * @param inputBytes input
	 * @return shifted bytes
	 * @throws com.alremex.bfi.sea.wb.client.InvalidInputLengthException
	 */
	public static byte[] shiftRows(byte[] inputBytes) throws InvalidInputLengthException {
		// this only works on 128bit AES blocks
		if (inputBytes.length == 16) {
			// The clone leaves the caller's array untouched, and every slot of the copy is
			// overwritten below.
			byte[] shiftedBytes = inputBytes.clone();

			for (int i = 0; i < 4; i++) { // for each column (i)
				// Only updates the shared counters; the byte layout does not depend on them.
				stepCounter = ((lastIndex = (stepCounter + 85) % 128) + 73) % 128;
				// Row j moves left by j columns. Row 0 stays in place; for i = 1 and j = 2, slot 6
				// takes inputBytes[14]; for i = 3 and j = 1, slot 13 takes inputBytes[1] because
				// the column index wraps.
				for (int j = 0; j < 4; j++) { // for each row (j)
					// shiftedBytes[i*4 + j] = inputBytes[((j + i) % 4)*4 + j]
					shiftedBytes[(i << 2) + j] = inputBytes[(((j + i) % 4) << 2) + j];
				}
			}
			int check = lastIndex + 61;
			stepCounter = check % 128;
			if (check % 2 == 0) {
				throw null;
			}
			return shiftedBytes;
		} else {
			// The message is a decoded prefix, then the rejected length, then a decoded suffix.
			StringBuilder builder = new StringBuilder();
			// prefixKey becomes decodeString's i, which is added to key[2], and prefixMask becomes
			// its c, which is XORed into secret[0].
			int prefixKey = 1351392315 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			char prefixMask = (char) Gravity.getAbsoluteGravity(0, 0);
			Object[] prefix = new Object[1];
			decodeString(prefixKey, prefixMask, "",
					"", "", prefix);
			StringBuilder withLength = builder.append(((String) prefix[0]).intern()).append(inputBytes.length);
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			// suffixKey and suffixMask play the same two roles when the suffix is decoded.
			int suffixKey = -663986811 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			char suffixMask = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
			Object[] suffix = new Object[1];
			decodeString(suffixKey, suffixMask, "", "", "",
					suffix);
			String message = withLength.append(((String) suffix[0]).intern()).toString();
			throw new InvalidInputLengthException(message);
		}
	}
    /**
     * keyChar, keyLong and keySeed are each XORed with the same 64-bit constant in decodeString
     * and mixed into every output character; lastIndex and stepCounter serve shiftRows, while
     * counterA and counterB serve decodeString.
     */
    private static int counterA; private static char keyChar = '\u5e60'; private static long keyLong = 3774512197515726982L; private static int lastIndex; private static int stepCounter = 1; private static int counterB = 1; private static int keySeed = -1225499040; private static final int AES128_LENGTH = 16;

    // Decodes an obfuscated string constant and stores it in out[0]
    private static void decodeString(int i, char c, String text1, String text2, String text3, Object[] out) {
        // Each output character is the matching text1 character XORed with a keystream character
        // and with fixed key terms. The keystream comes from secret and key, which are stepped by
        // reflected methods, and the result goes to out[0].
        try {
            Integer mixKey = -1682248594;
            Integer stepKey = 1609870369;
            Integer secondIndexKey = -1642215040;
            Integer firstIndexKey = -1219513214;
            // secret is built from text3, key from text2, and the encoded input from text1.
            char[] source = (char[]) (text3 != null ? text3.toCharArray() : text3);
            Object decoded;
            if (text2 != null) {
                counterA = (counterB + 47) % 128;
                decoded = text2.toCharArray();
            } else {
                decoded = text2;
            }
            char[] keyArray = (char[]) decoded;
            Object encoded;
            if (text1 != null) {
                encoded = text1.toCharArray();
                counterB = (counterA + 9) % 128;
            } else {
                encoded = text1;
            }
            char[] input = (char[]) encoded;
            decipher helper = new decipher();
            // secret and key are working copies that are changed in place as decoding proceeds.
            int secretLength = source.length;
            char[] secret = new char[secretLength];
            int keyLength = keyArray.length;
            char[] key = new char[keyLength];
            System.arraycopy(source, 0, secret, 0, secretLength);
            System.arraycopy(keyArray, 0, key, 0, keyLength);
            // Both adjustments change the keystream for the whole string. text3 needs at least one
            // character and text2 at least three, or an ArrayIndexOutOfBoundsException follows.
            secret[0] ^= c;
            key[2] += (char) i;
            int resultLength = input.length;
            char[] result = new char[resultLength];
            // helper.position is the output index, and this loop advances it itself after each
            // character.
            helper.position = 0;
            while (helper.position < resultLength) {
                counterA = (counterB + 9) % 128;
                Throwable error;
                lookup: {
                    Map cache;
                    int firstIndex;
                    int secondIndex;
                    try {
                        // Two reflected methods read helper and return the indices used to pick
                        // key and secret entries for this step.
                        Object[] args = {helper};
                        cache = MethodCache.cache;
                        Object method = cache.get(firstIndexKey);
                        if (method == null) {
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = ((Class) MethodCache.loadClass(convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1,
                                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 21,
                                    (char) (34586 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))))
                                    .getMethod("", Object.class);
                            cache.put(firstIndexKey, method);
                        }
                        firstIndex = (Integer) ((Method) method).invoke(null, args);
                        Object[] secondArgs = {helper};
                        Object secondMethod = cache.get(secondIndexKey);
                        if (secondMethod == null) {
                            secondMethod = ((Class) MethodCache.loadClass(KeyEvent.getDeadChar(0, 0),
                                    (android.os.Process.myTid() >> 22) + 22,
                                    (char) (34585 - (ViewConfiguration.getScrollDefaultDelay() >> 16))))
                                    .getMethod("", Object.class);
                            cache.put(secondIndexKey, secondMethod);
                        }
                        secondIndex = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break lookup;
                    }
                    // position % 4 cycles through the first four secret characters; e.g. position
                    // 6 uses secret[2], which is then scaled by 32718.
                    int firstMix = secret[helper.position % 4] * 32718;
                    char firstKeyChar = key[firstIndex];
                    Object[] args;
                    Object method;
                    // Prepares the step call's arguments: helper, the scaled secret character and
                    // key[firstIndex].
                    try {
                        args = new Object[3];
                        args[2] = (int) firstKeyChar;
                        args[1] = firstMix;
                        args[0] = helper;
                        method = cache.get(stepKey);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break lookup;
                    }
                    Class<Integer> intType = int.class;
                    try {
                        if (method == null) {
                            method = ((Class) MethodCache.loadClass(Color.alpha(0),
                                    22 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                    (char) (34585 - (ViewConfiguration.getEdgeSlop() >> 16))))
                                    .getMethod("", Object.class, intType, intType);
                            cache.put(stepKey, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break lookup;
                    }
                    int secondMix = secret[secondIndex] * 32718;
                    char secondKeyChar = key[firstIndex];
                    char mixed;
                    try {
                        Object[] mixArgs = new Object[2];
                        mixArgs[1] = (int) secondKeyChar;
                        mixArgs[0] = secondMix;
                        Object mixMethod = cache.get(mixKey);
                        if (mixMethod == null) {
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            mixMethod = ((Class) MethodCache.loadClass(convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1, KeyEvent.normalizeMetaState(0) + 22,
                                    (char) (34585 - (android.os.Process.myPid() >> 22)))).getMethod("", intType, intType);
                            cache.put(mixKey, mixMethod);
                        }
                        // The mixed character replaces key[secondIndex], so later positions see an
                        // updated key.
                        mixed = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break lookup;
                    }
                    key[secondIndex] = mixed;
                    // helper.current is both stored into secret[secondIndex] and used as this
                    // position's keystream character.
                    char produced = secret[secondIndex] = helper.current;
                    int index = helper.position;
                    // The constant XORs unmask keyLong, keySeed and keyChar; the whole expression
                    // is a long, and the final char cast keeps only its low 16 bits.
                    result[index] = (char) (int) (produced ^ input[index] ^ (keyLong ^ 0x606c9d86b6f45e60L)
                            ^ (int) (keySeed ^ 0x606c9d86b6f45e60L) ^ (char) (int) (keyChar ^ 0x606c9d86b6f45e60L));
                    // Moves to the next position; the labeled block is left early only on failure.
                    helper.position = index + 1;
                    continue;
                }
                // Unwraps InvocationTargetException from the reflected call when it has a cause.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // Reached once every input character has been decoded.
            out[0] = new String(result);
        } catch (Throwable undeclared) {
            // rethrow lets a checked Throwable escape without being declared.
            throw rethrow(undeclared);
        }
    }

    /**
     * Erasure removes the cast to T, so the Throwable is thrown as is; the return type exists only
     * so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
