// Stand-in for the live-agent companion library (not served): a batch of log events. Flushing writes
// each event, as JSON under its group, to the device log and tells the listener.
package f.o.a.a.a.c;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import f.o.a.a.a.c.e.BaseEvent;
import f.o.a.a.a.c.f.g.LiveAgentResponse;
import f.o.a.a.a.e.b.Task;
import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

public class LiveAgentLoggingSession {
    private static final Logger log = LoggerFactory.getLogger(LiveAgentLoggingSession.class);

    public interface Listener {
        void onConnected();

        void onFlush(Task<LiveAgentResponse> task);

        void onEnded();
    }

    private final LiveAgentLoggingConfiguration mConfiguration;
    private final Gson mGson = new Gson();
    private final List<BaseEvent> mEvents = new ArrayList<>();
    private Listener mListener;
    private boolean mEnded;

    LiveAgentLoggingSession(LiveAgentLoggingConfiguration configuration) {
        mConfiguration = configuration;
    }

    public synchronized void setListener(Listener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onConnected();
        }
    }

    public synchronized void add(BaseEvent event) {
        if (mEnded) {
            return;
        }
        mEvents.add(event);
        if (mEvents.size() >= mConfiguration.getBatchSize()) {
            flush();
        }
    }

    public synchronized void addEvents(Collection<? extends BaseEvent> events) {
        for (BaseEvent event : events) {
            add(event);
        }
    }

    public synchronized void flush() {
        Task<LiveAgentResponse> task = new Task<>();
        for (BaseEvent event : mEvents) {
            log.info("[{}] {}", event.getGroupId(), mGson.toJson(event));
        }
        int count = mEvents.size();
        mEvents.clear();
        if (mListener != null) {
            mListener.onFlush(task);
        }
        task.complete(new LiveAgentResponse(count));
    }

    synchronized void end() {
        flush();
        mEnded = true;
        if (mListener != null) {
            mListener.onEnded();
        }
    }
}
