package com.alremex.bfi.sea.protocol.common;

import com.alremex.bfi.wta.protocol.common.SdkTerminalInformation;

/**
 * The secure element's record of the terminal: the same items as the SDK's, which is what the
 * program sends. The secure element spells the address "ipAdress"; it is the same item.
 */
public class SEATerminalInformation extends SdkTerminalInformation
{
  public String getIpAdress()
  {
    return getIpAddress();
  }

  public void setIpAdress(String ipAdress)
  {
    setIpAddress(ipAdress);
  }
}
