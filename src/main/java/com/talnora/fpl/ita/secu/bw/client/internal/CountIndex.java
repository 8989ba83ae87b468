/*
 * Mutable pair of public int fields: count and index.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

public class CountIndex {

  public int count;
  public int index;
}
