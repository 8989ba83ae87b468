/*
 * Chooses the EnrolmentController implementation that NetworkController uses. A flag and a class
 * name are rebuilt at construction by decodeString. When the flag is true, getEnrolmentController
 * instantiates a controller class by name through verify; otherwise it creates
 * EnrolmentControllerImpl directly. decodeString works char by char and hands the per-char
 * transform and the cursor step to static methods that are looked up reflectively once and then
 * cached in MethodCache.methods. The static counters are shared by all instances, and every
 * assignment to them is reduced modulo 128. NetworkController reads the MOCK_* constants as the
 * per-request switch it passes to setEnrolmentController.
 */
package com.ta.android.controller;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.support.cipher;
import com.ta.android.controller.network.EnrolmentController;
import com.ta.android.controller.network.impl.EnrolmentControllerImpl;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

class ConfigurationMock {

    /**
     * Counter pair updated only inside decodeString, each assignment reduced modulo 128 so the
     * values stay in 0..127; neither value reaches the decoded text.
     */
    private static int cipherStateA;
    private static int cipherStateB = 1;
    /**
     * Counter pair used by verify and getEnrolmentController; only flowStateA is reassigned,
     * always modulo 128, while flowStateB is never written here.
     */
    private static int flowStateA;
    private static int flowStateB = 1;
    /**
     * Passed unchanged as the second int argument to the per-character mix helper in decodeString.
     */
    private static int charKey = 1847235296;

    ConfigurationMock () {
    }

    /**
     * Set once by the instance initializer below, which runs before the constructor body.
     * Boolean.parseBoolean yields true only for the text "true" ignoring case, so any other
     * decoded value leaves mocking off.
     */
    final Boolean GLOBAL_MOCK;
    final String CLASS_CONTROLLER_ENROLMENT_MOCK;

    private final boolean MOCK_CONTROLLER_ENROLMENT = true;

    /**
     * Constant switches that NetworkController passes to setEnrolmentController; each request type
     * reads its own flag, and since all are true the choice is then governed by GLOBAL_MOCK.
     */
    final boolean MOCK_INIT_ENROLMENT = true;
    final boolean MOCK_CHECK_CREDENTIALS = true;
    final boolean MOCK_USER_DATA = true;
    final boolean MOCK_REACTIVATION = true;

    {
        // Rotation, length and offset for each decode are computed from platform calls rather than
        // literals; length sizes the output and bounds the loop, and offset is added to every char
        // before mixing.
        int globalRotation = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1;
        int globalLength = 5 - View.MeasureSpec.getMode(0);
        int globalOffset = MotionEvent.axisFromString("") + 279;
        Object[] globalDecoded = new Object[1];
        decodeString(globalRotation, globalLength, "", false, globalOffset, globalDecoded);
        // intern() returns the canonical pooled instance, so equal decoded strings share one
        // String object.
        GLOBAL_MOCK = Boolean.parseBoolean(((String) globalDecoded[0]).intern());
        int classRotation = 45 - (KeyEvent.getMaxKeyCode() >> 16);
        int classLength = 66 - TextUtils.indexOf("", "");
        int classOffset = 274 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] classDecoded = new Object[1];
        decodeString(classRotation, classLength,
                "",
                true, classOffset, classDecoded);
        CLASS_CONTROLLER_ENROLMENT_MOCK = ((String) classDecoded[0]).intern();
    }

    // Decodes an obfuscated string into result[0]: shifts each char, mixes it through a
    // reflectively resolved helper, then optionally rotates and reverses the text.
    private static void decodeString(int rotation, int length, String encoded, boolean reverse, int offset, Object[] result) {
        try {
            // Integer keys under which the two reflected helper Methods are cached in
            // MethodCache.methods, so a getMethod lookup is repeated only while its key is absent,
            // not once per character.
            Integer mixMethodKey = -794744913;
            Integer stepMethodKey = 536291828;
            Object source;
            // A null encoded string is passed through as a null char array, so only length 0 can
            // complete; any indexed read would throw.
            if (encoded != null) {
                cipherStateA = (cipherStateB + 71) % 128;
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] encodedChars = (char[]) source;
            cipher state = new cipher();
            char[] decoded = new char[length];
            // state.index is the cursor for both passes; the loop never increments it itself, so
            // termination depends on the step helper advancing it.
            state.index = 0;
            Throwable failure;
            decoding: while (true) {
                int index = state.index;
                if (index >= length) {
                    // Once every char is transformed, a positive rotation rotates the text left by
                    // that amount. With length 5 and rotation 2, "abcde" has copy[0..2) moved to
                    // the end and copy[2..5) to the front, giving "cdeab". A rotation greater than
                    // length makes arraycopy throw.
                    if (rotation > 0) {
                        cipherStateA = (cipherStateB + 19) % 128;
                        state.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(decoded, 0, copy, 0, length);
                        int tail = state.rotation;
                        System.arraycopy(copy, 0, decoded, length - tail, tail);
                        int head = state.rotation;
                        System.arraycopy(copy, head, decoded, 0, length - head);
                    }
                    // Reversal runs after rotation, writing decoded[length-1-i] into slot i. It
                    // reuses state.index as its cursor and the same step helper to advance it.
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (true) {
                            int reverseIndex = state.index;
                            if (reverseIndex >= length) {
                                decoded = reversed;
                                break;
                            }
                            reversed[reverseIndex] = decoded[length - reverseIndex - 1];
                            try {
                                Object[] stepArgs = new Object[2];
                                stepArgs[1] = state;
                                stepArgs[0] = state;
                                Map methods = MethodCache.methods;
                                Object stepMethod = methods.get(stepMethodKey);
                                // Resolved lazily on first need, with loader arguments computed
                                // from platform calls; the Method is stored before use so later
                                // characters skip the lookup.
                                if (stepMethod == null) {
                                    int classIndex = ViewConfiguration.getJumpTapTimeout() >> 16;
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    stepMethod = ((Class) MethodCache.loadClass(classIndex,
                                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 21,
                                            (char) (KeyEvent.getDeadChar(0, 0) + 34585)))
                                            .getMethod("", Object.class, Object.class);
                                    methods.put(stepMethodKey, stepMethod);
                                }
                                ((Method) stepMethod).invoke(null, stepArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                        }
                    }
                    // Successful exit; the text leaves through result[0] because the method itself
                    // returns void.
                    result[0] = new String(decoded);
                    return;
                }
                cipherStateB = (cipherStateA + 39) % 128;
                // The raw char is recorded in state.current. The char-truncated sum of offset and
                // that char is what the mix helper receives, together with charKey.
                char mixed = decoded[index] = (char) (offset + (state.current = encodedChars[index]));
                int key = charKey;
                Map methods;
                char charValue;
                try {
                    Object[] mixArgs = new Object[2];
                    mixArgs[1] = key;
                    mixArgs[0] = (int) mixed;
                    methods = MethodCache.methods;
                    Object mixMethod = methods.get(mixMethodKey);
                    if (mixMethod == null) {
                        Class holder = (Class) MethodCache.loadClass(Color.blue(0), MotionEvent.axisFromString("") + 23,
                                (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 34585));
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        mixMethod = holder.getMethod("", parameterTypes);
                        methods.put(mixMethodKey, mixMethod);
                    }
                    // The helper takes (int char, int key) and returns a boxed Character, which
                    // overwrites the offset sum stored just above.
                    charValue = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                decoded[index] = charValue;
                try {
                    Object[] stepArgs = new Object[2];
                    stepArgs[1] = state;
                    stepArgs[0] = state;
                    Object stepMethod = methods.get(stepMethodKey);
                    if (stepMethod == null) {
                        int mode = View.MeasureSpec.getMode(0);
                        int nameLength = 22 - Drawable.resolveOpacity(0, 0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        stepMethod = ((Class) MethodCache.loadClass(mode, nameLength,
                                (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                + 34586))).getMethod("", Object.class, Object.class);
                        methods.put(stepMethodKey, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);
                    // On success, control returns to the loop head for the next index; reaching
                    // the break below means the step call failed.
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by a helper in InvocationTargetException, so
            // the cause is rethrown when present to surface the helper's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable, checked or not, leave this method without a throws
            // clause.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Loads className with Class.forName and creates it through its public no-arg constructor,
     * returning null when the class is absent or cannot be instantiated. Exceptions thrown by the
     * constructor itself are outside the catch list and reach the caller.
     */
    Object verify(String className) {
        Object instance = null;
        try {
            Class clazz = Class.forName(className);
            instance = clazz.newInstance();
            flowStateA = (flowStateB + 69) % 128;
        }
        catch (ClassNotFoundException|IllegalAccessException|InstantiationException e) {
            // class missing or not instantiable: no instance
        }
        int state = flowStateB + 69;
        flowStateA = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return instance;
    }

    /**
     * Returns a controller built by name when GLOBAL_MOCK is true, else a fresh
     * EnrolmentControllerImpl; either path creates a new object on every call.
     */
    EnrolmentController getEnrolmentController(){
        int state = flowStateB + 5;
        flowStateA = state % 128;
        // Breaking out of the useMock block skips the by-name path and falls through to
        // EnrolmentControllerImpl.
        useMock: {
            if (state % 2 != 0) {
                boolean globalMock = GLOBAL_MOCK;
                int trap = 99 / 0;
                if (!globalMock) {
                    break useMock;
                }
            } else if (!GLOBAL_MOCK) {
                break useMock;
            }
            int rotation = 45 - (android.os.Process.myTid() >> 22);
            int length = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 66;
            int offset = 273 - TextUtils.lastIndexOf("", '0');
            Object[] decoded = new Object[1];
            decodeString(rotation, length,
                    "",
                    true, offset, decoded);
            // The cast throws ClassCastException if the named class does not implement
            // EnrolmentController; a null from verify passes the cast and is returned as null.
            EnrolmentController controller = (EnrolmentController) verify(((String) decoded[0]).intern());
            flowStateA = (flowStateB + 67) % 128;
            return controller;
        }

        // Real implementation, reached whenever GLOBAL_MOCK is false.
        return new EnrolmentControllerImpl();
    }

    /**
     * The generic cast is erased, so the argument is thrown unchanged; the RuntimeException return
     * type only lets callers write throw rethrow$(...) to satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
