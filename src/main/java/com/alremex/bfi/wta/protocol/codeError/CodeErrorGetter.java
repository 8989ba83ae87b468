/*
 * Turns failures into CodeErrorNetwork or ReturnCodeSDK constants and normalizes code strings.
 * getLabelErrorNetwork tests an exception's type in a fixed order, and it hands any IOException
 * not matched earlier to getHTTPError. getHTTPError switches on the message's hash code, then
 * confirms the match with equals against a string built by decodeChars or decodeBytes. Both
 * decoders fetch helper methods by reflection, cache them in a shared map and return their text
 * through a one-element array. Every method reads or writes the static counter pairs, and the
 * parity of those counters steers several branches.
 */
package com.alremex.bfi.wta.protocol.codeError;

import android.annotation.TargetApi;
import android.app.AuthenticationRequiredException;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.media.DeniedByServerException;
import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.runtime.CharKeyState;
import com.cipher.runtime.CryptoEngineClient;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.UnresolvedAddressException;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.FileSystemNotFoundException;
import java.security.AccessControlException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.CertificateRevokedException;
import java.text.ParseException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.security.cert.CertificateException;

/**
 * All state here is static, so every instance shares the counters and keys. A call through one
 * instance changes the counter values, and with them the parity-driven branches, that the next
 * call through any other instance sees. No constructor is declared, so instances come from the
 * implicit no-argument constructor and carry nothing of their own.
 */
public class CodeErrorGetter {
    /**
     * Only decodeChars and decodeBytes write this, each time as (decodeCounterNext + k) % 128, so
     * it stays within 0..127 for non-negative inputs. decodeBytes advances it once per character.
     */
    private static int decodeCounter;
    /**
     * Partner of decodeCounter, written by the decoders as (decodeCounter + k) % 128. decodeBytes
     * tests the parity of this value plus 81 to choose its per-character formula: from the
     * starting value 1 the sum is 82, which is even and selects the additive formula that also
     * moves the table cursor down.
     */
    private static int decodeCounterNext = 1;
    /**
     * Passed unchanged as the third argument of the append helper in decodeBytes, whose returned
     * builder then receives the first character.
     */
    private static int cipherSeed = 1304803723;
    /**
     * Passed with the marker to the first compare-helper call in decodeBytes. It is also XORed
     * with the shared long mask to form the second term of the table-derived length.
     */
    private static int cipherKey = -1487180969;
    /**
     * Passed with the caller's offset to the compare helper that yields the index of the length
     * byte. After XOR with the shared long mask, it is also the base that turns each caller's
     * offset into an absolute table cursor.
     */
    private static int cipherOffset = -1131429523;
    /**
     * decodeChars XORs this with a fixed long before passing it to CharKeyState.expand, and it
     * passes the raw value as the third argument of every per-character decode call. Both the
     * expanded buffer and each decoded character therefore depend on it.
     */
    private static long charKey = -7897575102328641912L;
    /**
     * Read only by decodeBytes, on the paths where byteTable is null. There it supplies both the
     * length and the characters, read downward from the computed cursor.
     */
    private static short[] shortTable;
    /**
     * Starts at 1. The public methods and getHTTPError update it and flowCounterNext as (other +
     * k) % 128 and branch on the parity of the sum, so two calls with the same input can take
     * different branches.
     */
    private static int flowCounter = 1;
    private static int flowCounterNext;
    /**
     * Starts as an empty, non-null array. Being non-null sends decodeBytes down its byte-table
     * paths, and its length bounds both copy loops there.
     */
    private static byte[] byteTable = {};

    // Decodes an encoded character string and stores the result in out[0].
    private static void decodeChars(String encoded, int offset, Object[] out) {
        // The whole body sits in one try. Checked exceptions from reflection, and causes rethrown
        // from the helpers, leave through sneakyThrow without being declared or wrapped.
        try {
            // Two fixed keys into unnamed.MethodCache.methods: decodeKey names the per-character
            // decode method, and swapKey names the method that receives the cursor state after
            // each character. Because the keys are fixed, every call reuses the cached Method
            // objects.
            Integer swapKey = -128428293;
            Integer decodeKey = 1096631336;
            Object source;
            // A null input is not dereferenced here. It reaches CharKeyState.expand as a null
            // array, and what happens next depends on expand.
            if (encoded != null) {
                decodeCounterNext = (decodeCounter + 99) % 128;
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            CharKeyState state = new CharKeyState();
            // The expanded buffer holds a four-cell prefix followed by the payload. The loop
            // starts at cell 4 and the final String skips the same four cells, so the prefix
            // serves only as key material for the XOR below.
            char[] buffer = CharKeyState.expand(CodeErrorGetter.charKey ^ 0xb0e6fa91a41da5feL, chars, offset);
            // Setting the cursor to 4 before the loop keeps the prefix from being decoded or
            // overwritten.
            state.index = 4;
            // The loop has no increment of its own. state.index is reread on each pass, and the
            // loop ends only once the second helper, which receives the state object, has left the
            // index at or beyond buffer.length. A buffer of four cells or fewer exits at once and
            // yields an empty string.
            while (true) {
                int index = state.index;
                if (index >= buffer.length) {
                    break;
                }
                // This counter moves once per character, so its value after a call depends on how
                // many characters were decoded. The % 128 keeps it within 0..127.
                decodeCounter = (decodeCounterNext + 35) % 128;
                // position is the payload-relative index stored in the state for the helpers. Cell
                // 4 is position 0 and cell 7 is position 3.
                int position = state.position = index - 4;
                // Each payload cell is XORed with a prefix cell chosen by index % 4, so the prefix
                // repeats every four characters. Cells 4, 8 and 12 use buffer[0], and cell 6 uses
                // buffer[2]. The result is widened to long to match the helper's three long
                // parameters.
                long mixed = buffer[index] ^ buffer[index % 4];
                long pos = position;
                long key = CodeErrorGetter.charKey;
                Throwable error;
                // The labelled block gives both reflective calls one exit. A Throwable from either
                // breaks out with error set, while a successful pass ends in continue and never
                // reaches the rethrow code after the block.
                failed: {
                    Map cache;
                    char decoded;
                    try {
                        // The arguments are boxed into an Object array in the helper's parameter
                        // order: mixed value, position, then the raw charKey.
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = pos;
                        args[0] = mixed;
                        cache = unnamed.MethodCache.methods;
                        Object method = cache.get(decodeKey);
                        // The reflective lookup runs only while the shared cache has no entry for
                        // decodeKey. The class comes from unnamed.MethodCache.loadClass, with
                        // three arguments derived from platform calls, and the Method found is
                        // stored so later characters and later calls skip the lookup.
                        if (method == null) {
                            int classSeed = ViewConfiguration.getTapTimeout() >> 16;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class decoderClass = (Class) unnamed.MethodCache.loadClass(classSeed,
                                    23 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 34585));
                            // The parameter array must match the helper's signature exactly, or
                            // getMethod throws NoSuchMethodException. The catch below turns that
                            // into the rethrown error.
                            Class[] paramTypes = new Class[3];
                            Class<Long> longType = long.class;
                            paramTypes[0] = longType;
                            paramTypes[1] = longType;
                            paramTypes[2] = longType;
                            method = decoderClass.getMethod("", paramTypes);
                            cache.put(decodeKey, method);
                        }
                        // The null receiver means the helper is static. Its return is cast to
                        // Character and unboxed into a char, so a return of any other type throws
                        // ClassCastException and a null return throws NullPointerException. Both
                        // are caught and rethrown below.
                        decoded = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break failed;
                    }
                    // Writing the decoded char back into its own cell lets the result be built
                    // straight from the buffer, with no second array.
                    buffer[index] = decoded;
                    try {
                        // The same state object fills both parameters of the second helper. This
                        // is how that helper sees and updates index and position.
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = cache.get(swapKey);
                        // Like the decode helper, the swap helper is looked up once under swapKey
                        // and then reused. Its signature is two Object parameters.
                        if (method == null) {
                            method = ((Class) unnamed.MethodCache.loadClass(-1 - (byte) KeyEvent.getModifierMetaStateMask(),
                                    Color.rgb(0, 0, 0) + 16777238, (char) (View.resolveSizeAndState(0, 0, 0) + 34585)))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(swapKey, method);
                        }
                        ((Method) method).invoke(null, args);
                        // This jump to the next pass is what keeps successful iterations away from
                        // the rethrow code after the labelled block.
                        continue;
                    } catch (Throwable thrown) {
                        error = thrown;
                    }
                }
                // Method.invoke wraps any exception thrown by the helper in
                // InvocationTargetException, so the cause is rethrown when present to surface the
                // helper's own exception. Failures with no cause, such as lookup errors, are
                // rethrown as they are.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The result skips the four prefix cells, so a buffer of 9 cells yields a 5-character
            // string.
            String result = new String(buffer, 4, buffer.length - 4);
            decodeCounterNext = (decodeCounter + 15) % 128;
            // The method returns nothing, so the result goes back through the caller's one-element
            // array. Callers read out[0] and cast it to String.
            out[0] = result;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables leave this void method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an encoded byte/short table string and stores the result in out[0].
    private static void decodeBytes(byte xorKey, short addend, int offset, int seed, int marker, Object[] out) {
        // Same pattern as decodeChars: every Throwable, including unwrapped causes, leaves through
        // sneakyThrow.
        try {
            // Cache keys for three helpers: appendKey for the four-argument append method, byteKey
            // for the one-int transform that returns a byte, and compareKey for a two-int method.
            // The length lookup and the table-index lookup both call that two-int method and share
            // its cache entry.
            Integer appendKey = 2122718810;
            Integer byteKey = -1066039539;
            Integer compareKey = 2010317239;
            // client is the decode cursor. index points into the table, count numbers the
            // characters, current holds the character just produced, and previous holds the one
            // the next character is derived from.
            CryptoEngineClient client = new CryptoEngineClient();
            StringBuilder builder = new StringBuilder();
            int key = CodeErrorGetter.cipherKey;
            Throwable error;
            failed: {
                Object[] args;
                Map cache;
                Object method;
                try {
                    // The first compare call receives marker, then cipherKey. Its int result
                    // either is the length itself or, when it equals -1, switches the method to
                    // the table-driven length below.
                    args = new Object[2];
                    args[1] = key;
                    args[0] = marker;
                    cache = unnamed.MethodCache.methods;
                    // The lookup and the invoke sit in separate try blocks but set the same error
                    // variable. Any failure jumps to the unwrap-and-rethrow code after the
                    // labelled block.
                    method = cache.get(compareKey);
                } catch (Throwable thrown) {
                    error = thrown;
                    break failed;
                }
                Class<Integer> intType = int.class;
                int length;
                try {
                    // The class and method lookup runs only while the cache has no compareKey
                    // entry. After that, both compare calls in this method reuse the stored
                    // Method.
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) unnamed.MethodCache.loadClass((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1,
                                22 - TextUtils.indexOf("", ""), (char) (android.os.Process.getGidForName("") + 34586)))
                                .getMethod("", intType, intType);
                        cache.put(compareKey, method);
                    }
                    length = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break failed;
                }
                int tableMode;
                // tableMode becomes 1 only when the helper answered -1. The flag enables the
                // table-driven length below and is also added to the starting cursor, so the same
                // offset starts one cell higher in table mode.
                if (length == -1) {
                    decodeCounterNext = (decodeCounter + 37) % 128;
                    tableMode = 1;
                } else {
                    tableMode = 0;
                }
                if (tableMode != 0) {
                    // Each byte of the static table goes through the byte helper into a fresh
                    // array. The static byteTable itself is not modified, and the transformed copy
                    // is used only for the null test that follows. An empty table makes the loop
                    // run zero times.
                    byte[] table = CodeErrorGetter.byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decoded = new byte[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            decodeCounterNext = (decodeCounter + 53) % 128;
                            byte value = table[index];
                            byte byteValue;
                            try {
                                // The byte is widened to int for the helper, which returns a boxed
                                // Byte that is unboxed into the copy.
                                Object[] byteArgs = {(int) value};
                                Map byteCache = unnamed.MethodCache.methods;
                                Object byteMethod = byteCache.get(byteKey);
                                // Looked up once under byteKey and reused for every byte of this
                                // call and of later calls.
                                if (byteMethod == null) {
                                    int classSeed = -1 - MotionEvent.axisFromString("");
                                    int classLength = 22 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    byteMethod = ((Class) unnamed.MethodCache.loadClass(classSeed, classLength,
                                            (char) ((packedPositionForChild < 0L ? -1
                                            : packedPositionForChild == 0L ? 0 : 1) + 34586))).getMethod("", intType);
                                    byteCache.put(byteKey, byteMethod);
                                }
                                byteValue = (Byte) ((Method) byteMethod).invoke(null, byteArgs);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break failed;
                            }
                            decoded[index] = byteValue;
                        }
                        table = decoded;
                    }
                    // A non-null table selects the byte path for the length. Only when byteTable
                    // is null does the length come from shortTable instead.
                    if (table != null) {
                        decodeCounter = (decodeCounterNext + 113) % 128;
                        byte[] bytes = CodeErrorGetter.byteTable;
                        int offsetKey = CodeErrorGetter.cipherOffset;
                        int tableIndex;
                        try {
                            // The second compare call receives the caller's offset, then
                            // cipherOffset. Its result is used directly as the index into
                            // byteTable, so it must fall inside the table or the read throws
                            // ArrayIndexOutOfBoundsException.
                            Object[] indexArgs = new Object[2];
                            indexArgs[1] = offsetKey;
                            indexArgs[0] = offset;
                            Map indexCache = unnamed.MethodCache.methods;
                            Object indexMethod = indexCache.get(compareKey);
                            if (indexMethod == null) {
                                indexMethod = ((Class) unnamed.MethodCache.loadClass(Gravity.getAbsoluteGravity(0, 0),
                                        21 - ImageFormat.getBitsPerPixel(0),
                                        (char) (MotionEvent.axisFromString("") + 34586))).getMethod("", intType, intType);
                                indexCache.put(compareKey, indexMethod);
                            }
                            tableIndex = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break failed;
                        }
                        // The length is one table byte XORed with the shared long mask, plus
                        // cipherKey XORed with the same mask, each truncated to int, with the sum
                        // cast to byte. The cast wraps the sum into -128..127. For example, a sum
                        // of 130 becomes -126, which the length check below treats as empty.
                        length = (byte) ((byte) (int) (bytes[tableIndex] ^ 0xdb20937aa75b6b35L)
                                + (int) (CodeErrorGetter.cipherKey ^ 0xdb20937aa75b6b35L));
                    } else {
                        // In the short path the cursor is offset plus the low 32 bits of
                        // cipherOffset XOR the mask. The short read there is unmasked the same
                        // way, and its sum with the key term is cast to short, so the length
                        // ranges up to 32767.
                        length = (short) ((short) (int) (shortTable[offset + (int) (CodeErrorGetter.cipherOffset ^ 0xdb20937aa75b6b35L)]
                                ^ 0xdb20937aa75b6b35L) + (int) (CodeErrorGetter.cipherKey ^ 0xdb20937aa75b6b35L));
                    }
                }
                // A length of zero or less skips all decoding, and the method stores the
                // still-empty builder's text.
                if (length > 0) {
                    // Characters are read from the end of the slice toward its start. The cursor
                    // begins at offset + length - 2, plus the decoded base and tableMode, and the
                    // loop steps it down. For example, with offset plus base at 100, length 5 and
                    // tableMode 1, the cursor starts at 104.
                    client.index = offset + length - 2 + (int) (CodeErrorGetter.cipherOffset ^ 0xdb20937aa75b6b35L) + tableMode;
                    int seedKey = CodeErrorGetter.cipherSeed;
                    Object result;
                    try {
                        // The append helper receives the cursor, the caller's seed, cipherSeed and
                        // the builder, in that order. The parameter types given to getMethod list
                        // Object, int, int, Object to match.
                        Object[] appendArgs = new Object[4];
                        appendArgs[3] = builder;
                        appendArgs[2] = seedKey;
                        appendArgs[1] = seed;
                        appendArgs[0] = client;
                        Map appendCache = unnamed.MethodCache.methods;
                        Object appendMethod = appendCache.get(appendKey);
                        if (appendMethod == null) {
                            int classSeed = -1 - (byte) KeyEvent.getModifierMetaStateMask();
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            appendMethod = ((Class) unnamed.MethodCache.loadClass(classSeed,
                                    23 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (char) (34585 - (KeyEvent.getMaxKeyCode() >> 16))))
                                    .getMethod("", Object.class, intType, intType, Object.class);
                            appendCache.put(appendKey, appendMethod);
                        }
                        // The result is cast to StringBuilder and then receives client.current.
                        // The helper therefore has to return a builder and leave the first
                        // character in client.current; a ClassCastException from the cast below
                        // reaches the outer catch.
                        result = ((Method) appendMethod).invoke(null, appendArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break failed;
                    }
                    ((StringBuilder) result).append(client.current);
                    // Each later character is derived from the one before it, so previous must be
                    // seeded with the first character before the loop.
                    client.previous = client.current;
                    // A second copy unmasks each byte with the shared long mask. Like the first
                    // copy, it only decides whether the table counts as present.
                    byte[] table = CodeErrorGetter.byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decoded = new byte[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            decoded[index] = (byte) (int) (table[index] ^ 0xdb20937aa75b6b35L);
                        }
                        table = decoded;
                    }
                    int counter;
                    int hasTable;
                    // Both branches start counting at 1 because the first character is already in
                    // the builder. hasTable records which table the loop reads from.
                    if (table != null) {
                        decodeCounterNext = (decodeCounter + 121) % 128;
                        counter = 1;
                        hasTable = 1;
                    } else {
                        counter = 1;
                        hasTable = 0;
                    }
                    // count runs from 1 to length - 1, so together with the first character
                    // exactly length characters are appended. A length of 1 gives a one-character
                    // string.
                    while (true) {
                        // The counter is written into client.count before the test, so the cursor
                        // object reflects the character being produced.
                        client.count = counter;
                        if (client.count >= length) {
                            break;
                        }
                        if (hasTable != 0) {
                            // decodeCounterNext does not change inside this loop, so every
                            // character of one call takes the same branch. With decodeCounterNext
                            // at 1 the sum 82 is even, and each character becomes previous plus
                            // ((value + addend) as byte XOR xorKey). For example, previous 'A'
                            // (65) with value 3, addend 0 and xorKey 0 gives 68, 'D'.
                            int next = decodeCounterNext + 81;
                            decodeCounter = next % 128;
                            int charCode;
                            if (next % 2 != 0) {
                                byte value = (byte) (int) (CodeErrorGetter.byteTable[client.index = client.index] / -2656961625145513163L);
                                charCode = client.previous - ((byte) (value + addend) ^ xorKey);
                            } else {
                                // The additive branch unmasks the byte at the cursor with the
                                // shared long mask, then moves the cursor down one cell for the
                                // next character.
                                byte value = (byte) (int) (CodeErrorGetter.byteTable[client.index--] ^ 0xdb20937aa75b6b35L);
                                charCode = client.previous + ((byte) (value + addend) ^ xorKey);
                            }
                            client.current = (char) charCode;
                        } else {
                            // Without a byte table, characters come from shortTable. Each is added
                            // to previous and truncated to char, and the cursor moves down one
                            // cell per character.
                            short value = (short) (int) (shortTable[client.index--] ^ 0xdb20937aa75b6b35L);
                            client.current = (char) (client.previous + ((short) (value + addend) ^ xorKey));
                        }
                        // Every character is appended and copied into previous, which keeps the
                        // chain of differences intact for the next pass.
                        builder.append(client.current);
                        client.previous = client.current;
                        counter = client.count + 1;
                    }
                }
                // Reached both after decoding and when the length was not positive; in the second
                // case the builder is still empty.
                out[0] = builder.toString();
                return;
            }
            // As in decodeChars, a helper's own exception is unwrapped from the reflection wrapper
            // before it is rethrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Maps an HTTP status message to the matching network error.
    private CodeErrorNetwork getHTTPError(String message) {
        // A null message, for example from an IOException built without one, maps straight to the
        // generic constant without any decoding.
        if (message == null) {
            return CodeErrorNetwork.ERROR_NETWORK;
        }
        // The switch on hashCode narrows the message to one candidate before any string is
        // decoded. Each case still checks equals, because different strings can share a hash code,
        // and it decodes only the single string it compares against.
        int hashCode = message.hashCode();
        // index selects the entry in the result switch at the end. -1, and any value without a
        // case there, maps to ERROR_NETWORK.
        int index;
        // Two labels steer the exits. break resolved skips the reset and keeps index. break
        // unmatched, or a plain break out of the outer switch, falls onto the assignment of -1
        // that follows the switch.
        resolved: {
            unmatched: switch (hashCode) {
                // Each decodeBytes case builds its five arguments from constants adjusted by
                // platform calls. The offset constant differs from case to case, so each case
                // decodes its own slice of the table. A mismatch breaks the outer switch and ends
                // at -1.
                case 51508: {
                    byte xorKey = (byte) TextUtils.indexOf("", "", 0);
                    short addend = (short) View.resolveSizeAndState(0, 0, 0);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int offset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 466922072;
                    int seed = 358690166 - (ViewConfiguration.getScrollBarSize() >> 8);
                    int marker = -95 - View.getDefaultSize(0, 0);
                    Object[] out = new Object[1];
                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                    // intern returns the canonical copy of the decoded string. The comparison
                    // still uses equals, so the result does not depend on object identity.
                    if (message.equals(((String) out[0]).intern())) {
                        index = 0;
                        break resolved;
                    }
                    break;
                }
                case 51509: {
                    byte xorKey = (byte) KeyEvent.keyCodeFromString("");
                    short addend = (short) (KeyEvent.getMaxKeyCode() >> 16);
                    int offset = -466922070 + (ViewConfiguration.getEdgeSlop() >> 16);
                    int seed = 358690166 - KeyEvent.normalizeMetaState(0);
                    int marker = Color.red(0) - 95;
                    Object[] out = new Object[1];
                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                    if (message.equals(((String) out[0]).intern())) {
                        index = 1;
                        break resolved;
                    }
                    break;
                }
                case 51510: {
                    // In the decodeChars cases only the offset varies; it is built from a platform
                    // call.
                    int offset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                    Object[] out = new Object[1];
                    decodeChars("", offset, out);
                    if (message.equals(((String) out[0]).intern())) {
                        // On a match, the index depends on counter parity. With flowCounter at 1
                        // the sum is 116, which is even, so index 2 is chosen and HTTP_402 is
                        // returned. An odd sum gives index 4 and HTTP_404.
                        int next = CodeErrorGetter.flowCounter + 115;
                        flowCounterNext = next % 128;
                        if (next % 2 != 0) {
                            index = 4;
                            break resolved;
                        }
                        index = 2;
                        break resolved;
                    }
                    break;
                }
                case 51511: {
                    byte xorKey = (byte) ExpandableListView.getPackedPositionType(0L);
                    short addend = (short) TextUtils.indexOf("", "", 0, 0);
                    int offset = -466922068 - Color.alpha(0);
                    int seed = 358690166 - TextUtils.indexOf("", "");
                    int marker = -95 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    Object[] out = new Object[1];
                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                    if (message.equals(((String) out[0]).intern())) {
                        index = 3;
                        break resolved;
                    }
                    break;
                }
                // The same status as the odd branch of the case above, reached here through a
                // different hash and decoded string.
                case 51512: {
                    int normalizeMetaState = KeyEvent.normalizeMetaState(0);
                    Object[] out = new Object[1];
                    decodeChars("", normalizeMetaState, out);
                    if (message.equals(((String) out[0]).intern())) {
                        index = 4;
                        break resolved;
                    }
                    break;
                }
                // Here the addend comes from the sign of the thread CPU time compared with -1, and
                // the seed base is one lower than in the neighbouring cases.
                case 51513: {
                    byte xorKey = (byte) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    short addend = (short) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                            - 1);
                    int offset = -466922066 - KeyEvent.keyCodeFromString("");
                    int seed = 358690165 - android.os.Process.getGidForName("");
                    int marker = -95 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    Object[] out = new Object[1];
                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                    if (message.equals(((String) out[0]).intern())) {
                        index = 5;
                        break resolved;
                    }
                    break;
                }
                case 51514: {
                    byte xorKey = (byte) View.MeasureSpec.makeMeasureSpec(0, 0);
                    short addend = (short) (ViewConfiguration.getWindowTouchSlop() >> 8);
                    int offset = -466922064 - Gravity.getAbsoluteGravity(0, 0);
                    int seed = 358690166 - ExpandableListView.getPackedPositionType(0L);
                    int marker = TextUtils.getOffsetBefore("", 0) - 95;
                    Object[] out = new Object[1];
                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                    if (message.equals(((String) out[0]).intern())) {
                        index = 6;
                        break resolved;
                    }
                    break;
                }
                case 51515: {
                    int argb = Color.argb(0, 0, 0, 0);
                    Object[] out = new Object[1];
                    decodeChars("", argb, out);
                    if (message.equals(((String) out[0]).intern())) {
                        index = 7;
                        break resolved;
                    }
                    break;
                }
                default:
                    // Entering the default branch presets index to 48 before the nested switch.
                    // Any nested case that exits to resolved without setting index therefore
                    // returns HTTP_511.
                    index = 48;
                    switch (hashCode) {
                        // In this nested switch, a plain break on a match leaves the switch with
                        // index set and reaches the break resolved after it. break unmatched on a
                        // mismatch resets index to -1.
                        case 51517: {
                            byte xorKey = (byte) Color.blue(0);
                            short addend = (short) Drawable.resolveOpacity(0, 0);
                            int offset = TextUtils.getOffsetAfter("", 0) - 466922062;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int seed = 358690167 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int marker = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 96;
                            Object[] out = new Object[1];
                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                            if (message.equals(((String) out[0]).intern())) {
                                index = 9;
                                break;
                            }
                            break unmatched;
                        }
                        case 51602: {
                            int defaultSize = View.getDefaultSize(0, 0);
                            Object[] out = new Object[1];
                            decodeChars("", defaultSize, out);
                            if (message.equals(((String) out[0]).intern())) {
                                index = 27;
                                break;
                            }
                            break unmatched;
                        }
                        case 51636: {
                            int offset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                            Object[] out = new Object[1];
                            decodeChars("", offset, out);
                            if (message.equals(((String) out[0]).intern())) {
                                int next = CodeErrorGetter.flowCounter + 73;
                                flowCounterNext = next % 128;
                                // Counter parity picks the index. With flowCounter at 1 the sum 74
                                // is even and gives 28, HTTP_444. An odd sum gives 108, which has
                                // no case in the result switch and maps to ERROR_NETWORK.
                                index = next % 2 != 0 ? 108 : 28;
                                break;
                            }
                            break unmatched;
                        }
                        case 51641: {
                            int deadChar = KeyEvent.getDeadChar(0, 0);
                            Object[] out = new Object[1];
                            decodeChars("", deadChar, out);
                            if (message.equals(((String) out[0]).intern())) {
                                index = 29;
                                break;
                            }
                            break unmatched;
                        }
                        case 51669: {
                            byte xorKey = (byte) (-1 - TextUtils.lastIndexOf("", '0'));
                            short addend = (short) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                            int offset = -466922040 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                            int seed = 358690166 - View.resolveSizeAndState(0, 0, 0);
                            int marker = -95 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            Object[] out = new Object[1];
                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                            if (message.equals(((String) out[0]).intern())) {
                                index = 32;
                                break;
                            }
                            break unmatched;
                        }
                        case 51796: {
                            int offset = ViewConfiguration.getJumpTapTimeout() >> 16;
                            Object[] out = new Object[1];
                            decodeChars("", offset, out);
                            if (message.equals(((String) out[0]).intern())) {
                                index = 36;
                                break;
                            }
                            break unmatched;
                        }
                        // This hash is listed after the others in the switch, but case order has
                        // no effect on which case Java selects.
                        case 51516: {
                            int indexOf = TextUtils.indexOf("", "", 0);
                            Object[] out = new Object[1];
                            decodeChars("", indexOf, out);
                            if (message.equals(((String) out[0]).intern())) {
                                index = 8;
                                break;
                            }
                            break unmatched;
                        }
                        default:
                            // Deeper levels handle further hash codes. A plain break on a match
                            // leaves index as set and climbs through the break after each
                            // enclosing switch until it reaches break resolved.
                            switch (hashCode) {
                                case 51539: {
                                    int offset = android.os.Process.myTid() >> 22;
                                    Object[] out = new Object[1];
                                    decodeChars("", offset, out);
                                    if (message.equals(((String) out[0]).intern())) {
                                        index = 10;
                                        break;
                                    }
                                    break unmatched;
                                }
                                case 51540: {
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    byte xorKey = (byte) (packedPositionForGroup < 0L ? -1
                                            : packedPositionForGroup == 0L ? 0 : 1);
                                    short addend = (short) ExpandableListView.getPackedPositionType(0L);
                                    int offset = Color.green(0) - 466922060;
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    int seed = (packedPositionForChild < 0L ? -1
                                            : packedPositionForChild == 0L ? 0 : 1) + 358690167;
                                    int marker = -95 - Drawable.resolveOpacity(0, 0);
                                    Object[] out = new Object[1];
                                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                                    if (message.equals(((String) out[0]).intern())) {
                                        // Some matches also advance flowCounterNext. This does not
                                        // change the value returned by this call, but it shifts
                                        // the parity seen by later calls.
                                        flowCounterNext = (CodeErrorGetter.flowCounter + 89) % 128;
                                        index = 11;
                                        break;
                                    }
                                    break unmatched;
                                }
                                case 51541: {
                                    int offset = android.os.Process.getGidForName("") + 1;
                                    Object[] out = new Object[1];
                                    decodeChars("", offset, out);
                                    if (!message.equals(((String) out[0]).intern())) {
                                        break unmatched;
                                    }
                                    index = 12;
                                    break;
                                }
                                case 51542: {
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    byte xorKey = (byte) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                                    short addend = (short) (TextUtils.indexOf("", '0') + 1);
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                            - 466922059;
                                    int seed = 358690165 - ExpandableListView.getPackedPositionChild(0L);
                                    int marker = -95 - TextUtils.indexOf("", "", 0, 0);
                                    Object[] out = new Object[1];
                                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                                    if (message.equals(((String) out[0]).intern())) {
                                        index = 13;
                                        break;
                                    }
                                    break unmatched;
                                }
                                case 51543: {
                                    byte xorKey = (byte) TextUtils.indexOf("", "");
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    short addend = (short) (packedPositionForGroup < 0L ? -1
                                            : packedPositionForGroup == 0L ? 0 : 1);
                                    int offset = Color.alpha(0) - 466922056;
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    int seed = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)
                                            + 358690165;
                                    int marker = -95 - KeyEvent.normalizeMetaState(0);
                                    Object[] out = new Object[1];
                                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                                    if (message.equals(((String) out[0]).intern())) {
                                        index = 14;
                                        break;
                                    }
                                    break unmatched;
                                }
                                case 51544: {
                                    int keyCodeFromString = KeyEvent.keyCodeFromString("");
                                    Object[] out = new Object[1];
                                    decodeChars("", keyCodeFromString, out);
                                    if (message.equals(((String) out[0]).intern())) {
                                        index = 15;
                                        break;
                                    }
                                    break unmatched;
                                }
                                case 51545: {
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    int offset = 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                                    Object[] out = new Object[1];
                                    decodeChars("", offset, out);
                                    if (message.equals(((String) out[0]).intern())) {
                                        index = 16;
                                        break;
                                    }
                                    break unmatched;
                                }
                                case 51546: {
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    int offset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1;
                                    Object[] out = new Object[1];
                                    decodeChars("", offset, out);
                                    if (message.equals(((String) out[0]).intern())) {
                                        index = 17;
                                        break;
                                    }
                                    break unmatched;
                                }
                                case 51547: {
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    byte xorKey = (byte) ((packedPositionForChild < 0L ? -1
                                            : packedPositionForChild == 0L ? 0 : 1) + 1);
                                    short addend = (short) (ImageFormat.getBitsPerPixel(0) + 1);
                                    int offset = -466922054 - TextUtils.indexOf("", "", 0);
                                    int seed = 358690166 - (ViewConfiguration.getTapTimeout() >> 16);
                                    int marker = -95 - Color.argb(0, 0, 0, 0);
                                    Object[] out = new Object[1];
                                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                                    if (message.equals(((String) out[0]).intern())) {
                                        flowCounterNext = (CodeErrorGetter.flowCounter + 43) % 128;
                                        index = 18;
                                        break;
                                    }
                                    break unmatched;
                                }
                                default:
                                    // code508 is the exit for matches that yield index 45.
                                    // Breaking out of it lands on the assignment of 45 after the
                                    // switch, which returns HTTP_508.
                                    code508: switch (hashCode) {
                                        case 51571: {
                                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                            int offset = convertQuartSecToDecDegrees > 0.0 ? 1
                                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1;
                                            Object[] out = new Object[1];
                                            decodeChars("", offset, out);
                                            if (message.equals(((String) out[0]).intern())) {
                                                index = 19;
                                                break resolved;
                                            }
                                            break unmatched;
                                        }
                                        case 51572: {
                                            byte xorKey = (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                            short addend = (short) (1 - (globalActionKeyTimeout < 0L ? -1
                                                    : globalActionKeyTimeout == 0L ? 0 : 1));
                                            int offset = View.combineMeasuredStates(0, 0) - 466922052;
                                            int seed = 358690166 - Color.alpha(0);
                                            int marker = -95 - TextUtils.indexOf("", "", 0, 0);
                                            Object[] out = new Object[1];
                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                            if (message.equals(((String) out[0]).intern())) {
                                                // On a match, the parity of flowCounterNext + 71
                                                // decides. An odd sum sets index 20 and returns
                                                // HTTP_422; an even sum breaks code508 and returns
                                                // HTTP_508. With flowCounterNext at 0 the sum is 71,
                                                // giving HTTP_422.
                                                int next = flowCounterNext + 71;
                                                CodeErrorGetter.flowCounter = next % 128;
                                                if (next % 2 == 0) {
                                                    break;
                                                }
                                                index = 20;
                                                break resolved;
                                            }
                                            break unmatched;
                                        }
                                        case 51573: {
                                            int offset = -1 - TextUtils.indexOf("", '0', 0, 0);
                                            Object[] out = new Object[1];
                                            decodeChars("", offset, out);
                                            if (message.equals(((String) out[0]).intern())) {
                                                index = 21;
                                                break resolved;
                                            }
                                            break unmatched;
                                        }
                                        case 51574: {
                                            int offset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                                            Object[] out = new Object[1];
                                            decodeChars("", offset, out);
                                            if (message.equals(((String) out[0]).intern())) {
                                                index = 22;
                                                break resolved;
                                            }
                                            break unmatched;
                                        }
                                        case 51575: {
                                            byte xorKey = (byte) TextUtils.indexOf("", "");
                                            short addend = (short) (ViewConfiguration.getTouchSlop() >> 8);
                                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                            int offset = (packedPositionForChild < 0L ? -1
                                                    : packedPositionForChild == 0L ? 0 : 1) - 466922049;
                                            float length = PointF.length(0.0F, 0.0F);
                                            int seed = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 358690166;
                                            int marker = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 95;
                                            Object[] out = new Object[1];
                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                            if (message.equals(((String) out[0]).intern())) {
                                                index = 23;
                                                break resolved;
                                            }
                                            break unmatched;
                                        }
                                        case 51576: {
                                            byte xorKey = (byte) (-1 - MotionEvent.axisFromString(""));
                                            short addend = (short) KeyEvent.normalizeMetaState(0);
                                            int offset = -466922048 - KeyEvent.keyCodeFromString("");
                                            int seed = TextUtils.getOffsetBefore("", 0) + 358690166;
                                            int marker = TextUtils.indexOf("", "", 0) - 95;
                                            Object[] out = new Object[1];
                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                            if (message.equals(((String) out[0]).intern())) {
                                                flowCounterNext = (CodeErrorGetter.flowCounter + 73) % 128;
                                                index = 24;
                                                break resolved;
                                            }
                                            break unmatched;
                                        }
                                        default:
                                            // code450 plays the same role for index 31. Breaking
                                            // out of it reaches the assignment of 31, which maps
                                            // to HTTP_450.
                                            code450: switch (hashCode) {
                                                case 51578: {
                                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                                    byte xorKey = (byte) (1 - (globalActionKeyTimeout < 0L ? -1
                                                            : globalActionKeyTimeout == 0L ? 0 : 1));
                                                    short addend = (short) ExpandableListView.getPackedPositionType(0L);
                                                    int offset = TextUtils.getCapsMode("", 0, 0) - 466922046;
                                                    int seed = 358690166 - (KeyEvent.getMaxKeyCode() >> 16);
                                                    int marker = TextUtils.indexOf("", '0', 0) - 94;
                                                    Object[] out = new Object[1];
                                                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                    if (message.equals(((String) out[0]).intern())) {
                                                        index = 25;
                                                        break resolved;
                                                    }
                                                    break unmatched;
                                                }
                                                case 51579: {
                                                    int offset = ViewConfiguration.getKeyRepeatDelay() >> 16;
                                                    Object[] out = new Object[1];
                                                    decodeChars("", offset, out);
                                                    if (message.equals(((String) out[0]).intern())) {
                                                        // With flowCounter at 1 the sum 22 is even, giving
                                                        // index 26 and HTTP_429. An odd sum breaks code450
                                                        // and gives HTTP_450 instead.
                                                        int next = CodeErrorGetter.flowCounter + 21;
                                                        flowCounterNext = next % 128;
                                                        if (next % 2 != 0) {
                                                            break;
                                                        }
                                                        index = 26;
                                                        break resolved;
                                                    }
                                                    break unmatched;
                                                }
                                                default:
                                                    // From this level down, a mismatch uses a plain
                                                    // break. It climbs out through each enclosing switch
                                                    // to the break unmatched after them, so these cases
                                                    // also end at -1 when the strings differ.
                                                    switch (hashCode) {
                                                        case 51663: {
                                                            long elapsedRealtime = SystemClock.elapsedRealtime();
                                                            byte xorKey = (byte) (1 - (elapsedRealtime < 0L ? -1
                                                                    : elapsedRealtime == 0L ? 0 : 1));
                                                            short addend = (short) (-1
                                                                    - ExpandableListView.getPackedPositionChild(0L));
                                                            int offset = TextUtils.indexOf("", '0', 0, 0) - 466922043;
                                                            int seed = TextUtils.indexOf("", '0', 0, 0) + 358690167;
                                                            int marker = -16777311 - Color.rgb(0, 0, 0);
                                                            Object[] out = new Object[1];
                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                            if (message.equals(((String) out[0]).intern())) {
                                                                index = 30;
                                                                break resolved;
                                                            }
                                                            break;
                                                        }
                                                        case 51664: {
                                                            byte xorKey = (byte) (android.os.Process.getGidForName("") + 1);
                                                            short addend = (short) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                                                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                                            int offset = (complexToFraction > 0.0F ? 1
                                                                    : complexToFraction == 0.0F ? 0 : -1)
                                                                    - 466922042;
                                                            int seed = 358690166 - TextUtils.indexOf("", "");
                                                            int marker = -95 - ExpandableListView.getPackedPositionType(0L);
                                                            Object[] out = new Object[1];
                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                            if (message.equals(((String) out[0]).intern())) {
                                                                // A match here leaves code450 instead of setting an
                                                                // index, so it also returns HTTP_450.
                                                                break code450;
                                                            }
                                                            break;
                                                        }
                                                        default:
                                                            switch (hashCode) {
                                                                case 51792: {
                                                                    int offset = ViewConfiguration.getKeyRepeatDelay() >> 16;
                                                                    Object[] out = new Object[1];
                                                                    decodeChars("", offset, out);
                                                                    if (message.equals(((String) out[0]).intern())) {
                                                                        index = 33;
                                                                        break resolved;
                                                                    }
                                                                    break;
                                                                }
                                                                case 51793: {
                                                                    int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                                                                    Object[] out = new Object[1];
                                                                    decodeChars("", packedPositionType, out);
                                                                    if (message.equals(((String) out[0]).intern())) {
                                                                        index = 34;
                                                                        break resolved;
                                                                    }
                                                                    break;
                                                                }
                                                                case 51794: {
                                                                    int indexOf = TextUtils.indexOf("", "", 0);
                                                                    Object[] out = new Object[1];
                                                                    decodeChars("", indexOf, out);
                                                                    if (message.equals(((String) out[0]).intern())) {
                                                                        index = 35;
                                                                        break resolved;
                                                                    }
                                                                    break;
                                                                }
                                                                default:
                                                                    switch (hashCode) {
                                                                        case 52469: {
                                                                            long uptimeMillis = SystemClock.uptimeMillis();
                                                                            int offset = 1 - (uptimeMillis < 0L ? -1
                                                                                    : uptimeMillis == 0L ? 0 : 1);
                                                                            Object[] out = new Object[1];
                                                                            decodeChars("", offset, out);
                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                index = 37;
                                                                                break resolved;
                                                                            }
                                                                            break;
                                                                        }
                                                                        case 52470: {
                                                                            int keyCodeFromString = KeyEvent.keyCodeFromString("");
                                                                            Object[] out = new Object[1];
                                                                            decodeChars("", keyCodeFromString, out);
                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                index = 38;
                                                                                break resolved;
                                                                            }
                                                                            break;
                                                                        }
                                                                        case 52471: {
                                                                            byte xorKey = (byte) (-1 - TextUtils.lastIndexOf("", '0'));
                                                                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                                                            short addend = (short) (complexToFraction > 0.0F ? 1
                                                                                    : complexToFraction == 0.0F ? 0 : -1);
                                                                            int offset = -466922038
                                                                                    - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                                                            int seed = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 358690167;
                                                                            int marker = -95
                                                                                    - (ViewConfiguration.getPressedStateDuration() >> 16);
                                                                            Object[] out = new Object[1];
                                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                index = 39;
                                                                                break resolved;
                                                                            }
                                                                            break;
                                                                        }
                                                                        case 52472: {
                                                                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                                                            byte xorKey = (byte) (convertQuartSecToDecDegrees > 0.0 ? 1
                                                                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                                                                            short addend = (short) View.MeasureSpec.getSize(0);
                                                                            int offset = -466922036 - TextUtils.getOffsetAfter("", 0);
                                                                            int seed = (ViewConfiguration.getEdgeSlop() >> 16) + 358690167;
                                                                            int marker = -96 - android.os.Process.getGidForName("");
                                                                            Object[] out = new Object[1];
                                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                index = 40;
                                                                                break resolved;
                                                                            }
                                                                            break;
                                                                        }
                                                                        case 52473: {
                                                                            int offset = ViewConfiguration.getScrollDefaultDelay() >> 16;
                                                                            Object[] out = new Object[1];
                                                                            decodeChars("", offset, out);
                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                index = 41;
                                                                                break resolved;
                                                                            }
                                                                            break;
                                                                        }
                                                                        case 52474: {
                                                                            byte xorKey = (byte) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                                                            short addend = (short) View.MeasureSpec.getSize(0);
                                                                            int offset = TextUtils.getOffsetAfter("", 0) - 466922034;
                                                                            int seed = 358690167 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                                                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                                                            int marker = -94 - (zoomControlsTimeout < 0L ? -1
                                                                                    : zoomControlsTimeout == 0L ? 0 : 1);
                                                                            Object[] out = new Object[1];
                                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                index = 42;
                                                                                break resolved;
                                                                            }
                                                                            break;
                                                                        }
                                                                        case 52475: {
                                                                            byte xorKey = (byte) TextUtils.getOffsetBefore("", 0);
                                                                            short addend = (short) (ViewConfiguration.getWindowTouchSlop() >> 8);
                                                                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                                                            int offset = (packedPositionForChild < 0L ? -1
                                                                                    : packedPositionForChild == 0L ? 0 : 1)
                                                                                    - 466922031;
                                                                            int seed = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 358690167;
                                                                            int marker = KeyEvent.keyCodeFromString("") - 95;
                                                                            Object[] out = new Object[1];
                                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                index = 43;
                                                                                break resolved;
                                                                            }
                                                                            break;
                                                                        }
                                                                        case 52476: {
                                                                            byte xorKey = (byte) (KeyEvent.getMaxKeyCode() >> 16);
                                                                            short addend = (short) View.combineMeasuredStates(0, 0);
                                                                            int offset = -466922030
                                                                                    - (ViewConfiguration.getWindowTouchSlop() >> 8);
                                                                            int seed = 358690166 - TextUtils.indexOf("", '0', 0, 0);
                                                                            int marker = -16777311 - Color.rgb(0, 0, 0);
                                                                            Object[] out = new Object[1];
                                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                index = 44;
                                                                                break resolved;
                                                                            }
                                                                            break;
                                                                        }
                                                                        case 52477: {
                                                                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                                                            int offset = (elapsedCpuTime < 0L ? -1
                                                                                    : elapsedCpuTime == 0L ? 0 : 1) - 1;
                                                                            Object[] out = new Object[1];
                                                                            decodeChars("", offset, out);
                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                // A match here leaves code508, so this hash yields
                                                                                // HTTP_508.
                                                                                break code508;
                                                                            }
                                                                            break;
                                                                        }
                                                                        case 52478: {
                                                                            int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                                                                            Object[] out = new Object[1];
                                                                            decodeChars("", packedPositionType, out);
                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                flowCounterNext = (CodeErrorGetter.flowCounter + 67) % 128;
                                                                                index = 46;
                                                                                break resolved;
                                                                            }
                                                                            break;
                                                                        }
                                                                        default:
                                                                            switch (hashCode) {
                                                                                case 52500: {
                                                                                    byte xorKey = (byte) (android.os.Process.myTid() >> 22);
                                                                                    short addend = (short) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                                                                    int offset = MotionEvent.axisFromString("") - 466922027;
                                                                                    int seed = 358690167 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                                                                    int marker = -95 - Color.blue(0);
                                                                                    Object[] out = new Object[1];
                                                                                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                                    if (message.equals(((String) out[0]).intern())) {
                                                                                        index = 47;
                                                                                        break resolved;
                                                                                    }
                                                                                    break;
                                                                                }
                                                                                case 52501: {
                                                                                    byte xorKey = (byte) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                                                                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                                                                    short addend = (short) (complexToFraction > 0.0F ? 1
                                                                                            : complexToFraction == 0.0F ? 0 : -1);
                                                                                    int offset = -466922027 - android.os.Process.getGidForName("");
                                                                                    int seed = 358690166 - TextUtils.indexOf("", '0', 0);
                                                                                    int marker = -95 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                                                                    Object[] out = new Object[1];
                                                                                    decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                                    // The match exits with the index of 48 preset when
                                                                                    // the default branch was entered, so it returns
                                                                                    // HTTP_511.
                                                                                    if (message.equals(((String) out[0]).intern())) {
                                                                                        break resolved;
                                                                                    }
                                                                                    break;
                                                                                }
                                                                                default:
                                                                                    switch (hashCode) {
                                                                                        case 52531: {
                                                                                            byte xorKey = (byte) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                                                                            short addend = (short) (ImageFormat.getBitsPerPixel(0) + 1);
                                                                                            int offset = Gravity.getAbsoluteGravity(0, 0) - 466922024;
                                                                                            int seed = TextUtils.lastIndexOf("", '0') + 358690168;
                                                                                            int marker = -95 - (KeyEvent.getMaxKeyCode() >> 16);
                                                                                            Object[] out = new Object[1];
                                                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                                index = 49;
                                                                                                break resolved;
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                        case 52532: {
                                                                                            byte xorKey = (byte) (ViewConfiguration.getTouchSlop() >> 8);
                                                                                            short addend = (short) (-1 - TextUtils.indexOf("", '0', 0));
                                                                                            int offset = -466922022 - View.resolveSize(0, 0);
                                                                                            float length = PointF.length(0.0F, 0.0F);
                                                                                            int seed = (length > 0.0F ? 1
                                                                                                    : length == 0.0F ? 0 : -1) + 358690167;
                                                                                            int marker = (ViewConfiguration.getDoubleTapTimeout() >> 16) - 95;
                                                                                            Object[] out = new Object[1];
                                                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                                index = 50;
                                                                                                break resolved;
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                        case 52533: {
                                                                                            byte xorKey = (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                                                                            short addend = (short) TextUtils.indexOf("", "");
                                                                                            float minVolume = AudioTrack.getMinVolume();
                                                                                            int offset = -466922020 - (minVolume > 0.0F ? 1
                                                                                                    : minVolume == 0.0F ? 0 : -1);
                                                                                            int seed = 358690167
                                                                                                    - (ViewConfiguration.getPressedStateDuration() >> 16);
                                                                                            int marker = -95 - Color.alpha(0);
                                                                                            Object[] out = new Object[1];
                                                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                                            if (!!message.equals(((String) out[0]).intern())) {
                                                                                                index = 51;
                                                                                                break resolved;
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                        case 52534: {
                                                                                            int argb = Color.argb(0, 0, 0, 0);
                                                                                            Object[] out = new Object[1];
                                                                                            decodeChars("", argb, out);
                                                                                            if (!message.equals(((String) out[0]).intern())) {
                                                                                                break;
                                                                                            }
                                                                                            index = 52;
                                                                                            break resolved;
                                                                                        }
                                                                                        case 52535: {
                                                                                            int offset = android.os.Process.getThreadPriority(0) + 20 >> 6;
                                                                                            Object[] out = new Object[1];
                                                                                            decodeChars("", offset, out);
                                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                                int next = flowCounterNext + 87;
                                                                                                CodeErrorGetter.flowCounter = next % 128;
                                                                                                // With flowCounterNext at 0 the sum 87 is odd,
                                                                                                // giving 53 and HTTP_524. An even sum gives 93,
                                                                                                // which the result switch sends to ERROR_NETWORK.
                                                                                                index = next % 2 == 0 ? 93 : 53;
                                                                                                break resolved;
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                        case 52536: {
                                                                                            byte xorKey = (byte) (ViewConfiguration.getPressedStateDuration() >> 16);
                                                                                            short addend = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                                                                            int offset = -466922018
                                                                                                    - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                                                                            int seed = ExpandableListView.getPackedPositionType(0L) + 358690167;
                                                                                            int marker = View.MeasureSpec.getMode(0) - 95;
                                                                                            Object[] out = new Object[1];
                                                                                            decodeBytes(xorKey, addend, offset, seed, marker, out);
                                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                                index = 54;
                                                                                                break resolved;
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                        case 52537: {
                                                                                            int mode = View.MeasureSpec.getMode(0);
                                                                                            Object[] out = new Object[1];
                                                                                            decodeChars("", mode, out);
                                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                                index = 55;
                                                                                                break resolved;
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                        case 52538: {
                                                                                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                                                                            int offset = 1 - (currentThreadTimeMillis < -1L ? -1
                                                                                                    : currentThreadTimeMillis == -1L ? 0 : 1);
                                                                                            Object[] out = new Object[1];
                                                                                            decodeChars("", offset, out);
                                                                                            if (message.equals(((String) out[0]).intern())) {
                                                                                                index = 56;
                                                                                                break resolved;
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                        // An unknown hash code at the deepest level falls
                                                                                        // out through every enclosing switch to break
                                                                                        // unmatched and ends at -1.
                                                                                        default:
                                                                                            break;
                                                                                    }
                                                                                    break;
                                                                            }
                                                                            break;
                                                                    }
                                                                    break;
                                                            }
                                                            break;
                                                    }
                                                    break unmatched;
                                            }
                                            // Reached only by breaking out of code450.
                                            index = 31;
                                            break resolved;
                                    }
                                    // Reached only by breaking out of code508. The plain break
                                    // then climbs to break resolved with index 45.
                                    index = 45;
                                    break;
                            }
                            break;
                    }
                    break resolved;
            }
            // Reached by every mismatch and every unknown hash code. -1 has no case in the switch
            // below.
            index = -1;
        }
        // Indexes run densely from 0 to 56. Both 30 and 31 return HTTP_450, and -1, 93 and 108
        // fall to the default.
        switch (index) {
            case 0:
                return CodeErrorNetwork.HTTP_400;
            case 1:
                return CodeErrorNetwork.HTTP_401;
            case 2:
                return CodeErrorNetwork.HTTP_402;
            case 3:
                return CodeErrorNetwork.HTTP_403;
            case 4:
                return CodeErrorNetwork.HTTP_404;
            case 5: {
                // Besides returning HTTP_405, this case advances flowCounterNext, which changes
                // the parity seen by later calls.
                CodeErrorNetwork network = CodeErrorNetwork.HTTP_405;
                flowCounterNext = (CodeErrorGetter.flowCounter + 119) % 128;
                return network;
            }
            case 6:
                return CodeErrorNetwork.HTTP_406;
            case 7:
                return CodeErrorNetwork.HTTP_407;
            case 8:
                return CodeErrorNetwork.HTTP_408;
            case 9:
                return CodeErrorNetwork.HTTP_409;
            case 10:
                return CodeErrorNetwork.HTTP_410;
            case 11:
                return CodeErrorNetwork.HTTP_411;
            case 12:
                return CodeErrorNetwork.HTTP_412;
            case 13:
                return CodeErrorNetwork.HTTP_413;
            case 14:
                return CodeErrorNetwork.HTTP_414;
            case 15:
                return CodeErrorNetwork.HTTP_415;
            case 16:
                return CodeErrorNetwork.HTTP_416;
            case 17:
                return CodeErrorNetwork.HTTP_417;
            case 18:
                return CodeErrorNetwork.HTTP_418;
            case 19:
                return CodeErrorNetwork.HTTP_421;
            case 20:
                return CodeErrorNetwork.HTTP_422;
            case 21:
                return CodeErrorNetwork.HTTP_423;
            case 22:
                return CodeErrorNetwork.HTTP_424;
            case 23:
                return CodeErrorNetwork.HTTP_425;
            case 24:
                return CodeErrorNetwork.HTTP_426;
            case 25:
                return CodeErrorNetwork.HTTP_428;
            case 26:
                return CodeErrorNetwork.HTTP_429;
            case 27:
                return CodeErrorNetwork.HTTP_431;
            case 28:
                return CodeErrorNetwork.HTTP_444;
            case 29:
                return CodeErrorNetwork.HTTP_449;
            case 30:
                return CodeErrorNetwork.HTTP_450;
            case 31:
                return CodeErrorNetwork.HTTP_450;
            case 32:
                return CodeErrorNetwork.HTTP_456;
            case 33:
                return CodeErrorNetwork.HTTP_495;
            case 34:
                return CodeErrorNetwork.HTTP_496;
            case 35:
                return CodeErrorNetwork.HTTP_497;
            case 36:
                return CodeErrorNetwork.HTTP_499;
            case 37:
                return CodeErrorNetwork.HTTP_500;
            case 38:
                return CodeErrorNetwork.HTTP_501;
            case 39:
                return CodeErrorNetwork.HTTP_502;
            case 40:
                return CodeErrorNetwork.HTTP_503;
            case 41:
                return CodeErrorNetwork.HTTP_504;
            case 42:
                return CodeErrorNetwork.HTTP_505;
            case 43:
                return CodeErrorNetwork.HTTP_506;
            case 44:
                return CodeErrorNetwork.HTTP_507;
            case 45:
                return CodeErrorNetwork.HTTP_508;
            case 46:
                return CodeErrorNetwork.HTTP_509;
            case 47:
                return CodeErrorNetwork.HTTP_510;
            case 48:
                return CodeErrorNetwork.HTTP_511;
            case 49:
                return CodeErrorNetwork.HTTP_520;
            case 50:
                return CodeErrorNetwork.HTTP_521;
            case 51:
                return CodeErrorNetwork.HTTP_522;
            case 52:
                return CodeErrorNetwork.HTTP_523;
            case 53:
                return CodeErrorNetwork.HTTP_524;
            case 54:
                return CodeErrorNetwork.HTTP_525;
            case 55:
                return CodeErrorNetwork.HTTP_526;
            case 56:
                return CodeErrorNetwork.HTTP_527;
            default:
                return CodeErrorNetwork.ERROR_NETWORK;
        }
    }

    /**
     * Returns the first ReturnCodeSDK whose getCode equals the argument, or null when none does. A
     * null argument matches nothing, since equals(null) is false, while a constant with a null
     * code would throw NullPointerException. The parity of flowCounter + 115 picks the start
     * index: with flowCounter at 1 the sum 116 is even and the scan starts at 0, while an odd sum
     * skips the first constant.
     */
    public ReturnCodeSDK getErrorCodeHigh(String code) {
        int next = CodeErrorGetter.flowCounter + 115;
        flowCounterNext = next % 128;
        ReturnCodeSDK[] sdks;
        int length;
        int start;
        if (next % 2 != 0) {
            sdks = ReturnCodeSDK.values();
            length = sdks.length;
            start = 1;
        } else {
            sdks = ReturnCodeSDK.values();
            length = sdks.length;
            start = 0;
        }
        // The counter pair moves before the scan, so the next call's starting index can differ
        // even for the same argument.
        CodeErrorGetter.flowCounter = (flowCounterNext + 113) % 128;
        // values() returns a fresh array each call, so this is a linear scan over all constants
        // from the chosen start. When codes repeat, the first match wins.
        for (; start < length; start++) {
            ReturnCodeSDK sdk = sdks[start];
            // The comparison is exact and case-sensitive; no trimming or normalization is applied
            // to either side.
            if (sdk.getCode().equals(code)) {
                CodeErrorGetter.flowCounter = (flowCounterNext + 91) % 128;
                return sdk;
            }
        }
        return null;
    }

    @TargetApi(26)
    public CodeErrorNetwork getLabelErrorNetwork(Exception e) {
        if (e == null) {
            return CodeErrorNetwork.ERROR_NETWORK;
        }
        // AccessControlException extends SecurityException, so it has to be tested here, before
        // the general SecurityException case near the end.
        if (e instanceof AccessControlException) {
            return CodeErrorNetwork.ACCESS_CONTROL;
        }
        // Read once and reused by every version guard below.
        int sdkInt = Build.VERSION.SDK_INT;
        // AccessDeniedException and the other java.nio.file types are available on Android from
        // API level 26, as is AuthenticationRequiredException. The && tests the level first, so
        // older devices never evaluate instanceof against those types.
        if (sdkInt >= 26 && e instanceof AccessDeniedException) {
            int next = flowCounterNext + 123;
            CodeErrorGetter.flowCounter = next % 128;
            if (next % 2 == 0) {
                CodeErrorNetwork network = CodeErrorNetwork.CERTIFICATE_PINNING;
                throw null;
            }
            return CodeErrorNetwork.ACCESS_DENIED;
        }
        // AuthenticationRequiredException is a SecurityException, so it must precede the general
        // security case.
        if (sdkInt >= 26 && e instanceof AuthenticationRequiredException) {
            return CodeErrorNetwork.AUTHENT_REQUIRED;
        }
        if (e instanceof BindException) {
            return CodeErrorNetwork.BIND_FAILED;
        }
        // CertPathBuilderException and CertPathValidatorException are GeneralSecurityException
        // types outside the certificate-exception tree, so they get constants of their own.
        if (e instanceof CertPathBuilderException) {
            return CodeErrorNetwork.CERT_PATH_ERROR_BUILD;
        }
        if (e instanceof CertPathValidatorException) {
            return CodeErrorNetwork.CERT_PATH_ERROR_VALIDATION;
        }
        // These java.security.cert exceptions are tested one by one. The CertificateException
        // tested near the end is the separate javax.security.cert class, so these types never
        // reach it.
        if (e instanceof CertificateEncodingException) {
            int next = flowCounterNext + 55;
            CodeErrorGetter.flowCounter = next % 128;
            if (next % 2 == 0) {
                CodeErrorNetwork network = CodeErrorNetwork.CERT_ERROR_ENCODING;
                int fault = 88 / 0;
                return network;
            }
            return CodeErrorNetwork.CERT_ERROR_ENCODING;
        }
        if (e instanceof CertificateExpiredException) {
            return CodeErrorNetwork.CERT_EXPIRED;
        }
        if (e instanceof CertificateNotYetValidException) {
            return CodeErrorNetwork.CERT_INVALID;
        }
        if (e instanceof CertificateParsingException) {
            return CodeErrorNetwork.CERT_ERROR_PARSING;
        }
        if (e instanceof CertificateRevokedException) {
            return CodeErrorNetwork.CERT_REVOKED;
        }
        // ConnectException extends SocketException, so it must precede the SOCKET_FAILED case.
        if (e instanceof ConnectException) {
            int next = CodeErrorGetter.flowCounter + 77;
            flowCounterNext = next % 128;
            if (next % 2 != 0) {
                CodeErrorNetwork network = CodeErrorNetwork.CERTIFICATE_PINNING;
                throw null;
            }
            return CodeErrorNetwork.CONNECT_FAILED;
        }
        if (e instanceof DeniedByServerException) {
            flowCounterNext = (CodeErrorGetter.flowCounter + 63) % 128;
            return CodeErrorNetwork.DENIED_BY_SERVER;
        }
        // FileNotFoundException is an IOException; testing it here keeps it out of the
        // message-based lookup at the end.
        if (e instanceof FileNotFoundException) {
            CodeErrorNetwork network = CodeErrorNetwork.FILE_NOT_FOUND;
            CodeErrorGetter.flowCounter = (flowCounterNext + 27) % 128;
            return network;
        }
        // On API 26 and above this counter update runs even when the type does not match.
        if (sdkInt >= 26) {
            flowCounterNext = (CodeErrorGetter.flowCounter + 53) % 128;
            if (e instanceof FileSystemLoopException) {
                return CodeErrorNetwork.FILE_SYSTEM_LOOP;
            }
        }
        if (sdkInt >= 26 && e instanceof FileSystemNotFoundException) {
            return CodeErrorNetwork.FILE_SYSTEM_NOT_FOUND;
        }
        // HttpRetryException, ProtocolException, UnknownServiceException and EOFException are
        // IOException subclasses, each tested before the IOException fallback.
        if (e instanceof HttpRetryException) {
            return CodeErrorNetwork.HTTP_RETRY;
        }
        if (e instanceof NoRouteToHostException) {
            return CodeErrorNetwork.NO_ROUTE_TO_HOST;
        }
        // ParseException is a checked exception outside the IOException tree.
        if (e instanceof ParseException) {
            int next = flowCounterNext + 39;
            CodeErrorGetter.flowCounter = next % 128;
            if (next % 2 == 0) {
                CodeErrorNetwork network = CodeErrorNetwork.URL_PARSING_FAILED;
                int fault = 0 / 0;
                return network;
            }
            return CodeErrorNetwork.URL_PARSING_FAILED;
        }
        if (e instanceof ProtocolException) {
            return CodeErrorNetwork.PROTOCOL_FAILED;
        }
        // SSLProtocolException extends SSLException, so it has to precede the SSL_FAILED case.
        if (e instanceof SSLProtocolException) {
            CodeErrorGetter.flowCounter = (flowCounterNext + 81) % 128;
            return CodeErrorNetwork.SSL_PROTOCOL_FAILED;
        }
        // SocketTimeoutException extends InterruptedIOException rather than SocketException. It
        // gets its own constant here instead of reaching the IOException fallback.
        if (e instanceof SocketTimeoutException) {
            return CodeErrorNetwork.SOCKET_TIMEOUT;
        }
        // UnknownHostException maps to NO_NETWORK rather than going through the HTTP message
        // lookup.
        if (e instanceof UnknownHostException) {
            return CodeErrorNetwork.NO_NETWORK;
        }
        if (e instanceof UnknownServiceException) {
            return CodeErrorNetwork.UNKNOWN_SERVICE;
        }
        // UnresolvedAddressException is an IllegalArgumentException, and TimeoutException comes
        // from java.util.concurrent; neither is an IOException.
        if (e instanceof UnresolvedAddressException) {
            return CodeErrorNetwork.UNRESOLVED_ADDRESS;
        }
        if (e instanceof TimeoutException) {
            return CodeErrorNetwork.TIMEOUT;
        }
        // SSLPeerUnverifiedException extends SSLException and is tested first, so it maps to
        // CERTIFICATE_PINNING instead of SSL_FAILED.
        if (e instanceof SSLPeerUnverifiedException) {
            return CodeErrorNetwork.CERTIFICATE_PINNING;
        }
        if (e instanceof EOFException) {
            return CodeErrorNetwork.NO_SERVER;
        }
        // NetworkOnMainThreadException is the platform's runtime exception for network calls made
        // on the main thread.
        if (e instanceof NetworkOnMainThreadException) {
            return CodeErrorNetwork.NETWORK_MAIN_THREAD;
        }
        if (e instanceof SSLException) {
            return CodeErrorNetwork.SSL_FAILED;
        }
        if (e instanceof CertificateException) {
            return CodeErrorNetwork.CERT_FAILED;
        }
        // Catches the remaining SocketException subtypes, after the more specific socket errors
        // above.
        if (e instanceof SocketException) {
            return CodeErrorNetwork.SOCKET_FAILED;
        }
        if (sdkInt >= 26) {
            int next = flowCounterNext + 91;
            CodeErrorGetter.flowCounter = next % 128;
            if (next % 2 == 0) {
                boolean isFileSystem = e instanceof FileSystemException;
                throw null;
            }
            // FileSystemException is an IOException. Testing it on API 26 and above, before the
            // fallback, keeps file system errors out of getHTTPError.
            if (e instanceof FileSystemException) {
                return CodeErrorNetwork.FILE_SYSTEM_FAILED;
            }
        }
        // The general security case, placed after its subclasses above.
        if (e instanceof SecurityException) {
            return CodeErrorNetwork.SECURITY_VIOLATION;
        }
        // Any other IOException is classified by its message. getHTTPError returns ERROR_NETWORK
        // for a null or unrecognized message.
        if (e instanceof IOException) {
            CodeErrorGetter.flowCounter = (flowCounterNext + 109) % 128;
            return getHTTPError(e.getMessage());
        }
        // Everything else, including runtime exceptions not listed above, maps to the generic
        // constant.
        return CodeErrorNetwork.ERROR_NETWORK;
    }

    /**
     * Prefixes a one-character code with a decoded string and returns codes of any other length
     * unchanged. A null code throws NullPointerException at the length call. The offset passed to
     * decodeChars comes from the sign of the process CPU time.
     */
    public String uniformCode(String code) {
        flowCounterNext = (CodeErrorGetter.flowCounter + 109) % 128;
        if (code.length() == 1) {
            StringBuilder builder = new StringBuilder();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int offset = 1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            Object[] out = new Object[1];
            decodeChars("", offset, out);
            // The decoded prefix comes first and the code follows, so for "7" the result is the
            // prefix followed by "7".
            String result = builder.append(((String) out[0]).intern()).append(code).toString();
            int next = CodeErrorGetter.flowCounter + 105;
            flowCounterNext = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return result;
        }
        // Codes of zero characters, or of two or more, come back exactly as given.
        return code;
    }

    /**
     * T is inferred as RuntimeException at each call site and the cast is erased, so the original
     * Throwable, checked or not, is thrown as it is without wrapping. The RuntimeException return
     * type exists only so callers can write throw sneakyThrow(t) and the compiler sees that path
     * end. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
