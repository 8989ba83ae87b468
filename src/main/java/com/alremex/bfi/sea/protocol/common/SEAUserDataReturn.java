package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

/**
 * One user data item returned by the server, with its return code.
 */
public class SEAUserDataReturn
{
  @SerializedName("userDataName")
  private String userDataName;
  @SerializedName("returnCode")
  private String returnCode;

  public String getUserDataName()
  {
    return this.userDataName;
  }

  public void setUserDataName(String userDataName)
  {
    this.userDataName = userDataName;
  }

  public String getReturnCode()
  {
    return this.returnCode;
  }

  public void setReturnCode(String returnCode)
  {
    this.returnCode = returnCode;
  }
}
