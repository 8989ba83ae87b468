/*
 * Exception whose message is either a decoded prefix followed by the caller's text, or, when built
 * from a cause, a decoded string on its own. decode offsets each input char and passes it,
 * together with key, through a char method found by reflection. It advances with a step method
 * also found by reflection. It then rotates the result left by mix and, when isCode is set,
 * reverses it. Resolved methods are cached in MethodCache.cache by integer id. nextState and
 * lastState are counters updated along the way.
 */
package app.crypto;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;
import com.talnora.fpl.ita.secu.bw.client.internal.ShiftCursor;

import java.lang.reflect.Method;
import java.util.Map;

public class WrappedDecodedException extends BaseDecodeException{

	public WrappedDecodedException(Throwable cause) {
		// The cause is kept as the exception cause, and the message comes only from decodeMessage.
		super(decodeMessage(), cause);
	}
	
	public WrappedDecodedException(String clearMessage) {
       super(buildMessage(clearMessage));
   }
   
   /**
    * mix, offset and length are computed at run time and passed straight to decode. The interned
    * result is followed by the caller's text.
    */
   private static String buildMessage(String clearMessage) {
       StringBuilder builder = new StringBuilder();
       float pointLength = PointF.length(0.0F, 0.0F);
       int mix = 14 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
       int offset = 97 - TextUtils.lastIndexOf("", '0', 0, 0);
       int length = 16 - (android.os.Process.myTid() >> 22);
       Object[] out = new Object[1];
       decode(true, mix, offset, length, "", out);
       builder.append(((String) out[0]).intern());
       builder.append(clearMessage);
       return builder.toString();
   }
	
	private static String decodeMessage() {
		int mix = 14 - KeyEvent.getDeadChar(0, 0);
		int offset = 98 - View.MeasureSpec.makeMeasureSpec(0, 0);
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int length = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 17;
		// decode reads exactly length chars of stringInput, so the input must be at least that
		// long.
		Object out[] = new Object[1]; String stringInput = "";
		decode(true, mix, offset, length, stringInput, out);
		String base = ((String) out[0]).intern();
		return base;
	}
	private static int nextState = 0x1;
	private static int lastState = 0x0;
	private static int key = -818661975;
	
	// Decodes stringInput into out[0]: each char is offset and mapped, the result rotated by mix and, if isCode, reversed.
	private static void decode(final boolean isCode, final int mix, final int offset, final int length, final String stringInput, final Object[] out) {
		try {
			Integer charMethodId = 978267919;
			Integer stepMethodId = -1213595316;
			nextState = (lastState + 83) % 128;
			char[] charInput = stringInput != null ? stringInput.toCharArray() : null;
			ShiftCursor cursor = new ShiftCursor();
			// The output has exactly length chars, whatever the input's size; chars beyond length
			// are never read.
			char[] creslt = new char[length];
			cursor.index = 0;
			Throwable failure;
			decoding: while (true) {
				int index = cursor.index;
				if (index >= length) {
					// Left rotation by mix. With length 5 and mix 2, "abcde" becomes "cdeab": the
					// first arraycopy moves the first two chars to the end, and the second moves
					// the rest to the front. A mix larger than length would give a negative copy
					// position.
					if (mix > 0) {
						cursor.shift = mix;
						char[] cpy = new char[length];
						System.arraycopy(creslt, 0, cpy, 0, length);
						int shift = cursor.shift;
						System.arraycopy(cpy, 0, creslt, length - shift, shift);
						int shift2 = cursor.shift;
						System.arraycopy(cpy, shift2, creslt, 0, length - shift2);
					}

					if (isCode) {
						int counter = lastState + 35;
						nextState = counter % 128;
						char[] cpy;
						if (counter % 2 == 0) {
							cpy = new char[length];
						} else {
							cpy = new char[length];
						}
						// Reversal: cpy[i] takes creslt[length - i - 1], so "cdeab" becomes
						// "baedc". The step method advances cursor.index, and the loop does not
						// change it.
						cursor.index = 0;
						while (true) {
							int index2 = cursor.index;
							if (index2 >= length) {
								creslt = cpy;
								break;
							}
							cpy[index2] = creslt[length - index2 - 1];
							try {
								Object[] args = new Object[2];
								args[1] = cursor;
								args[0] = cursor;
								Map m = MethodCache.cache;
								Object cm = m.get(stepMethodId);
								if (cm == null) {
									cm = ((Class<?>) MethodCache.loadClass((char) TextUtils.getOffsetAfter("", 0),
											70 - Gravity.getAbsoluteGravity(0, 0), KeyEvent.getDeadChar(0, 0)))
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
					String decoded = new String(creslt);
					lastState = (nextState + 37) % 128;
					out[0] = decoded;
					return;
				}

				// The raw input char is saved in cursor.current, and c is offset plus that char:
				// offset 3 with 'a' (97) gives 100. The char method then maps c together with key,
				// and its result overwrites this slot.
				char c = creslt[index] = (char) (offset + (cursor.current = charInput[index]));
				int keyInput = key;
				Map m;
				char decodedChar;
				try {
					Object[] args = new Object[2];
					args[1] = keyInput;
					args[0] = (int) c;
					m = MethodCache.cache;
					Object cm = m.get(charMethodId);
					if (cm == null) {
						char classKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
						float scrollFriction = ViewConfiguration.getScrollFriction();
						Class<?> cls = (Class<?>) MethodCache.loadClass(classKey,
								71 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
								android.os.Process.getThreadPriority(0) + 20 >> 6);
						Class[] argTypes = new Class[2];
						argTypes[1] = argTypes[0] = int.class;
						cm = cls.getMethod("", argTypes);
						m.put(charMethodId, cm);
					}
					decodedChar = (Character) ((Method) cm).invoke(null, args);
				} catch (Throwable e_) {
					failure = e_;
					// This plain break leaves the loop labelled decoding, which has the same
					// effect as break decoding: control falls to the failure handling.
					break;
				}
				creslt[index] = decodedChar;
				try {
					Object[] args = new Object[2];
					args[1] = cursor;
					args[0] = cursor;
					Object cm = m.get(stepMethodId);
					if (cm == null) {
						char classKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
						long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
						cm = ((Class<?>) MethodCache.loadClass(classKey,
								(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 69,
								Drawable.resolveOpacity(0, 0))).getMethod("", Object.class, Object.class);
						m.put(stepMethodId, cm);
					}
					((Method) cm).invoke(null, args);
					// The next char is processed only after a successful step. An exception
					// records failure and falls through to the break below.
					continue;
				} catch (Throwable e_) {
					failure = e_;
				}
				break;
			}
			// Method.invoke wraps exceptions from the target method, so the underlying cause is
			// rethrown when present. sneakyThrow below lets checked exceptions escape unchanged.
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			}
			throw failure;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
