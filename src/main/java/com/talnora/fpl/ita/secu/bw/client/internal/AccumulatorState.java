/*
 * Mutable holder of three public int fields with no behavior.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

public class AccumulatorState {

  public int index;
  public int slotA;
  public int value;

}
