package app.crypto2;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.talnora.fpl.ita.secu.securechannel.client.LogTag;
import com.talnora.fpl.ita.secu.bw.client.internal.BlockCursor;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Exception whose message is produced during construction by decode(), which runs the block
 * routine below; the LogTag argument is accepted but never read.
 */
public class BlockDecoder extends DecodeException {

    /**
     * Key words mixed into the rounds: keyC and keyA become subkeys after an XOR with a long
     * constant and truncation to char, while keyD and keyB go straight to the reflected round
     * function.
     */
    private static char keyD = 0x7d59;
    private static char keyC = 0x3828;
    private static char keyB = 0x738e;
    private static char keyA = 0x7ef9;
    /**
     * Static counters updated modulo 128 as decoding runs, so their values carry over between
     * constructions; the parity of seedCounter plus 41 decides how each pair is loaded.
     */
    private static int seedCounter = 0;
    private static int cursor = 1;

    public BlockDecoder(LogTag logTag) {
        super(decode());
    }

    // Builds the message that is handed to the superclass constructor.
    private static String decode() {

        // The shifted timeout plus 48 becomes blockSize, the number of decoded characters kept in
        // the final string.
        final int result = 48 + (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] args = new Object[1];
        // args is an out-parameter: decodeBlock leaves its String in slot 0.
        decodeBlock("", result, args);
        return ((String) args[0]).intern();
    }

    // Decodes the input in blocks of two characters, sixteen rounds per block.
    private static void decodeBlock(String encode, int blockSize, Object[] args) {
        try {
            // Fixed keys into MethodCache.cache, so each reflected Method is resolved once and
            // reused by every later round and block.
            Integer advanceMethodKey = -972521917;
            Integer roundMethodKey = 720509093;
            cursor = ((seedCounter + 43) + 8) % 128;

            // A null input stays null here and then fails on its length; the catch rethrows that
            // error.
            char[] charsToChar = (char[]) (encode != null ? encode.toCharArray() : encode);
            // group.offset is both the read and the write position, and only the reflected advance
            // call at the end of each block moves it, so the loop ends only once that call brings
            // it to the input length.
            final BlockCursor group = new BlockCursor();
            char[] result = new char[charsToChar.length];
            group.offset = 0;
            char[] lits = new char[2];

            while (group.offset < charsToChar.length) {
                int start = group.offset;
                int step = seedCounter + 41;
                cursor = step % 128;

                if (step % 2 == 0) {
                    lits[1] = charsToChar[start];
                    lits[1] = charsToChar[start << 1];
                } else {
                    lits[0] = charsToChar[start];
                    lits[1] = charsToChar[start + 1];
                }

                // sum starts at 58224 and drops by 40503 after each of the sixteen rounds in plain
                // int arithmetic, giving 17721 after round one and -22782 after round two.
                int sum = 58224;
                final int opCount = 16;

                for (int i = 0; i < opCount; i++) {
                    seedCounter = (cursor + 97) % 128;

                    char v1 = lits[1];
                    char v0 = lits[0];
                    // Because + binds tighter than ^, this is (v0 + sum) ^ ((v0 << 4) + subkey),
                    // where the subkey is the low 16 bits of keyC XORed with the long constant.
                    int PK1 = v0 + sum ^ (v0 << 4) + (char) (int) (keyC ^ 0xd5918c33482f967L);
                    Map methods = MethodCache.cache;
                    Object roundMethod = methods.get(roundMethodKey);
                    if (roundMethod == null) {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        // On a cache miss the class comes from MethodCache.resolveClass with
                        // arguments computed from platform values, and its four-int method is
                        // stored for reuse.
                        roundMethod = ((Class) MethodCache.resolveClass((char) (android.os.Process.myPid() >> 22), (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 69, TextUtils.indexOf("", '0') + 1))
                                .getMethod("", int.class, int.class, int.class, int.class);
                        methods.put(roundMethodKey, roundMethod);
                    }
                    // The new right half depends on the old right half, PK1, the old left half
                    // shifted right by five places, and keyD; it is stored before PK0 is computed
                    // because PK0 is built from it.
                    char next1 = (Character) ((Method) roundMethod).invoke(null, (int) v1, PK1, v0 >>> 5, (int) keyD);
                    lits[1] = next1;
                    int PK0 = next1 + sum ^ (next1 << 4) + (char) (int) (keyA ^ 0xd5918c33482f967L);
                    roundMethod = methods.get(roundMethodKey);
                    if (roundMethod == null) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        roundMethod = ((Class) MethodCache.resolveClass((char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), (ViewConfiguration.getFadingEdgeLength() >> 16) + 70, KeyEvent.keyCodeFromString("")))
                                .getMethod("", int.class, int.class, int.class, int.class);
                        methods.put(roundMethodKey, roundMethod);
                    }
                    // The left half is updated the same way, from the new right half and keyB.
                    lits[0] = (Character) ((Method) roundMethod).invoke(null, (int) v0, PK0, next1 >>> 5, (int) keyB);
                    sum -= 40503;
                }

                // Both halves are written back at the block's own offset, so output positions
                // match input positions.
                result[group.offset] = lits[0];
                result[group.offset + 1] = lits[1];

                Map methods = MethodCache.cache;
                Object advanceMethod = methods.get(advanceMethodKey);
                if (advanceMethod == null) {
                    advanceMethod = ((Class) MethodCache.resolveClass((char) (ViewConfiguration.getTapTimeout() >> 16), 70 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            ViewConfiguration.getLongPressTimeout() >> 16)).getMethod("", Object.class, Object.class);
                    methods.put(advanceMethodKey, advanceMethod);
                }
                ((Method) advanceMethod).invoke(null, group, group);
            }
            // Only the first blockSize characters are kept, so result must hold at least that many
            // or the String constructor throws.
            args[0] = new String(result, 0, blockSize);
        } catch (Throwable e) {
            // Reflective calls wrap errors in InvocationTargetException, so the cause is thrown
            // when present to surface the underlying error.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }

            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable, checked or not, escape without a throws clause;
        // the RuntimeException return type only lets callers write throw rethrow(...), and the
        // method never returns.
        throw (T) thrown;
    }
}
