// Stand-in for the live-agent companion library (not served): a request that the live agent queue
// sends.
package f.o.a.a.a.b.n;

import com.google.gson.Gson;

import f.o.a.a.a.a.Request;

import okhttp3.MediaType;

public interface RestRequest {
    MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    Request build(String pod, Gson gson, int apiVersion);

    String getUrl(String pod);

    String toJson(Gson gson);
}
