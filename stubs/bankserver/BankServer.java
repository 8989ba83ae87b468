package bankserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

/**
 * Stand-in for the bank's SAS mobile server, which can't be had: a small HTTPS server on
 * 127.0.0.1 that answers the paths the app's services call, in their envelope
 * {"commun":{"statut","raison"},"caract":{...},"donnees":{...}}, computing every answer from
 * the data files it ships (stubs/bankserver/data/*.json) and the session of the caller (cookie
 * SASSESSION).
 * <p>
 * The paths come from the classes of the package {@code bankserver.routes} that implement
 * {@link BankRoutes}, found when the server starts: a part adds its paths by adding such a class,
 * and its data in its own file under data/.
 */
public final class BankServer {

    /** Answers one path. */
    public interface Route {
        BankReply handle(BankRequest request) throws Exception;
    }

    public static final ObjectMapper JSON = new ObjectMapper();

    static final SecureRandom RANDOM = new SecureRandom();

    private static final String SESSION_COOKIE = "SASSESSION";

    private static BankServer sShared;

    private final HttpsServer mHttp;

    private final Map<String, Route> mRoutes = new ConcurrentHashMap<>();

    private final Map<String, BankSession> mSessions = new ConcurrentHashMap<>();

    private final Map<String, JsonNode> mData = new ConcurrentHashMap<>();

    /** The keyboards drawn, by crypto, whichever session drew them: the app draws some through another cookie store. */
    final Map<String, Keyboard> mKeyboards = new ConcurrentHashMap<>();

    private final File mDataDirectory;

    private BankServer(int port, File dataDirectory) throws Exception {
        mDataDirectory = dataDirectory;
        mHttp = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttp.setHttpsConfigurator(new HttpsConfigurator(BankTls.sslContext()));
        mHttp.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "bankserver");
            thread.setDaemon(true);
            return thread;
        }));
        mHttp.createContext("/", this::serve);
        registerRoutes();
        mHttp.start();
    }

    /**
     * Starts a server on 127.0.0.1 at the given port (0: any free one), with the data files of
     * the system property bankserver.data, else of stubs/bankserver/data under the working
     * directory.
     */
    public static BankServer start(int port) throws Exception {
        return new BankServer(port, new File(System.getProperty("bankserver.data", "stubs/bankserver/data")));
    }

    /**
     * The one server of this process at that port, started on the first call; later calls reset
     * its data and sessions.
     */
    public static synchronized BankServer shared(int port) throws Exception {
        if (sShared == null || sShared.port() != port)
            sShared = start(port);
        else
            sShared.reset();
        return sShared;
    }

    public int port() {
        return mHttp.getAddress().getPort();
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** Adds or replaces the answer to a path. */
    public void route(String path, Route route) {
        mRoutes.put(path, route);
    }

    /**
     * The content of a data file, read once and then kept, so that changes made by the answers
     * (a transfer's new balances) show in the next answers.
     */
    public synchronized JsonNode data(String fileName) throws IOException {
        JsonNode data = mData.get(fileName);
        if (data == null) {
            data = JSON.readTree(new File(mDataDirectory, fileName));
            mData.put(fileName, data);
        }
        return data;
    }

    /** Forgets the sessions, every change made to the data, and the paths replaced since the start. */
    public synchronized void reset() throws Exception {
        mSessions.clear();
        mKeyboards.clear();
        mData.clear();
        mRoutes.clear();
        registerRoutes();
    }

    private void registerRoutes() throws Exception {
        for (BankRoutes routes : discoverRoutes())
            routes.register(this);
    }

    /** The customers of bank.json. */
    public ArrayNode customers() throws IOException {
        return (ArrayNode) data("bank.json").get("customers");
    }

    /** The customer whose text field has that value, or null. */
    public ObjectNode customer(String field, String value) throws IOException {
        for (JsonNode customer : customers())
            if (value != null && value.equals(customer.path(field).asText(null)))
                return (ObjectNode) customer;
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String sessionId = cookie(exchange, SESSION_COOKIE);
            BankSession session = sessionId == null ? null : mSessions.get(sessionId);
            if (session == null) {
                session = new BankSession(this, newId());
                mSessions.put(session.id(), session);
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session.id() + "; Path=/");
            }
            Route route = mRoutes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            BankReply reply;
            synchronized (this) {
                reply = route.handle(new BankRequest(this, exchange, session));
            }
            byte[] body = reply.body();
            exchange.getResponseHeaders().add("Content-Type", reply.contentType());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    void endSession(BankSession session) {
        mSessions.remove(session.id());
    }

    static String newId() {
        return String.format("%032x", new java.math.BigInteger(128, RANDOM));
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null)
            for (String header : headers)
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(name))
                        return pair[1];
                }
        return null;
    }

    /** The classes of bankserver.routes that implement BankRoutes, by name. */
    private static List<BankRoutes> discoverRoutes() throws Exception {
        String folder = "bankserver/routes/";
        List<String> names = new ArrayList<>();
        Enumeration<URL> urls = BankServer.class.getClassLoader().getResources(folder);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if (url.getProtocol().equals("jar")) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith(folder) && entry.indexOf('/', folder.length()) < 0)
                        names.add(entry.substring(folder.length()));
                }
            } else {
                String[] files = new File(url.toURI()).list();
                if (files != null)
                    Collections.addAll(names, files);
            }
        }
        Collections.sort(names);
        List<BankRoutes> routes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$"))
                continue;
            Class<?> type = Class.forName("bankserver.routes." + name.substring(0, name.length() - 6), true,
                    BankServer.class.getClassLoader());
            if (BankRoutes.class.isAssignableFrom(type) && !type.isInterface()
                    && !java.lang.reflect.Modifier.isAbstract(type.getModifiers()))
                routes.add((BankRoutes) type.getDeclaredConstructor().newInstance());
        }
        return routes;
    }
}
