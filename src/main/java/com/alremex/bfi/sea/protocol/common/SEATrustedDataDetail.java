/*
 * Gson-mapped pair tying a user data name to its protected value; Wrapper.trustUserData builds one
 * per SEAUserData item, keeping the name as given and nesting the sealed bytes as a
 * SEATrustedData.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

/**
 * One user data item, named, with its protected value.
 */
public class SEATrustedDataDetail
{
  @SerializedName("userDataName")
  private String userDataName;
  @SerializedName("seaTrustedData")
  private SEATrustedData seaTrustedData;

  public String getUserDataName()
  {
    return this.userDataName;
  }

  public void setUserDataName(String userDataName)
  {
    this.userDataName = userDataName;
  }

  public SEATrustedData getSeaTrustedData()
  {
    return this.seaTrustedData;
  }

  public void setSeaTrustedData(SEATrustedData seaTrustedData)
  {
    this.seaTrustedData = seaTrustedData;
  }
}
