/*
 * Gson-mapped reply carrying a return code and label, a list of trusted data details and one
 * trusted data object. Fields are filled from the JSON keys in their SerializedName annotations
 * and exposed through unchecked getters and setters.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SEAResponse
{
  @SerializedName("returnCode")
  private String returnCode;
  @SerializedName("returnLabel")
  private String returnLabel;
  @SerializedName("seaTrustedDataDetailList")
  private List<SEATrustedDataDetail> seaTrustedDataDetailList;
  /**
   * The annotation sets the JSON key, with a lowercase t in seatrustedData; Gson reads that key,
   * not the field name.
   */
  @SerializedName("seatrustedData")
  private SEATrustedData seatrustedData;
  
  public String getReturnCode()
  {
    return this.returnCode;
  }
  
  public String getReturnLabel()
  {
    return this.returnLabel;
  }
  
  public SEAClearData getSeaClearData()
  {
    throw new UnsupportedOperationException();
  }
  
  public List<SEATrustedDataDetail> getSeaTrustedDataDetailList()
  {
    return this.seaTrustedDataDetailList;
  }
  
  public SEATrustedData getSeatrustedData()
  {
    return this.seatrustedData;
  }
  
  public void setReturnCode(String returnCode)
  {
    this.returnCode = returnCode;
  }
  
  public void setReturnLabel(String returnLabel)
  {
    this.returnLabel = returnLabel;
  }
  
  public void setSeaTrustedDataDetailList(List<SEATrustedDataDetail> seaTrustedDataDetailList)
  {
    this.seaTrustedDataDetailList = seaTrustedDataDetailList;
  }
  
  public void setSeatrustedData(SEATrustedData seatrustedData)
  {
    this.seatrustedData = seatrustedData;
  }
}
