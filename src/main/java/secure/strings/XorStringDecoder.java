/*
 * Builds an exception whose message is a decoded prefix followed by the caller's text. decodeText
 * derives a length n and a byte shift j from platform calls and passes them to decode, which
 * writes its result into a one-slot array. decode converts the static table and the key through a
 * cached reflective helper; the decoded key x serves as the table width. It then walks the input
 * two characters at a time. Equal pairs are shifted down by j. Other pairs get row and column
 * fields on a shared DecodeState and are read from the table at row * x + column. A final pass
 * XORs the output with fixed masks. flowState and flowSeed are static and persist between calls.
 */
package secure.strings;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talnora.fpl.ita.secu.bw.client.internal.DecodeState;
import com.talnora.fpl.ita.secu.bw.client.internal.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Extends DecodeException so that the decoded text becomes the exception message.
 */
public class XorStringDecoder extends DecodeException {

    /*Branch state shared by the decoding steps*/
    private static int flowState;
    private static int flowSeed = 1;

    /*Table is accessed via an index whose value is obtained by a secret key*/
    private static char table[] = {};

    /*Secret key used to retrieve the index from which the table is accessed*/
    private static char key  = '\uA191';

    /**
     * The message is the decoded prefix followed by in, and a null in appears as "null".
     */
    public XorStringDecoder(String in) {
        /*Pass the decoded prefix followed by the message to the parent class*/
    	super(decodeText(in));
    }

    private static String decodeText(String in) {
    	StringBuilder encdata = new StringBuilder();
    	byte diff;
    	int length;

    	// n is 18 minus the process id shifted right by 22, so any pid below 4194304 gives n = 18.
    	length = 18 - (android.os.Process.myPid() >> 22);
    	String secret = "";
    	float minVolume = AudioTrack.getMinVolume();
    	// The sign of the minimum volume (-1, 0 or 1) plus 6 gives a shift j of 5, 6 or 7.
    	diff = (byte) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 6);

        Object[] myarr = new Object[1];
    	// decode writes the decoded text into myarr[0] instead of returning it.
    	XorStringDecoder.decode(length,secret,diff,myarr);
    	String s = (String) myarr[0];

		encdata.append(s.intern());

		 return encdata.append(in).toString();
    }

	private static void decode(int n,String secret,byte j,Object[] com) {
        try {
            /*Cache key of the character decoding helper*/
            Integer charKey = -1779427147;
            char[] encdata;
            if (secret != null) {
                int step = flowSeed + 35;
                flowState = step % 128;
                if (step % 2 != 0) {
                    secret.toCharArray();
                    throw null;
                }
                encdata = secret.toCharArray();
            } else {
                encdata = null;
            }
            // is carries the current index, the two characters of the pair and their rows and
            // columns between this method and the helpers.
            DecodeState is = new DecodeState();
            char[] table = XorStringDecoder.table;
            Class<Integer> intType = int.class;
            Throwable failure;
            decoding: {
                /*Decode the contents of the table into a local copy*/
                if(table != null){
                    int t = table.length;
                    char[] table_enc = new char[t];
                    for(int iterator = 0; iterator < t; iterator++){
                        int step = flowSeed + 101;
                        flowState = step % 128;
                        char ch;
                        try {
                            Object[] args = {(int) table[iterator]};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(charKey);
                            if (method == null) {
                                Class target;
                                // The parity of flowSeed + 101 matters only on a cache miss, where
                                // it picks which set of loadClass arguments loads the helper
                                // class.
                                if (step % 2 != 0) {
                                    char flags = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    target = (Class) MethodCache.loadClass(flags,
                                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 69,
                                            View.MeasureSpec.getMode(0));
                                } else {
                                    float pointLength = PointF.length(0.0F, 0.0F);
                                    target = (Class) MethodCache.loadClass(
                                            (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                            70 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                            ExpandableListView.getPackedPositionType(0L));
                                }
                                method = target.getMethod("", intType);
                                cache.put(charKey, method);
                            }
                            ch = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            failure = e1;
                            break decoding;
                        }
                        table_enc[iterator] = ch;
                    }
                    // The local decoded copy replaces the reference used below; the static table
                    // is not changed.
                    table = table_enc;
                }

                /*Decode the key into the width of the table*/
                char x;
                try {
                    Object[] args = {(int) key};
                    Map cache = MethodCache.methods;
                    Object method = cache.get(charKey);
                    if (method == null) {
                        method = ((Class) MethodCache.loadClass((char) TextUtils.indexOf("", "", 0, 0),
                                69 - TextUtils.lastIndexOf("", '0', 0, 0), Color.alpha(0))).getMethod("", intType);
                        cache.put(charKey, method);
                    }
                    // x is the decoded key and acts as the table width: index = row * x + column.
                    x = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    failure = e1;
                    break decoding;
                }

                char enc[] = new char[n];
                int end;
                // An odd n leaves one character without a partner, and it is decoded alone by
                // subtracting j. For n = 5, end = 4, enc[4] = encdata[4] - j, and the pairs are
                // (0,1) and (2,3).
                if(n % 2 != 0){
                    end = n - 1;
                    enc[end] = (char)(encdata[end] - j);
                    flowSeed = (flowState + 83) % 128;
                } else {
                    end = n;
                }

                if(end > 1){
                    int startStep = flowState + 73;
                    flowSeed = startStep % 128;
                    if (startStep % 2 == 0) {
                        is.index = 1;
                    } else {
                        is.index = 0;
                    }
                    while (true) {
                        int pos = is.index;
                        // Pairs are handled only while their first position is below end, so the
                        // unpaired last character is never read twice.
                        if (pos >= end) {
                            break;
                        }
                        int pairStep = flowSeed + 15;
                        flowState = pairStep % 128;
                        /*Obtain 2 characters to decode*/
                        boolean same;
                        if (pairStep % 2 != 0) {
                            same = (is.charA = encdata[pos]) == (is.charB = encdata[pos]);
                        } else {
                            same = (is.charA = encdata[pos]) == (is.charB = encdata[pos + 1]);
                        }
                        // Equal characters are shifted by j and skip the table; with j = 6, the
                        // pair 'k','k' (107) becomes 'e','e' (101).
                        if(same){
                            enc[pos] = (char)(is.charA - j);
                            // Only the local pos moves here; is.index moves forward by two at the
                            // end of the iteration.
                            pos++;
                            enc[pos] = (char)(is.charB - j);
                        }else{
                            Map cache;
                            int r;
                            try {
                                Object[] args = {is, is, (int) x, is, is, (int) x, is, is, (int) x, is, is, (int) x, is};
                                cache = MethodCache.methods;
                                Object method = cache.get(-1735641442);
                                if (method == null) {
                                    char flags = (char) (-16777216 - Color.rgb(0, 0, 0));
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    Class target = (Class) MethodCache.loadClass(flags,
                                            71 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                            TextUtils.indexOf("", '0') + 1);
                                    method = target.getMethod("", Object.class, Object.class, intType, Object.class,
                                            Object.class, intType, Object.class, Object.class, intType, Object.class,
                                            Object.class, intType, Object.class);
                                    cache.put(-1735641442, method);
                                }
                                // The helper receives the shared state and width x several times.
                                // Its int result is compared with is.colA, which is read after the
                                // call, so any field the helper writes is seen.
                                r = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                failure = e1;
                                break decoding;
                            }
                            int colA = is.colA;
                            if(r == colA){
                            	/*Obtain row and column to obtain the character from the table*/
                                int first;
                                try {
                                    Object[] args = {is, is, (int) x, (int) x, is, is, (int) x, (int) x, is, (int) x, is};
                                    Object method = cache.get(-676302221);
                                    if (method == null) {
                                        char flags = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                                        int offset = KeyEvent.normalizeMetaState(0) + 70;
                                        float maxVolume = AudioTrack.getMaxVolume();
                                        Class target = (Class) MethodCache.loadClass(flags, offset,
                                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
                                        method = target.getMethod("", Object.class, Object.class, intType, intType,
                                                Object.class, Object.class, intType, intType, Object.class, intType,
                                                Object.class);
                                        cache.put(-676302221, method);
                                    }
                                    first = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    failure = e1;
                                    break decoding;
                                }
                                // The second character's index is built from rowB and colA; with x
                                // = 5, rowB = 2 and colA = 3 it is 13.
                                int second = is.rowB * x + is.colA;
                                int at = is.index;
                                enc[at] = table[first];
                                enc[at + 1] = table[second];
                            }else{
                                int rowA = is.rowA;
                                int rowB = is.rowB;
                                // When both characters share a row, each column moves one step
                                // left and wraps. (c + x - 1) % x with x = 5 turns column 0 into 4
                                // and 3 into 2. The shifted columns are written back into is.
                                if(rowA == rowB){
                                	/*Obtain row and column to obtain the character from the table*/
                                    flowSeed = (flowState + 43) % 128;
                                    int colB = is.colB = (is.colB + x - 1) % x;
                                    int shiftedColA = is.colA = (colA + x - 1) % x;
                                    int at = is.index;
                                    enc[at] = table[rowA * x + colB];
                                    enc[at + 1] = table[rowB * x + shiftedColA];
                                }else{
                                	/*Obtain row and column to obtain the character from the table*/
                                    int col = rowB * x + is.colB;
                                    int at = is.index;
                                    enc[at] = table[rowA * x + colA];
                                    enc[at + 1] = table[col];
                                }
                            }
                        }
                        // Advances past both characters of the pair, which the loop test at the
                        // top checks against end.
                        is.index += 2;
                    }
                }

                /*XOR the elements with a 16 bit mask*/
                int cont = 0;
                // flowSeed does not change inside this loop, so xorStep keeps the same parity
                // throughout. An odd value XORs only every 74th position with 0x1F89; an even
                // value XORs each position with 0x359A. For n = 18 and odd parity only enc[0]
                // changes.
                while (cont < n) {
                    int xorStep = flowSeed + 41;
                    flowState = xorStep % 128;
                    if (xorStep % 2 != 0) {
                        enc[cont]^=0x1F89;
                        cont=cont+74;
                        continue;
                    }
                    enc[cont]^=0x359A;
                    cont++;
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
            // All throwables leave decode unchecked through sneakyThrow, so the method declares no
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The erased cast rethrows the throwable unchanged and unchecked; the RuntimeException return
     * type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
