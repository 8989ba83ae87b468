package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRoutes;
import bankserver.BankServer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The push gateway actions, answered on /gtw/ (GatewayRoutes): the
 * terminal's enrolment (startupAction) and its push token's (enrollmentAction), kept in
 * data/enrollment.json.
 */
public class EnrollmentRoutes implements BankRoutes {

    @Override
    public void register(BankServer server) {
        GatewayRoutes.ACTIONS.put("startupAction", (request, terminal) -> {
            ArrayNode terminals = (ArrayNode) request.server().data("enrollment.json").get("terminals");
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
        GatewayRoutes.ACTIONS.put("enrollmentAction", (request, enrolment) -> {
            String token = enrolment.path("token").asText("");
            if (token.isEmpty())
                return BankReply.nok("token_absent");
            ObjectNode tokens = (ObjectNode) request.server().data("enrollment.json").get("pushTokens");
            ObjectNode entry = tokens.putObject(token);
            entry.put("mail", enrolment.path("isEnrolled").asBoolean());
            entry.put("budget", enrolment.path("isGBIEnrolled").asBoolean());
            return BankReply.ok(BankServer.JSON.createObjectNode());
        });
    }
}
