/*
 * Reports a value for one library file: getValue decodes a path string, passes the file from
 * getFile to hashB64 and returns that result, or a second decoded string when an IOException
 * occurs. decode rebuilds each character by adding an offset and passing the sum, with decodeKey,
 * through a method found by reflection, then optionally rotates and reverses the buffer.
 * Reflective methods are resolved once and kept in MethodCache's shared map under fixed integer
 * keys, so later calls reuse them. Failures inside decode leave as their underlying cause, without
 * a checked declaration.
 */
package com.ta.android.business.trc.detector;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.guard.strings.cipher;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class LibSSLHashDetector extends ADetector implements IDetector {
	private static int decodeCounter;
	private static int decodeCounterNext = 1;
	private static int valueCounter = 1;
	private static int valueCounterNext;
	/**
	 * Second argument passed to the per-character transform while decoding.
	 */
	private static int decodeKey = 1847235156;

	/**
	 * Decodes an obfuscated string and stores the result in {@code result[0]}.
	 */
	private static void decode(int shift, int length, String encoded, boolean reverse, int offset, Object[] result) {
		try {
			Integer charTransformKey = -794744913;
			Integer stepKey = 536291828;
			// The input must hold at least length characters, because every index below length is
			// read from it.
			char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
			cipher state = new cipher();
			char[] output = new char[length];
			// state.index is the loop cursor, and this method never advances it; only the
			// reflective step call does, so the loop ends only if that call moves it forward.
			state.index = 0;
			Throwable failure;
			decoding: while (true) {
				int index = state.index;
				if (index >= length) {
					// This rotates the buffer left by shift. With length 5 and shift 2, "abcde"
					// becomes "cdeab", since copy[0..1] moves to the end and copy[2..4] moves to
					// the front. A shift above length makes arraycopy throw.
					if (shift > 0) {
						state.shift = shift;
						char[] copy = new char[length];
						System.arraycopy(output, 0, copy, 0, length);
						int shiftCount = state.shift;
						System.arraycopy(copy, 0, output, length - shiftCount, shiftCount);
						int shiftStart = state.shift;
						System.arraycopy(copy, shiftStart, output, 0, length - shiftStart);
					}
					if (reverse) {
						char[] reversed = new char[length];
						state.index = 0;
						while (true) {
							int reverseIndex = state.index;
							if (reverseIndex >= length) {
								break;
							}
							// This fills reversed from the far end, so "cdeab" becomes "baedc".
							// The step call below advances state.index again.
							reversed[reverseIndex] = output[length - reverseIndex - 1];
							try {
								Object[] stepArgs = new Object[2];
								stepArgs[1] = state;
								stepArgs[0] = state;
								Map methods = MethodCache.methods;
								// The main loop uses the same cache key, so whichever call
								// resolves the step method first serves both.
								Object step = methods.get(stepKey);
								if (step == null) {
									step = ((Class) MethodCache.resolveClass(View.MeasureSpec.getSize(0), View.resolveSize(0, 0) + 22,
											(char) (34584 - (byte) KeyEvent.getModifierMetaStateMask())))
											.getMethod("", Object.class, Object.class);
									methods.put(stepKey, step);
								}
								((Method) step).invoke(null, stepArgs);
							} catch (Throwable error) {
								// A labeled break leaves both loops and reaches the shared rethrow
								// code after the outer loop.
								failure = error;
								break decoding;
							}
							decodeCounterNext = (decodeCounter + 119) % 128;
						}
						output = reversed;
					}
					result[0] = new String(output);
					return;
				}
				decodeCounterNext = (decodeCounter + 79) % 128;
				// The offset is added to the raw input char, which is kept in state.current, and
				// the reflective transform then replaces the result.
				char shifted = output[index] = (char) (offset + (state.current = input[index]));
				int key = LibSSLHashDetector.decodeKey;
				Map methods;
				char transformed;
				try {
					Object[] transformArgs = new Object[2];
					transformArgs[1] = key;
					transformArgs[0] = (int) shifted;
					methods = MethodCache.methods;
					Object transform = methods.get(charTransformKey);
					// On a cache miss, the two-int transform is resolved once and stored, so later
					// characters skip the lookup.
					if (transform == null) {
						int classIndex = android.os.Process.getThreadPriority(0) + 20 >> 6;
						long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
						Class decoderClass = (Class) MethodCache.resolveClass(classIndex,
								23 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
								(char) (KeyEvent.keyCodeFromString("") + 34585));
						Class[] parameterTypes = new Class[2];
						parameterTypes[1] = parameterTypes[0] = int.class;
						Method method = decoderClass.getMethod("", parameterTypes);
						methods.put(charTransformKey, method);
						transform = method;
					}
					transformed = (Character) ((Method) transform).invoke(null, transformArgs);
				} catch (Throwable error) {
					failure = error;
					break;
				}
				output[index] = transformed;
				try {
					Object[] stepArgs = new Object[2];
					stepArgs[1] = state;
					stepArgs[0] = state;
					Object step = methods.get(stepKey);
					if (step == null) {
						int combineMeasuredStates = View.combineMeasuredStates(0, 0);
						int classLength = 22 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
						long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
						step = ((Class) MethodCache.resolveClass(combineMeasuredStates, classLength,
								(char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 34584)))
								.getMethod("", Object.class, Object.class);
						methods.put(stepKey, step);
					}
					((Method) step).invoke(null, stepArgs);
					// continue keeps decoding, so reaching the break below means the step call
					// failed.
					continue;
				} catch (Throwable error) {
					failure = error;
				}
				break;
			}
			// Method.invoke wraps errors in InvocationTargetException, so the cause is thrown when
			// present to expose the original error.
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			}
			throw failure;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	@Override
	public String getValue() {
		valueCounterNext = (valueCounter + 31) % 128;
		// Linux pids stay below 2^22, so the pid term is 0 and shift is 12. Thread priorities run
		// from -20 to 19, so the length term shifts to 0 and length is 21.
		int shift = (android.os.Process.myPid() >> 22) + 12;
		int length = 21 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		// getPackedPositionChild gives -1 for a packed group position such as 0, so offset is 123.
		int offset = ExpandableListView.getPackedPositionChild(0L) + 124;
		Object[] result = new Object[1];
		decode(shift, length, "",
				true, offset, result);
		String libraryPath = ((String) result[0]).intern();
		String hash;
		try {
			hash = hashB64(getFile(libraryPath));
		} catch (IOException e) {
			float zeroLength = PointF.length(0.0F, 0.0F);
			// PointF.length(0, 0) is 0, so errorShift is 1. The ViewConfiguration values are below
			// 65536 and shift to 0, so errorLength is 5 and errorOffset is 130.
			int errorShift = 1 - (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1);
			int errorLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5;
			int errorOffset = 130 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			Object[] errorResult = new Object[1];
			decode(errorShift, errorLength, "", false, errorOffset, errorResult);
			hash = ((String) errorResult[0]).intern();
		}
		valueCounterNext = (valueCounter + 41) % 128;
		return hash;
	}

	/**
	 * Casting to the inferred type parameter lets a checked Throwable leave decode without a
	 * throws clause. The RuntimeException return type only lets callers write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
