/*
 * Runs one client session over a certificate store and a native session handle, and moves it
 * through the SessionState values. The constructor reads the store to pick a starting state, then
 * calls initialize when the store is empty (a clock-based certificate or a new key pair) and
 * activate when it is INITIALIZED (load the certificate, check expiry, open the native session).
 * The data operations reach the native layer only in READY, and several of them hold
 * BlackWhiteAPI.lock around the native call; in any other state they throw FormattedException with
 * a decoded message and the current state. Every state change goes through setState, which
 * notifies the registered PropertyChangeListeners. The panic manager handed to the native session
 * clears the store, drops the handle and returns the session to NOT_READY. Messages come from
 * decodeChars and decodeBlocks, which call methods looked up by reflection and cached in
 * MethodCache.methods.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.BlockCipherState;
import com.talnora.fpl.ita.secu.bw.client.internal.CharCipherState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;
import com.talnora.fpl.ita.secu.bw.client.safe.panic.IPanicManager;

import channel.ChannelKey;
import exceptions.BaseClientException;
import exceptions.ClientException;
import exceptions.ConnectionException;
import exceptions.CryptoException2;
import exceptions.DecodedMessageException;
import exceptions.FormattedException;
import exceptions.GenericException;
import exceptions.IntegrityException;
import exceptions.KeyNotFoundException;
import exceptions.KeystoreRegistry;
import exceptions.LoadException;
import exceptions.NetworkException2;
import exceptions.ProtocolException2;
import exceptions.RevokedException;
import exceptions.StateException;
import exceptions.ValidationException;
import identity.Identity;
import app.keystore.CertificateStore;
import app.keystore.KeystoreCertificate;
import nativelib.NativeBridge;
import session.Session;
import session.SessionListener;
import session.SessionState;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the {@link Session} interface.
 */
public final class SafeAPI extends NativeBridge implements Session {

    /**
     * Values for compatibility between the given data and the keys of this instance.
     */
    public enum KeyCompatibility {
        /**
         * Order matters here: isDataValid indexes values() with the integer the native layer
         * returns, so 0 maps to BEFORE_3_5, 1 to DATA_USABLE and 2 to DIFFERENT_KEYSET. Reordering
         * or inserting constants changes how native results are read.
         */
        BEFORE_3_5,
        DATA_USABLE,
        DIFFERENT_KEYSET
    }

    /** Key Store element to perform key operations */
    private CertificateStore backend;
    /** Native handle of the active session, -1 once released */
    private long handle;
    /** Current session state - starts as {@link SessionState#NOT_READY} */
    private SessionState state = SessionState.NOT_READY;
    /** Last error which made the session become {@link SessionState#ERROR} or {@link SessionState#BLOCKED} */
    private Exception lastError;
    /** Subscribers for state change in this API instance. */
    private List<PropertyChangeListener> listeners = new ArrayList<>();
    /** Panic manager attached to the native session */
    private IPanicManager panicManager;
    /** Optional clock used to generate the certificate */
    private Calendar clock = null;
    /** Identity whose id is passed to the native session */
    private Identity identity;

    /** Seed mixed into the character decoding. */
    private static long cipherSeed = 6233159188096626946L;
    /** Keys for the block decoding. */
    private static int[] cipherKeys = {};

    // Counters driving the opaque control-flow checks
    private static int opCounterA;
    /**
     * These are static, so every instance and every thread shares them. Each update elsewhere
     * takes the result modulo 128, which keeps each counter between 0 and 127, and the parity of
     * the sums chooses between branches.
     */
    private static int opCounterB = 1;
    private static int opCounterC;
    private static int opCounterD = 1;


    /**
     * Basic constructor, intended only for inner use.
     *
     * @param identity  Identity object passed to the native session
     * @param clock     Optional clock to generate the certificate
     * @param contextIn an {@link android.content.Context Android Context} object
     * @throws FormattedException if a clock is given while the persistent storage already contains data
     */
    @Deprecated
    SafeAPI(final Context contextIn, final Identity identity, final Calendar clock) throws FormattedException {
        // Passes a null alias, so the four-argument constructor builds the store with the
        // no-argument KeystoreCertificate.
        this(contextIn, identity, clock, null);
    }

    /**
     * Basic constructor, intended only for inner use. Detects the current state and, when possible, initializes and
     * activates the instance.
     *
     * @param contextIn an {@link android.content.Context Android Context} object
     * @param identity  Identity object passed to the native session
     * @param clock     Optional clock to generate the certificate
     * @param alias     keystore alias for certificates
     * @throws FormattedException if a clock is given while the persistent storage already contains data
     */
    SafeAPI(final Context contextIn, final Identity identity, final Calendar clock, final String alias) throws FormattedException{
        // The constructor picks a store, reads the state from it, attaches the panic manager, and
        // then advances as far as it can: NOT_READY goes to initialize, and INITIALIZED goes to
        // activate.
        this.identity = identity;
        // The clock is cleared first and stored only after the check below, so a clock passed in
        // while the store already holds an entry is never used by initialize.
        this.clock = null;
        // A null or empty alias selects the store's default entry; any other alias names the entry
        // explicitly.
        if ((alias == null) || alias.isEmpty()) {
            this.backend = new KeystoreCertificate();
        } else {
            this.backend = new KeystoreCertificate(alias);
        }
        // checkState gives NOT_READY for an empty store, INITIALIZED when an entry exists, and
        // BLOCKED or ERROR when the existence check fails, with lastError recorded. No listener is
        // notified, since the state is assigned directly.
        this.state = checkState();
        // A clock is accepted only for a fresh store. With any existing or failed state,
        // construction aborts with a FormattedException that carries that state.
        if (clock != null) {
            if (this.state != SessionState.NOT_READY) {
                // For any pressed-state duration below 65536 the shift yields 0, so the key is
                // 32321.
                int key = 32321 - (ViewConfiguration.getPressedStateDuration() >> 16);
                Object[] out = new Object[1];
                decodeChars("",
                        key, out);
                String message = ((String) out[0]).intern();
                throw new FormattedException(message, this.state);
            }
            this.clock = clock;
        }
        // Captured so the anonymous panic manager can reach this instance through the static
        // accessors below.
        final SafeAPI api = this;
        // The native session receives this object in activate. Its callback always ends by
        // resetting the session to NOT_READY, except when the session was never activated.
        panicManager = new IPanicManager() {

            @Override
            public final void internalPanic() {
                // The state is read through stateOf, which returns the private field to the
                // anonymous class.
                switch (SafeAPI.stateOf(api)) {
                    case NOT_READY:
                    case INITIALIZED:
                        // This return leaves the whole method, so an unactivated session keeps its
                        // store entry and its state.
                        return;
                    case EXPIRED:
                    case ERROR:
                    // Any state with a native session or a loaded certificate clears the store and
                    // marks the handle as released with -1, then falls through to deleting the
                    // entry.
                    case READY:
                        ((CertificateStore) SafeAPI.backendOf(new Object[]{api}, -1281918939, 1281918939,
                                (int) System.currentTimeMillis())).clear();
                        SafeAPI.resetHandle(api);
                        break;
                    default:
                        // BLOCKED ends up here. It only reads the state and then continues on to
                        // deleting the entry.
                        api.getState();
                        break;
                }
                // A failure to delete is swallowed, so the state still drops to NOT_READY and
                // listeners are still told.
                try {
                    ((CertificateStore) SafeAPI.backendOf(new Object[]{api}, -1281918939, 1281918939,
                            (int) System.currentTimeMillis())).deleteEntry();
                } catch (ClientException e) {
                    // ignore
                }
                // Goes through setState, so listeners see the change from the old state to
                // NOT_READY.
                SafeAPI.setStateOf(api, SessionState.NOT_READY);
            }
        };
        // initialize always leaves a new state, INITIALIZED, BLOCKED or ERROR, which the switch
        // below then acts on.
        if (this.state == SessionState.NOT_READY) {
            initialize();
        }
        // Only INITIALIZED goes on to activation. EXPIRED, ERROR and BLOCKED stay as they are, so
        // the caller reads them through getState and getLastError.
        switch (this.state) {
            case INITIALIZED:
                activate();
                break;
            case EXPIRED:
            case ERROR:
            case BLOCKED:
                break;
            default:
                // The results of these platform calls are discarded, and the state is left
                // unchanged.
                ViewConfiguration.getZoomControlsTimeout();
                View.MeasureSpec.getSize(0);
                getState();
                break;
        }
    }

    /**
     * Removes every certificate entry through KeystoreCertificate.deleteAll, and turns a
     * ClientException into a FormattedException tagged NOT_READY. Both parity branches call
     * deleteAll.
     */
    private static void cleanKs() throws FormattedException {
        int i = opCounterB + 53;
        opCounterA = i % 128;
        int parity = i % 2;
        try {
            if (parity == 0) {
                KeystoreCertificate.deleteAll();
                return;
            }
            KeystoreCertificate.deleteAll();
        } catch (ClientException e) {
            int[] encoded = {};
            int length = TextUtils.lastIndexOf("", '0', 0) + 9;
            Object[] out = new Object[1];
            decodeBlocks(encoded, length, out);
            String message = ((String) out[0]).intern();
            throw new FormattedException(message, SessionState.NOT_READY);
        }
        throw null;
    }

    /**
     * Shorthand for basic field setting to reflect a new state.
     *
     * @param newState the <code>SessionState</code> which should be final
     */
    private void setState(final SessionState newState) {
        // Both parity branches do the same work: they store the new state, keep the old one, and
        // decode the property name used for the change event.
        int i = opCounterA + 59;
        opCounterB = i % 128;
        SessionState oldState;
        Object property;
        if (i % 2 == 0) {
            // The old state must be read before the field is overwritten, so listeners receive
            // both values.
            oldState = this.state;
            this.state = newState;
            int key = 64610 << TextUtils.lastIndexOf("", '~', 0, 0);
            Object[] out = new Object[1];
            decodeChars("", key, out);
            property = out[0];
        } else {
            oldState = this.state;
            this.state = newState;
            int key = TextUtils.lastIndexOf("", '0', 0, 0) + 64610;
            Object[] out = new Object[1];
            decodeChars("", key, out);
            property = out[0];
        }
        // The event carries each state's toString value rather than the enum constants, so
        // listeners compare strings.
        firePropertyChange(((String) property).intern(), oldState.toString(), newState.toString());
    }

    /**
     * Reports a change to the session state from one value to another.
     *
     * @param property name of the property being set
     * @param oldValue the old value of the property
     * @param newValue the new value of the property
     */
    private void firePropertyChange(final String property, final String oldValue, final String newValue) {
        // Calls each listener in list order, with a new PropertyChangeEvent whose source is this
        // instance. An exception thrown by a listener escapes to the caller of setState and skips
        // the listeners after it.
        int i = opCounterA + 57;
        opCounterB = i % 128;
        if (i % 2 == 0) {
            listeners.iterator();
            throw null;
        }
        for (final PropertyChangeListener listener : listeners) {
            listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
        }
        opCounterA = (opCounterB + 125) % 128;
    }

    /**
     * Decodes an obfuscated string character by character.
     *
     * @param encoded the encoded characters
     * @param key     the decoding key
     * @param out     receives the decoded string at index 0
     */
    private static void decodeChars(final String encoded, final int key, final Object[] out) {
        // Decodes in two passes. The first pass runs each character through the cached transform
        // method and masks the result into a long. The second pass narrows each long to a char.
        // Both passes then call the advance method, which must move cipher.index forward, because
        // nothing else in this method changes it and the loops end only when it reaches
        // chars.length.
        try {
            Integer transformKey = 704299450;
            Integer advanceKey = 1145711693;
            int i = opCounterD + 17;
            opCounterC = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            // A null input leaves chars null, and the length read below then throws, which the
            // outer catch rethrows.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            CharCipherState cipher = new CharCipherState();
            cipher.key = key;
            int length = chars.length;
            // Longs are kept because the transform method returns a Long. Narrowing to char waits
            // for the second pass.
            long[] values = new long[length];
            cipher.index = 0;
            Throwable error;
            while (true) {
                int position = cipher.index;
                if (position >= chars.length) {
                    char[] decoded = new char[length];
                    // The index is reset, since the first pass left it at the end of the input.
                    cipher.index = 0;
                    while (true) {
                        int outPosition = cipher.index;
                        if (outPosition >= chars.length) {
                            out[0] = new String(decoded);
                            return;
                        }
                        int check = opCounterC + 61;
                        opCounterD = check % 128;
                        if (check % 2 == 0) {
                            decoded[outPosition] = (char) (int) values[outPosition];
                            try {
                                Object[] args = new Object[2];
                                args[1] = cipher;
                                args[0] = cipher;
                                // The map is static and shared by both decoders, keyed by the
                                // Integer constants above. A method is looked up by reflection
                                // only on its first use and then reused.
                                Map cache = MethodCache.methods;
                                Object method = cache.get(advanceKey);
                                if (method == null) {
                                    char classKey = (char) KeyEvent.keyCodeFromString("");
                                    int classLength = 70 - TextUtils.indexOf("", "");
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    method = ((Class) MethodCache.loadClass(classKey, classLength,
                                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(advanceKey, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break;
                            }
                            throw null;
                        }
                        // Casting the long to char keeps only its low 16 bits. For example, a
                        // value of 0x10041 becomes 0x0041.
                        decoded[outPosition] = (char) (int) values[outPosition];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipher;
                            args[0] = cipher;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                char classKey = (char) (MotionEvent.axisFromString("") + 1);
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                method = ((Class) MethodCache.loadClass(classKey,
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 71,
                                        ExpandableListView.getPackedPositionType(0L)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                    }
                    break;
                }
                // This is a counter update only. The decoding itself does not read it.
                opCounterD = (opCounterC + 67) % 128;
                char current = chars[position];
                Map cache;
                long transformed;
                try {
                    Object[] args = new Object[3];
                    args[2] = cipher;
                    args[1] = cipher;
                    args[0] = (int) current;
                    cache = MethodCache.methods;
                    Object method = cache.get(transformKey);
                    if (method == null) {
                        method = ((Class) MethodCache.loadClass((char) (ViewConfiguration.getPressedStateDuration()
                                >> 16), (ViewConfiguration.getTapTimeout() >> 16) + 70, Color.red(0)))
                                .getMethod("", int.class, Object.class, Object.class);
                        cache.put(transformKey, method);
                    }
                    // The transform gets the character code and the cipher state, so its result
                    // can depend on the key and the position held in cipher.
                    transformed = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break;
                }
                // Each transformed value is XORed with a fixed 64-bit mask built from cipherSeed
                // and this literal before it is stored.
                values[position] = transformed ^ (cipherSeed ^ 0x1b76284983ad6fa6L);
                try {
                    Object[] args = new Object[2];
                    args[1] = cipher;
                    args[0] = cipher;
                    Object method = cache.get(advanceKey);
                    if (method == null) {
                        method = ((Class) MethodCache.loadClass((char) (ViewConfiguration.getTouchSlop()
                                >> 8), 70 - (android.os.Process.myPid() >> 22), Drawable.resolveOpacity(0, 0)))
                                .getMethod("", Object.class, Object.class);
                        cache.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, args);
                    // Moves on to the next character. Reaching the break below means the advance
                    // call failed.
                    continue;
                } catch (Throwable e) {
                    error = e;
                }
                break;
            }
            // Method.invoke wraps any exception thrown by the target in an
            // InvocationTargetException, so its cause is rethrown when present.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables leave this method, which declares none, without
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes an obfuscated string stored as blocks of integers.
     *
     * @param encoded   the encoded blocks
     * @param charCount number of characters of the result
     * @param out       receives the decoded string at index 0
     */
    private static void decodeBlocks(final int[] encoded, final int charCount, final Object[] out) {
        // Decodes two ints at a time as one 64-bit block of four chars, using a 16-round Feistel
        // structure over round keys taken from cipherKeys. The output array holds two chars per
        // input int, and charCount then trims the result, so charCount should not exceed
        // encoded.length * 2.
        try {
            Integer advanceKey = 1386785092;
            Integer roundKey = -1403168781;
            Integer unmaskKey = -1779725057;
            BlockCipherState cipher = new BlockCipherState();
            char[] block = new char[4];
            char[] decoded = new char[encoded.length * 2];
            int[] keys = SafeAPI.cipherKeys;
            Class<Integer> intType = int.class;
            Throwable error;
            // Any reflective failure while unmasking keys breaks out of this block to the shared
            // unwrap-and-rethrow code at its end.
            decode:
            {
                // Each element of cipherKeys goes through the cached unmask method into a fresh
                // array, which then replaces keys. The static array itself is never written.
                if (keys != null) {
                    int check = opCounterD + 69;
                    opCounterC = check % 128;
                    int[] unmasked;
                    int position;
                    int count;
                    if (check % 2 != 0) {
                        count = keys.length;
                        unmasked = new int[count];
                        position = 1;
                    } else {
                        count = keys.length;
                        unmasked = new int[count];
                        position = 0;
                    }
                    for (; position < count; position++) {
                        int masked = keys[position];
                        int value;
                        try {
                            Object[] args = {masked};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(unmaskKey);
                            if (method == null) {
                                char classKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                                float pointLength = PointF.length(0.0F, 0.0F);
                                method = ((Class) MethodCache.loadClass(classKey,
                                        (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 70,
                                        ExpandableListView.getPackedPositionGroup(0L))).getMethod("", intType);
                                cache.put(unmaskKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                        unmasked[position] = value;
                    }
                    opCounterD = (opCounterC + 3) % 128;
                    keys = unmasked;
                }
                // keyCount comes from the first unmasked copy, while the values come from the
                // second. Both are built from cipherKeys, so the lengths match for the arraycopy
                // below.
                int keyCount = keys.length;
                // The rounds index roundKeys[0] to roundKeys[17], so a non-empty input needs at
                // least 18 keys.
                int[] roundKeys = new int[keyCount];
                int[] sourceKeys = SafeAPI.cipherKeys;
                if (sourceKeys != null) {
                    int check = opCounterD + 15;
                    opCounterC = check % 128;
                    int count;
                    int position;
                    int[] unmasked;
                    if (check % 2 != 0) {
                        count = sourceKeys.length;
                        unmasked = new int[count];
                        position = 1;
                    } else {
                        count = sourceKeys.length;
                        unmasked = new int[count];
                        position = 0;
                    }
                    for (; position < count; position++) {
                        int masked = sourceKeys[position];
                        int value;
                        try {
                            Object[] args = {masked};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(unmaskKey);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass((char) View.resolveSizeAndState(0,
                                        0, 0), 70 - KeyEvent.keyCodeFromString(""), KeyEvent.normalizeMetaState(0)))
                                        .getMethod("", intType);
                                cache.put(unmaskKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                        unmasked[position] = value;
                    }
                    sourceKeys = unmasked;
                }
                // roundKeys is a separate array from cipherKeys, so whatever permuteKeys does to
                // it leaves the static keys untouched between calls.
                System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
                cipher.index = 0;
                // Each pass handles the pair at encoded[cipher.index] and encoded[cipher.index +
                // 1]. The advance call at the end must step cipher.index by two so that the next
                // pass reads the next pair.
                blocks:
                while (true) {
                    int index = cipher.index;
                    if (index < encoded.length) {
                        int first = encoded[index];
                        // The high and low 16 bits of each int become two chars. For example,
                        // 0x00410042 yields c0 = 0x0041 and c1 = 0x0042, and left below rebuilds
                        // 0x00410042.
                        char c0 = block[0] = (char) (first >> 16);
                        char c1 = block[1] = (char) first;
                        char c2 = block[2] = (char) (encoded[index + 1] >> 16);
                        // Only the local copy is incremented, to read the second int. cipher.index
                        // still points at the first int of the block.
                        index++;
                        char c3 = block[3] = (char) encoded[index];
                        cipher.left = (c0 << 16) + c1;
                        cipher.right = (c2 << 16) + c3;
                        // permuteKeys receives roundKeys here and again after the block is
                        // written, so whatever it does to the array carries over to the next
                        // block. Blocks must therefore be decoded in order from the start.
                        BlockCipherState.permuteKeys(roundKeys);
                        for (int round = 0; round < 16; round++) {
                            // Each round XORs the round key into the left half, mixes it, and
                            // feeds the result through the cached round method to produce the new
                            // right half.
                            int mixed = BlockCipherState.mix(cipher.left ^= roundKeys[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = cipher;
                                args[2] = cipher;
                                args[1] = mixed;
                                args[0] = cipher;
                                Map cache = MethodCache.methods;
                                Object method = cache.get(roundKey);
                                if (method == null) {
                                    char classKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                    float pointLength = PointF.length(0.0F, 0.0F);
                                    method = ((Class) MethodCache.loadClass(classKey,
                                            70 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                            android.os.Process.getGidForName("") + 1))
                                            .getMethod("", Object.class, intType, Object.class, Object.class);
                                    cache.put(roundKey, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break blocks;
                            }
                            // Swaps the halves after every round, as a Feistel network does.
                            cipher.left = cipher.right;
                            cipher.right = value;
                        }
                        // Undoes the last swap, then XORs the right half with roundKeys[16] and
                        // the left half with roundKeys[17].
                        int left = cipher.left;
                        int right = cipher.left = cipher.right;
                        cipher.right = left;
                        int newRight = left ^ roundKeys[16];
                        cipher.right = newRight;
                        int newLeft = right ^ roundKeys[17];
                        cipher.left = newLeft;
                        // The unsigned shift and the char cast split each 32-bit half back into
                        // two 16-bit chars.
                        block[0] = (char) (newLeft >>> 16);
                        block[1] = (char) newLeft;
                        block[2] = (char) (newRight >>> 16);
                        block[3] = (char) newRight;
                        BlockCipherState.permuteKeys(roundKeys);
                        int outIndex = cipher.index;
                        // cipher.index names the first int of the block, and each int gives two
                        // chars, so the block starting at encoded[2] fills decoded[4] to
                        // decoded[7].
                        decoded[outIndex * 2] = block[0];
                        decoded[outIndex * 2 + 1] = block[1];
                        decoded[outIndex * 2 + 2] = block[2];
                        decoded[outIndex * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipher;
                            args[0] = cipher;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                char classKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) MethodCache.loadClass(classKey,
                                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 70,
                                        TextUtils.getOffsetBefore("", 0))).getMethod("", Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                    }
                    // Reached once cipher.index passes the end of the input. charCount drops any
                    // padding chars of the last block.
                    out[0] = new String(decoded, 0, charCount);
                    return;
                }
            }
            // As in decodeChars, the cause of the reflective wrapper is rethrown in preference to
            // the wrapper itself.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gives the anonymous panic manager access to the private setState, so its reset still
     * notifies listeners.
     */
    static void setStateOf(final SafeAPI api, final SessionState newState) {
        opCounterB = (opCounterA + 37) % 128;
        api.setState(newState);
        opCounterB = (opCounterA + 59) % 128;
    }

    /**
     * Gives the anonymous panic manager read access to the private state field.
     */
    static SessionState stateOf(final SafeAPI api) {
        int i = opCounterB + 69;
        int next = i % 128;
        opCounterA = next;
        int parity = i % 2;
        SessionState current = api.state;
        if (parity != 0) {
            int unused = 74 / 0;
        }
        next += 81;
        opCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return current;
    }

    /**
     * -1 marks the handle as released. The return value is the same constant and is not read by
     * the panic manager.
     */
    static long resetHandle(final SafeAPI api) {
        int i = opCounterA = (opCounterB + 35) % 128;
        api.handle = -1L;
        int next = i + 43;
        opCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return -1L;
    }

    /**
     * Hands the listed exception classes and registry class to NativeBridge.dek, together with
     * fixed literal arguments, while holding BlackWhiteAPI.lock.
     */
    public static void registerClasses() {
        synchronized (BlackWhiteAPI.lock) {
            NativeBridge.dek(KeystoreRegistry.class, ValidationException.class, ConnectionException.class,
                    ClientException.class, CryptoException2.class, ProtocolException2.class, BaseClientException.class,
                    RevokedException.class, NetworkException2.class, IntegrityException.class, LoadException.class,
                    StateException.class, DecodedMessageException.class, KeyNotFoundException.class, 1L, true, 1L, 1L, 1,
                    true, 1, 1L, true, 1);
        }
    }

    /**
     * Convenience method to detect current API status in the context of initialization.
     *
     * @return the current SessionState
     */
    private SessionState checkState() {
        // The state is derived from the store alone: a missing entry gives NOT_READY,
        // GenericException gives BLOCKED and CryptoException2 gives ERROR, with the exception kept
        // in lastError. The constructor assigns the result without notifying listeners.
        opCounterB = (opCounterA + 69) % 128;
        try {
            if (!backend.exists()) {
                return SessionState.NOT_READY;
            }
        } catch (GenericException e) {
            this.lastError = e;
            return SessionState.BLOCKED;
        } catch (CryptoException2 e2) {
            this.lastError = e2;
            return SessionState.ERROR;
        }
        int i = opCounterA + 13;
        opCounterB = i % 128;
        if (i % 2 != 0) {
            return SessionState.INITIALIZED;
        }
        throw null;
    }

    /**
     * Creates the keystore entry, from the clock if one was given or as a new key pair otherwise. If successful the
     * API instance ends up in {@link SessionState#INITIALIZED} state, else in {@link SessionState#BLOCKED} or
     * {@link SessionState#ERROR}.
     */
    private void initialize() {
        // On success the session becomes INITIALIZED. A GenericException leads to BLOCKED and a
        // CryptoException2 to ERROR, each recording lastError and notifying listeners through
        // setState.
        opCounterB = (opCounterA + 39) % 128;
        if (this.state != SessionState.NOT_READY) {
            View.resolveSize(0, 0);
            ExpandableListView.getPackedPositionGroup(0L);
            AudioTrack.getMaxVolume();
            getState();
        }
        try {
            // A clock is present only when the constructor accepted it for an empty store. The
            // cast holds because the constructor always builds a KeystoreCertificate.
            if (this.clock != null) {
                ((KeystoreCertificate) this.backend).generateCertificate(this.clock);
            } else {
                this.backend.generateKeyPair();
                opCounterB = (opCounterA + 117) % 128;
            }
        } catch (GenericException e) {
            this.lastError = e;
            setState(SessionState.BLOCKED);
            return;
        } catch (CryptoException2 e2) {
            this.lastError = e2;
            setState(SessionState.ERROR);
            return;
        }
        setState(SessionState.INITIALIZED);
        opCounterA = (opCounterB + 59) % 128;
    }

    /**
     * Loads the certificate and opens the native session. If successful it will end in {@link SessionState#READY}
     * state; an expired certificate leads to {@link SessionState#EXPIRED}.
     */
    private void activate() {
        // The expiry check comes before the native session is opened, so an expired certificate
        // ends in EXPIRED with no handle. GenericException and CryptoException2 lead to BLOCKED
        // and ERROR, with lastError recorded.
        if (this.state != SessionState.INITIALIZED) {
            Color.alpha(0);
            ExpandableListView.getPackedPositionForGroup(0);
            KeyEvent.getModifierMetaStateMask();
            getState();
        }
        // The time is taken once, before loading. A certificate whose expiry equals this instant
        // still counts as valid, because after is strict.
        Date now = Calendar.getInstance().getTime();
        try {
            this.backend.loadCertificate();
            if (now.after(this.backend.getExpiryDate())) {
                setState(SessionState.EXPIRED);
                return;
            }
            // getMethods returns methods in no fixed order, so this pick is stable only while
            // IPanicManager exposes a single public method.
            Method method = IPanicManager.class.getMethods()[0];
            synchronized (BlackWhiteAPI.lock) {
                // The handle returned by elc is stored in the field and also passed straight to
                // owk in the same call. Both calls run under the shared lock.
                NativeBridge.owk(this.handle = NativeBridge.elc(this.backend.getAlias(), this.panicManager,
                        this.identity.getId(), method, 1L, 1L, null, null, 1, true, true, 1, null), null, 1,
                        null, null, null, true, true, true, null);
            }
            setState(SessionState.READY);
        } catch (GenericException e) {
            this.lastError = e;
            setState(SessionState.BLOCKED);
        } catch (CryptoException2 e2) {
            this.lastError = e2;
            setState(SessionState.ERROR);
        }
    }

    @Override
    public final byte[] protectBytes(final byte[] data) throws FormattedException, ProtocolException2,
            ConnectionException, ClientException, BaseClientException {
        // The payload reaches the native layer only in READY. Any other state throws
        // FormattedException carrying that state.
        if (this.state == SessionState.READY) {
            byte[] result;
            synchronized (BlackWhiteAPI.lock) {
                result = NativeBridge.ezl(this.handle, data, null, null, null);
            }
            return result;
        }
        int[] encoded = {1252358781, 479964855};
        // The empty string is found at index 0 in the empty string, so the length is 4: exactly
        // the one block held in the two ints.
        int length = TextUtils.indexOf("", "", 0) + 4;
        Object[] out = new Object[1];
        decodeBlocks(encoded, length, out);
        String message = ((String) out[0]).intern();
        throw new FormattedException(message, getState());
    }

    @Override
    public final byte[] encryptBytes(final ChannelKey recipientId, final byte[] data) throws FormattedException,
            ProtocolException2, RevokedException, ClientException, ValidationException, BaseClientException {
        // The state is checked before the recipient, so a null recipient outside READY still gets
        // FormattedException rather than ProtocolException2.
        if (this.state == SessionState.READY) {
            if (recipientId != null) {
                byte[] result;
                synchronized (BlackWhiteAPI.lock) {
                    result = NativeBridge.nwe(this.handle, recipientId.getHandle(), data, true, true, 1, true, true,
                            1, 1);
                }
                return result;
            }
            // Color.alpha(0) is 0, so the key is 38431.
            int key = Color.alpha(0) + 38431;
            Object[] out = new Object[1];
            decodeChars("",
                    key, out);
            String message = ((String) out[0]).intern();
            throw new ProtocolException2(message);
        }
        int key = (byte) KeyEvent.getModifierMetaStateMask() + 31040;
        Object[] out = new Object[1];
        decodeChars("", key, out);
        String message = ((String) out[0]).intern();
        throw new FormattedException(message, getState());
    }

    /**
     * Returns the keys of the native session.
     *
     * @param both whether two keys are requested instead of one
     * @return the keys
     */
    @Override
    public final ChannelKey[] getChannelKeys(final boolean both) throws FormattedException, NetworkException2,
            IntegrityException, LoadException, ProtocolException2, ValidationException, StateException,
            CryptoException2, ClientException, KeyNotFoundException, DecodedMessageException, BaseClientException {
        // In READY the native layer returns key handles, each wrapped in a NativeChannelKey. When
        // both is true, at least two handles are expected.
        int i = opCounterA + 41;
        opCounterB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        if (this.state == SessionState.READY) {
            long[] keyHandles = NativeBridge.iyi(this.handle, both, 1L, 1L, null, null, true, 1L, 1L, true);
            if (both) {
                // The first handle becomes the first array element and the second handle the
                // second element.
                NativeChannelKey firstKey = new NativeChannelKey(keyHandles[0]);
                return new ChannelKey[]{firstKey, new NativeChannelKey(keyHandles[1])};
            }
            ChannelKey[] keys = {new NativeChannelKey(keyHandles[0])};
            opCounterB = (opCounterA + 75) % 128;
            return keys;
        }
        int[] encoded = {};
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int length = 23 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Object[] out = new Object[1];
        decodeBlocks(encoded, length, out);
        String message = ((String) out[0]).intern();
        throw new FormattedException(message, getState());
    }

    @Override
    public final byte[] decryptBytes(final byte[] data) throws FormattedException, ProtocolException2,
            ConnectionException, ClientException, KeystoreRegistry, BaseClientException {
        // Decryption follows the same READY guard as protectBytes, with its own failure message.
        if (this.state == SessionState.READY) {
            byte[] bai;
            synchronized (BlackWhiteAPI.lock) {
                bai = NativeBridge.bai(this.handle, data, null, 1, 1L);
            }
            return bai;
        }
        // getOffsetBefore returns 0 for offset 0, so the key is 10211.
        int key = 10211 - TextUtils.getOffsetBefore("", 0);
        Object[] out = new Object[1];
        decodeChars("", key, out);
        String message = ((String) out[0]).intern();
        throw new FormattedException(message, getState());
    }

    /**
     * Only a NOT_READY session can be started. It runs initialize and activate in turn, then
     * reports the resulting state through exactly one callback method. Any other starting state
     * throws FormattedException.
     */
    @Override
    public final void startSession(final SessionListener callback) throws ClientException, FormattedException,
            BaseClientException {
        opCounterB = (opCounterA + 93) % 128;
        switch (this.state) {
            case NOT_READY:
                initialize();
                activate();
                // Every case of this inner switch returns or throws, so control never falls into
                // the outer default.
                switch (this.state) {
                    case NOT_READY:
                        callback.onNotReady(this);
                        return;
                    case INITIALIZED:
                        // A session that was initialized but not activated is reported the same
                        // way as NOT_READY.
                        callback.onNotReady(this);
                        opCounterA = (opCounterB + 1) % 128;
                        return;
                    case EXPIRED:
                        callback.onExpired(this);
                        return;
                    case ERROR: {
                        // When an error was recorded it becomes the cause of the reported
                        // BaseClientException, so the callback can see the original failure.
                        if (this.lastError != null) {
                            int[] encoded = {};
                            // Color.red(0) is 0, so the length is 17.
                            int length = 17 - Color.red(0);
                            Object[] out = new Object[1];
                            decodeBlocks(encoded, length, out);
                            String message = ((String) out[0]).intern();
                            callback.onUnexpectedError(this, new BaseClientException(message, this.lastError));
                            return;
                        }
                        int[] encoded = {};
                        int length = KeyEvent.getDeadChar(0, 0) + 17;
                        Object[] out = new Object[1];
                        decodeBlocks(encoded, length, out);
                        String message = ((String) out[0]).intern();
                        callback.onUnexpectedError(this, new BaseClientException(message));
                        opCounterA = (opCounterB + 65) % 128;
                        return;
                    }
                    case READY:
                        callback.onReady(this);
                        return;
                    case BLOCKED:
                        callback.onBlocked(this);
                        return;
                    default: {
                        int key = 27526 - TextUtils.lastIndexOf("", '0', 0, 0);
                        Object[] out = new Object[1];
                        decodeChars("", key, out);
                        String message = ((String) out[0]).intern();
                        throw new FormattedException(message, getState());
                    }
                }
            // Reached for every state except NOT_READY, including a session that is already READY.
            default: {
                int[] encoded = {};
                int length = 6 - (ViewConfiguration.getTapTimeout() >> 16);
                Object[] out = new Object[1];
                decodeBlocks(encoded, length, out);
                String message = ((String) out[0]).intern();
                throw new FormattedException(message, getState());
            }
        }
    }

    /**
     * Undoes the session according to its state. NOT_READY does nothing and makes no callback.
     * BLOCKED only clears the store and also makes no callback. The other states delete the store
     * entry, drop to NOT_READY and then call onNotReady.
     */
    @Override
    public final void endSession(final SessionListener callback) throws ProtocolException2, ClientException,
            FormattedException {
        int i = opCounterB + 65;
        opCounterA = i % 128;
        if (i % 2 != 0) {
            this.state.ordinal();
            throw null;
        }
        switch (this.state) {
            case NOT_READY: {
                int check = opCounterA + 87;
                opCounterB = check % 128;
                if (check % 2 == 0) {
                    throw null;
                }
                return;
            }
            // If deleteEntry fails, the exception is thrown before clear and before the state
            // change, so the session stays INITIALIZED.
            case INITIALIZED:
                try {
                    this.backend.deleteEntry();
                } catch (ClientException e) {
                    // The empty string is found at 0 in itself, so the key is 27527.
                    int key = 27527 - TextUtils.indexOf("", "");
                    Object[] out = new Object[1];
                    decodeChars("", key, out);
                    String message = ((String) out[0]).intern();
                    throw new FormattedException(message, getState());
                }
                this.backend.clear();
                setState(SessionState.NOT_READY);
                callback.onNotReady(this);
                return;
            case EXPIRED:
            case ERROR:
            case READY:
                // In READY, release closes the native session and moves to INITIALIZED, and this
                // method then moves to NOT_READY. Listeners therefore receive two events in a row.
                release();
                try {
                    this.backend.deleteEntry();
                } catch (ClientException e2) {
                    int key = 27527 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    Object[] out = new Object[1];
                    decodeChars("", key, out);
                    String message = ((String) out[0]).intern();
                    throw new FormattedException(message, getState());
                }
                setState(SessionState.NOT_READY);
                callback.onNotReady(this);
                return;
            // The state stays BLOCKED and no callback fires.
            case BLOCKED:
                this.backend.clear();
                return;
            default: {
                int key = ExpandableListView.getPackedPositionChild(0L) + 27528;
                Object[] out = new Object[1];
                decodeChars("", key, out);
                String message = ((String) out[0]).intern();
                throw new FormattedException(message, getState());
            }
        }
    }

    /**
     * Other methods call this to tag their FormattedException with the current state.
     */
    @Override
    public final SessionState getState() {
        int i = opCounterB + 59;
        opCounterA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return this.state;
    }

    /**
     * The expiry date is returned for READY, INITIALIZED and EXPIRED. NOT_READY, ERROR and BLOCKED
     * throw FormattedException.
     */
    @Override
    public final Date getExpirationDate() throws FormattedException {
        SessionState current = this.state;
        if (current != SessionState.READY) {
            opCounterB = (opCounterA + 29) % 128;
            if (current != SessionState.INITIALIZED) {
                int i = opCounterA + 67;
                opCounterB = i % 128;
                if (i % 2 == 0) {
                    throw null;
                }
                if (current != SessionState.EXPIRED) {
                    int[] encoded = {};
                    int length = KeyEvent.normalizeMetaState(0) + 14;
                    Object[] out = new Object[1];
                    decodeBlocks(encoded, length, out);
                    String message = ((String) out[0]).intern();
                    throw new FormattedException(message, getState());
                }
            }
        }
        return this.backend.getExpiryDate();
    }

    /**
     * The native result is used directly as an index into KeyCompatibility.values(), so it must be
     * 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final KeyCompatibility isDataValid(final byte[] data) throws FormattedException, ProtocolException2,
            ConnectionException, ClientException {
        int i = opCounterB + 99;
        opCounterA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        if (this.state == SessionState.READY) {
            int isValid = NativeBridge.kqh(this.handle, data, true, 1L);
            KeyCompatibility compatibility = KeyCompatibility.values()[isValid];
            opCounterA = (opCounterB + 77) % 128;
            return compatibility;
        }
        int[] encoded = {};
        // For thread ids below 4194304 the shift yields 0, so the length is 19.
        int length = (android.os.Process.myTid() >> 22) + 19;
        Object[] out = new Object[1];
        decodeBlocks(encoded, length, out);
        String message = ((String) out[0]).intern();
        throw new FormattedException(message, getState());
    }

    /**
     * Only READY calls the native layer to close the session, and only READY changes state, moving
     * back to INITIALIZED with a listener event. EXPIRED, ERROR and BLOCKED just clear the store
     * and set the handle to -1. NOT_READY and INITIALIZED are left untouched.
     */
    public final void release() throws ProtocolException2, ClientException, FormattedException {
        switch (this.state) {
            case NOT_READY:
            case INITIALIZED:
                break;
            case EXPIRED:
                this.backend.clear();
                this.handle = -1L;
                break;
            case ERROR:
                this.backend.clear();
                this.handle = -1L;
                return;
            case READY:
                synchronized (BlackWhiteAPI.lock) {
                    // The native session is closed before the store is cleared and the handle is
                    // dropped, all while the shared lock is held.
                    NativeBridge.hmf(this.handle);
                }
                this.backend.clear();
                this.handle = -1L;
                setState(SessionState.INITIALIZED);
                return;
            case BLOCKED:
                this.backend.clear();
                this.handle = -1L;
                return;
            default: {
                // combineMeasuredStates(0, 0) is 0, so the key is 65353.
                int key = 65353 - View.combineMeasuredStates(0, 0);
                Object[] out = new Object[1];
                decodeChars("", key, out);
                String message = ((String) out[0]).intern();
                throw new FormattedException(message, getState());
            }
        }
    }


    /**
     * Returns the last error recorded if the state is either {@link SessionState#BLOCKED} or
     * {@link SessionState#ERROR}.
     *
     * @return the last recorded exception, or <code>null</code>
     */
    public final Exception getLastError() {
        // lastError is written only in failure paths and never cleared, so it can still hold an
        // old failure after the state has moved on.
        Exception exception = this.lastError;
        opCounterB = (opCounterA + 7) % 128;
        return exception;
    }

    /**
     * Only thisRef[0] is used, and it must be a SafeAPI. The three int arguments are ignored.
     * Callers cast the returned Object back to CertificateStore.
     */
    public static Object backendOf(Object[] thisRef, int InnerClassLocalParameterCount, int callCount, int lineNumber) {
        return getBackendFromArgs(thisRef);
    }

    /**
     * Reads the private backend field for callers outside this instance, such as the panic
     * manager.
     */
    private static Object getBackendFromArgs(Object[] innerClassAndLocalMethodThis) {
        SafeAPI safeAPI = (SafeAPI) innerClassAndLocalMethodThis[0];
        int next = opCounterA = (opCounterB + 59) % 128;
        CertificateStore fieldResult = safeAPI.backend;
        int i = next + 31;
        opCounterB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return fieldResult;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable, checked or not, leaves as itself. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler
        // sees that the path ends there.
        throw (T) thrown;
    }
}
