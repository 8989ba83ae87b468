package bankserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in server: its parameters (query string and form body, decoded with
 * the charset the request names), its raw body and its caller's session.
 */
public final class BankRequest {

    private final BankServer mServer;

    private final BankSession mSession;

    private final String mMethod;

    private final String mBody;

    private final Map<String, List<String>> mParameters = new LinkedHashMap<>();

    BankRequest(BankServer server, HttpExchange exchange, BankSession session) throws IOException {
        mServer = server;
        mSession = session;
        mMethod = exchange.getRequestMethod();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String charset = "UTF-8";
        if (contentType != null && contentType.toLowerCase().contains("charset="))
            charset = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).trim();
        try (InputStream in = exchange.getRequestBody()) {
            mBody = new String(in.readAllBytes(), charset);
        }
        parse(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8.name());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded"))
            parse(mBody, charset);
    }

    private void parse(String encoded, String charset) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty())
            return;
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            mParameters.computeIfAbsent(URLDecoder.decode(parts[0], charset), name -> new ArrayList<>())
                    .add(parts.length > 1 ? URLDecoder.decode(parts[1], charset) : "");
        }
    }

    public BankServer server() {
        return mServer;
    }

    public BankSession session() {
        return mSession;
    }

    /** GET or POST. */
    public String method() {
        return mMethod;
    }

    /** The last value of a parameter (a repeated one's, the one sent last), or null. */
    public String param(String name) {
        List<String> values = mParameters.get(name);
        return values == null ? null : values.get(values.size() - 1);
    }

    public Map<String, List<String>> params() {
        return mParameters;
    }

    public String body() {
        return mBody;
    }

    /** The body read as JSON, for the services that post JSON. */
    public JsonNode json() throws IOException {
        return BankServer.JSON.readTree(mBody);
    }

    /**
     * Null when the session has reached the level, else the answer that asks the app to
     * authenticate to it (statut nok, raison niv_auth_insuff, and a chgtnivauth block).
     */
    public BankReply needLevel(Level level) {
        if (level == Level.ANONYME || mSession.customer() != null && mSession.level().compareTo(level) >= 0)
            return null;
        return BankReply.nok("niv_auth_insuff").chgtNivAuth(level);
    }
}
