package secure.strings;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.IndexHolder;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Builds an exception message from a template decoded from the static table k_ns. The template is
 * filled with pattern and message through String.format, and subception is appended. decode first
 * maps every table character through a reflectively resolved method. It then copies the slice
 * given by params and, when flag bytes exist, rewrites each character with a method chosen by its
 * flag byte and chained to the previous output character. After that come an optional rotation, an
 * optional reversal and an optional subtraction, always in that order. The resolved methods are
 * cached in MethodCache.methods.
 */
public class FormattedStringException extends DecodeException{
	
	private static int state;
	private static int reflectX = 1;
	/**
	 * Source table; every character is mapped through a lookup method before the slice is taken.
	 */
	private static char[] k_ns = {};
	
	public FormattedStringException(String pattern, String message, String subception) {	
		super(extractMessage(pattern, message, subception));
	}

	// Decodes the message template, fills in the first two arguments and appends the third.
	private static String extractMessage(String pattern, String message, String subception) {
		StringBuilder sb = new StringBuilder();
		int[] params = {};
		Object[] parts = new Object[1];		
		// With reverse set to true, the reversal step runs after any rotation.
		decode("", params, true, parts);		
		// The decoded text acts as a format template with two arguments; subception is appended
		// without formatting.
		sb.append(String.format(((String)parts[0]).intern(), pattern, message)).append(subception);
		return sb.toString();
	}
	
	/**
	 * Decodes a slice of the key table into parts[0].
	 * params holds the offset, the length, the value subtracted from each char and the rotation.
	 */
	private static void decode
	(String message, int[] params, boolean reverse, Object[] parts){			
		try{				
			Integer dd_x_01 = -1454668715;
			Integer dd_x_02 = -1779397356;
			Integer dd_x_03 = 233315347;
			Integer dd_x_04 = 1120819028;	
			// ISO-8859-1 gives one byte per char, so fl[current] lines up with position current. A
			// null message skips the chained step.
			byte[] fl = message != null ? message.getBytes("ISO-8859-1") : null;
			IndexHolder index = new IndexHolder();
			int offset = params[0];
			int l = params[1];
			int doDecrypt = params[2];
			int doEncode = params[3];
			char[] eKey = k_ns;
			Class<Integer> intType = int.class;
			Throwable failure;
			// Every failure breaks out of this labelled block to the rethrow code, and success
			// returns from inside it.
			decoding: {
				if (eKey != null) {
					int length = eKey.length;
					char[] keyChars = new char[length];
					for (int i = 0; i < length; i++) {
						char next = eKey[i];
						char charValue;
						try {
							Object[] args = {(int) next};
							Map cache = MethodCache.methods;
							Object dd_x_2 = cache.get(dd_x_02);
							if (dd_x_2 == null) {
								char level = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
								double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
								dd_x_2 = ((Class) MethodCache.resolveClass(level,
										70 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), TextUtils.indexOf("", "")))
										.getMethod("", intType);
								cache.put(dd_x_02, dd_x_2);
							}
							charValue = (Character) ((Method) dd_x_2).invoke(null, args);
						} catch (Throwable t_) {
							failure = t_;
							break decoding;
						}
						keyChars[i] = charValue;
					}
					eKey = keyChars;
				}
				char[] m = new char[l];
				// Takes chars offset to offset + l - 1 of the mapped table, so offset + l must fit
				// within its length.
				System.arraycopy(eKey, offset, m, 0, l);
				if (fl != null) {
					state = (reflectX + 3) % 128;
					char[] m_temp = new char[l];
					index.value = 0;
					// child holds the previous output character, starting at '\0', so each result
					// depends on the one decoded before it.
					char child = '\0';
					while (true) {
						int current = index.value;
						if (current >= l) {
							reflectX = (state + 65) % 128;
							m = m_temp;
							break;
						}
						// A flag byte of 1 selects the method under dd_x_04, and any other byte
						// selects the one under dd_x_03.
						if (fl[current] == 1) {
							char next = m[current];
							char charValue;
							try {
								Object[] args = new Object[2];
								args[1] = (int) child;
								args[0] = (int) next;
								Map cache = MethodCache.methods;
								Object dd_x_4 = cache.get(dd_x_04);
								if (dd_x_4 == null) {
									dd_x_4 = ((Class) MethodCache.resolveClass((char) (ImageFormat.getBitsPerPixel(0) + 1),
											android.os.Process.getGidForName("") + 71, Color.argb(0, 0, 0, 0)))
											.getMethod("", intType, intType);
									cache.put(dd_x_04, dd_x_4);
								}
								charValue = (Character) ((Method) dd_x_4).invoke(null, args);
							} catch (Throwable t_) {
								failure = t_;
								break decoding;
							}
							m_temp[current] = charValue;
						} else {
							char next = m[current];
							char charValue;
							try {
								Object[] args = new Object[2];
								args[1] = (int) child;
								args[0] = (int) next;
								Map cache = MethodCache.methods;
								Object dd_x_3 = cache.get(dd_x_03);
								if (dd_x_3 == null) {
									dd_x_3 = ((Class) MethodCache.resolveClass((char) ExpandableListView.getPackedPositionGroup(0L),
											70 - View.MeasureSpec.makeMeasureSpec(0, 0),
											-1 - (byte) KeyEvent.getModifierMetaStateMask())).getMethod("", intType, intType);
									cache.put(dd_x_03, dd_x_3);
								}
								charValue = (Character) ((Method) dd_x_3).invoke(null, args);
							} catch (Throwable t_) {
								failure = t_;
								break decoding;
							}
							m_temp[current] = charValue;
						}
						// Reads back the character just written, ready to chain into the next
						// position.
						child = m_temp[index.value];
						try {
							Object[] args = new Object[2];
							args[1] = index;
							args[0] = index;
							Map cache = MethodCache.methods;
							Object dd_x_1 = cache.get(dd_x_01);
							if (dd_x_1 == null) {
								char level = (char) Color.green(0);
								long elapsedRealtime = SystemClock.elapsedRealtime();
								dd_x_1 = ((Class) MethodCache.resolveClass(level,
										(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 69,
										View.resolveSizeAndState(0, 0, 0))).getMethod("", Object.class, Object.class);
								cache.put(dd_x_01, dd_x_1);
							}
							((Method) dd_x_1).invoke(null, args);
						} catch (Throwable t_) {
							failure = t_;
							break decoding;
						}
					}
				}

				// Rotates left by doEncode. For example, with l=5 and doEncode=2, split is 3:
				// m_temp[0..1] moves to m[3..4] and m_temp[2..4] to m[0..2], so "abcde" becomes
				// "cdeab". doEncode must not exceed l.
				if (doEncode > 0) {
					state = (reflectX + 75) % 128;
					char[] m_temp = new char[l];
					System.arraycopy(m, 0, m_temp, 0, l);
					int split = l - doEncode;
					System.arraycopy(m_temp, 0, m, split, doEncode);
					System.arraycopy(m_temp, doEncode, m, 0, split);
				}

				// Writes m backwards into a new array, turning "abc" into "cba".
				if (reverse) {
					char[] m_temp = new char[l];
					index.value = 0;
					while (true) {
						int current = index.value;
						if (current >= l) {
							break;
						}
						m_temp[current] = m[l - current - 1];
						current++;
						index.value = current;
					}
					m = m_temp;
				}	

				if (doDecrypt > 0) {
					index.value = 0;
					reflectX = (state + 115) % 128;
					while (true) {
						int current = index.value;
						if (current >= l) {
							break;
						}
						// Subtracts params[2], the same value as doDecrypt, from every char,
						// wrapping modulo 65536. For example, 'd' minus 3 gives 'a'.
						m[current] -= params[2];
						current++;
						index.value = current;
					}
				}
				String output = new String(m);
				reflectX = (state + 113) % 128;
				parts[0] = output;
				return;
			}
			// Method.invoke wraps a target's exception, so the cause is rethrown when there is
			// one.
			Throwable cause = failure.getCause();
			if (cause != null)
				throw cause;
			throw failure;
		}
		catch(Throwable thrown)
		{
			// Lets any throwable leave this method without being declared.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T rethrows the original throwable unchanged.
		throw (T) thrown;
	}
}
