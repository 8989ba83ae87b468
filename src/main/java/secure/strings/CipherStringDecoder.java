/*
 * Builds an exception whose message is a decoded prefix followed by the caller's text. The
 * constructor calls decodeText, which computes the shift j and calls decode, and decode writes its
 * result into a one-slot array. decode first converts every character of the static table into a
 * local copy through a helper method that it looks up by reflection and caches in
 * MethodCache.methods. It then converts the static mask into an offset the same way. Finally it
 * reads the input back to front, uses each value plus or minus j as a table index, and subtracts
 * the offset. flowState and flowSeed are static, so their updates carry over between calls and
 * threads.
 */
package secure.strings;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.IndexState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Extends DecodeException so that the decoded text becomes the exception message.
 */
public class CipherStringDecoder extends DecodeException {

    /*Branch state shared by the decoding steps*/
    private static int flowState;
    private static int flowSeed = 1;

    /*Encoded table of characters, decoded on each use*/
    private static char table[] = {};

	/*Encoded offset subtracted from each table character*/
    private static int mask = -1895116796;

	/*Decode from the byte string*/
    private static boolean useBytes = true;

    /*Decode from the char string*/
    private static boolean useChars = true;

    /**
     * The message is the decoded prefix with in appended; StringBuilder.append turns a null in
     * into the text "null".
     */
    public CipherStringDecoder(String in) {

    	/*Pass the decoded prefix followed by the message to the parent class*/
    	super(decodeText(in));
    }

    private static String decodeText(String in) {
    	StringBuilder encdata = new StringBuilder();
    	int secret;
    	int[] iiary = null;

		// The shift is 127 minus the upper bits of getEdgeSlop(), taken by an arithmetic shift
		// right of 16.
		secret = 127 - (android.view.ViewConfiguration.getEdgeSlop() >> 16);

        Object[] myarr = new Object[1];
    	// decode returns nothing and hands back its text in myarr[0], so this array must have at
    	// least one slot.
    	CipherStringDecoder.decode((String) null, secret, iiary, "",myarr);
    	String encryption = (String) myarr[0];

		// intern() returns the pooled instance of an equal string; the characters appended are the
		// same either way.
		encdata.append(encryption.intern());

		 return encdata.append(in).toString();
    }

	private static void decode(String s,int secret,int[] iiary,String encryption,Object[] com){
        try {
            // j is the shift added to each byte, or subtracted from each char, before the table
            // lookup.
            int j = secret;

            /*Cache keys of the reflective helpers*/
            Integer maskKey = -1779963385;
            Integer tableKey = -1779903803;
            // stepKey is shared by the byte loop and the char loop, so whichever loop fills the
            // cache first supplies the helper for the other.
            Integer stepKey = 2051505213;

            int step = flowState + 1;
            flowSeed = step % 128;
            if (step % 2 == 0) {
                throw null;
            }

            char[] arr;
            byte[] ary;

            // ISO-8859-1 maps each char to one byte, and chars above 0xFF become '?'; Java bytes
            // are signed, so values range from -128 to 127.
            if(encryption != null){
         	   ary = encryption.getBytes("ISO-8859-1");
            }else{
         	   ary = null;
            }

            if(s != null){
         	   arr = s.toCharArray();
            }else{
         	   arr = null;
            }

            // ind holds the loop position and length; the step helper receives ind and updates it.
            IndexState ind = new IndexState();
            char[] table = CipherStringDecoder.table;
            Class<Integer> intType = int.class;
            Throwable failure;
            // Any helper failure leaves this block with failure set and goes on to the
            // unwrap-and-rethrow code after it.
            decoding: {
                /*Decode the contents of the table into a local copy*/
                if(table != null){
                    int base = flowState;
                    int tableStep = base + 67;
                    flowSeed = tableStep % 128;
                    int length;
                    char[] table_enc;
                    int iterator;
                    if (tableStep % 2 == 0) {
                        length = table.length;
                        table_enc = new char[length];
                        iterator = 1;
                    } else {
                        length = table.length;
                        table_enc = new char[length];
                        iterator = 0;
                    }
                    flowSeed = (base + 101) % 128;
                    for(; iterator < length; iterator++){
                        char ch;
                        try {
                            Object[] args = {(int) table[iterator]};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(tableKey);
                            // The helper is looked up only on a cache miss, and later calls reuse
                            // the cached Method. The loadClass arguments come from platform calls
                            // made at that first lookup.
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                char flags = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
                                int offset = TextUtils.lastIndexOf("", '0') + 71;
                                method = ((Class) MethodCache.loadClass(flags, offset,
                                        Color.argb(0, 0, 0, 0))).getMethod("", intType);
                                cache.put(tableKey, method);
                            }
                            // The helper is static (null receiver), takes an int and returns a
                            // boxed Character, which is unboxed here.
                            ch = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            failure = e1;
                            break decoding;
                        }
                        table_enc[iterator] = ch;
                    }
                    flowSeed = (flowState + 55) % 128;
                    // The local decoded copy replaces the reference used below; the static encoded
                    // table itself is not changed.
                    table = table_enc;
                }

                /*Decode the offset subtracted from each table character*/
                int a;
                try {
                    Object[] args = {mask};
                    Map cache = MethodCache.methods;
                    Object method = cache.get(maskKey);
                    if (method == null) {
                        method = ((Class) MethodCache.loadClass((char) (-1 - ImageFormat.getBitsPerPixel(0)),
                                69 - android.os.Process.getGidForName(""),
                                Color.argb(0, 0, 0, 0))).getMethod("", intType);
                        cache.put(maskKey, method);
                    }
                    // a is the offset subtracted from every table character read in the loops
                    // below.
                    a = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    failure = e1;
                    break decoding;
                }

                char enc[];
                if(useBytes){
                    flowSeed = (flowState + 59) % 128;
                    // enc has the same length as the byte input, and ind.length records that bound
                    // for the loop.
                    enc = new char[ind.length = ary.length];
                    ind.index = 0;
                    while (true) {
                        int index = ind.index;
                        int length = ind.length;
                        // The loop has no increment of its own. It ends only when the step helper
                        // moves ind.index up to ind.length.
                        if (index >= length) {
                            break;
                        }
                        flowState = (flowSeed + 49) % 128;
                        length--;
                        // Input is read in reverse. With length 3, index 0 reads ary[2] and index
                        // 2 reads ary[0]. A byte of -3 with j = 127 indexes table[124], and a is
                        // then subtracted from that character.
                        enc[index] = (char)(table[ary[length - index] + j] - a);
                        /*Advance to the next position*/
                        try {
                            Object[] args = {ind, ind};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(stepKey);
                            if (method == null) {
                                char flags = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                                float pointLength = PointF.length(0.0F, 0.0F);
                                method = ((Class) MethodCache.loadClass(flags,
                                        70 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                        KeyEvent.getMaxKeyCode() >> 16)).getMethod("", Object.class, Object.class);
                                cache.put(stepKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            failure = e1;
                            break decoding;
                        }
                        flowState = (flowSeed + 59) % 128;
                    }
                    // The byte path returns here, so the char path below runs only when useBytes
                    // is false.
                    com[0] = new String(enc);
                    return;
                }
                if(!!useChars){
                    flowState = (flowSeed + 93) % 128;
                    enc = new char[ind.length = arr.length];
                    ind.index = 0;
                    while (true) {
                        int index = ind.index;
                        int length = ind.length;
                        if (index >= length) {
                            com[0] = new String(enc);
                            return;
                        }
                        flowState = (flowSeed + 35) % 128;
                        length--;
                        // Mirror of the byte path: chars are read from the end, and j is
                        // subtracted rather than added to form the table index.
                        enc[index] = (char)(table[arr[length - index] - j] - a);
                        /*Advance to the next position*/
                        try {
                            Object[] args = {ind, ind};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(stepKey);
                            if (method == null) {
                                char flags = (char) Gravity.getAbsoluteGravity(0, 0);
                                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) MethodCache.loadClass(flags,
                                        70 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                        KeyEvent.keyCodeFromString(""))).getMethod("", Object.class, Object.class);
                                cache.put(stepKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            failure = e1;
                            break decoding;
                        }
                    }
                }

                int index = 0;
                enc = new char[ind.length = iiary.length];
                while (true) {
                    ind.index = index;
                    index = ind.index;
                    int length = ind.length;
                    if (index >= length) {
                        break;
                    }
                    int indexStep = flowState + 63;
                    flowSeed = indexStep % 128;
                    if (indexStep % 2 == 0) {
                        enc[index] = (char)(table[iiary[length / 0 * index] << j] + a);
                    } else {
                        length--;
                        enc[index] = (char)(table[iiary[length - index] - j] - a);
                    }
                    index++;
                }
                com[0] = new String(enc);
                return;
            }
            // Method.invoke wraps an exception thrown by a helper in InvocationTargetException;
            // rethrowing the cause surfaces the helper's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves decode through sneakyThrow, so decode needs
            // no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so the throwable is rethrown as is without being checked. Declaring
     * a RuntimeException return lets callers write throw sneakyThrow(...) to end control flow.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
