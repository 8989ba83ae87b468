/*
 * Gson model of a script: text lines under "lines" and TRCInstruction entries under "res". Both
 * lists start empty, and TRCResponse serializes the whole object into its reply.
 */
package com.ta.android.business.trc.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TRCScript {
    
    @SerializedName("lines")
    private List<String> lines = new ArrayList<String>();
    
    @SerializedName("res")
    private List<TRCInstruction> res = new ArrayList<TRCInstruction>();
    
    /**
     * Appends to the same list that getLines returns and that is serialized under "lines"; nothing
     * here validates the string.
     */
    public void addToEncryptedScript(String paramString) {
        lines.add(paramString);
    }
    
    public List<String> getLines() {
        return lines;
    }
    
    public List<TRCInstruction> getRes() {
        return res;
    }
    
    public void setLines(List<String> paramList) {
        lines = paramList;
    }
    
    public void setRes(List<TRCInstruction> paramList) {
        res = paramList;
    }
}
