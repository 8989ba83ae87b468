/*
 * Checked exception that pairs a ReturnCodeSDK with a message prefixed by a decoded header. The
 * constructor passes the caller's message through buildMessage, which has decodeString produce a
 * fixed-length header and appends the message after it. decodeString works through its input two
 * characters at a time. It runs 16 rounds on each pair through a reflectively resolved routine
 * cached in MethodCache, then calls an advance routine that moves its key's position to the next
 * pair. getReturnCodeSDK returns the stored code, which SafeKeyManager passes on when it wraps
 * this exception in an IntegrityException.
 */
package com.alremex.ta.security.blackandwhite.exception;

import android.graphics.Color;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.keys.trustPinWithSessionKey;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Exception carrying the {@link ReturnCodeSDK} of a black and white failure
 *
 */
public class BlackAndWhiteException extends Exception  {
	
	/* Variables */
	private final ReturnCodeSDK returnCodeSDK;
	
	/**
	 * 
	 * @param returnCodeSDK
	 * @param message
	 */
	public BlackAndWhiteException(final ReturnCodeSDK returnCodeSDK, final String message) {
		// buildMessage is static so it can run inside the super call, before the return code field
		// is assigned.
		super(buildMessage(message));
		this.returnCodeSDK = returnCodeSDK;
	}

	/**
	 * 
	 * @return the {@link ReturnCodeSDK} of this exception
	 */
	public ReturnCodeSDK getReturnCodeSDK() {
		int count = rotateCount;
		int next = count + 65;
		rotateStateG = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		ReturnCodeSDK code = returnCodeSDK;
		count += 35;
		rotateStateG = count % 128;
		if (count % 2 == 0) {
			throw null;
		}
		return code;
	}
	/**
	 * Prefixes the message with the decoded header
	 * 
	 * @param message
	 * @return the full message
	 */
	private static String buildMessage(final String message) {
		final StringBuilder sb = new StringBuilder();
		int length = KeyEvent.keyCodeFromString("") + 15;
		Object[] out = new Object[1];
		// decodeString returns exactly length characters in out[0], so the header always has the
		// length computed above.
		decodeString("", length, out);
		sb.append(((String) out[0]).intern());
		// StringBuilder appends a null message as the text null, so no exception is raised for it.
		sb.append(message);
		return sb.toString();
	}
		
	/*=============== OBFUSCATION ================*/
	private static int rotateStateA = 0;
	private static int rotateStateB = 1;
	private static int rotateCount = 0;
	/**
	 * encryptedDataA and encryptedDataC are passed as the round routine's fourth argument.
	 * encryptedDataD and encryptedDataE are XORed with a 64-bit constant and cut to their low 16
	 * bits before being added into the mixed value.
	 */
	private static char encryptedDataA = '\ub652';
	private static char encryptedDataC = '\u2886';
	private static char encryptedDataD = '\u227f';
	private static char encryptedDataE = '\ud4a0';
	private static int rotateStateG = 1;

	// Decodes the encoded string pair by pair, 16 rounds per pair, through the
	// cached reflective routines and stores its first length characters in out[0]
	private static void decodeString(final String encoded, final int length, final Object[] out) {
		try {
			Integer advanceMethodKey = -858721585;
			Integer roundMethodKey = -952764825;
			Object source;
			// A null input is kept as null, so input.length below throws NullPointerException,
			// which the outer catch rethrows.
			if (encoded != null) {
				source = encoded.toCharArray();
				rotateStateA = (rotateStateB + 95) % 128;
			} else {
				source = encoded;
			}
			char[] input = (char[]) source;
			trustPinWithSessionKey key = new trustPinWithSessionKey();
			// resultChars matches the input length, but only its first length characters are
			// returned. A length larger than the input makes the String constructor throw.
			char[] resultChars = new char[input.length];
			key.position = 0;
			char[] pair = new char[2];
			Class<Integer> intType = int.class;
			blocks: while (true) {
				int position = key.position;
				if (position >= input.length) {
					break;
				}
				pair[0] = input[position];
				position++;
				// Each block reads two characters, so on an input of odd length the last block
				// indexes past the end and throws ArrayIndexOutOfBoundsException.
				pair[1] = input[position];
				// sum starts at 58224 and drops by 40503 after each round, so the sixteenth round
				// uses 58224 - 15 * 40503 = -549321.
				int sum = 58224;
				int iteratorB = 0;
				Throwable error;
				while (true) {
					if (iteratorB < 16) {
						rotateStateB = (rotateStateA + 3) % 128;
						char right = pair[1];
						char left = pair[0];
						// By precedence this is (left + sum) ^ ((left << 4) + k), where k is the
						// low 16 bits of encryptedDataE XORed with the constant.
						int mixedLeft = left + sum ^ (left << 4) + (char) (int) (encryptedDataE ^ 0x9354f4b493413655L);
						int shiftedLeft = left >>> 5;
						char roundKeyC = encryptedDataC;
						Map methods;
						char newRight;
						try {
							Object[] args = new Object[4];
							args[3] = (int) roundKeyC;
							args[2] = shiftedLeft;
							args[1] = mixedLeft;
							args[0] = (int) right;
							methods = MethodCache.methods;
							Object method = methods.get(roundMethodKey);
							if (method == null) {
								method = ((Class) MethodCache.resolveClass(ViewConfiguration.getKeyRepeatDelay() >> 16,
										Color.rgb(0, 0, 0) + 16777238,
										(char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 34585)))
										.getMethod("", intType, intType, intType, intType);
								methods.put(roundMethodKey, method);
							}
							newRight = (Character) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break;
						}
						// The right half is replaced first, and the left half is then computed
						// from that new right value, so the two calls in a round must stay in this
						// order.
						pair[1] = newRight;
						char currentLeft = pair[0];
						int mixedRight = newRight + sum
								^ (newRight << 4) + (char) (int) (encryptedDataD ^ 0x9354f4b493413655L);
						int shiftedRight = newRight >>> 5;
						char roundKeyA = encryptedDataA;
						char newLeft;
						try {
							Object[] args = new Object[4];
							args[3] = (int) roundKeyA;
							args[2] = shiftedRight;
							args[1] = mixedRight;
							args[0] = (int) currentLeft;
							Object method = methods.get(roundMethodKey);
							if (method == null) {
								long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
								long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
								method = ((Class) MethodCache.resolveClass((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
										- 1,
										(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 21,
										(char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 34585)))
										.getMethod("", intType, intType, intType, intType);
								methods.put(roundMethodKey, method);
							}
							newLeft = (Character) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break;
						}
						pair[0] = newLeft;
						sum -= 40503;
						iteratorB++;
						continue;
					}
					int blockStart = key.position;
					// The finished pair is written at the block's start position before the
					// advance routine moves key.position on.
					resultChars[blockStart] = pair[0];
					resultChars[blockStart + 1] = pair[1];
					try {
						Object[] args = new Object[2];
						args[1] = key;
						args[0] = key;
						Map methods = MethodCache.methods;
						Object method = methods.get(advanceMethodKey);
						if (method == null) {
							int first = ViewConfiguration.getTouchSlop() >> 8;
							int second = ExpandableListView.getPackedPositionType(0L) + 22;
							float complexToFloat = TypedValue.complexToFloat(0);
							method = ((Class) MethodCache.resolveClass(first, second,
									(char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 34585)))
									.getMethod("", Object.class, Object.class);
							methods.put(advanceMethodKey, method);
						}
						((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break;
					}
					rotateStateB = (rotateStateA + 31) % 128;
					continue blocks;
				}
				// Reflective failures are rethrown as their underlying cause
				Throwable cause = error.getCause();
				if (cause != null) {
					throw cause;
				}
				throw error;
			}
			// The result is built only after every pair has been processed.
			out[0] = new String(resultChars, 0, length);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the original throwable propagates as it is, even when
		// it is checked.
		throw (T) thrown;
	}
}
