/*
 * Gson-mapped holder for an authentication context: the JSON keys acceptanceHTML and transactionId
 * fill two string fields, read and written through plain accessors that do no checks.
 */
package com.alremex.bfi.sea.protocol.common;

import com.google.gson.annotations.SerializedName;

public class SEAAuthContext
{
	@SerializedName("acceptanceHTML")
	private String acceptanceHTML;

	@SerializedName("transactionId")
	private String transactionId;

	public String getAcceptanceHTML()
	{
		return acceptanceHTML;
	}

	public String getTransactionId()
	{
		return transactionId;
	}

	public void setAcceptanceHTML(String acceptanceHTML)
	{
		this.acceptanceHTML = acceptanceHTML;
	}

	public void setTransactionId(String transactionId)
	{
		this.transactionId = transactionId;
	}
}
