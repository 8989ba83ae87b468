/*
 * Reads one 16-byte entry from a lookup table stored in a RandomAccessFile. The constructor's
 * index picks the table, and an unsigned key byte picks the entry. evaluate seeks past several
 * fixed regions, whose sizes come from AesCipher constants plus a literal, then to the selected
 * table, then skips to the entry and reads it. When the file is null or reading fails,
 * decodeString builds the exception message. decodeString maps a static alphabet and a seed
 * through methods resolved by reflection and cached in the shared MethodCache map. The static
 * counters are shared by every instance and every call.
 */
package com.alremex.bfi.sea.wb.client.algorithm.aes.aes128;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.DecodeCursor;
import com.alremex.bfi.sea.wb.client.MissingParameterException;
import com.alremex.bfi.sea.wb.client.WBIOException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class lbnfcLT1B {

	private static int stateA;
	private static int stateB = 1;

	// the size of output produced by the LUT
	public static final int OUTPUT_SIZE = 16 * 8;

	// the size of the LUT in bytes
	private static final int LUT_TYPE1B_SIZE = 256 * 16;

	// alphabet from which the messages are rebuilt
	private static char[] alphabet = {};
	private static int offsetSeed = 9449058;
	private static boolean decodeChars = true;
	private static boolean decodeBytes = true;

	/**
	 * Selects which 4096-byte table evaluate reads. It is multiplied by LUT_TYPE1B_SIZE when
	 * seeking, and no range check is made on it.
	 */
	protected int lutIndex;

	public lbnfcLT1B(int index) {
		this.lutIndex = index;
	}

	/**
	 * The key is masked to 0..255 and treated as unsigned, so byte -1 selects entry 255 at offset
	 * 255 * 16 = 4080, the last 16 bytes of the 4096-byte table. Each call returns a newly
	 * allocated array.
	 */
	public byte[] evaluate(RandomAccessFile file, byte key) throws MissingParameterException {
		int branch = counter + 117;
		cursor = branch % 128;
		if (branch % 2 != 0) {
			int trap = 0 / 0;
		}
		// The exception message comes from decodeString with an empty key string and a computed
		// offset, and the decoded text is interned before use.
		if (file == null) {
			int offset = MotionEvent.axisFromString("") + 128;
			Object[] out = new Object[1];
			decodeString(null, null, offset, "", out);
			throw new MissingParameterException(((String) out[0]).intern());
		}
		
		byte[] output = new byte[2 * 8]; // 16

		// retrieve LUT
		try {
			// The table base is the sum of the preceding region sizes plus lutIndex * 4096; for
			// example, lutIndex 2 adds 8192 bytes past the fixed regions.
			file.seek(AesCipher.lbnfcT1S + AesCipher.lbfcnT2S + 147456
					+ AesCipher.blfncTTP4S + lutIndex * LUT_TYPE1B_SIZE);
			
			// skipBytes moves relative to the position just set by seek, so seek must come first.
			file.skipBytes((key & 0xFF) * output.length);

			// load LUT
			file.read(output, 0, output.length);
		} catch (IOException e) {
			// The decoded message has lutIndex appended, so the failing table can be identified
			// from the exception text.
			int offset = View.getDefaultSize(0, 0) + 127;
			Object[] out = new Object[1];
			decodeString(null, null, offset, "", out);
			throw new WBIOException(((String) out[0]).intern() + lutIndex);
		}

		counter = (cursor + 109) % 128;
		return output;
	}

	private static int cursor = 0;
	private static int counter = 1; 

	// rebuilds a string from the bytes of inKey, the characters of texts or the codes, in that order of preference
    private static void decodeString(int[] codes, String texts, int lutIndex, String inKey, Object[] out) {
        // Every failure inside, including checked exceptions from reflection, is passed to
        // rethrow, so it leaves this method unchanged even though none is declared.
        try {
            // These ids are the keys under which the resolved methods are stored in
            // MethodCache.cache. The advance id is shared by both loops that use it, so it is
            // resolved only once.
            Integer shiftMethodId = -1065622465;
            Integer charMethodId = -1065711838;
            Integer advanceMethodId = -369501692;
            byte[] key = inKey != null ? inKey.getBytes("") : null;

            char[] textChars;
            if (texts != null) {
                stateA = (stateB + 81) % 128;
                textChars = texts.toCharArray();
            } else {
                textChars = null;
            }

            DecodeCursor _Iteration1 = new DecodeCursor();
            // table starts as the static alphabet. If it is non-null, each character is replaced
            // by the result of a cached one-int method, and the results go into a new array,
            // leaving the alphabet field itself unchanged.
            char[] table = alphabet;
            Class<Integer> intType = int.class;
            Throwable error;
            // Any failure inside this labelled block records the Throwable in error and breaks out
            // of it. The code after the block then throws that error's cause in place of the
            // reflective wrapper.
            decode: {
                // map every alphabet character through the resolved method
                if (table != null) {
                    stateB = (stateA + 93) % 128;
                    int N = table.length;
                    char[] mapped = new char[N];
                    for (int M = 0; M < N; M++) {
                        stateB = (stateA + 125) % 128;
                        char original = table[M];
                        char charValue;
                        try {
                            Object[] args = {(int) original};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(charMethodId);
                            // The method is resolved lazily through MethodCache.loadClass with
                            // computed arguments, then stored under its id, so later characters
                            // and later calls reuse it.
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                int first = 1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                int second = ViewConfiguration.getScrollDefaultDelay() >> 16;
                                method = ((Class) MethodCache.loadClass(first, second + 22,
                                        (char) (View.getDefaultSize(0, 0) + 34585)))
                                        .getMethod("", intType);
                                cache.put(charMethodId, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                        mapped[M] = charValue;
                    }
                    table = mapped;
                }

                // dec is derived from offsetSeed by another cached method and is subtracted from
                // every table character picked in the loops below.
                int seed = offsetSeed;
                int dec;
                try {
                    Object[] args = {seed};
                    Map cache = MethodCache.cache;
                    Object method = cache.get(shiftMethodId);
                    if (method == null) {
                        method = ((Class) MethodCache.loadClass(ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
                                TextUtils.indexOf("", "", 0, 0) + 22,
                                (char) (34584 - TextUtils.indexOf("", '0', 0, 0))))
                                .getMethod("", intType);
                        cache.put(shiftMethodId, method);
                    }
                    dec = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break decode;
                }

                // Output character i is table[key[len-1-i] + lutIndex] - dec, so the key bytes are
                // read in reverse. For a 3-byte key, index 0 uses key[2], index 1 uses key[1] and
                // index 2 uses key[0]. Because key bytes are signed, each key value plus lutIndex
                // must still be a valid table index.
                if (decodeBytes) {
                    int branch = stateB + 125;
                    stateA = branch % 128;
                    char[] decoded;
                    if (branch % 2 != 0) {
                        decoded = new char[_Iteration1.length = key.length];
                    } else {
                        decoded = new char[_Iteration1.length = key.length];
                    }
                    _Iteration1.index = 0;
                    // The loop does not increment index itself. It ends only because the
                    // reflective advance method, given the cursor as both arguments, moves
                    // _Iteration1.index forward.
                    while (true) {
                        int index = _Iteration1.index;
                        int length = _Iteration1.length;
                        if (index >= length) {
                            String result = new String(decoded);
                            int exit = stateB + 25;
                            stateA = exit % 128;
                            if (exit % 2 != 0) {
                                throw null;
                            }
                            out[0] = result;
                            return;
                        }
                        length--;
                        decoded[index] = (char) (table[key[length - index] + lutIndex] - dec);
                        // advance the cursor through the resolved method
                        try {
                            Object[] args = new Object[2];
                            args[1] = _Iteration1;
                            args[0] = _Iteration1;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(advanceMethodId);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(AndroidCharacter.getMirror('0') - 48,
                                        22 - ExpandableListView.getPackedPositionGroup(0L),
                                        (char) (34585 - KeyEvent.getDeadChar(0, 0))))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceMethodId, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                    }
                }

                // This path mirrors the byte path but reads characters of texts and subtracts
                // lutIndex instead of adding it. It also relies on the advance method to move the
                // cursor.
                if (decodeChars) {
                    char[] decoded = new char[_Iteration1.length = textChars.length];
                    _Iteration1.index = 0;
                    while (true) {
                        int index = _Iteration1.index;
                        int length = _Iteration1.length;
                        if (index >= length) {
                            out[0] = new String(decoded);
                            return;
                        }
                        length--;
                        decoded[index] = (char) (table[textChars[length - index] - lutIndex] - dec);
                        // advance the cursor through the resolved method
                        try {
                            Object[] args = new Object[2];
                            args[1] = _Iteration1;
                            args[0] = _Iteration1;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(advanceMethodId);
                            if (method == null) {
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = ((Class) MethodCache.loadClass(1
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                        -16777194 - Color.rgb(0, 0, 0), (char) (Color.alpha(0) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceMethodId, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                    }
                }

                // This path uses the codes array with lutIndex subtracted, like the texts path,
                // but increments the index directly rather than through reflection.
                char[] decoded = new char[_Iteration1.length = codes.length];
                _Iteration1.index = 0;
                while (true) {
                    int index = _Iteration1.index;
                    int length = _Iteration1.length;
                    if (index >= length) {
                        break;
                    }
                    stateB = (stateA + 53) % 128;
                    length--;
                    decoded[index] = (char) (table[codes[length - index] - lutIndex] - dec);
                    index++;
                    _Iteration1.index = index;
                }
                out[0] = new String(decoded);
                return;
            }
            // Reflective invocation wraps exceptions thrown by the invoked method, so the cause is
            // preferred when present. Otherwise the recorded error itself is thrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave without a throws clause.
     * The RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
     * the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
