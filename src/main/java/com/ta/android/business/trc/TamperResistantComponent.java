package com.ta.android.business.trc;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.strings.decoding.DecoderState;
import com.ta.android.business.cec.CryptoEngineComponent;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import unnamed.MethodRegistry;

/**
 * The main class of the TRC module. It derives the device and application
 * bound key and gives access to the TRC level 1 detectors.
 */
public final class TamperResistantComponent {

	private static int decodeState;

	private static int decodeStep = 1;

	/**
	 * Key passed to the character transformation of the string decoder.
	 */
	private static int decodeKey = 1847235162;

	private static int callBase;

	private static int callState = 1;

	/**
	 * The TRC level 1 detectors.
	 */
	private final TRCLevel1 trcLevel1;

	/**
	 * The current Android context.
	 */
	private final Context context;

	/**
	 * Default constructor of the <code>TamperResistantComponent</code> class.
	 * 
	 * @param context
	 *            The current Android context.
	 * 
	 */
	public TamperResistantComponent(final Context context) {

		trcLevel1 = new TRCLevel1(context);
		this.context = context;
	}

	/**
	 * Decodes an encoded string constant and stores it in
	 * <code>out[0]</code>.
	 */
	private static void decode(int rotation, int length, String data,
			boolean reverse, int offset, Object[] out) {
		try {
			Integer transformKey = -794744913;
			Integer advanceKey = 536291828;
			char[] source = (char[]) (data != null ? data.toCharArray() : data);
			DecoderState state = new DecoderState();
			char[] result = new char[length];
			state.index = 0;
			Throwable error;
			decoding: while (true) {
				int index = state.index;
				if (index < length) {
					char shifted = result[index] = (char) (offset + (state.current = source[index]));
					int key = TamperResistantComponent.decodeKey;
					Map methods;
					char decoded;
					try {
						Object[] args = new Object[2];
						args[1] = key;
						args[0] = (int) shifted;
						methods = MethodRegistry.methods;
						Object method = methods.get(transformKey);
						if (method == null) {
							Class type = (Class) MethodRegistry.resolveClass(
									ViewConfiguration.getFadingEdgeLength() >> 16,
									TextUtils.indexOf("", '0') + 23,
									(char) (ImageFormat.getBitsPerPixel(0) + 34586));
							Class[] parameterTypes = new Class[2];
							parameterTypes[1] = parameterTypes[0] = int.class;
							method = type.getMethod("", parameterTypes);
							methods.put(transformKey, method);
						}
						decoded = (Character) ((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break;
					}
					result[index] = decoded;
					try {
						Object[] args = new Object[2];
						args[1] = state;
						args[0] = state;
						Object method = methods.get(advanceKey);
						if (method == null) {
							int red = Color.red(0);
							int classLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 22;
							long elapsedRealtime = SystemClock.elapsedRealtime();
							method = ((Class) MethodRegistry.resolveClass(red, classLength,
									(char) (34586 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))))
									.getMethod("", Object.class, Object.class);
							methods.put(advanceKey, method);
						}
						((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break;
					}
					decodeStep = (decodeState + 31) % 128;
					continue;
				}
				// Rotate the decoded characters
				if (rotation > 0) {
					state.rotation = rotation;
					char[] copy = new char[length];
					System.arraycopy(result, 0, copy, 0, length);
					int shift = state.rotation;
					System.arraycopy(copy, 0, result, length - shift, shift);
					int remaining = state.rotation;
					System.arraycopy(copy, remaining, result, 0, length - remaining);
				}
				if (reverse) {
					int step = decodeStep + 71;
					decodeState = step % 128;
					char[] reversed;
					if (step % 2 != 0) {
						reversed = new char[length];
					} else {
						reversed = new char[length];
					}
					state.index = 0;
					while (true) {
						int position = state.index;
						if (position >= length) {
							decodeState = (decodeStep + 71) % 128;
							result = reversed;
							break;
						}
						reversed[position] = result[length - position - 1];
						try {
							Object[] args = new Object[2];
							args[1] = state;
							args[0] = state;
							Map methods = MethodRegistry.methods;
							Object method = methods.get(advanceKey);
							if (method == null) {
								int priority = android.os.Process.getThreadPriority(0) + 20 >> 6;
								long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
								method = ((Class) MethodRegistry.resolveClass(priority,
										23 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
										(char) (34585 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))))
										.getMethod("", Object.class, Object.class);
								methods.put(advanceKey, method);
							}
							((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break decoding;
						}
					}
				}
				out[0] = new String(result);
				return;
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
	 * This method returns the value of the <code>key</code> for unique
	 * identification, taking the Android ID from the level 1 detectors.
	 * 
	 * @return The generated key.
	 */
	public final byte[] getKey() {
		callState = (callBase + 19) % 128;
		byte[] key = getKey(true);
		callState = (callBase + 27) % 128;
		return key;
	}

	/**
	 * This method returns the report of the current execution state of the
	 * TRCLevel1 detectors as <code>String</code> list.
	 * 
	 * @return The report of the detectors.
	 */
	public final List<String> getLevel1Report() {
		callState = (callBase + 41) % 128;
		List<String> report = trcLevel1.getReport();
		callState = (callBase + 105) % 128;
		return report;
	}

	/**
	 * Getter of the current unique key of application and device. This method
	 * returns a hash of a fixed prefix, the device name, the Android ID and
	 * the application signature. This key is device dependent and application
	 * dependent.
	 * 
	 * @param hashEncode
	 *            True to take the Android ID from the level 1 detectors, false
	 *            to read it from the system settings.
	 * @return The generated unique key, or null if hashing failed.
	 */
	public final byte[] getKey(final boolean hashEncode) {
		callState = (callBase + 61) % 128;
		// Generate log event
		MonitorEvent me = Monitor.createEvent(Monitor.Tags.SDK.getTag(),
				Monitor.Method.GET_KEY, false);

		// Get Android ID
		String androidId;
		if (!hashEncode) {
			ContentResolver resolver = context.getContentResolver();
			Object[] setting = new Object[1];
			decode(2 - (ViewConfiguration.getEdgeSlop() >> 16),
					(ViewConfiguration.getJumpTapTimeout() >> 16) + 10, "", false,
					MotionEvent.axisFromString("") + 124, setting);
			androidId = Settings.Secure.getString(resolver,
					((String) setting[0]).intern());
		} else {
			callState = (callBase + 13) % 128;
			androidId = trcLevel1.getValue(TRCLevel1.Detector.ANDROID_ID);
			callState = (callBase + 25) % 128;
		}

		// Generate raw key
		Object[] prefix = new Object[1];
		decode(5 - View.MeasureSpec.getMode(0),
				(ViewConfiguration.getKeyRepeatDelay() >> 16) + 5, "", false,
				90 - TextUtils.indexOf("", '0'), prefix);
		String rawKey = ((String) prefix[0]).intern()
				+ trcLevel1.getValue(TRCLevel1.Detector.DEVICE_NAME)
				+ androidId + trcLevel1.getValue(TRCLevel1.Detector.SIGNATURE);

		// Hash the raw key
		CryptoEngineComponent cecc = new CryptoEngineComponent();
		byte[] hashedKey = cecc.hash(rawKey.getBytes());

		// Log the failure
		if (hashedKey == null) {
			callState = (callBase + 73) % 128;
			Object[] message = new Object[1];
			decode(10 - View.combineMeasuredStates(0, 0),
					60 - AndroidCharacter.getMirror('0'), "", false,
					121 - (ViewConfiguration.getJumpTapTimeout() >> 16), message);
			me.appendMessage(((String) message[0]).intern());
			me.fail();
		}

		// Return the hashed key
		return hashedKey;
	}

	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
