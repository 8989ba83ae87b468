/*
 * Gson-mapped user profile with alias, device name, pending count, profile name, id, status and a
 * list of meta contexts. Each field is filled from the JSON key named in its SerializedName. All
 * fields use plain getters and setters with no checks or copying.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SEAProfil
{
  @SerializedName("alias")
  private String alias;
  @SerializedName("deviceName")
  private String deviceName;
  /**
   * Mapped as a String, so any numeric use must be parsed by the caller; when the key is absent,
   * Gson leaves it null.
   */
  @SerializedName("nbPendingTrs")
  private String nbPendingTrs;
  @SerializedName("profilName")
  private String profilName;
  @SerializedName("seaId")
  private String seaId;
  /**
   * Uses the same key and element type as SEAContext's list, so both read meta context entries of
   * the same JSON shape.
   */
  @SerializedName("seaMetaContextList")
  private List<SEAMetaContext> seaMetaContextList;
  @SerializedName("status")
  private String status;
  
  public String getAlias()
  {
    return this.alias;
  }
  
  public String getDeviceName()
  {
    return this.deviceName;
  }
  
  public String getNbPendingTrs()
  {
    return this.nbPendingTrs;
  }
  
  public String getProfilName()
  {
    return this.profilName;
  }
  
  public String getSeaId()
  {
    return this.seaId;
  }
  
  public List<SEAMetaContext> getSeaMetaContextList()
  {
    return this.seaMetaContextList;
  }
  
  public String getStatus()
  {
    return this.status;
  }
  
  public void setAlias(String alias)
  {
    this.alias = alias;
  }
  
  public void setDeviceName(String deviceName)
  {
    this.deviceName = deviceName;
  }
  
  public void setNbPendingTrs(String nbPendingTrs)
  {
    this.nbPendingTrs = nbPendingTrs;
  }
  
  public void setProfilName(String profilName)
  {
    this.profilName = profilName;
  }
  
  public void setSeaId(String seaId)
  {
    this.seaId = seaId;
  }
  
  public void setSeaMetaContextList(List<SEAMetaContext> seaMetaContextList)
  {
    this.seaMetaContextList = seaMetaContextList;
  }
  
  public void setStatus(String status)
  {
    this.status = status;
  }
}
