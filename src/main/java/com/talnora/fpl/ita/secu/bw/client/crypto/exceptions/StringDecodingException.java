/*
 * Crypto exception whose detailed constructor builds its message from a format string produced by
 * get, filled with an operation name and a string, then followed by the caller's message. get
 * turns a char array into a string in two passes. The first pass feeds each char, with a shared
 * CharCipherState, to a cipher-step method and masks the result. The second pass narrows the
 * stored values back to chars. Both passes move through the input only by calling a reflectively
 * found advance method, and each method is looked up once and then kept in MethodCache.cache under
 * a fixed Integer key.
 */
package com.talnora.fpl.ita.secu.bw.client.crypto.exceptions;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.securechannel.client.LogTag;
import com.talnora.fpl.ita.secu.bw.client.internal.CharCipherState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;
import com.talnora.fpl.ita.secu.bw.client.keys.KeyOperation;

import java.lang.reflect.Method;
import java.util.Map;

public class StringDecodingException extends CryptoException {
	public StringDecodingException(String message) {
		super(message);
	}

	/**
	 * The text built by overrideMe is evaluated before the parent constructor runs, so any failure
	 * inside get propagates out of this constructor instead of producing an exception object.
	 */
	public StringDecodingException(LogTag tag, KeyOperation keyOperation, String str, String message) {
		super(tag, overrideMe(keyOperation, str, message));
	}

	/**
	 * Decodes a format string with get, fills it with the operation's name and the given string,
	 * then appends the caller's message unchanged.
	 */
	private static String overrideMe(KeyOperation keyOperation, String textPwdHash, String message) {
		StringBuilder sb = new StringBuilder();
		Object[] out = new Object[1];
		get("", TextUtils.indexOf("", "") + 35111, out);
		// Exactly two values are supplied to the format; keyOperation must not be null, because
		// getName is called on it directly.
		sb.append(String.format(((String) out[0]).intern(), keyOperation.getName(), textPwdHash));
		sb.append(message);
		return sb.toString();
	}

	/**
	 * Fixed mask input used by get; because it is never reassigned here, every character is XORed
	 * with the same mask.
	 */
	private static long key = 7812415049157181402L;
	/**
	 * Counters that get rewrites as it runs; each assignment from callCounter reduces modulo 128,
	 * which keeps stateCounter within 0..127 while callCounter stays non-negative.
	 */
	private static int callCounter = 0;
	private static int stateCounter = 1;

	// Decodes an obfuscated string character by character through reflectively resolved cipher steps.
	private static void get(String encoded, int seed, Object[] out) {
		try {
			Integer encodeMethodKey = 704299450;
			Integer advanceMethodKey = 1145711693;

			// With callCounter at 0 this sets stateCounter to 31.
			stateCounter = ((callCounter + 31) % 128);

			char[] paramArray = encoded != null ? encoded.toCharArray() : null;
			// One state object carries both the seed and the running index for the whole call, and
			// the same object is handed to every reflective step.
			CharCipherState gen = new CharCipherState();
			gen.seed = seed;

			int size = paramArray.length;
			long[] decrypted = new long[size];
			gen.index = 0;
			// The loop body never increments gen.index itself, so the advance call below must move
			// it forward or this loop cannot end.
			while (gen.index < paramArray.length) {
				stateCounter = ((callCounter + 7) % 128);
				int position = gen.index;
				char encodedChar = paramArray[position];
				Map cache;
				long cryptedValue;
				try {
					Object[] args = new Object[3];
					args[2] = gen;
					args[1] = gen;
					args[0] = (int) encodedChar;
					cache = MethodCache.cache;
					// On the first call the method is resolved through MethodCache.resolveClass
					// and looked up with the signature (int, Object, Object); later calls reuse
					// the cached Method, so the resolveClass arguments matter only once.
					Object method = cache.get(encodeMethodKey);
					if (method == null) {
						method = ((Class) MethodCache.resolveClass((char) TextUtils.getOffsetBefore("", 0),
								(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 70,
								ViewConfiguration.getTouchSlop() >> 8))
								.getMethod("", int.class, Object.class, Object.class);
						cache.put(encodeMethodKey, method);
					}
					// The method is invoked statically with a null receiver, and its boxed Long
					// result is unboxed here.
					cryptedValue = (Long) ((Method) method).invoke(null, args);
				} catch (Throwable e) {
					// Reflection wraps errors from the invoked method, so the cause is rethrown to
					// surface the original failure; a throwable with no cause is rethrown as it
					// is.
					Throwable t = e.getCause();
					if (t != null) {
						throw t;
					}
					throw e;
				}
				// Both key and the constant are fixed, so the XOR mask is the same for every
				// position; the masked long is kept until the second pass.
				decrypted[position] = cryptedValue ^ (key ^ 0x1b76284983ad6fa6L);
				try {
					Object[] args = new Object[2];
					args[1] = gen;
					args[0] = gen;
					// Uses the same cache map fetched for the encode step, so the advance method
					// resolved here is shared with the second pass.
					Object method = cache.get(advanceMethodKey);
					if (method == null) {
						char classChar = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
						int classIndex = 70 - KeyEvent.keyCodeFromString("");
						long elapsedRealtime = SystemClock.elapsedRealtime();
						method = ((Class) MethodCache.resolveClass(classChar, classIndex,
								(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1))
								.getMethod("", Object.class, Object.class);
						cache.put(advanceMethodKey, method);
					}
					((Method) method).invoke(null, args);
				} catch (Throwable e) {
					Throwable t = e.getCause();
					if (t != null) {
						throw t;
					}
					throw e;
				}
			}

			char[] outChars = new char[size];
			// The index is reset so the second pass walks the same positions through the same
			// advance method.
			gen.index = 0;

			stateCounter = ((callCounter + 13) % 128);
			while (gen.index < paramArray.length) {
				int position = gen.index;
				// The cast to char keeps only the low 16 bits of each stored long.
				outChars[position] = (char) (int) decrypted[position];
				try {
					Object[] args = new Object[2];
					args[1] = gen;
					args[0] = gen;
					Map cache = MethodCache.cache;
					Object method = cache.get(advanceMethodKey);
					if (method == null) {
						long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
						long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
						method = ((Class) MethodCache.resolveClass(
								(char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
								71 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1),
								View.resolveSizeAndState(0, 0, 0)))
								.getMethod("", Object.class, Object.class);
						cache.put(advanceMethodKey, method);
					}
					((Method) method).invoke(null, args);
				} catch (Throwable e) {
					Throwable t = e.getCause();
					if (t != null) {
						throw t;
					}
					throw e;
				}
			}
			// Callers read the result from out[0], which is the only channel get uses to return
			// its text.
			out[0] = new String(outChars);
		} catch (Throwable thrown) {
			// Any failure, checked or not, leaves get through this call and reaches the
			// constructor's caller unchanged.
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is erased at run time, so the cast performs no check and the original throwable
		// propagates; the RuntimeException return type lets callers write throw rethrow(...) so
		// the compiler sees the path end.
		throw (T) thrown;
	}
}
