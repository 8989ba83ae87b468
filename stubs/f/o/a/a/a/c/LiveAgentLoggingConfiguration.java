// Stand-in for the live-agent companion library (not served): settings of the live agent logger:
// how many events a batch holds before it is flushed.
package f.o.a.a.a.c;

public class LiveAgentLoggingConfiguration {

    private final int mBatchSize;

    LiveAgentLoggingConfiguration(int batchSize) {
        mBatchSize = batchSize;
    }

    public int getBatchSize() {
        return mBatchSize;
    }

    public static class Builder {
        private int mBatchSize = 20;

        public Builder batchSize(int batchSize) {
            mBatchSize = batchSize;
            return this;
        }

        public LiveAgentLoggingConfiguration build() {
            return new LiveAgentLoggingConfiguration(mBatchSize);
        }
    }
}
