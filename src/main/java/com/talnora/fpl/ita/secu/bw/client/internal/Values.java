/*
 * Mutable holder of numbers and characters, with public fields and no logic.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

public class Values
{

  public int count;
  public int offset;
  public int length;
  /**
   * Unassigned char fields hold the null character; int fields hold zero.
   */
  public char separator;
  public char marker;
  public int total;
  public int limit;
}
