// Stand-in for the live-agent companion library (not served): the messages of one long poll, in
// order.
package f.o.a.a.a.b.o;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private final List<f.o.a.a.a.b.o.e.b> mMessages;

    public c_2(List<f.o.a.a.a.b.o.e.b> messages) {
        mMessages = new ArrayList<>(messages);
    }

    public List<f.o.a.a.a.b.o.e.b> a() {
        return mMessages;
    }
}
