/*
 * Gson-mapped transaction context that groups an id, an auth context, a list of meta contexts,
 * trusted data, and the transaction date and type, each bound to the JSON key in its
 * SerializedName. Gson fills the private fields by reflection, so the accessors serve code that
 * builds or reads the object. Getters return the stored references as they are: the list is not
 * copied, so a change made through one holder is seen by all of them.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SEAContext
{
  @SerializedName("contextId")
  private String contextId;
  @SerializedName("seaAuthContext")
  private SEAAuthContext seaAuthContext;
  @SerializedName("seaMetaContextList")
  private List<SEAMetaContext> seaMetaContextList;
  /**
   * The JSON key seaTrustedAuthContext maps to a SEATrustedData value, the same type SEAResponse
   * holds under seatrustedData.
   */
  @SerializedName("seaTrustedAuthContext")
  private SEATrustedData seaTrustedAuthContext;
  /**
   * Kept as the raw JSON string; no date parsing happens here.
   */
  @SerializedName("transactionDate")
  private String transactionDate;
  @SerializedName("transactionType")
  private String transactionType;
  
  public String getContextId()
  {
    return this.contextId;
  }
  
  public SEAAuthContext getSeaAuthContext()
  {
    return this.seaAuthContext;
  }
  
  public List<SEAMetaContext> getSeaMetaContextList()
  {
    return this.seaMetaContextList;
  }
  
  public SEATrustedData getSeaTrustedAuthContext()
  {
    return this.seaTrustedAuthContext;
  }
  
  public String getTransactionDate()
  {
    return this.transactionDate;
  }
  
  public String getTransactionType()
  {
    return this.transactionType;
  }
  
  public void setContextId(String contextId)
  {
    this.contextId = contextId;
  }
  
  public void setSeaAuthContext(SEAAuthContext seaAuthContext)
  {
    this.seaAuthContext = seaAuthContext;
  }
  
  public void setSeaMetaContextList(List<SEAMetaContext> seaMetaContextList)
  {
    this.seaMetaContextList = seaMetaContextList;
  }
  
  public void setSeaTrustedAuthContext(SEATrustedData seaTrustedAuthContext)
  {
    this.seaTrustedAuthContext = seaTrustedAuthContext;
  }
  
  public void setTransactionDate(String transactionDate)
  {
    this.transactionDate = transactionDate;
  }
  
  public void setTransactionType(String transactionType)
  {
    this.transactionType = transactionType;
  }
}
