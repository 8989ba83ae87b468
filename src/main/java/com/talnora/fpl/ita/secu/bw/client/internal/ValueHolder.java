package com.talnora.fpl.ita.secu.bw.client.internal;

public class ValueHolder {

  public int value;

}
