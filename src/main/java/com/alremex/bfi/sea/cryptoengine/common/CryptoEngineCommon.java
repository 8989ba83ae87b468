/*
 * Gives subclasses a shared Gson instance and a version string; both the static initializer and
 * getVersion produce that string by calling decode, which runs a 16-round transform over character
 * pairs whose steps are reflected methods looked up through MethodCache and cached by Integer key.
 * The static counters and mask characters are shared by all calls, so initMasks must run before
 * decode, because the round mixes read the masks.
 */
package com.alremex.bfi.sea.cryptoengine.common;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.decoder.state.BlockDecodeState;
import com.google.gson.Gson;

import java.lang.reflect.Method;

import unnamed.MethodCache;

/**
 * base class holding a shared JSON converter and the library version
 */
public abstract class CryptoEngineCommon {

    /**
     * Counters kept modulo 128 and advanced by decode on each call; their parity picks decode's
     * branch at entry and exit.
     */
    private static int lastSlot;
    private static int nextSlot=1;
    /**
     * Mask characters set by initMasks and mixed into every round of decode.
     */
    private static char maskA;
    private static char maskB;
    private static char maskC;
    /**
     * Written only by getVersion and read by the static initializer.
     */
    private static int slotD;
    private static char maskE;

    // version
    private static final String VERSION;

    private static int slotI;

    // JSON converter
    public Gson gson = new Gson();

    static {
        slotI = 1;
        // Must come before decode, since the round mixes read the masks.
        initMasks();
        // combineMeasuredStates(0, 0) ORs its two states and returns 0, so length is 5.
        int length = View.combineMeasuredStates(0, 0) + 5;
        Object[] objArray0 = new Object[1];
        decode("", length, objArray0);
        VERSION = ((String) objArray0[0]).intern();
        // slotD still holds its default 0 here, so slotI becomes 57.
        slotI = (slotD + 57) % 128;
    }

    static void initMasks() {
        maskE = '\uc67e';
        maskA = '\u9976';
        maskB = '\ue48d';
        maskC = '\u3b8a';
    }

    // decodes an obfuscated string of the given length; the result is stored in objArray[0]
    private static void decode(java.lang.String key, int length, Object[] objArray) {
        // The whole body is wrapped so any throwable, checked or not, leaves through rethrow
        // without a throws clause.
        try {
            // Separate cache keys: roundKey for the two per-round steps, advanceKey for the step
            // that moves the cursor.
            java.lang.Integer advanceKey = -858721585;
            java.lang.Integer roundKey = -952764825;
            // On the first call nextSlot is 1, so flow is 72 and lastSlot becomes 72.
            int flow = nextSlot + 71;
            lastSlot = flow % 128;
            if (flow % 2 != 0) {
                throw null;
            }

            char[] input = (null == key ? null : key.toCharArray());
            BlockDecodeState obj = new BlockDecodeState();
            char[] output = new char[input.length];
            obj.index = 0;
            char[] datac = new char[2];
            // Reads input[index + 1], so the input needs an even length.
            while (obj.index < input.length) {
                nextSlot = (lastSlot + 31) % 128;
                datac[0] = input[obj.index];
                datac[1] = input[obj.index + 1];
                // sum drops by 40503 per round as a plain int, so after the first round it is
                // 17721.
                int n = 16;
                int sum = 58224;
                // 16 rounds of a TEA-style block transform over the character pair
                while (0 < n--) {
                    lastSlot = (nextSlot + 59) % 128;
                    char y = datac[0];
                    // Since + binds tighter than ^, this is (y + sum) ^ ((y << 4) + c), where the
                    // char cast keeps the low 16 bits of the long.
                    int mixY = y + sum ^ (y << 4) + (char) (maskB ^ 0x9354f4b493413655L);
                    char z;
                    try {
                        Method method = (Method) MethodCache.cache.get(roundKey);
                        if (method == null) {
                            // Both round steps share roundKey, so whichever lookup runs first
                            // fills the cache and later lookups skip loadClass.
                            method = ((Class) MethodCache.loadClass(KeyEvent.getDeadChar(0, 0), 22 - KeyEvent.normalizeMetaState(0), (char) (34584 - TextUtils.indexOf("", '0', 0, 0)))).getMethod("", int.class, int.class, int.class, int.class);
                            MethodCache.cache.put(roundKey, method);
                        }

                        z = (Character) method.invoke(null, new Object[] { (int) datac[1], mixY, y >>> 5, (int) maskC });
                    } catch (Throwable t) {
                        // Unwraps the cause so the reflected method's own exception surfaces
                        // instead of its wrapper.
                        if (t.getCause() != null) {
                            throw t.getCause();
                        } else {
                            throw t;
                        }
                    }
                    // Written back before mixZ is computed, so the second half of the round uses
                    // the new value.
                    datac[1] = z;

                    int mixZ = z + sum ^ (z << 4) + (char) (maskE ^ 0x9354f4b493413655L);
                    char newY;
                    try {
                        Method method = (Method) MethodCache.cache.get(roundKey);
                        if (method == null) {
                            method = ((Class) MethodCache.loadClass(KeyEvent.normalizeMetaState(0), View.resolveSize(0, 0) + 22, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 34586))).getMethod("", int.class, int.class, int.class, int.class);
                            MethodCache.cache.put(roundKey, method);
                        }

                        newY = (Character) method.invoke(null, new Object[] { (int) datac[0], mixZ, z >>> 5, (int) maskA });
                    } catch (Throwable t) {
                        if (t.getCause() != null) {
                            throw t.getCause();
                        } else {
                            throw t;
                        }
                    }
                    datac[0] = newY;
                    sum -= 40503;
                }
                output[obj.index] = datac[0];
                output[obj.index + 1] = datac[1];

                try {
                    Method method = (Method) MethodCache.cache.get(advanceKey);
                    if (method == null) {
                        method = ((Class) MethodCache.loadClass(KeyEvent.getDeadChar(0, 0), Gravity.getAbsoluteGravity(0, 0) + 22, (char) (TextUtils.lastIndexOf("", '0') + 34586))).getMethod("", Object.class, Object.class);
                        MethodCache.cache.put(advanceKey, method);
                    }

                    // Nothing else in the loop changes obj.index, so the loop relies on this call
                    // to advance the cursor.
                    method.invoke(null, new Object[] { obj, obj });
                } catch (Throwable t) {
                    if (t.getCause() != null) {
                        throw t.getCause();
                    } else {
                        throw t;
                    }
                }
            }
            // length must not exceed output.length, or the String constructor throws.
            java.lang.String returns = new java.lang.String(output, 0, length);
            int exitFlow = nextSlot + 75;
            lastSlot = exitFlow % 128;
            if (exitFlow % 2 != 0) {
                int trap = 43 / 0;
                objArray[0] = returns;
                return;
            }
            objArray[0] = returns;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * @return current version of this release
     */
    public String getVersion() {
        slotD = (slotI + 103) % 128;
        // '0' has no mirror, so getMirror returns 48 and length is 5, the same as in the static
        // initializer.
        int length = AndroidCharacter.getMirror('0') - 43;
        Object[] objArray0 = new Object[1];
        decode("", length, objArray0);
        String version = ((String) objArray0[0]).intern();
        int flow = slotD + 103;
        slotI = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
        return version;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the caller write throw rethrow(...), which ends the flow while
        // the checked type goes undeclared.
        throw (T) thrown;
    }
}
