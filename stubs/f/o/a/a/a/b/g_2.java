// Stand-in for the live-agent companion library (not served): hears a live agent session.
package f.o.a.a.a.b;

public interface g_2 {
    void onSessionCreated(f_2 sessionInfo);

    void onSessionStateChanged(f.o.a.a.a.b.m.b newState, f.o.a.a.a.b.m.b lastState);

    void onError(Throwable throwable);
}
