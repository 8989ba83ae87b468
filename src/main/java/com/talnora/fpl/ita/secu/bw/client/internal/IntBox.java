/*
 * Mutable box around one public int value.
 */
package com.talnora.fpl.ita.secu.bw.client.internal;

public class IntBox {

  public int value;

}
