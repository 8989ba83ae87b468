/*
 * Mutable record pairing two chars with an index and a count.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

public class CharComparison {

  public char charA;
  public int index;
  public char charB;
  public int count;

}
