/*
 * Reads four-bit entries from a packed lookup-table file, where each table is 128 bytes and each
 * byte holds the outputs for two adjacent inputs. Tables start 147456 bytes past two regions whose
 * sizes come from AesCipher fields. evaluate returns a one-byte array holding the selected nibble.
 * On a null file or an IOException it builds a message with decodeString and throws. decodeString
 * turns pairs of ints into text: it derives an 18-word key array from intTable through a
 * reflectively cached "C", then runs 16 rounds per pair using getCipher helpers and the reflective
 * "D" and "I". Static counters are shared by all calls and only steer branch choice.
 */
package com.alremex.bfi.sea.wb.client.algorithm.aes.aes128;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.crypto.engine.getCipher;
import com.alremex.bfi.sea.wb.client.MissingParameterException;
import com.alremex.bfi.sea.wb.client.WBIOException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.MethodCache;

public class lbnfcLT4 {
  /**
   * Rewritten inside decodeString; parity only, never part of the output.
   */
  private static int dispatchState = 1, sequenceCounter = 0;

  /**
   * The size of each LUT4
   */
  private static final int LUT_4_SIZE = 128;
  private static int stateB = 1, stateD = 0;
  /**
   * Eighteen words; each is passed through "C" and the results become the round keys, with
   * keys[0..15] used per round and keys[16] and keys[17] at the end of each block.
   */
  private static int[] intTable = {-1320189864, 690043020, 430954464, -42500549, -162762453, 74701451, -1565008853,
 -1549197039, -1838592653, 1748423562, 1833647436, -659075421, -957737653, 959926751, -1708755119,
 -1833152725, -358762037, -1601113428};
  protected int lutIndex;

  /**
   * lutIndex selects the 128-byte table; no range check is made here.
   */
  public lbnfcLT4(int lutIndex) {
    this.lutIndex = lutIndex;
  }

  /**
   * Decodes an obfuscated message of the given length from the encoded blocks and stores it in array[0]
   */
  private static void decodeString(int[] array_a, int offset_a, Object[] array) {
    try {
      Integer methodKeyI = -1523441706;
      Integer methodKeyD = -2058382972;
      Integer methodKeyC = -1067231179;
      // des holds the block position and the two halves that change from round to round.
      getCipher des = new getCipher();
      char[] temp = new char[4];
      char[] result = new char[array_a.length * 2];
      int[] table = lbnfcLT4.intTable;
      Class<Integer> intType = int.class;
      Throwable failure;
      decode: {
        if(table != null) {
          int step = sequenceCounter + 117;
          dispatchState = step % 128;
          int[] decoded;
          int count;
          int index;
          if(step % 2 == 0) {
            count = table.length;
            decoded = new int[count];
            index = 1;
          } else {
            count = table.length;
            decoded = new int[count];
            index = 0;
          }
          while(index < count) {
            int loopStep = dispatchState + 69;
            sequenceCounter = loopStep % 128;
            if(loopStep % 2 != 0) {
              int value = table[index];
              int decodedValue;
              try {
                Object[] args = {value};
                Map cache = MethodCache.methods;
                Object method = cache.get(methodKeyC);
                if(method == null) {
                  int trimmedLength = TextUtils.getTrimmedLength("");
                  int nameLength = 22 - TextUtils.indexOf("", "", 0);
                  long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                  method = ((Class) MethodCache.resolveClass(trimmedLength, nameLength,
                      (char) (34586
                      - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))))
                      .getMethod("C", intType);
                  cache.put(methodKeyC, method);
                }
                decodedValue = (Integer) ((Method) method).invoke(null, args);
              } catch(Throwable throwable) {
                failure = throwable;
                break decode;
              }
              decoded[index] = decodedValue;
              index >>= 1;
            } else {
              int value = table[index];
              int decodedValue;
              try {
                Object[] args = {value};
                Map cache = MethodCache.methods;
                Object method = cache.get(methodKeyC);
                if(method == null) {
                  double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                  method = ((Class) MethodCache.resolveClass(convertQuartSecToDecDegrees > 0.0 ? 1
                      : convertQuartSecToDecDegrees == 0.0 ? 0 : -1, 22 - Color.green(0),
                      (char) (34585 - View.MeasureSpec.getSize(0)))).getMethod("C", intType);
                  cache.put(methodKeyC, method);
                }
                decodedValue = (Integer) ((Method) method).invoke(null, args);
              } catch(Throwable throwable) {
                failure = throwable;
                break decode;
              }
              decoded[index] = decodedValue;
              index++;
            }
          }
          table = decoded;
        }
        // keys takes its length from the decoded table, so its size follows intTable.
        int tableLength = table.length;
        int[] keys = new int[tableLength];
        // intTable is decoded again here, and the copy of this pass is what fills keys.
        int[] source = lbnfcLT4.intTable;
        if(source != null) {
          int sourceLength = source.length;
          int[] decoded = new int[sourceLength];
          for(int index = 0; index < sourceLength; index++) {
            int value = source[index];
            int decodedValue;
            try {
              Object[] args = {value};
              Map cache = MethodCache.methods;
              Object method = cache.get(methodKeyC);
              if(method == null) {
                int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                method = ((Class) MethodCache.resolveClass(packedPositionType,
                    21 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                    (char) (34585 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))))
                    .getMethod("C", intType);
                cache.put(methodKeyC, method);
              }
              decodedValue = (Integer) ((Method) method).invoke(null, args);
            } catch(Throwable throwable) {
              failure = throwable;
              break decode;
            }
            decoded[index] = decodedValue;
          }
          sequenceCounter = (dispatchState + 41) % 128;
          source = decoded;
        }
        // Copies the decoded words into keys, which permuteKeys then works on before and after
        // each block.
        System.arraycopy(source, 0, keys, 0, tableLength);
        des.blockIndex = 0;
        rounds: while(true) {
          int block = des.blockIndex;
          // The loop ends once des.blockIndex reaches array_a.length; within this code only the
          // "I" call receives des after a block is written.
          if(block < array_a.length) {
            dispatchState = (sequenceCounter + 97) % 128;
            int word = array_a[block];
            // The high and low 16 bits are split off, then rejoined below: 0x12345678 gives 0x1234
            // and 0x5678, and (0x1234 << 16) + 0x5678 is the original word, so left and right end
            // up as array_a[block] and array_a[block + 1].
            char high1 = temp[0] = (char) (word >> 16);
            char low1 = temp[1] = (char) word;
            char high2 = temp[2] = (char) (array_a[block + 1] >> 16);
            block++;
            char low2 = temp[3] = (char) array_a[block];
            des.left = (high1 << 16) + low1;
            des.right = (high2 << 16) + low2;
            getCipher.permuteKeys(keys);
            for(int round = 0; round < 16; round++) {
              // Each round xors left with that round's key and mixes it; "D" then gives the new
              // right half, and the halves swap.
              int mixed = getCipher.roundFunction(des.left ^= keys[round]);
              int next;
              try {
                Object[] args = new Object[4];
                args[3] = des;
                args[2] = des;
                args[1] = mixed;
                args[0] = des;
                Map cache = MethodCache.methods;
                Object method = cache.get(methodKeyD);
                if(method == null) {
                  long uptimeMillis = SystemClock.uptimeMillis();
                  float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                  method = ((Class) MethodCache.resolveClass((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1,
                      (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 22,
                      (char) (34585 - TextUtils.indexOf("", ""))))
                      .getMethod("D", Object.class, intType, Object.class, Object.class);
                  cache.put(methodKeyD, method);
                }
                next = (Integer) ((Method) method).invoke(null, args);
              } catch(Throwable throwable) {
                failure = throwable;
                break rounds;
              }
              des.left = des.right;
              des.right = next;
            }
            // These steps undo the last swap, then xor the two halves with keys[16] and keys[17].
            int left = des.left;
            int right = des.left = des.right;
            des.right = left;
            int newRight = left ^ keys[16];
            des.right = newRight;
            int newLeft = right ^ keys[17];
            des.left = newLeft;
            // Each half is split into two chars, high part first, so one pair of ints gives four
            // output chars.
            temp[0] = (char) (newLeft >>> 16);
            temp[1] = (char) newLeft;
            temp[2] = (char) (newRight >>> 16);
            temp[3] = (char) newRight;
            getCipher.permuteKeys(keys);
            int position = des.blockIndex;
            // Block position p fills result[2p] through result[2p + 3].
            result[position * 2] = temp[0];
            result[position * 2 + 1] = temp[1];
            result[position * 2 + 2] = temp[2];
            result[position * 2 + 3] = temp[3];
            try {
              Object[] args = new Object[2];
              args[1] = des;
              args[0] = des;
              Map cache = MethodCache.methods;
              Object method = cache.get(methodKeyI);
              if(method == null) {
                method = ((Class) MethodCache.resolveClass(-1 - ExpandableListView.getPackedPositionChild(0L),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 23,
                    (char) (34584 - ExpandableListView.getPackedPositionChild(0L))))
                    .getMethod("I", Object.class, Object.class);
                cache.put(methodKeyI, method);
              }
              ((Method) method).invoke(null, args);
              continue;
            } catch(Throwable throwable) {
              failure = throwable;
              break;
            }
          }
          // Only the first offset_a chars are kept.
          array[0] = new String(result, 0, offset_a);
          return;
        }
      }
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
   * Reads the four-bit output for the given input from the LUT file
   */
  public byte[] evaluate(RandomAccessFile lutData, byte input) throws MissingParameterException {
    int step = lbnfcLT4.stateD + 17;
    lbnfcLT4.stateB = step % 128;
    available: {
      if(step % 2 == 0) {
        int trap = 24 / 0;
        if(lutData == null) {
          break available;
        }
      } else if(lutData == null) {
        break available;
      }
      byte[] output = new byte[1];
      failed: {
        byte nibble;
        read: {
          byte packed;
          try {
            lutData.seek(AesCipher.lbnfcT1S + AesCipher.lbfcnT2S + 147456 + lutIndex * LUT_4_SIZE);
            lutData.skipBytes((input & 0xFF) / 2);
            // readByte throws EOFException, an IOException, at end of file, so a short file ends
            // in WBIOException.
            packed = (byte) lutData.readByte();
            // Odd inputs use the low nibble, even inputs the high one
            if(input % 2 != 0) {
              nibble = (byte) (packed & 0xF);
              break read;
            }
          } catch(IOException exception) {
            break failed;
          }
          int state = lbnfcLT4.stateD;
          // The shift sign-extends the byte, and & 0xF keeps only the upper four bits of the
          // original, giving 0..15.
          nibble = (byte) (packed >> 4 & 0xF);
          lbnfcLT4.stateB = (state + 71) % 128;
        }
        output[0] = nibble;
        return output;
      }
      // The message is the decoded text followed by the table index.
      StringBuilder message = new StringBuilder();
      int[] encoded = {1843220558, -344459292, 1498077643, 700749875, 2087392059, -1990029969, 1961556877, -134604858,
          2017121849, 1944336180, 18793797, -291112338, 1445593650, 1492091638, -1449263344, 131970262,
          323216159, 612313208, 911994118, -136932007, 366170433, -1818389008, -1595320340, -79473624,
          2058533728, -112999086, 152326120, -1645794819, 1293421584, 568172031};
      // The 30 encoded words decode to 60 chars, of which this many are kept.
      int length = 57 - (ViewConfiguration.getJumpTapTimeout() >> 16);
      Object[] decoded = new Object[1];
      decodeString(encoded, length, decoded);
      String text = message.append(((String) decoded[0]).intern()).append(lutIndex).toString();
      throw new WBIOException(text);
    }
    // Used when no file was given, to build the text of MissingParameterException.
    int[] encoded = {-251569435, -244952205, 1272301240, -1930700543, 1975635024, -1727514515, -838927912, -594140442,
        1305085619, -1962321493, -1057606175, -191110303, -2077610569, -1047646162, 1876855332, -654784245,
        -671263150, 1859335363, 2017121849, 1944336180, 18793797, -291112338, 1445593650, 1492091638,
        -1386334552, -1015444868, 881214644, 1235781192};
    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
    int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 54;
    Object[] decoded = new Object[1];
    decodeString(encoded, length, decoded);
    String text = ((String) decoded[0]).intern();
    throw new MissingParameterException(text);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {throw (T) x;}
}
