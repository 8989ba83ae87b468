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
 * The authentication and home paths: the app's web page addresses (sbm-urls), the favourite account that the home
 * gauge follows (its accounts and cards, the saved choice, saving it) and what the gauge shows
 * (the favourite account's weather and last operations). The favourite accounts, cards, pending
 * amounts, operations and page addresses are those of data/auth.json; the balances are the live
 * ones of data/bank.json.
 */
public class AuthRoutes implements BankRoutes {

    @Override
    public void register(BankServer server) {
        server.route("/sbm-mob/mob/sbm-urls.json", AuthRoutes::urls);
        server.route("/abm/perso/comptes.json", AuthRoutes::accountsAndCards);
        server.route("/abm/perso/restit.json", AuthRoutes::favourite);
        server.route("/abm/perso/enregistrer.json", AuthRoutes::saveFavourite);
        server.route("/abm/restit/perso/meteo.json", AuthRoutes::weather);
        server.route("/abm/restit/perso/ope_compte.json", AuthRoutes::lastOperations);
    }

    /** The web pages of auth.json, as paths on this server (the app puts its server before them). */
    private static BankReply urls(BankRequest request) throws IOException {
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.set("services", auth(request).path("urls").deepCopy());
        return BankReply.ok(donnees);
    }

    /** The customer's current accounts, each with its cards. */
    private static BankReply accountsAndCards(BankRequest request) throws IOException {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        if (refused != null)
            return refused;
        ArrayNode comptes = BankServer.JSON.createArrayNode();
        JsonNode cards = auth(request).path("cartes");
        for (JsonNode account : accounts(request)) {
            if (!"CC".equals(account.path("codeProduit").asText()))
                continue;
            ObjectNode compte = comptes.addObject();
            compte.put("libellePrestation", account.path("libelle").asText());
            compte.put("idPrestation", account.path("numero").asText());
            compte.put("idPrestationTech", account.path("idPrestaTech").asText());
            ArrayNode cartes = compte.putArray("cartes");
            for (JsonNode card : cards)
                if (card.path("idPrestationTech").asText().equals(account.path("idPrestaTech").asText()))
                    cartes.addObject().put("libelleCarte", card.path("libelleCarte").asText())
                            .put("numeroCarte", card.path("numeroCarte").asText())
                            .put("numeroCarteTech", card.path("numeroCarteTech").asText());
        }
        if (comptes.isEmpty())
            return BankReply.nok("pas_comptes");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.set("comptes", comptes);
        return BankReply.ok(donnees);
    }

    /**
     * The saved favourite account with its labels and thresholds; "ok" with the raison
     * aucune_perso (none saved yet) or compte_masque (no longer one of the customer's accounts)
     * and no account.
     */
    private static BankReply favourite(BankRequest request) throws IOException {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        if (refused != null)
            return refused;
        JsonNode perso = perso(request);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        if (perso == null)
            return BankReply.ok("aucune_perso", donnees.put("restitPerso", 0));
        JsonNode account = account(request, perso.path("idPrestationTech").asText());
        if (account == null)
            return BankReply.ok("compte_masque", donnees.put("restitPerso", 0));
        donnees.put("idPrestation", account.path("numero").asText());
        donnees.put("idPrestationTech", account.path("idPrestaTech").asText());
        donnees.put("libellePrestation", account.path("libelle").asText());
        donnees.set("seuilBas", euros(perso.path("seuilBas").asLong(), account));
        donnees.set("seuilHaut", euros(perso.path("seuilHaut").asLong(), account));
        JsonNode card = card(request, perso.path("numeroCarteTech").asText(null));
        if (card != null) {
            donnees.put("numeroCarte", card.path("numeroCarte").asText());
            donnees.put("numeroCarteTech", card.path("numeroCarteTech").asText());
            donnees.put("libelleCarte", card.path("libelleCarte").asText());
        }
        donnees.put("restitPerso", perso.path("restitPerso").asInt());
        return BankReply.ok(donnees);
    }

    /**
     * Saves (ADD, UPD) the favourite account: one of the customer's accounts, thresholds in whole
     * euros with the low one below the high one, a card of that account or none.
     */
    private static BankReply saveFavourite(BankRequest request) throws IOException {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        if (refused != null)
            return refused;
        String action = request.param("a100_codeAction");
        String accountId = request.param("b64_idPrestationTech");
        String cardId = request.param("b64_numeroCarteTech");
        long low;
        long high;
        try {
            low = Long.parseLong(request.param("n15_seuilBas"));
            high = Long.parseLong(request.param("n15_seuilHaut"));
        } catch (NumberFormatException | NullPointerException notANumber) {
            return BankReply.nok("err_param_incorrect");
        }
        JsonNode card = card(request, cardId);
        if (!("ADD".equals(action) || "UPD".equals(action)) || account(request, accountId) == null || low >= high
                || cardId != null && !cardId.isEmpty() && (card == null || !accountId.equals(card.path("idPrestationTech").asText())))
            return BankReply.nok("err_param_incorrect");
        ObjectNode perso = ((ObjectNode) auth(request).path("perso")).putObject(request.session().customer().path("user_id").asText());
        perso.put("idPrestationTech", accountId);
        perso.put("seuilBas", low);
        perso.put("seuilHaut", high);
        perso.put("numeroCarteTech", card == null ? null : cardId);
        perso.put("restitPerso", "1".equals(request.param("n15_restitPerso")) ? 1 : 0);
        return BankReply.ok(null);
    }

    /**
     * The favourite account's weather: its balance placed between the thresholds (0 to 100), the
     * trend of its last operations, its pending account and card amounts.
     */
    private static BankReply weather(BankRequest request) throws IOException {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        if (refused != null)
            return refused;
        JsonNode perso = perso(request);
        if (perso == null)
            return BankReply.nok("pas_perso");
        JsonNode account = account(request, perso.path("idPrestationTech").asText());
        if (account == null)
            return BankReply.nok("plus_compte_restit");
        JsonNode balance = account.path("solde");
        double euros = balance.path("valeur").asLong() / Math.pow(10, balance.path("posDecimale").asInt());
        long low = perso.path("seuilBas").asLong();
        long high = perso.path("seuilHaut").asLong();
        int index = (int) Math.max(0, Math.min(100, Math.round((euros - low) * 100 / (high - low))));
        long trend = 0;
        for (JsonNode operation : operations(request, account))
            trend += operation.path("montant").path("valeur").asLong();
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("indexCav", index);
        donnees.put("tendanceCav", Long.signum(trend));
        donnees.set("soldeCav", balance);
        donnees.put("dateSoldeCav", account.path("dateSolde").asText());
        JsonNode pending = auth(request).path("encours").path(account.path("idPrestaTech").asText());
        if (pending.has("compte"))
            donnees.set("encoursCompte", cents(pending.path("compte").asLong(), "Opérations en cours"));
        if (pending.has("carte") && perso.hasNonNull("numeroCarteTech"))
            donnees.set("encoursCarte", cents(pending.path("carte").asLong(), "Encours carte"));
        donnees.put("idPrestation", account.path("numero").asText());
        donnees.put("idPrestationTech", account.path("idPrestaTech").asText());
        donnees.put("libellePrestation", account.path("libelle").asText());
        return BankReply.ok(donnees).caract(5, 1);
    }

    /** The favourite account's last operations. */
    private static BankReply lastOperations(BankRequest request) throws IOException {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        if (refused != null)
            return refused;
        JsonNode perso = perso(request);
        JsonNode account = perso == null ? null : account(request, perso.path("idPrestationTech").asText());
        if (account == null)
            return BankReply.nok("pas_perso");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.set("operations", operations(request, account));
        return BankReply.ok(donnees).caract(5, 1);
    }

    private static JsonNode auth(BankRequest request) throws IOException {
        return request.server().data("auth.json");
    }

    /** The customer's saved favourite account, or null. */
    private static JsonNode perso(BankRequest request) throws IOException {
        JsonNode perso = auth(request).path("perso").get(request.session().customer().path("user_id").asText());
        return perso == null || perso.isNull() ? null : perso;
    }

    /** Every account of the customer, as bank.json holds it now. */
    private static ArrayNode accounts(BankRequest request) {
        ArrayNode accounts = BankServer.JSON.createArrayNode();
        for (JsonNode group : request.session().customer().path("groupesRoles"))
            accounts.addAll((ArrayNode) group.path("prestations"));
        return accounts;
    }

    private static JsonNode account(BankRequest request, String idPrestaTech) {
        for (JsonNode account : accounts(request))
            if (account.path("idPrestaTech").asText().equals(idPrestaTech))
                return account;
        return null;
    }

    /** One of the customer's cards, or null. */
    private static JsonNode card(BankRequest request, String numeroCarteTech) throws IOException {
        for (JsonNode card : auth(request).path("cartes"))
            if (card.path("numeroCarteTech").asText().equals(numeroCarteTech)
                    && account(request, card.path("idPrestationTech").asText()) != null)
                return card;
        return null;
    }

    private static ArrayNode operations(BankRequest request, JsonNode account) throws IOException {
        JsonNode operations = auth(request).path("operations").path(account.path("idPrestaTech").asText());
        return operations.isArray() ? (ArrayNode) operations : BankServer.JSON.createArrayNode();
    }

    private static ObjectNode euros(long euros, JsonNode account) {
        return BankServer.JSON.createObjectNode().put("valeur", euros).put("posDecimale", 0)
                .put("devise", account.path("solde").path("devise").asText("EUR"));
    }

    private static ObjectNode cents(long cents, String label) {
        return BankServer.JSON.createObjectNode().put("valeur", cents).put("posDecimale", 2)
                .put("devise", "EUR").put("label", label);
    }
}
