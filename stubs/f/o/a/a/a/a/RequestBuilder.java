// Stand-in for the live-agent companion library (not served): builds a Request. A request with a
// body is a POST, one without a GET.
package f.o.a.a.a.a;

import okhttp3.RequestBody;

public class RequestBuilder {

    private final okhttp3.Request.Builder mBuilder = new okhttp3.Request.Builder();
    private RequestBody mBody;
    private String mMethod;

    public RequestBuilder url(String url) {
        mBuilder.url(url);
        return this;
    }

    public RequestBuilder header(String name, String value) {
        mBuilder.header(name, value == null ? "null" : value);
        return this;
    }

    public RequestBuilder body(RequestBody body) {
        mBody = body;
        return this;
    }

    public RequestBuilder method(String method) {
        mMethod = method;
        return this;
    }

    public Request build() {
        String method = mMethod != null ? mMethod : (mBody != null ? "POST" : "GET");
        mBuilder.method(method, mBody);
        return new Request(mBuilder.build());
    }
}
