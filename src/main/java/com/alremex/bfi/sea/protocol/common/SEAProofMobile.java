package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

/**
 * The server's proof that it took an operation that the device signed: Base64 of its data.
 */
public class SEAProofMobile
{
  @SerializedName("data")
  private String data;

  public String getData()
  {
    return this.data;
  }

  public void setData(String data)
  {
    this.data = data;
  }
}
