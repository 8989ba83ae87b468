/*
 * Builds exception messages that begin with a text decoded when the exception is constructed.
 * buildMessage derives a length and an offset from platform calls, has decode fill a one-slot
 * result array, interns that text and appends the caller's message. decode finds its helper
 * methods by reflection and caches each one in the shared MethodCache.methods map under an integer
 * key. It passes one PairState through those helpers for every character pair. Failures from
 * reflected calls are unwrapped to their cause and rethrown unchecked.
 */
package exceptions;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;
import com.talnora.fpl.ita.secu.bw.client.internal.PairState;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Exception whose message is prefixed with a text decoded at runtime.
 */
public class DecodedMessageException extends BaseClientException {

	/**
	 * Each entry is passed through a reflected int-to-char method before use. decode then indexes
	 * the result as a grid width columns wide, row by row.
	 */
	private static char[] encodedTable;

	private static char encodedWidth = '\ua196';

	/**
	 * This class only reads branchSeed; it writes branchState but never branchSeed, so counters
	 * derived from branchSeed keep fixed values.
	 */
	private static int branchSeed = 1;
	private static int branchState;

	static {
		encodedTable = new char[]{};
	}

	public DecodedMessageException(String message) {
        super(buildMessage(message));
    }

    private static String buildMessage(String msg) {
		StringBuilder sb = new StringBuilder();
		int lenEncodedR0 = 0 +
				KeyEvent.getDeadChar(0, 0) + 15;
		byte offsetEncodedR0 = (byte) (114 -
				ExpandableListView.getPackedPositionGroup(0));
		Object[] result = new Object[1];
		decode(lenEncodedR0,
				"",
				offsetEncodedR0,
				result);
		String classId = ((String) result[0]).intern();
		sb.append(classId).append(msg);
		return sb.toString();
	}

	/**
	 * Decodes the text pairwise through a substitution table resolved at runtime,
	 * then unmasks every character.
	 */
	private static void decode(int length, String encoded, byte offset, Object[] result) {
		try {
			Integer charMethodKey = -1779427147;
			char[] chars;
			if (encoded != null) {
				// With branchSeed at its initial 1, counter is 26, so the even branch copies
				// encoded into chars.
				int counter = branchSeed + 25;
				branchState = counter % 128;
				if (counter % 2 != 0) {
					encoded.toCharArray();
					throw null;
				}
				chars = encoded.toCharArray();
			} else {
				// A null encoded leaves chars null. Only a length of zero tolerates that, since
				// every later step reads chars by index.
				chars = (char[]) (Object) encoded;
			}

			PairState state = new PairState();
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
						// A cache miss loads the class, finds the method and stores it, so later
						// entries and later calls reuse it.
						Object method = methods.get(charMethodKey);
						if (method == null) {
							method = ((Class) MethodCache.loadClass((char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
									TextUtils.indexOf("", "", 0, 0) + 70,
									-1 - MotionEvent.axisFromString(""))).getMethod("", int.class);
							methods.put(charMethodKey, method);
						}
						value = (Character) ((Method) method).invoke(null, args);
					} catch (Throwable e) {
						throw unwrap(e);
					}
					decodedTable[index] = value;
				}
				table = decodedTable;
			}

			char width;
			try {
				Object[] args = {(int) encodedWidth};
				Map methods = MethodCache.methods;
				// The width lookup shares the table key. If the table loop has already cached the
				// method, this loadClass branch is skipped.
				Object method = methods.get(charMethodKey);
				if (method == null) {
					method = ((Class) MethodCache.loadClass((char) KeyEvent.getDeadChar(0, 0),
							TextUtils.indexOf("", "", 0, 0) + 70,
							48 - AndroidCharacter.getMirror('0'))).getMethod("", int.class);
					methods.put(charMethodKey, method);
				}
				width = (Character) ((Method) method).invoke(null, args);
			} catch (Throwable e) {
				throw unwrap(e);
			}

			char[] decoded = new char[length];
			int pairLength;
			// An odd length leaves one unpaired last character, which is decoded by subtracting
			// offset alone. With branchSeed at 1, counter is 44, so for length 15 pairLength is 14
			// and decoded[14] is chars[14] minus offset.
			if (length % 2 != 0) {
				int counter = branchSeed + 43;
				branchState = counter % 128;
				if (counter % 2 != 0) {
					pairLength = length + 15;
					decoded[pairLength] = (char) (chars[pairLength] >> offset);
				} else {
					pairLength = length - 1;
					decoded[pairLength] = (char) (chars[pairLength] - offset);
				}
			} else {
				pairLength = length;
			}

			// Characters are taken two at a time from index 0 up to pairLength, so chars must hold
			// at least pairLength characters.
			if (pairLength > 1) {
				state.index = 0;
				while (state.index < pairLength) {
					int index = state.index;
					char first = chars[index];
					state.first = first;
					char second = chars[index + 1];
					state.second = second;
					// A pair of identical characters skips the table; offset is simply subtracted
					// from both.
					if (first == second) {
						decoded[index] = (char) (first - offset);
						decoded[index + 1] = (char) (second - offset);
					} else {
						Map methods;
						int column;
						try {
							Object[] args = {state, state, (int) width, state, state, (int) width,
									state, state, (int) width, state, state, (int) width, state};
							methods = MethodCache.methods;
							Object method = methods.get(-1735641442);
							if (method == null) {
								Class owner = (Class) MethodCache.loadClass((char) TextUtils.indexOf("", ""),
										(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 70,
										ViewConfiguration.getDoubleTapTimeout() >> 16);
								Class[] parameterTypes = {Object.class, Object.class, int.class, Object.class,
										Object.class, int.class, Object.class, Object.class, int.class,
										Object.class, Object.class, int.class, Object.class};
								method = owner.getMethod("", parameterTypes);
								methods.put(-1735641442, method);
							}
							// After this call the code reads row and column fields from state. It
							// compares the returned value with state.secondColumn to choose one of
							// three cases.
							column = (Integer) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							throw unwrap(e);
						}

						int secondColumn = state.secondColumn;
						if (column == secondColumn) {
							branchState = (branchSeed + 87) % 128;
							int firstIndex;
							try {
								Object[] args = {state, state, (int) width, (int) width, state, state,
										(int) width, (int) width, state, (int) width, state};
								Object method = methods.get(-676302221);
								if (method == null) {
									char classSeed = (char) (ViewConfiguration.getTouchSlop() >> 8);
									long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
									Class owner = (Class) MethodCache.loadClass(classSeed,
											(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 69,
											Color.blue(0));
									Class[] parameterTypes = {Object.class, Object.class, int.class, int.class,
											Object.class, Object.class, int.class, int.class, Object.class,
											int.class, Object.class};
									method = owner.getMethod("", parameterTypes);
									methods.put(-676302221, method);
								}
								firstIndex = (Integer) ((Method) method).invoke(null, args);
							} catch (Throwable e) {
								throw unwrap(e);
							}
							// In the same-column case, the reflected call supplies the first table
							// index. The second index is computed row by row as row times width
							// plus column.
							int secondIndex = state.secondRow * width + state.secondColumn;
							int position = state.index;
							decoded[position] = table[firstIndex];
							decoded[position + 1] = table[secondIndex];
						} else {
							int firstRow = state.firstRow;
							int secondRow = state.secondRow;
							if (firstRow == secondRow) {
								// In the same-row case, both columns move one place left with
								// wraparound, and the shifted columns are written back to state.
								// For example, width 5 maps column 0 to (0+5-1)%5 = 4 and column 3
								// to 2.
								int firstColumn = state.firstColumn = (state.firstColumn + width - 1) % width;
								int shiftedSecondColumn = state.secondColumn = (secondColumn + width - 1) % width;
								int position = state.index;
								decoded[position] = table[firstRow * width + firstColumn];
								decoded[position + 1] = table[secondRow * width + shiftedSecondColumn];
							} else {
								// Otherwise the pair swaps columns: the first character takes its
								// own row with the second's column, and the second takes its own
								// row with the first's column.
								int secondIndex = secondRow * width + state.firstColumn;
								int position = state.index;
								decoded[position] = table[firstRow * width + secondColumn];
								decoded[position + 1] = table[secondIndex];
							}
						}
					}
					state.index += 2;
				}
			}

			// The mask is XORed over all length characters, including an unpaired last one, and
			// applying it again undoes it.
			for (int index = 0; index < length; index++) {
				decoded[index] ^= 0x359a;
			}
			result[0] = new String(decoded);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Reflective invocation wraps a method's exception, and its cause is the real failure.
	 * Returning that cause lets callers see the original exception.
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
