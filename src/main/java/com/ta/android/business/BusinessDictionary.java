/*
 * Holds string constants that are decoded when the class loads. The static initializer first fills
 * the XOR key fields through initKeys, then calls decryptString for each constant, which hands
 * back the decoded text in a one-element array. decryptString walks the encoded characters with a
 * shared decipher state object, calling reflectively resolved helper methods to advance that state
 * at each position. It then XORs the state's character with the encoded character and the key
 * fields. The resolved Method objects are stored in the shared MethodCache map, so each helper is
 * looked up by reflection only until it is cached.
 */
package com.ta.android.business;

import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.strings.decoder.decipher;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class BusinessDictionary {

	/**
	 * guardCounter and guardIndex are rewritten modulo 128 inside decryptString and feed only its
	 * parity checks. They carry no decoded data.
	 */
	private static int guardCounter;
	private static int guardIndex = 1;
	/**
	 * These key fields are XORed into every output character. They hold zero until initKeys runs,
	 * so it must be called before any decoding.
	 */
	private static int xorKeyInt;
	private static long xorKeyLong;
	private static int seed;
	private static char xorKeyChar;
	/**
	 * Blank finals, each assigned once in the static block from decoded text.
	 */
	public final static String LABEL_DETECTOR_LOCK_SCREEN ;
	public final static String MINIMAL_BW_SUPPORTED_VERSION ;
	public static int ID_DECIMAL_DETECTOR_LOCK_SCREEN ;
	private static int rotatingState;

	static  {
		rotatingState = 1;
		// Must come before the decryptString calls, because those read the key fields.
		initKeys();
		// The offset and key are computed at run time from framework calls rather than written as
		// single literals.
		int offset = 395050876 - TextUtils.indexOf("", '0', 0, 0);
		char key = (char) (34993 - (ViewConfiguration.getWindowTouchSlop() >> 8));
		Object[] result = new Object[1];
		// The result comes back through the one-element array instead of a return value, with
		// index 0 holding the decoded String.
		decryptString(offset, key, "", "", "", result);
		MINIMAL_BW_SUPPORTED_VERSION = ((String) result[0]).intern();
		int labelOffset = ViewConfiguration.getDoubleTapTimeout() >> 16;
		char labelKey = (char) KeyEvent.keyCodeFromString("");
		Object[] labelResult = new Object[1];
		decryptString(labelOffset, labelKey, "", "", "", labelResult);
		LABEL_DETECTOR_LOCK_SCREEN = ((String) labelResult[0]).intern();
		ID_DECIMAL_DETECTOR_LOCK_SCREEN = 1117446;
		// seed is never assigned, so it keeps its default 0. step is then 85, and rotatingState
		// becomes 85 % 128 = 85.
		int step = seed + 85;
		rotatingState = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Each key is XORed again with the same fixed 64-bit mask in decryptString before use, so the
	 * stored values are not the effective keys.
	 */
	static void initKeys(){
		xorKeyLong=-917867587484145027l;
		xorKeyInt=-1225499040;
		xorKeyChar=24160;
	}

	// Decodes an obfuscated string constant and stores it in outputRef[0].
	private static void decryptString(int offset, char key, String targetRaw, String valuesRaw, String keyRaw, Object[] outputRef) {
		// Any Throwable, checked or not, is rethrown through rethrowUnchecked, so callers get the
		// original exception type without a throws clause.
		try {
			// Integer keys into MethodCache.cache, one per reflected helper, so that each helper
			// is resolved once and then reused.
			Integer charKey = -1682248594;
			Integer mixKey = 1609870369;
			Integer secondIndexKey = -1642215040;
			Integer firstIndexKey = -1219513214;
			char[] keyChars;
			// A null raw string leaves its char array null.
			if (keyRaw != null) {
				int step = guardCounter + 87;
				guardIndex = step % 128;
				if (step % 2 == 0) {
					keyRaw.toCharArray();
					throw null;
				}
				keyChars = keyRaw.toCharArray();
			} else {
				keyChars = null;
			}
			char[] valueChars;
			if (valuesRaw != null) {
				guardCounter = (guardIndex + 33) % 128;
				valueChars = valuesRaw.toCharArray();
			} else {
				valueChars = null;
			}
			char[] targetChars;
			if (targetRaw != null) {
				int step = guardIndex + 101;
				guardCounter = step % 128;
				if (step % 2 != 0) {
					targetChars = targetRaw.toCharArray();
					int trap = 18 / 0;
				} else {
					targetChars = targetRaw.toCharArray();
				}
			} else {
				targetChars = null;
			}
			// decipher carries the running position (index) and the last character produced
			// (current), and every reflected helper reads or updates it.
			decipher state = new decipher();
			int keyLength = keyChars.length;
			char[] keyBuffer = new char[keyLength];
			int valuesLength = valueChars.length;
			char[] valueBuffer = new char[valuesLength];
			// The loop changes keyBuffer and valueBuffer in place as decoding goes on.
			System.arraycopy(keyChars, 0, keyBuffer, 0, keyLength);
			System.arraycopy(valueChars, 0, valueBuffer, 0, valuesLength);
			// The caller's key is folded into the first key char and the offset into the third
			// value char, so each call site's arguments change what is decoded.
			keyBuffer[0] ^= key;
			valueBuffer[2] += (char) offset;
			int targetLength = targetChars.length;
			char[] output = new char[targetLength];
			state.index = 0;
			// Produces one output char per encoded char, with state.index rising by one on each
			// pass.
			while (state.index < targetLength) {
				try {
					Map cache = MethodCache.cache;
					// On a cache miss, the helper's class is resolved through
					// MethodCache.resolveClass with run-time computed arguments, its method is
					// fetched by name, and the result is cached.
					Object firstIndexMethod = cache.get(firstIndexKey);
					if (firstIndexMethod == null) {
						Method method = ((Class) MethodCache.resolveClass(ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
								70 - AndroidCharacter.getMirror('0'),
								(char) (34585 - (ViewConfiguration.getWindowTouchSlop() >> 8))))
								.getMethod("", Object.class);
						cache.put(firstIndexKey, method);
						firstIndexMethod = method;
					}
					int firstIndex = (Integer) ((Method) firstIndexMethod).invoke(null, new Object[]{state});
					Object secondIndexMethod = cache.get(secondIndexKey);
					if (secondIndexMethod == null) {
						secondIndexMethod = ((Class) MethodCache.resolveClass(TextUtils.lastIndexOf("", '0', 0) + 1,
								22 - Gravity.getAbsoluteGravity(0, 0),
								(char) (TextUtils.getTrimmedLength("") + 34585))).getMethod("", Object.class);
						cache.put(secondIndexKey, secondIndexMethod);
					}
					int secondIndex = (Integer) ((Method) secondIndexMethod).invoke(null, new Object[]{state});
					// The key char is picked by index modulo 4, so only the first four key chars
					// feed this step. For example, index 5 uses keyBuffer[1].
					int mixedKey = keyBuffer[state.index % 4] * 32718;
					char mixedValue = valueBuffer[firstIndex];
					Object mixMethod = cache.get(mixKey);
					if (mixMethod == null) {
						float complexToFloat = TypedValue.complexToFloat(0);
						int floatSign = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
						int edgeOffset = 22 - (ViewConfiguration.getEdgeSlop() >> 16);
						long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
						mixMethod = ((Class) MethodCache.resolveClass(floatSign, edgeOffset,
								(char) (34586
								- (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1))))
								.getMethod("", Object.class, int.class, int.class);
						cache.put(mixKey, mixMethod);
					}
					((Method) mixMethod).invoke(null, new Object[]{state, mixedKey, (int) mixedValue});
					int charSeed = keyBuffer[secondIndex] * 32718;
					char charValue = valueBuffer[firstIndex];
					Object charMethod = cache.get(charKey);
					if (charMethod == null) {
						float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
						double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
						charMethod = ((Class) MethodCache.resolveClass(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1,
								22 - (convertQuartSecToDecDegrees > 0.0 ? 1
								: convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
								(char) (34585 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))))
								.getMethod("", int.class, int.class);
						cache.put(charKey, charMethod);
					}
					char mixedChar = (Character) ((Method) charMethod).invoke(null, new Object[]{charSeed, (int) charValue});
					// The helper's char replaces valueBuffer[secondIndex], and state.current
					// replaces keyBuffer[secondIndex], so each position depends on the ones
					// decoded before it.
					valueBuffer[secondIndex] = mixedChar;
					char current = keyBuffer[secondIndex] = state.current;
					int position = state.index;
					// Each of the three keys is unmasked by the same constant and XORed in, and
					// the final char cast keeps only the low 16 bits of the result.
					output[position] = (char) (int) (current ^ targetChars[position] ^ (xorKeyLong ^ 0x606c9d86b6f45e60l)
							^ (int) (xorKeyInt ^ 0x606c9d86b6f45e60l)
							^ (char) (int) (xorKeyChar ^ 0x606c9d86b6f45e60l));
					state.index = position + 1;
				} catch (Throwable throwable) {
					// Method.invoke wraps a helper's exception in InvocationTargetException, and
					// unwrapping getCause surfaces the helper's own exception.
					Throwable cause = throwable.getCause();
					if (cause != null) {
						throw cause;
					}
					throw throwable;
				}
			}
			outputRef[0] = new String(output);
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * T is inferred as RuntimeException at the call site, so the compiler accepts throwing any
	 * Throwable unchecked. The return type lets callers write throw rethrowUnchecked(...).
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
