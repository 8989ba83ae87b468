/*
 * Reads one 4-byte entry from one of several 1024-byte lookup tables in a RandomAccessFile, chosen
 * by the constructor's index and an unsigned key byte. Exception messages for a null file or a
 * failed read come from decodeString. decodeString takes the input two characters at a time and
 * runs 16 rounds on each pair. Each round calls a reflectively resolved four-int method twice,
 * using the static masks and keys, and these resolved methods are cached in the shared MethodCache
 * map.
 */
package com.alremex.bfi.sea.wb.client.algorithm.aes.aes128;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.PairCursor;
import com.alremex.bfi.sea.wb.client.MissingParameterException;
import com.alremex.bfi.sea.wb.client.WBIOException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class lbnfcLT2  {

	private static int stateA;
	private static int stateB = 1;

	// the size of output produced by the LUT
	public static final int OUTPUT_SIZE = 4 * 8;

	// the size of the LUT in bytes
	private static final int LUT_TYPE2_SIZE = 64 * 16;

	// keys of the two half-rounds used to decode the messages
	private static char secondMask = '\uf06f';
	private static char firstMask = '\u39a5';
	private static int cursor;
	private static char secondKey = '\u52ce';
	private static char firstKey = '\ud4ba';
	private static int counter = 1;

	/**
	 * The index of the LUT within the data table
	 */
	protected int lutIndex;

	public lbnfcLT2(int index) {
		this.lutIndex = index;
	}

	/**
	 * Reads the LUT entry selected by the given byte
	 * 
	 * @return the LUT entry as byte array
	 */
	public byte[] evaluate(RandomAccessFile file, byte key)
			throws MissingParameterException {
		cursor = (counter + 55) % 128;
		
		if (file == null){
			int N = KeyEvent.normalizeMetaState(0) + 54;
 			Object[] out = {null};
 			decodeString("", N, out);
 			
 			throw new MissingParameterException(((String) out[0]).intern());
		}
		
		// 32 / 8 gives a 4-byte entry.
		byte[] output = new byte[OUTPUT_SIZE / 8];
		
		try {
			// The tables follow the region sized by AesCipher.lbnfcT1S; for example, lutIndex 3
			// starts at lbnfcT1S + 3072.
			file.seek(AesCipher.lbnfcT1S + lutIndex * LUT_TYPE2_SIZE);
 			// Masking makes the key unsigned, so byte -1 skips 255 * 4 = 1020 bytes to the last
 			// entry of the table.
 			file.skipBytes(((key & 0xFF) * output.length));
 			file.read(output, 0, output.length);
		} catch (IOException e) {
			int N = 57 - View.MeasureSpec.getMode(0);
			Object[] out = {null};
 			decodeString("", N, out);
 			
			// lutIndex is appended to the decoded message to identify the table that failed to
			// read.
			throw new WBIOException(((String) out[0]).intern() + lutIndex);
		}

		int branch = (counter = (cursor + 65) % 128) + 19;
		cursor = branch % 128;
		if (branch % 2 != 0) {
			int trap = 42 / 0;
		}
		return output;
	}

	// decodes pairs of characters with 16 rounds each and keeps the first size characters
	private static void decodeString(String text2, int size, Object[] out) {
		try {
			Integer advanceMethodId = -858721585;
			Integer roundMethodId = -952764825;
			int branch = stateA + 117;
			stateB = branch % 128;
			if (branch % 2 == 0) {
				throw null;
			}
			// Pairs are read as input[index] and input[index + 1], so the input length must be
			// even. An odd length would read past the end of the array.
			char[] input = text2 != null ? text2.toCharArray() : null;
			// position.index is advanced only by the reflective advance method, and the outer loop
			// relies on it stepping past each finished pair.
			PairCursor position = new PairCursor();
			char[] output = new char[input.length];
			position.index = 0;
			char[] pair = new char[2];
			pairs: while (true) {
				int index = position.index;
				if (index >= input.length) {
					break;
				}
				pair[0] = input[index];
				index++;
				pair[1] = input[index];
				stateA = (stateB + 19) % 128;
				// Each pair restarts with sum 58224, which falls by 40503 after every round, so
				// the second round uses 17721.
				int sum = 58224;
				int round = 0;
				Throwable error;
				while (true) {
					if (round < 16) {
						stateB = (stateA + 35) % 128;
						char second = pair[1];
						char first = pair[0];
						// Java precedence groups this as (first + sum) ^ ((first << 4) + m). Here
						// m is the low 16 bits of firstMask XOR the long constant, kept by the
						// char cast.
						int mixed = first + sum ^ (first << 4) + (char) (int) (firstMask ^ 0x9354f4b493413655L);
						int shifted = first >>> 5;
						char roundKey = firstKey;
						Object[] args;
						Map cache;
						Object method;
						try {
							args = new Object[4];
							// The arguments are the other half, the mixed value, the shifted value
							// and the round key. The char result replaces pair[1] before the
							// second half-round reads it.
							args[3] = (int) roundKey;
							args[2] = shifted;
							args[1] = mixed;
							args[0] = (int) second;
							cache = MethodCache.cache;
							method = cache.get(roundMethodId);
						} catch (Throwable e) {
							error = e;
							break;
						}
						Class<Integer> intType = int.class;
						char charValue;
						try {
							if (method == null) {
								int red = Color.red(0);
								int nameLength = 22 - ExpandableListView.getPackedPositionType(0L);
								long uptimeMillis = SystemClock.uptimeMillis();
								method = ((Class) MethodCache.loadClass(red, nameLength,
										(char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 34584)))
										.getMethod("", intType, intType, intType, intType);
								cache.put(roundMethodId, method);
							}
							charValue = (Character) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break;
						}
						pair[1] = charValue;
						char firstChar = pair[0];
						// The second half-round repeats the same mixing on the new pair[1] with
						// secondMask and secondKey, and its result replaces pair[0].
						int mixedSecond = charValue + sum ^ (charValue << 4) + (char) (int) (secondMask ^ 0x9354f4b493413655L);
						int shiftedSecond = charValue >>> 5;
						char roundKeySecond = secondKey;
						char charValue1;
						try {
							Object[] args2 = new Object[4];
							args2[3] = (int) roundKeySecond;
							args2[2] = shiftedSecond;
							args2[1] = mixedSecond;
							args2[0] = (int) firstChar;
							Object method2 = cache.get(roundMethodId);
							if (method2 == null) {
								int deadChar = KeyEvent.getDeadChar(0, 0);
								int nameLength = 22 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
								float complexToFloat = TypedValue.complexToFloat(0);
								method2 = ((Class) MethodCache.loadClass(deadChar, nameLength,
										(char) (34585 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))))
										.getMethod("", intType, intType, intType, intType);
								cache.put(roundMethodId, method2);
							}
							charValue1 = (Character) ((Method) method2).invoke(null, args2);
						} catch (Throwable e) {
							error = e;
							break;
						}
						pair[0] = charValue1;
						// sum changes only after both halves, so both halves of a round use the
						// same value.
						sum -= 40503;
						round++;
						continue;
					}
					// After 16 rounds, the pair is written to output at position.index and index +
					// 1, the same slots it was read from.
					int start = position.index;
					output[start] = pair[0];
					output[start + 1] = pair[1];
					// advance the cursor through the resolved method
					try {
						Object[] args = new Object[2];
						args[1] = position;
						args[0] = position;
						Map cache = MethodCache.cache;
						Object method = cache.get(advanceMethodId);
						if (method == null) {
							method = ((Class) MethodCache.loadClass(View.MeasureSpec.makeMeasureSpec(0, 0),
									22 - TextUtils.getOffsetAfter("", 0),
									(char) (34584 - MotionEvent.axisFromString(""))))
									.getMethod("", Object.class, Object.class);
							cache.put(advanceMethodId, method);
						}
						((Method) method).invoke(null, args);
						continue pairs;
					} catch (Throwable e) {
						error = e;
					}
					break;
				}
				// The error's cause is thrown when present, which unwraps exceptions wrapped by
				// reflective invocation.
				Throwable cause = error.getCause();
				if (cause != null) {
					throw cause;
				}
				throw error;
			}
			// Only the first size characters are kept, so size must not exceed the input length.
			out[0] = new String(output, 0, size);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The unchecked cast lets checked Throwables escape without declaration, and the return type
	 * lets callers write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
