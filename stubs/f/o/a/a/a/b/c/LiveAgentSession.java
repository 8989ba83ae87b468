// Stand-in for the live-agent companion library (not served): builds a live agent session:
// c(context), b(client), a() to build.
package f.o.a.a.a.b.c;

import android.content.Context;

import f.o.a.a.a.b.a.LiveAgentClient;
import f.o.a.a.a.b.c_2;
import f.o.a.a.a.e.i.Preconditions;

public class LiveAgentSession {

    private Context mContext;
    private LiveAgentClient mClient;

    public LiveAgentSession c(Context context) {
        mContext = context;
        return this;
    }

    public LiveAgentSession b(LiveAgentClient client) {
        mClient = client;
        return this;
    }

    public c_2 a() {
        Preconditions.checkNotNull(mClient, "LiveAgent client must not be null");
        return new c_2(mClient, mContext);
    }
}
