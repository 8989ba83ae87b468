/*
 * Builds one process-wide object that registers a Conscrypt security provider, starts the
 * diagnostics, monitoring and business modules, and then creates enrollment, authentication, PIN
 * change, configuration, authentication-factor and configuration-manager helpers around one shared
 * core wrapper and Network. Each public operation hands its arguments to one helper and returns
 * that helper's SdkCommonResponse as it is. Only the checkSDK calls then run
 * propagateConfiguration, which copies configuration data and the TaService from Configuration
 * into the other helpers. So those helpers see new settings only after a checkSDK call. Nearly
 * every method also steps the static counters currentSlot and nextSlot by an add-and-mod-128 rule,
 * and on some parities throws a NullPointerException or ArithmeticException instead of returning.
 */
package com.alremex.bfi.wta.high;

import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.crypto.engine.CryptoEngineClient;
import com.alremex.bfi.wta.high.client.Authentication;
import com.alremex.bfi.wta.high.client.AuthenticationFactor;
import com.alremex.bfi.wta.high.client.Configuration;
import com.alremex.bfi.wta.high.client.Enrollment;
import com.alremex.bfi.wta.high.client.PinChange;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.alremex.bfi.wta.protocol.network.ta.TaService;
import com.ta.android.business.Business;
import com.ta.android.diagtool.Diagtool;
import com.ta.android.diagtool.exception.DiagtoolException;
import com.ta.android.manager.ConfigurationManager;
import com.ta.android.monitoring.Log;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.Utils;
import com.ta.android.network.Network;

import java.lang.reflect.Method;
import java.security.Security;
import java.util.List;
import java.util.Map;

import org.conscrypt.Conscrypt;

import unnamed.MethodCache;

public class Wrapper {

    private static int flowIndex;
    private static int flowSeed = 1;
    private static byte[] encodedBytes;
    private static int keyOne;
    private static int keyTwo;
    private static int keyThree;
    private static short[] encodedShorts;
    /**
     * Together with currentSlot, this counter is read and rewritten by almost every method. Each
     * update is an addition followed by % 128 on non-negative values, so both stay in 0..127.
     */
    private static int nextSlot;
    private static Wrapper instance;
    private static int currentSlot;

    static {
        // The static block runs before initKeys, before decodeString can be used and before any
        // instance exists, so the key fields and counters are in place when the first constructor
        // runs.
        currentSlot = 1;
        initKeys();
        instance = null;
        // At this point nextSlot still holds its default 0, so state is 69 and currentSlot becomes
        // 69. Because 69 is odd, the throw below is skipped and class loading completes.
        int state = nextSlot + 69;
        currentSlot = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    /**
     * Holds the TaService most recently copied out of Configuration. Only propagateConfiguration
     * assigns this field.
     */
    private TaService taService;
    /**
     * This is the only helper not wired by propagateConfiguration. It serves deriveKeyVDK,
     * resetHeaders and setHeaders.
     */
    private ConfigurationManager configurationManager;
    private Wrapper(Context context) {
        try {
            // The provider builder is named with the string that decodeString returns below, and
            // it is registered before any helper is built.
            Conscrypt.ProviderBuilder providerBuilder = Conscrypt.newProviderBuilder();
            // These five values are computed at run time from platform calls and passed unchanged
            // into decodeString as its xor key, shift, position, seed and length seed.
            byte xorKey = (byte) (ViewConfiguration.getTouchSlop() >> 8);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            short toShort = (short) ((elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)) - 1);
            long threadTime = SystemClock.currentThreadTimeMillis();
            int position = -1882633944 + (threadTime < -1L ? -1 : (threadTime == -1L ? 0 : 1));
            int seed = -1981142419 - View.combineMeasuredStates(0, 0);
            int lengthSeed = (ViewConfiguration.getScrollDefaultDelay() >> 16) - 65;
            // The decoded name is interned, and the built provider is appended to the JVM's
            // provider list through Security.addProvider.
            Security.addProvider(providerBuilder.setName(Wrapper.decodeString(
                    xorKey,
                    toShort,
                    position,
                    seed,
                    lengthSeed).intern())
                    .build());

            // If a DiagtoolException is raised here or later in this block, its message is traced
            // and construction fails, so no instance is cached.
            Diagtool.getInstance(context);
            // Monitoring and business initialisation run after the diagnostics instance has been
            // obtained and before any helper is created.
            Monitor.initVersion(context);
            Business.init(context);

			// Every helper built below receives this same core wrapper, so it has to exist before
			// them.
			coreWrapper = new com.alremex.bfi.sea.wrapper.client.Wrapper(context);
			// One Network instance is shared by Configuration, AuthenticationFactor and
			// ConfigurationManager. propagateConfiguration later gives it the current TaService.
			network = new Network();
			enrollment = new Enrollment(coreWrapper, context);
			authentication = new Authentication(coreWrapper, context);
			pinChange = new PinChange(coreWrapper, context);
			// Configuration takes the PinChange built on the line above, so the order of these
			// constructions matters.
			configuration = new Configuration(coreWrapper, context, network, pinChange);
			authenticationFactor = new AuthenticationFactor(coreWrapper, context, network);
            configurationManager = new ConfigurationManager(coreWrapper, context, network);


			Utils.buildTypeWarning(context);
		} catch (DiagtoolException e) {
			// Only DiagtoolException is handled here. Its message is traced under the SDK tag and
			// then rethrown as an unchecked IllegalStateException that keeps the original
			// exception as its cause. Any other exception leaves the constructor unchanged.
			Log.trace(Monitor.Tags.SDK.getTag(), e.getMessage());
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
    /**
     * Fills the three int keys and the byte table that decodeString reads. The static block calls
     * it, and it has to run before any decodeString call.
     */
    static void initKeys() {
        keyOne = -680665630;
        keyTwo = -1487180929;
        keyThree = -783368477;
        encodedBytes = new byte[]{49, -62, 50, 58, -59, 48, -54, 25, 53};
    }

    /*
     * Decodes an obfuscated string from the key tables, using helper methods
     * that are looked up by reflection and cached in MethodCache.
     */
    private static String decodeString(byte xorKey, short shift, int position, int seed, int lengthSeed) {
        try {
            // These three Integer values are only lookup keys into MethodCache.cache. Each one
            // maps to a reflected Method that is loaded once and reused on later calls.
            Integer appendKey = 2122718810;
            Integer byteKey = -1066039539;
            Integer indexKey = 2010317239;
            CryptoEngineClient client = new CryptoEngineClient();
            StringBuilder sb = new StringBuilder();
            Class<Integer> intType = int.class;

            // The cache-or-load pattern used throughout: on a miss, a class is loaded through
            // MethodCache.loadClass, its static method is looked up by name and int parameter
            // types, and the Method is stored under the key.
            Object obj = MethodCache.cache.get(indexKey);
            if (obj == null) {
                obj = ((Class) MethodCache.loadClass(
                        ViewConfiguration.getPressedStateDuration() >> 16,
                        TextUtils.indexOf("", '0') + 23,
                        (char) (34584 - android.os.Process.getGidForName(""))))
                        .getMethod("j", intType, intType);
                MethodCache.cache.put(indexKey, obj);
            }
            // The first estimate of the output length comes from static method j applied to
            // lengthSeed and keyTwo. A result of -1 switches to recomputing the length from a
            // table.
            int length = (Integer) ((Method) obj).invoke(null, new Object[]{lengthSeed, keyTwo});

            boolean fromBytes;
            if (length == -1) {
                fromBytes = true;
            } else {
                fromBytes = false;
            }
            if (fromBytes) {
                // Every byte of encodedBytes is passed through static method k into a new array of
                // the same size. The result decides the branch below only by being null or not
                // null.
                byte[] bArr = encodedBytes;
                if (bArr != null) {
                    int count = bArr.length;
                    byte[] transformed = new byte[count];
                    for (int i3 = 0; i3 < count; i3++) {
                        flowIndex = (flowSeed + 51) % 128;
                        byte value = bArr[i3];
                        Object obj2 = MethodCache.cache.get(byteKey);
                        if (obj2 == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            obj2 = ((Class) MethodCache.loadClass(
                                    (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)) - 1,
                                    TextUtils.getOffsetAfter("", 0) + 22,
                                    (char) (KeyEvent.keyCodeFromString("") + 34585))).getMethod("k", intType);
                            MethodCache.cache.put(byteKey, obj2);
                        }
                        transformed[i3] = (Byte) ((Method) obj2).invoke(null, new Object[]{(int) value});
                    }
                    bArr = transformed;
                }
                if (bArr != null) {
                    byte[] table = encodedBytes;
                    Object obj3 = MethodCache.cache.get(indexKey);
                    if (obj3 == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        obj3 = ((Class) MethodCache.loadClass(
                                (maxVolume > 0.0F ? 1 : (maxVolume == 0.0F ? 0 : -1)) - 1,
                                TextUtils.lastIndexOf("", '0', 0, 0) + 23,
                                (char) (TextUtils.getTrimmedLength("") + 34585))).getMethod("j", intType, intType);
                        MethodCache.cache.put(indexKey, obj3);
                    }
                    // Method j maps position and keyOne to an index into encodedBytes. The byte at
                    // that index, after the xor with the long constant, plus the xored keyTwo is
                    // narrowed to a byte, so this length falls in -128..127.
                    int lookup = (Integer) ((Method) obj3).invoke(null, new Object[]{position, keyOne});
                    length = (byte) ((byte) (int) (table[lookup] ^ 0xdb20937aa75b6b35L)
                            + (int) (keyTwo ^ 0xdb20937aa75b6b35L));
                } else {
                    // When there is no byte table, the length is read instead from encodedShorts
                    // at position offset by the xored keyOne, and is narrowed to a short.
                    length = (short) ((short) (int) (encodedShorts[position + (int) (keyOne ^ 0xdb20937aa75b6b35L)]
                            ^ 0xdb20937aa75b6b35L) + (int) (keyTwo ^ 0xdb20937aa75b6b35L));
                }
            }
            // A length of zero or less skips all decoding, so the method returns an empty string.
            if (length > 0) {
                // Reading starts near the end of the encoded run: position plus length minus 2
                // plus the xored keyOne. The byte path adds one more below, and the loop then
                // walks this index downward.
                int start = position + length - 2 + (int) (keyOne ^ 0xdb20937aa75b6b35L);
                int extra;
                if (fromBytes) {
                    flowIndex = (flowSeed + 21) % 128;
                    extra = 1;
                } else {
                    extra = 0;
                }
                client.position = start + extra;
                Object obj4 = MethodCache.cache.get(appendKey);
                if (obj4 == null) {
                    obj4 = ((Class) MethodCache.loadClass(
                            TextUtils.indexOf("", '0', 0) + 1,
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 22,
                            (char) (34585 - (android.os.Process.myTid() >> 22))))
                            .getMethod("m", Object.class, intType, intType, Object.class);
                    MethodCache.cache.put(appendKey, obj4);
                }
                // Method m receives the client, seed, keyThree and the builder, and returns the
                // builder. The first output character is whatever client.currentChar holds after
                // that call.
                Object appended = ((Method) obj4).invoke(null, new Object[]{client, seed, keyThree, sb});

                ((StringBuilder) appended).append(client.currentChar);
                client.previousChar = client.currentChar;
                // Like the earlier transformed array, this xored copy only feeds the null test
                // that chooses between the byte table and the short table in the loop.
                byte[] bArr2 = encodedBytes;
                if (bArr2 != null) {
                    int count = bArr2.length;
                    byte[] decoded = new byte[count];
                    for (int i4 = 0; i4 < count; i4++) {
                        decoded[i4] = (byte) (int) (bArr2[i4] ^ 0xdb20937aa75b6b35L);
                    }
                    bArr2 = decoded;
                }
                boolean hasBytes = bArr2 != null;
                // Counting from 1 while count is below length appends length minus 1 further
                // characters, so the result holds exactly length characters. For a length of 4
                // there is one character from m and three from the loop.
                for (client.count = 1; client.count < length; client.count++) {
                    if (hasBytes) {
                        flowIndex = (flowSeed + 35) % 128;
                        byte b2 = (byte) (int) (encodedBytes[client.position--] ^ 0xdb20937aa75b6b35L);
                        // Each character is the previous character plus ((entry + shift) xor
                        // xorKey), so the result is a running sum. For example, a previous
                        // character of 65 with a term of 3 gives 68, and the next step adds to 68.
                        client.currentChar = (char) (client.previousChar + ((byte) (b2 + shift) ^ xorKey));
                    } else {
                        short s2 = (short) (int) (encodedShorts[client.position--] ^ 0xdb20937aa75b6b35L);
                        client.currentChar = (char) (client.previousChar + ((short) (s2 + shift) ^ xorKey));
                        flowIndex = (flowSeed + 13) % 128;
                    }

                    sb.append(client.currentChar);
                    client.previousChar = client.currentChar;
                }
            }
            return sb.toString();
        } catch (Throwable thrown) {
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException.
            // The cause is unwrapped when there is one, so callers see the original exception.
            Throwable cause = thrown.getCause();
            throw rethrow(cause != null ? cause : thrown);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave without a throws clause.
     * The RuntimeException return type only lets callers write throw rethrow(...); the method
     * itself never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
	
	private com.alremex.bfi.sea.wrapper.client.Wrapper coreWrapper;

	private Network network;

	private Enrollment enrollment;
	private Authentication authentication;
	private PinChange pinChange;
	private Configuration configuration;
	private AuthenticationFactor authenticationFactor;

	/**
	 * Returns the instance of Wrapper
	 * 
	 * @return Wrapper
	 */
	public static Wrapper getInstance(Context context) {
		// On the first call after class loading, nextSlot is 0 and currentSlot is 69, so state is
		// 63. Because 63 is odd, the throw is skipped.
		int state = nextSlot + 63;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            throw null;
        }
		// The instance is created lazily on the first call, and only that call's context is used.
		// Later calls ignore the context they pass. If the constructor fails, instance stays null
		// and the next call tries again.
		if (instance == null) {
			instance = new Wrapper(context);
		}
		Wrapper wrapper = instance;
		// Continuing the first-call example: currentSlot is 63, so state2 is 118 and nextSlot
		// becomes 118. Since 118 is even, the method returns the instance.
		int state2 = currentSlot + 55;
		nextSlot = state2 % 128;
		if (state2 % 2 != 0) {
            throw null;
        }
		return wrapper;
	}


	/**
	 * Update Wrapper's properties from a new Configuration instance
	 */
	private void propagateConfiguration() {
		nextSlot = (currentSlot + 25) % 128;
		// Each helper first receives the current configuration data from Configuration.
		// AuthenticationFactor also forwards the data to its children.
		enrollment.setConfigurationData(configuration.getConfigurationData());
		enrollment.setConfiguration(configuration);

		authentication.setConfigurationData(configuration.getConfigurationData());

		pinChange.setConfigurationData(configuration.getConfigurationData());

		authenticationFactor.setConfigurationData(configuration.getConfigurationData());
		authenticationFactor.setConfigurationDataForChildren(configuration.getConfigurationData());

		// The TaService is read once from Configuration and handed to Network, to every helper and
		// back to Configuration itself, so all of them share one service object.
		taService = configuration.getTaService();
		network.setTaService(taService);
		enrollment.setTaService(taService);
		authentication.setTaService(taService);
		pinChange.setTaService(taService);
		configuration.setTaService(taService);
		authenticationFactor.setTaService(taService);
		authenticationFactor.setTaServiceForChildren(taService);
		// This step runs only after the configuration has been propagated. So when the parity
		// throw fires, the helpers have already been updated.
		int state = nextSlot + 41;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            throw null;
        }
	}

	/**
	 * Deactivate Wallet
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse deactivate() {
		nextSlot = (currentSlot + 25) % 128;
		// The no-argument form is the same as calling deactivate(false).
		SdkCommonResponse deactivate = deactivate(false);
		currentSlot = (nextSlot + 87) % 128;
		return deactivate;
	}

	/**
	 * Derive Key VDK Configuration
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse deriveKeyVDK(byte[] aData)
	{
			currentSlot = (nextSlot + 93) % 128;
			// The byte array is passed straight to ConfigurationManager, and its response is
			// returned unchanged.
			SdkCommonResponse sdkCommonResponse = configurationManager.deriveKeyVDK(aData);
			int state = currentSlot + 43;
			nextSlot = state % 128;
			if (state % 2 != 0) {
                throw null;
            }
			return sdkCommonResponse;
	}

	/**
	 * Activate Wallet
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse activate() {
		nextSlot = (currentSlot + 71) % 128;
		// Passing null makes the no-argument activation go through the same enrollment path with
		// no request list.
		SdkCommonResponse activate = activate(null);
		int state = currentSlot + 109;
		nextSlot = state % 128;
		if (state % 2 != 0) {
            throw null;
        }
		return activate;
	}

	/**
	 * Change pin
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse changePin(List<? extends SdkRequest> aData) {
		int state = nextSlot + 55;
		currentSlot = state % 128;
		// On an even state, changePin still runs, so its effects take place, but its response is
		// discarded and a NullPointerException is thrown. For example, nextSlot 9 gives state 64,
		// which takes that path.
		if (state % 2 == 0) {
            pinChange.changePin(aData);
            throw null;
        }
		return pinChange.changePin(aData);
	}

	/**
	 * Pass a transaction to accept
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse accept(List<? extends SdkRequest> aData)
	{
		int state = nextSlot + 63;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            // As in changePin, the accept call completes before an even state throws, so the
            // caller gets an exception rather than the response.
            authentication.accept(aData);
            throw null;
        }
		return authentication.accept(aData);
	}

	/**
	 * Get pending transactions
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse getTransactions(List<? extends SdkRequest> aData)
	{
		currentSlot = (nextSlot + 13) % 128;
		SdkCommonResponse transactions = authentication.getTransactions(aData);
		int state = nextSlot + 25;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            // Integer division by zero throws an ArithmeticException after the transactions have
            // already been fetched.
            int trap = 70 / 0;
        }
		return transactions;
	}

	/**
	 * Refuse a transaction to accept
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse refuse(List<? extends SdkRequest> aData)
	{
		currentSlot = (nextSlot + 105) % 128;
		// This one and getContexts below have no parity branch. They only move currentSlot around
		// the call to authentication.
		SdkCommonResponse refuse = authentication.refuse(aData);
		currentSlot = (nextSlot + 31) % 128;
		return refuse;
	}

	/**
	 * Get wallet contexts
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse getContexts(List<? extends SdkRequest> aData)
	{
		currentSlot = (nextSlot + 97) % 128;
		SdkCommonResponse contexts = authentication.getContexts(aData);
		currentSlot = (nextSlot + 59) % 128;
		return contexts;
	}

	/**
	 * Check pin
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse checkPin(List<? extends SdkRequest> aData)
	{
		currentSlot = (nextSlot + 103) % 128;
		// The PIN check runs before the parity test, so a throw here does not undo the check.
		SdkCommonResponse sdkCommonResponse = pinChange.checkPin(aData);
		int state = nextSlot + 95;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            throw null;
        }
		return sdkCommonResponse;
	}

	/**
	 * Initialize activation
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse initActivation()
	{
		int state = nextSlot + 35;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            // On an even state, the list form runs with null and its result is dropped before the
            // NullPointerException.
            initActivation(null);
            throw null;
        }
		SdkCommonResponse activation = initActivation(null);
		nextSlot = (currentSlot + 65) % 128;
		return activation;
	}

	/**
	 * Initialize activation
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse initActivation(List<? extends SdkRequest> aData)
	{
		int state = nextSlot + 93;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            enrollment.initActivation(aData);
            throw null;
        }
		// The request list goes straight to enrollment. null is accepted here to mean the
		// no-argument form.
		SdkCommonResponse activation = enrollment.initActivation(aData);
		currentSlot = (nextSlot + 57) % 128;
		return activation;
	}

	/**
	 * Initialize change pin
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse initChangePin()
	{
		int state = nextSlot + 23;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            pinChange.initChangePin();
            throw null;
        }
		SdkCommonResponse sdkCommonResponse = pinChange.initChangePin();
		int state2 = nextSlot + 47;
		currentSlot = state2 % 128;
		if (state2 % 2 == 0) {
            // A second parity test after a completed initChangePin can turn a valid response into
            // an ArithmeticException.
            int trap = 6 / 0;
        }
		return sdkCommonResponse;
	}

	/**
	 * Check sdk version
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse checkSDK(String aData)
	{
		currentSlot = (nextSlot + 77) % 128;
		SdkCommonResponse checkSDK = configuration.checkSDK(aData);
		// Propagation has to follow checkSDK, so that the configuration data and TaService it
		// produced reach every other helper before any later call.
		propagateConfiguration();
		currentSlot = (nextSlot + 31) % 128;
		return checkSDK;
	}

	/**
	 * Check sdk version
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse checkSDK(List<? extends SdkRequest> data)
	{
		int state = nextSlot + 57;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            configuration.checkSDK(data);
            // Even on the throwing path, configuration is checked and propagated first, so the
            // helpers are updated even though no response is returned.
            propagateConfiguration();
            throw null;
        }
		SdkCommonResponse checkSDK = configuration.checkSDK(data);
		propagateConfiguration();
		return checkSDK;
	}

	/**
	 * Deactive wallet
	 * 
	 * @param checkPINValid
	 *            Check if pin is valid
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse deactivate(boolean checkPINValid)
	{
		int state = currentSlot + 7;
		nextSlot = state % 128;
		int parity = state % 2;
		// The second argument is always true. Only checkPINValid comes from the caller.
		return configuration.deactivate(checkPINValid, true);
	}

	/**
	 * Activate wallet
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse activate(List<? extends SdkRequest> aData)
	{
		currentSlot = (nextSlot + 91) % 128;
		// Enrollment's response is returned as it is. A null list arrives here from the
		// no-argument activate.
		SdkCommonResponse activate = enrollment.activate(aData);
		currentSlot = (nextSlot + 89) % 128;
		return activate;
	}

	/**
	 * Push activation data
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse pushActivationData(List<? extends SdkRequest> aData)
	{
		nextSlot = (currentSlot + 17) % 128;
		// The counter updates read currentSlot but write nextSlot, so this method does not change
		// currentSlot.
		SdkCommonResponse response = enrollment.pushActivationData(aData);
		nextSlot = (currentSlot + 111) % 128;
		return response;
	}

	/**
	 * Register pin
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse registerPin(List<? extends SdkRequest> aData)
	{
		currentSlot = (nextSlot + 55) % 128;
		// On an odd state, the PIN has already been registered when the NullPointerException is
		// raised.
		SdkCommonResponse registerPin = enrollment.registerPin(aData);
		int state = currentSlot + 125;
		nextSlot = state % 128;
		if (state % 2 != 0) {
            throw null;
        }
		return registerPin;
	}

	/**
	 * Notify push
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse notify(List<? extends SdkRequest> bundle)
	{
		currentSlot = (nextSlot + 89) % 128;
		// Push notifications go to Configuration rather than to AuthenticationFactor. The later
		// parity test can raise an ArithmeticException after the notification has been handled.
		SdkCommonResponse response = configuration.notify(bundle);
		int state = nextSlot + 107;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            int trap = 31 / 0;
        }
		return response;
	}

	/**
	 * Register AuthenticationFactor
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse registerAF(List<? extends SdkRequest> bundle)
	{
		int state = currentSlot + 51;
		nextSlot = state % 128;
		if (state % 2 != 0) {
            // On an odd state, registration completes and then the division by zero throws, so the
            // return on the next line is never reached.
            SdkCommonResponse response = authenticationFactor.registerAF(bundle);
            int trap = 45 / 0;
            return response;
        }
		return authenticationFactor.registerAF(bundle);
	}

	/**
	 * Initialize AuthenticationFactor registration
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse initRegisterAF(List<? extends SdkRequest> bundle)
	{
		int state = currentSlot + 37;
		nextSlot = state % 128;
		SdkCommonResponse response;
		if (state % 2 != 0) {
            // Both branches make the same call. They differ only in whether an ArithmeticException
            // follows it.
            response = authenticationFactor.initRegisterAF(bundle);
            int trap = 29 / 0;
        } else {
            response = authenticationFactor.initRegisterAF(bundle);
        }
		int state2 = nextSlot + 23;
		currentSlot = state2 % 128;
		if (state2 % 2 == 0) {
            throw null;
        }
		return response;
	}

	/**
	 * Check if an AuthenticationFactor is available
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse isAFAvailable(List<? extends SdkRequest> bundle)
	{
		int state = nextSlot + 55;
		currentSlot = state % 128;
		SdkCommonResponse afAvailable;
		if (state % 2 == 0) {
            // The availability check always runs once. An even state turns its result into an
            // ArithmeticException.
            afAvailable = authenticationFactor.isAFAvailable(bundle);
            int trap = 44 / 0;
        } else {
            afAvailable = authenticationFactor.isAFAvailable(bundle);
        }
		nextSlot = (currentSlot + 13) % 128;
		return afAvailable;
	}

	/**
	 * Add biometry
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse addBiometry(List<? extends SdkRequest> bundle)
	{
		int state = currentSlot + 97;
		nextSlot = state % 128;
		SdkCommonResponse response;
		if (state % 2 != 0) {
            // Biometry is added in both branches before the parity outcome is known.
            response = authenticationFactor.addBiometry(bundle);
            int trap = 71 / 0;
        } else {
            response = authenticationFactor.addBiometry(bundle);
        }
		nextSlot = (currentSlot + 125) % 128;
		return response;
	}

	/**
	 * Initialize authentication
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse initAuthentication(List<? extends SdkRequest> bundle)
	{
		int state = currentSlot + 51;
		nextSlot = state % 128;
		if (state % 2 != 0) {
            // On an odd state, authentication is started and its response is discarded before the
            // NullPointerException.
            authenticationFactor.initAuthentication(bundle);
            throw null;
        }
		SdkCommonResponse response = authenticationFactor.initAuthentication(bundle);
		int state2 = nextSlot + 23;
		currentSlot = state2 % 128;
		if (state2 % 2 == 0) {
            int trap = 77 / 0;
        }
		return response;
	}

	/**
	 * Cancel init authentication
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse cancelInitAuthentication(List<? extends SdkRequest> bundle)
	{
		int state = currentSlot + 101;
		nextSlot = state % 128;
		SdkCommonResponse response;
		if (state % 2 != 0) {
            // Cancellation happens in both branches. A second parity test on currentSlot plus 57
            // can still throw afterwards.
            response = authenticationFactor.cancelInitAuthentication(bundle);
            int trap = 30 / 0;
        } else {
            response = authenticationFactor.cancelInitAuthentication(bundle);
        }
		int state2 = currentSlot + 57;
		nextSlot = state2 % 128;
		if (state2 % 2 != 0) {
            throw null;
        }
		return response;
	}

	/**
	 * Unregister AuthenticationFactor
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse unregisterAF(List<? extends SdkRequest> bundle)
	{
		currentSlot = (nextSlot + 113) % 128;
		// This method has no parity branch. It always returns the response from
		// AuthenticationFactor.
		SdkCommonResponse unregisterAF = authenticationFactor.unregisterAF(bundle);
		nextSlot = (currentSlot + 17) % 128;
		return unregisterAF;
	}

	/**
	 * Retrieve SSEI info
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse retrieveSSEInfo(List<? extends SdkRequest> bundle)
	{
		int state = currentSlot + 61;
		nextSlot = state % 128;
		if (state % 2 != 0) {
            // SSE info is retrieved before the division by zero, so the return inside this branch
            // is never reached.
            SdkCommonResponse response = configuration.retrieveSSEInfo(bundle);
            int trap = 71 / 0;
            return response;
        }
		return configuration.retrieveSSEInfo(bundle);
	}

	/**
	 * Update SSEI info
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse updateSSEInfo(List<? extends SdkRequest> bundle)
	{
		currentSlot = (nextSlot + 59) % 128;
		// The update is applied through Configuration before the even-state NullPointerException
		// can occur.
		SdkCommonResponse updateSSEInfo = configuration.updateSSEInfo(bundle);
		int state = nextSlot + 89;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            throw null;
        }
		return updateSSEInfo;
	}

	/**
	 * Reset headers
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse resetHeaders()
	{
		int state = currentSlot + 63;
		nextSlot = state % 128;
		if (state % 2 != 0) {
            // On an odd state, the headers are reset and then the NullPointerException is thrown,
            // so the reset still takes effect.
            configurationManager.resetHeaders();
            throw null;
        }
		SdkCommonResponse headers = configurationManager.resetHeaders();
		int state2 = nextSlot + 123;
		currentSlot = state2 % 128;
		if (state2 % 2 == 0) {
            int trap = 63 / 0;
        }
		return headers;
	}

	/**
	 * Set headers
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse setHeaders(List<? extends SdkRequest> bundle)
	{
		int state = nextSlot + 105;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            // The headers from the bundle are applied even when the even-state branch throws right
            // after.
            configurationManager.setHeaders(bundle);
            throw null;
        }
		SdkCommonResponse headers = configurationManager.setHeaders(bundle);
		currentSlot = (nextSlot + 49) % 128;
		return headers;
	}

	/**
	 * Cancel init activation
	 * 
	 * @return SdkCommonResponse CODE
	 */
	public SdkCommonResponse cancelActivation()
	{
		nextSlot = (currentSlot + 19) % 128;
		// This has no parity branch. Enrollment's cancellation response is returned after nextSlot
		// is moved twice.
		SdkCommonResponse cancelActivation = enrollment.cancelActivation();
		nextSlot = (currentSlot + 55) % 128;
		return cancelActivation;
	}

	/**
	 * get Profile and its details
	 * 
	 * @return {@link SdkCommonResponse} CODE
	 */
	public SdkCommonResponse getProfiles(){
		int state = nextSlot + 83;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            getProfiles(null);
            throw null;
        }
		// null asks Configuration for profiles with no request list, through the list form below.
		SdkCommonResponse getProfilesResponse = getProfiles(null);
		int state2 = currentSlot + 7;
		nextSlot = state2 % 128;
		if (state2 % 2 != 0) {
            throw null;
        }
		return getProfilesResponse;
	}

	/**
	 * get Profile and its details
	 * 
	 * @return {@link SdkCommonResponse} CODE
	 */
	public SdkCommonResponse getProfiles(List<? extends SdkRequest> reqList){
		int state = currentSlot + 93;
		nextSlot = state % 128;
		if (state % 2 != 0) {
            configuration.getProfiles(reqList);
            throw null;
        }
		// Profiles come from Configuration whether the list is null or supplied by the caller.
		SdkCommonResponse getProfilesResponse = configuration.getProfiles(reqList);
		currentSlot = (nextSlot + 125) % 128;
		return getProfilesResponse;
	}

	public SdkCommonResponse getProfilesByAppName(){
		nextSlot = (currentSlot + 47) % 128;
		// When currentSlot plus 79 is odd, an ArithmeticException replaces the profiles already
		// fetched.
		SdkCommonResponse getProfilesResponse = configuration.getProfilesByAppName();
		int state = currentSlot + 79;
		nextSlot = state % 128;
		if (state % 2 != 0) {
            int trap = 27 / 0;
        }
		return getProfilesResponse;
	}

	/**
	 * check activation status
	 * 
	 * @return {@link SdkCommonResponse} CODE
	 */
	@Deprecated
	public SdkCommonResponse getStatusActivation(){
		int state = nextSlot + 99;
		currentSlot = state % 128;
		if (state % 2 == 0) {
            enrollment.getStatusActivation();
            throw null;
        }
		// Both branches call getStatusActivation. On an even state, its result is dropped and a
		// NullPointerException is thrown.
		return enrollment.getStatusActivation();
	}
	
}
