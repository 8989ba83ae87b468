/*
 * Mutable holder of two chars plus several int counters and positions.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

public class CharScanState {

  public int valueA;
  public char charA;
  public char charB;
  public int index;
  public int limit;
  public int total;

  public int altitude;

}
