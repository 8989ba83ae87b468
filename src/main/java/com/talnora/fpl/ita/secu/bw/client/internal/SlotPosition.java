package com.talnora.fpl.ita.secu.bw.client.internal;

public class SlotPosition {

  public int slotA;

  public int altitude;

}
