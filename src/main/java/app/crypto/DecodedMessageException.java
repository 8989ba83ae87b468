/*
 * Builds exception messages by putting a string decoded at run time in front of the caller's text.
 * decode turns an input (byte string, char string or int array) into characters, reading the input
 * back to front. For each value it picks an entry from an alphabet table, shifted by mix, and
 * subtracts a key value. The per-character transform, the key transform and the cursor step are
 * methods found by reflection and cached in MethodCache.cache by integer id. The static counters
 * nextState and lastState are written along the way, but no output character depends on them.
 */
package app.crypto;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.bw.client.internal.DecodeCursor;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

public class DecodedMessageException extends BaseDecodeException {
  public DecodedMessageException(String clearMessage) {
    super(buildMessage(clearMessage));
  }
  
  /**
   * Calls decode with only the byte input and mix set, so the byte branch produces the prefix. The
   * result is interned and the caller's text is appended after it unchanged.
   */
  private static String buildMessage(String clearMessage) {
    StringBuilder builder = new StringBuilder();
    int mix = 126 - TextUtils.indexOf("", '0', 0);
    Object[] out = new Object[1];
    decode(null, mix, null, "", out);
    builder.append(((String) out[0]).intern());
    builder.append(clearMessage);
    return builder.toString();
  }
  

  /**
   * Counters taken modulo 128 at several points in decode; the code here only writes them.
   */
  private static int nextState = 0x1;
	private static int lastState = 0x0;
	private static char[] alphabet = {};
	private static int key;
	/**
	 * These flags pick the input that decode reads. The byte branch is tried first and returns
	 * from decode when it finishes, so with both flags set to true in the static block the byte
	 * input is the one used.
	 */
	private static boolean useBytes;
	private static boolean useChars;
	
	static {
		key = -1895116697;
        useBytes = true;
        useChars = true;
	}
	
	
	// Decodes the input into out[0]; the cursor is advanced by a reflectively resolved step method.
	private static void decode(final String stringInput, final int mix, final int[] intInput, final String byteInput, Object[] out) {
		try {
			// Keys into MethodCache.cache: each Method found by reflection is stored under its id,
			// so the class lookup runs once and later calls reuse the cached Method.
			Integer keyMethodId = -1779963385;
			Integer charMethodId = -1779903803;
			Integer stepMethodId = 2051505213;
			lastState = (nextState + 93) % 128;
			// ISO-8859-1 maps each char to one byte. Java bytes are signed, so a char above 127
			// gives a negative value before mix is added.
			byte[] bytes = byteInput != null ? byteInput.getBytes("ISO-8859-1") : null;
			char[] charInput;
			if (stringInput != null) {
				lastState = (nextState + 99) % 128;
				charInput = stringInput.toCharArray();
			} else {
				charInput = null;
			}

			DecodeCursor cursor = new DecodeCursor();
			char[] table = alphabet;
			Class<Integer> intType = int.class;
			Throwable failure;
			// Any reflective failure leaves this block through break decoding and reaches the
			// unwrap-and-rethrow code below it; every successful path returns from inside the
			// block.
			decoding: {
				// Each entry of the alphabet is mapped through the char method into nalphabet.
				// Lookups below use that copy, and the field itself is left unchanged.
				if (table != null) {
					nextState = (lastState + 19) % 128;
					int len = table.length;
					char[] nalphabet = new char[len];
					int j = 0;
					while (j < len) {
						char c = table[j];
						char decodedChar;
						try {
							Object[] args = {(int) c};
							Map m = MethodCache.cache;
							Object cm = m.get(charMethodId);
							if (cm == null) {
								int windowTouchSlop = ViewConfiguration.getWindowTouchSlop();
								int classIndex = TextUtils.indexOf("", "", 0, 0) + 70;
								Class[] argTypes = new Class[1];
								argTypes[0] = intType;
								cm = ((Class<?>) MethodCache.loadClass((char) (windowTouchSlop >> 8), classIndex,
										View.MeasureSpec.getSize(0))).getMethod("", argTypes);
								m.put(charMethodId, cm);
							}
							decodedChar = (Character) ((Method) cm).invoke(null, args);
						} catch (Throwable e_) {
							failure = e_;
							break decoding;
						}
						nalphabet[j] = decodedChar;
						j++;
						nextState = (lastState + 57) % 128;
					}
					table = nalphabet;
				}

				int keyValue;
				try {
					Object[] args = {key};
					Map m = MethodCache.cache;
					Object cm = m.get(keyMethodId);
					if (cm == null) {
						cm = ((Class<?>) MethodCache.loadClass((char) TextUtils.getOffsetBefore("", 0),
								(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 70,
								ViewConfiguration.getMaximumFlingVelocity() >> 16)).getMethod("", intType);
						m.put(keyMethodId, cm);
					}
					// keyValue is computed once per call and subtracted from every table entry
					// that is looked up.
					keyValue = (Integer) ((Method) cm).invoke(null, args);
				} catch (Throwable e_) {
					failure = e_;
					break decoding;
				}

				if (useBytes) {
					// cursor.length holds the input size. The loop reads cursor.index on each pass
					// and never increments it itself, so the step method called below must advance
					// it, or the loop does not end.
					char[] cha = new char[cursor.length = bytes.length];
					cursor.index = 0;
					while (true) {
						int index = cursor.index;
						int len = cursor.length;
						if (index >= len) {
							out[0] = new String(cha);
							return;
						}
						len--;
						// With 3 bytes, index 0 reads bytes[2]. If that byte is 5 and mix is 10,
						// the output char is table[15] minus keyValue, narrowed to char.
						cha[index] = (char) (table[bytes[len - index] + mix] - keyValue);
						try {
							Object[] args = new Object[2];
							args[1] = cursor;
							args[0] = cursor;
							Map m = MethodCache.cache;
							Object cm = m.get(stepMethodId);
							if (cm == null) {
								cm = ((Class<?>) MethodCache.loadClass((char) TextUtils.getTrimmedLength(""),
										70 - (ViewConfiguration.getLongPressTimeout() >> 16),
										TextUtils.lastIndexOf("", '0', 0, 0) + 1))
										.getMethod("", Object.class, Object.class);
								m.put(stepMethodId, cm);
							}
							((Method) cm).invoke(null, args);
						} catch (Throwable e_) {
							failure = e_;
							break decoding;
						}
					}
				}

				if (useChars) {
					char[] cha = new char[cursor.length = charInput.length];
					cursor.index = 0;
					while (true) {
						int index = cursor.index;
						int len = cursor.length;
						if (index >= len) {
							out[0] = new String(cha);
							return;
						}
						len--;
						// Same reversed read as the byte branch, but mix is subtracted here: an
						// input char of 20 with mix 10 reads table[10].
						cha[index] = (char) (table[charInput[len - index] - mix] - keyValue);
						try {
							Object[] args = new Object[2];
							args[1] = cursor;
							args[0] = cursor;
							Map m = MethodCache.cache;
							Object cm = m.get(stepMethodId);
							if (cm == null) {
								float minVolume = AudioTrack.getMinVolume();
								cm = ((Class<?>) MethodCache.loadClass((char) (minVolume
										> 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
										70 - (ViewConfiguration.getWindowTouchSlop() >> 8),
										View.MeasureSpec.makeMeasureSpec(0, 0)))
										.getMethod("", Object.class, Object.class);
								m.put(stepMethodId, cm);
							}
							((Method) cm).invoke(null, args);
						} catch (Throwable e_) {
							failure = e_;
							break decoding;
						}
					}
				}

				char[] cha = new char[cursor.length = intInput.length];
				cursor.index = 0;
				while (true) {
					int index = cursor.index;
					int len = cursor.length;
					if (index >= len) {
						break;
					}
					len--;
					cha[index] = (char) (table[intInput[len - index] - mix] - keyValue);
					index++;
					cursor.index = index;
					lastState = (nextState + 53) % 128;
				}
				out[0] = new String(cha);
				return;
			}
			// Method.invoke wraps exceptions thrown by the target method in
			// InvocationTargetException, so the underlying cause is rethrown when there is one.
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			}
			throw failure;
		} catch (Throwable undeclared) {
			// Anything thrown above, checked exceptions included, leaves decode through
			// sneakyThrow without being wrapped. sneakyThrow never returns; the throw keyword is
			// there only to satisfy the compiler.
			throw sneakyThrow(undeclared);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
