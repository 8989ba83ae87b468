// Stand-in for the live-agent companion library (not served): the answer to a flushed batch.
package f.o.a.a.a.c.f.g;

public class LiveAgentResponse {

    private final int mEventCount;

    public LiveAgentResponse(int eventCount) {
        mEventCount = eventCount;
    }

    public int getEventCount() {
        return mEventCount;
    }

    @Override
    public String toString() {
        return "LiveAgentResponse{events=" + mEventCount + "}";
    }
}
