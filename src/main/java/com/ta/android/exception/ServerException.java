/*
 * Builds an exception that carries a code and a label, with a message made of a decoded prefix,
 * the code, a decoded separator and the label, in that order. The constructor hands both values to
 * buildMessage, which calls decode once for each decoded piece and interns the results. decode
 * loads helper methods by reflection through MethodCache and keeps them under fixed Integer keys.
 * It then walks the static byte table backwards, adding each transformed byte to the previous
 * character, and returns the text through a one-element array. Any failure inside decode is
 * rethrown unchecked through sneakyThrow.
 */
package com.ta.android.exception;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.crypto.engine.CryptoEngineClient;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class ServerException extends Exception
{

	// Counters that steer the obfuscated control flow
	private static int flowCounter;
	private static int flowState = 1;
	private static short[] shortTable;
	/**
	 * These keys are used by decode: appendKey is passed straight to the reflective append helper,
	 * while offsetKey and indexKey are XORed with the same 64-bit mask before they enter the
	 * length and index arithmetic.
	 */
	private static int appendKey = 1614317849;
	private static int offsetKey = -1487180983;
	private static int indexKey = -194963356;
	private static int getterState = 1;
	private static int getterCounter;
	/**
	 * decode reads this table from a computed index downwards, masking each entry as it goes; its
	 * transformed copies are local, so the field itself is never rewritten.
	 */
	private static byte[] encodedBytes = {96, 2, 71, 89, 90, 73, -127, 40, 73, 107, 70, 73, -76, 1, 123, 53, 53};

	/**
	 * code and label are kept as passed, so callers can read them apart from the composed message.
	 */
	private String code;
	private String label;

	public ServerException(String code, String label) {
		// buildMessage is static because the message must exist before super returns, which is
		// before any instance field can be set.
		super(ServerException.buildMessage(code, label));
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		// Apart from returning the stored code, this writes the shared static getterState, so
		// every call changes state seen by all instances.
		int counter = ServerException.getterCounter;
		String code = this.code;
		int next = counter + 21;
		ServerException.getterState = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return code;
	}

	public String getLabel() {
		int counter = ServerException.getterCounter;
		String label = this.label;
		// Writes the shared getterState just as getCode does, then returns the stored label.
		getterState = (counter + 97) % 128;
		return label;
	}

	// The prefix and the separator of the message are decoded at runtime
	private static String buildMessage(String code, String label) {
		StringBuilder builder = new StringBuilder();
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		// Each sign test turns a system value into -1, 0 or 1. For example, a positive CPU time
		// gives a key of 1 - 1 = 0, and since complexToFloat(0) is 0.0, the shift below comes out
		// as -111.
		byte prefixKey = (byte) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
		float complexToFloat = TypedValue.complexToFloat(0);
		short prefixShift = (short) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 111);
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int prefixStart = -1396339538
				+ (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
		int prefixSeed = 949755431 - ExpandableListView.getPackedPositionType(0L);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int prefixLengthSeed = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 111;
		Object[] prefixOut = new Object[1];
		decode(prefixKey, prefixShift, prefixStart, prefixSeed, prefixLengthSeed, prefixOut);
		// The prefix must be appended before the code; the separator and label follow below.
		StringBuilder prefixed = builder.append(((String) prefixOut[0]).intern()).append(code);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		// A positive elapsedRealtimeNanos gives 1 - 1 = 0 here, so this key matches the prefix key
		// in the usual case.
		byte separatorKey = (byte) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
		long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		short separatorShift = (short) (-64 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1));
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int separatorStart = -1396339523 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		int separatorSeed = 949755380 - KeyEvent.getDeadChar(0, 0);
		int separatorLengthSeed = -121 - Color.blue(0);
		Object[] separatorOut = new Object[1];
		decode(separatorKey, separatorShift, separatorStart, separatorSeed, separatorLengthSeed, separatorOut);
		// The final message therefore reads prefix, code, separator, label, with both decoded
		// pieces interned.
		return prefixed.append(((String) separatorOut[0]).intern()).append(label).toString();
	}

	// Decodes a string from the encoded table; the result is stored in out[0]
	private static void decode(byte xorKey, short shift, int start, int seed, int lengthSeed, Object[] out) {
		try {
			// These keys index MethodCache.cache, so each helper is loaded by reflection only
			// while the cache lacks it. lengthId is reused for the table-index lookup because that
			// lookup resolves the same two-int method "j".
			Integer appendId = 2122718810;
			Integer byteId = -1066039539;
			Integer lengthId = 2010317239;
			// client carries the running table index, the loop count and the previous and current
			// characters, which both the reflective append helper and the loop below read and
			// update.
			CryptoEngineClient client = new CryptoEngineClient();
			StringBuilder builder = new StringBuilder();
			int offset = ServerException.offsetKey;
			Throwable error;
			// Every failing step sets error and breaks out of this block, which skips the normal
			// return and reaches the rethrow at the end.
			decoding: {
				Object[] lengthArgs;
				Map cache;
				Object method;
				try {
					lengthArgs = new Object[2];
					lengthArgs[1] = offset;
					lengthArgs[0] = lengthSeed;
					cache = MethodCache.cache;
					method = cache.get(lengthId);
				} catch (Throwable thrown) {
					error = thrown;
					break decoding;
				}
				Class<Integer> intType = int.class;
				int length;
				try {
					if (method == null) {
						int first = ViewConfiguration.getMaximumFlingVelocity() >> 16;
						float pointLength = PointF.length(0.0F, 0.0F);
						long threadTime = SystemClock.currentThreadTimeMillis();
						method = ((Class) MethodCache.loadClass(first,
								(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 22,
								(char) (34586 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1))))
								.getMethod("j", intType, intType);
						cache.put(lengthId, method);
					}
					// The length comes from j(lengthSeed, offsetKey). Method.invoke wraps any
					// exception in InvocationTargetException, which is why the cause is unwrapped
					// further down.
					length = (Integer) ((Method) method).invoke(null, lengthArgs);
				} catch (Throwable thrown) {
					error = thrown;
					break decoding;
				}
				int adjust;
				// adjust becomes 1 only when the length is -1 and flowState + 113 is even; in
				// every other case it stays 0 and the length is kept.
				if (length == -1) {
					int next = flowState + 113;
					flowCounter = next % 128;
					if (next % 2 == 0) {
						adjust = 1;
					} else {
						adjust = 0;
					}
				} else {
					adjust = 0;
				}
				// On this path the length is recomputed from a table entry, and adjust also shifts
				// the start index by one.
				if (adjust != 0) {
					byte[] bytes = ServerException.encodedBytes;
					if (bytes != null) {
						int count = bytes.length;
						byte[] decodedBytes = new byte[count];
						int position = 0;
						// Each byte is passed through the reflective helper "k"; the result only
						// decides whether the table path below is taken, since the loop later
						// reads encodedBytes directly.
						while (position < count) {
							byte value = bytes[position];
							byte result;
							try {
								Object[] args = {(int) value};
								Map byteCache = MethodCache.cache;
								Object byteMethod = byteCache.get(byteId);
								if (byteMethod == null) {
									byteMethod = ((Class) MethodCache.loadClass(TextUtils.indexOf("", "", 0),
											22 - View.MeasureSpec.getMode(0),
											(char) (34585 - Drawable.resolveOpacity(0, 0)))).getMethod("k", intType);
									byteCache.put(byteId, byteMethod);
								}
								result = (Byte) ((Method) byteMethod).invoke(null, args);
							} catch (Throwable thrown) {
								error = thrown;
								break decoding;
							}
							decodedBytes[position] = result;
							position++;
							flowCounter = (flowState + 107) % 128;
						}
						bytes = decodedBytes;
					}
					if (bytes != null) {
						byte[] table = ServerException.encodedBytes;
						int indexSeed = ServerException.indexKey;
						int tableIndex;
						try {
							Object[] args = new Object[2];
							args[1] = indexSeed;
							args[0] = start;
							Map indexCache = MethodCache.cache;
							Object indexMethod = indexCache.get(lengthId);
							if (indexMethod == null) {
								indexMethod = ((Class) MethodCache.loadClass(-1 - TextUtils.lastIndexOf("", '0', 0, 0),
										22 - View.MeasureSpec.makeMeasureSpec(0, 0),
										(char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 34585)))
										.getMethod("j", intType, intType);
								indexCache.put(lengthId, indexMethod);
							}
							// The table index is j(start, indexKey), computed by the same cached
							// helper as the length.
							tableIndex = (Integer) ((Method) indexMethod).invoke(null, args);
						} catch (Throwable thrown) {
							error = thrown;
							break decoding;
						}
						// The masked table entry plus the masked offsetKey is truncated to a byte,
						// so the recomputed length lies between -128 and 127.
						length = (byte) ((byte) (int) (table[tableIndex] ^ 0xdb20937aa75b6b35L)
								+ (int) (ServerException.offsetKey ^ 0xdb20937aa75b6b35L));
					} else {
						// This branch is used only when the byte table is null and reads the short
						// table instead.
						length = (short) ((short) (int) (shortTable[start
								+ (int) (ServerException.indexKey ^ 0xdb20937aa75b6b35L)] ^ 0xdb20937aa75b6b35L)
								+ (int) (ServerException.offsetKey ^ 0xdb20937aa75b6b35L));
					}
				}
				// With a length of zero or less, no characters are produced and out[0] receives an
				// empty string.
				if (length > 0) {
					// The start index points at the last character's entry, and the loop
					// decrements it, so the table is read back to front.
					client.index = start + length - 2 + (int) (ServerException.indexKey ^ 0xdb20937aa75b6b35L) + adjust;
					int appendSeed = ServerException.appendKey;
					Object appended;
					try {
						Object[] args = new Object[4];
						args[3] = builder;
						args[2] = appendSeed;
						args[1] = seed;
						args[0] = client;
						Map appendCache = MethodCache.cache;
						Object appendMethod = appendCache.get(appendId);
						if (appendMethod == null) {
							appendMethod = ((Class) MethodCache.loadClass(-1 - TextUtils.lastIndexOf("", '0'),
									22 - (ViewConfiguration.getTapTimeout() >> 16),
									(char) (34584 - (byte) KeyEvent.getModifierMetaStateMask())))
									.getMethod("m", Object.class, intType, intType, Object.class);
							appendCache.put(appendId, appendMethod);
						}
						// The helper "m" gets client, seed, appendKey and builder, and returns the
						// StringBuilder that receives the first character.
						appended = ((Method) appendMethod).invoke(null, args);
					} catch (Throwable thrown) {
						error = thrown;
						break decoding;
					}
					((StringBuilder) appended).append(client.current);
					// Each character is computed as an offset from the previous one, so previous
					// must be updated after every append.
					client.previous = client.current;
					byte[] bytes = ServerException.encodedBytes;
					// The masked copy only decides which table the loop reads: a non-null byte
					// table selects encodedBytes, otherwise shortTable is used.
					if (bytes != null) {
						flowState = (flowCounter + 67) % 128;
						int count = bytes.length;
						byte[] decodedBytes = new byte[count];
						for (int position = 0; position < count; position++) {
							flowState = (flowCounter + 9) % 128;
							decodedBytes[position] = (byte) (int) (bytes[position] ^ 0xdb20937aa75b6b35L);
						}
						bytes = decodedBytes;
					}
					int step;
					int useBytes;
					if (bytes != null) {
						step = 1;
						useBytes = 1;
					} else {
						step = 1;
						useBytes = 0;
					}
					// count runs from 1 up to length - 1, so this loop adds length - 1 characters
					// after the first one. For a length of 3, counts 1 and 2 add two characters.
					while (true) {
						client.count = step;
						if (client.count >= length) {
							break;
						}
						int next = flowCounter + 115;
						flowState = next % 128;
						if (next % 2 == 0) {
							throw null;
						}
						if (useBytes != 0) {
							byte value = (byte) (int) (ServerException.encodedBytes[client.index--] ^ 0xdb20937aa75b6b35L);
							// The sum is cast to char, so it wraps modulo 65536.
							client.current = (char) (client.previous + ((byte) (value + shift) ^ xorKey));
						} else {
							short value = (short) (int) (shortTable[client.index--] ^ 0xdb20937aa75b6b35L);
							client.current = (char) (client.previous + ((short) (value + shift) ^ xorKey));
						}
						builder.append(client.current);
						client.previous = client.current;
						step = client.count + 1;
					}
				}
				// The text is returned through out[0], and this return skips the error rethrow
				// below.
				out[0] = builder.toString();
				return;
			}
			// Unwrapping one cause level rethrows the helper's own exception instead of the
			// reflection wrapper.
			Throwable cause = error.getCause();
			if (cause != null) {
				throw cause;
			}
			throw error;
		} catch (Throwable thrown) {
			// sneakyThrow lets checked exceptions escape a method that declares none.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
	 * RuntimeException return type only lets callers write "throw".
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
