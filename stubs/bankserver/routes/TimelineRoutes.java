package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRequest;
import bankserver.BankRoutes;
import bankserver.BankServer;
import bankserver.Level;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The news feed (timeline) paths of the stand-in bank server: the pending operations
 * ([PG]) of the customer's accounts that show them (eligibilitePg "O"), their total, and the
 * dates the customer last saw the feed and the budget, which the app sends and reads back, and
 * the customer's alerts (data/accounts.json), by pages.
 */
public class TimelineRoutes implements BankRoutes {

    private static final String[] SERVICES = { "acces_fil_actu", "charge_gdb_vu" };

    @Override
    public void register(BankServer server) {
        server.route("/abm/restit/tim_getpg.json", request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            if (refused != null)
                return refused;
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            ArrayNode prestations = donnees.putArray("prestations");
            int count = request.param("n15_nbOcc") == null ? 15 : Integer.parseInt(request.param("n15_nbOcc"));
            for (JsonNode presta : pendingAccounts(request)) {
                ObjectNode entry = prestations.addObject();
                entry.put("prestation", presta.path("idPrestaTech").asText());
                entry.put("timestampreference", "20240502120000");
                ArrayNode operations = entry.putArray("operationsavenir");
                for (JsonNode operation : account(request, presta).path("operationsAVenir"))
                    if (operations.size() < count)
                        operations.addObject().put("datecomptabilisation", millis(operation.path("dateJournal").asText()))
                                .put("libelleprincipaloperation", operation.path("libelle").asText())
                                .put("libellecomplementaire1", operation.path("sousLibelle").asText())
                                .put("codeoperation", "PG").set("montant", operation.path("montant"));
            }
            return BankReply.ok(donnees).encryptedFor(request.session());
        });
        server.route("/abm/restit/tim_getpgcumul.json", request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            if (refused != null)
                return refused;
            long total = 0;
            int number = 0;
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            ArrayNode accounts = donnees.putArray("listeencours");
            for (JsonNode presta : pendingAccounts(request)) {
                accounts.addObject().put("idPrestaTech", presta.path("idPrestaTech").asText());
                for (JsonNode operation : account(request, presta).path("operationsAVenir")) {
                    total += operation.path("montant").path("valeur").asLong();
                    number++;
                }
            }
            donnees.putObject("cumul").put("valeur", total).put("posDecimale", 2).put("devise", "EUR").put("label", "");
            donnees.put("nboperations", number);
            donnees.put("tenircomptedudar", true);
            donnees.put("operationsaudar", false);
            return BankReply.ok(donnees).encryptedFor(request.session());
        });
        server.route("/alerting/listeAlertes.json", request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            if (refused != null)
                return refused;
            JsonNode alerts = request.server().data("accounts.json").path("alerts")
                    .path(request.session().customer().path("user_id").asText());
            int size = Math.max(1, parse(request.param("n15_nbOccParBloc"), 15));
            int block = Math.max(1, parse(request.param("n15_numBloc"), 1));
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.put("nbTotalOcc", alerts.size());
            ArrayNode page = donnees.putArray("listeAlertes");
            for (int i = (block - 1) * size; i < alerts.size() && i < block * size; i++)
                page.add(alerts.get(i));
            return BankReply.ok(donnees).encryptedFor(request.session());
        });
        server.route("/abm/restit/tim_datesactus.json", request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            if (refused != null)
                return refused;
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            ArrayNode dates = donnees.putArray("dates");
            for (String service : SERVICES)
                dates.addObject().put("service", service)
                        .put("date", request.session().customer().path("dates").path(service).asText("20240501000000"));
            return BankReply.ok(donnees);
        });
        server.route("/abm/restit/tim_updatedatesactus.json", request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            if (refused != null)
                return refused;
            ObjectNode dates = request.session().customer().has("dates") ? (ObjectNode) request.session().customer().get("dates")
                    : request.session().customer().putObject("dates");
            for (String service : SERVICES) {
                String date = request.param("a100_" + service);
                if (date == null || !date.matches("\\d{14}"))
                    return BankReply.nok("err_tech");
                dates.put(service, date);
            }
            return BankReply.ok(null);
        });
    }

    /** The customer's accounts that list their pending operations. */
    private static ArrayNode pendingAccounts(BankRequest request) {
        ArrayNode accounts = BankServer.JSON.createArrayNode();
        for (JsonNode group : request.session().customer().path("groupesRoles"))
            for (JsonNode presta : group.path("prestations"))
                if ("O".equals(presta.path("eligibilitePg").asText()))
                    accounts.add(presta);
        return accounts;
    }

    private static JsonNode account(BankRequest request, JsonNode presta) throws java.io.IOException {
        return request.server().data("accounts.json").path("accounts").path(presta.path("idPrestaTech").asText());
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long millis(String yyyyMMdd) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        return format.parse(yyyyMMdd).getTime();
    }
}
