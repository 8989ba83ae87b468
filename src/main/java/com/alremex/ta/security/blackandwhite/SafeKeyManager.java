/*
 * Checks whether the safe's keys have expired and, if so, renews them while keeping the data that
 * must survive a reset. checkKeysExpiration asks the BlackAndWhiteAPIManager for the expiry state
 * and records a decoded message on a monitoring event. It then calls renewKeysOnly, which reads
 * the current identifier, public key, app name and profiles from the SafeTA, clears it, has the
 * manager reinitialise it, and writes the saved values back. Failures from either collaborator end
 * the event as failed and surface as IntegrityException. The static fields hold the input and
 * counters for decodeString, which builds strings through reflectively resolved routines cached in
 * MethodCache.
 */
package com.alremex.ta.security.blackandwhite;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cipher.keys.decipherKey;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.ta.security.blackandwhite.exception.BlackAndWhiteException;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.business.safe.SafeTA;
import com.ta.android.business.safe.exception.SafeException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Manager for checking if safe key are good
 * 
 */
public class SafeKeyManager {

	/* Variables */
	private final BlackAndWhiteAPIManager blackAndWhiteAPIManager;
	/**
	 * The safe whose keys are renewed. renewKeysOnly reads from it before clearing it and writes
	 * back into it afterwards.
	 */
	private SafeTA safe;

	/**
	 * Constructor of a safe key manager
	 * 
	 * @param safe
	 *            {@link SafeTA}
	 * @param blackAndWhiteAPIManager
	 *            {@link BlackAndWhiteAPIManager}
	 */
	public SafeKeyManager(final SafeTA safe,
			final BlackAndWhiteAPIManager blackAndWhiteAPIManager) {
		super();
		this.safe = safe;
		this.blackAndWhiteAPIManager = blackAndWhiteAPIManager;
	}

	/**
	 * Renews the safe keys when they have expired.
	 * 
	 * @throws IntegrityException
	 */
	public void checkKeysExpiration() throws IntegrityException {
		// One event covers the whole check. It ends with success() when nothing is thrown, and
		// with fail() in either catch before the exception is rethrown.
		MonitorEvent monitorEvent = Monitor.createEvent(Monitor.Tags.TAMAN.getTag(), Monitor.Method.CHECK_KEYS_EXPIRATION);
		try {
			// Renewal happens only when the manager reports expiry. Otherwise the event succeeds
			// without touching the safe.
			if (blackAndWhiteAPIManager.checkExpirationDate()) {
				stateD = (stateC + 23) % 128;
				// The length of the vector (0, 0) is 0, so offset resolves to 0 here.
				float length = PointF.length(0.0F, 0.0F);
				int offset = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
				char keyChar = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 49380);
				int messageLength = 30 - (android.os.Process.myTid() >> 22);
				Object[] out = new Object[1];
				decodeString(offset, keyChar, messageLength, out);
				// The decoded text is appended before renewKeysOnly runs, so it stays on the event
				// even if renewal then throws.
				monitorEvent.appendMessage(((String) out[0]).intern());
				renewKeysOnly();
			}
			monitorEvent.success();
		}catch (final BlackAndWhiteException e){
			monitorEvent.appendMessage(e.getMessage());
			monitorEvent.fail();
			// A BlackAndWhiteException keeps its own return code, while a SafeException below is
			// always reported as SAFE_FAILED.
			throw new IntegrityException(e.getMessage(), Monitor.Method.CHECK_KEYS_EXPIRATION, e.getReturnCodeSDK());
		} catch (final SafeException e) {
			monitorEvent.appendMessage(e.getMessage());
			monitorEvent.fail();
			throw new IntegrityException(e.getMessage(), Monitor.Method.CHECK_KEYS_EXPIRATION, ReturnCodeSDK.SAFE_FAILED);
		}
		stateD = (stateC + 11) % 128;
	}

	/**
	 * Clears the safe and reinitializes it, keeping the public key, the app
	 * name, the profiles and the current identifier.
	 * 
	 * @throws SafeException
	 * @throws BlackAndWhiteException
	 */
	private void renewKeysOnly() throws SafeException, BlackAndWhiteException {
		stateC = (stateD + 29) % 128;
		// All four values must be read before clear(), which would otherwise discard them.
		final String currentIdentifier = safe.getCurrentIdentifier();
		final String publicKey = safe.getPublicKey();
		final String appName = safe.getAppName();
		final Map<String, Map<SafeTA.ProfileElement, String>> allElementToProfile = safe.getAllProfiles();
		
		// If clear or reinitSafe throws, the saved values are never written back and the exception
		// reaches checkKeysExpiration with the safe left in that state.
		safe.clear();
		
		blackAndWhiteAPIManager.reinitSafe();

		// The saved values are restored only after reinitSafe, so they are the last values written
		// to the safe.
		safe.setPublicKey(publicKey);
		safe.setAppName(appName);
		safe.setAllElementToProfile(allElementToProfile);
		safe.setCurrentIdentifier(currentIdentifier);
		int check = stateC + 83;
		stateD = check % 128;
		if (check % 2 != 0) {
			int result = 61 / 0;
		}
	}
	
	
	
			/* Obfuscation */
	private static int rotateStateA = 0;
	private static int rotateStateB = 1;
	
	/**
	 * Passed unchanged as the seed argument to the mixing routine for every character.
	 */
	private static long seedValue = +7247026650169111490L;
	
	private static char[] encodedChars = "".toCharArray();
	/**
	 * stateC and stateD are updated only as (value + constant) % 128, so after any update they lie
	 * in 0..127.
	 */
	private static int stateC = 1;
	private static int stateD;
	
	// Decodes length characters of encodedChars, starting at offset, through the
	// cached reflective routines and stores the resulting string in out[0]
	private static void decodeString(int offset, char keyChar, int length, final Object[] out) {
		try {
			// These keys index the shared MethodCache map. Each routine is resolved by reflection
			// on its first use only and reused by later calls from any branch.
			Integer mixMethodKey = -19695498;
			Integer readMethodKey = -1066188494;
			Integer advanceMethodKey = 959938550;
			decipherKey key = new decipherKey();
			// The first loop fills w with one computed value per output character, and the second
			// loop turns those values into characters. Every entry is filled before any character
			// is built.
			long[] w = new long[length];
			key.position = 0;
			rotateStateB = (rotateStateA + 91) % 128;
			Throwable error;
			while (true) {
				// key.position is only reset to 0 in this method, never incremented. The loop ends
				// only because the advance routine moves it forward.
				int index = key.position;
				if (index >= length) {
					char[] chars = new char[length];
					key.position = 0;
					while (true) {
						int charIndex = key.position;
						if (charIndex >= length) {
							out[0] = new String(chars);
							return;
						}
						// Each character is the low 16 bits of the matching entry of w.
						chars[charIndex] = (char) (int) w[charIndex];
						//Call to the key w
						try {
							Object[] args = new Object[2];
							args[1] = key;
							args[0] = key;
							Map methods = MethodCache.methods;
							Object method = methods.get(advanceMethodKey);
							if (method == null) {
								method = ((Class) MethodCache.resolveClass(android.os.Process.getThreadPriority(0) + 20 >> 6,
										22 - (android.os.Process.myTid() >> 22),
										(char) ((ViewConfiguration.getEdgeSlop() >> 16) + 34585)))
										.getMethod("", Object.class, Object.class);
								methods.put(advanceMethodKey, method);
							}
							((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break;
						}
					}
					break;
				}
				int step = rotateStateA + 7;
				rotateStateB = step % 128;
				// The two branches differ only in how the index into encodedChars is formed and in
				// the arguments used to resolve the routines.
				int parity = step % 2;
				Class<Long> longType = long.class;
				Class<Integer> intType = int.class;
				if (parity == 0) {
					char encoded = encodedChars[offset << index];
					Map methods;
					long readValue;
					try {
						Object[] args = {(int) encoded};
						methods = MethodCache.methods;
						Object method = methods.get(readMethodKey);
						if (method == null) {
							long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
							float complexToFloat = TypedValue.complexToFloat(0);
							method = ((Class) MethodCache.resolveClass((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1,
									22 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
									(char) (34585 - (ViewConfiguration.getScrollDefaultDelay() >> 16))))
									.getMethod("", intType);
							methods.put(readMethodKey, method);
						}
						// The read routine takes the encoded character's code as an int and
						// returns a Long, which is unboxed for the mixing step.
						readValue = ((Long) ((Method) method).invoke(null, args)).longValue();
					} catch (Throwable e) {
						error = e;
						break;
					}
					long position = key.position;
					// The mixing routine receives, in this argument order, the read value, the
					// current position, the fixed seed and keyChar. Its Long result becomes
					// w[index].
					long seed = seedValue;
					long state;
					try {
						Object[] args = new Object[4];
						args[3] = (int) keyChar;
						args[2] = seed;
						args[1] = position;
						args[0] = readValue;
						Object method = methods.get(mixMethodKey);
						if (method == null) {
							method = ((Class) MethodCache.resolveClass(TextUtils.getOffsetAfter("", 0), View.getDefaultSize(0, 0) + 22,
									(char) (34585 - Color.red(0)))).getMethod("", longType, longType, longType, intType);
							methods.put(mixMethodKey, method);
						}
						state = (Long) ((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break;
					}
					w[index] = state;
					//Call to the key w
					try {
						// The advance routine receives the same key in both argument slots and is
						// what moves key.position on.
						Object[] args = new Object[2];
						args[1] = key;
						args[0] = key;
						Object method = methods.get(advanceMethodKey);
						if (method == null) {
							method = ((Class) MethodCache.resolveClass(ViewConfiguration.getScrollBarFadeDuration() >> 16,
									TextUtils.lastIndexOf("", '0', 0, 0) + 23,
									(char) (34585 - KeyEvent.normalizeMetaState(0))))
									.getMethod("", Object.class, Object.class);
							methods.put(advanceMethodKey, method);
						}
						((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break;
					}
				} else {
					char encoded = encodedChars[offset + index];
					Map methods;
					long readValue;
					try {
						Object[] args = {(int) encoded};
						methods = MethodCache.methods;
						Object method = methods.get(readMethodKey);
						if (method == null) {
							long elapsedRealtime = SystemClock.elapsedRealtime();
							int first = 1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
							int second = Color.red(0) + 22;
							long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
							method = ((Class) MethodCache.resolveClass(first, second,
									(char) (34586 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1))))
									.getMethod("", intType);
							methods.put(readMethodKey, method);
						}
						readValue = ((Long) ((Method) method).invoke(null, args)).longValue();
					} catch (Throwable e) {
						error = e;
						break;
					}
					long position = key.position;
					long seed = seedValue;
					long state;
					try {
						Object[] args = new Object[4];
						args[3] = (int) keyChar;
						args[2] = seed;
						args[1] = position;
						args[0] = readValue;
						Object method = methods.get(mixMethodKey);
						if (method == null) {
							method = ((Class) MethodCache.resolveClass(ViewConfiguration.getJumpTapTimeout() >> 16, Color.alpha(0) + 22,
									(char) (TextUtils.getTrimmedLength("") + 34585))).getMethod("", longType, longType, longType, intType);
							methods.put(mixMethodKey, method);
						}
						state = (Long) ((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break;
					}
					w[index] = state;
					//Call to the key w
					try {
						Object[] args = new Object[2];
						args[1] = key;
						args[0] = key;
						Object method = methods.get(advanceMethodKey);
						if (method == null) {
							method = ((Class) MethodCache.resolveClass(TextUtils.indexOf("", '0', 0) + 1, 22 - View.MeasureSpec.getSize(0),
									(char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 34585)))
									.getMethod("", Object.class, Object.class);
							methods.put(advanceMethodKey, method);
						}
						((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break;
					}
				}
			}
			// Reflective failures are rethrown as their underlying cause
			Throwable cause = error.getCause();
			if (cause != null) {
				throw cause;
			}
			throw error;
		} catch (Throwable thrown) {
			// rethrow lets checked throwables leave this method, which declares none, so callers
			// see the original exception type.
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so any Throwable is thrown unchanged. The
		// RuntimeException return type exists only so callers can write throw rethrow(...).
		throw (T) thrown;
	}
}
