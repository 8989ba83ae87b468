/*
 * Reads one 16-byte row out of a table file. Each instance is bound to a table number, and
 * evaluate seeks to that table's 4096-byte region, then to the row chosen by the input byte, and
 * returns that row. Error messages are built by decodeTable, which turns a shared character pool
 * into a string through reflected methods, resolved once and kept in MethodCache.cache, and hands
 * the string back in a one-element array. The static counters are shared by all instances, and
 * every call rewrites them.
 */
package com.taldaza.client.algorithm.aes.aes128;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.runtime.support.removeIV;
import com.alremex.bfi.sea.wb.client.MissingParameterException;
import com.alremex.bfi.sea.wb.client.WBIOException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * This class is used to implement the 1A lookup table used in the AES scheme
 */
public class LutTable1A {
    /**
     * Table number; it selects which 4096-byte region of the file evaluate reads from.
     */
    protected int lutIndex;
    /**
     * 128 bits, matching the 16-byte rows that evaluate returns.
     */
    public static final int OUTPUT_SIZE = 128;

    /**
     * Byte size of one table: 256 possible input bytes times 16 output bytes gives 4096 (0x1000).
     */
    private static final int LUT_TYPE1A_SIZE        = 0x1000;
    /**
     * Shared character pool; decodeTable maps a copy of it through a reflected method and then
     * indexes that copy to produce each output character.
     */
    private static char[] lutValues              = {};
    /**
     * Selects the decodeTable branch that decodes from text2's bytes. It is tested first and that
     * branch only ends by returning or failing, so while this is true the other paths are never
     * reached.
     */
    private static boolean lutTable1AEnabled    =  true;
    /**
     * Enables the branch that decodes from text1's characters; it is reached only when
     * lutTable1AEnabled is false.
     */
    private static boolean lutTableEnabled      =  true;

    /**
     * lutNum is not range-checked here; evaluate turns it into a file offset of lutNum * 4096
     * bytes.
     */
    public LutTable1A(int lutNum) {
        super();
        lutIndex = lutNum;
    }

    /**
     * Returns the 16-byte row for value from this instance's table. The file position is lutIndex
     * * 4096 + (value & 0xFF) * 16; for example table 2 and byte 0x81 (129) give 8192 + 2064 =
     * 10256. A null file raises MissingParameterException, and an I/O failure raises WBIOException
     * with the table number appended, each with a decoded message.
     */
    public byte[] evaluate(RandomAccessFile store1A, byte value) throws MissingParameterException {
        // Only advances the shared counters mod 128; the bytes read do not depend on them.
        int step = counterC + 25;
        counterD = step % 128;
        // Leaving this labeled block early means the file is null, and control drops to the
        // MissingParameterException path after it.
        missing: {
            if (step % 2 != 0) {
                int unused = 40 / 0;
                if (store1A == null) {
                    break missing;
                }
            } else if (store1A == null) {
                break missing;
            }
            byte[] output  = new byte[16];
            try{
                // Positions the file at the start of this table's region.
                store1A.seek(lutIndex * LUT_TYPE1A_SIZE);
                // value & 0xFF treats the byte as unsigned 0..255, and << 4 multiplies it by 16 to
                // reach the row; e.g. byte -1 becomes 255 and skips 4080 bytes.
                store1A.skipBytes((value & 0xFF) << 4);
                // Reads up to 16 bytes into output; any bytes that are not filled keep their
                // initial zero.
                store1A.read(output, 0, 16);
            }
            catch(IOException e){
                // The I/O error message is a decoded prefix followed by the table number.
                StringBuilder builder = new StringBuilder();
                int offset = 127 - (android.os.Process.myPid() >> 22);
                Object[] decoded = new Object[1];
                decodeTable(null, null, offset,
                        "",
                        decoded);
                // intern returns the pooled canonical copy of the decoded text before the table
                // number is appended.
                String message = builder.append(((String) decoded[0]).intern()).append(lutIndex).toString();
                throw new WBIOException(message);
            }
            int next = counterD + 91;
            counterC = next % 128;
            if (next % 2 == 0) {
                int unused = 0 / 0;
            }
            return output;
        }
        // Reached only when store1A is null; the message is built the same way, through
        // decodeTable, but nothing is appended.
        int offset = View.resolveSizeAndState(0, 0, 0) + 127;
        Object[] decoded = new Object[1];
        decodeTable(null, null, offset,
                "",
                decoded);
        String message = ((String) decoded[0]).intern();
        throw new MissingParameterException(message);
    }

	/**
	 * lutOffset is the seed from which decodeTable derives the amount subtracted from each output
	 * character; counterC and counterD are the mod-128 counters that evaluate updates.
	 */
	private static int lutOffset                =    9449429;    private static int counterC = 1; private static int counterD;
	/**
	 * counterA and counterB belong to decodeTable. counterB is only read in this class and stays
	 * 1, so every parity test on counterB plus a constant below takes its even arm.
	 */
	private static int counterA;
	private static int counterB = 1;

    // Decodes an obfuscated string constant and stores it in out[0]
    private static void decodeTable(int[] input, String text1, int offset, String text2, Object[] out) {
        // The result is written to out[0] instead of being returned. A failure in any reflected
        // call is unwrapped to its cause when one exists and is rethrown unchecked through
        // rethrow.
        try {
            // Cache keys for the three reflected methods; each method is resolved on first use and
            // stored under its key.
            Integer shiftKey = -1065622465;
            Integer mapKey = -1065711838;
            Integer advanceKey = -369501692;
            counterA = (counterB + 51) % 128;
            // Encodes text2 with the named charset; these bytes drive the first decoding branch,
            // and a null text2 stays null.
            byte[] data2Encrypt = (byte[]) (text2 != null ? text2.getBytes("") : text2);
            Object decoded;
            // keyArray receives text1's characters for the second branch, or null when text1 is
            // null.
            if (text1 != null) {
                int step = counterB + 35;
                counterA = step % 128;
                if (step % 2 != 0) {
                    decoded = text1.toCharArray();
                    int unused = 51 / 0;
                } else {
                    decoded = text1.toCharArray();
                }
            } else {
                decoded = text1;
            }
            char[] keyArray = (char[]) decoded;
            removeIV helper = new removeIV();
            // The mapped copy is built in a new array, so lutValues itself is never modified.
            char[] values = lutValues;
            Class<Integer> intType = int.class;
            Throwable error;
            // A failed reflected call breaks out of this block with error set; normal completion
            // returns from inside it.
            failed: {
                if (values != null) {
                    int step = counterB + 79;
                    counterA = step % 128;
                    int length;
                    char[] mapped;
                    int start;
                    // With counterB at 1 the step is 80, which is even, so start is 0 and every
                    // pool entry is mapped.
                    if (step % 2 != 0) {
                        length = values.length;
                        mapped = new char[length];
                        start = 1;
                    } else {
                        length = values.length;
                        mapped = new char[length];
                        start = 0;
                    }
                    for (; start < length; start++) {
                        char value = values[start];
                        char mappedValue;
                        try {
                            Object[] args = {(int) value};
                            Map cache = MethodCache.cache;
                            Object method = cache.get(mapKey);
                            // The first call resolves the method through MethodCache.loadClass and
                            // caches it; later calls reuse the cached method.
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                Method found = ((Class) MethodCache.loadClass((scrollFriction > 0.0F ? 1
                                        : scrollFriction == 0.0F ? 0 : -1) - 1, 22 - TextUtils.indexOf("", ""),
                                        (char) (34585 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))))
                                        .getMethod("", intType);
                                cache.put(mapKey, found);
                                method = found;
                            }
                            mappedValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break failed;
                        }
                        mapped[start] = mappedValue;
                    }
                    values = mapped;
                }
                // lutVal_1 is computed from lutOffset by another reflected method and is
                // subtracted from every output character.
                int seed = lutOffset;
                int lutVal_1;
                try {
                    Object[] args = {seed};
                    Map cache = MethodCache.cache;
                    Object method = cache.get(shiftKey);
                    if (method == null) {
                        int first = TextUtils.lastIndexOf("", '0', 0) + 1;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        method = ((Class) MethodCache.loadClass(first, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 22,
                                (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                + 34585))).getMethod("", intType);
                        cache.put(shiftKey, method);
                    }
                    lutVal_1 = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break failed;
                }
                // The output index runs forward while text2's bytes are read from the end, so the
                // text comes out reversed. Each character is mapped[byte + offset] - lutVal_1;
                // e.g. for bytes {5, 9}, offset 127 and lutVal_1 3, result[0] = mapped[136] - 3
                // and result[1] = mapped[132] - 3.
                if (lutTable1AEnabled) {
                    // helper.length is set to the byte count and helper.index starts at 0; the
                    // loop reads both back on every pass.
                    char[] result = new char[helper.length = data2Encrypt.length];
                    helper.index = 0;
                    while (true) {
                        int index = helper.index;
                        int ecryptArrayLen = helper.length;
                        if (index >= ecryptArrayLen) {
                            String text = new String(result);
                            int step = counterB + 105;
                            counterA = step % 128;
                            if (step % 2 != 0) {
                                int unused = 53 / 0;
                                out[0] = text;
                                return;
                            }
                            out[0] = text;
                            return;
                        }
                        counterA = (counterB + 65) % 128;
                        // After the decrement, ecryptArrayLen - index equals length - 1 - index,
                        // the mirrored position.
                        ecryptArrayLen--;
                        // A Java byte is signed, so 0xFF adds -1 to the index rather than 255.
                        result[index] = (char) (values[data2Encrypt[ecryptArrayLen - index] + offset] - lutVal_1);
                        // The loop ends only when helper.index reaches helper.length, and nothing
                        // in this loop changes the index except this reflected call, which
                        // receives helper twice.
                        try {
                            Object[] args = new Object[2];
                            args[1] = helper;
                            args[0] = helper;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                int resolveOpacity = Drawable.resolveOpacity(0, 0);
                                int classIndex = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 22;
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) MethodCache.loadClass(resolveOpacity, classIndex,
                                        (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break failed;
                        }
                    }
                }
                // The same reversed walk over text1's characters, except that offset is subtracted
                // instead of added; e.g. character 200 with offset 127 reads mapped[73].
                if (lutTableEnabled) {
                    char[] result = new char[helper.length = keyArray.length];
                    helper.index = 0;
                    while (true) {
                        int index = helper.index;
                        int ecryptArrayLen = helper.length;
                        if (index >= ecryptArrayLen) {
                            out[0] = new String(result);
                            return;
                        }
                        ecryptArrayLen--;
                        result[index] = (char) (values[keyArray[ecryptArrayLen - index] - offset] - lutVal_1);
                        try {
                            Object[] args = new Object[2];
                            args[1] = helper;
                            args[0] = helper;
                            Map cache = MethodCache.cache;
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                method = ((Class) MethodCache.loadClass(ViewConfiguration.getTapTimeout() >> 16,
                                        22 - View.MeasureSpec.getMode(0), (char) (View.MeasureSpec.getMode(0) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break failed;
                        }
                    }
                }
                // Used when both flags are false: the int array input is decoded, again reversed
                // and offset-subtracted, with helper.index advanced directly.
                char[] result2 = new char[helper.length = input.length];
                helper.index = 0;
                while (true) {
                    int index = helper.index;
                    int result2Length = helper.length;
                    if (index >= result2Length) {
                        break;
                    }
                    int base = counterB;
                    counterA = (base + 7) % 128;
                    result2Length--;
                    result2[index] = (char) (values[input[result2Length - index] - offset] - lutVal_1);
                    // Unlike the branches above, this loop advances the index itself without a
                    // reflected call.
                    index++;
                    helper.index = index;
                    counterA = (base + 3) % 128;
                }
                String text = new String(result2);
                // With counterB at 1 the step is 74, so the text is stored and the method returns.
                int step = counterB + 73;
                counterA = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                out[0] = text;
                return;
            }
            // Method.invoke wraps an exception thrown by the target in InvocationTargetException,
            // so its cause is rethrown when present; otherwise the error itself is thrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // rethrow lets any checked Throwable leave a method that declares none.
            throw rethrow(undeclared);
        }
    }

    /**
     * Erasure removes the cast to T, so the Throwable is thrown unchanged without being declared;
     * the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
