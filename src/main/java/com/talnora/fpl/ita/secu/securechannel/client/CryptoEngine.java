/*
 * Turns a secure channel and key options into a session handle, and turns int arrays into text
 * with a 16-round Feistel decoder. createSession checks its channel and output option with
 * ArgumentCheck, folds the output option into a mask, then calls lzu (no user key) or lxu (with
 * user key) while holding BlackWhiteAPI.lock, and wraps the returned long in a SessionHandle.
 * decodeString builds its round keys from keyTable by passing each entry through an int-to-int
 * method found by reflection. It splits the input into 64-bit blocks, runs 16 rounds whose step is
 * another reflected method, and writes four chars per block. Every reflected Method is cached in
 * the shared MethodCache.methods map under a fixed Integer key, so each class lookup runs only on
 * a cache miss. The static counters stateD to stateG are shared by all static methods here and are
 * read and written without locking.
 */
package com.talnora.fpl.ita.secu.securechannel.client;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import channel.SecureChannel;

import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.CryptoException;
import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.LoggedCryptoException;
import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.FensaViaException;
import com.talnora.fpl.ita.secu.bw.client.crypto.exceptions.StringDecodingException;
import com.talnora.fpl.ita.secu.bw.client.internal.FeistelBlock;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import errors.CryptoAlgorithmException;
import errors.CryptoInputException;
import errors.CryptoKeyException;
import errors.CryptoOutputException;
import errors.CryptoSessionException;
import errors.CryptoStateException;

import app.fensavia.clw;

import java.lang.reflect.Method;
import java.util.Map;

import options.EncryptionOutput;
import options.KeyOperation;

import session.ChannelKey;
import session.SessionFactory;

import validation.ArgumentCheck;

/**
 * Instances come only from the package-private constructor below, so code outside this package
 * reaches createSession through a SessionFactory reference handed out from within the package.
 */
public class CryptoEngine extends clw implements SessionFactory {

	private static final LogTag TAG = LogTag.forClass(CryptoEngine.class);

    /**
     * Each update takes a sum modulo 128, so after any update a counter holds a value from 0 to
     * 127.
     */
    private static int stateE = 1;
    private static int stateD = 0;
    private static int stateG = 1;
    private static int stateF = 0;

	CryptoEngine() {

	}

	/**
	 * Builds one handle per call and holds no session state in the engine itself, so one engine
	 * can serve many channels.
	 */
	@Override
	public ChannelKey createSession(final SecureChannel secureChannel, final int keySize,
			final boolean enableFpe, final EncryptionOutput symmEncOutput,
			final byte[] shortUserKeyAsBinary)
			throws StringDecodingException,  CryptoException {
		// Both checks run before any handle is requested. A missing channel or output option is
		// therefore reported before the lock is taken. The message text for each check comes from
		// decodeString.
		ArgumentCheck.checkNotNull(KeyOperation.GENERATE_KEY,
				decodeString(new int[] {}, 9 - View.resolveSizeAndState(0, 0, 0)).intern(),
                secureChannel);
		ArgumentCheck.checkNotNull(KeyOperation.GENERATE_KEY,
				decodeString(new int[] {}, 8 - Drawable.resolveOpacity(0, 0)).intern(),
                symmEncOutput);
		// The output option is reduced to a long bitmask, and that mask is the only form of
		// symmEncOutput that lzu and lxu receive.
		long compoundEncryptionMask = EncryptionOutput.getMask(symmEncOutput);
		long cryptoHandle = 0;

		// A null user key selects lzu with a fixed tail of arguments. A non-null key selects lxu,
		// which gets the key bytes in place of that tail. Both calls hold BlackWhiteAPI.lock, so
		// handle creation is serialized with any other code that locks the same object.
		if (shortUserKeyAsBinary == null) {
			synchronized (BlackWhiteAPI.lock) {
				cryptoHandle = lzu(secureChannel.getId(),
						keySize,
						compoundEncryptionMask,
						enableFpe,
                        1,
                        true,
                        true,
                        1
                );
			}
		} else {
			synchronized (BlackWhiteAPI.lock) {
				cryptoHandle = lxu(secureChannel.getId(),
						keySize,
						compoundEncryptionMask,
						enableFpe,
						shortUserKeyAsBinary
                );
			}
		}

		// The returned long is wrapped as-is. No value, zero included, is rejected here.
		return new SessionHandle(cryptoHandle);
	}

    /**
     * Passes the same ten exception classes to yjs in both branches. Only three int arguments
     * differ, 0 in the first branch and 1 in the second, chosen by the parity of stateE + 3. With
     * the starting stateE of 1, next is 4, which is even, so the second branch runs. stateD
     * becomes 4 and stateE becomes (4 + 39) % 128 = 43.
     */
    public static void registerCryptoExceptions() {
        int next = stateE + 3;
        stateD = next % 128;
        if (next % 2 != 0) {
            yjs(CryptoException.class,
                LoggedCryptoException.class,
                StringDecodingException.class,
                CryptoStateException.class,
                CryptoInputException.class,
                CryptoOutputException.class,
                CryptoKeyException.class,
                CryptoAlgorithmException.class,
                CryptoSessionException.class,
                FensaViaException.class,
                1L, null, 0, 0, 0, null, true
            );
        } else {
            yjs(CryptoException.class,
                LoggedCryptoException.class,
                StringDecodingException.class,
                CryptoStateException.class,
                CryptoInputException.class,
                CryptoOutputException.class,
                CryptoKeyException.class,
                CryptoAlgorithmException.class,
                CryptoSessionException.class,
                FensaViaException.class,
                1L, null, 1, 1, 1, null, true
            );
        }
        stateE = (stateD + 39) % 128;
    }

    private static long seed;
    private static int[] keyTable;

    /**
     * Sets keyTable, the only source of decodeString's round keys. It is called from the static
     * initializer, so the table is in place before any decodeString call in this class.
     */
    static void initConstants() {
        seed = 8106894642063745113L;
        keyTable = new int[]{};
    }

    static {
        // Must stay first in the initializer, because createSession and the other decoders read
        // keyTable and cannot run before class initialization finishes.
        initConstants();
        TextUtils.getOffsetBefore("", 0);
        int next = stateE + 45;
        stateD = next % 128;
        if (next % 2 != 0) {
            int fault = 6 / 0;
        }
    }

    /**
     * Delegates the whole decoding to rhn. Only the byte argument varies between calls, and the
     * other arguments are fixed. stateE is overwritten from stateD before the call, which changes
     * the branch registerCryptoExceptions takes next.
     */
    public static String decodeText(byte b) {
        stateE = (stateD + 83) % 128;
        String result = rhn(b, null, 1, 1L, null, 1L, 1L, 1, 1, true, 1);
        int next = stateE + 87;
        stateD = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Decodes an obfuscated string block by block with a 16-round Feistel network;
    // the key transform and round function are resolved reflectively.
    private static String decodeString(int[] blob, int length) {
        // Everything below runs inside one try. Any throwable, including a cause unwrapped from a
        // reflective call, leaves through sneakyThrow as an undeclared exception.
        try {
            // Fixed keys into MethodCache.methods. advanceKey maps to the block-advance method,
            // roundKey to the round step and transformKey to the key transform. All decoders share
            // the map, so a key collision with another class would return the wrong Method.
            Integer advanceKey = 1386785092;
            Integer roundKey = -1403168781;
            Integer transformKey = -1779725057;

            FeistelBlock block = new FeistelBlock();
            char[] tmp = new char[4];
            // Each input int yields two 16-bit chars, so the buffer is twice the blob length.
            // length later trims it to the real text size.
            char[] result = new char[blob.length * 2];

            // First pass over keyTable. Each entry goes through the reflected int-to-int
            // transform, and the transformed copy replaces the reference. Only its length is used
            // afterwards, to size keys.
            int[] transformed = keyTable;
            if (transformed != null) {
                int count = transformed.length;
                int[] copy = new int[count];
                int i = 0;
                while (i < count) {
                    int next = stateG + 39;
                    stateF = next % 128;
                    if (next % 2 != 0) {
                        int entry = transformed[i];
                        int value;
                        try {
                            Object[] args = new Object[]{entry};
                            Map<Integer, Object> cache = MethodCache.methods;
                            Object method = cache.get(transformKey);
                            if (method == null) {
                                char keyChar = (char) (KeyEvent.getMaxKeyCode() >> 16);
                                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                // On a cache miss the owner class comes from
                                // MethodCache.loadClass. Its method is then found by name with one
                                // int parameter and cached under transformKey, so the next entry
                                // skips the lookup.
                                Class<?> owner = (Class<?>) MethodCache.loadClass(keyChar,
                                        70 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                        View.getDefaultSize(0, 0));
                                method = owner.getMethod("", int.class);
                                cache.put(transformKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        copy[i] = value;
                        i /= 0;
                    } else {
                        int entry = transformed[i];
                        int value;
                        try {
                            Object[] args = new Object[]{entry};
                            Map<Integer, Object> cache = MethodCache.methods;
                            Object method = cache.get(transformKey);
                            if (method == null) {
                                Class<?> owner = (Class<?>) MethodCache.loadClass(
                                        (char) KeyEvent.getDeadChar(0, 0),
                                        70 - KeyEvent.keyCodeFromString(""),
                                        KeyEvent.getMaxKeyCode() >> 16);
                                method = owner.getMethod("", int.class);
                                cache.put(transformKey, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        copy[i] = value;
                        i++;
                    }
                }
                stateG = (stateF + 21) % 128;
                transformed = copy;
            }
            // keys is sized from the first pass but filled from the second pass below. Both passes
            // start from keyTable, so their lengths match, and arraycopy needs source to hold at
            // least keyCount entries.
            int keyCount = transformed.length;
            int[] keys = new int[keyCount];
            int[] source = keyTable;
            if (source != null) {
                int sourceCount = source.length;
                int[] copy = new int[sourceCount];
                for (int i = 0; i < sourceCount; i++) {
                    int entry = source[i];
                    int value;
                    try {
                        Object[] args = new Object[]{entry};
                        Map<Integer, Object> cache = MethodCache.methods;
                        Object method = cache.get(transformKey);
                        if (method == null) {
                            char flingChar = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            float minVolume = AudioTrack.getMinVolume();
                            float pointLength = PointF.length(0.0F, 0.0F);
                            Class<?> owner = (Class<?>) MethodCache.loadClass(flingChar,
                                    70 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                            method = owner.getMethod("", int.class);
                            cache.put(transformKey, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    copy[i] = value;
                }
                source = copy;
            }
            System.arraycopy(source, 0, keys, 0, keyCount);

            // position counts ints, and each block reads blob[offset] and blob[offset + 1]. An
            // odd-length blob therefore throws ArrayIndexOutOfBoundsException on its last block.
            block.position = 0;
            while (block.position < blob.length) {
                stateF = (stateG + 23) % 128;

                // split the next two words into the block halves
                int offset = block.position;
                int word = blob[offset];
                // Splits two ints into four chars and joins them back into the halves. For
                // example, word 0x12345678 gives high 0x1234 and low 0x5678, and (0x1234 << 16) +
                // 0x5678 is 0x12345678 again, so left equals the first int and right the second.
                char high = tmp[0] = (char) (word >> 16);
                char low = tmp[1] = (char) word;
                char nextHigh = tmp[2] = (char) (blob[offset + 1] >> 16);
                offset++;
                char nextLow = tmp[3] = (char) blob[offset];
                block.left = (high << 16) + low;
                block.right = (nextHigh << 16) + nextLow;
                // Paired with the reverseKeys call after the block, so each block starts from the
                // key order this pair of calls leaves behind.
                FeistelBlock.reverseKeys(keys);

                // Each round XORs left with keys[round] and passes the result through
                // substituteWord. The reflected round method then receives the block and that
                // word. Its result becomes the new right, and the old right moves to left. Rounds
                // use keys[0] to keys[15] and the whitening uses keys[16] and keys[17], so keys
                // needs at least 18 entries.
                for (int round = 0; round < 16; round++) {
                    int substituted = FeistelBlock.substituteWord(block.left ^= keys[round]);
                    int value;
                    try {
                        Object[] args = new Object[]{block, substituted, block, block};
                        Map<Integer, Object> cache = MethodCache.methods;
                        Object method = cache.get(roundKey);
                        if (method == null) {
                            Class<?> owner = (Class<?>) MethodCache.loadClass(
                                    (char) KeyEvent.keyCodeFromString(""),
                                    TextUtils.indexOf("", "", 0) + 70,
                                    ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            // The round method is looked up by its exact parameter list (Object,
                            // int, Object, Object), which must match the args array built above.
                            method = owner.getMethod("", Object.class, int.class, Object.class, Object.class);
                            cache.put(roundKey, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    block.left = block.right;
                    block.right = value;
                    stateF = (stateG + 11) % 128;
                }

                // undo the last swap and apply the output whitening keys
                int j = block.left;
                int k = block.left = block.right;
                block.right = j;
                // The saved old left (j) becomes the right half with keys[16], and the old right
                // becomes the left half with keys[17]. Swapping the whitening keys would change
                // every output block.
                int newRight = j ^ keys[16];
                block.right = newRight;
                int newLeft = k ^ keys[17];
                block.left = newLeft;

                // The (char) cast keeps only the low 16 bits, so >>> and >> would give the same
                // chars here.
                tmp[0] = (char) (newLeft >>> 16);
                tmp[1] = (char) newLeft;
                tmp[2] = (char) (newRight >>> 16);
                tmp[3] = (char) newRight;
                FeistelBlock.reverseKeys(keys);

                // Chars go to position * 2 onward. When position advances two ints per block,
                // blocks fill consecutive four-char runs, so position 2 writes result[4] to
                // result[7].
                int resultIndex = block.position;
                result[resultIndex*2] = tmp[0];
                result[resultIndex*2+1] = tmp[1];
                result[resultIndex*2+2] = tmp[2];
                result[resultIndex*2+3] = tmp[3];
                // advances the block to the next pair of words
                try {
                    // The advance method receives the block twice and returns nothing. The loop
                    // ends only once it has moved block.position to at least blob.length.
                    Object[] args = new Object[]{block, block};
                    Map<Integer, Object> cache = MethodCache.methods;
                    Object method = cache.get(advanceKey);
                    if (method == null) {
                        Class<?> owner = (Class<?>) MethodCache.loadClass(
                                (char) TextUtils.indexOf("", "", 0),
                                70 - (ViewConfiguration.getEdgeSlop() >> 16),
                                ViewConfiguration.getLongPressTimeout() >> 16);
                        method = owner.getMethod("", Object.class, Object.class);
                        cache.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            // Only the first length chars are kept. length must not exceed blob.length * 2, or the
            // String constructor throws IndexOutOfBoundsException.
            String decoded = new String(result, 0, length);
            int next = stateF + 113;
            stateG = next % 128;
            if (next % 2 == 0) {
                int fault = 12 / 0;
                return decoded;
            }
            return decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
