// Stand-in for the live-agent companion library (not served): opens logging sessions, and ends them
// on shutdown.
package f.o.a.a.a.c;

import android.content.Context;

import f.o.a.a.a.e.b.Task;

public class LiveAgentLogger {

    private final LiveAgentLoggingConfiguration mConfiguration;
    private LiveAgentLoggingSession mSession;

    LiveAgentLogger(LiveAgentLoggingConfiguration configuration) {
        mConfiguration = configuration;
    }

    public synchronized Task<LiveAgentLoggingSession> connect(Context context) {
        Task<LiveAgentLoggingSession> task = new Task<>();
        mSession = new LiveAgentLoggingSession(mConfiguration);
        task.complete(mSession);
        return task;
    }

    public synchronized void shutdown() {
        if (mSession != null) {
            mSession.end();
            mSession = null;
        }
    }

    public static class Builder {
        private LiveAgentLoggingConfiguration mConfiguration;

        public Builder setConfiguration(LiveAgentLoggingConfiguration configuration) {
            mConfiguration = configuration;
            return this;
        }

        public LiveAgentLogger build() {
            return new LiveAgentLogger(mConfiguration != null ? mConfiguration : new LiveAgentLoggingConfiguration.Builder().build());
        }
    }
}
