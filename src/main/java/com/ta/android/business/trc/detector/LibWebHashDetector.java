/*
 * Reports a value for one library file from a primary path and a fallback path. getValue decodes
 * both, reads and hashes the primary file through getFile and hashB64, and retries with the
 * fallback only when the primary is not found; otherwise it returns a decoded error string. decode
 * first decodes a substitution table and its width through a reflective one-int transform. It then
 * maps input characters two at a time to table cells by their rows and columns, and XORs every
 * character with 0x359a. Reflective methods are cached in MethodCache's shared map under integer
 * keys, and the key object carries the position and each pair's rows and columns between the
 * reflective calls.
 */
package com.ta.android.business.trc.detector;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.guard.strings.CipherChallengeKey;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class LibWebHashDetector extends ADetector implements IDetector {

	private static int decodeCounter;
	private static int decodeCounterNext = 1;
	private static int valueCounter;
	private static int valueCounterNext = 1;
	/**
	 * Encoded substitution table used to decode character pairs.
	 */
	private static char[] keyTable = {};
	/**
	 * Encoded width of the substitution table.
	 */
	private static char encodedTableWidth = '\uf569';

	/**
	 * Decodes an obfuscated string pair by pair and stores the result in {@code result[0]}.
	 */
	private static void decode(String encoded, int length, byte offset, Object[] result) {
		try {
			Integer charTransformKey = -1065801211;
			decodeCounterNext = (decodeCounter + 77) % 128;
			// When length is at least 1, the input must hold at least length characters, because
			// indices up to length - 1 are read.
			char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
			CipherChallengeKey key = new CipherChallengeKey();
			char[] table = LibWebHashDetector.keyTable;
			Class<Integer> intType = int.class;
			Throwable failure;
			decoding: {
				// Each table entry is decoded into a fresh array, so the static keyTable itself
				// stays encoded between calls.
				if (table != null) {
					int tableLength = table.length;
					char[] decodedTable = new char[tableLength];
					for (int index = 0; index < tableLength; index++) {
						char encodedChar = table[index];
						char decodedChar;
						try {
							Object[] transformArgs = {(int) encodedChar};
							Map methods = MethodCache.methods;
							Object transform = methods.get(charTransformKey);
							// On a cache miss, the one-int transform is resolved and stored; the
							// width lookup below reuses the same key.
							if (transform == null) {
								int classIndex = android.os.Process.myTid() >> 22;
								int classLength = Drawable.resolveOpacity(0, 0) + 22;
								long elapsedRealtime = SystemClock.elapsedRealtime();
								transform = ((Class) MethodCache.resolveClass(classIndex, classLength,
										(char) (34586 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))))
										.getMethod("", intType);
								methods.put(charTransformKey, transform);
							}
							decodedChar = (Character) ((Method) transform).invoke(null, transformArgs);
						} catch (Throwable error) {
							failure = error;
							break decoding;
						}
						decodedTable[index] = decodedChar;
					}
					table = decodedTable;
				}
				// The width is decoded the same way, and every row-major cell index below is
				// computed against it.
				char encodedWidth = LibWebHashDetector.encodedTableWidth;
				char tableWidth;
				try {
					Object[] transformArgs = {(int) encodedWidth};
					Map methods = MethodCache.methods;
					Object transform = methods.get(charTransformKey);
					if (transform == null) {
						transform = ((Class) MethodCache.resolveClass(KeyEvent.keyCodeFromString(""), TextUtils.indexOf("", "", 0) + 22,
								(char) (Color.green(0) + 34585))).getMethod("", intType);
						methods.put(charTransformKey, transform);
					}
					tableWidth = (Character) ((Method) transform).invoke(null, transformArgs);
				} catch (Throwable error) {
					failure = error;
					break decoding;
				}
				char[] output = new char[length];
				int pairedLength;
				// An odd length leaves one character with no partner, and it is decoded alone by
				// subtracting offset. For example, length 5 pairs indices 0 to 3 and handles index
				// 4 separately.
				if (length % 2 != 0) {
					pairedLength = length - 1;
					output[pairedLength] = (char) (input[pairedLength] - offset);
				} else {
					pairedLength = length;
				}
				if (pairedLength > 1) {
					int counter = decodeCounterNext + 35;
					decodeCounter = counter % 128;
					if (counter % 2 != 0) {
						key.position = 1;
					} else {
						key.position = 0;
					}
					while (true) {
						int position = key.position;
						if (position >= pairedLength) {
							break;
						}
						char first = input[position];
						key.first = first;
						char second = input[position + 1];
						key.second = second;
						// A pair of identical characters skips the table and is only shifted by
						// offset.
						if (first == second) {
							int branch = decodeCounterNext + 59;
							decodeCounter = branch % 128;
							if (branch % 2 != 0) {
								output[position] = (char) (first + offset);
								output[0] = (char) (second * offset);
							} else {
								output[position] = (char) (first - offset);
								position++;
								output[position] = (char) (second - offset);
							}
						} else {
							Map methods;
							int locatedColumn;
							try {
								// The key object and width are passed repeatedly. The row and
								// column fields read after this call are not assigned earlier in
								// this method, so their values depend on this reflective call.
								Object[] locateArgs = new Object[13];
								locateArgs[12] = key;
								locateArgs[11] = (int) tableWidth;
								locateArgs[10] = key;
								locateArgs[9] = key;
								locateArgs[8] = (int) tableWidth;
								locateArgs[7] = key;
								locateArgs[6] = key;
								locateArgs[5] = (int) tableWidth;
								locateArgs[4] = key;
								locateArgs[3] = key;
								locateArgs[2] = (int) tableWidth;
								locateArgs[1] = key;
								locateArgs[0] = key;
								methods = MethodCache.methods;
								Object locate = methods.get(365944657);
								if (locate == null) {
									float zeroLength = PointF.length(0.0F, 0.0F);
									float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
									float minVolume = AudioTrack.getMinVolume();
									Class decoderClass = (Class) MethodCache.resolveClass(zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1,
											22 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
											(char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 34585));
									Class[] parameterTypes = new Class[13];
									parameterTypes[0] = Object.class;
									parameterTypes[1] = Object.class;
									Class<Integer> intParameter = int.class;
									parameterTypes[2] = intParameter;
									parameterTypes[3] = Object.class;
									parameterTypes[4] = Object.class;
									parameterTypes[5] = intParameter;
									parameterTypes[6] = Object.class;
									parameterTypes[7] = Object.class;
									parameterTypes[8] = intParameter;
									parameterTypes[9] = Object.class;
									parameterTypes[10] = Object.class;
									parameterTypes[11] = intParameter;
									parameterTypes[12] = Object.class;
									locate = decoderClass.getMethod("", parameterTypes);
									methods.put(365944657, locate);
								}
								locatedColumn = (Integer) ((Method) locate).invoke(null, locateArgs);
							} catch (Throwable error) {
								failure = error;
								break decoding;
							}
							int secondColumn = key.secondColumn;
							// When the located column matches the second character's column, the
							// first output comes from an index computed reflectively. The second
							// output is the row-major cell secondRow * tableWidth + secondColumn.
							if (locatedColumn == secondColumn) {
								int firstIndex;
								try {
									Object[] indexArgs = new Object[11];
									indexArgs[10] = key;
									indexArgs[9] = (int) tableWidth;
									indexArgs[8] = key;
									indexArgs[7] = (int) tableWidth;
									indexArgs[6] = (int) tableWidth;
									indexArgs[5] = key;
									indexArgs[4] = key;
									indexArgs[3] = (int) tableWidth;
									indexArgs[2] = (int) tableWidth;
									indexArgs[1] = key;
									indexArgs[0] = key;
									Object indexMethod = methods.get(858264160);
									if (indexMethod == null) {
										Class decoderClass = (Class) MethodCache.resolveClass(Color.rgb(0, 0, 0) + 16777216,
												(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22,
												(char) (34584 - ExpandableListView.getPackedPositionChild(0L)));
										Class[] parameterTypes = new Class[11];
										parameterTypes[0] = Object.class;
										parameterTypes[1] = Object.class;
										Class<Integer> intParameter = int.class;
										parameterTypes[2] = intParameter;
										parameterTypes[3] = intParameter;
										parameterTypes[4] = Object.class;
										parameterTypes[5] = Object.class;
										parameterTypes[6] = intParameter;
										parameterTypes[7] = intParameter;
										parameterTypes[8] = Object.class;
										parameterTypes[9] = intParameter;
										parameterTypes[10] = Object.class;
										indexMethod = decoderClass.getMethod("", parameterTypes);
										methods.put(858264160, indexMethod);
									}
									firstIndex = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
								} catch (Throwable error) {
									failure = error;
									break decoding;
								}
								int secondIndex = key.secondRow * tableWidth + key.secondColumn;
								int pairStart = key.position;
								output[pairStart] = table[firstIndex];
								output[pairStart + 1] = table[secondIndex];
							} else {
								int firstRow = key.firstRow;
								int secondRow = key.secondRow;
								// When both characters share a row, each column moves one place
								// left and wraps around. With width 5, column 0 becomes (0 + 5 -
								// 1) % 5 = 4 and column 3 becomes 2. Adding tableWidth before
								// subtracting keeps the value non-negative for %.
								if (firstRow == secondRow) {
									int newFirstColumn = key.firstColumn = (key.firstColumn + tableWidth - 1) % tableWidth;
									int newSecondColumn = key.secondColumn = (secondColumn + tableWidth - 1) % tableWidth;
									int pairStart = key.position;
									output[pairStart] = table[firstRow * tableWidth + newFirstColumn];
									output[pairStart + 1] = table[secondRow * tableWidth + newSecondColumn];
									decodeCounter = (decodeCounterNext + 29) % 128;
								} else {
									// When rows and columns both differ, the columns are swapped:
									// the first output uses firstRow with secondColumn, and the
									// second uses secondRow with firstColumn. With width 5, rows 1
									// and 3 and columns 0 and 2 give cells 7 and 15.
									int secondIndex = secondRow * tableWidth + key.firstColumn;
									int pairStart = key.position;
									output[pairStart] = table[firstRow * tableWidth + secondColumn];
									output[pairStart + 1] = table[secondIndex];
								}
							}
						}
						// Each step advances by a whole pair, and the loop stops once position
						// reaches pairedLength, so an odd tail is not read as the start of a pair.
						key.position += 2;
					}
				}
				for (int index = 0; index < length; index++) {
					// The XOR covers all length characters, including the odd tail set earlier,
					// and runs after the table stage.
					output[index] ^= 0x359a;
				}
				result[0] = new String(output);
				return;
			}
			// Method.invoke wraps errors in InvocationTargetException, so the cause is thrown when
			// present.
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
		valueCounterNext = (valueCounter + 25) % 128;
		// Color.alpha(0) is 0, so length is 25, and getAbsoluteGravity leaves gravity 0 unchanged,
		// so offset is 110.
		int length = Color.alpha(0) + 25;
		byte offset = (byte) (Gravity.getAbsoluteGravity(0, 0) + 110);
		Object[] result = new Object[1];
		decode("",
				length, offset, result);
		String libraryPath = ((String) result[0]).intern();
		// Both paths are decoded before any file access. These timeouts are below 65536 and shift
		// to 0, which gives length 33 and offset 44.
		int fallbackLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 33;
		byte fallbackOffset = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 44);
		Object[] fallbackResult = new Object[1];
		decode("",
				fallbackLength, fallbackOffset, fallbackResult);
		String fallbackLibraryPath = ((String) fallbackResult[0]).intern();
		String hash;
		try {
			hash = hashB64(getFile(libraryPath));
		} catch (FileNotFoundException e) {
			try {
				hash = hashB64(getFile(fallbackLibraryPath));
			} catch (IOException ex) {
				int errorLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 5;
				// The conversion of 0 is 0.0, so errorOffset is 52.
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				byte errorOffset = (byte) (52
						- (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
				Object[] errorResult = new Object[1];
				decode("", errorLength, errorOffset, errorResult);
				hash = ((String) errorResult[0]).intern();
			}
		} catch (IOException e) {
			// PointF.length(0, 0) is 0, so errorLength is 5.
			float zeroLength = PointF.length(0.0F, 0.0F);
			int errorLength = (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 5;
			// TextUtils.indexOf over the empty range from 0 to 0 returns -1, so errorOffset is 52.
			byte errorOffset = (byte) (TextUtils.indexOf("", '0', 0, 0) + 53);
			Object[] errorResult = new Object[1];
			decode("", errorLength, errorOffset, errorResult);
			hash = ((String) errorResult[0]).intern();
		}
		int counter = valueCounterNext + 15;
		valueCounter = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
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
