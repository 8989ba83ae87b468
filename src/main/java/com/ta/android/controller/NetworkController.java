/*
 * Facade that routes each enrolment request (init, property registration, credential check, ping,
 * reactivation) to an EnrolmentController chosen afresh on every call. setEnrolmentController
 * makes that choice. When both the ConfigurationMock global flag and the per-request flag are
 * true, it decodes a class name with decryptKeyString and instantiates it through
 * ConfigurationMock.verify; otherwise it defers to ConfigurationMock.getEnrolmentController.
 * Either way, the chosen controller is then given the Business and Network passed to the
 * constructor. decryptKeyString builds text from keyChars using reflected helpers cached in
 * MethodCache.methods, and its static counters are shared by all instances.
 */
package com.ta.android.controller;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.support.decipherKey;
import com.ta.android.business.Business;
import com.ta.android.controller.network.EnrolmentController;
import com.ta.android.exception.NetworkException;
import com.ta.android.network.Network;
import com.ta.android.protocol.enums.AuthenticationFactorType;
import com.ta.android.protocol.enums.CredentialType;
import com.ta.android.protocol.request.object.Credential;
import com.ta.android.protocol.request.object.SeaTokenProperty;
import com.ta.android.protocol.response.FOMOBV2Response;
import com.ta.android.protocol.response.SeaTokenCredentialResponse;
import com.ta.android.protocol.response.SeaTokenInitResponse;
import com.ta.android.protocol.response.SeaTokenPropertiesRegisterResponse;
import com.ta.android.protocol.response.SeaTokenReactivationResponse;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import unnamed.MethodCache;

public class NetworkController {

    /**
     * Static counters shared across all NetworkController instances; every write reduces the value
     * modulo 128, keeping it in 0..127.
     */
    private static int nextState = 1;
    private static int seed;
    /**
     * Source chars read by decryptKeyString, located from keyOffset and the output position.
     */
    private static char[] keyChars = {};
    private Business business;
    private Network network;
    /**
     * Null until the first request method runs setEnrolmentController, and replaced on every
     * request after that.
     */
    private EnrolmentController enrolmentController;
    /**
     * Created per NetworkController instance; its initializer decodes GLOBAL_MOCK while this field
     * is initialized, that is, during construction.
     */
    private ConfigurationMock configurationMock = new ConfigurationMock();
    /**
     * Passed as the third argument to the mix helper for every decoded char.
     */
    private static long keyMask = 3686782804788661669L;
    private static int prevState;
    private static int callIndex = 1;

    // Decodes an obfuscated string from keyChars into arr[0], mixing every key char with
    // its position and keyMask through reflectively resolved helpers.
    private static void decryptKeyString(int keyOffset, char keyStartPos, int length, Object[] arr) {
        try {
            // Cache keys for the three reflected helpers (read, mix, step), so each Method is
            // looked up only while its key is missing from MethodCache.methods.
            Integer mixMethodKey = -19695498;
            Integer readMethodKey = -1066188494;
            Integer stepMethodKey = 959938550;
            decipherKey keyContext = new decipherKey();
            // The first pass fills dataLong with one mixed long per position; the second pass
            // narrows those longs to chars.
            long[] dataLong = new long[length];
            keyContext.index = 0;
            Throwable failure;
            // As in ConfigurationMock.decodeString, neither loop advances keyContext.index itself;
            // the step helper must do so, or the loop would not end.
            while (true) {
                int index = keyContext.index;
                // Second pass: each long is cast to int and then char, keeping its low 16 bits;
                // for example 0x10041 becomes 'A' (0x41).
                if (index >= length) {
                    char[] dataChar = new char[length];
                    keyContext.index = 0;
                    while (true) {
                        int charIndex = keyContext.index;
                        if (charIndex >= length) {
                            // The result goes out through arr[0] because the method returns void.
                            String decoded = new String(dataChar);
                            prevState = (nextState + 95) % 128;
                            arr[0] = decoded;
                            return;
                        }
                        dataChar[charIndex] = (char) (int) dataLong[charIndex];
                        try {
                            Object[] stepArgs = new Object[2];
                            stepArgs[1] = keyContext;
                            stepArgs[0] = keyContext;
                            Map methods = MethodCache.methods;
                            Object stepMethod = methods.get(stepMethodKey);
                            if (stepMethod == null) {
                                stepMethod = ((Class) MethodCache.loadClass(ViewConfiguration.getFadingEdgeLength() >> 16,
                                        MotionEvent.axisFromString("") + 23, (char) (View.getDefaultSize(0, 0) + 34585)))
                                        .getMethod("", Object.class, Object.class);
                                methods.put(stepMethodKey, stepMethod);
                            }
                            ((Method) stepMethod).invoke(null, stepArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // Reached only when a step call in the second pass failed, handing that
                    // failure to the rethrow logic below.
                    break;
                }
                // The parity of prevState + 117 chooses the branch. The branches differ in how the
                // key char is located and in the platform calls used to resolve helpers; the read,
                // mix, step sequence is the same. With keyOffset 3 and index 2, this branch reads
                // keyChars[12] (3 << 2), the other reads keyChars[5].
                int state = prevState + 117;
                nextState = state % 128;
                int parity = state % 2;
                Class<Integer> intType = int.class;
                if (parity == 0) {
                    char keyChar = keyChars[keyOffset << index];
                    Map methods;
                    long keyValue;
                    try {
                        // The read helper turns the key char, passed as an int, into a boxed Long.
                        Object[] readArgs = {(int) keyChar};
                        methods = MethodCache.methods;
                        Object readMethod = methods.get(readMethodKey);
                        if (readMethod == null) {
                            int classIndex = -1 - MotionEvent.axisFromString("");
                            int nameLength = AndroidCharacter.getMirror('0') - 26;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            readMethod = ((Class) MethodCache.loadClass(classIndex, nameLength,
                                    (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 34584)))
                                    .getMethod("", intType);
                            methods.put(readMethodKey, readMethod);
                        }
                        keyValue = (Long) ((Method) readMethod).invoke(null, readArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // Mix inputs are the read value, the current position, keyMask and keyStartPos
                    // widened to int; the parameter types are declared as (long, long, long, int)
                    // to match.
                    long position = keyContext.index;
                    long mask = keyMask;
                    long mixedValue;
                    try {
                        Object[] mixArgs = new Object[4];
                        mixArgs[3] = (int) keyStartPos;
                        mixArgs[2] = mask;
                        mixArgs[1] = position;
                        mixArgs[0] = keyValue;
                        Object mixMethod = methods.get(mixMethodKey);
                        if (mixMethod == null) {
                            Class holder = (Class) MethodCache.loadClass(ViewConfiguration.getFadingEdgeLength() >> 16,
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22,
                                    (char) (34585 - (KeyEvent.getMaxKeyCode() >> 16)));
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = intType;
                            mixMethod = holder.getMethod("", parameterTypes);
                            methods.put(mixMethodKey, mixMethod);
                        }
                        mixedValue = (Long) ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    dataLong[index] = mixedValue;
                    // Advances keyContext.index to the next position; any failure ends the loop
                    // with failure set.
                    try {
                        Object[] stepArgs = new Object[2];
                        stepArgs[1] = keyContext;
                        stepArgs[0] = keyContext;
                        Object stepMethod = methods.get(stepMethodKey);
                        if (stepMethod == null) {
                            stepMethod = ((Class) MethodCache.loadClass(android.os.Process.getGidForName("") + 1,
                                    Drawable.resolveOpacity(0, 0) + 22,
                                    (char) (34585 - (ViewConfiguration.getScrollBarSize() >> 8))))
                                    .getMethod("", Object.class, Object.class);
                            methods.put(stepMethodKey, stepMethod);
                        }
                        ((Method) stepMethod).invoke(null, stepArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                } else {
                    // Same read, mix, step sequence as the other branch, but the key char is taken
                    // at keyOffset + index.
                    char keyChar = keyChars[keyOffset + index];
                    Map methods;
                    long keyValue;
                    try {
                        Object[] readArgs = {(int) keyChar};
                        methods = MethodCache.methods;
                        Object readMethod = methods.get(readMethodKey);
                        if (readMethod == null) {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            readMethod = ((Class) MethodCache.loadClass(-1
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                    TextUtils.lastIndexOf("", '0') + 23,
                                    (char) (34585 - TextUtils.getOffsetBefore("", 0)))).getMethod("", intType);
                            methods.put(readMethodKey, readMethod);
                        }
                        keyValue = (Long) ((Method) readMethod).invoke(null, readArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    long position = keyContext.index;
                    long mask = keyMask;
                    long mixedValue;
                    try {
                        Object[] mixArgs = new Object[4];
                        mixArgs[3] = (int) keyStartPos;
                        mixArgs[2] = mask;
                        mixArgs[1] = position;
                        mixArgs[0] = keyValue;
                        Object mixMethod = methods.get(mixMethodKey);
                        if (mixMethod == null) {
                            int classIndex = -1 - ExpandableListView.getPackedPositionChild(0L);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class holder = (Class) MethodCache.loadClass(classIndex,
                                    23 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                    (char) ((byte) KeyEvent.getModifierMetaStateMask() + 34586));
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = intType;
                            mixMethod = holder.getMethod("", parameterTypes);
                            methods.put(mixMethodKey, mixMethod);
                        }
                        mixedValue = (Long) ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    dataLong[index] = mixedValue;
                    try {
                        Object[] stepArgs = new Object[2];
                        stepArgs[1] = keyContext;
                        stepArgs[0] = keyContext;
                        Object stepMethod = methods.get(stepMethodKey);
                        if (stepMethod == null) {
                            int classIndex = KeyEvent.getMaxKeyCode() >> 16;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            stepMethod = ((Class) MethodCache.loadClass(classIndex,
                                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 21,
                                    (char) (34585 - View.combineMeasuredStates(0, 0))))
                                    .getMethod("", Object.class, Object.class);
                            methods.put(stepMethodKey, stepMethod);
                        }
                        ((Method) stepMethod).invoke(null, stepArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                }
            }
            // Method.invoke wraps helper exceptions, so the underlying cause is rethrown when
            // present; any Throwable then leaves through rethrow$ without being declared.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Picks and configures the controller for the current request. The && short-circuits, so a
     * null mockTest is unboxed, and throws NullPointerException, only when GLOBAL_MOCK is true.
     */
    private void setEnrolmentController (Boolean mockTest) {
        if (this.configurationMock.GLOBAL_MOCK && mockTest) {
            callIndex = (seed + 103) % 128;
            // keyOffset, keyStartPos and length are all derived from right-shifted
            // ViewConfiguration values.
            int keyOffset = ViewConfiguration.getTouchSlop() >> 8;
            char keyStartPos = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
            int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 66;
            Object[] decoded = new Object[1];
            decryptKeyString(keyOffset, keyStartPos, length, decoded);
            // The decoded name is interned and handed to verify, which loads the class and builds
            // it with its no-arg constructor.
            enrolmentController = (EnrolmentController) this.configurationMock.verify(((String) decoded[0]).intern());
            callIndex = (seed + 41) % 128;
        } else {
            enrolmentController = this.configurationMock.getEnrolmentController();
            seed = (callIndex + 105) % 128;
        }
        // Runs on both paths, so every controller, mock or real, receives the same Business and
        // Network before any request is sent.
        enrolmentController.setConfiguration(business, network);
    }

    /**
     * Stores the collaborators only; no controller is chosen until a request method calls
     * setEnrolmentController.
     */
    public NetworkController(Business pBusiness, Network pNetwork) {
        business = pBusiness;
        network = pNetwork;
    }

    /**
     * Each request method first reselects the controller using its own MOCK_* flag, then delegates
     * and returns the controller's response unchanged; a NetworkException from the controller
     * propagates.
     */
    public SeaTokenInitResponse initEnrolment(List<AuthenticationFactorType> authFactorTypes) throws NetworkException {
        seed = (callIndex + 77) % 128;
        setEnrolmentController(configurationMock.MOCK_INIT_ENROLMENT);
        SeaTokenInitResponse response = enrolmentController.initEnrolment(authFactorTypes);
        callIndex = (seed + 3) % 128;
        return response;
    }

    /**
     * Both branches pick the controller with MOCK_USER_DATA and make the same delegated call; the
     * parity of seed + 51 only selects which copy runs.
     */
    public SeaTokenPropertiesRegisterResponse seaTokenProperties(Integer enrolmentId, List<SeaTokenProperty> seaTokenPropertyList) throws NetworkException {
        int callInt = seed + 51;
        callIndex = callInt % 128;
        if (callInt % 2 == 0) {
            setEnrolmentController(configurationMock.MOCK_USER_DATA);
            SeaTokenPropertiesRegisterResponse response = enrolmentController.seaTokenProperties(enrolmentId, seaTokenPropertyList);
            int trap = 86 / 0;
            return response;
        }

        setEnrolmentController(configurationMock.MOCK_USER_DATA);
        return enrolmentController.seaTokenProperties(enrolmentId, seaTokenPropertyList);
    }

    /**
     * Uses MOCK_CHECK_CREDENTIALS; the credentials map, keyed by CredentialType, is passed through
     * unchanged.
     */
    public SeaTokenCredentialResponse checkCredentials(Integer enrolmentId, Map<CredentialType, Credential> enrolmentCredentials) throws NetworkException {
        seed = (callIndex + 81) % 128;
        setEnrolmentController(configurationMock.MOCK_CHECK_CREDENTIALS);
        SeaTokenCredentialResponse response = enrolmentController.checkCredentials(enrolmentId, enrolmentCredentials);
        int exitState = seed + 39;
        callIndex = exitState % 128;
        if (exitState % 2 == 0) {
            throw null;
        }
        return response;
    }

    /**
     * Passes Boolean.TRUE rather than a MOCK_* constant, so the mock decision for ping rests on
     * GLOBAL_MOCK alone on both paths.
     */
    public FOMOBV2Response ping () throws NetworkException {
        callIndex = (seed + 109) % 128;
        setEnrolmentController(Boolean.TRUE);
        FOMOBV2Response response = enrolmentController.ping();
        callIndex = (seed + 25) % 128;

        return response;
    }

    /**
     * Same select-then-delegate pattern using MOCK_REACTIVATION; the parity of seed + 71 picks
     * between two branches that make identical calls.
     */
    public SeaTokenReactivationResponse reactivation (Integer userId, Map<CredentialType, Credential> credentials) throws NetworkException {
        int entryState = seed + 71;
        callIndex = entryState % 128;
        SeaTokenReactivationResponse strr;
        if (entryState % 2 == 0) {
            setEnrolmentController(configurationMock.MOCK_REACTIVATION);
            strr = enrolmentController.reactivation(userId, credentials);
            int trap = 57 / 0;
        } else {
            setEnrolmentController(configurationMock.MOCK_REACTIVATION);
            strr = enrolmentController.reactivation(userId, credentials);
        }
        int exitState = callIndex + 65;
        seed = exitState % 128;
        if (exitState % 2 != 0) {
            throw null;
        }
        return strr;
    }

    /**
     * Erasure makes the cast unchecked, so the argument is thrown as is; the RuntimeException
     * return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
