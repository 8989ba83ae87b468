/*
 * Serves the account-reading paths from data/accounts.json, and every answer except a refusal is
 * encrypted for the session. Every path first needs the CONFIANCE level. The per-account paths go
 * through ownAccount, which returns an account only when b64_idPresta equals an idPrestaTech among
 * the customer's groupesRoles prestations; when it does not, refusal gives either the level
 * refusal or err_tech. Operation lists are cut by page, which takes n15_nbOcc items (15 by
 * default) from the 1-based rank n15_rangOcc. Securities details are cut by block number and block
 * size, and parse falls back to the default for a missing or non-numeric parameter.
 */
package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRequest;
import bankserver.BankRoutes;
import bankserver.BankServer;
import bankserver.Level;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

/**
 * The accounts part's paths of the stand-in bank server: for the logged-in customer's
 * accounts of bank.json, the outstanding card amounts, the operations (paged), the pending
 * operations, the cards, the characteristics and the bank details (RIB), from the per-account
 * data of data/accounts.json. An account that isn't the customer's is refused (err_tech).
 */
public class RestitRoutes implements BankRoutes {

    private static final String PRESTA = "b64_idPresta";

    @Override
    public void register(BankServer server) {
        server.route("/abm/restit/listeprestaencours.json", request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            if (refused != null)
                return refused;
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            ArrayNode encours = donnees.putArray("encours");
            for (JsonNode group : request.session().customer().path("groupesRoles"))
                for (JsonNode presta : group.path("prestations")) {
                    JsonNode account = data(request).path(presta.path("idPrestaTech").asText());
                    if (account.has("encours"))
                        encours.addObject().put("idPrestaTech", presta.path("idPrestaTech").asText())
                                .set("montant", account.get("encours"));
                }
            return BankReply.ok(donnees).encryptedFor(request.session());
        });
        server.route("/abm/restit/listeoperations.json", request -> {
            JsonNode account = ownAccount(request);
            if (account == null)
                return refusal(request);
            ArrayNode operations = (ArrayNode) account.path("operations");
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            if (account.has("encours")) {
                donnees.set("encours", account.get("encours"));
                donnees.put("dateEncours", account.path("dateEncours").asText());
            }
            donnees.put("audience", "comptes_detail");
            if (account.has("caracteristiques"))
                donnees.put("caractURL", "/abm/restit/caracteristiquescomptes.json?" + PRESTA + "=" + request.param(PRESTA));
            donnees.set("blocOperations", page(operations, request));
            return BankReply.ok(donnees).encryptedFor(request.session());
        });
        server.route("/abm/restit/listeoperationsavenir.json", request -> {
            JsonNode account = ownAccount(request);
            if (account == null)
                return refusal(request);
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            if (account.has("encours")) {
                donnees.set("encours", account.get("encours"));
                donnees.put("dateEncours", account.path("dateEncours").asText());
            }
            donnees.put("timestampref", "20240502120000");
            donnees.set("blocOperations", page(account.has("operationsAVenir") ? (ArrayNode) account.get("operationsAVenir")
                    : BankServer.JSON.createArrayNode(), request));
            return BankReply.ok(donnees).encryptedFor(request.session());
        });
        server.route("/abm/restit/listecartes.json", request -> {
            JsonNode account = ownAccount(request);
            if (account == null)
                return refusal(request);
            if (!account.has("cartes"))
                return BankReply.nok("err_fonctionnelle");
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.put("idPrestationTech", request.param(PRESTA));
            donnees.set("cartes", account.get("cartes"));
            return BankReply.ok(donnees).encryptedFor(request.session());
        });
        server.route("/abm/restit/caracteristiquescomptes.json", request -> {
            JsonNode account = ownAccount(request);
            if (account == null || !account.has("caracteristiques"))
                return refusal(request);
            return BankReply.ok(account.get("caracteristiques")).encryptedFor(request.session());
        });
        server.route("/abm/restit/rib.json", request -> {
            JsonNode account = ownAccount(request);
            if (account == null || !account.has("rib"))
                return refusal(request);
            return BankReply.ok(account.get("rib")).encryptedFor(request.session());
        });
        server.route("/brs/data/restituerListePrestationTitres.json", request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            if (refused != null)
                return refused;
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            ArrayNode accounts = donnees.putArray("listePrestationTitres");
            for (JsonNode account : titles(request)) {
                ObjectNode copy = account.deepCopy();
                copy.remove("lines");
                accounts.add(copy);
            }
            return BankReply.ok(donnees).encryptedFor(request.session());
        });
        server.route("/brs/data/restituerDetailPrestationTitres.json", request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            if (refused != null)
                return refused;
            for (JsonNode account : titles(request))
                if (account.path("idPrestation").asText().equals(request.param("b64_idPrestation"))) {
                    int block = Math.max(1, parse(request.param("n15_numBloc"), 1));
                    int size = parse(request.param("n15_nbOccParBloc"), 15);
                    ArrayNode lines = (ArrayNode) account.path("lines");
                    ObjectNode donnees = BankServer.JSON.createObjectNode();
                    donnees.put("dateEvaluation", account.path("dateEvaluation").asText());
                    donnees.put("numBloc", String.valueOf(block));
                    donnees.put("nbTotalOcc", String.valueOf(lines.size()));
                    ArrayNode page = donnees.putArray("listeLigneTitres");
                    for (int i = (block - 1) * size; i < lines.size() && i < block * size; i++)
                        page.add(lines.get(i));
                    return BankReply.ok(donnees).encryptedFor(request.session());
                }
            return BankReply.nok("err_tech");
        });
    }

    /** The securities accounts (titres) of the logged-in customer, by their idPrestation. */
    private static JsonNode titles(BankRequest request) throws IOException {
        return request.server().data("accounts.json").path("titles").path(request.session().customer().path("user_id").asText());
    }

    /** The answer to a call for an account that isn't the logged-in customer's. */
    private static BankReply refusal(BankRequest request) {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        return refused != null ? refused : BankReply.nok("err_tech");
    }

    private static JsonNode data(BankRequest request) throws IOException {
        return request.server().data("accounts.json").path("accounts");
    }

    /**
     * The account data of the request's b64_idPresta when the logged-in customer holds that
     * account, else null.
     */
    static JsonNode ownAccount(BankRequest request) throws IOException {
        if (request.needLevel(Level.CONFIANCE) != null || request.param(PRESTA) == null)
            return null;
        for (JsonNode group : request.session().customer().path("groupesRoles"))
            for (JsonNode presta : group.path("prestations"))
                if (request.param(PRESTA).equals(presta.path("idPrestaTech").asText()))
                    return data(request).path(request.param(PRESTA));
        return null;
    }

    /** The page of n15_nbOcc operations from rank n15_rangOcc (1 the first), with the total. */
    private static ObjectNode page(ArrayNode operations, BankRequest request) {
        int count = parse(request.param("n15_nbOcc"), 15);
        int from = Math.max(1, parse(request.param("n15_rangOcc"), 1));
        ObjectNode bloc = BankServer.JSON.createObjectNode();
        bloc.put("nbTotalOcc", operations.size());
        ArrayNode elements = bloc.putArray("elements");
        for (int i = from - 1; i < operations.size() && i < from - 1 + count; i++)
            elements.add(operations.get(i));
        return bloc;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }
}
