/*
 * Mutable pair of an int index and a char.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

public class IndexedChar {

  public int index;
  public char symbol;
}
