/*
 * Manages a native-backed security API as a static singleton whose single BWState field decides
 * which public calls may run. The load method checks the device's primary ABI against decoded
 * names, loads the native library and moves state to LOADED. The initialize method must come after
 * load, because its dispatch gate throws while nothing is loaded; it runs native setup, registers
 * exception classes on success and moves state to INITIALIZED, which ensureLoaded demands. Message
 * strings are built at run time by decodeString from a character table and reflective helpers held
 * in MethodCache.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.DecodeCursor;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;
import com.talnora.fpl.ita.secu.bw.client.services.IsolatedService;
import com.talnora.fpl.ita.secu.bw.client.trc.TRCUtils;

import crypto.handshake.SecureChannel;

import app.crypto.BaseDecodeException;

import i8.ChannelParameters;

import k8.CryptoSession;

import app.crypto2.BlockCipherDecoder;
import app.crypto2.NotInitializedException;
import app.crypto2.ShortTableDecoder;
import app.crypto2.StringDecoder;
import app.crypto2.TrcException;

import q8.SafeApiHandle;
import q8.StateListener;

import r8.ApiConfig;

import exceptions.BaseClientException;
import exceptions.FormattedException;

import u4.NativeLibraryLoader;

import java.lang.reflect.Method;

import lvl.iou;

public final class BlackWhiteAPI extends iou {

    static {
        // The later declarations of charTable, offset and both flags have no initializers of their
        // own, so the values set here survive, and every decode, including the one in
        // verifyEnvironment, sees them.
        initDefaults();
    }

    /**
     * Each entry is passed through a reflective character helper on every decode; the static array
     * itself is never replaced.
     */
    private static char[] charTable;
    /**
     * Turned into the per-call key by a reflective int helper; that key is subtracted from each
     * looked-up table entry.
     */
    private static int offset;
    private static boolean decodeFromChars;
    /**
     * When true, decodeString reads its raw bytes argument; otherwise decodeFromChars chooses
     * between the chars argument and the index array.
     */
    private static boolean decodeFromBytes;
    /**
     * Sole input of isLoaded, isInitialized and isPanicked.
     */
    private static BWState state = BWState.NOT_LOADED;
    /**
     * Created on the first getInstance call after initialization and returned on every later call.
     */
    private static CryptoSession instance;
    static final Object lock = new Object();
    private static boolean bound = false;
    private static ServiceConnection serviceConnection;
    /**
     * Stored by initialize and handed to each SafeAPI built by createSafeApi.
     */
    private static Context context;
    private static final LogTag logger = LogTag.forClass(BlackWhiteAPI.class);
    /**
     * Set once the native initialization has been attempted
     */
    private static boolean initialized = false;


    /**
     * Accepts the device when its primary ABI equals either of two decoded names; the second is
     * decoded only if the first does not match.
     */
    private static boolean verifyEnvironment() {
        final String localAbi = getPrimaryAbi();
        final Object[] firstAbi = new Object[1];
        decodeString(null, ImageFormat.getBitsPerPixel(0) + 128, null, "", firstAbi);
        if (!((String) firstAbi[0]).intern().equals(localAbi)) {
            final Object[] secondAbi = new Object[1];
            decodeString(null, 126 + Long.compare(Process.getElapsedCpuTime(), 0L), null, "", secondAbi);
            if (!((String) secondAbi[0]).intern().equals(localAbi)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the decoded string into out[0] rather than returning it, and reads its source back to
     * front. With indices {5, 6} and shift 4, out[0] is built from table[6 - 4] and out[1] from
     * table[5 - 4], each minus the key. The byte path adds the shift instead of subtracting it. A
     * failure inside any reflective helper stops decoding and is rethrown unchecked.
     */
    private static void decodeString(String chars, int shift, int[] indices, String raw, final Object[] out) {
        try {
            // Keys of the reflective helpers in the method cache
            Integer intTransformKey = -1779963385;
            Integer charTransformKey = -1779903803;
            Integer stepKey = 2051505213;
            // A null argument leaves its local null; only the source chosen by the flags below is
            // dereferenced.
            byte[] rawBytes = raw != null ? raw.getBytes("") : null;
            char[] encoded = chars != null ? chars.toCharArray() : null;
            DecodeCursor cursor = new DecodeCursor();
            // Transforming into a fresh array keeps the static charTable unchanged across calls.
            char[] table = charTable;
            Throwable failure;
            decode:
            {
                if (table != null) {
                    int tableLength = table.length;
                    char[] transformed = new char[tableLength];
                    for (int position = 0; position < tableLength; position++) {
                        try {
                            // Each helper is resolved once per key and then reused for all
                            // positions and all later calls.
                            Object transform = MethodCache.cache.get(charTransformKey);
                            if (transform == null) {
                                transform = ((Class) MethodCache.loadClass((char) TextUtils.getTrimmedLength(""),
                                        69 - TextUtils.lastIndexOf("", '0', 0, 0), TextUtils.getOffsetBefore("", 0)))
                                        .getMethod("", int.class);
                                MethodCache.cache.put(charTransformKey, transform);
                            }
                            transformed[position] = (Character) ((Method) transform).invoke(null, new Object[]{(int) table[position]});
                        } catch (Throwable ex) {
                            failure = ex;
                            break decode;
                        }
                    }
                    table = transformed;
                }

                int key;
                try {
                    Object transform = MethodCache.cache.get(intTransformKey);
                    if (transform == null) {
                        transform = ((Class) MethodCache.loadClass((char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                TextUtils.lastIndexOf("", '0') + 71, MotionEvent.axisFromString("") + 1))
                                .getMethod("", int.class);
                        MethodCache.cache.put(intTransformKey, transform);
                    }
                    // One key is derived per call and applied to every output character.
                    key = (Integer) ((Method) transform).invoke(null, new Object[]{offset});
                } catch (Throwable ex) {
                    failure = ex;
                    break decode;
                }

                // The byte path takes precedence over both other sources whenever decodeFromBytes
                // is set.
                if (decodeFromBytes) {
                    char[] fi = new char[cursor.length = rawBytes.length];
                    cursor.index = 0;
                    while (true) {
                        // Index and length are re-read from the cursor on each pass, because the
                        // reflective step helper below changes the cursor between passes.
                        int index = cursor.index;
                        int length = cursor.length;
                        if (index >= length) {
                            out[0] = new String(fi);
                            return;
                        }
                        // Bytes are used as signed values, so the shift must bring each one into
                        // the table's index range.
                        fi[index] = (char) (table[rawBytes[(length - 1) - index] + shift] - key);
                        try {
                            Object step = MethodCache.cache.get(stepKey);
                            if (step == null) {
                                step = ((Class) MethodCache.loadClass((char) Color.blue(0),
                                        TextUtils.indexOf("", '0', 0) + 71,
                                        Long.compare(SystemClock.elapsedRealtimeNanos(), 0L) - 1))
                                        .getMethod("", Object.class, Object.class);
                                MethodCache.cache.put(stepKey, step);
                            }
                            // The helper moves the cursor on
                            ((Method) step).invoke(null, new Object[]{cursor, cursor});
                        } catch (Throwable ex) {
                            failure = ex;
                            break decode;
                        }
                    }
                }

                // This path advances the cursor itself rather than through the step helper.
                if (!decodeFromChars) {
                    char[] fi = new char[cursor.length = indices.length];
                    cursor.index = 0;
                    while (cursor.index < cursor.length) {
                        fi[cursor.index] = (char) (table[indices[(cursor.length - 1) - cursor.index] - shift] - key);
                        cursor.index++;
                    }
                    out[0] = new String(fi);
                    return;
                }

                char[] fi = new char[cursor.length = encoded.length];
                cursor.index = 0;
                while (true) {
                    int index = cursor.index;
                    int length = cursor.length;
                    if (index >= length) {
                        out[0] = new String(fi);
                        return;
                    }
                    // Same reverse walk as the index path, but the step helper below advances the
                    // cursor.
                    fi[index] = (char) (table[encoded[(length - 1) - index] - shift] - key);
                    try {
                        Object step = MethodCache.cache.get(stepKey);
                        if (step == null) {
                            step = ((Class) MethodCache.loadClass((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 70,
                                    1 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L)))
                                    .getMethod("", Object.class, Object.class);
                            MethodCache.cache.put(stepKey, step);
                        }
                        // The helper moves the cursor on
                        ((Method) step).invoke(null, new Object[]{cursor, cursor});
                    } catch (Throwable ex) {
                        failure = ex;
                        break decode;
                    }
                }
            }
            // Reached only through a break out of decode, each of which sets failure first. Invoke
            // wraps a helper's own exception, so its cause is thrown when present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Lets checked exceptions leave a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The three int arguments are ignored. Returns null when the API is loaded and not panicked,
     * and otherwise throws BlockCipherDecoder or ShortTableDecoder unchecked; initialize relies on
     * this as its entry gate.
     */
    public static Object dispatch(Object[] array, int arg0, int arg1, int arg2) {

        return dispatchInternal(array);
    }

    private static Object dispatchInternal(Object[] array) {
        try {
            checkNotPanicked();
            if (!isLoaded()) {
                throw new ShortTableDecoder(logger);
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initDefaults() {
        charTable = new char[]{};
        decodeFromBytes = true;
        offset = -1895116382;
        decodeFromChars = true;
    }

    /**
     * The first entry of Build.SUPPORTED_ABIS is the most preferred ABI. An empty string is
     * returned when the array is null or empty, so verifyEnvironment never compares against null.
     */
    private static String getPrimaryAbi() {
        final String[] supportedAbis = Build.SUPPORTED_ABIS;
        return supportedAbis != null && supportedAbis.length > 0 ? supportedAbis[0] : "" ;
    }


    /**
     * Moves from NOT_LOADED through LOADED to INITIALIZED; PANICKED blocks every call that goes
     * through checkNotPanicked.
     */
    enum BWState {
        NOT_LOADED, LOADED, INITIALIZED, PANICKED
    }


    public static boolean isLoaded() {
        // True for LOADED, INITIALIZED and PANICKED alike, for example after a panic.
        return !BWState.NOT_LOADED.equals(state);
    }



    /**
     * Determine if the API instance is active
     *
     * @return {@code true} if the API is initialized and the native check passes
     */
    public static boolean isActive() {
        // The native check runs only when state is INITIALIZED, because && short-circuits.
        return isInitialized() && iou.fdn(1, 1L, null, null, true, 1);
    }

    /**
     * Panicked status check
     *
     * @return {@code true} if the API is panicked
     */
    public static boolean isPanicked() {
        return BWState.PANICKED.equals(state);
    }

    /**
     * Returns the current TRC value
     *
     * @return The current value
     */
    public static int [] getTrcValues() throws TrcException, ShortTableDecoder, NotInitializedException {
        // Checks the initialized flag rather than state, so it passes after a native setup that
        // returned false.
        if (!isLoaded()) {
            throw new ShortTableDecoder(logger);
        }
        if (!initialized) {
            throw new NotInitializedException(logger);
        }

        return TRCAPI.instance.fetchKeys();
    }

    /**
     * Get the static TRC name string
     * @return The trc name string
     */
    public static String getTrcString() throws TrcException, ShortTableDecoder, NotInitializedException {
        // Same gating as getTrcValues: loaded state plus the initialized flag.
        if (!isLoaded()) {
            throw new ShortTableDecoder(logger);
        }
        if (!initialized) {
            throw new NotInitializedException(logger);
        }

        return TRCAPI.instance.fetchName();
    }

    /**
     * Method to get the initialized instance of the API
     */
    public static CryptoSession getInstance() throws BlockCipherDecoder, NotInitializedException {
        // Panic and initialization are checked before the lazy creation, so no engine is built for
        // an uninitialized API.
        ensureLoaded();

        if (instance == null) {
            instance = new CryptoEngine();
        }

        return instance;
    }

    /**
     * Creates a secure channel for the given parameters
     *
     * @return The secure channel
     */
    public static SecureChannel getSecureContext(ChannelParameters channelParameters) throws BlockCipherDecoder, NotInitializedException, BaseDecodeException {
        // Each call asks the factory for a new channel; nothing is cached here.
        ensureLoaded();
        return SecureChannelFactory.create(channelParameters);
    }

    /**
     * Create an instance of the Safe API and report its state through the callback.
     *
     * @param listener    Callback that receives the safe api according to its state
     * @param apiConfig   The configuration of the desired api instance
     * @param name        The name of the desired api instance
     * @throws BlockCipherDecoder If the API is panicked
     * @throws NotInitializedException If the API isn't initialized
     */
    public static SafeApiHandle createSafeApi(StateListener listener, ApiConfig apiConfig, String name) throws BlockCipherDecoder, NotInitializedException, FormattedException {
        ensureLoaded();
        // Uses the context saved by initialize.
        SafeAPI api = new SafeAPI(context, apiConfig, null, name);

        // Fires exactly one listener callback per call, and the handle is returned whatever the
        // state. NOT_READY and INITIALIZED both lead to onNotReady. ERROR wraps the last error as
        // the cause when there is one. Any other state goes to onUnexpectedError with a
        // FormattedException carrying that state.
        switch(api.getState()) {
            case READY:
                listener.onReady(api);
                break;
            case NOT_READY:
            case INITIALIZED:
                listener.onNotReady(api);
                break;
            case BLOCKED:
                listener.onBlocked(api);
                break;
            case EXPIRED:
                listener.onExpired(api);
                break;
            case ERROR:
                Exception error = api.getLastError();
                if (error != null) {
                    final Object[] lastError = new Object[1];
                    // The message text is decoded at run time, like every logged or thrown message
                    // in this class.
                    decodeString(null, 126 - ImageFormat.getBitsPerPixel(0), null, "", lastError);
                    listener.onUnexpectedError(api, new BaseClientException(((String) lastError[0]).intern(), error));
                } else {
                    final Object[] err = new Object[1];
                    decodeString(null, 127 - (ViewConfiguration.getScrollBarSize() >> 8), null, "", err);
                    listener.onUnexpectedError(api, new BaseClientException(((String) err[0]).intern()));
                }
                break;
            default:
                final Object[] defaultCaseMessage = new Object[1];
                decodeString(null, 128 - Long.compare(Process.getElapsedCpuTime(), 0L), null, "", defaultCaseMessage);
                listener.onUnexpectedError(api, new FormattedException(((String) defaultCaseMessage[0]).intern(), api.getState()));
                break;

        }
        return api;
    }


    /**
     * Retrieve an instance of the TRC API
     *
     * @return TRCAPI
     */
    public static TRCAPI getTrcApi() throws BlockCipherDecoder, NotInitializedException {
        ensureLoaded();

        return TRCAPI.instance;
    }

    /**
     * Panic is checked first, so a panicked API reports BlockCipherDecoder, not
     * NotInitializedException. Despite its name, this requires the INITIALIZED state, not just
     * LOADED.
     */
    protected static void ensureLoaded() throws BlockCipherDecoder, NotInitializedException {
        checkNotPanicked();

        if (!isInitialized()) {
            throw new NotInitializedException(logger);
        }
    }

    /**
     * Panic error catching
     *
     * @throws BlockCipherDecoder in case of panicked
     */
    private static void checkNotPanicked() throws BlockCipherDecoder {
        if (isPanicked()) {
            throw new BlockCipherDecoder(logger);
        }
    }

    /**
     * Get the value provided by the native layer as a string
     *
     * @return the native value as a string
     */
    public static String getSecretString() throws ShortTableDecoder {
        // Requires only the LOADED state, not initialization, and wraps the native result in a new
        // String.
        if (!isLoaded()) {
            throw new ShortTableDecoder(logger);
        }
        return new String (iou.upz(null, null, true));
    }

    /**
     * Holds the class lock for the whole setup, so concurrent callers run native setup at most
     * once. The dispatch call throws when panicked or not yet loaded. A first call returns the
     * native setup result; later calls return isActive.
     */
    public static boolean initialize(final Context androidContext) throws BlockCipherDecoder, ShortTableDecoder {
        synchronized (BlackWhiteAPI.class) {
            dispatch(new Object[0], -1310662243, 1310662243, (int) System.currentTimeMillis());
            if (!isInitialized()) {
                boolean toReturn = iou.idj(androidContext, null, 1, 1L, 1L, 1L, 1L, true, null, 1);
                // Set before the result is checked, so a failed setup still counts as attempted.
                initialized = true;
                if (toReturn) {
                    // Exception classes are registered, and state becomes INITIALIZED, only when
                    // native setup succeeds.
                    CryptoEngine.registerCryptoExceptions();
                    SafeAPI.registerClasses();
                    NativeSecureChannel.registerExceptions();
                    PoolExceptionRegistrar.registerPoolException();
                    TRCAPI.registerClasses();
                    state = BWState.INITIALIZED;
                }
                // Stored even when native setup fails.
                BlackWhiteAPI.context = androidContext;
                // The isolated service is bound only when the TRC API reports itself available,
                // and this happens whether or not native setup succeeded.
                if(TRCAPI.checkAvailable()){
                    bindIsolatedService(androidContext);
                    final Object[] trcApiEnabled = new Object[1];
                    decodeString(null, 127 + TextUtils.getOffsetBefore("", 0), null, "", trcApiEnabled);
                    logger.logMessage(((String) trcApiEnabled[0]).intern());
                }
                return toReturn;
            }
            return isActive();
        }
    }

    /**
     * Builds a connection that reports the service's result to TRCUtils, then starts binding with
     * BIND_AUTO_CREATE. The bindService call returns at once, and the connection callback arrives
     * later on the main thread. Each call replaces the stored serviceConnection.
     */
    public static void bindIsolatedService(final Context  androidContext) {
        // A one-element array lets the anonymous connection store the interface, since captured
        // locals must be effectively final.
        final IsolatedService2[] services = new IsolatedService2[1];

        serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(final android.content.ComponentName componentName, final android.os.IBinder iBinder) {
                services[0] = IsolatedService2.Stub.asInterface(iBinder);

                // Report the service's result, or the error code if the call fails
                int mres = TRCUtils.BW_RANDOM_GENERATOR__MAGISK_HIDE_STATUS__ERROR;
                try {
                    mres = services[0].getVersion();
                } catch (Exception ignore) {
                }
                // Runs on both outcomes, so TRCUtils always receives either the version or the
                // error constant.
                TRCUtils.setMres(mres);
            }

            @Override
            public final void onServiceDisconnected(final android.content.ComponentName componentName) {
            }
        };

        final Intent isolatedIntent = new Intent(androidContext, IsolatedService.class);
        final Object[] isoD = new Object[1];
        decodeString(null, 127 + ExpandableListView.getPackedPositionGroup(0L), null, "", isoD);
        // The extra's key is decoded at run time; its value comes from TRCUtils.
        isolatedIntent.putExtra(((String) isoD[0]).intern(), TRCUtils.getIsolatedServiceStrings());
        // Holds whether the bind request was accepted, not whether the service has connected.
        bound = androidContext.bindService(isolatedIntent, serviceConnection, android.content.Context.BIND_AUTO_CREATE);
    }
    /**
     * Check the initialization of the API
     *
     * @return {@code true} if the API is initialized
     */
    public static boolean isInitialized() {
        return BWState.INITIALIZED.equals(state);
    }

    /**
     * Loads the native library when the environment check passes
     *
     * @return {@code true} if the library is loaded
     */
    public static boolean load(Context context) throws StringDecoder {
        // If the check passes and nothing is loaded, the library is loaded and state becomes
        // LOADED. If it passes but the library is already loaded, StringDecoder is thrown. If it
        // fails, a message is logged and the current load state is returned, so a failed check
        // after an earlier load still returns true.
        if (checkEnvironment()) {
            if (!isLoaded()) {
                NativeLibraryLoader.load(context, "");
                final Object[] startLoad = new Object[1];
                decodeString(null, 128 + Process.getGidForName(""), null, "", startLoad);
                logger.logMessage(((String) startLoad[0]).intern());
                // Set only after the loader returns, so a loader exception leaves state at
                // NOT_LOADED.
                state = BWState.LOADED;

            } else {
                throw new StringDecoder(logger);
            }
        } else {
            final Object[] envError = new Object[1];
            decodeString(null, 126 - TextUtils.lastIndexOf("", '0', 0, 0), null, "", envError);
            logger.logMessage(((String) envError[0]).intern());
        }
        return isLoaded();
    }

    private static boolean checkEnvironment() {
        return verifyEnvironment();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), which satisfies
        // the compiler's reachability checks.
        throw (T) thrown;
    }

}
