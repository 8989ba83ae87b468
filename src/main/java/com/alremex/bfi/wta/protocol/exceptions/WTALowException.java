/*
 * Holds the name of the low-level method that failed, and keeps six interned String constants that
 * are filled in once, at class load, by decryptText. The static block runs initKeys first and then
 * calls decryptText six times, each with its own offset, key character and length, all computed
 * from Android framework calls. decryptText reads keyChars and keySeed and fetches helper methods
 * by reflection, caching them in MethodCache.methods so each is looked up only once. The accessors
 * and decryptText also update the shared static counters flowState, flowSlot, flowStep and
 * flowIndex, which are kept modulo 128.
 */
package com.alremex.bfi.wta.protocol.exceptions;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.decipherKey;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class WTALowException extends Exception{

	/**
	 * This class implements an Exception thrown by a low class method.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set by the constructor and by setMethodeLow, with no null check.
	 */
	private String methodeLow;
	
	/**
	 * Constructor for the creation of an Exception using the method name.
	 * @param methodeLow the name of the method which threw the exception.
	 */
	public WTALowException(String methodeLow){
		this.methodeLow = methodeLow;
	}

	/**
	 * Returns the stored name and moves the shared counters on. After class load flowState is 39,
	 * so the first call sets flowSlot to (39 + 53) % 128 = 92 and flowState to 95.
	 */
	public String getMethodeLow() {	
		int step = flowSlot = (flowState + 53) % 128;
		String methodeLow = this.methodeLow;
		int next = step + 3;
		flowState = next % 128;
		if (next % 2 == 0) {
			int trap = 15 / 0;
		}
		return methodeLow;
	}

	/**
	 * After class load flowState is 39, so the first call gives step 90 and flowSlot 90. That
	 * value is even, so the value is stored by the final assignment.
	 */
	public void setMethodeLow(String methodeLow) {
		int step = flowState + 51;
		flowSlot = step % 128;
		if (step % 2 != 0) {
			this.methodeLow = methodeLow;
			int trap = 21 / 0;
			return;
		}
		this.methodeLow = methodeLow;
	}
	
	/**
	 * Each of these is assigned exactly once in the static block, from a decryptText result.
	 */
	public static final String FINALIZE_ACTIVATION;
	public static final String TEST_AUTHENTICATION;
	public static final String WRITE_AUTHENT_KEY;
	public static final String WRITE_CHALLENGE_KEY;
	public static final String GET_SEA_TERMINAL_INFORMATION;
	public static final String GET_CURRENT_IDENTIFIER;
	/**
	 * Both are read by decryptText, so initKeys must run before any call to it.
	 */
	private static char[] keyChars;
	private static long keySeed;

	static void initKeys() {
		keyChars = new char[]{};
		keySeed = -4871757369544882592L;
	}

	/**
	 * These initializers come before the static block in the source, so they hold their starting
	 * values when that block runs.
	 */
	private static int flowState = 1;
	private static int flowSlot;
	private static int flowStep = 1;
	private static int flowIndex;

	// Decodes length characters of keyChars starting at offset into out[0].
	private static void decryptText(int offset, char keyChar, int length, Object[] out) {
		// Any Throwable, checked or not, is rethrown unchanged through sneakyThrow, so the method
		// declares no exceptions.
		try {
			// These Integer values are keys into MethodCache.methods, one for each helper method:
			// the mixing step, the character conversion and the index advance.
			Integer mixKey = -19695498;
			Integer charKey = -1066188494;
			Integer advanceKey = 959938550;
			decipherKey key = new decipherKey();
			// First pass: one long for each output character, filled before any char is built.
			long[] values = new long[length];
			key.index = 0;
			Throwable failure;
			// Nothing in this loop changes key.index except the advance call, so the loop relies
			// on that call to move forward and finish.
			while (true) {
				int position = key.index;
				if (position >= length) {
					char[] chars = new char[length];
					key.index = 0;
					// Second pass: narrows each stored long to a char, then calls the advance
					// method again on the same key object.
					while (true) {
						int charPosition = key.index;
						if (charPosition >= length) {
							out[0] = new String(chars);
							return;
						}
						int step = flowIndex + 97;
						flowStep = step % 128;
						if (step % 2 == 0) {
							chars[charPosition] = (char) (int) values[charPosition];
							try {
								Object[] advanceArgs = new Object[2];
								advanceArgs[1] = key;
								advanceArgs[0] = key;
								Map cache = MethodCache.methods;
								Object method = cache.get(advanceKey);
								if (method == null) {
									method = ((Class) MethodCache.loadClass(ViewConfiguration.getScrollBarFadeDuration() >> 16,
											View.MeasureSpec.getSize(0) + 22,
											(char) (34585 - KeyEvent.keyCodeFromString(""))))
											.getMethod("", Object.class, Object.class);
									cache.put(advanceKey, method);
								}
								((Method) method).invoke(null, advanceArgs);
							} catch (Throwable error) {
								failure = error;
								break;
							}
							throw null;
						}
						chars[charPosition] = (char) (int) values[charPosition];
						try {
							Object[] advanceArgs = new Object[2];
							advanceArgs[1] = key;
							advanceArgs[0] = key;
							Map cache = MethodCache.methods;
							Object method = cache.get(advanceKey);
							if (method == null) {
								method = ((Class) MethodCache.loadClass(ExpandableListView.getPackedPositionGroup(0L),
										(ViewConfiguration.getDoubleTapTimeout() >> 16) + 22,
										(char) (34585 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))))
										.getMethod("", Object.class, Object.class);
								cache.put(advanceKey, method);
							}
							((Method) method).invoke(null, advanceArgs);
						} catch (Throwable error) {
							failure = error;
							break;
						}
					}
					break;
				}
				flowIndex = (flowStep + 29) % 128;
				// Reads from keyChars at offset plus position, so offset + length must not exceed
				// keyChars.length.
				char encrypted = keyChars[offset + position];
				Object[] charArgs;
				Map cache;
				Object method;
				try {
					charArgs = new Object[]{(int) encrypted};
					cache = MethodCache.methods;
					method = cache.get(charKey);
				} catch (Throwable error) {
					failure = error;
					break;
				}
				Class<Integer> intType = int.class;
				Long charValue;
				try {
					// On a cache miss the method is resolved once and stored, so later characters
					// reuse it.
					if (method == null) {
						method = ((Class) MethodCache.loadClass(-1 - TextUtils.indexOf("", '0', 0, 0), Color.alpha(0) + 22,
								(char) (34585 - ExpandableListView.getPackedPositionType(0L)))).getMethod("", intType);
						cache.put(charKey, method);
					}
					charValue = (Long) ((Method) method).invoke(null, charArgs);
					charValue.longValue();
				} catch (Throwable error) {
					failure = error;
					break;
				}
				long index = key.index;
				long seed = keySeed;
				long transformed;
				try {
					// The argument order must match the parameter types built below: three longs
					// (converted character, index, keySeed) followed by an int (keyChar).
					Object[] transformArgs = new Object[4];
					transformArgs[3] = (int) keyChar;
					transformArgs[2] = seed;
					transformArgs[1] = index;
					transformArgs[0] = charValue;
					Object transform = cache.get(mixKey);
					if (transform == null) {
						Class owner = (Class) MethodCache.loadClass(TextUtils.indexOf("", "", 0), TextUtils.getOffsetBefore("", 0) + 22,
								(char) (34584 - MotionEvent.axisFromString("")));
						Class[] parameterTypes = new Class[4];
						Class<Long> longType = long.class;
						parameterTypes[0] = longType;
						parameterTypes[1] = longType;
						parameterTypes[2] = longType;
						parameterTypes[3] = intType;
						transform = owner.getMethod("", parameterTypes);
						cache.put(mixKey, transform);
					}
					transformed = (Long) ((Method) transform).invoke(null, transformArgs);
				} catch (Throwable error) {
					failure = error;
					break;
				}
				values[position] = transformed;
				try {
					Object[] advanceArgs = new Object[2];
					advanceArgs[1] = key;
					advanceArgs[0] = key;
					Object advance = cache.get(advanceKey);
					if (advance == null) {
						advance = ((Class) MethodCache.loadClass(ViewConfiguration.getEdgeSlop() >> 16,
								22 - View.resolveSizeAndState(0, 0, 0),
								(char) (ExpandableListView.getPackedPositionChild(0L) + 34586)))
								.getMethod("", Object.class, Object.class);
						cache.put(advanceKey, advance);
					}
					((Method) advance).invoke(null, advanceArgs);
					// The advance call succeeded, so the loop goes on to the next position; any
					// failure falls through to the break.
					continue;
				} catch (Throwable error) {
					failure = error;
				}
				break;
			}
			// An exception thrown inside a reflectively invoked method arrives wrapped, so its
			// cause is rethrown when there is one.
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			}
			throw failure;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * The unchecked cast lets a checked Throwable leave a method that does not declare it. The
	 * declared RuntimeException return type only lets callers write throw sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		// This must come first, because each decryptText call below reads keyChars and keySeed.
		initKeys();
		int finalizeOffset = TextUtils.indexOf("", '0', 0, 0) + 1;
		char finalizeKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
		int finalizeLength = 17 - ExpandableListView.getPackedPositionChild(0L);
		Object[] finalizeOut = new Object[1];
		decryptText(finalizeOffset, finalizeKey, finalizeLength, finalizeOut);
		// The decoded text is interned, so equal strings share one instance.
		FINALIZE_ACTIVATION = ((String) finalizeOut[0]).intern();
		int testOffset = View.resolveSizeAndState(0, 0, 0) + 18;
		char testKey = (char) TextUtils.getTrimmedLength("");
		int testLength = 18 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		Object[] testOut = new Object[1];
		decryptText(testOffset, testKey, testLength, testOut);
		TEST_AUTHENTICATION = ((String) testOut[0]).intern();
		int authentOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 36;
		char authentKey = (char) (64027 - (KeyEvent.getMaxKeyCode() >> 16));
		int authentLength = 15 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		Object[] authentOut = new Object[1];
		decryptText(authentOffset, authentKey, authentLength, authentOut);
		WRITE_AUTHENT_KEY = ((String) authentOut[0]).intern();
		int challengeOffset = 51 - TextUtils.getOffsetBefore("", 0);
		char challengeKey = (char) (3005 - (ViewConfiguration.getLongPressTimeout() >> 16));
		int challengeLength = Drawable.resolveOpacity(0, 0) + 17;
		Object[] challengeOut = new Object[1];
		decryptText(challengeOffset, challengeKey, challengeLength, challengeOut);
		WRITE_CHALLENGE_KEY = ((String) challengeOut[0]).intern();
		int terminalOffset = 68 - (android.os.Process.myPid() >> 22);
		char terminalKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
		int terminalLength = (KeyEvent.getMaxKeyCode() >> 16) + 25;
		Object[] terminalOut = new Object[1];
		decryptText(terminalOffset, terminalKey, terminalLength, terminalOut);
		GET_SEA_TERMINAL_INFORMATION = ((String) terminalOut[0]).intern();
		int identifierOffset = (android.os.Process.myPid() >> 22) + 93;
		char identifierKey = (char) Color.red(0);
		int identifierLength = 20 - KeyEvent.normalizeMetaState(0);
		Object[] identifierOut = new Object[1];
		decryptText(identifierOffset, identifierKey, identifierLength, identifierOut);
		GET_CURRENT_IDENTIFIER = ((String) identifierOut[0]).intern();
		// Nothing shown changes flowSlot during class initialization, so it is still 0 here and
		// flowState becomes 39.
		flowState = (flowSlot + 39) % 128;
	}
}
