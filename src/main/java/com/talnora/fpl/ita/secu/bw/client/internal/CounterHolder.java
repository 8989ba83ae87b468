/*
 * Mutable holder of a single public int value.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

public class CounterHolder {

  public int value;
}
