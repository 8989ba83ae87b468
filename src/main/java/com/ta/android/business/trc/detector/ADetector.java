package com.ta.android.business.trc.detector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.decoding.BlockDecoderState;
import com.ta.android.business.cec.CryptoEngineComponent;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodRegistry;

/**
 * Defines the default methods and structures, which are used by all detectors.
 */
public abstract class ADetector {

	private static int decodeState;

	private static int decodeStep = 1;

	/**
	 * Key words used by the string decoder.
	 */
	private static int[] keyWords;

	private static int callState;

	/**
	 * Represents the default value, used when no valid value is available.
	 */
	public static final String DEFAULT_VALUE;

	private static int callStep;

	static {
		callStep = 1;
		resetWords();
		Object[] value = new Object[1];
		decode(new int[] {}, (KeyEvent.getMaxKeyCode() >> 16) + 5, value);
		DEFAULT_VALUE = ((String) value[0]).intern();
		callStep = (callState + 35) % 128;
	}

	/**
	 * Resets the key words used by the string decoder.
	 */
	static void resetWords() {
		keyWords = new int[] {};
	}

	/**
	 * Reads an input with a byte buffer and returns a <code>byte</code> array
	 * with the input stream contents.
	 * 
	 * @param is
	 *            The stream to read.
	 * @return The stream contents as <code>byte</code> array.
	 * @throws IOException
	 *             Exception in the case that the stream could not be read.
	 */
	private byte[] inputStreamToByteArray(InputStream is) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int nRead;
		byte[] data = new byte[1024];
		callState = (callStep + 97) % 128;
		while ((nRead = is.read(data)) != -1) {
			buffer.write(data, 0, nRead);
			callStep = (callState + 117) % 128;
		}
		byte [] ret = buffer.toByteArray();
		buffer.close();
		return ret;
	}

	/**
	 * Decodes an encoded string constant and stores it in
	 * <code>out[0]</code>.
	 */
	private static void decode(int[] data, int length, Object[] out) {
		try {
			Integer advanceKey = -1523441706;
			Integer roundKey = -2058382972;
			Integer wordKey = -1067231179;
			BlockDecoderState state = new BlockDecoderState();
			char[] block = new char[4];
			char[] result = new char[data.length * 2];
			int[] words = ADetector.keyWords;
			Class<Integer> intType = int.class;
			Throwable error;
			decoding: {
				if (words != null) {
					int step = decodeStep + 67;
					decodeState = step % 128;
					int count;
					int[] transformed;
					int index;
					if (step % 2 != 0) {
						count = words.length;
						transformed = new int[count];
						index = 1;
					} else {
						count = words.length;
						transformed = new int[count];
						index = 0;
					}
					for (; index < count; index++) {
						int word = words[index];
						int value;
						try {
							Object[] args = {word};
							Map methods = MethodRegistry.methods;
							Object method = methods.get(wordKey);
							if (method == null) {
								int resolveOpacity = Drawable.resolveOpacity(0, 0);
								long uptimeMillis = SystemClock.uptimeMillis();
								method = ((Class) MethodRegistry.resolveClass(resolveOpacity,
										23 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
										(char) (34585 - KeyEvent.getDeadChar(0, 0)))).getMethod("", intType);
								methods.put(wordKey, method);
							}
							value = (Integer) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break decoding;
						}
						transformed[index] = value;
					}
					words = transformed;
				}
				int keyLength = words.length;
				int[] key = new int[keyLength];
				int[] source = ADetector.keyWords;
				if (source != null) {
					int step = decodeStep + 115;
					decodeState = step % 128;
					int index;
					int count;
					int[] transformed;
					if (step % 2 != 0) {
						count = source.length;
						transformed = new int[count];
						index = 1;
					} else {
						count = source.length;
						transformed = new int[count];
						index = 0;
					}
					for (; index < count; index++) {
						decodeStep = (decodeState + 47) % 128;
						int word = source[index];
						int value;
						try {
							Object[] args = {word};
							Map methods = MethodRegistry.methods;
							Object method = methods.get(wordKey);
							if (method == null) {
								Method resolved = ((Class) MethodRegistry.resolveClass(
										ViewConfiguration.getScrollDefaultDelay() >> 16,
										22 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
										(char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 34585)))
										.getMethod("", intType);
								methods.put(wordKey, resolved);
								method = resolved;
							}
							value = (Integer) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break decoding;
						}
						transformed[index] = value;
					}
					source = transformed;
				}
				System.arraycopy(source, 0, key, 0, keyLength);
				state.index = 0;
				blocks: while (true) {
					int index = state.index;
					if (index < data.length) {
						int first = data[index];
						char firstHigh = block[0] = (char) (first >> 16);
						char firstLow = block[1] = (char) first;
						char secondHigh = block[2] = (char) (data[index + 1] >> 16);
						index++;
						char secondLow = block[3] = (char) data[index];
						state.left = (firstHigh << 16) + firstLow;
						state.right = (secondHigh << 16) + secondLow;
						BlockDecoderState.reverse(key);
						int round = 0;
						while (round < 16) {
							int step = decodeState + 63;
							decodeStep = step % 128;
							if (step % 2 == 0) {
								int mixed = BlockDecoderState.mix(state.left ^= key[round]);
								int value;
								try {
									Object[] args = new Object[4];
									args[3] = state;
									args[2] = state;
									args[1] = mixed;
									args[0] = state;
									Map methods = MethodRegistry.methods;
									Object method = methods.get(roundKey);
									if (method == null) {
										method = ((Class) MethodRegistry.resolveClass(MotionEvent.axisFromString("") + 1,
												22 - View.resolveSize(0, 0),
												(char) (34585 - (ViewConfiguration.getPressedStateDuration() >> 16))))
												.getMethod("", Object.class, intType, Object.class, Object.class);
										methods.put(roundKey, method);
									}
									value = (Integer) ((Method) method).invoke(null, args);
								} catch (Throwable e) {
									error = e;
									break blocks;
								}
								state.left = state.right;
								state.right = value;
								round += 76;
								continue;
							}
							int mixed = BlockDecoderState.mix(state.left ^= key[round]);
							int value;
							try {
								Object[] args = new Object[4];
								args[3] = state;
								args[2] = state;
								args[1] = mixed;
								args[0] = state;
								Map methods = MethodRegistry.methods;
								Object method = methods.get(roundKey);
								if (method == null) {
									int start = TextUtils.lastIndexOf("", '0', 0) + 1;
									float pointLength = PointF.length(0.0F, 0.0F);
									Method resolved = ((Class) MethodRegistry.resolveClass(start,
											(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 22,
											(char) (Color.red(0) + 34585)))
											.getMethod("", Object.class, intType, Object.class, Object.class);
									methods.put(roundKey, resolved);
									method = resolved;
								}
								value = (Integer) ((Method) method).invoke(null, args);
							} catch (Throwable e) {
								error = e;
								break blocks;
							}
							state.left = state.right;
							state.right = value;
							round++;
						}
						int left = state.left;
						int right = state.left = state.right;
						state.right = left;
						int newRight = left ^ key[16];
						state.right = newRight;
						int newLeft = right ^ key[17];
						state.left = newLeft;
						block[0] = (char) (newLeft >>> 16);
						block[1] = (char) newLeft;
						block[2] = (char) (newRight >>> 16);
						block[3] = (char) newRight;
						BlockDecoderState.reverse(key);
						int position = state.index;
						result[position * 2] = block[0];
						result[position * 2 + 1] = block[1];
						result[position * 2 + 2] = block[2];
						result[position * 2 + 3] = block[3];
						try {
							Object[] args = new Object[2];
							args[1] = state;
							args[0] = state;
							Map methods = MethodRegistry.methods;
							Object method = methods.get(advanceKey);
							if (method == null) {
								int start = 48 - AndroidCharacter.getMirror('0');
								long uptimeMillis = SystemClock.uptimeMillis();
								method = ((Class) MethodRegistry.resolveClass(start,
										23 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
										(char) (34585 - Drawable.resolveOpacity(0, 0))))
										.getMethod("", Object.class, Object.class);
								methods.put(advanceKey, method);
							}
							((Method) method).invoke(null, args);
							continue;
						} catch (Throwable e) {
							error = e;
							break;
						}
					}
					out[0] = new String(result, 0, length);
					return;
				}
			}
			Throwable cause = error.getCause();
			if (cause != null) {
				throw cause;
			}
			throw error;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Encodes a <code>byte</code> array with B64.
	 * 
	 * @param input
	 *            The array to encode.
	 * @return The encoded array as <code>String</code>.
	 */
	protected String b64(byte[] input) {
		CryptoEngineComponent cecc = new CryptoEngineComponent();
		String output = cecc.encodeB64(input, 0);
		int step = callState + 33;
		callStep = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return output;
	}

	/**
	 * Loads a file from the application assets and returns it as byte array.
	 * 
	 * @param context
	 *            Current Android context.
	 * @param file
	 *            Path to the file.
	 * @return The contents of the file as byte array.
	 * @throws IOException
	 *             Exception in the case that the file could not be loaded.
	 */
	protected byte[] getAssetsFile(final Context context, final String file)
			throws IOException {
		callState = (callStep + 49) % 128;
		InputStream is = context.getAssets().open(file);
		byte[] content = inputStreamToByteArray(is);
		is.close();
		callState = (callStep + 9) % 128;
		return content;
	}

	/**
	 * Loads a file from the file system and returns it as byte array.
	 * 
	 * @param file
	 *            Path to the file.
	 * @return The contents of the file as byte array.
	 * @throws IOException
	 *             Exception in the case that the file could not be loaded.
	 */
	protected byte[] getFile(final String file) throws IOException {
		InputStream is = new FileInputStream(file);
		byte[] content = inputStreamToByteArray(is);
		is.close();
		callStep = (callState + 59) % 128;
		return content;
	}

	/**
	 * Hashes an input byte array and returns the formatted hash as
	 * <code>String</code>.
	 * 
	 * @param input
	 *            The input array.
	 * @return The formatted hash, or a default value if the input is null.
	 */
	protected String hash(byte[] input) {
		int step = callStep + 19;
		callState = step % 128;
		MonitorEvent me;
		String output;
		if (step % 2 != 0) {
			me = Monitor.createEvent(Monitor.Tags.SDK.getTag(),
					Monitor.Method.HASH, true);
			Object[] value = new Object[1];
			decode(new int[] {}, KeyEvent.getDeadChar(1, 0) * 4, value);
			output = ((String) value[0]).intern();
		} else {
			me = Monitor.createEvent(Monitor.Tags.SDK.getTag(),
					Monitor.Method.HASH, false);
			Object[] value = new Object[1];
			decode(new int[] {}, KeyEvent.getDeadChar(0, 0) + 5, value);
			output = ((String) value[0]).intern();
		}
		if (input == null) {
			Object[] message = new Object[1];
			decode(new int[] {}, 11 - (ViewConfiguration.getKeyRepeatDelay() >> 16), message);
			me.appendMessage(((String) message[0]).intern());
			me.fail();
			callStep = (callState + 1) % 128;
			return output;
		}
		CryptoEngineComponent cecc = new CryptoEngineComponent();
		byte[] hashedBytes = cecc.hash(input);
		output = cecc.formatHash(hashedBytes);

		return output;
	}

	/**
	 * Hashes and encodes with B64 an input.
	 * 
	 * @param input
	 *            The input to hash.
	 * @return The hashed and encoded output, or a default value if the input
	 *         is null.
	 */
	protected String hashB64(byte[] input) {
		callStep = (callState + 41) % 128;
		MonitorEvent me = Monitor.createEvent(Monitor.Tags.SDK.getTag(),
				Monitor.Method.HASH_B64, false);
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		Object[] value = new Object[1];
		decode(new int[] {}, 4 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), value);
		String output = ((String) value[0]).intern();
		if (input == null) {
			callState = (callStep + 95) % 128;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			Object[] message = new Object[1];
			decode(new int[] {}, 12 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), message);
			me.appendMessage(((String) message[0]).intern());
			me.fail();
			return output;
		}
		CryptoEngineComponent cecc = new CryptoEngineComponent();
		byte[] hashedBytes = cecc.hash(input);
		output = b64(hashedBytes);

		return output;
	}

	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
