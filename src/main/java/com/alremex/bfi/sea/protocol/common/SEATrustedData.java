package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

/**
 * Data that the secure element protects for the server: Base64 of what it ciphered or signed with its keys.
 */
public class SEATrustedData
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
