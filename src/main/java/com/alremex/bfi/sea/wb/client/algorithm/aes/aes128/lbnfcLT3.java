/*
 * Reads fixed four-byte entries from a lookup-table file for a given table index and input byte,
 * and builds error text when that read cannot happen. Each table is 1024 bytes: 256 possible
 * inputs times four output bytes, placed after two regions whose sizes come from AesCipher fields.
 * evaluate seeks to the entry and reads it. On a null file or an IOException it calls
 * decodeString, which rebuilds a message from the static tables through reflectively resolved
 * helper methods cached in MethodCache.methods, and then throws a checked exception. The static
 * counters are shared by every call and instance; their parity only chooses between branches.
 */
package com.alremex.bfi.sea.wb.client.algorithm.aes.aes128;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.crypto.engine.CryptoEngineClient;
import com.alremex.bfi.sea.wb.client.MissingParameterException;
import com.alremex.bfi.sea.wb.client.WBIOException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

/**
 * An instance holds only its table index; the file comes with each call, so several instances can
 * share one handle, though every evaluate moves that handle's file pointer.
 */
public class lbnfcLT3 {
  /**
   * Rewritten during decodeString; their values steer branch choice and are never part of a
   * result.
   */
  private static int dispatchState = 1, sequenceCounter = 0;

  /**
   * The size of each LUT3
   */
  private static final int LUT_TYPE3_SIZE = 1024;

  /**
   * The output size of LUT3
   */
  public static final int OUTPUT_SIZE = 4 * 8;
  /**
   * Source data for the error messages; decodeString reads it at positions it computes, moving
   * downward one entry per character.
   */
  private static byte[] byteTable = {-29, -64, 108, -116, 86, -77, -58, -122, 90, -118, 104, -13, 86, 80, -16, 110, 26, -64,
 -120, 88, 86, 94, 88, 25, -61, -116, -12, 86, -118, 94, 28, -64, 88, 25, -50, -128, 43, 50, 105, -122, 23,
 -64, -122, 88, 88, 5, 50, 108, -116, 86, -77, -64, -126, 107, -20, -62, -95, -105, 25, 28, -85, -30, -64,
 19, -83, -32, 1, -89, -33, 25, 27, -87, -8, -33, 17, 24, -8, -35, 29, -87, 26, 18, -7, -35, 29, -87, 25,
 -89, 0, -83, -81, 15, -91, -23, -33, 29, -105, -107, 5, -5, -58, 19, -86, 25, -88, -81, -106, 15, 71, 26,
 -86};
  /**
   * Touched only by evaluate, before and after a successful read; they do not affect the bytes
   * returned.
   */
  private static int stateG = 0, stateH = 1;
  /**
   * Before use each key is xored with a 64-bit constant and cast to int, which keeps the low 32
   * bits, so only the constant's low word changes the result.
   */
  private static int primaryKey = -1507363621, secondaryKey = -1487180971, tertiaryKey = -565928408;
  /**
   * Read only when the decoded byte table is null, in place of byteTable.
   */
  private static short[] shortTable;

  /**
   * The LUT index
   */
  protected int lutIndex;

  /**
   * lutIndex selects which 1024-byte table evaluate reads; it is not range-checked here, so a bad
   * value only shows up as a seek or read failure.
   */
  public lbnfcLT3(int lutIndex) {
    this.lutIndex = lutIndex;
  }

  /**
   * Decodes an obfuscated message from the class tables and stores it in array[0]
   */
  private static void decodeString(byte xorKey, short addKey, int offset_a, int operation_a, int construction_a, Object[] array) {
    try {
      Integer methodKeyM = 2122718810;
      Integer methodKeyK = -1066039539;
      Integer methodKeyJ = 2010317239;
      // client carries position, count, current and previous between the "m" call and the
      // character loop.
      CryptoEngineClient client = new CryptoEngineClient();
      StringBuilder stringBuilder = new StringBuilder();
      int secondary = lbnfcLT3.secondaryKey;
      Throwable failure;
      // Each failing step stores its throwable and breaks out of this block; the normal path
      // returns from inside it.
      decode: {
        Object[] lengthArgs;
        Map cache;
        Object method;
        try {
          lengthArgs = new Object[2];
          lengthArgs[1] = secondary;
          lengthArgs[0] = construction_a;
          cache = MethodCache.methods;
          method = cache.get(methodKeyJ);
        } catch(Throwable throwable) {
          failure = throwable;
          break decode;
        }
        Class<Integer> intType = int.class;
        int length;
        try {
          // The method is looked up once and stored under methodKeyJ, so later calls skip
          // reflection.
          if(method == null) {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            method = ((Class) MethodCache.resolveClass((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1,
                TextUtils.getOffsetBefore("", 0) + 22,
                (char) (ExpandableListView.getPackedPositionType(0L) + 34585))).getMethod("j", intType, intType);
            cache.put(methodKeyJ, method);
          }
          length = (Integer) ((Method) method).invoke(null, lengthArgs);
        } catch(Throwable throwable) {
          failure = throwable;
          break decode;
        }
        int usesByteTable;
        // -1 signals that the length has to come from the table rather than from "j" itself.
        if(length == -1) {
          usesByteTable = 1;
        } else {
          usesByteTable = 0;
        }
        if(usesByteTable != 0) {
          byte[] table = lbnfcLT3.byteTable;
          if(table != null) {
            int step = dispatchState + 37;
            sequenceCounter = step % 128;
            int tableLength;
            byte[] decoded;
            if(step % 2 != 0) {
              tableLength = table.length;
              decoded = new byte[tableLength];
            } else {
              tableLength = table.length;
              decoded = new byte[tableLength];
            }
            // Each byte is passed through "k" into a new array; byteTable itself is never
            // modified, so this copy is rebuilt on every call.
            int index = 0;
            while(index < tableLength) {
              int loopStep = dispatchState + 13;
              sequenceCounter = loopStep % 128;
              if(loopStep % 2 != 0) {
                byte value = table[index];
                byte decodedValue;
                try {
                  Object[] byteArgs = {(int) value};
                  Map byteCache = MethodCache.methods;
                  Object byteMethod = byteCache.get(methodKeyK);
                  if(byteMethod == null) {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Method found = ((Class) MethodCache.resolveClass((elapsedCpuTime < 0L ? -1
                        : elapsedCpuTime == 0L ? 0 : 1) - 1,
                        22 - (android.os.Process.myTid() >> 22),
                        (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 34585)))
                        .getMethod("k", intType);
                    byteCache.put(methodKeyK, found);
                    byteMethod = found;
                  }
                  decodedValue = (Byte) ((Method) byteMethod).invoke(null, byteArgs);
                } catch(Throwable throwable) {
                  failure = throwable;
                  break decode;
                }
                decoded[index] = decodedValue;
              } else {
                byte value = table[index];
                byte decodedValue;
                try {
                  Object[] byteArgs = {(int) value};
                  Map byteCache = MethodCache.methods;
                  Object byteMethod = byteCache.get(methodKeyK);
                  if(byteMethod == null) {
                    int metaOffset = (byte) KeyEvent.getModifierMetaStateMask() + 1;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    byteMethod = ((Class) MethodCache.resolveClass(metaOffset,
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 21,
                        (char) (34584 - (packedPositionForChild < 0L ? -1
                        : packedPositionForChild == 0L ? 0 : 1)))).getMethod("k", intType);
                    byteCache.put(methodKeyK, byteMethod);
                  }
                  decodedValue = (Byte) ((Method) byteMethod).invoke(null, byteArgs);
                } catch(Throwable throwable) {
                  failure = throwable;
                  break decode;
                }
                decoded[index] = decodedValue;
                index++;
              }
            }
            sequenceCounter = (dispatchState + 97) % 128;
            table = decoded;
          }
          // Non-null exactly when byteTable was; otherwise the length comes from shortTable.
          if(table != null) {
            byte[] rawTable = lbnfcLT3.byteTable;
            int primary = lbnfcLT3.primaryKey;
            int position;
            try {
              Object[] positionArgs = new Object[2];
              positionArgs[1] = primary;
              positionArgs[0] = offset_a;
              Map positionCache = MethodCache.methods;
              Object positionMethod = positionCache.get(methodKeyJ);
              if(positionMethod == null) {
                positionMethod = ((Class) MethodCache.resolveClass(ViewConfiguration.getDoubleTapTimeout() >> 16,
                    22 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    (char) (View.resolveSizeAndState(0, 0, 0) + 34585))).getMethod("j", intType, intType);
                positionCache.put(methodKeyJ, positionMethod);
              }
              position = (Integer) ((Method) positionMethod).invoke(null, positionArgs);
            } catch(Throwable throwable) {
              failure = throwable;
              break decode;
            }
            // The (byte) cast limits the length to -128..127; a result of zero or less yields an
            // empty string.
            length = (byte) ((byte) (int) (rawTable[position] ^ 0xdb20937aa75b6b35L)
                + (int) (lbnfcLT3.secondaryKey ^ 0xdb20937aa75b6b35L));
          } else {
            length = (short) ((short) (int) (lbnfcLT3.shortTable[offset_a + (int) (lbnfcLT3.primaryKey ^ 0xdb20937aa75b6b35L)]
                ^ 0xdb20937aa75b6b35L) + (int) (lbnfcLT3.secondaryKey ^ 0xdb20937aa75b6b35L));
          }
        }
        // With no positive length the builder stays empty and array[0] receives "".
        if(length > 0) {
          // Starting index for the loop below, which reads one entry per further character at
          // decreasing positions.
          client.position = offset_a + length - 2 + (int) (lbnfcLT3.primaryKey ^ 0xdb20937aa75b6b35L) + (usesByteTable != 1 ? 0 : 1);
          int tertiary = lbnfcLT3.tertiaryKey;
          Object target;
          try {
            Object[] appendArgs = new Object[4];
            appendArgs[3] = stringBuilder;
            appendArgs[2] = tertiary;
            appendArgs[1] = operation_a;
            appendArgs[0] = client;
            Map appendCache = MethodCache.methods;
            Object appendMethod = appendCache.get(methodKeyM);
            if(appendMethod == null) {
              appendMethod = ((Class) MethodCache.resolveClass(TextUtils.indexOf("", ""), TextUtils.indexOf("", "", 0) + 22,
                  (char) (34585 - Color.blue(0)))).getMethod("m", Object.class, intType, intType, Object.class);
              appendCache.put(methodKeyM, appendMethod);
            }
            // The returned object is treated as the builder, and client.current as left by this
            // call becomes the first character.
            target = ((Method) appendMethod).invoke(null, appendArgs);
          } catch(Throwable throwable) {
            failure = throwable;
            break decode;
          }
          ((StringBuilder) target).append(client.current);
          // previous seeds the running sum that every later character is built on.
          client.previous = client.current;
          // This decoded copy only decides readBytes; the loop reads byteTable directly and
          // applies the key xor itself.
          byte[] table = lbnfcLT3.byteTable;
          if(table != null) {
            int tableLength = table.length;
            byte[] decoded = new byte[tableLength];
            sequenceCounter = (dispatchState + 83) % 128;
            int index = 0;
            while(index < tableLength) {
              int loopStep = dispatchState + 5;
              sequenceCounter = loopStep % 128;
              if(loopStep % 2 != 0) {
                decoded[index] = (byte) (int) (table[index] - -2656961625145513163L);
                continue;
              }
              decoded[index] = (byte) (int) (table[index] ^ 0xdb20937aa75b6b35L);
              index++;
            }
            table = decoded;
          }
          int readBytes;
          // readBytes is 1 only when the table exists and step is odd; otherwise characters come
          // from shortTable.
          if(table != null) {
            int step = sequenceCounter + 47;
            dispatchState = step % 128;
            if(step % 2 != 0) {
              readBytes = 1;
            } else {
              readBytes = 0;
            }
          } else {
            readBytes = 0;
          }
          // count starts at 1 because one character is already appended, so length 3 adds entries
          // at position p and p-1 for three characters in all.
          client.count = 1;
          while(client.count < length) {
            if(readBytes != 0) {
              byte value = (byte) (int) (lbnfcLT3.byteTable[client.position--] ^ 0xdb20937aa75b6b35L);
              // Each character is previous + ((value + addKey) ^ xorKey), truncated to char; one
              // wrong entry therefore shifts every character after it.
              client.current = (char) (client.previous + ((byte) (value + addKey) ^ xorKey));
            } else {
              short value = (short) (int) (lbnfcLT3.shortTable[client.position--] ^ 0xdb20937aa75b6b35L);
              client.current = (char) (client.previous + ((short) (value + addKey) ^ xorKey));
            }
            stringBuilder.append(client.current);
            client.previous = client.current;
            client.count++;
          }
        }
        array[0] = stringBuilder.toString();
        return;
      }
      // Method.invoke wraps exceptions thrown by the target, so the cause is rethrown in its place
      // when present.
      Throwable cause = failure.getCause();
      if(cause != null) {
        throw cause;
      }
      throw failure;
    } catch(Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Reads the four output bytes for the given input from the LUT file
   */
  public byte[] evaluate(RandomAccessFile lutData, byte input) throws MissingParameterException {
    stateH = (stateG + 45) % 128;
    if(lutData != null) {
      byte[] output = new byte[4];
      try {
        lutData.seek(AesCipher.lbnfcT1S + AesCipher.lbfcnT2S + lutIndex * LUT_TYPE3_SIZE);
        lutData.skipBytes((input & 0xFF) << 2); // Input number offset
        // The count returned by read is not checked; bytes that are not read stay 0 in output.
        lutData.read(output, 0, 4);
      } catch(IOException exception) {
        // An IOException becomes a WBIOException whose message is the decoded text followed by the
        // table index.
        StringBuilder message = new StringBuilder();
        byte xorKey = (byte) (-67 - (android.os.Process.myPid() >> 22));
        short addKey = (short) ((KeyEvent.getMaxKeyCode() >> 16) + 28);
        int offset = ExpandableListView.getPackedPositionGroup(0L) - 24911800;
        int operation = -2032137428 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int construction = Color.green(0) - 97;
        Object[] decoded = new Object[1];
        decodeString(xorKey, addKey, offset, operation, construction, decoded);
        String text = message.append(((String) decoded[0]).intern()).append(lutIndex).toString();
        throw new WBIOException(text);
      }
      stateG = (stateH + 87) % 128;
      return output;
    }
    // A null file is reported as MissingParameterException with its own decoded message.
    byte xorKey = (byte) (-40 - Color.alpha(0));
    short addKey = (short) (ExpandableListView.getPackedPositionChild(0L) + 111);
    int offset = -24911854 - (KeyEvent.getMaxKeyCode() >> 16);
    int operation = (ViewConfiguration.getKeyRepeatDelay() >> 16) - 2032137417;
    int construction = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 97;
    Object[] decoded = new Object[1];
    decodeString(xorKey, addKey, offset, operation, construction, decoded);
    String text = ((String) decoded[0]).intern();
    throw new MissingParameterException(text);
  }

  /**
   * T is inferred as an unchecked type at the call sites, so any throwable, checked or not, leaves
   * without a throws clause; the return type lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {throw (T) x;}
}
