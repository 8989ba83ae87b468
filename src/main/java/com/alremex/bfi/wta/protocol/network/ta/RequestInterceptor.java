/*
 * Intercepts each call on the HTTP chain: it copies the request, adds the client headers stored by
 * setHeaders, refreshes the trace and span identifiers and adds fixed name/value pairs, then
 * replaces the body with a form body holding the Base64 text of the original body. The response
 * body is read as a string and appended, with the request details, to a monitoring event. Any
 * status other than 200, or any exception, ends in an IOException whose message is a network error
 * label. Header names, values and log labels are built at run time by two static decoders,
 * decodeIndexed and decodePairs, which read tables and flags set by initKeys in the static
 * initializer. The static counters flowState, flowToggle, decodeState and decodeToggle are
 * rewritten by many methods, are kept below 128 and are shared by every instance.
 */
package com.alremex.bfi.wta.protocol.network.ta;

import C9.FormBody;
import C9.Interceptor;
import C9.Request;
import C9.RequestBody;
import C9.Response;

import R9.Buffer;
import R9.BufferedSource;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.state.CipherChallengeKey;
import com.cipher.state.removeIV;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorNetwork;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.ta.security.blackandwhite.BlackAndWhiteAPIManager;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;
import com.ta.android.network.RequestInterceptorUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestInterceptor implements Interceptor {

	/**
	 * Rolling counter in 0..127 that both decoders read and rewrite; at several points its parity
	 * picks a branch.
	 */
	private static int decodeState;
	/**
	 * Companion counter to decodeState; it starts at 1, and the decoders derive each counter from
	 * the other.
	 */
	private static int decodeToggle = 1;
	/**
	 * Lookup table for decodeIndexed, set by initKeys; each entry is passed through a cached
	 * reflective method into a fresh array before use, so this array itself is not changed.
	 */
	private static char[] decodeAlphabet;
	private static boolean decodeFromChars;
	/**
	 * Table for decodePairs, read as a grid where a row and column pair maps to index row *
	 * gridWidth + column.
	 */
	private static char[] cipherAlphabet;
	/**
	 * Turned by a reflective call into the shift that decodeIndexed subtracts from every decoded
	 * char.
	 */
	private static int alphabetOffset;
	/**
	 * When true, decodeIndexed decodes from its bytes argument and returns before the chars or int
	 * branches are reached.
	 */
	private static boolean decodeFromBytes;
	/**
	 * Starts at 1 and is read by the static block, so this initializer must run before that block.
	 */
	private static int flowState = 1;
	/**
	 * Passed through the same reflective char method as the cipher table to give the grid width
	 * used by decodePairs.
	 */
	private static char gridKey;

	/**
	 * Each constant is assigned once in the static block from decoder output and interned.
	 */
	private static final String ENCRYPTIONSCHEME_VERSION;
	private static final String CACHE_CONTROL_VALUE;
	private static final String CACHE_CONTROL;
	private static final String ACCEPT_ENCODING_VALUE;
	private static final String ACCEPT_ENCODING;
	private static final String ACCEPT_VALUE;
	private static final String ACCEPT;

	private static int flowToggle;

	/**
	 * Client headers built by setHeaders; null means intercept adds none, and removeHeaders sets
	 * it back to null.
	 */
	private HashMap<String, String> networkHeader;

	/**
	 * Regenerated on each intercept from its previous value and the new traceId, then sent through
	 * addHeaders.
	 */
	private String spanId;

	/**
	 * Regenerated on each intercept from its previous value, so one instance carries a chain of
	 * ids across calls.
	 */
	private String traceId;

	// Field initializers above must run before this block, which reads flowState
	static {
		// initKeys must come first: both decoders read the tables and flags it sets, and before it
		// runs the tables are null and the flags false.
		initKeys();
		// Each decode takes an offset or length built from a framework call with fixed arguments
		// plus a constant, and returns its text through a one-element Object array.
		int offset = View.resolveSize(0, 0) + 127;
		Object[] result = new Object[1];
		decodeIndexed(null, null, offset,
				"",
				result);
		// Interning makes equal decoded strings share one instance.
		ENCRYPTIONSCHEME_VERSION = ((String) result[0]).intern();
		int length1 = 8 - TextUtils.indexOf("", "", 0);
		byte shift1 = (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 50);
		Object[] result1 = new Object[1];
		decodePairs("", length1, shift1, result1);
		CACHE_CONTROL_VALUE = ((String) result1[0]).intern();
		int offset2 = ImageFormat.getBitsPerPixel(0) + 128;
		Object[] result2 = new Object[1];
		decodeIndexed(null, null, offset2, "", result2);
		CACHE_CONTROL = ((String) result2[0]).intern();
		int length3 = 5 - View.resolveSizeAndState(0, 0, 0);
		byte shift3 = (byte) (68 - View.resolveSize(0, 0));
		Object[] result3 = new Object[1];
		decodePairs("", length3, shift3, result3);
		ACCEPT_ENCODING_VALUE = ((String) result3[0]).intern();
		int offset4 = MotionEvent.axisFromString("") + 128;
		Object[] result4 = new Object[1];
		decodeIndexed(null, null, offset4, "",
				result4);
		ACCEPT_ENCODING = ((String) result4[0]).intern();
		int offset5 = 127 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] result5 = new Object[1];
		decodeIndexed(null, null, offset5,
				"", result5);
		ACCEPT_VALUE = ((String) result5[0]).intern();
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int length6 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 5;
		byte shift6 = (byte) (TextUtils.indexOf("", "") + 96);
		Object[] result6 = new Object[1];
		decodePairs("", length6, shift6, result6);
		ACCEPT = ((String) result6[0]).intern();
		int toggle = flowState + 53;
		flowToggle = toggle % 128;
		if (toggle % 2 != 0) {
			int unused = 54 / 0;
		}
	}

	/**
	 * Passes six name/value pairs to the builder's f method: one with traceId, one with spanId,
	 * three whose names and values both come from the decoders, and one with the value from
	 * BlackAndWhiteAPIManager.getVersionBW(). intercept calls this only after it has refreshed
	 * traceId and spanId; called earlier, it would send the previous call's ids.
	 */
	private void addHeaders(Request.Builder builder) {
		flowToggle = (flowState + 107) % 128;
		int traceOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 128;
		Object[] traceName = new Object[1];
		decodeIndexed(null, null, traceOffset, "", traceName);
		builder.f(((String) traceName[0]).intern(), traceId);
		int spanOffset = ExpandableListView.getPackedPositionType(0L) + 127;
		Object[] spanName = new Object[1];
		decodeIndexed(null, null, spanOffset, "", spanName);
		builder.f(((String) spanName[0]).intern(), spanId);
		int firstNameLength = 6 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		byte firstNameShift = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 96);
		Object[] firstName = new Object[1];
		decodePairs("", firstNameLength, firstNameShift, firstName);
		String firstHeader = ((String) firstName[0]).intern();
		int firstValueOffset = MotionEvent.axisFromString("") + 128;
		Object[] firstValue = new Object[1];
		decodeIndexed(null, null, firstValueOffset,
				"", firstValue);
		builder.f(firstHeader, ((String) firstValue[0]).intern());
		int secondNameOffset = 127 - TextUtils.getTrimmedLength("");
		Object[] secondName = new Object[1];
		decodeIndexed(null, null, secondNameOffset, "",
				secondName);
		String secondHeader = ((String) secondName[0]).intern();
		int secondValueLength = 5 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		byte secondValueShift = (byte) (68 - KeyEvent.keyCodeFromString(""));
		Object[] secondValue = new Object[1];
		decodePairs("", secondValueLength, secondValueShift, secondValue);
		builder.f(secondHeader, ((String) secondValue[0]).intern());
		int thirdNameOffset = 127 - View.getDefaultSize(0, 0);
		Object[] thirdName = new Object[1];
		decodeIndexed(null, null, thirdNameOffset, "", thirdName);
		String thirdHeader = ((String) thirdName[0]).intern();
		int thirdValueLength = 8 - Drawable.resolveOpacity(0, 0);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		byte thirdValueShift = (byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 49);
		Object[] thirdValue = new Object[1];
		decodePairs("", thirdValueLength, thirdValueShift, thirdValue);
		builder.f(thirdHeader, ((String) thirdValue[0]).intern());
		int versionOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127;
		Object[] versionName = new Object[1];
		decodeIndexed(null, null, versionOffset,
				"",
				versionName);
		builder.f(((String) versionName[0]).intern(), BlackAndWhiteAPIManager.getVersionBW());
		flowToggle = (flowState + 103) % 128;
	}

	/**
	 * Takes the bytes of data in the platform default charset, encodes them as Base64 with NO_WRAP
	 * so no line breaks appear, and puts the text as the one field of a form body under a decoded
	 * field name. For example "ab" gives bytes 0x61 0x62 and the value "YWI=". A null data throws
	 * at getBytes.
	 */
	private RequestBody encodeBase64(String data) {
		String dataEncoded = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
		FormBody.Builder builder = new FormBody.Builder();
		float length = PointF.length(0.0F, 0.0F);
		int offset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 127;
		Object[] fieldName = new Object[1];
		decodeIndexed(null, null, offset, "", fieldName);
		FormBody payload = builder.a(((String) fieldName[0]).intern(), dataEncoded).build();
		int toggle = flowToggle + 35;
		flowState = toggle % 128;
		if (toggle % 2 == 0) {
			int unused = 96 / 0;
		}
		return payload;
	}

	/**
	 * Builds a copy of the request and writes its body into an in-memory Buffer, then reads the
	 * buffer back as the returned text. A request whose body() is null fails at writeTo, and
	 * intercept reports that as a network error.
	 */
	private String bodyToString(Request request) throws IOException {
		Request copy = request.newBuilder().build();
		Buffer buffer = new Buffer();
		copy.body().writeTo(buffer);
		String content = buffer.U0();
		flowState = (flowToggle + 87) % 128;
		return content;
	}

	/**
	 * Sets the decoder tables, offset, grid key and flags; the static initializer calls it before
	 * any decode. decodeFromBytes is set true here and nowhere else in this class, so
	 * decodeIndexed uses its byte branch while these values stand.
	 */
	static void initKeys() {
		decodeAlphabet = new char[]{};
		alphabetOffset = 9448991;
		decodeFromChars = true;
		decodeFromBytes = true;
		cipherAlphabet = new char[]{};
		gridKey = '\uf568';
	}

	/**
	 * Decodes a string through the shifted alphabet, reading indices from the given bytes, chars or ints
	 */
	private static void decodeIndexed(int[] indices, String chars, int offset, String bytes, Object[] out) {
		try {
			// Integer keys into the shared method cache; each names one reflective method that is
			// looked up once and reused.
			Integer offsetMethodKey = -1065622465;
			Integer stepMethodKey = -369501692;
			Integer charMethodKey = -1065711838;
			// A null bytes or chars argument stays null; only the branch chosen below dereferences
			// its own input.
			byte[] byteData = (byte[]) (bytes != null ? bytes.getBytes("") : bytes);
			char[] charData = (char[]) (chars != null ? chars.toCharArray() : chars);
			// The cursor holds position and length for the decode loops and is handed to the
			// reflective step method.
			removeIV cursor = new removeIV();
			char[] alphabet = RequestInterceptor.decodeAlphabet;
			Class<Integer> intType = int.class;
			Throwable failure;
			decode: {
				// When the table is set, each entry is mapped through the reflective char method
				// into mapped, which then replaces the local alphabet for this call only.
				if (alphabet != null) {
					int toggle = decodeToggle + 119;
					int state = toggle % 128;
					decodeState = state;
					char[] mapped;
					int index;
					int length;
					if (toggle % 2 != 0) {
						length = alphabet.length;
						mapped = new char[length];
						index = 1;
					} else {
						length = alphabet.length;
						mapped = new char[length];
						index = 0;
					}
					state += 31;
					decodeToggle = state % 128;
					while (index < length) {
						int step = decodeState + 41;
						decodeToggle = step % 128;
						if (step % 2 == 0) {
							char original = alphabet[index];
							char charValue;
							try {
								Object[] args = {(int) original};
								Map cache = unnamed.MethodCache.cache;
								// On first use the method is resolved with
								// MethodCache.resolveClass and getMethod and stored under its key,
								// so later calls skip the lookup.
								Object method = cache.get(charMethodKey);
								if (method == null) {
									int green = Color.green(0);
									Class[] parameterTypes = new Class[1];
									parameterTypes[0] = intType;
									method = ((Class) unnamed.MethodCache.resolveClass(green, (byte) KeyEvent.getModifierMetaStateMask() + 23,
											(char) (34585 - ExpandableListView.getPackedPositionGroup(0L))))
											.getMethod("", parameterTypes);
									cache.put(charMethodKey, method);
								}
								// Invoked as a static method, with the char widened to int in the
								// argument array.
								charValue = (Character) ((Method) method).invoke(null, args);
							} catch (Throwable thrown) {
								// Any failure leaves the labelled block; after the block, a
								// wrapped cause is rethrown in place of the reflective wrapper.
								failure = thrown;
								break decode;
							}
							mapped[index] = charValue;
							index >>>= 1;
						} else {
							char original = alphabet[index];
							char charValue;
							try {
								Object[] args = {(int) original};
								Map cache = unnamed.MethodCache.cache;
								Object method = cache.get(charMethodKey);
								if (method == null) {
									method = ((Class) unnamed.MethodCache.resolveClass(TextUtils.indexOf("", "", 0, 0),
											22 - (ViewConfiguration.getTouchSlop() >> 8),
											(char) (TextUtils.indexOf("", "", 0) + 34585))).getMethod("", intType);
									cache.put(charMethodKey, method);
								}
								charValue = (Character) ((Method) method).invoke(null, args);
							} catch (Throwable thrown) {
								failure = thrown;
								break decode;
							}
							mapped[index] = charValue;
							index++;
						}
					}
					alphabet = mapped;
				}
				// The stored offset goes through a reflective call, and the resulting shift is
				// subtracted from every output char below.
				int baseOffset = RequestInterceptor.alphabetOffset;
				int shift;
				try {
					Object[] args = {baseOffset};
					Map cache = unnamed.MethodCache.cache;
					Object method = cache.get(offsetMethodKey);
					if (method == null) {
						long elapsedRealtime = SystemClock.elapsedRealtime();
						method = ((Class) unnamed.MethodCache.resolveClass(1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
								ExpandableListView.getPackedPositionChild(0L) + 23,
								(char) (34585 - (ViewConfiguration.getEdgeSlop() >> 16)))).getMethod("", intType);
						cache.put(offsetMethodKey, method);
					}
					shift = (Integer) ((Method) method).invoke(null, args);
				} catch (Throwable thrown) {
					failure = thrown;
					break decode;
				}
				// Byte branch: each signed input byte plus offset indexes the table.
				if (RequestInterceptor.decodeFromBytes) {
					int toggle = decodeToggle + 11;
					decodeState = toggle % 128;
					char[] decoded;
					if (toggle % 2 != 0) {
						decoded = new char[cursor.length = byteData.length];
					} else {
						decoded = new char[cursor.length = byteData.length];
					}
					cursor.position = 0;
					while (true) {
						int position = cursor.position;
						int last = cursor.length;
						if (position >= last) {
							break;
						}
						// Input is read from the end: output position p takes input index length -
						// 1 - p, so a 3-byte input fills decoded[0] from byteData[2]. A sum
						// outside the table throws ArrayIndexOutOfBoundsException.
						last--;
						decoded[position] = (char) (alphabet[byteData[last - position] + offset] - shift);
						// The position is not advanced in this loop; the reflective step method
						// gets the cursor, and the loop ends only once cursor.position reaches
						// cursor.length.
						try {
							Object[] args = new Object[2];
							args[1] = cursor;
							args[0] = cursor;
							Map cache = unnamed.MethodCache.cache;
							Object method = cache.get(stepMethodKey);
							if (method == null) {
								float complexToFloat = TypedValue.complexToFloat(0);
								double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
								method = ((Class) unnamed.MethodCache.resolveClass(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1,
										(convertQuartSecToDecDegrees > 0.0 ? 1
										: convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 22,
										(char) (ExpandableListView.getPackedPositionType(0L) + 34585)))
										.getMethod("", Object.class, Object.class);
								cache.put(stepMethodKey, method);
							}
							((Method) method).invoke(null, args);
						} catch (Throwable thrown) {
							failure = thrown;
							break decode;
						}
						decodeState = (decodeToggle + 21) % 128;
					}
					String decodedText = new String(decoded);
					int next = decodeToggle + 89;
					decodeState = next % 128;
					if (next % 2 != 0) {
						throw null;
					}
					out[0] = decodedText;
					return;
				}
				// Char branch: the same reversed order as the byte branch, but the offset is
				// subtracted from each input char instead of added.
				if (decodeFromChars) {
					char[] decoded = new char[cursor.length = charData.length];
					cursor.position = 0;
					while (true) {
						int position = cursor.position;
						int last = cursor.length;
						if (position >= last) {
							out[0] = new String(decoded);
							return;
						}
						last--;
						decoded[position] = (char) (alphabet[charData[last - position] - offset] - shift);
						try {
							Object[] args = new Object[2];
							args[1] = cursor;
							args[0] = cursor;
							Map cache = unnamed.MethodCache.cache;
							Object method = cache.get(stepMethodKey);
							if (method == null) {
								method = ((Class) unnamed.MethodCache.resolveClass(Drawable.resolveOpacity(0, 0),
										22 - KeyEvent.normalizeMetaState(0),
										(char) (34585 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))))
										.getMethod("", Object.class, Object.class);
								cache.put(stepMethodKey, method);
							}
							((Method) method).invoke(null, args);
						} catch (Throwable thrown) {
							failure = thrown;
							break decode;
						}
					}
				}
				// Int branch, reached only when both flags are false; indices must then be
				// non-null, and here the position is advanced in the loop itself.
				char[] decoded = new char[cursor.length = indices.length];
				cursor.position = 0;
				while (true) {
					int position = cursor.position;
					int last = cursor.length;
					if (position >= last) {
						break;
					}
					decodeToggle = (decodeState + 69) % 128;
					last--;
					decoded[position] = (char) (alphabet[indices[last - position] - offset] - shift);
					position++;
					cursor.position = position;
				}
				out[0] = new String(decoded);
				return;
			}
			// InvocationTargetException and similar wrappers carry the real error as their cause,
			// which is preferred when present.
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			}
			throw failure;
		} catch (Throwable thrown) {
			// Rethrows the throwable unchanged, including checked ones, without a throws clause on
			// this method.
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Decodes a string pair by pair through the cipher grid, then unmasks every char
	 */
	private static void decodePairs(String text, int length, byte shift, Object[] out) {
		try {
			// Cache key for the reflective char method, used both for the table entries and for
			// the grid width.
			Integer charMethodKey = -1065801211;
			int toggle = decodeState + 57;
			decodeToggle = toggle % 128;
			if (toggle % 2 == 0) {
				throw null;
			}
			// A null text gives a null array, which fails at the first read below.
			char[] encoded = (char[]) (text != null ? text.toCharArray() : text);
			// The key carries the current pair's chars, their rows and columns, and the pair's
			// position, and is passed to the reflective helpers.
			CipherChallengeKey key = new CipherChallengeKey();
			char[] alphabet = RequestInterceptor.cipherAlphabet;
			Class<Integer> intType = int.class;
			Throwable failure;
			decode: {
				// Maps every table entry through the reflective char method into a fresh array,
				// leaving cipherAlphabet unchanged.
				if (alphabet != null) {
					int step = decodeState + 113;
					decodeToggle = step % 128;
					int alphabetLength;
					char[] mapped;
					int index;
					if (step % 2 == 0) {
						alphabetLength = alphabet.length;
						mapped = new char[alphabetLength];
						index = 1;
					} else {
						alphabetLength = alphabet.length;
						mapped = new char[alphabetLength];
						index = 0;
					}
					for (; index < alphabetLength; index++) {
						decodeState = (decodeToggle + 45) % 128;
						char original = alphabet[index];
						char charValue;
						try {
							Object[] args = {(int) original};
							Map cache = unnamed.MethodCache.cache;
							Object method = cache.get(charMethodKey);
							if (method == null) {
								Method resolved = ((Class) unnamed.MethodCache.resolveClass(ViewConfiguration.getLongPressTimeout() >> 16,
										(ViewConfiguration.getEdgeSlop() >> 16) + 22,
										(char) (MotionEvent.axisFromString("") + 34586))).getMethod("", intType);
								cache.put(charMethodKey, resolved);
								method = resolved;
							}
							charValue = (Character) ((Method) method).invoke(null, args);
						} catch (Throwable thrown) {
							failure = thrown;
							break decode;
						}
						mapped[index] = charValue;
					}
					decodeState = (decodeToggle + 95) % 128;
					alphabet = mapped;
				}
				// Grid width comes from gridKey through the same cached method used for the table
				// entries.
				char gridChar = RequestInterceptor.gridKey;
				char gridWidth;
				try {
					Object[] args = {(int) gridChar};
					Map cache = unnamed.MethodCache.cache;
					Object method = cache.get(charMethodKey);
					if (method == null) {
						int offsetAfter = TextUtils.getOffsetAfter("", 0);
						int classIndex = Drawable.resolveOpacity(0, 0) + 22;
						float pointLength = PointF.length(0.0F, 0.0F);
						method = ((Class) unnamed.MethodCache.resolveClass(offsetAfter, classIndex,
								(char) (34585 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)))).getMethod("", intType);
						cache.put(charMethodKey, method);
					}
					gridWidth = (Character) ((Method) method).invoke(null, args);
				} catch (Throwable thrown) {
					failure = thrown;
					break decode;
				}
				// An odd length leaves the last char unpaired, and it is only shifted. For length
				// 5, pairLength is 4, decoded[4] = encoded[4] - shift, and positions 0..3 go
				// through the grid as two pairs.
				char[] decoded = new char[length];
				int pairLength;
				if (length % 2 != 0) {
					pairLength = length - 1;
					decoded[pairLength] = (char) (encoded[pairLength] - shift);
				} else {
					pairLength = length;
				}
				// A length of 0 or 1 skips the grid step entirely.
				if (pairLength > 1) {
					key.position = 0;
					while (true) {
						int position = key.position;
						if (position >= pairLength) {
							break;
						}
						char first = encoded[position];
						key.firstChar = first;
						char second = encoded[position + 1];
						key.secondChar = second;
						// Two equal chars in a pair are each only shifted, with no grid lookup.
						if (first == second) {
							decoded[position] = (char) (first - shift);
							position++;
							decoded[position] = (char) (second - shift);
						} else {
							Map cache;
							int column;
							try {
								// The reflective call returns the first char's column; it is
								// compared with key.secondColumn, and equal columns take the first
								// case below.
								Object[] args = new Object[13];
								args[12] = key;
								args[11] = (int) gridWidth;
								args[10] = key;
								args[9] = key;
								args[8] = (int) gridWidth;
								args[7] = key;
								args[6] = key;
								args[5] = (int) gridWidth;
								args[4] = key;
								args[3] = key;
								args[2] = (int) gridWidth;
								args[1] = key;
								args[0] = key;
								cache = unnamed.MethodCache.cache;
								Object method = cache.get(365944657);
								if (method == null) {
									Class owner = (Class) unnamed.MethodCache.resolveClass(Color.alpha(0),
											View.MeasureSpec.makeMeasureSpec(0, 0) + 22,
											(char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 34585));
									Class[] parameterTypes = new Class[13];
									parameterTypes[0] = Object.class;
									parameterTypes[1] = Object.class;
									Class<Integer> intClass = int.class;
									parameterTypes[2] = intClass;
									parameterTypes[3] = Object.class;
									parameterTypes[4] = Object.class;
									parameterTypes[5] = intClass;
									parameterTypes[6] = Object.class;
									parameterTypes[7] = Object.class;
									parameterTypes[8] = intClass;
									parameterTypes[9] = Object.class;
									parameterTypes[10] = Object.class;
									parameterTypes[11] = intClass;
									parameterTypes[12] = Object.class;
									method = owner.getMethod("", parameterTypes);
									cache.put(365944657, method);
								}
								column = (Integer) ((Method) method).invoke(null, args);
							} catch (Throwable thrown) {
								failure = thrown;
								break decode;
							}
							int secondColumn = key.secondColumn;
							// Same column: the first index comes from a second reflective call,
							// and the second index is secondRow * gridWidth + secondColumn; with
							// width 5, row 2 and column 3 this gives 13.
							if (column == secondColumn) {
								int firstIndex;
								try {
									Object[] args = new Object[11];
									args[10] = key;
									args[9] = (int) gridWidth;
									args[8] = key;
									args[7] = (int) gridWidth;
									args[6] = (int) gridWidth;
									args[5] = key;
									args[4] = key;
									args[3] = (int) gridWidth;
									args[2] = (int) gridWidth;
									args[1] = key;
									args[0] = key;
									Object method = cache.get(858264160);
									if (method == null) {
										long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
										int classFlags = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
												- 1;
										int classIndex = 22 - ExpandableListView.getPackedPositionType(0L);
										float pointLength = PointF.length(0.0F, 0.0F);
										Class owner = (Class) unnamed.MethodCache.resolveClass(classFlags, classIndex,
												(char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 34585));
										Class[] parameterTypes = new Class[11];
										parameterTypes[0] = Object.class;
										parameterTypes[1] = Object.class;
										Class<Integer> intClass = int.class;
										parameterTypes[2] = intClass;
										parameterTypes[3] = intClass;
										parameterTypes[4] = Object.class;
										parameterTypes[5] = Object.class;
										parameterTypes[6] = intClass;
										parameterTypes[7] = intClass;
										parameterTypes[8] = Object.class;
										parameterTypes[9] = intClass;
										parameterTypes[10] = Object.class;
										method = owner.getMethod("", parameterTypes);
										cache.put(858264160, method);
									}
									firstIndex = (Integer) ((Method) method).invoke(null, args);
								} catch (Throwable thrown) {
									failure = thrown;
									break decode;
								}
								int secondIndex = key.secondRow * gridWidth + key.secondColumn;
								int target = key.position;
								decoded[target] = alphabet[firstIndex];
								decoded[target + 1] = alphabet[secondIndex];
							} else {
								int firstRow = key.firstRow;
								int secondRow = key.secondRow;
								// Same row: each column moves one step left and wraps. Adding
								// gridWidth before subtracting 1 keeps the value non-negative, so
								// with width 5 column 0 becomes 4 and column 3 becomes 2.
								if (firstRow == secondRow) {
									int toggleValue = decodeToggle;
									decodeState = (toggleValue + 7) % 128;
									int firstColumn = key.firstColumn = (key.firstColumn + gridWidth - 1) % gridWidth;
									int shiftedSecondColumn = key.secondColumn = (secondColumn + gridWidth - 1) % gridWidth;
									int target = key.position;
									decoded[target] = alphabet[firstRow * gridWidth + firstColumn];
									decoded[target + 1] = alphabet[secondRow * gridWidth + shiftedSecondColumn];
									decodeState = (toggleValue + 73) % 128;
								} else {
									int secondIndex = secondRow * gridWidth + key.firstColumn;
									int target = key.position;
									decoded[target] = alphabet[firstRow * gridWidth + secondColumn];
									decoded[target + 1] = alphabet[secondIndex];
								}
							}
						}
						// Moves to the next pair; pairLength is even, so the loop stops exactly at
						// pairLength.
						key.position += 2;
					}
				}
				// XOR with a fixed mask is applied to every char, including the unpaired last one;
				// applying the same XOR again restores the input.
				for (int index = 0; index < length; index++) {
					decoded[index] ^= 0x359a;
				}
				out[0] = new String(decoded);
				return;
			}
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			}
			throw failure;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		// The event collects log lines through this call, and every path ends in either success or
		// fail.
		MonitorEvent save = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.INTERCEPT, false);

		try {
			Request request = chain.request();
			Request.Builder builder = request.newBuilder();

			// Each stored client header is passed to the builder's a method, and its name, a
			// decoded separator and its value are appended to the event.
			if (this.networkHeader != null) {
				flowToggle = (flowState + 13) % 128;
				for (String name : this.networkHeader.keySet()) {
					builder.a(name, this.networkHeader.get(name));
					StringBuilder message = new StringBuilder().append(name);
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					int separatorOffset = 127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
					Object[] separator = new Object[1];
					decodeIndexed(null, null, separatorOffset, "", separator);
					save.appendMessage(message.append(((String) separator[0]).intern()).append(this.networkHeader.get(name))
							.toString());
					flowToggle = (flowState + 73) % 128;
				}
			}

			// traceId is replaced first because the new spanId is derived from the new traceId;
			// both stay on the instance and seed the next call.
			String newTraceId = this.traceId = RequestInterceptorUtils.generateTraceId(traceId, (byte) 2);
			this.spanId = RequestInterceptorUtils.generateSpanId(spanId, newTraceId);
			StringBuilder traceMessage = new StringBuilder();
			int traceOffset = AndroidCharacter.getMirror('0') + 79;
			Object[] traceLabel = new Object[1];
			decodeIndexed(null, null, traceOffset, "", traceLabel);
			traceMessage.append(((String) traceLabel[0]).intern()).append(this.traceId);
			int spanOffset = 127 - (android.os.Process.myPid() >> 22);
			Object[] spanLabel = new Object[1];
			decodeIndexed(null, null, spanOffset, "", spanLabel);
			save.appendMessage(traceMessage.append(((String) spanLabel[0]).intern()).append(this.spanId).toString());
			// Runs after the ids are refreshed, so the pairs carry this call's trace and span.
			addHeaders(builder);

			// The raw body is read from the original request and logged before encodeBase64
			// replaces it.
			String body = bodyToString(request);
			StringBuilder requestMessage = new StringBuilder();
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			int requestOffset = 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
			Object[] requestLabel = new Object[1];
			decodeIndexed(null, null, requestOffset, "", requestLabel);
			save.appendMessage(requestMessage.append(((String) requestLabel[0]).intern()).append(body).toString());
			RequestBody encodedBody = encodeBase64(body);

			// Keeps the original HTTP method but sends the form body; the builder also carries
			// every name/value pair added above.
			Response response = chain.proceed(builder.method(request.method(), encodedBody).build());

			BufferedSource source = response.body().source();
			source.k0(Long.MAX_VALUE);
			Buffer buf = source.T().clone();
			int charsetLength = 5 - Color.red(0);
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			byte charsetShift = (byte) (69 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
			Object[] charsetName = new Object[1];
			decodePairs("", charsetLength, charsetShift, charsetName);
			// The charset name comes from decodePairs; an unknown name makes Charset.forName
			// throw, and the catch below handles that.
			String responseBody = buf.readString(Charset.forName(((String) charsetName[0]).intern()));

			StringBuilder responseMessage = new StringBuilder();
			int responseOffset = Gravity.getAbsoluteGravity(0, 0) + 127;
			Object[] responseLabel = new Object[1];
			decodeIndexed(null, null, responseOffset, "", responseLabel);
			save.appendMessage(responseMessage.append(((String) responseLabel[0]).intern()).append(responseBody).toString());

			// Only 200 passes; for example a 204 or 404 throws IOException("404") or its
			// equivalent, which the catch turns into a labelled error.
			if (response.code() != 200) {
				throw new IOException(String.valueOf(response.code()));
			}

			save.success();
			return response;
		} catch (Exception ex) {
			CodeErrorNetwork codeError =  new CodeErrorGetter().getLabelErrorNetwork(ex);

			// The label is stored on the shared ERROR_NETWORK value, so the last failure on any
			// instance sets it.
			ReturnCodeSDK.ERROR_NETWORK.setLabel(codeError.getLabel());
			String EXCEPTION_DETAIL =  ex.getMessage();
			save.appendMessage(EXCEPTION_DETAIL);

			save.fail();

			// The new IOException carries only the label; the original exception is not attached
			// as its cause.
			throw new IOException(codeError.getLabel());
		}
	}

	/**
	 * Method to remove header from the requesr
	 */
	public void removeHeaders() {
		// Afterwards intercept adds no client headers until setHeaders is called again.
		int toggle = flowToggle = (flowState + 9) % 128;
		this.networkHeader = null;
		int next = toggle + 69;
		flowState = next % 128;
		if (next % 2 == 0) {
			int unused = 85 / 0;
		}
	}

	/**
	 * Method to add header into the request
	 */
	public void setHeaders(List<? extends SdkRequest> x) {

		// Only SdkDataRequest entries become headers; other SdkRequest types are skipped. A
		// repeated key keeps the value of its last entry, since HashMap.put replaces it.
		HashMap<String, String> clientHeaders = new HashMap<>();

		// A null list leaves any previous headers in place, while an empty list replaces them with
		// an empty map.
		if(x != null){
			Iterator<? extends SdkRequest> iterator = x.iterator();
			while (iterator.hasNext()) {
				int step = flowState + 29;
				flowToggle = step % 128;
				if (step % 2 != 0) {
					iterator.next();
					throw null;
				}
				SdkRequest sdkRequest = iterator.next();
				if(sdkRequest instanceof SdkDataRequest){
					flowState = (flowToggle + 9) % 128;
					SdkDataRequest request = (SdkDataRequest) sdkRequest;
					// getValue is cast to String, so a non-String value throws ClassCastException
					// and networkHeader is left unchanged.
					clientHeaders.put(request.getKey(), (String) request.getValue());
				}

			}
			this.networkHeader = clientHeaders;
		}
		int toggle = flowToggle + 91;
		flowState = toggle % 128;
		if (toggle % 2 == 0) {
			throw null;
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
