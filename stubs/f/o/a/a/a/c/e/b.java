// Stand-in for the live-agent companion library (not served): the base of the session's own log events.
package f.o.a.a.a.c.e;

public abstract class b extends BaseEvent {

    protected b(String sdk, String correlationId) {
        super(sdk, correlationId);
    }
}
