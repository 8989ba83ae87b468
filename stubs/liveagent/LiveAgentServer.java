// Stand-in for the live agent server of the support sessions (it can't be had): a small HTTP server
// on 127.0.0.1 that answers the calls of the live agent companion library and of the session SDK
// under /chat/rest: System/SessionId (create, DELETE to end), System/Messages (long poll),
// SosClient/SosRequest, SosClient/PatchMetadata (the session's metadata as the agent has it, each patch
// printed on the standard output) and SosClient/AgentAvailability. Its organizations,
// deployments and agents come from data/liveagent.json (the working directory's stubs/liveagent,
// or -Dliveagent.data=DIR). A session request takes the first online agent of the deployment who
// is free: the session is created, then the agent accepts it (after the agent's acceptAfterMs, if
// given); with none, the request is refused with AgentNotAvailable. /stub/agent/end ends a session from the agent's side.
package liveagent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class LiveAgentServer {

    /** How long a long poll waits for a message before answering 204. */
    static final long POLL_WAIT_MS = 1000;
    /** How long the agent takes to accept a created session, unless the agent's data gives acceptAfterMs. */
    static final long ACCEPT_DELAY_MS = 200;

    private final HttpServer mServer;
    private final JsonObject mData;
    private final Map<String, LiveSession> mSessions = new ConcurrentHashMap<>();
    private final java.util.concurrent.ScheduledExecutorService mScheduler = Executors.newSingleThreadScheduledExecutor();

    private LiveAgentServer(HttpServer server, JsonObject data) {
        mServer = server;
        mData = data;
    }

    /** Starts a server on 127.0.0.1 at the port, 0 for a free one. */
    public static LiveAgentServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LiveAgentServer liveAgent = new LiveAgentServer(server, loadData());
        server.createContext("/", liveAgent::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return liveAgent;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The host and port that the app's live agent setting names. */
    public String getPod() {
        return "127.0.0.1:" + getPort();
    }

    /** Sets whether an agent is online, as the agent would in their console. */
    public synchronized void setAgentOnline(String name, boolean online) {
        for (JsonElement organization : mData.getAsJsonArray("organizations")) {
            for (JsonElement deployment : organization.getAsJsonObject().getAsJsonArray("deployments")) {
                for (JsonElement agent : deployment.getAsJsonObject().getAsJsonArray("agents")) {
                    if (agent.getAsJsonObject().get("name").getAsString().equals(name)) {
                        agent.getAsJsonObject().addProperty("online", online);
                    }
                }
            }
        }
    }

    /** The metadata the support session with this id holds now, as the agent sees it; null for none. */
    public JsonObject getMeta(String sosSessionId) {
        for (LiveSession session : mSessions.values()) {
            if (sosSessionId.equals(session.mSosSessionId)) {
                synchronized (session) {
                    return session.mMeta.deepCopy();
                }
            }
        }
        return null;
    }

    public void stop() {
        mServer.stop(0);
        mScheduler.shutdownNow();
        ((java.util.concurrent.ExecutorService) mServer.getExecutor()).shutdownNow();
    }

    private static JsonObject loadData() throws IOException {
        File dir = new File(System.getProperty("liveagent.data", "stubs/liveagent/data"));
        String json = new String(Files.readAllBytes(new File(dir, "liveagent.json").toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/chat/rest/System/SessionId") && method.equals("GET")) {
                createSession(exchange);
            } else if (path.startsWith("/chat/rest/System/SessionId/") && method.equals("DELETE")) {
                // The session is looked up by the key in the path alone, with no session key,
                // affinity or API version header checked, unlike the Live Agent REST API, which
                // requires all three headers on a session delete.
                endSession(exchange, path.substring("/chat/rest/System/SessionId/".length()));
            } else if (path.equals("/chat/rest/System/Messages")) {
                poll(exchange);
            } else if (path.equals("/chat/rest/SosClient/SosRequest") && method.equals("POST")) {
                sosRequest(exchange);
            } else if (path.equals("/chat/rest/SosClient/PatchMetadata") && method.equals("POST")) {
                patchMetadata(exchange);
            } else if (path.equals("/chat/rest/SosClient/AgentAvailability") && method.equals("POST")) {
                availability(exchange);
            } else if (path.equals("/stub/agent/end") && method.equals("POST")) {
                agentEnds(exchange);
            } else {
                reply(exchange, 404, "{\"error\":\"No such resource: " + path + "\"}");
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    // ------------------------------------------------------------------ live agent sessions

    private void createSession(HttpExchange exchange) throws IOException {
        // The API version header is checked only when a session is created, while the Live Agent
        // REST API requires it on every request.
        if (exchange.getRequestHeaders().getFirst("x-liveagent-api-version") == null) {
            reply(exchange, 400, "{\"error\":\"Missing API version\"}");
            return;
        }
        LiveSession session = new LiveSession();
        mSessions.put(session.mKey, session);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", session.mKey);
        answer.addProperty("id", session.mId);
        answer.addProperty("affinityToken", session.mAffinityToken);
        answer.addProperty("clientPollTimeout", 2);
        reply(exchange, 200, answer.toString());
    }

    private LiveSession sessionOf(HttpExchange exchange) {
        String key = exchange.getRequestHeaders().getFirst("x-liveagent-session-key");
        LiveSession session = key == null ? null : mSessions.get(key);
        if (session == null || session.mEnded) {
            return null;
        }
        String affinity = exchange.getRequestHeaders().getFirst("x-liveagent-affinity");
        return session.mAffinityToken.equals(affinity) ? session : null;
    }

    private void endSession(HttpExchange exchange, String key) throws IOException {
        LiveSession session = mSessions.get(key);
        if (session == null || session.mEnded) {
            reply(exchange, 404, "{\"error\":\"No such session\"}");
            return;
        }
        session.end();
        reply(exchange, 200, "{}");
    }

    private void poll(HttpExchange exchange) throws IOException {
        LiveSession session = sessionOf(exchange);
        if (session == null) {
            reply(exchange, 403, "{\"error\":\"Unknown session\"}");
            return;
        }
        List<JsonObject> messages = session.take(POLL_WAIT_MS);
        if (messages.isEmpty()) {
            reply(exchange, 204, null);
            return;
        }
        JsonObject answer = new JsonObject();
        JsonArray array = new JsonArray();
        for (JsonObject message : messages) {
            array.add(message);
        }
        answer.add("messages", array);
        answer.addProperty("sequence", session.mSequence);
        reply(exchange, 200, answer.toString());
    }

    // ------------------------------------------------------------------ support sessions

    private void sosRequest(HttpExchange exchange) throws IOException {
        LiveSession session = sessionOf(exchange);
        if (session == null) {
            reply(exchange, 403, "{\"error\":\"Unknown session\"}");
            return;
        }
        JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        JsonObject deployment = deployment(string(request, "organizationId"), string(request, "deploymentId"));
        if (deployment == null) {
            reply(exchange, 400, "{\"error\":\"Unknown organization or deployment\"}");
            return;
        }
        reply(exchange, 200, "{}");
        JsonObject agent = claimAgent(deployment);
        if (agent == null) {
            session.post(asyncResult(false, "AgentNotAvailable: no agent of this deployment is available"));
            return;
        }
        session.mAgent = agent;
        session.mSosSessionId = UUID.randomUUID().toString();
        String defaultMeta = string(request, "defaultMeta");
        session.mMeta = defaultMeta == null || defaultMeta.equals("null") ? new JsonObject()
                : JsonParser.parseString(defaultMeta).getAsJsonObject();
        session.post(asyncResult(true, null));
        session.post(sessionUpdate(session, "Created"));
        session.postLater(agent.has("acceptAfterMs") ? agent.get("acceptAfterMs").getAsLong() : ACCEPT_DELAY_MS, () -> {
            session.mMeta.addProperty("agentName", string(agent, "name"));
            session.mMetaVersion++;
            return sessionUpdate(session, "Established");
        });
    }

    private void patchMetadata(HttpExchange exchange) throws IOException {
        LiveSession session = sessionOf(exchange);
        if (session == null || session.mMeta == null) {
            reply(exchange, 403, "{\"error\":\"No support session\"}");
            return;
        }
        JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        JsonObject patch = JsonParser.parseString(string(request, "patch")).getAsJsonObject();
        synchronized (session) {
            for (Map.Entry<String, JsonElement> field : patch.entrySet()) {
                session.mMeta.add(field.getKey(), field.getValue());
            }
        }
        System.out.println("[liveagent] the agent receives " + patch);
        reply(exchange, 200, "{}");
    }

    private void availability(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        JsonObject deployment = deployment(string(request, "organizationId"), string(request, "deploymentId"));
        if (deployment == null) {
            reply(exchange, 400, "{\"error\":\"Unknown organization or deployment\"}");
            return;
        }
        boolean available = false;
        for (JsonElement agent : deployment.getAsJsonArray("agents")) {
            available |= isFree(agent.getAsJsonObject());
        }
        reply(exchange, 200, "{\"isAvailable\":" + available + "}");
    }

    private void agentEnds(HttpExchange exchange) throws IOException {
        int ended = 0;
        for (LiveSession session : mSessions.values()) {
            if (!session.mEnded && session.mAgent != null) {
                JsonObject message = new JsonObject();
                message.addProperty("type", "SosClient/SessionEnd");
                JsonObject payload = new JsonObject();
                payload.addProperty("reason", "agent");
                message.add("message", payload);
                session.post(message);
                session.releaseAgent();
                ended++;
            }
        }
        reply(exchange, 200, "{\"ended\":" + ended + "}");
    }

    private JsonObject deployment(String organizationId, String deploymentId) {
        for (JsonElement organization : mData.getAsJsonArray("organizations")) {
            if (!organization.getAsJsonObject().get("organizationId").getAsString().equals(organizationId)) {
                continue;
            }
            for (JsonElement deployment : organization.getAsJsonObject().getAsJsonArray("deployments")) {
                if (deployment.getAsJsonObject().get("deploymentId").getAsString().equals(deploymentId)) {
                    return deployment.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean isFree(JsonObject agent) {
        return agent.get("online").getAsBoolean() && !(agent.has("busy") && agent.get("busy").getAsBoolean());
    }

    private synchronized JsonObject claimAgent(JsonObject deployment) {
        for (JsonElement element : deployment.getAsJsonArray("agents")) {
            JsonObject agent = element.getAsJsonObject();
            if (isFree(agent)) {
                agent.addProperty("busy", true);
                return agent;
            }
        }
        return null;
    }

    private static JsonObject asyncResult(boolean success, String error) {
        JsonObject payload = new JsonObject();
        payload.addProperty("isSuccess", success);
        if (error != null) {
            payload.addProperty("errorMessage", error);
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", "AsyncResult");
        message.add("message", payload);
        return message;
    }

    private JsonObject sessionUpdate(LiveSession session, String state) {
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", session.mSosSessionId);
        data.addProperty("state", state);
        JsonObject openTok = new JsonObject();
        openTok.addProperty("apiKey", "stand-in");
        openTok.addProperty("sessionId", "video-" + session.mSosSessionId);
        openTok.addProperty("token", "token-" + session.mKey);
        data.add("openTok", openTok);
        data.addProperty("recordingEnabled", false);
        synchronized (session) {
            data.addProperty("metaVersion", session.mMetaVersion);
            data.add("meta", session.mMeta.deepCopy());
        }
        JsonObject payload = new JsonObject();
        payload.add("sessionData", data);
        JsonObject message = new JsonObject();
        message.addProperty("type", "SosClient/SessionUpdate");
        message.add("message", payload);
        return message;
    }

    // ------------------------------------------------------------------ plumbing

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A live agent session: its ids, its queue of messages and, once requested, its support session. */
    private final class LiveSession {
        final String mKey = UUID.randomUUID().toString();
        final String mId = UUID.randomUUID().toString();
        final String mAffinityToken = Long.toHexString(Double.doubleToLongBits(Math.random()));
        final List<JsonObject> mMessages = new ArrayList<>();
        int mSequence;
        volatile boolean mEnded;
        JsonObject mAgent;
        String mSosSessionId;
        JsonObject mMeta;
        int mMetaVersion = 1;

        synchronized void post(JsonObject message) {
            if (mEnded) {
                return;
            }
            mMessages.add(message);
            mSequence++;
            notifyAll();
        }

        void postLater(long delayMs, java.util.function.Supplier<JsonObject> message) {
            mScheduler.schedule(() -> {
                synchronized (this) {
                    if (!mEnded) {
                        post(message.get());
                    }
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        }

        synchronized List<JsonObject> take(long waitMs) {
            long until = System.currentTimeMillis() + waitMs;
            while (mMessages.isEmpty() && !mEnded && System.currentTimeMillis() < until) {
                try {
                    wait(Math.max(1, until - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            List<JsonObject> messages = new ArrayList<>(mMessages);
            mMessages.clear();
            return messages;
        }

        synchronized void releaseAgent() {
            if (mAgent != null) {
                mAgent.addProperty("busy", false);
            }
        }

        synchronized void end() {
            releaseAgent();
            mEnded = true;
            notifyAll();
        }
    }
}
