/*
 * Holds the collaborators shared by service classes: the wrapper, the context, the Business
 * instance, an error-code getter, a configuration reader and a terminal-info wrapper, plus
 * settable configuration data and a TaService. The static initializer builds the two public string
 * constants with decodeString. decodeString runs each character through reflectively resolved
 * methods that are cached in MethodCache.methods, then XORs the result with a seed. Every method
 * also updates the static counters, keeping each one modulo 128.
 */
package com.alremex.bfi.wta.high.client;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoding.state.cipherKey;
import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.common.ConfReader;
import com.alremex.bfi.wta.protocol.common.ConfigurationData;
import com.alremex.bfi.wta.protocol.common.TermInfosWrapper;
import com.alremex.bfi.wta.protocol.network.ta.TaService;
import com.ta.android.business.Business;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * Classe Méthodes communes aux services
 */
public class Client {
    /**
     * Assigned once in the static block from decodeString output and interned, so equal literals
     * elsewhere share the same instance.
     */
    public static final String TA_SDK;
    public static final String TA_SERVER;
    /**
     * These four counters are shared by all methods; each method adds a small constant and keeps
     * the result modulo 128, so they stay within 0..127.
     */
    private static int callState;
    private static int lastState;
    private static int nextState;
    private static int stateCounter = 1;
    /**
     * decodeString reads this in its first pass, so initSeed must run before any decode.
     */
    private static long xorSeed;
    /**
     * Set to 2097152.0 in the constructor, which is 2 * 1024 * 1024.
     */
    protected final double MEMORYPLACEFORKEYS;
    protected Business business;
    protected CodeErrorGetter codeErrorGetter;
    protected ConfReader confReader;
    protected ConfigurationData configurationData;
    protected Context context;
    protected TaService taService;
    protected TermInfosWrapper termInfosWrapper;
    public Wrapper wrapperSea;

    static {
        nextState = 1;
        // initSeed must come before the decodeString calls below, because decoding XORs with
        // xorSeed.
        initSeed();
        // TextUtils.lastIndexOf on an empty string finds nothing and returns -1, so sdkLength is
        // 59417; it becomes the cipherKey direction.
        int sdkLength = TextUtils.lastIndexOf("", '0') + 59418;
        Object[] objArr = new Object[1];
        decodeString("", sdkLength, objArr);
        TA_SDK = ((String) objArr[0]).intern();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // The sign of the packed position (-1, 0 or 1) is added to 65310.
        int serverLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 65310;
        Object[] objArr2 = new Object[1];
        decodeString("", serverLength, objArr2);
        TA_SERVER = ((String) objArr2[0]).intern();
        nextState = (lastState + 69) % 128;
    }

    static void initSeed() {
        xorSeed = -812345154322720326L;
    }

    /**
     * Decodes an obfuscated string into paramOut[0], running each step through reflectively resolved methods.
     */
    private static void decodeString(String buffer, int direction, Object[] paramOut) {
        try {
            // These Integer keys index MethodCache.methods, so each reflective lookup is resolved
            // once and then reused.
            Integer transformKey = 1088627875;
            Integer advanceKey = 1076938702;
            // A null buffer leaves charBuffer null; reading its length then throws, and the
            // exception leaves through sneakyThrow.
            char[] charBuffer = (char[]) (buffer != null ? buffer.toCharArray() : buffer);
            cipherKey cipherKeyVar = new cipherKey();
            cipherKeyVar.direction = direction;
            int length = charBuffer.length;
            long[] values = new long[length];
            // Neither loop increments position itself; if the advance call did not move it, the
            // loop would not end.
            cipherKeyVar.position = 0;
            Throwable failure;
            while (true) {
                int position = cipherKeyVar.position;
                if (position >= charBuffer.length) {
                    char[] chars = new char[length];
                    cipherKeyVar.position = 0;
                    while (true) {
                        int index = cipherKeyVar.position;
                        if (index >= charBuffer.length) {
                            // An empty buffer skips both passes and yields an empty string.
                            String decoded = new String(chars);
                            int state = stateCounter + 55;
                            callState = state % 128;
                            if (state % 2 != 0) {
                                int fault = 4 / 0;
                                paramOut[0] = decoded;
                                return;
                            }
                            paramOut[0] = decoded;
                            return;
                        }
                        // Narrowing keeps only the low 16 bits of each transformed long.
                        chars[index] = (char) (int) values[index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipherKeyVar;
                            args[0] = cipherKeyVar;
                            Map methods = MethodCache.methods;
                            Object method = methods.get(advanceKey);
                            // On a cache miss the method is resolved from MethodCache and stored,
                            // so later characters skip the lookup.
                            if (method == null) {
                                method = ((Class) MethodCache.resolveClass(ViewConfiguration.getWindowTouchSlop() >> 8,
                                        KeyEvent.keyCodeFromString("") + 22,
                                        (char) (34584 - TextUtils.indexOf("", '0', 0, 0))))
                                        .getMethod("", Object.class, Object.class);
                                methods.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break;
                        }
                    }
                    // Reached only when the advance call failed, with failure already set.
                    break;
                }
                stateCounter = (callState + 19) % 128;
                char current = charBuffer[position];
                Map methods;
                long transformed;
                try {
                    Object[] args = new Object[3];
                    args[2] = cipherKeyVar;
                    args[1] = cipherKeyVar;
                    // The character is passed as an int along with the cipherKey twice; the
                    // resolved method returns a boxed Long.
                    args[0] = (int) current;
                    methods = MethodCache.methods;
                    Object method = methods.get(transformKey);
                    if (method == null) {
                        Method resolved = ((Class) MethodCache.resolveClass(android.os.Process.getGidForName("") + 1,
                                TextUtils.getTrimmedLength("") + 22, (char) (34585 - TextUtils.indexOf("", ""))))
                                .getMethod("", int.class, Object.class, Object.class);
                        methods.put(transformKey, resolved);
                        method = resolved;
                    }
                    transformed = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable throwable) {
                    failure = throwable;
                    break;
                }
                // Both operands of the inner XOR are fixed, so each value is masked with one
                // constant.
                values[position] = transformed ^ (xorSeed ^ 0xeec7ca2282ff1762L);
                try {
                    Object[] args = new Object[2];
                    args[1] = cipherKeyVar;
                    args[0] = cipherKeyVar;
                    Object method = methods.get(advanceKey);
                    if (method == null) {
                        method = ((Class) MethodCache.resolveClass(ViewConfiguration.getScrollBarSize() >> 8,
                                21 - TextUtils.indexOf("", '0', 0),
                                (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 34585)))
                                .getMethod("", Object.class, Object.class);
                        methods.put(advanceKey, method);
                    }
                    ((Method) method).invoke(null, args);
                    // Goes on to the next character only after the advance call succeeds.
                    continue;
                } catch (Throwable throwable) {
                    failure = throwable;
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is rethrown to surface the original error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable throwable) {
            // Passes checked throwables out without declaring them.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the value last passed to setConfigurationData, or null if the setter has not run,
     * since the constructor leaves the field unset.
     */
    public ConfigurationData getConfigurationData() {
        int state = lastState;
        int next = state + 55;
        nextState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        ConfigurationData configurationData = this.configurationData;
        state += 37;
        nextState = state % 128;
        return configurationData;
    }

    /**
     * Returns the TaService given to setTaService; the field is null until then.
     */
    public TaService getTaService() {
        int next = lastState + 87;
        nextState = next % 128;
        if (next % 2 == 0) {
            TaService taService = this.taService;
            int fault = 55 / 0;
            return taService;
        }
        return this.taService;
    }

    /**
     * Returns true only for a non-empty String, so null, "" and an Integer 5 all give false, while
     * "a" gives true.
     */
    protected boolean isValidData(Object valData) {
        int next = lastState + 25;
        nextState = next % 128;
        check: {
            if (next % 2 == 0) {
                boolean isString = valData instanceof String;
                int fault = 66 / 0;
                if (!isString) {
                    break check;
                }
            } else if (!(valData instanceof String)) {
                break check;
            }
            // For a String, toString returns the same text, so this checks that its length is not
            // zero.
            if (!valData.toString().isEmpty()) {
                nextState = (lastState + 89) % 128;
                return true;
            }
        }
        int state = nextState + 23;
        lastState = state % 128;
        if (state % 2 != 0) {
            int fault = 47 / 0;
        }
        return false;
    }

    /**
     * Stores the configuration data that getConfigurationData later returns.
     */
    public void setConfigurationData(ConfigurationData confData) {
        int state = lastState = (nextState + 109) % 128;
        this.configurationData = confData;
        nextState = (state + 35) % 128;
    }

    public void setTaService(TaService taService) {
        int next = lastState + 97;
        int state = next % 128;
        nextState = state;
        if (next % 2 == 0) {
            this.taService = taService;
            throw null;
        }
        this.taService = taService;
        state += 103;
        lastState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    /**
     * configurationData and taService are not set here; callers must supply them through the
     * setters.
     */
    public Client(Wrapper wrapper, Context context) {
        this.MEMORYPLACEFORKEYS = 2097152.0d;
        this.context = context;
        this.wrapperSea = wrapper;
        this.business = Business.getInstance();
        this.codeErrorGetter = new CodeErrorGetter();
        // ConfReader and TermInfosWrapper are built from the same wrapper that is kept in
        // wrapperSea.
        this.confReader = new ConfReader(context, wrapper);
        this.termInfosWrapper = new TermInfosWrapper(wrapper);
    }

    /**
     * Type erasure makes the cast unchecked, so any Throwable leaves without a throws clause; the
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
