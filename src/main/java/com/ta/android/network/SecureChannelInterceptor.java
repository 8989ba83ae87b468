/*
 * Builds and keeps one secure channel per instance, on the business object's behalf, from a stored
 * public key. The constructor builds the channel at once with a null seed, and createSecureChannel
 * can rebuild it later. Building first disposes any earlier channel whose state is not
 * NOT_CREATED. It then stores the app identity and the Base64 of the encrypted seed, gets the
 * channel from the business object and opens it with a callback. The callback moves
 * secureChannelState among READY, NOT_CREATED and ERROR, and onReady with data keeps the handshake
 * as Base64. Log texts and the exception message are rebuilt at run time by two decoders that call
 * methods looked up by reflection and cached under integer keys.
 */
package com.ta.android.network;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.codec.state.cipherKey;
import com.codec.state.extractIV;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.ta.android.business.Business;
import com.ta.android.business.cec.CryptoEngineComponent;
import com.ta.android.business.exceptions.IntegrityException;
import com.ta.android.business.safe.exception.SafeException;
import com.ta.android.monitoring.Monitor;

import securechannel.SecureChannel;
import securechannel.SecureChannelCallback;

import errors.SecureChannelException;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Holds per-instance channel data (app identity, seed, handshake, state) plus static counters that
 * every instance and setter shares and updates.
 */
public class SecureChannelInterceptor {

  private static final boolean $assertionsDisabled;
  /**
   * State right after a channel object is obtained and before the open callback has reported back.
   */
  protected static final int CREATED = 2;
  protected static final int ERROR = 3;
  /**
   * Initial and reset state; a channel in this state is not disposed when a new one is built.
   */
  protected static final int NOT_CREATED = 1;

  protected static final int READY = 0;
  /**
   * Set only by initXorKey and, in decryptString, mixed with a second constant before being XORed
   * into each decoded value.
   */
  private static long xorKey;
  /**
   * stepIndex and stepCounter are parity counters kept modulo 128 and read by the setters and
   * createSecureChannel to choose a branch.
   */
  private static int stepIndex;
  private static int stepCounter;
  private static int cursorA;
  private static int cursorB = 1;
  /**
   * Key passed to business.generateSecureChannelData on every rebuild, so it must stay set for the
   * whole life of the instance.
   */
  private byte[] publicKeyByte;
  protected String appIdent = "";
  private final Business business;
  /**
   * Base64 text of the bytes reported by the callback's onReady(byte[]).
   */
  protected String handshake = "";
  private CryptoEngineComponent cec;
  protected String encryptionSchemeId = "";

  protected SecureChannel secureChannel;
  /**
   * Base64 text of the encrypted seed from the latest rebuild, written by setSeed.
   */
  protected String seed = "";
  protected int secureChannelState;

  static {
    // stepIndex is set before stepCounter is derived from it: (1 + 101) % 128 gives 102, then 102
    // + 111 gives 213, so stepIndex becomes 85 and the odd 213 skips the branch below.
    stepIndex = 1;
    initXorKey();
    int counter = stepCounter = (stepIndex + 101) % 128;
    // Being true, this makes the assertion in createSecureChannel never run.
    $assertionsDisabled = true;
    int step = counter + 111;
    stepIndex = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
  }

  public SecureChannelInterceptor(Business business, byte[] publicKeyByte)
      throws IntegrityException, SafeException {
    // business, publicKeyByte and cec must all be set before createSecureChannel runs, since it
    // reads the first two and setSeed uses cec.
    this.business = business;
    this.publicKeyByte = publicKeyByte;
    cec = new CryptoEngineComponent();
    // A null seed is passed through to business.generateSecureChannelData for the first build.
    createSecureChannel(null);
  }

  static void initXorKey() {
    xorKey = 433130003457813149L;
  }

  /**
   * Decodes inputString into result[0]. Each character is passed with the key holder to a
   * reflected method that returns a long. That long is XORed with a key mix to give the decoded
   * value, which is cut to a char in a second pass. A null inputString fails with
   * NullPointerException at the length read, which is rethrown unchanged.
   */
  private static void decryptString(String inputString, int inputKey, Object[] result) {
    try {
      cursorA = (cursorB + 55) % 128;
      char[] characters = inputString != null ? inputString.toCharArray() : null;
      cipherKey keyAdapter = new cipherKey();
      keyAdapter.key = inputKey;
      int stringLength = characters.length;
      long[] decryptedLongs = new long[stringLength];
      // keyAdapter.index is the loop cursor for both passes; nothing here increments it, so each
      // loop ends only when the reflected call moves it past the last character.
      keyAdapter.index = 0;
      Throwable error;
      while (true) {
        int index = keyAdapter.index;
        if (index >= characters.length) {
          char[] decryptedChars = new char[stringLength];
          keyAdapter.index = 0;
          cursorA = (cursorB + 29) % 128;
          while (true) {
            int outIndex = keyAdapter.index;
            if (outIndex >= characters.length) {
              result[0] = new String(decryptedChars);
              return;
            }
            // The decoded long is narrowed to its low 16 bits to form the output char.
            decryptedChars[outIndex] = (char) (int) decryptedLongs[outIndex];
            try {
              Object[] args = new Object[2];
              args[1] = keyAdapter;
              args[0] = keyAdapter;
              // The method is resolved once through ReflectionCache.loadClass, using three values
              // computed from platform calls, and then cached under this key so later characters
              // skip the lookup.
              Map cache = unnamed.ReflectionCache.cache;
              Object method = cache.get(1076938702);
              if (method == null) {
                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                method = ((Class) unnamed.ReflectionCache.loadClass((actionKeyTimeout < 0L ? -1
                    : actionKeyTimeout == 0L ? 0 : 1) - 1,
                    android.os.Process.getGidForName("") + 23,
                    (char) (34585 - View.resolveSize(0, 0))))
                    .getMethod("", Object.class, Object.class);
                cache.put(1076938702, method);
              }
              ((Method) method).invoke(null, args);
            } catch (Throwable cause) {
              // Any failure leaves both loops with the throwable kept in error, so the handling
              // after the loops runs once.
              error = cause;
              break;
            }
          }
          break;
        }
        char charAsInt = characters[index];
        Map cache;
        long specialValue;
        try {
          Object[] args = new Object[3];
          args[2] = keyAdapter;
          args[1] = keyAdapter;
          args[0] = (int) charAsInt;
          cache = unnamed.ReflectionCache.cache;
          Object method = cache.get(1088627875);
          if (method == null) {
            method = ((Class) unnamed.ReflectionCache.loadClass(KeyEvent.getDeadChar(0, 0),
                View.MeasureSpec.getSize(0) + 22,
                (char) (34585 - TextUtils.indexOf("", "", 0, 0))))
                .getMethod("", int.class, Object.class, Object.class);
            cache.put(1088627875, method);
          }
          // The reflected method takes the character code and the key holder and returns a boxed
          // Long that is unboxed here.
          specialValue = (Long) ((Method) method).invoke(null, args);
        } catch (Throwable cause) {
          error = cause;
          break;
        }
        // The same mix of xorKey and the constant is applied to every character, so a different
        // xorKey changes every output char.
        decryptedLongs[index] = specialValue ^ (xorKey ^ 0xeec7ca2282ff1762L);
        try {
          Object[] args = new Object[2];
          args[1] = keyAdapter;
          args[0] = keyAdapter;
          // The method cached under this key is the same one the second pass uses, and it is
          // shared through ReflectionCache.cache with other callers.
          Object method = cache.get(1076938702);
          if (method == null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            method = ((Class) unnamed.ReflectionCache.loadClass(
                1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                -16777194 - Color.rgb(0, 0, 0),
                (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 34585)))
                .getMethod("", Object.class, Object.class);
            cache.put(1076938702, method);
          }
          ((Method) method).invoke(null, args);
          continue;
        } catch (Throwable cause) {
          error = cause;
        }
        break;
      }
      // Method.invoke wraps a thrown exception in InvocationTargetException, so its cause is
      // thrown when present to surface the original error.
      Throwable cause = error.getCause();
      if (cause != null) {
        throw cause;
      }
      throw error;
    } catch (Throwable undeclared) {
      // Passes checked throwables on without declaring them.
      throw rethrow(undeclared);
    }
  }

  public void createSecureChannel(final byte[] seed)
      throws IntegrityException, SafeException {
    // The parity of stepCounter + 67 chooses one of two equivalent null checks on the old channel.
    int counter = stepCounter;
    int step = counter + 67;
    stepIndex = step % 128;
    dispose: {
      if (step % 2 == 0) {
        SecureChannel current = secureChannel;
        int trap = 85 / 0;
        if (current == null) {
          break dispose;
        }
      } else if (secureChannel == null) {
        break dispose;
      }
      // Only a channel that reached CREATED, READY or ERROR is disposed; one still in NOT_CREATED
      // is left as is before being replaced.
      if (secureChannelState != NOT_CREATED) {
        counter += 47;
        stepIndex = counter % 128;
        if (counter % 2 == 0) {
          secureChannel.dispose();
          throw null;
        }
        secureChannel.dispose();
      }
    }
    // Reset before the rebuild, so any exception thrown before the channel is obtained leaves the
    // state at NOT_CREATED.
    secureChannelState = NOT_CREATED;
    // The app identity is looked up from the app name held by business.safe.
    setAppIdent(business.getAppIdent(business.safe.getAppName()));
    SecureChannelData secureChannelData = business.generateSecureChannelData(publicKeyByte, seed);
    // With $assertionsDisabled true, this check is skipped, and a null result surfaces as a
    // NullPointerException on the next statement.
    if (!$assertionsDisabled && secureChannelData == null)
      throw new AssertionError();

    setSeed(secureChannelData.getEncryptedSeed());
    // The channel is built from the key in the generated data, and only then does the state move
    // to CREATED.
    secureChannel = business.getSecureChannel(secureChannelData.getKey());
    secureChannelState = CREATED;
    try {
      // The callback methods below are the only code here that move the state to READY or ERROR.
      secureChannel.open(new SecureChannelCallback() {

        // Static counters and the encoded table belong to the callback class, so every callback
        // created by any rebuild shares them.
        private static int cursorA;
        private static int cursorB = 1;
        private static int lastState = 1;
        private static int nextState;
        private static char[] encodedChars = {};

        // Rebuilds a log text from the encoded table, applying mask, rotation, reversal and shift
        private static void decodeMessage(int[] params, String mask, boolean reverse, Object[] result) {
          try {
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            extractIV iv = new extractIV();
            // Layout of params: 0 is the start offset, 1 the length, 2 the shift, 3 the rotation,
            // and 5 a modulus used in the shift step.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = encodedChars;
            Throwable error;
            decode: {
              // Each table char is first mapped by a one-argument reflected method before slicing.
              if (source != null) {
                int sourceLength = source.length;
                char[] converted = new char[sourceLength];
                for (int i = 0; i < sourceLength; i++) {
                  char current = source[i];
                  char charValue;
                  try {
                    Object[] args = {(int) current};
                    Map cache = unnamed.ReflectionCache.cache;
                    Object method = cache.get(-1066009748);
                    if (method == null) {
                      int combinedStates = View.combineMeasuredStates(0, 0);
                      int size = View.MeasureSpec.makeMeasureSpec(0, 0) + 22;
                      long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                      method = ((Class) unnamed.ReflectionCache.loadClass(combinedStates, size,
                          (char) (34584 - (packedPosition < 0L ? -1
                          : packedPosition == 0L ? 0 : 1)))).getMethod("", int.class);
                      cache.put(-1066009748, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                  } catch (Throwable cause) {
                    error = cause;
                    break decode;
                  }
                  converted[i] = charValue;
                }
                source = converted;
              }
              char[] chars = new char[length];
              // Takes length chars starting at offset, which requires offset + length to be within
              // the converted table.
              System.arraycopy(source, offset, chars, 0, length);
              // Positions where the mask byte is 1 go through one reflected two-argument method
              // and all others go through a different one. Each gets the current char and the
              // previous output char, so each output depends on the one before it.
              if (maskBytes != null) {
                int step = cursorB + 39;
                cursorA = step % 128;
                char[] masked;
                if (step % 2 != 0) {
                  masked = new char[length];
                  // When the start index is 1, masked[0] keeps its default of zero.
                  iv.index = 1;
                } else {
                  masked = new char[length];
                  iv.index = 0;
                }
                char previous = '\0';
                while (true) {
                  int index = iv.index;
                  if (index >= length) {
                    chars = masked;
                    break;
                  }
                  if (maskBytes[index] == 1) {
                    cursorA = (cursorB + 3) % 128;
                    char current = chars[index];
                    char charValue;
                    try {
                      Object[] args = new Object[2];
                      args[1] = (int) previous;
                      args[0] = (int) current;
                      Map cache = unnamed.ReflectionCache.cache;
                      Object method = cache.get(-367091586);
                      if (method == null) {
                        int first = ViewConfiguration.getDoubleTapTimeout() >> 16;
                        int second = 22 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        Class target = (Class) unnamed.ReflectionCache.loadClass(first, second,
                            (char) ((threadTime < -1L ? -1
                            : threadTime == -1L ? 0 : 1) + 34584));
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        method = target.getMethod("", types);
                        cache.put(-367091586, method);
                      }
                      charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable cause) {
                      error = cause;
                      break decode;
                    }
                    masked[index] = charValue;
                  } else {
                    char current = chars[index];
                    char charValue;
                    try {
                      Object[] args = new Object[2];
                      args[1] = (int) previous;
                      args[0] = (int) current;
                      Map cache = unnamed.ReflectionCache.cache;
                      Object method = cache.get(520412095);
                      if (method == null) {
                        int first = View.MeasureSpec.makeMeasureSpec(0, 0);
                        int second = (byte) KeyEvent.getModifierMetaStateMask() + 23;
                        float minVolume = AudioTrack.getMinVolume();
                        Class target = (Class) unnamed.ReflectionCache.loadClass(first, second,
                            (char) (34585 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)));
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        method = target.getMethod("", types);
                        cache.put(520412095, method);
                      }
                      charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable cause) {
                      error = cause;
                      break decode;
                    }
                    masked[index] = charValue;
                    cursorA = (cursorB + 71) % 128;
                  }
                  // The char just produced becomes the previous value for the next position,
                  // chaining the decoding.
                  previous = masked[iv.index];
                  // The reflected call receives iv and must advance iv.index, since the loop exits
                  // only when that index reaches length.
                  try {
                    Object[] args = new Object[2];
                    args[1] = iv;
                    args[0] = iv;
                    Map cache = unnamed.ReflectionCache.cache;
                    Object method = cache.get(295218429);
                    if (method == null) {
                      method = ((Class) unnamed.ReflectionCache.loadClass(ViewConfiguration.getKeyRepeatDelay() >> 16,
                          KeyEvent.getDeadChar(0, 0) + 22,
                          (char) (Gravity.getAbsoluteGravity(0, 0) + 34585)))
                          .getMethod("", Object.class, Object.class);
                      cache.put(295218429, method);
                    }
                    ((Method) method).invoke(null, args);
                  } catch (Throwable cause) {
                    error = cause;
                    break decode;
                  }
                }
              }
              int position;
              // Rotates left by rotation, which must not exceed length: for "abcde" with rotation
              // 2, split is 3, copy[0..1] goes to positions 3..4 and copy[2..4] to positions 0..2,
              // giving "cdeab".
              if (rotation > 0) {
                char[] copy = new char[length];
                position = 0;
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
              } else {
                position = 0;
              }
              // Reverses in place order by position: "abc" gives "cba".
              if (reverse) {
                char[] reversed = new char[length];
                while (true) {
                  iv.index = position;
                  position = iv.index;
                  if (position >= length) {
                    break;
                  }
                  reversed[position] = chars[length - position - 1];
                  position++;
                }
                chars = reversed;
              }
              // The start index is 0 or 1 from the parity of cursorA + 7. Since cursorA does not
              // change inside the loop, every char takes the same branch. If that sum is odd, each
              // char is lowered by params[2]: with a shift of 3, 'd' (100) becomes 'a' (97). If it
              // is even, each char is taken modulo params[5].
              if (shift > 0) {
                int step = cursorA + 7;
                cursorB = step % 128;
                int index;
                if (step % 2 == 0) {
                  index = 1;
                } else {
                  index = 0;
                }
                while (true) {
                  iv.index = index;
                  index = iv.index;
                  if (index >= length) {
                    break;
                  }
                  int parity = cursorA + 121;
                  cursorB = parity % 128;
                  if (parity % 2 == 0) {
                    chars[index] %= params[5];
                  } else {
                    chars[index] -= params[2];
                  }
                  index++;
                }
              }
              result[0] = new String(chars);
              return;
            }
            // Unwraps InvocationTargetException the same way as decryptString.
            Throwable cause = error.getCause();
            if (cause != null) {
              throw cause;
            }
            throw error;
          } catch (Throwable undeclared) {
            throw SecureChannelInterceptor.rethrow(undeclared);
          }
        }

        @Override
        public void onContinueHandshake(byte[] data) {
          nextState = (lastState + 119) % 128;
          final int[] order = {};
          Object[] array = new Object[1];
          decodeMessage(order, "", false, array);
          String works = ((String) array[0]).intern();
          final int[] order2 = {};
          Object[] array2 = new Object[1];
          decodeMessage(order2, null, true, array2);
          Log.d(works, ((String) array2[0]).intern());
          secureChannelState = ERROR;
          nextState = (lastState + 55) % 128;
        }

        @Override
        public void onError(SecureChannelException exception) {
          lastState = (nextState + 83) % 128;
          final int[] order = {};
          Object[] array = new Object[1];
          decodeMessage(order, "", false, array);
          String works = ((String) array[0]).intern();
          final int[] order2 = {};
          Object[] array2 = new Object[1];
          decodeMessage(order2, "", false, array2);
          Log.d(works, ((String) array2[0]).intern());
          secureChannelState = ERROR;
          lastState = (nextState + 15) % 128;
        }

        @Override
        public void onReady(byte[] data) {
          nextState = (lastState + 87) % 128;
          final int[] order = {};
          Object[] array = new Object[1];
          decodeMessage(order, "", false, array);
          String works = ((String) array[0]).intern();
          final int[] order2 = {};
          Object[] array2 = new Object[1];
          decodeMessage(order2, "", true, array2);

          Log.d(works, ((String) array2[0]).intern());
          setHandshakeMessage(cec.encodeB64(data));
          secureChannelState = READY;
          int step = lastState + 11;
          nextState = step % 128;
          if (step % 2 != 0) {
            throw null;
          }
        }

        @Override
        public void onReady() {
          int step = nextState + 11;
          lastState = step % 128;
          if (step % 2 == 0) {
            final int[] order = {};
            Object[] array = new Object[1];
            decodeMessage(order, "", true, array);
            String works = ((String) array[0]).intern();
            final int[] order2 = {};
            Object[] array2 = new Object[1];
            decodeMessage(order2, "", true, array2);

            Log.d(works, ((String) array2[0]).intern());
            secureChannelState = NOT_CREATED;
          } else {
            final int[] order = {};
            Object[] array = new Object[1];
            decodeMessage(order, "", false, array);
            String works = ((String) array[0]).intern();
            final int[] order2 = {};
            Object[] array2 = new Object[1];
            decodeMessage(order2, "", true, array2);

            Log.d(works, ((String) array2[0]).intern());
            secureChannelState = READY;
          }
        }

      });
    } catch (SecureChannelException exception) {
      // complexToFloat(0) is 0.0, so the sign term is 0 and order is 29611.
      float complexValue = TypedValue.complexToFloat(0);
      final int order = 29611 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
      Object[] oOutput = new Object[1];
      // An open failure becomes an IntegrityException tagged with the SECURE_CHANNEL_INTERCEPTOR
      // monitor method and ERROR_NETWORK, with secureChannelState still at CREATED.
      SecureChannelInterceptor.decryptString("", order, oOutput);
      throw new IntegrityException(((String) oOutput[0]).intern(),
          Monitor.Method.SECURE_CHANNEL_INTERCEPTOR, ReturnCodeSDK.ERROR_NETWORK);
    }
  }

  public void setAppIdent(final String value) {
    // Uses the parity of stepCounter + 11 and then of stepCounter + 120 to update stepIndex around
    // the store.
    int counter = stepCounter;
    int step = counter + 11;
    stepIndex = step % 128;
    if (step % 2 == 0) {
      appIdent = value;
      throw null;
    }
    appIdent = value;
    counter += 109;
    stepIndex = counter % 128;
    if (counter % 2 == 0) {
      throw null;
    }
  }

  public void setHandshakeMessage(final String handshake) {
    // The parity of stepCounter + 93 picks the branch; the value is stored before anything else in
    // either branch.
    int step = stepCounter + 93;
    stepIndex = step % 128;
    if (step % 2 == 0) {
      this.handshake = handshake;
      int trap = 12 / 0;
    } else {
      this.handshake = handshake;
    }
  }

  /**
   * Sets the seed.
   */
  public void setSeed(final byte[] value) {
    // Keeps Base64 text rather than the bytes; stepCounter is updated from stepIndex both before
    // and after the encoding.
    stepCounter = (stepIndex + 31) % 128;
    seed = cec.encodeB64(value);
    stepCounter = (stepIndex + 43) % 128;
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the same throwable is thrown unchanged. The
    // RuntimeException return type lets callers write throw rethrow(x), so the compiler treats
    // that path as ending there.
    throw (T) thrown;
  }

}
