/*
 * Builds exception messages from a template decoded at runtime and fills it with a method name and
 * the port's text. decryptTemplate gives decrypt an encoded flag string, a parameter array and a
 * reverse switch, then interns the text decrypt puts in its one-slot result array. decrypt finds
 * its per-character helpers by reflection, caches them in the shared MethodCache.methods map, and
 * walks a CharCursor through the text.
 */
package exceptions;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.bw.client.internal.CharCursor;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

import model.Port;

/**
 * Exception whose message is formatted from a template decoded at runtime.
 */
public class FormattedException extends BaseClientException {

	/**
	 * decrypt rewrites both counters, each from the other, modulo 128.
	 */
	private static int branchSeed = 1;
	private static int branchState;
	private static char[] encodedTable = new char[]{};

	public FormattedException(String methodName, Port port) {
        // port must be non-null, since its toString supplies the second format argument after
        // methodName.
        super(String.format(decryptTemplate(),
                methodName, port.toString()));
    }

    private static String decryptTemplate() {
		int[] offsetsAndLengths = new int[]{};
		Object[] objectTab = new Object[1];
		decrypt("",
				offsetsAndLengths,
				false,
				objectTab);
		return ((String) objectTab[0]).intern();
	}

	/**
	 * Decodes a slice of the runtime table, chaining each character with the previous one,
	 * then optionally rotates, reverses and shifts the result.
	 */
	private static void decrypt(String encoded,
			int[] parameters,
			boolean reverse,
			Object[] result) {
		try {
			Object flagSource = encoded;
			Integer advanceMethodKey = -1454668715;
			Integer plainCharMethodKey = 233315347;
			Integer flaggedCharMethodKey = 1120819028;
			Integer tableCharMethodKey = -1779397356;
			// Each character of encoded becomes one flag byte under ISO-8859-1. A null encoded
			// leaves flags null and skips the chaining pass below.
			if (encoded != null) {
				int counter = branchSeed + 107;
				branchState = counter % 128;
				if (counter % 2 != 0) {
					flagSource = encoded.getBytes("ISO-8859-1");
					int quotient = 38 / 0;
				} else {
					flagSource = encoded.getBytes("ISO-8859-1");
				}
			}
			byte[] flags = (byte[]) flagSource;

			CharCursor cursor = new CharCursor();
			// parameters needs at least four entries. start and count select a slice of the table,
			// shift is subtracted from every character, and rotation turns the slice left.
			int start = parameters[0];
			int count = parameters[1];
			int shift = parameters[2];
			int rotation = parameters[3];

			char[] table = encodedTable;
			if (table != null) {
				int tableLength = table.length;
				char[] decodedTable = new char[tableLength];
				for (int index = 0; index < tableLength; index++) {
					char entry = table[index];
					char value;
					try {
						Object[] args = {(int) entry};
						Map methods = MethodCache.methods;
						Object method = methods.get(tableCharMethodKey);
						if (method == null) {
							long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
							method = ((Class) MethodCache.loadClass((char) (1
									- (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
									View.MeasureSpec.makeMeasureSpec(0, 0) + 70,
									(byte) KeyEvent.getModifierMetaStateMask() + 1)).getMethod("", int.class);
							methods.put(tableCharMethodKey, method);
						}
						value = (Character) ((Method) method).invoke(null, args);
					} catch (Throwable e) {
						throw unwrap(e);
					}
					decodedTable[index] = value;
				}
				table = decodedTable;
			}

			char[] chars = new char[count];
			// This copy fails unless start plus count fits within the table.
			System.arraycopy(table,
					start,
					chars,
					0,
					count);

			if (flags != null) {
				char[] decoded = new char[count];
				cursor.position = 0;
				// previous starts as NUL for the first character and afterwards holds the last
				// character written to decoded.
				char previous = '\0';
				while (cursor.position < count) {
					int position = cursor.position;
					branchSeed = (branchState + 19) % 128;
					// A flag of 1 picks one reflected two-argument method, and any other value
					// picks a second one; each is cached under its own key.
					if (flags[position] == 1) {
						char current = chars[position];
						char value;
						try {
							Object[] args = {(int) current, (int) previous};
							Map methods = MethodCache.methods;
							Object method = methods.get(flaggedCharMethodKey);
							if (method == null) {
								char classSeed = (char) (ViewConfiguration.getTapTimeout() >> 16);
								int classIndex = View.getDefaultSize(0, 0) + 70;
								double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
								method = ((Class) MethodCache.loadClass(classSeed, classIndex,
										convertQuartSecToDecDegrees > 0.0 ? 1
										: convertQuartSecToDecDegrees == 0.0 ? 0 : -1)).getMethod("", int.class, int.class);
								methods.put(flaggedCharMethodKey, method);
							}
							value = (Character) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							throw unwrap(e);
						}
						decoded[position] = value;
					} else {
						char current = chars[position];
						char value;
						try {
							Object[] args = {(int) current, (int) previous};
							Map methods = MethodCache.methods;
							Object method = methods.get(plainCharMethodKey);
							if (method == null) {
								char classSeed = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
								int classIndex = View.combineMeasuredStates(0, 0) + 70;
								float length = PointF.length(0.0F, 0.0F);
								method = ((Class) MethodCache.loadClass(classSeed, classIndex,
										length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).getMethod("", int.class, int.class);
								methods.put(plainCharMethodKey, method);
							}
							value = (Character) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							throw unwrap(e);
						}
						decoded[position] = value;
					}
					previous = decoded[cursor.position];

					// advances the cursor to the next character
					try {
						// The while loop has no other increment, so it ends only because this call
						// moves cursor.position forward.
						Object[] args = {cursor, cursor};
						Map methods = MethodCache.methods;
						Object method = methods.get(advanceMethodKey);
						if (method == null) {
							method = ((Class) MethodCache.loadClass((char) (ViewConfiguration.getLongPressTimeout() >> 16),
									View.resolveSizeAndState(0, 0, 0) + 70, Color.red(0)))
									.getMethod("", Object.class, Object.class);
							methods.put(advanceMethodKey, method);
						}
						((Method) method).invoke(null, args);
					} catch (Throwable e) {
						throw unwrap(e);
					}
				}
				chars = decoded;
			}

			// Example: with count 5, rotation 2 and text abcde, split is 3. ab goes to slots 3 and
			// 4 and cde to slots 0 to 2, giving cdeab. rotation must not exceed count.
			if (rotation > 0) {
				char[] charBuffer1 = new char[count];
				System.arraycopy(chars,
						0,
						charBuffer1,
						0,
						count);
				int split = count - rotation;
				System.arraycopy(charBuffer1,
						0,
						chars,
						split,
						rotation);
				System.arraycopy(charBuffer1,
						rotation,
						chars,
						0,
						split);
			}

			if (reverse) {
				// Both branches allocate the same buffer, so the counter only updates branchSeed.
				int counter = branchState + 101;
				branchSeed = counter % 128;
				char[] reversed;
				if (counter % 2 == 0) {
					reversed = new char[count];
				} else {
					reversed = new char[count];
				}
				cursor.position = 0;
				while (cursor.position < count) {
					int position = cursor.position;
					// Position p takes the character at count-p-1; for example, count 4 maps 0 to
					// 3 and 3 to 0.
					reversed[position] = chars[count - position - 1];
					cursor.position = position + 1;
				}
				chars = reversed;
			}

			if (shift > 0) {
				cursor.position = 0;
				while (cursor.position < count) {
					int position = cursor.position;
					// parameters[2] is the same value as shift, so each character drops by it; a
					// shift of 0 or less leaves the text unchanged.
					chars[position] -= parameters[2];
					cursor.position = position + 1;
				}
			}
			result[0] = new String(chars);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Reflective invocation wraps a method's exception; returning its cause exposes the original
	 * failure.
	 */
	private static Throwable unwrap(Throwable thrown) {
		Throwable cause = thrown.getCause();
		return cause != null ? cause : thrown;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
