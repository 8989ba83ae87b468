package com.talnora.fpl.ita.secu.bw.client.internal;

public class FeistelRounds {

  private static void reverseArray(int[] array) {
    for (int i = 0; i < array.length / 2; i++) {
      int temp = array[i];
      array[i] = array[array.length - i - 1];
      array[array.length - i - 1] = temp;
    }
  }

  // n Feistel rounds with round keys K and S-boxes S; K is walked backwards when d is false
  public static void decryptBlock(int aInit, int bInit, boolean d, int n, int[] K, int[][] S,
      int[] build) {

    if (!d) {
      reverseArray(K);
    }

    int aIp = aInit;
    int bIp = bInit;

    for (int i = 0; i < n; i++) {
      int tmp = aIp ^ K[i];

      aIp = bIp ^
          (S[2][tmp >>> 8 & 0xff] ^ S[0][tmp >>> 24] + S[1][tmp >>> 16 & 0xff])
              + S[3][tmp & 0xff];
      bIp = tmp;
    }

    build[0] = bIp ^ K[K.length - 1];
    build[1] = aIp ^ K[K.length - 2];

    if (!d) {
      reverseArray(K);
    }

  }

}
