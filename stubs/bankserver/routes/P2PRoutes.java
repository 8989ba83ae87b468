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
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

/**
 * The transfers by SMS (/abm/p2p/*): the customer sends an amount to a mobile number;
 * the transfer waits for its recipient (ATTENTE), who gets an SMS with the secret code and gives
 * the account to credit (ACCEPTE: the stand-in path /stub/p2p/accept.json plays the recipient);
 * the customer then validates it with the security pass: /sec/getsigninfo.json tells the app to
 * sign out of band, /sec/oob_sendoob.json puts the operation among those the security pass server
 * (data/securitypass.json) lists for the customer's device, and once the device has validated it
 * the transfer is done (VALIDATED), its amount taken from the account; /sec/oob/oob_polling.json
 * tells its state. A transfer not yet validated can be cancelled (ANNULE) or recalled to its
 * recipient. The limits and the transfers are those of data/p2p.json. The out-of-band paths also
 * sign the Paylib transfers of PaylibP2PRoutes (found by their context).
 */
public class P2PRoutes implements BankRoutes {

    private static final String DATA = "p2p.json";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(BankServer server) {
        server.route("/abm/p2p/p2p_listecomptes.json", r -> logged(r, P2PRoutes::accounts));
        server.route("/abm/p2p/v2/p2p_parametres.json", r -> logged(r, P2PRoutes::parameters));
        server.route("/abm/p2p/p2p_nombreTotalVirement.json", r -> logged(r, q -> BankReply.ok(
                BankServer.JSON.createObjectNode().put("nombreTotal", transfers(q).size()))));
        server.route("/abm/p2p/v2/p2p_virementp2p.json", r -> logged(r, P2PRoutes::transfer));
        server.route("/abm/p2p/v2/p2p_historique.json", r -> logged(r, P2PRoutes::history));
        server.route("/abm/p2p/v2/p2p_detail.json", r -> logged(r, P2PRoutes::detail));
        server.route("/abm/p2p/v2/p2p_annulation.json", r -> logged(r, P2PRoutes::cancel));
        server.route("/abm/p2p/v2/p2p_reemission.json", r -> logged(r, P2PRoutes::remind));
        server.route("/abm/p2p/v2/p2p_confirmation.json", r -> logged(r, P2PRoutes::confirm));
        server.route("/sec/getsigninfo.json", r -> logged(r, P2PRoutes::signInfo));
        server.route("/sec/oob_sendoob.json", r -> logged(r, P2PRoutes::sendOob));
        server.route("/sec/oob/oob_polling.json", r -> logged(r, P2PRoutes::polling));
        server.route("/sec/oob_abort_sign.json", r -> logged(r, P2PRoutes::abort));
        server.route("/stub/p2p/accept.json", P2PRoutes::accept);
    }

    private static BankReply logged(BankRequest request, BankServer.Route route) throws Exception {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        return refused != null ? refused : route.handle(request);
    }

    private static BankReply accounts(BankRequest request) {
        ArrayNode senders = TransferRoutes.senders(request);
        if (senders.size() == 0)
            return BankReply.nok("pas_comptes");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.set("emetteurs", senders);
        return BankReply.ok(donnees);
    }

    /** The ceiling of one transfer, the minimum, the number allowed and made this month. */
    private static BankReply parameters(BankRequest request) throws IOException {
        JsonNode limits = data(request).get("limits");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.set("plafond", TransferRoutes.montant(limits.path("plafond").asLong()));
        donnees.put("nbMax", limits.path("nbMax").asInt());
        donnees.put("nbActuel", madeThisMonth(request));
        donnees.set("virementMin", TransferRoutes.montant(limits.path("virementMin").asLong()));
        donnees.put("cout", limits.path("cout").asText());
        donnees.put("tailleMotif", limits.path("tailleMotif").asInt());
        return BankReply.ok(donnees);
    }

    /**
     * POST b64_50_idPrestaE, a140_montant, a140_motif, a140_beneficiaire (a French mobile number),
     * a140_nomBeneficiaire: the transfer waits for its recipient, with a secret code for them.
     */
    private static BankReply transfer(BankRequest request) throws IOException {
        JsonNode limits = data(request).get("limits");
        ObjectNode account = TransferRoutes.account(request, request.param("b64_50_idPrestaE"));
        String phone = request.param("a140_beneficiaire");
        long amount = TransferRoutes.cents(request.param("a140_montant"));
        if (account == null || !account.path("virementOK").asBoolean() || phone == null
                || !phone.matches("^(\\+33|0)[67][0-9]{8}$") || amount < limits.path("virementMin").asLong())
            return BankReply.nok("err_tech");
        if (madeThisMonth(request) >= limits.path("nbMax").asInt())
            return BankReply.nok("err_limite_atteint");
        if (amount > limits.path("plafond").asLong() || amount > account.path("solde").path("valeur").asLong())
            return BankReply.nok("err_plafond_atteint");
        ObjectNode transfer = transfers(request).insertObject(0);
        transfer.put("idVirement", "P2P" + UUID.randomUUID().toString().substring(0, 8));
        transfer.put("dateVirement", LocalDate.now().format(DAY));
        transfer.put("idPrestationEmetteur", account.path("idPrestaTech").asText());
        transfer.set("montantVirement", TransferRoutes.montant(amount));
        transfer.put("motifVirement", request.param("a140_motif"));
        transfer.put("nomBeneficiaire", request.param("a140_nomBeneficiaire"));
        transfer.put("telBeneficiaire", phone);
        transfer.put("statutVirement", "ATTENTE");
        transfer.put("secret", String.format("%06d", RANDOM.nextInt(1000000)));
        transfer.put("context", UUID.randomUUID().toString());
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("idVirement", transfer.path("idVirement").asText());
        donnees.put("message", sms(transfer));
        donnees.set("montant", transfer.get("montantVirement"));
        donnees.put("motif", transfer.path("motifVirement").asText(null));
        donnees.put("nom", transfer.path("nomBeneficiaire").asText(null));
        donnees.put("secret", transfer.path("secret").asText());
        return BankReply.ok(donnees);
    }

    private static BankReply history(BankRequest request) throws IOException {
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode list = donnees.putArray("virementsP2P");
        for (JsonNode transfer : transfers(request)) {
            settle(request, (ObjectNode) transfer);
            ObjectNode entry = list.addObject();
            for (String field : new String[] {"dateVirement", "idVirement", "motifVirement", "nomBeneficiaire", "statutVirement",
                    "telBeneficiaire"})
                entry.put(field, transfer.path(field).asText(null));
            entry.set("montantVirement", transfer.get("montantVirement"));
        }
        return BankReply.ok(donnees);
    }

    /** b64E_2000_idVirement: P2PDetailVirementDonneesEntity, with the context to sign. */
    private static BankReply detail(BankRequest request) throws IOException {
        ObjectNode transfer = find(request, request.param("b64E_2000_idVirement"));
        if (transfer == null)
            return BankReply.nok("err_tech");
        settle(request, transfer);
        ObjectNode account = TransferRoutes.account(request, transfer.path("idPrestationEmetteur").asText());
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("context", transfer.path("context").asText());
        donnees.put("cout", data(request).path("limits").path("cout").asText());
        donnees.put("dateVirement", transfer.path("dateVirement").asText());
        donnees.put("idPrestationEmetteur", account.path("idPrestaTech").asText());
        donnees.put("idVirement", transfer.path("idVirement").asText());
        donnees.put("libelleCompteEmetteur", account.path("libelle").asText());
        donnees.set("montantVirement", transfer.get("montantVirement"));
        donnees.put("motifVirement", transfer.path("motifVirement").asText(null));
        donnees.put("niveau", "200");
        donnees.put("nomBeneficiaire", transfer.path("nomBeneficiaire").asText(null));
        donnees.put("numeroCompteEmetteur", account.path("numero").asText());
        donnees.set("soldeCompte", account.get("solde"));
        donnees.put("statutVirement", transfer.path("statutVirement").asText());
        donnees.put("telephoneBeneficiaire", transfer.path("telBeneficiaire").asText());
        donnees.put("validiteVirement", LocalDate.parse(transfer.path("dateVirement").asText(), DAY).plusDays(8).format(DAY));
        return BankReply.ok(donnees);
    }

    private static BankReply cancel(BankRequest request) throws IOException {
        ObjectNode transfer = find(request, request.param("b64E_2000_idVirement"));
        if (transfer == null)
            return BankReply.nok("err_tech");
        settle(request, transfer);
        if ("VALIDATED".equals(transfer.path("statutVirement").asText()))
            return BankReply.nok("err_tech");
        transfer.put("statutVirement", "ANNULE");
        return BankReply.ok(BankServer.JSON.createObjectNode());
    }

    /** The SMS to send the recipient again. */
    private static BankReply remind(BankRequest request) throws IOException {
        ObjectNode transfer = find(request, request.param("b64E_2000_idVirement"));
        if (transfer == null || !"ATTENTE".equals(transfer.path("statutVirement").asText()))
            return BankReply.nok("err_tech");
        return BankReply.ok(BankServer.JSON.createObjectNode().put("message", sms(transfer)));
    }

    /**
     * POST b64E_2000_idVirement, b64_jeton_transaction, n10_id_transaction, codsec, cryptocvcs:
     * the customer validates an accepted transfer with the secret code.
     */
    private static BankReply confirm(BankRequest request) throws IOException {
        ObjectNode transfer = find(request, request.param("b64E_2000_idVirement"));
        if (transfer == null || !"ACCEPTE".equals(transfer.path("statutVirement").asText()))
            return BankReply.nok("err_tech");
        if (!TransferRoutes.codeOk(request))
            return BankReply.nok(TransferRoutes.WRONG_CODE);
        validate(request, transfer);
        return BankReply.ok(BankServer.JSON.createObjectNode().put("dateAnnulation", LocalDate.now().format(DAY))
                .put("heureAnnulation", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss"))));
    }

    /** How a transfer is signed: out of band, on the customer's security pass. */
    private static BankReply signInfo(BankRequest request) throws IOException {
        if (!hasDevice(request))
            return BankReply.nok("ts_non_enrole");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        LocalDateTime now = LocalDateTime.now();
        donnees.put("already_sent", false);
        donnees.put("market_code", request.server().data("securitypass.json").path("marketCode").asText());
        donnees.put("sent_date_hh", now.getHour());
        donnees.put("sent_date_mm", now.getMinute());
        donnees.put("sent_date_ss", now.getSecond());
        donnees.put("duration_sec", 300);
        donnees.put("ts", now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        donnees.put("sign_proc", "OOB");
        donnees.put("method", "OOB");
        return BankReply.ok(donnees);
    }

    /**
     * b64_jeton_transaction (the transfer's context): an operation for the customer's security pass,
     * whose id (id-transaction) the app keeps.
     */
    private static BankReply sendOob(BankRequest request) throws IOException {
        ObjectNode transfer = null;
        for (JsonNode candidate : transfers(request))
            if (candidate.path("context").asText().equals(request.param("b64_jeton_transaction")))
                transfer = (ObjectNode) candidate;
        boolean paylib = false;
        if (transfer == null) {
            transfer = PaylibP2PRoutes.toSign(request, request.param("b64_jeton_transaction"));
            paylib = transfer != null;
        } else if (!"ACCEPTE".equals(transfer.path("statutVirement").asText())) {
            transfer = null;
        }
        if (transfer == null)
            return BankReply.nok("err_tech");
        String amount = amountText(transfer);
        ObjectNode operation = operations(request).addObject();
        operation.put("transactionId", "OP-P2P-" + UUID.randomUUID().toString().substring(0, 8));
        operation.put("transactionTitle", (paylib ? "Virement Paylib vers " : "Transfert par SMS vers ") + transfer.path("telBeneficiaire").asText());
        operation.put("transactionType", "TRANSFER");
        operation.put("transactionStatus", "WAIT_CTX");
        operation.put("transactionDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        operation.put("logo", "");
        operation.put("template", "SEA_T_P2P");
        operation.putArray("lines").add("Montant : " + amount + " EUR").add("Vers : " + transfer.path("telBeneficiaire").asText());
        operation.put("acceptanceHTML", "<p>Transfert de " + amount + " EUR vers " + transfer.path("telBeneficiaire").asText() + "</p>");
        operation.put(paylib ? "paylibTransfer" : "p2pTransfer", transfer.path("idVirement").asText());
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("id-transaction", operation.path("transactionId").asText());
        return BankReply.ok(donnees);
    }

    /** id-transaction: OK once the device has validated it, KO if refused, else WAIT. */
    private static BankReply polling(BankRequest request) throws IOException {
        JsonNode operation = TransferRoutes.find(operations(request), "transactionId", request.param("id-transaction"));
        if (operation == null)
            return BankReply.nok("err_tech");
        String state = operation.path("transactionStatus").asText();
        if ("AUTH_DONE_OK".equals(state)) {
            ObjectNode transfer = find(request, operation.path("p2pTransfer").asText());
            if (transfer != null)
                settle(request, transfer);
        }
        return BankReply.ok(BankServer.JSON.createObjectNode().put("status",
                "AUTH_DONE_OK".equals(state) ? "OK" : "REFUSED".equals(state) ? "KO" : "WAIT"));
    }

    /** n10_id_transaction: an operation sent earlier is withdrawn from the device. */
    private static BankReply abort(BankRequest request) throws IOException {
        ArrayNode operations = operations(request);
        for (int index = 0; index < operations.size(); index++)
            if (operations.get(index).path("transactionId").asText().equals(request.param("n10_id_transaction"))
                    && "WAIT_CTX".equals(operations.get(index).path("transactionStatus").asText()))
                operations.remove(index);
        return BankReply.ok(BankServer.JSON.createObjectNode());
    }

    /** Stand-in for the recipient: b64E_2000_idVirement gives its account, the transfer is accepted. */
    private static BankReply accept(BankRequest request) throws IOException {
        for (JsonNode customer : request.server().customers())
            for (JsonNode transfer : ((ObjectNode) request.server().data(DATA).get("transfers")).withArray(customer.path("user_id").asText()))
                if (transfer.path("idVirement").asText().equals(request.param("b64E_2000_idVirement"))
                        && "ATTENTE".equals(transfer.path("statutVirement").asText())) {
                    ((ObjectNode) transfer).put("statutVirement", "ACCEPTE");
                    return BankReply.ok(null);
                }
        return BankReply.nok("err_tech");
    }

    /** An accepted transfer whose operation the customer's device validated is done. */
    private static void settle(BankRequest request, ObjectNode transfer) throws IOException {
        if (!"ACCEPTE".equals(transfer.path("statutVirement").asText()))
            return;
        for (JsonNode operation : operations(request))
            if (operation.path("p2pTransfer").asText().equals(transfer.path("idVirement").asText())
                    && "AUTH_DONE_OK".equals(operation.path("transactionStatus").asText()))
                validate(request, transfer);
    }

    private static void validate(BankRequest request, ObjectNode transfer) {
        ObjectNode balance = (ObjectNode) TransferRoutes.account(request, transfer.path("idPrestationEmetteur").asText()).get("solde");
        balance.put("valeur", balance.path("valeur").asLong() - transfer.path("montantVirement").path("valeur").asLong());
        transfer.put("statutVirement", "VALIDATED");
    }

    private static String sms(JsonNode transfer) {
        return "Bonjour, je vous envoie " + amountText(transfer)
                + " EUR. Indiquez votre compte avec le code " + transfer.path("secret").asText() + ".";
    }

    private static String amountText(JsonNode transfer) {
        return BigDecimal.valueOf(transfer.path("montantVirement").path("valeur").asLong(), 2).toPlainString().replace('.', ',');
    }

    private static int madeThisMonth(BankRequest request) throws IOException {
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        int count = 0;
        for (JsonNode transfer : transfers(request))
            if (transfer.path("dateVirement").asText().startsWith(month) && !"ANNULE".equals(transfer.path("statutVirement").asText()))
                count++;
        return count;
    }

    private static boolean hasDevice(BankRequest request) throws IOException {
        for (JsonNode device : request.server().data("securitypass.json").path("devices"))
            if (device.path("active").asBoolean() && device.path("customer").asText().equals(customerId(request)))
                return true;
        return false;
    }

    static ArrayNode operations(BankRequest request) throws IOException {
        return ((ObjectNode) request.server().data("securitypass.json").get("operations")).withArray(customerId(request));
    }

    private static JsonNode data(BankRequest request) throws IOException {
        return request.server().data(DATA);
    }

    private static String customerId(BankRequest request) {
        return request.session().customer().path("user_id").asText();
    }

    private static ArrayNode transfers(BankRequest request) throws IOException {
        return ((ObjectNode) data(request).get("transfers")).withArray(customerId(request));
    }

    private static ObjectNode find(BankRequest request, String id) throws IOException {
        return (ObjectNode) TransferRoutes.find(transfers(request), "idVirement", id);
    }
}
