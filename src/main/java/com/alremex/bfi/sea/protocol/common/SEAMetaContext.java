package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

/**
 * One key/value item that describes a context or a profile.
 */
public class SEAMetaContext
{
  @SerializedName("key")
  private String key;
  @SerializedName("value")
  private String value;

  public String getKey()
  {
    return this.key;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
