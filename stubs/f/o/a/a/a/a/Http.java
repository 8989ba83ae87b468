// Stand-in for the live-agent companion library (not served): entry point for plain HTTP requests.
package f.o.a.a.a.a;

public final class Http {

    private Http() {
    }

    public static RequestBuilder newRequestBuilder() {
        return new RequestBuilder();
    }
}
