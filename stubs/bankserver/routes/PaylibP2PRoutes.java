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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

/**
 * Paylib transfers to a mobile number (/abm/p2p/paylib/*). The number must be listed in
 * the Paylib directory of data/p2p.json ("paylib"."directory"), which tells how its bank receives a
 * transfer: SCT (ordinary) or SCT_INST (instant). A registered transfer waits for its signature
 * (A_SIGNER): /sec/oob_sendoob.json (P2PRoutes) puts its operation on the customer's security pass;
 * once the device has validated it, the confirmation debits the account: an instant transfer is done
 * (VALIDE), an ordinary one is under way (EN_COURS) and can be cancelled (ANNULE, the amount given
 * back) until 18:00 the next day, after which it is done. The limits are those of "paylib"."limits"
 * (the daily ceiling counts the transfers not cancelled of the day); the customers enrolled are
 * listed in "paylib"."enrolled". The Paylib eligibility and characteristics (/abm/peps/v2/) join
 * that enrolment to the card wallet of data/peps.json and the security phone of
 * "paylib"."securityPhones".
 */
public class PaylibP2PRoutes implements BankRoutes {

    private static final String DATA = "p2p.json";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private static final String MOBILE = "^(((0|(\\+33|0033|33)((0)|(\\(0\\)))?)[67])|((0|(\\+377|00377|377)((0)|(\\(0\\)))?))[46])[0-9]{8}$";

    @Override
    public void register(BankServer server) {
        server.route("/abm/p2p/paylib/p2p_parametres.json", r -> logged(r, PaylibP2PRoutes::parameters));
        server.route("/abm/p2p/paylib/p2p_listecomptes.json", r -> logged(r, PaylibP2PRoutes::accounts));
        server.route("/abm/p2p/paylib/p2p_validervirement.json", r -> logged(r, PaylibP2PRoutes::register));
        server.route("/abm/p2p/paylib/p2p_confirmation.json", r -> logged(r, PaylibP2PRoutes::confirm));
        server.route("/abm/p2p/paylib/p2p_historique.json", r -> logged(r, PaylibP2PRoutes::history));
        server.route("/abm/p2p/paylib/p2p_detail.json", r -> logged(r, PaylibP2PRoutes::detail));
        server.route("/abm/p2p/paylib/p2p_annulation.json", r -> logged(r, PaylibP2PRoutes::cancel));
        server.route("/abm/p2p/paylib/p2p_enrolement.json", r -> logged(r, PaylibP2PRoutes::enrol));
        server.route("/abm/peps/v2/peps_eligibilitePaylib.json", r -> logged(r, PaylibP2PRoutes::eligibility));
        server.route("/abm/peps/v2/peps_caracteristiquesPaylib.json", r -> logged(r, PaylibP2PRoutes::characteristics));
    }

    private static BankReply logged(BankRequest request, BankServer.Route route) throws Exception {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        return refused != null ? refused : route.handle(request);
    }

    private static BankReply parameters(BankRequest request) throws IOException {
        JsonNode limits = paylib(request).get("limits");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.set("montantPlancher", TransferRoutes.montant(limits.path("montantPlancher").asLong()));
        donnees.set("plafondQuotidien", TransferRoutes.montant(limits.path("plafondQuotidien").asLong()));
        donnees.put("tailleMotif", limits.path("tailleMotif").asText());
        donnees.put("coutVirement", limits.path("coutVirement").asText());
        donnees.put("devise", "EUR");
        donnees.put("posDecimale", "2");
        donnees.put("isSecretActif", "N");
        return BankReply.ok(donnees);
    }

    private static BankReply accounts(BankRequest request) {
        ArrayNode senders = TransferRoutes.senders(request);
        if (senders.size() == 0)
            return BankReply.nok("pas_comptes");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.set("emetteurs", senders);
        return BankReply.ok(donnees);
    }

    /**
     * POST b64_50_idPrestaE, a140_montant, a140_motif, a140_telBeneficiaire, a140_nomBeneficiaire:
     * the transfer to sign (idVirement, contexte, typeVirement), or messageErreur.
     */
    private static BankReply register(BankRequest request) throws IOException {
        JsonNode limits = paylib(request).get("limits");
        ObjectNode account = TransferRoutes.account(request, request.param("b64_50_idPrestaE"));
        String phone = request.param("a140_telBeneficiaire") == null ? "" : request.param("a140_telBeneficiaire").replaceAll("[\\s.\\-]", "");
        long amount = TransferRoutes.cents(request.param("a140_montant"));
        if (account == null || !account.path("virementOK").asBoolean() || !phone.matches(MOBILE)
                || amount < limits.path("montantPlancher").asLong())
            return BankReply.nok("err_tech");
        if (amount + sentToday(request) > limits.path("plafondQuotidien").asLong())
            return error("Ce virement dépasse votre plafond quotidien de virements Paylib.");
        if (amount > account.path("solde").path("valeur").asLong())
            return error("Le solde de ce compte ne permet pas ce virement.");
        JsonNode listed = paylib(request).path("directory").path(national(phone));
        if (listed.isMissingNode())
            return error("Ce numéro n'est pas inscrit à Paylib entre amis : le bénéficiaire ne peut pas recevoir de virement Paylib.");
        ObjectNode transfer = transfers(request).insertObject(0);
        transfer.put("idVirement", "PLB" + UUID.randomUUID().toString().substring(0, 8));
        transfer.put("dateVirement", LocalDate.now().format(DAY));
        transfer.put("dateDerniereMaj", LocalDate.now().format(DAY));
        transfer.put("idPrestationEmetteur", account.path("idPrestaTech").asText());
        transfer.set("montantVirement", TransferRoutes.montant(amount));
        transfer.put("motifVirement", request.param("a140_motif"));
        transfer.put("nomBeneficiaire", request.param("a140_nomBeneficiaire"));
        transfer.put("telBeneficiaire", national(phone));
        transfer.put("typeVirement", listed.path("typeVirement").asText());
        transfer.put("statutVirement", "A_SIGNER");
        transfer.put("context", UUID.randomUUID().toString());
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("idVirement", transfer.path("idVirement").asText());
        donnees.put("contexte", transfer.path("context").asText());
        donnees.put("typeVirement", transfer.path("typeVirement").asText());
        return BankReply.ok(donnees);
    }

    /**
     * POST b64E_2000_idVirement, n10_id_transaction, b64_jeton_transaction: the transfer is sent
     * once the security pass has validated its operation.
     */
    private static BankReply confirm(BankRequest request) throws IOException {
        ObjectNode transfer = find(request, request.param("b64E_2000_idVirement"));
        if (transfer == null || !"A_SIGNER".equals(transfer.path("statutVirement").asText())
                || !transfer.path("context").asText().equals(request.param("b64_jeton_transaction")))
            return BankReply.nok("err_tech");
        JsonNode operation = TransferRoutes.find(P2PRoutes.operations(request), "transactionId", request.param("n10_id_transaction"));
        if (operation == null || !"AUTH_DONE_OK".equals(operation.path("transactionStatus").asText()))
            return error("Votre pass sécurité n'a pas validé ce virement.");
        ObjectNode balance = (ObjectNode) TransferRoutes.account(request, transfer.path("idPrestationEmetteur").asText()).get("solde");
        balance.put("valeur", balance.path("valeur").asLong() - transfer.path("montantVirement").path("valeur").asLong());
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("typeVirement", transfer.path("typeVirement").asText());
        if ("SCT_INST".equals(transfer.path("typeVirement").asText())) {
            transfer.put("statutVirement", "VALIDE");
        } else {
            LocalDate limit = LocalDate.now().plusDays(1);
            transfer.put("statutVirement", "EN_COURS");
            transfer.put("dateAnnulation", limit.format(DAY));
            transfer.put("heureAnnulation", "18:00");
            donnees.put("dateAnnulation", limit.format(DAY));
            donnees.put("heureAnnulation", "18:00");
        }
        return BankReply.ok(donnees);
    }

    private static BankReply history(BankRequest request) throws IOException {
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode list = donnees.putArray("virementsP2P");
        for (JsonNode transfer : transfers(request)) {
            settle((ObjectNode) transfer);
            if ("A_SIGNER".equals(transfer.path("statutVirement").asText()))
                continue;
            ObjectNode entry = list.addObject();
            for (String field : new String[] {"dateDerniereMaj", "dateVirement", "idVirement", "motifVirement", "nomBeneficiaire",
                    "statutVirement", "telBeneficiaire"})
                entry.put(field, transfer.path(field).asText(null));
            entry.set("montantVirement", transfer.get("montantVirement"));
        }
        if (list.size() == 0)
            return BankReply.nok("Aucune_operation");
        return BankReply.ok(donnees);
    }

    /** b64E_2000_idVirement: PaylibP2PDetailVirementDonneesEntity. */
    private static BankReply detail(BankRequest request) throws IOException {
        ObjectNode transfer = find(request, request.param("b64E_2000_idVirement"));
        if (transfer == null)
            return BankReply.nok("err_tech");
        settle(transfer);
        ObjectNode account = TransferRoutes.account(request, transfer.path("idPrestationEmetteur").asText());
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("idVirement", transfer.path("idVirement").asText());
        donnees.put("dateVirement", transfer.path("dateVirement").asText());
        donnees.put("dateAnnulation", transfer.path("dateAnnulation").asText(null));
        donnees.put("heureAnnulation", transfer.path("heureAnnulation").asText(null));
        donnees.put("motifAnnulation", transfer.path("motifAnnulation").asText(null));
        donnees.put("nomBeneficiaire", transfer.path("nomBeneficiaire").asText(null));
        donnees.put("telephoneBeneficiaire", transfer.path("telBeneficiaire").asText());
        donnees.set("montantVirement", transfer.get("montantVirement"));
        donnees.put("motifVirement", transfer.path("motifVirement").asText(null));
        donnees.put("numeroCompteEmetteur", account.path("numero").asText());
        donnees.put("libelleCompteEmetteur", account.path("libelle").asText());
        donnees.set("soldeCompte", account.get("solde"));
        donnees.put("statutVirement", transfer.path("statutVirement").asText());
        return BankReply.ok(donnees);
    }

    /** b64E_2000_idVirement: a transfer under way (or never signed) is cancelled. */
    private static BankReply cancel(BankRequest request) throws IOException {
        ObjectNode transfer = find(request, request.param("b64E_2000_idVirement"));
        if (transfer == null)
            return BankReply.nok("err_tech");
        settle(transfer);
        String state = transfer.path("statutVirement").asText();
        if ("EN_COURS".equals(state)) {
            ObjectNode balance = (ObjectNode) TransferRoutes.account(request, transfer.path("idPrestationEmetteur").asText()).get("solde");
            balance.put("valeur", balance.path("valeur").asLong() + transfer.path("montantVirement").path("valeur").asLong());
        } else if (!"A_SIGNER".equals(state)) {
            return error("Ce virement ne peut plus être annulé.");
        }
        transfer.put("statutVirement", "ANNULE");
        transfer.put("motifAnnulation", "Annulé par le client");
        transfer.put("dateDerniereMaj", LocalDate.now().format(DAY));
        return BankReply.ok(BankServer.JSON.createObjectNode());
    }

    /** POST a255_login, b64_50_idPrestaE, a140_telephone, a1_mode: the customer is enrolled. */
    private static BankReply enrol(BankRequest request) throws IOException {
        if (TransferRoutes.account(request, request.param("b64_50_idPrestaE")) == null || request.param("a140_telephone") == null)
            return BankReply.nok("err_tech");
        ArrayNode enrolled = ((ObjectNode) paylib(request)).withArray("enrolled");
        String customer = request.session().customer().path("user_id").asText();
        if (TransferRoutes.find(enrolled, "customer", customer) == null)
            enrolled.addObject().put("customer", customer).put("idPrestaTech", request.param("b64_50_idPrestaE"))
                    .put("telephone", request.param("a140_telephone")).put("annuaire", "A".equals(request.param("a1_mode")));
        return BankReply.ok(null);
    }

    /**
     * The customer's enrolment, for the Paylib settings to move it to that account (its idPrestaTech,
     * which the characteristics answer as compteFavori): null when there is none, or when the account
     * is not one of those that the characteristics offer.
     */
    static ObjectNode enrolment(BankRequest request, String account) throws IOException {
        ObjectNode chosen = TransferRoutes.account(request, account);
        if (chosen == null || !chosen.path("virementOK").asBoolean() || !"CCP".equals(chosen.path("prestationType").asText()))
            return null;
        return (ObjectNode) enrolment(request);
    }

    /**
     * EligibilitePaylibEntity: P2P when fully enrolled, directory (and not P2P) when enrolled in it
     * alone (a1_mode A), online payment (VAD) when the wallet has a login, eligible to it when the
     * wallet has cards, PSC as the wallet says; context "P2P" when a5_isP2P asks for the P2P check.
     */
    private static BankReply eligibility(BankRequest request) throws IOException {
        JsonNode enrolment = enrolment(request);
        JsonNode wallet = wallet(request);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("context", "true".equals(request.param("a5_isP2P")) ? "P2P" : "");
        donnees.put("isP2P", enrolment != null && !enrolment.path("annuaire").asBoolean() ? "O" : "N");
        donnees.put("isAnnuaire", enrolment != null && enrolment.path("annuaire").asBoolean() ? "O" : "N");
        donnees.put("isVAD", wallet.path("login").asText().isEmpty() ? "N" : "O");
        donnees.put("isEligibleVAD", wallet.path("cartes").size() > 0 ? "O" : "N");
        donnees.put("isPSC", wallet.path("isPSC").asText("N"));
        return BankReply.ok(donnees);
    }

    /**
     * CaracteristiquesPaylibEntity: the current accounts that can send and receive a P2P transfer
     * (the one enrolled is the favourite), the wallet's cards and state, the security phone and the wallet's
     * login as e-mail.
     */
    private static BankReply characteristics(BankRequest request) throws IOException {
        JsonNode enrolment = enrolment(request);
        JsonNode wallet = wallet(request);
        // refused as the PEPS characteristics are (PepsRoutes): no card, but to a customer enrolled in
        // the directory (whose settings read no card), or a suspended wallet
        if (wallet.path("cartes").size() == 0 && (enrolment == null || !enrolment.path("annuaire").asBoolean()))
            return BankReply.nok("pas_carte");
        if ("suspendu".equals(wallet.path("statut").asText()))
            return BankReply.nok("wallet_suspendu");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode comptes = donnees.putArray("comptes");
        for (ObjectNode account : TransferRoutes.accounts(request)) {
            if (!account.path("virementOK").asBoolean() || !"CCP".equals(account.path("prestationType").asText()))
                continue;
            ObjectNode compte = comptes.addObject();
            compte.put("idPrestatech", account.path("idPrestaTech").asText());
            compte.put("numeroCompte", account.path("numero").asText());
            compte.put("libellePerso", account.path("libelle").asText());
            compte.put("typeDossier", account.path("prestationType").asText());
            if (enrolment != null && enrolment.path("idPrestaTech").asText().equals(account.path("idPrestaTech").asText()))
                donnees.set("compteFavori", compte.deepCopy());
        }
        // the enrolment's flag: favourite where its data don't say
        donnees.put("isBanqueFavorite", enrolment != null && enrolment.path("banqueFavorite").asBoolean(true));
        ArrayNode cartes = donnees.putArray("cartes");
        for (JsonNode carte : wallet.path("cartes"))
            cartes.add(carte.deepCopy());
        ObjectNode out = donnees.putObject("wallet");
        for (String field : new String[] {"isDossierExist", "aliasCartePref", "isPSC", "isAnnuaire", "login"})
            out.put(field, wallet.path(field).asText());
        donnees.put("telephoneSecurite", paylib(request).path("securityPhones").path(customer(request)).asText());
        donnees.put("email", wallet.path("login").asText());
        donnees.put("isAnnuaire", enrolment != null && enrolment.path("annuaire").asBoolean() ? "O" : "N");
        // as the PEPS characteristics: new_wallet while the wallet has no login, exist_wallet after
        return BankReply.ok(PepsRoutes.walletReason(wallet), donnees);
    }

    /**
     * The favourite bank that the wallet update asks (PepsRoutes.update, a5_isBanqueFavorite, sent when it
     * changed): a full enrolment takes it ("banqueFavorite"); a customer without (in the directory alone, or
     * not enrolled) is not changed: no_maj_bqf_evad when the wallet has cards (eligible to online payment, as
     * the eligibility reads them), no_maj_bqf_nevad without. That answer, or null where the update goes on.
     */
    static BankReply favouriteBank(BankRequest request) throws IOException {
        String asked = request.param("a5_isBanqueFavorite");
        if (asked == null || asked.isEmpty())
            return null;
        JsonNode enrolment = enrolment(request);
        if (enrolment == null || enrolment.path("annuaire").asBoolean())
            return BankReply.ok(wallet(request).path("cartes").size() > 0 ? "no_maj_bqf_evad" : "no_maj_bqf_nevad",
                    BankServer.JSON.createObjectNode());
        ((ObjectNode) enrolment).put("banqueFavorite", Boolean.parseBoolean(asked));
        return null;
    }

    private static JsonNode enrolment(BankRequest request) throws IOException {
        return TransferRoutes.find(((ObjectNode) paylib(request)).withArray("enrolled"), "customer", customer(request));
    }

    /** The customer's card wallet of data/peps.json (a missing node when there is none). */
    private static JsonNode wallet(BankRequest request) throws IOException {
        return request.server().data("peps.json").path("wallets").path(customer(request));
    }

    private static String customer(BankRequest request) {
        return request.session().customer().path("user_id").asText();
    }

    /** The Paylib transfer waiting for its signature with that context, or null. */
    static ObjectNode toSign(BankRequest request, String context) throws IOException {
        for (JsonNode transfer : transfers(request))
            if ("A_SIGNER".equals(transfer.path("statutVirement").asText()) && transfer.path("context").asText().equals(context))
                return (ObjectNode) transfer;
        return null;
    }

    /** An ordinary transfer whose cancellation time has passed is done. */
    private static void settle(ObjectNode transfer) {
        if (!"EN_COURS".equals(transfer.path("statutVirement").asText()) || !transfer.has("dateAnnulation"))
            return;
        LocalDateTime limit = LocalDate.parse(transfer.path("dateAnnulation").asText(), DAY).atTime(18, 0);
        if (LocalDateTime.now().isAfter(limit))
            transfer.put("statutVirement", "VALIDE");
    }

    private static long sentToday(BankRequest request) throws IOException {
        long total = 0;
        String today = LocalDate.now().format(DAY);
        for (JsonNode transfer : transfers(request)) {
            String state = transfer.path("statutVirement").asText();
            if (today.equals(transfer.path("dateVirement").asText()) && ("EN_COURS".equals(state) || "VALIDE".equals(state)))
                total += transfer.path("montantVirement").path("valeur").asLong();
        }
        return total;
    }

    /** 0612345678 for +33612345678, 0033612345678 and 33612345678. */
    private static String national(String phone) {
        return phone.replaceFirst("^(\\+33|0033|33)(\\(0\\)|0)?", "0");
    }

    /** An answer the screen shows as it is: "ok" with the message. */
    private static BankReply error(String message) {
        return BankReply.ok(BankServer.JSON.createObjectNode().put("messageErreur", message));
    }

    private static JsonNode paylib(BankRequest request) throws IOException {
        return request.server().data(DATA).get("paylib");
    }

    private static ArrayNode transfers(BankRequest request) throws IOException {
        return ((ObjectNode) paylib(request).get("transfers")).withArray(request.session().customer().path("user_id").asText());
    }

    private static ObjectNode find(BankRequest request, String id) throws IOException {
        return (ObjectNode) TransferRoutes.find(transfers(request), "idVirement", id);
    }
}
