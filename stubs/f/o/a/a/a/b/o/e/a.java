// Stand-in for the live-agent companion library (not served): the AsyncResult message that answers
// a queued request: b() whether it failed, a() the error text.
package f.o.a.a.a.b.o.e;

import com.google.gson.annotations.SerializedName;

public class a {

    @SerializedName("isSuccess")
    private boolean mSuccess;

    @SerializedName("errorMessage")
    private String mErrorMessage;

    public boolean b() {
        return !mSuccess;
    }

    public String a() {
        return mErrorMessage == null ? "" : mErrorMessage;
    }
}
