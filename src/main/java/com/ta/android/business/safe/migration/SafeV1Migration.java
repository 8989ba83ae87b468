/*
 * Moves data from the version-one safe into the current SafeTA and records each stage as a Monitor
 * event. The entry point is migrate. It loads the old safe, and when that safe holds a current
 * identifier it may call migrateSafe. migrateSafe copies the current identifier, each profile map
 * and the profile list, sends each profile's authentication key bytes to a private file through
 * writeTablesAndroid, then deletes the old entries through removeOldSafeData. On failure the old
 * safe is cleared and the static oldSafeCleared flag is set. Log texts and a file-name part are
 * built at run time by decodeString from static tables, and the static counters phaseA and phaseB
 * drive several parity-based branch choices.
 */
package com.ta.android.business.safe.migration;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.runtime.CryptoEngineClient;
import com.alremex.bfi.sea.cryptoengine.client.CryptoEngineClientConfig;
import com.alremex.bfi.sea.cryptoengine.common.IORuntimeException;
import com.alremex.ta.security.blackandwhite.BlackAndWhiteAPIManager;
import com.alremex.ta.security.blackandwhite.exception.BlackAndWhiteException;
import com.ta.android.business.safe.SafeTA;
import com.ta.android.business.safe.SafeTA.ProfileElement;
import com.ta.android.business.safe.SafeTA.SafeElement;
import com.ta.android.business.safe.exception.SafeException;
import com.ta.android.monitoring.Monitor;
import com.ta.android.monitoring.MonitorEvent;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import unnamed.MethodCache;

public class SafeV1Migration {

    private SafeTA safe;

    private SafeTAv1 oldSafe;
    private CryptoEngineClientConfig config;
    /**
     * Public static flag, shared across instances. Each migrate call resets it to false, and it
     * becomes true whenever a failure path clears the old safe.
     */
    public static boolean oldSafeCleared = false;

    public SafeV1Migration(SafeTA safe, CryptoEngineClientConfig config, Context context) {
        this.safe = safe;
        this.config = config;
        // The old safe gets its own BlackAndWhiteAPIManager here, but its content is only loaded
        // when migrate calls getSafe.
        this.oldSafe = new SafeTAv1(context, new BlackAndWhiteAPIManager());
    }

    /**
     * Copies every profile listed in the old safe into the new one. A SafeException wipes the old
     * safe and propagates to migrate; a missing profile list is only logged.
     */
    private void migrateSafe() throws SafeException {

        phaseB = (phaseA + 57) % 128;

        MonitorEvent event = Monitor.createEvent(Monitor.Tags.TASAF.getTag(), Monitor.Method.MIGRATE_SAFE);

        try {
            List<String> identifiersList = (List<String>) oldSafe.getElement(SafeElement.PROFILE_LIST.getName());

            if (identifiersList != null) {

                String id = (String) oldSafe.getElement(SafeElement.CURRENT_IDENTIFIER.getName());

                // The current identifier is copied before any profile, so a failure on a later
                // profile can leave it already stored in the new safe.
                safe.addElement(SafeElement.CURRENT_IDENTIFIER.getName(), id);

                for (String identifier : identifiersList) {

                    String key = SafeElement.PROFILE.getName() + identifier;
                    // The map is read without a null check, so every listed identifier needs a
                    // profile entry in the old safe.
                    Map<String, String> profileHashMap = (Map<String, String>) oldSafe.getElement(key);

                    String base64Keys = profileHashMap.get(ProfileElement.AUTHENT_KEY.getName());

                    if (base64Keys != null) {

                        // The key is stored as Base64 text; decoding gives the raw bytes that are
                        // streamed into the table file.
                        byte[] keys = Base64.decode(base64Keys.getBytes(), Base64.DEFAULT);

                        ByteArrayInputStream bis = new ByteArrayInputStream(keys);

                        writeTablesAndroid(identifier, bis);

                        // Removing the key before the map is stored keeps it out of the new safe,
                        // so it exists only in the written file.
                        profileHashMap.remove(ProfileElement.AUTHENT_KEY.getName());

                    } else {
                        phaseB = (phaseA + 49) % 128;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Object[] message = new Object[1];
                        // When a profile has no key, a message built at run time is logged, and
                        // the profile is still copied below.
                        decodeString((byte) (TextUtils.getOffsetBefore("", 0) + 65),
                                (short) ((packedPositionForChild < 0L ? -1
                                        : packedPositionForChild == 0L ? 0 : 1) - 41),
                                -348924766 + (ViewConfiguration.getFadingEdgeLength() >> 16),
                                -1574046536 + TextUtils.lastIndexOf("", '0'),
                                -89 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                message);
                        event.appendMessage(((String) message[0]).intern());
                    }

                    safe.addElement(key, profileHashMap);

                }

                // The profile list is written only after every profile entry has been stored.
                safe.addElement(SafeElement.PROFILE_LIST.getName(), identifiersList);

                // Old entries are deleted only once everything is in the new safe.
                removeOldSafeData(identifiersList);

                event.success();
            } else {

                // An absent profile list marks this event failed but throws nothing, so migrate
                // still records success and returns false.
                phaseB = (phaseA + 23) % 128;
                Object[] message = new Object[1];
                decodeString((byte) ((ViewConfiguration.getEdgeSlop() >> 16) - 79),
                        (short) (47 - android.os.Process.getGidForName("")),
                        -348924778 + KeyEvent.keyCodeFromString(""),
                        -1574046522 + KeyEvent.normalizeMetaState(0),
                        -92 - TextUtils.getOffsetBefore("", 0),
                        message);
                event.appendMessage(((String) message[0]).intern());
                event.fail();
                phaseB = (phaseA + 91) % 128;
            }


        } catch (SafeException e) {

            event.appendMessage(e.getMessage());

            event.fail();

            // The old safe is wiped before rethrowing, and migrate's handler then clears it again
            // and returns true.
            oldSafe.clear();
            oldSafeCleared = true;

            throw e;

        }
    }

    /**
     * Deletes each profile entry by the same PROFILE-plus-identifier key used when copying, then
     * four global entries.
     */
    private void removeOldSafeData(List<String> identifiersList) {
        phaseB = (phaseA + 93) % 128;
        for (String identifier : identifiersList) {
            String key = SafeElement.PROFILE.getName() + identifier;
            oldSafe.removeElement(key);
            phaseB = (phaseA + 63) % 128;
        }
        oldSafe.removeElement(SafeElement.CURRENT_IDENTIFIER.getName());
        oldSafe.removeElement(SafeElement.PROFILE_LIST.getName());
        // The public key and app name are removed even though migrateSafe never copies them to the
        // new safe.
        oldSafe.removeElement(SafeElement.PUBLIC_KEY.getName());
        oldSafe.removeElement(SafeElement.APP_NAME.getName());
    }

    /**
     * Streams one profile's key bytes into an app-private file and logs the outcome. Any I/O
     * failure is rethrown unchecked.
     */
    private void writeTablesAndroid(String tableIdentifier, InputStream inBiometricKey) {

        MonitorEvent event = Monitor.createEvent(Monitor.Tags.TASAF.getTag(), Monitor.Method.WRITE_TABLES_ANDROID);

        try {
            Context context = config.getContext();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Object[] suffix = new Object[1];
            decodeString((byte) (-40 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                    (short) (Color.blue(0) + 13),
                    TextUtils.getTrimmedLength("") - 348924751,
                    (ViewConfiguration.getJumpTapTimeout() >> 16) - 1574046588,
                    ExpandableListView.getPackedPositionType(0L) - 104,
                    suffix);
            // The file name joins the table identifier, a decoded suffix and the white-box tables
            // file name. MODE_PRIVATE replaces any existing file with that name.
            OutputStream fos = context.openFileOutput(tableIdentifier + ((String) suffix[0]).intern() + CryptoEngineClientConfig.getWhiteBoxTablesFileName(), Context.MODE_PRIVATE);
            try {
            // Copies in 256-byte chunks: a 600-byte key is read as 256, 256 and 88 bytes, and then
            // -1 ends the loop.
            byte[] buffer = new byte[256];
            int lenBiometricKey;

            while ((lenBiometricKey = inBiometricKey.read(buffer)) != -1) {
                int parity = phaseB + 79;
                phaseA = parity % 128;
                if (parity % 2 == 0) {
                    fos.write(buffer, 1, lenBiometricKey);
                } else {
                    fos.write(buffer, 0, lenBiometricKey);
                }
                phaseA = (phaseB + 81) % 128;
            }
            } finally {
                // The output is closed even when a write fails; the input stream is closed only on
                // the success path.
                fos.close();
            }
            inBiometricKey.close();

            event.success();
            phaseA = (phaseB + 1) % 128;
        } catch (FileNotFoundException e) {

            event.appendMessage(e.getMessage());

            event.fail();
            // Both I/O failures are logged and then rethrown as IORuntimeException, which neither
            // migrateSafe nor migrate catches.
            throw new IORuntimeException(e);

        } catch (IOException e) {

            event.appendMessage(e.getMessage());

            event.fail();
            throw new IORuntimeException(e);

        }
    }

    /**
     * Returns false when nothing needed migrating or migration finished, and true when a failure
     * caused the old safe to be wiped.
     */
    public boolean migrate() {

        int parity = phaseA + 85;
        phaseB = parity % 128;

        MonitorEvent event = Monitor.createEvent(Monitor.Tags.SDK.getTag(), Monitor.Method.MIGRATE, false);

        try {

            boolean migrateOldSafe = false;

            // Loads the old safe. A BlackAndWhiteException raised anywhere in this block is
            // handled by the second catch.
            oldSafe.getSafe();

            oldSafeCleared = false;

            // Migration is considered only when the old safe has a current identifier, and then
            // only when phaseA plus 97 is even.
            if (oldSafe.getElement(SafeTA.SafeElement.CURRENT_IDENTIFIER.getName()) != null) {

                int check = phaseA + 97;
                phaseB = check % 128;
                if (check % 2 == 0) {
                    migrateOldSafe = true;
                }

            }

            if (migrateOldSafe) {

                phaseA = (phaseB + 9) % 128;
                migrateSafe();

            }

            event.success();

            return false;

        } catch (SafeException e) {

            event.appendMessage(e.getMessage());

            event.fail();

            oldSafe.clear();
            oldSafeCleared = true;

            // Returning true tells the caller that the old safe was cleared after a failure.
            return true;
        } catch (BlackAndWhiteException e) {

            oldSafe.clear();
            oldSafeCleared = true;

            event.fail();

            return true;
        }

    }
  /**
   * Encoded table read by decodeString. Each entry is XORed with a 64-bit constant and narrowed
   * before use.
   */
  private static byte[] cipherBytes = {-76, 35, -77, -6, 18, 1, 45, -73, -73, 35, 41, -74, 94, -43, 69, 12, -28, -97, 74, -80, -11, 68, 71, -45, -22, -35, 74, 53, 53, 53};

  /**
   * Seed passed to the reflective method m that produces the first character in decodeString.
   */
  private static int mixSeed = -91660129;

  /**
   * After the same XOR, this is added to idxA to locate the start position in the tables.
   */
  private static int tableOffset = -1281933217;

  /**
   * Passed to method j with idxC, and added to a table entry to form the length.
   */
  private static int initialChar = -1487180964;

  @SuppressWarnings("all")

  private static short[] shortTable = null;

  // Counters that drive the branch parity checks
  private static int rotationA = 0;

  /**
   * Second rotation counter, kept modulo 128 like rotationA.
   */
  private static int rotationB = 1;

  /**
   * Phase counters kept modulo 128; their parity chooses branches in the migration and copy code.
   */
  private static int phaseA = 1;

  private static int phaseB = 0;

  // Decodes an encoded string from the tables above and stores it in out[0].
  private static void decodeString(byte mask, short shift, int idxA, int idxB, int idxC,  Object[] out) {
    // Integer keys into the shared MethodCache.cache: arg5 locates method j, arg4 locates k and
    // arg3 locates m.
    Integer arg3 = 2122718810;
    Integer arg4 = -1066039539;
    Integer arg5 = 2010317239;
    try {
      CryptoEngineClient client = new CryptoEngineClient();
      StringBuilder builder = new StringBuilder();
      Class<Integer> intType = int.class;
      Map cache = MethodCache.cache;
      // Each reflective method is fetched once from the class returned by MethodCache.loadClass,
      // and later calls reuse it from the cache.
      Object lengthMethod = cache.get(arg5);
      if (lengthMethod == null) {
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        lengthMethod = ((Class) MethodCache.loadClass((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1,
            (ViewConfiguration.getJumpTapTimeout() >> 16) + 22,
            (char) (34584 - ExpandableListView.getPackedPositionChild(0L)))).getMethod("j", intType, intType);
        cache.put(arg5, lengthMethod);
      }
      // j yields the length. A result of -1 means the length must be read from the table instead,
      // and displacement becomes 1.
      int length = (Integer) ((Method) lengthMethod).invoke(null, idxC, initialChar);
      int displacement;
      if (length == -1) {
        rotationB = (rotationA + 67) % 128;
        displacement = 1;
      } else {
        displacement = 0;
      }
      if (displacement != 0) { 
        int parity = rotationB + 47;
        rotationA = parity % 128;
        byte[] converted = cipherBytes;
        if (parity % 2 != 0) {
          int trap = 15 / 0;
        }
        if (converted != null) {
          int total = converted.length;
          byte[] decoded = new byte[total];
          for (int counter = 0; counter < total; counter++) {
            Map byteCache = MethodCache.cache;
            Object byteMethod = byteCache.get(arg4);
            if (byteMethod == null) {
              int base = ViewConfiguration.getDoubleTapTimeout() >> 16;
              double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
              byteMethod = ((Class) MethodCache.loadClass(base,
                  22 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                  (char) (34585 - TextUtils.indexOf("", "", 0, 0)))).getMethod("k", intType);
              byteCache.put(arg4, byteMethod);
            }
            decoded[counter] = (Byte) ((Method) byteMethod).invoke(null, (int) converted[counter]);
          }
          converted = decoded;
        }
        if (converted != null) {
          rotationB = (rotationA + 39) % 128;
          byte[] table = cipherBytes;
          int offset = tableOffset;
          Map indexCache = MethodCache.cache;
          Object indexMethod = indexCache.get(arg5);
          if (indexMethod == null) {
            indexMethod = ((Class) MethodCache.loadClass(Color.argb(0, 0, 0, 0),
                22 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                (char) (34585 - View.combineMeasuredStates(0, 0)))).getMethod("j", intType, intType);
            indexCache.put(arg5, indexMethod);
          }
          int index = (Integer) ((Method) indexMethod).invoke(null, idxA, offset);
          // The length becomes the table entry at the computed index plus initialChar, each XORed
          // with the constant and narrowed.
          length = (byte) ((byte) (int) (table[index] ^ 0xDB20937AA75B6B35L) + (int) (initialChar ^ 0xDB20937AA75B6B35L));
        } else {
          length = (short) ((short) (int) (shortTable[idxA + (int) (tableOffset ^ 0xDB20937AA75B6B35L)] ^ 0xDB20937AA75B6B35L)
              + (int) (initialChar ^ 0xDB20937AA75B6B35L));
        }
      }
      // A length of zero or less leaves the builder empty, so out[0] becomes an empty string.
      if (length > 0) { 
        // client.index starts at the last character's table position and decreases, so the table
        // is read backwards.
        client.index = idxA + length - 2 + (int) (tableOffset ^ 0xDB20937AA75B6B35L) + displacement;
        int seed = mixSeed;
        Map appendCache = MethodCache.cache;
        Object appendMethod = appendCache.get(arg3);
        if (appendMethod == null) {
          appendMethod = ((Class) MethodCache.loadClass(Gravity.getAbsoluteGravity(0, 0),
              (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22,
              (char) (34584 - TextUtils.lastIndexOf("", '0'))))
              .getMethod("m", Object.class, intType, intType, Object.class);
          appendCache.put(arg3, appendMethod);
        }
        // m sets client.current to the first character, which is appended before the loop adds the
        // rest.
        Object appender = ((Method) appendMethod).invoke(null, client, idxB, seed, builder);
        ((StringBuilder)appender).append(client.current);
        client.previous = client.current;
        byte[] converted = cipherBytes;
        if (converted != null) {
          int total = converted.length;
          byte[] decoded = new byte[total];
          for (int counter = 0; counter < total; counter++) {
            decoded[counter] = (byte) (int) (converted[counter] ^ 0xDB20937AA75B6B35L);
          }
          converted = decoded;
        }
        boolean isByte = false;
        if (converted != null) {
          isByte = true;
        }
        for (client.position = 1; client.position < length; client.position = client.position + 1) {
          rotationA = (rotationB + 115) % 128;
          if (isByte) {
            byte value = (byte) (int) (cipherBytes[client.index--] ^ 0xDB20937AA75B6B35L);
            // Each later character is the previous one plus the table value, shifted by shift and
            // XORed with mask, so every character depends on the one before it.
            client.current = (char) (client.previous + ((byte) (value + shift) ^ mask));
          } else {
            short sNum1 = (short) (int) (shortTable[client.index--] ^ 0xDB20937AA75B6B35L);
            client.current = (char) (client.previous + ((short) (sNum1 + shift) ^ mask));
          }
          builder.append(client.current);
          client.previous = client.current;
        }
      }
      String outString = builder.toString();
      rotationB = (rotationA + 107) % 128;
      out[0] = outString;
    } catch (Throwable th) {
      // Reflective invoke wraps errors in InvocationTargetException; unwrapping the cause lets
      // callers see the original throwable.
      Throwable cause = th.getCause();
      if (cause != null) {
        throw rethrowUnchecked(cause);
      }
      throw rethrowUnchecked(th);
    }

  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The unchecked cast lets any checked throwable escape without a throws clause. The method
    // never returns, and its RuntimeException return type lets callers write throw.
    throw (T) thrown;
  }

}
