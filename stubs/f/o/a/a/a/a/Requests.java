// Stand-in for the live-agent companion library (not served): entry point for live agent requests.
package f.o.a.a.a.a;

public final class Requests {

    private Requests() {
    }

    public static RequestBuilder newBuilder() {
        return new RequestBuilder();
    }
}
