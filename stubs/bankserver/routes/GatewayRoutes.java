package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRequest;
import bankserver.BankRoutes;
import bankserver.BankServer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The gateway (GTW): every gateway service posts to "/gtw/" one form parameter "json", an object
 * whose single key names the action ({"startupAction": {...}}). This dispatches on that key; a part
 * adds its actions with {@link #action(String, BankServer.Route)} in its own routes' register.
 * This part's actions: the terminal's enrolment (startupAction) and the push token's
 * (enrollmentAction), both kept in data/gateway.json.
 */
public class GatewayRoutes implements BankRoutes {

    private static final Map<String, BankServer.Route> ACTIONS = new ConcurrentHashMap<>();

    /** Adds or replaces the answer to a gateway action. */
    public static void action(String key, BankServer.Route route) {
        ACTIONS.put(key, route);
    }

    /** The body of the request's action (the value under its key). */
    public static JsonNode actionBody(BankRequest request) throws Exception {
        JsonNode json = BankServer.JSON.readTree(request.param("json"));
        return json.fields().next().getValue();
    }

    @Override
    public void register(final BankServer server) {
        server.route("/gtw/", request -> {
            String json = request.param("json");
            if (json == null)
                return BankReply.nok("param_absent");
            Iterator<String> keys = BankServer.JSON.readTree(json).fieldNames();
            BankServer.Route route = keys.hasNext() ? ACTIONS.get(keys.next()) : null;
            return route == null ? BankReply.nok("action_inconnue") : route.handle(request);
        });
        action("startupAction", request -> {
            JsonNode terminal = actionBody(request);
            ArrayNode terminals = (ArrayNode) server.data("gateway.json").get("terminals");
            String id = terminal.path("terminal").asText() + "/" + terminal.path("os").asText();
            boolean known = false;
            for (JsonNode enrolled : terminals)
                known |= id.equals(enrolled.path("id").asText());
            if (!known) {
                ObjectNode enrolled = terminals.addObject();
                enrolled.put("id", id);
                enrolled.put("osVersion", terminal.path("osVersion").asText());
            }
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.put("type", known ? "connu" : "nouveau");
            donnees.put("message", known ? "Terminal déjà enregistré" : "Terminal enregistré");
            return BankReply.ok(donnees);
        });
        action("enrollmentAction", request -> {
            JsonNode enrolment = actionBody(request);
            String token = enrolment.path("token").asText("");
            if (token.isEmpty())
                return BankReply.nok("token_absent");
            ObjectNode tokens = (ObjectNode) server.data("gateway.json").get("pushTokens");
            ObjectNode entry = tokens.putObject(token);
            entry.put("mail", enrolment.path("isEnrolled").asBoolean());
            entry.put("budget", enrolment.path("isGBIEnrolled").asBoolean());
            return BankReply.ok(BankServer.JSON.createObjectNode());
        });
    }
}
