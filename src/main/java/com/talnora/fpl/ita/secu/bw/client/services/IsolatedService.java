/*
 * Bound service whose binder reads a file named from the current process id and counts occurrences
 * of configured patterns. onBind takes a path format and patterns from the intent, and they must
 * be set before getVersion is called. getVersion reports detected when there are at least two
 * matches, not detected otherwise, and error when there is no configuration or the file read
 * fails.
 */
package com.talnora.fpl.ita.secu.bw.client.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talnora.fpl.ita.secu.securechannel.client.IsolatedService2;
import com.talnora.fpl.ita.secu.bw.client.trc.TRCUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class IsolatedService extends Service {

  /**
   * Both stay null until onBind receives at least two strings.
   */
  private String pathFormat = null;
  private String[] patterns = null;

  private final IsolatedService2.Stub binder = new IsolatedService2.Stub() {
    // Reports detection when more than one pattern match is found in the per-process file
    @Override
    public final int getVersion() {
      // Stays at NOT_DETECTED unless the match count or a failure below changes it.
      int res = TRCUtils.BW_RANDOM_GENERATOR__MAGISK_HIDE_STATUS__NOT_DETECTED;

      if (IsolatedService.this.pathFormat != null && IsolatedService.this.patterns != null) {
        int matchingLines = 0;

        // The format gets the caller's own pid as its single argument.
        String path = String
            .format(IsolatedService.this.pathFormat, android.os.Process.myPid());
        File file = new File(path);
        try (InputStream cis = new FileInputStream(file)) {
          try (BufferedReader reader = new BufferedReader(new InputStreamReader(cis))) {
            String line;
            while ((line = reader.readLine()) != null) {
              // Every pattern is checked against every line, so one line that holds two patterns
              // adds two.
              for (String pattern : IsolatedService.this.patterns) {
                if (line.contains(pattern)) {
                  matchingLines++;
                }
              }
            }

            // A single match is not enough; at least two are needed.
            if (matchingLines > 1) {
              res = TRCUtils.BW_RANDOM_GENERATOR__MAGISK_HIDE_STATUS__DETECTED;
            }

          }
        } catch(Exception e) {
          // Any exception, including a missing or unreadable file, yields the ERROR status.
          res = TRCUtils.BW_RANDOM_GENERATOR__MAGISK_HIDE_STATUS__ERROR;
        }
      } else {
        res = TRCUtils.BW_RANDOM_GENERATOR__MAGISK_HIDE_STATUS__ERROR;
      }

      return res;
    }

  };

  @Override
  public IBinder onBind(Intent intent) {
    // The first string is the path format and the rest are patterns; with fewer than two strings,
    // the fields keep their earlier values.
    String[] extras = intent.getStringArrayExtra("isolatedServiceStrings");
    if (extras != null && extras.length > 1) {
      this.pathFormat = extras[0];
      this.patterns = Arrays.copyOfRange(extras, 1, extras.length);
    }

    return binder;
  }

}
