/*
 * Gson-mapped record of the user's authentication input: the operation's context, the PIN and free
 * contextual data, each bound to the JSON name in its annotation, with plain getters and setters.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

/**
 * What the user gives to authenticate an operation: its context, the PIN and contextual data.
 */
public class SEAAuthData
{
  @SerializedName("authContext")
  private SEAAuthContext authContext;
  @SerializedName("pin")
  private String pin;
  @SerializedName("contextualData")
  private String contextualData;

  public SEAAuthContext getAuthContext()
  {
    return this.authContext;
  }

  public void setAuthContext(SEAAuthContext authContext)
  {
    this.authContext = authContext;
  }

  public String getPin()
  {
    return this.pin;
  }

  public void setPin(String pin)
  {
    this.pin = pin;
  }

  public String getContextualData()
  {
    return this.contextualData;
  }

  public void setContextualData(String contextualData)
  {
    this.contextualData = contextualData;
  }
}
