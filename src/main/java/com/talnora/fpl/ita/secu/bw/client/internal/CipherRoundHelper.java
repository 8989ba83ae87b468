/*
 * Static helpers: a round function that mixes the four bytes of a word through the shared S-box
 * table, and in-place array reversal.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

public class CipherRoundHelper {

  public int slotC;
  public int value;
  public int index;

  // Feistel round function over the shared S-boxes
  public static int substituteWord(int w) {
    int[][] s = CipherTables.active.sBoxes;
    // Since + binds tighter than ^, this computes (s0 + s1) ^ s2 and then adds s3, all wrapping
    // mod 2^32.
    return (s[0][w >>> 24 & 0xff] + s[1][w >>> 16 & 0xff] ^ s[2][w >>> 8 & 0xff])
        + s[3][w & 0xff];
  }

  public static void reverseArray(int[] array) {
    for (int i = 0; i < array.length / 2; i++) {
      int temp = array[i];
      array[i] = array[array.length - i - 1];
      array[array.length - i - 1] = temp;
    }
  }

}
