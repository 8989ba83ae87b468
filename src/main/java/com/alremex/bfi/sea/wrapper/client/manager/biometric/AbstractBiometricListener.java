/*
 * Wraps one biometric prompt from CompatResult. startListening first checks a permission whose
 * name comes from decodeString. It then builds the prompt text from a configuration or from
 * defaults, and on the UI thread creates and starts the prompt with this object as its callback.
 * The authentication callbacks turn each outcome into an SdkCommonResponse with a ReturnCodeSDK
 * code and label, and pass it to the optional IFingerprintCallback; subclasses supply onSucceeded
 * and onError. cancellationSignal and biometricPrompt are shared between startListening and
 * stopListening/cancelAuthentication, so stopping has an effect only after a start.
 */
package com.alremex.bfi.sea.wrapper.client.manager.biometric;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.core.content.c_2;
import androidx.fragment.app.FragmentActivity;

import com.text.codec.CharCipher;
import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.sea.wrapper.client.manager.IAbstractListener;
import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.BiometricPromptConfiguration;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import biometric.CompatResult;
import biometric.StringResources;

import signal.CancelSignal;

import unnamed.MethodCache;

/**
 * The Class AbstractBiometricListener.
 * 
 */
public abstract class AbstractBiometricListener extends CompatResult.AuthenticationCallback
		implements IAbstractListener {

	/** The key used when decoding strings. */
	private static int decodeKey = 1847235168;

	/** The callback. */
	protected IFingerprintCallback callback;

	/** The wrapperSea. */
	protected Wrapper wrapperSea;

	/** The application context. */
	protected Context context;

	/** The cancellation signal. */
	protected CancelSignal cancellationSignal;

	/** The biometric prompt. */
	protected CompatResult biometricPrompt;

	/** The prompt info. */
	protected CompatResult.PromptSettings promptInfo;

	/**
	 * Instantiates a new abstract fingerprint listener.
	 *
	 * @param context
	 *            the context
	 * @param callback
	 *            the callback
	 * @param wrapper
	 *            the wrapperSea
	 */
	public AbstractBiometricListener(final Context context, final IFingerprintCallback callback,
			final Wrapper wrapper) {
		// Only stores references; no signal or prompt exists until startListening runs.
		this.context = context;
		this.callback = callback;
		this.wrapperSea = wrapper;
	}

	/**
	 * Decodes an obfuscated string and stores the result in {@code out[0]}.
	 *
	 * @param rotation
	 *            the rotation applied to the decoded characters
	 * @param length
	 *            the length of the result
	 * @param encoded
	 *            the encoded string
	 * @param reverse
	 *            whether the result is reversed
	 * @param offset
	 *            the offset added to each character
	 * @param out
	 *            the output holder
	 */
	private static void decodeString(final int rotation, final int length, final String encoded,
			final boolean reverse, final int offset, final Object[] out) {
		// Each character is built in two steps: first the encoded char plus offset, then the char
		// returned by a reflectively loaded method called with that value and decodeKey. Both
		// reflective methods are looked up once and cached in MethodCache.methods under
		// transformKey and advanceKey, so later characters and later calls reuse them.
		try {
			final Integer transformKey = -794744913;
			final Integer advanceKey = 536291828;
			final char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
			final CharCipher charCipher = new CharCipher();
			char[] decoded = new char[length];
			charCipher.index = 0;
			// The loop body never writes charCipher.index itself, so progress depends on the
			// advance method invoked at the end of each pass with charCipher as both arguments.
			while (charCipher.index < length) {
				final int index = charCipher.index;
				final char shifted = decoded[index] = (char) (offset + (charCipher.current = encodedChars[index]));
				final Map methods;
				final char transformed;
				try {
					methods = MethodCache.methods;
					Object transform = methods.get(transformKey);
					// The lookup runs only on a cache miss, and the Method found is stored for
					// reuse.
					if (transform == null) {
						final Class owner = (Class) MethodCache.loadClass(android.os.Process.myPid() >> 22,
								22 - Color.blue(0), (char) (34584 - MotionEvent.axisFromString("")));
						transform = owner.getMethod("", int.class, int.class);
						methods.put(transformKey, transform);
					}
					transformed = (Character) ((Method) transform).invoke(null, (int) shifted, decodeKey);
				} catch (Throwable thrown) {
					// A reflective invoke wraps whatever the callee throws, so unwrap passes on
					// that cause, and the outer catch then rethrows it unchanged.
					throw unwrap(thrown);
				}
				decoded[index] = transformed;
				try {
					Object advance = methods.get(advanceKey);
					if (advance == null) {
						advance = ((Class) MethodCache.loadClass(Color.red(0),
								(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 22,
								(char) (34584 - TextUtils.indexOf("", '0')))).getMethod("", Object.class, Object.class);
						methods.put(advanceKey, advance);
					}
					((Method) advance).invoke(null, charCipher, charCipher);
				} catch (Throwable thrown) {
					throw unwrap(thrown);
				}
			}
			// Rotates left by rotation places: for length 5 and rotation 2, "abcde" becomes
			// "cdeab", because copy[2..5) moves to the front and copy[0..2) moves to the end.
			// rotation must not exceed length, or arraycopy throws.
			if (rotation > 0) {
				charCipher.shift = rotation;
				final char[] copy = new char[length];
				System.arraycopy(decoded, 0, copy, 0, length);
				System.arraycopy(copy, 0, decoded, length - charCipher.shift, charCipher.shift);
				System.arraycopy(copy, charCipher.shift, decoded, 0, length - charCipher.shift);
			}
			// Writes into a new array, reading decoded from its last char backwards, and advances
			// the counter through the same cached advance method.
			if (reverse) {
				final char[] reversed = new char[length];
				charCipher.index = 0;
				while (charCipher.index < length) {
					reversed[charCipher.index] = decoded[length - charCipher.index - 1];
					try {
						final Map methods = MethodCache.methods;
						Object advance = methods.get(advanceKey);
						if (advance == null) {
							advance = ((Class) MethodCache.loadClass(KeyEvent.normalizeMetaState(0),
									22 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
									(char) (ExpandableListView.getPackedPositionChild(0L) + 34586)))
									.getMethod("", Object.class, Object.class);
							methods.put(advanceKey, advance);
						}
						((Method) advance).invoke(null, charCipher, charCipher);
					} catch (Throwable thrown) {
						throw unwrap(thrown);
					}
				}
				decoded = reversed;
			}
			// The method returns void, so the result is handed back through out[0].
			out[0] = new String(decoded);
		} catch (Throwable thrown) {
			// sneakyThrow always throws, so its return value is never used; checked exceptions
			// escape without a throws clause.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns the cause of a reflective failure, or the failure itself.
	 *
	 * @param thrown
	 *            the failure
	 * @return the throwable to propagate
	 */
	private static Throwable unwrap(final Throwable thrown) {
		// For an InvocationTargetException the cause is the callee's own exception; a throwable
		// with no cause is returned as it is.
		final Throwable cause = thrown.getCause();
		return cause != null ? cause : thrown;
	}

	/**
	 * Starts listening to the decryption/verification events.
	 *
	 * @param activity
	 *            the activity
	 * @param cryptoObjectWrapper
	 *            the composite (contains either signature or cipher
	 *            instance).
	 * @param configuration
	 *            configuration of BiometricPrompt such as title, subtitle, description and negative button text
	 * @return the abstract biometric listener, or null when the check on the decoded name fails
	 */
	public AbstractBiometricListener startListening(final FragmentActivity activity,
			final CompatResult.CryptoObjectWrapper cryptoObjectWrapper, final BiometricPromptConfiguration configuration) {

		// A fresh signal is made on every call; stopListening uses its presence to tell whether
		// listening was started.
		cancellationSignal = new CancelSignal();

		// API 28+ and older levels use different decode parameters, so each branch checks its own
		// decoded name.
		if (Build.VERSION.SDK_INT >= 28) {
			final Object[] decoded = new Object[1];
			decodeString(1 - (ViewConfiguration.getTouchSlop() >> 8),
					32 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
					"",
					false, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 137, decoded);
			// If c_2.a does not return PERMISSION_GRANTED, the method returns null before any
			// executor, prompt text or UI work, so callers must handle a null result.
			if (c_2.a(context, ((String) decoded[0]).intern()) != PackageManager.PERMISSION_GRANTED) {
				return null;
			}
		} else {
			final float minVolume = AudioTrack.getMinVolume();
			final Object[] decoded = new Object[1];
			decodeString(10 - TextUtils.indexOf("", ""), KeyEvent.keyCodeFromString("") + 34,
					"",
					true, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 137, decoded);
			if (c_2.a(context, ((String) decoded[0]).intern()) != PackageManager.PERMISSION_GRANTED) {
				return null;
			}
		}

		// The executor is passed to the CompatResult constructor together with this listener.
		final Executor executor = Executors.newSingleThreadExecutor();


		// The defaults are a title from StringResources, an empty subtitle and description, and
		// the platform cancel string for the negative button.
		String title = context.getResources().getString(StringResources.default_biometric_title);
        String subtitle = "";
        String description = "";
		String negativeButtonText = context.getResources().getString(android.R.string.cancel);

		if (configuration != null) {
            final String titleFromConfig = configuration.getTitle();
            final String subtitleFromConfig = configuration.getSubtitle();
            final String descriptionFromConfig = configuration.getDescription();
            final String negativeButtonFromConfig = configuration.getNegativeButton();

            // A configuration value replaces a default only when it is non-null and non-empty, so
            // an empty title in the configuration still leaves the default title.
            if ((titleFromConfig != null) && !titleFromConfig.isEmpty()) {
                title = titleFromConfig;
            }
            if (subtitleFromConfig != null && !subtitleFromConfig.isEmpty()) {
                subtitle = subtitleFromConfig;
            }
            if (descriptionFromConfig != null && !descriptionFromConfig.isEmpty()) {
                description = descriptionFromConfig;
            }
            if (negativeButtonFromConfig != null && !negativeButtonFromConfig.isEmpty()) {
                negativeButtonText = negativeButtonFromConfig;
            }
        }

        // The anonymous Runnable can capture only effectively final locals, and the four variables
        // above may be reassigned, hence these copies.
        final String finalTitle = title;
		final String finalSubtitle = subtitle;
		final String finalDescription = description;
		final String finalNegativeButtonText = negativeButtonText;

		// promptInfo and biometricPrompt stay null until this runnable executes on the UI thread,
		// which is why cancelAuthentication checks for null.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				promptInfo = new CompatResult.PromptSettings.Builder()
						.setTitle(finalTitle)
						.setSubtitle(finalSubtitle)
						.setDescription(finalDescription)
						.setNegativeButtonText(finalNegativeButtonText)
						.build();

				biometricPrompt = new CompatResult(activity, executor,
						AbstractBiometricListener.this);

				biometricPrompt.authenticate(promptInfo, cryptoObjectWrapper);

				if (callback != null) {
					// The start is reported only after authenticate has been called.
					callback.onAuthenticationStart();
				}
			}
		});

		// Returns without waiting for the runnable, so the prompt may not be showing yet.
		return this;
	}


	/* (non-Javadoc)
	 * @see biometric.CompatResult.AuthenticationCallback#onAuthenticationError(int, java.lang.CharSequence)
	 */
	@Override
	public void onAuthenticationError(final int errCode,
			final CharSequence errString) {
		super.onAuthenticationError(errCode, errString);

		// Listening on the wrapper is finished for every error, before the code is examined.
		wrapperSea.finishFingerprintListening();

		SdkCommonResponse response;

		// error codes handled as a cancellation: negative button (13), prompt dismissed (10)
		if (errCode == 13 || errCode == 10) {
			response = new SdkCommonResponse();
			response.setSdkReturnCode(ReturnCodeSDK.AF_07_AUTHENT_CANCELED.getCode());
			response.setSdkReturnLabel(ReturnCodeSDK.AF_07_AUTHENT_CANCELED.getLabel());

			if (callback != null) {
				// A cancellation is reported as a finish carrying AF_07, not as an error, and the
				// method returns early.
				callback.onAuthenticationFinish(response);
			}
			return;
		} else {
			// Every other code goes through the subclass's onError, and its response is delivered
			// through onAuthenticationError.
			response = onError(errString.toString());
		}
		if (callback != null) {
			callback.onAuthenticationError(response);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * biometric.CompatResult.AuthenticationCallback#
	 * onAuthenticationFailed()
	 */
	@Override
	public void onAuthenticationFailed() {
		super.onAuthenticationFailed();

		// Unlike the error path, a failed attempt does not call finishFingerprintListening; it
		// only reports AF_04 to the callback.
		SdkCommonResponse response = new SdkCommonResponse();
		response.setSdkReturnCode(ReturnCodeSDK.AF_04_FINGERPRINT_AUTHENTICATION_FAILED.getCode());
		response.setSdkReturnLabel(ReturnCodeSDK.AF_04_FINGERPRINT_AUTHENTICATION_FAILED.getLabel());

		if (callback != null) {
			callback.onAuthenticationFailed(response);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * biometric.CompatResult.AuthenticationCallback#
	 * onAuthenticationSucceeded
	 * (biometric.CompatResult.AuthResultWrapper)
	 */
	@Override
	public void onAuthenticationSucceeded(final CompatResult.AuthResultWrapper result) {
		super.onAuthenticationSucceeded(result);

		// The base success path only reports OK. It neither finishes listening on the wrapper nor
		// calls onSucceeded, so subclasses that need these override this method.
		SdkCommonResponse response = new SdkCommonResponse();
        response.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
        response.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());

        if (callback != null) {
			callback.onAuthenticationSucceeded(response);
		}
	}

	/**
	 * Cancels the prompt (programmatically).
	 */
	public void cancelAuthentication() {
		// Does nothing while the UI-thread runnable has not yet created the prompt.
		if (biometricPrompt != null) {
			biometricPrompt.cancelAuthentication();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.alremex.bfi.sea.wrapper.client.manager.IAbstractListener#
	 * stopListening()
	 */
	@Override
	public void stopListening() {
		// The null check makes a second call, or a call before startListening, do nothing; the
		// signal is cleared and then the prompt is cancelled.
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
			cancellationSignal = null;
			cancelAuthentication();
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 *
	 * @param thrown
	 *            the throwable
	 * @return never returns normally
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable, checked or not,
		// propagates unchanged.
		throw (T) thrown;
	}

}
