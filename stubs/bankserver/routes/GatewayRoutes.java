package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRequest;
import bankserver.BankRoutes;
import bankserver.BankServer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The gateway of the stand-in bank server: one path, /gtw/, whose form field "json"
 * holds one object naming the action, {"anAction": {its fields}}. The actions answered here
 * are those of the accounts part (currency rates, section filters), computed from
 * data/gateway.json; an unknown action is refused (gen_tech). Another part adds its actions to
 * {@link #ACTIONS} from its own routes class.
 */
public class GatewayRoutes implements BankRoutes {

    /** One gateway action: its answer to the action's fields. */
    public interface Action {
        BankReply handle(BankRequest request, JsonNode fields) throws Exception;
    }

    public static final Map<String, Action> ACTIONS = new LinkedHashMap<>();

    @Override
    public void register(BankServer server) {
        ACTIONS.put("stockExchangeConverterRateAction", GatewayRoutes::rates);
        ACTIONS.put("sectionFilterAction", (request, fields) -> {
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.set("messages", request.server().data("gateway.json").path("sectionFilters"));
            return BankReply.ok(donnees);
        });
        server.route("/gtw/", request -> {
            String json = request.param("json");
            JsonNode body = json == null ? null : BankServer.JSON.readTree(json);
            // a service that hands the action already as JSON text gets it encoded twice
            if (body != null && body.isTextual())
                body = BankServer.JSON.readTree(body.asText());
            if (body == null || !body.isObject() || body.size() != 1)
                return BankReply.nok("gen_tech");
            Map.Entry<String, JsonNode> action = body.fields().next();
            Action handler = ACTIONS.get(action.getKey());
            return handler == null ? BankReply.nok("gen_tech") : handler.handle(request, action.getValue());
        });
    }

    /**
     * Every currency's rate from EUR and from USD: the data gives them from EUR; one USD is
     * worth 1/rate(USD) EUR, which gives the rates from USD.
     */
    private static BankReply rates(BankRequest request, JsonNode fields) throws Exception {
        JsonNode fromEur = request.server().data("gateway.json").path("converter").path("rates");
        double usd = fromEur.path("USD").asDouble();
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode rates = donnees.putArray("rates");
        rates.addObject().put("rate", 1 / usd).put("from", "USD").put("to", "EUR");
        for (Iterator<Map.Entry<String, JsonNode>> it = fromEur.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> rate = it.next();
            rates.addObject().put("rate", rate.getValue().asDouble()).put("from", "EUR").put("to", rate.getKey());
            if (!rate.getKey().equals("USD"))
                rates.addObject().put("rate", rate.getValue().asDouble() / usd).put("from", "USD").put("to", rate.getKey());
        }
        return BankReply.ok(donnees);
    }
}
