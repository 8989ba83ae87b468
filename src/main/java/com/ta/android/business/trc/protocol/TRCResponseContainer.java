/*
 * Gson wrapper that serializes one TRCResponseString under the "items" key, the outer layer of
 * TRCResponse's JSON reply.
 */
package com.ta.android.business.trc.protocol;

import com.google.gson.annotations.SerializedName;

public class TRCResponseContainer {
    @SerializedName("items")
    private TRCResponseString items = new TRCResponseString();
    
    public TRCResponseString getItems() {
        return items;
    }
    
    public void setItems(TRCResponseString paramTRCResponseString) {
        items = paramTRCResponseString;
    }
}
