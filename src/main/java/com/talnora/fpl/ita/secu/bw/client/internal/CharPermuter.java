package com.talnora.fpl.ita.secu.bw.client.internal;

public class CharPermuter {

  public int flags;
  public int mode;

  // chars whose control bit equals bit fill the first four slots, the others follow from index 4
  public static char[] permuteChars(long control, char[] chars, int bit) {

    char[] res = new char[chars.length];

    int left = 0;
    int right = 4;

    for (int i = 0; i < chars.length; i++) {
      if ((control >>> i & 1) == bit && left < 4) {
        res[left] = chars[i];
      } else if (right < res.length) {
        res[right++] = chars[i];
        continue;
      } else {
        res[left] = chars[i];
      }
      left++;
    }
    return res;
  }
}
