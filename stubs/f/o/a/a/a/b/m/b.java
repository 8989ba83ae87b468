// Stand-in for the live-agent companion library (not served): the states of a live agent session.
package f.o.a.a.a.b.m;

public enum b {
    Ready,
    Connecting,
    LongPolling,
    Ending,
    Ended
}
