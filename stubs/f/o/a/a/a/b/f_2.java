// Stand-in for the live-agent companion library (not served): what the server answers when a live
// agent session is created: d() the session key, a() the affinity token, b() the poll timeout in
// milliseconds, c() the session id.
package f.o.a.a.a.b;

import com.google.gson.annotations.SerializedName;

public class f_2 {

    @SerializedName("key")
    private String mKey;

    @SerializedName("id")
    private String mId;

    @SerializedName("affinityToken")
    private String mAffinityToken;

    @SerializedName("clientPollTimeout")
    private int mClientPollTimeout;

    public String d() {
        return mKey;
    }

    public String a() {
        return mAffinityToken;
    }

    public int b() {
        return mClientPollTimeout * 1000;
    }

    public String c() {
        return mId;
    }
}
