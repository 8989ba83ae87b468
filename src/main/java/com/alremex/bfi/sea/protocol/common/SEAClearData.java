/*
 * Gson-mapped key/value pair for one clear transaction item; the JSON names come from the
 * annotations, so renaming the fields does not change the wire format.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

/**
 * One data item of a transaction, in clear.
 */
public class SEAClearData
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
