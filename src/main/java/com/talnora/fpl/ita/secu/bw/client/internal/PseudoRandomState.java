/*
 * Keeps both arrays at four words each.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

/**
 * Seeding and advancing of a four-word congruential keystream state.
 */
public class PseudoRandomState {

  /**
   * Rewrites only index (s+3)%4 of A and B: A gets the remainder and B the quotient of similar
   * product-plus-carry sums.
   */
  static void advanceState(long[] A, long[] B, int s) {

    final int i0 = (s + 2) % 4;
    final int i1 = (s + 3) % 4;

    long tmp = A[s % 4] * 2147483085L;
    long c1 = B[i0];
    long rloA = tmp + c1;
    long rloB = A[i1] * 2147483085L + c1;

    B[i1] = rloB / 2147483647L;
    A[i1] = rloA % 2147483647L;
  }

  /**
   * seedLow goes in the high 32 bits and seedHigh in the low; each later word comes from the
   * previous by shift-xor, multiply and adding its index.
   */
  static long[] seedState(int seedLow, int seedHigh) {

    long[] rstate = new long[4];

    rstate[0] = seedHigh & 0xFFFFFFFFL | (seedLow & 0xFFFFFFFFL) << 32;

    for (int i = 1; i < 4; i++) {
      long prev = rstate[i - 1];
      rstate[i] = ((prev ^ prev >> 30) * 1812433253L) + i;
    }

    return rstate;
  }
}
