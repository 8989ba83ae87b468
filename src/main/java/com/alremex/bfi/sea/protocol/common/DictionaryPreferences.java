/*
 * Builds four public label strings once, when the class loads, by decoding fixed char strings. The
 * static block sets the key chars first, then calls decryptString for each label with an output
 * length computed from a platform call, and interns the result. decryptString works on two chars
 * per block and calls helper methods found by reflection and shared through the
 * MethodCache.methods map. It writes the result into a String cut to the requested length. Any
 * failure inside decoding is rethrown unchecked, so it escapes the static block and class loading
 * fails.
 */
package com.alremex.bfi.sea.protocol.common;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cipher.state.trustPinWithSessionKey;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class DictionaryPreferences
{
  /**
   * Assigned only in the static block, so these are read at run time rather than inlined as
   * compile-time constants.
   */
  public static final String DIAGTOOL_LABEL_LL_TA;
  public static final String DIAGTOOL_LABEL_LL_TA_INTERNAL;
  public static final String DIAGTOOL_LABEL_LL_TA_INTERNAL_CRYPTO;
  public static final String DIAGTOOL_LABEL_LL_TA_INTERNAL_TRC;
  private static int cipherIndex;
  private static int cipherIndexNext = 1;
  /**
   * Key chars for the round steps in decryptString: keyD and keyE feed the step that replaces the
   * right half, and keyC and keyB feed the step that replaces the left half.
   */
  private static char keyB;
  private static char keyC;
  private static char keyD;
  private static char keyE;
  private static int seed = 1;
  private static int cipherState;
  
  static
  {
    // Must run before the first decryptString call, because every round reads these keys.
    initKeys();
    // One-element holder reused by all four calls; each call overwrites slot 0, so each result is
    // interned into its field before the next call.
    Object[] decoded = new Object[1];
    int i = 4 - KeyEvent.keyCodeFromString("");
    decryptString("\u9701\u19d1\u83ec\u6adb", i, decoded);
    DIAGTOOL_LABEL_LL_TA_INTERNAL_TRC = ((String)decoded[0]).intern();
    int j = 5 - (Process.myPid() >> 22);
    decryptString("\u920f\ud59b\ubccb\u4f10\u8853\ue885", j, decoded);
    DIAGTOOL_LABEL_LL_TA_INTERNAL_CRYPTO = ((String)decoded[0]).intern();
    // Color.argb with four zero channels packs to 0, so k is 5 and five of the six decoded chars
    // are kept.
    int k = 5 - Color.argb(0, 0, 0, 0);
    decryptString("\ud3bf\u3db0\ue29a\u69ac\u4cf7\u1705", k, decoded);
    DIAGTOOL_LABEL_LL_TA_INTERNAL = ((String)decoded[0]).intern();
    // elapsedRealtimeNanos counts up from boot and is positive, so the sign expression gives 1 and
    // m is 4, keeping all four decoded chars.
    long l = SystemClock.elapsedRealtimeNanos();
    int m = 5 - (l < 0L ? -1 : l == 0L ? 0 : 1);
    decryptString("\ub38c\ub351\u5bec\u18f7", m, decoded);
    DIAGTOOL_LABEL_LL_TA = ((String)decoded[0]).intern();
    int n = seed + 109;
    cipherState = n % 128;
    if (n % 2 != 0)
    {
      int trap = 36 / 0;
    }
  }
  
  static void initKeys()
  {
    keyC = '\ua99d';
    keyB = '\ub24c';
    keyD = '\u74c2';
    keyE = '\ua584';
  }
  
  // Decodes a label two chars at a time: each pair runs 16 Feistel-style rounds
  // through helper methods resolved by reflection, then the state advances.
  private static void decryptString(String source, int length, Object[] result)
  {
    // Preconditions: source needs an even char count, because each block reads position and
    // position + 1. length must not exceed the source length, or the final new String call throws.
    // The four sources above have 4 or 6 chars.
    try
    {
      // Keys into MethodCache.methods: roundKey stores the four-int method named z, and advanceKey
      // stores the two-Object method named B.
      Integer advanceKey = -858721585;
      Integer roundKey = -952764825;
      Object charsObject;
      if (source != null)
      {
        cipherIndexNext = (cipherIndex + 25) % 128;
        charsObject = source.toCharArray();
        cipherIndexNext = (cipherIndex + 21) % 128;
      }
      else
      {
        // A null source leaves chars null, so chars.length below throws NullPointerException,
        // which leaves through rethrow.
        charsObject = source;
      }
      char[] chars = (char[])charsObject;
      // Shared read position for the block loop. position++ below changes only a local copy, so
      // state.position moves only through the B call made after each block.
      trustPinWithSessionKey state = new trustPinWithSessionKey();
      char[] output = new char[chars.length];
      state.position = 0;
      char[] block = new char[2];
      cipherIndex = (cipherIndexNext + 91) % 128;
      blocks: while (true)
      {
        int position = state.position;
        if (position >= chars.length)
        {
          break;
        }
        cipherIndexNext = (cipherIndex + 107) % 128;
        block[0] = chars[position];
        position++;
        block[1] = chars[position];
        // sum starts at 58224 and falls by 40503 after each of the 16 rounds, for example 17721
        // after round one and -22782 after round two.
        int sum = 58224;
        int round = 0;
        Throwable failure;
        while (true)
        {
          if (round < 16)
          {
            char right = block[1];
            char left = block[0];
            // + binds tighter than ^, so mixed is (left + sum) XOR ((left << 4) + k), where k is
            // the low 16 bits that the char cast keeps from keyD XOR the long constant.
            int mixed = left + sum ^ (left << 4) + (char)(int)(keyD ^ 0x9354f4b493413655L);
            int shifted = left >>> 5;
            char key = keyE;
            Object[] args;
            Map methods;
            Object roundMethod;
            try
            {
              args = new Object[4];
              args[3] = (int)key;
              args[2] = shifted;
              args[1] = mixed;
              args[0] = (int)right;
              methods = MethodCache.methods;
              roundMethod = methods.get(roundKey);
            }
            catch (Throwable t)
            {
              failure = t;
              break;
            }
            Class<Integer> intType = int.class;
            char newRight;
            try
            {
              // Resolved only on a cache miss, then stored under roundKey, so later rounds and
              // later labels reuse the same Method object.
              if (roundMethod == null)
              {
                long elapsedCpuTime = Process.getElapsedCpuTime();
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                roundMethod = ((Class)MethodCache.resolveClass(1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                    23 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    (char)((ViewConfiguration.getScrollDefaultDelay() >> 16) + 34585)))
                    .getMethod("z", intType, intType, intType, intType);
                methods.put(roundKey, roundMethod);
              }
              // Static invoke with a null receiver; the helper's boxed Character result is unboxed
              // to form the new right half.
              newRight = (Character)((Method)roundMethod).invoke(null, args);
            }
            catch (Throwable t)
            {
              failure = t;
              break;
            }
            // The right half is replaced before the left step runs, because that step mixes the
            // new right value, so the two halves must update in this order.
            block[1] = newRight;
            char currentLeft = block[0];
            int mixedRight = newRight + sum ^ (newRight << 4) + (char)(int)(keyC ^ 0x9354f4b493413655L);
            int shiftedRight = newRight >>> 5;
            char secondKey = keyB;
            char newLeft;
            try
            {
              Object[] secondArgs = new Object[4];
              secondArgs[3] = (int)secondKey;
              secondArgs[2] = shiftedRight;
              secondArgs[1] = mixedRight;
              secondArgs[0] = (int)currentLeft;
              // Reads the same roundKey entry as the first step, so after the first put it
              // normally hits the cache and skips class resolution.
              Object secondMethod = methods.get(roundKey);
              if (secondMethod == null)
              {
                secondMethod = ((Class)MethodCache.resolveClass(View.resolveSize(0, 0),
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 22,
                    (char)(34585 - KeyEvent.normalizeMetaState(0)))).getMethod("z", intType, intType, intType, intType);
                methods.put(roundKey, secondMethod);
              }
              newLeft = (Character)((Method)secondMethod).invoke(null, secondArgs);
            }
            catch (Throwable t)
            {
              failure = t;
              break;
            }
            block[0] = newLeft;
            sum -= 40503;
            round++;
            continue;
          }
          // After 16 rounds the pair is written back at the block's start, read again from state
          // because the local position was already incremented.
          int outIndex = state.position;
          output[outIndex] = block[0];
          output[outIndex + 1] = block[1];
          try
          {
            Object[] advanceArgs = new Object[2];
            // The same state object is passed as both arguments to B.
            advanceArgs[1] = state;
            advanceArgs[0] = state;
            Map methods = MethodCache.methods;
            Object advanceMethod = methods.get(advanceKey);
            if (advanceMethod == null)
            {
              int resolveOpacity = Drawable.resolveOpacity(0, 0);
              int classLength = (ViewConfiguration.getEdgeSlop() >> 16) + 22;
              float scrollFriction = ViewConfiguration.getScrollFriction();
              advanceMethod = ((Class)MethodCache.resolveClass(resolveOpacity, classLength,
                  (char)((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 34584)))
                  .getMethod("B", Object.class, Object.class);
              methods.put(advanceKey, advanceMethod);
            }
            ((Method)advanceMethod).invoke(null, advanceArgs);
            // Goes back to the outer loop, which reads the next block at whatever position B left
            // in state.
            continue blocks;
          }
          catch (Throwable t)
          {
            failure = t;
          }
          break;
        }
        // Reflection wraps a helper's own exception in InvocationTargetException, so the cause is
        // thrown when present to expose the original error.
        Throwable cause = failure.getCause();
        if (cause != null)
        {
          throw cause;
        }
        throw failure;
      }
      result[0] = new String(output, 0, length);
    }
    catch (Throwable undeclared)
    {
      // rethrow never returns normally; the throw keyword is there only so the compiler accepts
      // this catch block as ending the method.
      throw rethrow(undeclared);
    }
  }
  
  /**
   * The cast to T is erased at run time, so any Throwable, checked or not, is thrown unchanged
   * without a throws clause. The RuntimeException return type only lets callers write throw
   * rethrow(t).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
