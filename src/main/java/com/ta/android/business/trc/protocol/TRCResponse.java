/*
 * Builds the JSON reply for this protocol and tracks whether the operation succeeded. getResult
 * serializes the held script with Gson, pairs it with the stored result string in a
 * TRCResponseString, wraps that in a TRCResponseContainer and serializes the whole. It records
 * success or failure on a monitoring event. The failure messages come from decodeString, which
 * rebuilds text from a shared static character table through reflective helpers cached in
 * MethodCache. Static counters shared by every instance are stepped on each call, and their parity
 * picks which branch runs.
 */
package com.ta.android.business.trc.protocol;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.extractIV;
import com.google.gson.Gson;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class TRCResponse {

    /**
     * Static branch counters, shared across all instances and both decodeString and the accessors;
     * each update is taken modulo 128, so after the first update they stay in 0..127.
     */
    private static int flowCounterA = 0;
    private static int flowCounterB = 1;
    /**
     * Shared source table that decodeString maps and slices; it is only read here, never
     * reassigned.
     */
    private static char[] encodedChars = {};
    /**
     * Second pair of shared counters, stepped by the accessors and getResult rather than by
     * decodeString.
     */
    private static int callCounter = 1;
    private static int callState = 0;

    /**
     * Decodes an obfuscated string from the shared character table and stores it in out[0].
     */
    private static void decodeString(int[] params, String mask, boolean reverse, Object[] out) {
        // Any failure inside, whether from reflection or array bounds, reaches the outer catch and
        // leaves through rethrow without being wrapped.
        try {
            // Integer keys into MethodCache.methods; each one names one of the four reflective
            // helpers, so every helper is looked up once and reused.
            Integer advanceKey = 295218429;
            Integer plainKey = 520412095;
            Integer maskedKey = -367091586;
            Integer charKey = -1066009748;
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            // Position holder shared by the mask, reverse and delta loops; those loops read their
            // position only from iv.index.
            extractIV iv = new extractIV();
            // params layout used here: [0] start offset, [1] output length, [2] delta, [3]
            // rotation count.
            int start = params[0];
            int length = params[1];
            int delta = params[2];
            int rotation = params[3];
            char[] chars = encodedChars;
            Class<Integer> intType = int.class;
            Throwable failure;
            // Leaving this block with break means a helper call threw; the code after the block
            // then unwraps and rethrows that failure.
            decode: {
                if (chars != null) {
                    int counter = flowCounterA + 93;
                    flowCounterB = counter % 128;
                    int tableLength;
                    char[] decodedTable;
                    int index;
                    // The counter parity only sets the first index mapped; in the odd case every
                    // entry from 0 is mapped.
                    if (counter % 2 == 0) {
                        tableLength = chars.length;
                        decodedTable = new char[tableLength];
                        index = 1;
                    } else {
                        tableLength = chars.length;
                        decodedTable = new char[tableLength];
                        index = 0;
                    }
                    for (; index < tableLength; index++) {
                        char encoded = chars[index];
                        char charValue;
                        try {
                            Object[] args = {(int) encoded};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(charKey);
                            // Lazy lookup: the first character loads the helper class and caches
                            // its Method, so later characters and later calls skip the load.
                            if (method == null) {
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Method loaded = ((Class) MethodCache.loadClass(degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1,
                                        23 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1),
                                        (char) (34585 - ExpandableListView.getPackedPositionGroup(0L))))
                                        .getMethod("", intType);
                                cache.put(charKey, loaded);
                                method = loaded;
                            }
                            // Static invocation with the table entry widened to int; the helper
                            // returns the mapped Character.
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        decodedTable[index] = charValue;
                    }
                    flowCounterA = (flowCounterB + 31) % 128;
                    // From here on the mapped table, not the shared original, is what gets sliced.
                    chars = decodedTable;
                }
                char[] result = new char[length];
                // Takes length characters starting at start; start + length must not exceed the
                // table length, or arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(chars, start, result, 0, length);
                // With a mask, each character goes through a helper together with the previous
                // output character, so each output depends on the one before it; the first uses
                // '\0'.
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    iv.index = 0;
                    char previous = '\0';
                    while (true) {
                        int position = iv.index;
                        if (position >= length) {
                            flowCounterA = (flowCounterB + 9) % 128;
                            result = unmasked;
                            break;
                        }
                        int counter = flowCounterB + 93;
                        flowCounterA = counter % 128;
                        // The mask byte at this position, tested against 0 or 1 depending on
                        // counter parity, chooses between the maskedKey and plainKey helpers.
                        if (counter % 2 != 0 ? maskBytes[position] == 0 : maskBytes[position] == 1) {
                            char current = result[position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = MethodCache.methods;
                                Object method = cache.get(maskedKey);
                                if (method == null) {
                                    method = ((Class) MethodCache.loadClass(-1 - (byte) KeyEvent.getModifierMetaStateMask(),
                                            22 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                            (char) (34585 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))))
                                            .getMethod("", intType, intType);
                                    cache.put(maskedKey, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            unmasked[position] = charValue;
                        } else {
                            char current = result[position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = MethodCache.methods;
                                Object method = cache.get(plainKey);
                                if (method == null) {
                                    method = ((Class) MethodCache.loadClass(View.resolveSize(0, 0), 22 - Color.argb(0, 0, 0, 0),
                                            (char) (TextUtils.getOffsetBefore("", 0) + 34585))).getMethod("", intType, intType);
                                    cache.put(plainKey, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            unmasked[position] = charValue;
                        }
                        // Remembers the character just produced, which feeds the next position's
                        // helper call.
                        previous = unmasked[iv.index];
                        // The advance helper receives the position holder itself; nothing else in
                        // this loop changes iv.index, so the loop ends only when this call moves
                        // it up to length.
                        try {
                            Object[] args = new Object[2];
                            args[1] = iv;
                            args[0] = iv;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                int first = MotionEvent.axisFromString("") + 1;
                                int second = 22 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                method = ((Class) MethodCache.loadClass(first, second,
                                        (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                        + 34584))).getMethod("", Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                    }
                }
                if (rotation > 0) {
                    int counter = flowCounterA + 57;
                    flowCounterB = counter % 128;
                    if (counter % 2 == 0) {
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int split = length / rotation;
                        System.arraycopy(copy, 0, result, split, rotation);
                        System.arraycopy(copy, rotation, result, 0, split);
                    } else {
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, result, split, rotation);
                        System.arraycopy(copy, rotation, result, 0, split);
                    }
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    iv.index = 0;
                    while (true) {
                        int position = iv.index;
                        if (position >= length) {
                            break;
                        }
                        int counter = flowCounterB + 75;
                        flowCounterA = counter % 128;
                        if (counter % 2 != 0) {
                            reversed[position] = result[length % position];
                        } else {
                            reversed[position] = result[length - position - 1];
                            position++;
                        }
                        iv.index = position;
                    }
                    result = reversed;
                }
                if (delta > 0) {
                    iv.index = 0;
                    while (true) {
                        int position = iv.index;
                        if (position >= length) {
                            break;
                        }
                        int counter = flowCounterA + 89;
                        flowCounterB = counter % 128;
                        if (counter % 2 == 0) {
                            result[position] += params[5];
                        } else {
                            result[position] -= params[2];
                            position++;
                        }
                        iv.index = position;
                    }
                }
                // The result goes back through the caller's array because the method returns
                // nothing.
                out[0] = new String(result);
                return;
            }
            // Method.invoke wraps a helper's own exception in an InvocationTargetException, so the
            // cause is thrown when there is one, so the caller sees the helper's original error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Created with the response and never reassigned here, so getResult always has a script to
     * serialize.
     */
    private TRCScript script = new TRCScript();
    private String result;
    private boolean success = false;

    public String getResult() {
        // One monitoring event covers this whole call and is closed with either fail or success
        // before it returns.
        MonitorEvent createEvent = Monitor.createEvent(Monitor.Tags.TATRC.getTag(), Monitor.Method.GET_RESULT);
        Gson gson = new Gson();
        // The script is serialized on its own first; that string is embedded in the outer object
        // below, not nested as an object.
        String toJson = gson.toJson(script);
        String str = this.result;
        // A null script JSON ends the call: a decoded message is appended, the event fails, and
        // null is returned. The two branches differ only in the reverse flag passed to
        // decodeString.
        if (toJson == null) {
            int i = callState + 109;
            callCounter = i % 128;
            if (i % 2 == 0) {
                int[] iArr = {};
                Object[] objArr = new Object[1];
                decodeString(iArr, "", true, objArr);
                createEvent.appendMessage(((String) objArr[0]).intern());
                createEvent.fail();
                return null;
            }
            int[] iArr = {};
            Object[] objArr = new Object[1];
            decodeString(iArr, "", false, objArr);
            createEvent.appendMessage(((String) objArr[0]).intern());
            createEvent.fail();
            return null;
        }
        // No result has been set through setResult, so there is nothing to send; the event fails
        // and null is returned.
        if (str == null) {
            int[] iArr = {};
            Object[] objArr = new Object[1];
            decodeString(iArr, "", false, objArr);
            createEvent.appendMessage(((String) objArr[0]).intern());
            createEvent.fail();
            return null;
        }
        // Result text and script JSON are combined into one item, and the container places it
        // under the "items" key of the outer JSON.
        TRCResponseString tRCResponseString = new TRCResponseString();
        tRCResponseString.setResult(str);
        tRCResponseString.setScript(toJson);
        TRCResponseContainer tRCResponseContainer = new TRCResponseContainer();
        tRCResponseContainer.setItems(tRCResponseString);
        String json = gson.toJson(tRCResponseContainer);
        // A null final JSON still fails the event, but the method then returns that null value as
        // it is.
        if (json == null) {
            callCounter = (callState + 103) % 128;
            int[] iArr = {};
            Object[] objArr = new Object[1];
            decodeString(iArr, "", true, objArr);
            createEvent.appendMessage(((String) objArr[0]).intern());
            createEvent.fail();
            return json;
        }
        // Only when both nested serializations produced text is the event marked successful.
        createEvent.success();
        return json;
    }

    /**
     * Returns the live script object, so lines added through it show up in the next getResult
     * output.
     */
    public TRCScript getScript() {
        int i = callState + 81;
        callCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return this.script;
    }

    /**
     * Reports the flag set by setSuccess; it is false until set.
     */
    public boolean isSuccess() {
        int i = callState = (callCounter + 43) % 128;
        boolean z = this.success;
        int next = i + 1;
        callCounter = next % 128;
        if (next % 2 == 0) {
            int fault = 89 / 0;
        }
        return z;
    }

    /**
     * getResult returns null and fails its event until a non-null result has been stored here.
     */
    public void setResult(String str) {
        int i = callCounter + 75;
        callState = i % 128;
        if (i % 2 != 0) {
            this.result = str;
            throw null;
        }
        this.result = str;
    }

    public void setSuccess(boolean z) {
        int i = callState + 81;
        callCounter = i % 128;
        if (i % 2 == 0) {
            this.success = z;
            throw null;
        }
        this.success = z;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass out undeclared, and the
        // RuntimeException return type lets callers write throw rethrow(x) so the compiler sees
        // the path end.
        throw (T) thrown;
    }
}
