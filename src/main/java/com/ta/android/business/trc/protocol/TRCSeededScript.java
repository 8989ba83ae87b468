/*
 * Gson model pairing a TRCScript under "script" with a seed string under "seed". Both fields start
 * as null until set or filled by deserialization.
 */
package com.ta.android.business.trc.protocol;

import com.google.gson.annotations.SerializedName;

public class TRCSeededScript {
    @SerializedName("script")
    private TRCScript script;
    @SerializedName("seed")
    private String seed;
    
    public TRCScript getScript() {
        return script;
    }
    
    public String getSeed() {
        return seed;
    }
    
    public void setScript(TRCScript paramTRCScript) {
        script = paramTRCScript;
    }
    
    public void setSeed(String paramString) {
        seed = paramString;
    }
}
