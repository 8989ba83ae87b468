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
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The bank transfers: one-off transfers (/abm/vir/*), standing orders (/abm/per/*) and
 * payments into a savings plan (/abm/pel/*). A transfer is validated first (the bank checks the
 * accounts, the amount, the dates and gives it an id), then confirmed with the secret code typed on
 * a virtual keyboard of the session (the code is used up). A one-off transfer or a payment dated
 * today moves the money at once: the sender's balance of data/bank.json goes down, and an account
 * of the customer that receives it goes up, as the account list then shows; a later one waits and
 * can be cancelled until the day before. Standing orders are kept, listed, changed and deleted.
 * The beneficiaries, the transfers made and the standing orders are those of data/transfer.json,
 * changed in memory. The bank's add-beneficiary page (the URL list's "tiers") makes a new
 * beneficiary an operation of the security pass, added once the customer's device validated it.
 */
public class TransferRoutes implements BankRoutes {

    private static final String DATA = "transfer.json";

    static final String WRONG_CODE = "mauvais_code_secret";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** The IBAN's length in the countries the page knows; another country's has 15 to 34 characters. */
    private static final Map<String, Integer> IBAN_LENGTHS = Map.of("BE", 16, "CH", 21, "DE", 22, "ES", 24, "FR", 27,
            "GB", 22, "IT", 27, "LU", 20, "MC", 27, "NL", 18);

    @Override
    public void register(BankServer server) {
        server.route("/abm/vir/listecomptes.json", r -> logged(r, TransferRoutes::virAccounts));
        server.route("/abm/vir/validervirement.json", r -> logged(r, TransferRoutes::virValidate));
        server.route("/abm/vir/confirmervirement.json", r -> logged(r, TransferRoutes::virConfirm));
        server.route("/abm/vir/historique.json", r -> logged(r, q -> history(q, virements(q))));
        server.route("/abm/vir/detailvirementponctuel.json", r -> logged(r, q -> detail(q, virements(q))));
        server.route("/abm/vir/annulation.json", r -> logged(r, q -> cancel(q, virements(q))));
        server.route("/abm/pel/pel_listecomptecouples.json", r -> logged(r, TransferRoutes::pelAccounts));
        server.route("/abm/pel/pel_validervirement.json", r -> logged(r, TransferRoutes::pelValidate));
        server.route("/abm/pel/pel_confirmervirement.json", r -> logged(r, TransferRoutes::virConfirm));
        server.route("/abm/pel/pel_historique.json", r -> logged(r, TransferRoutes::pelHistory));
        server.route("/abm/pel/pel_detailvirement.json", r -> logged(r, q -> detail(q, pel(q).withArray("virements"))));
        server.route("/abm/pel/pel_annulation.json", r -> logged(r, q -> cancel(q, pel(q).withArray("virements"))));
        server.route("/abm/per/per_listecomptes.json", r -> logged(r, TransferRoutes::perAccounts));
        server.route("/abm/per/per_creervirement.json", r -> logged(r, q -> perCreate(q, null)));
        server.route("/abm/per/per_modifiervirement.json", r -> logged(r, q -> perCreate(q, standingOrder(q))));
        server.route("/abm/per/per_confirmercreervirement.json", r -> logged(r, TransferRoutes::perConfirm));
        server.route("/abm/per/per_confirmermodifiervirement.json", r -> logged(r, TransferRoutes::perConfirm));
        server.route("/abm/per/per_historique.json", r -> logged(r, TransferRoutes::perHistory));
        server.route("/abm/per/per_detailvirement.json", r -> logged(r, TransferRoutes::perDetail));
        server.route("/abm/per/per_annulervirement.json", r -> logged(r, TransferRoutes::perCancel));
        server.route("/abm/per/per_confirmerannulervirement.json", r -> logged(r, TransferRoutes::perConfirm));
        try {
            server.route(server.data("auth.json").path("urls").path("tiers").asText(), TransferRoutes::addBeneficiaryPage);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BankReply logged(BankRequest request, BankServer.Route route) throws Exception {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        return refused != null ? refused : route.handle(request);
    }

    // ------------------------------------------------------------------ one-off transfers

    private static BankReply virAccounts(BankRequest request) throws IOException {
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("autresDevises", true);
        donnees.set("beneficiaires", recipients(request, true));
        donnees.put("dateMax", LocalDate.now().plusYears(1).format(DAY));
        donnees.put("dateMin", LocalDate.now().format(DAY));
        donnees.set("emetteurs", senders(request));
        donnees.set("plafond", montant(data(request).path("plafond").asLong()));
        return BankReply.ok(donnees);
    }

    /** POST b64_idPrestaE, b64_idPrestaB, a100_montant, a100_date (dd/MM/yyyy), a100_motif, a100_beneficiaire. */
    private static BankReply virValidate(BankRequest request) throws IOException {
        LocalDate date = LocalDate.parse(request.param("a100_date"), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        return validate(request, date, null);
    }

    /**
     * The checks of a new one-off transfer or payment: an account of the customer that can send,
     * a known recipient other than it, an amount above zero, within the ceiling and the balance, a
     * date within a year. The transfer then waits for the code under a new id.
     */
    private static BankReply validate(BankRequest request, LocalDate date, ObjectNode pelInfo) throws IOException {
        ObjectNode sender = account(request, request.param("b64_idPrestaE"));
        ObjectNode recipient = recipient(request, request.param("b64_idPrestaB"));
        long amount = cents(request.param("a100_montant"));
        String error = null;
        if (sender == null || !sender.path("virementOK").asBoolean() || recipient == null
                || recipient.path("idPrestaTech").asText().equals(sender.path("idPrestaTech").asText()))
            return BankReply.nok("err_tech");
        if (amount <= 0 || amount > data(request).path("plafond").asLong())
            error = "Le montant doit être compris entre 0,01 et " + text(data(request).path("plafond").asLong()) + " EUR.";
        else if (pelInfo != null && (amount < pelInfo.path("plancherExceptionnel").asLong()
                || amount > pelInfo.path("plafondExceptionnel").asLong()))
            error = "Le versement doit être compris entre " + text(pelInfo.path("plancherExceptionnel").asLong())
                    + " et " + text(pelInfo.path("plafondExceptionnel").asLong()) + " EUR.";
        else if (amount > sender.path("solde").path("valeur").asLong())
            error = "Le solde de votre compte ne permet pas ce virement.";
        else if (date.isBefore(LocalDate.now()) || date.isAfter(LocalDate.now().plusYears(1)))
            error = "La date d'exécution doit être comprise entre aujourd'hui et dans un an.";
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        if (error != null) {
            donnees.put("messageErreur", error);
            return BankReply.ok(donnees);
        }
        ObjectNode transfer = BankServer.JSON.createObjectNode();
        transfer.put("idVirement", (pelInfo != null ? "PEL" : "VIR") + UUID.randomUUID().toString().substring(0, 8));
        transfer.put("date", date.format(DAY));
        transfer.put("emetteur", sender.path("libelle").asText());
        transfer.put("emetteurId", sender.path("idPrestaTech").asText());
        transfer.put("beneficiaire", recipient.path("libelle").asText());
        transfer.put("beneficiaireId", recipient.path("idPrestaTech").asText());
        transfer.set("montant", montant(amount));
        transfer.put("motif", request.param("a100_motif"));
        transfer.put("origine", "MOBILE");
        transfer.put("etat", "EAT-EXEC");
        transfer.put("annulable", false);
        transfer.put("kind", pelInfo != null ? "pel" : "vir");
        pending(request).set(transfer.path("idVirement").asText(), transfer);
        donnees.put("dateExecution", transfer.path("date").asText());
        donnees.put("idTransaction", transfer.path("idVirement").asText());
        donnees.put("libelleBeneficiaire", recipient.path("libelle").asText());
        donnees.put("libelleEmetteur", sender.path("libelle").asText());
        donnees.set("montant", montant(amount));
        donnees.put("motif", request.param("a100_motif"));
        donnees.put("numeroBeneficiaire", recipient.path("numero").asText());
        donnees.put("numeroEmetteur", sender.path("numero").asText());
        donnees.put("topDisclaimer", recipient.path("isCompteInterne").asBoolean() ? "N" : "O");
        return BankReply.ok(donnees);
    }

    /**
     * POST b64E_idTransaction, codsec, cryptocvcs: a transfer dated today moves the money, a later
     * one waits and can be cancelled until the day before its date.
     */
    private static BankReply virConfirm(BankRequest request) throws IOException {
        JsonNode transfer = pending(request).get(request.param("b64E_idTransaction"));
        if (transfer == null)
            return BankReply.nok("err_tech");
        if (!codeOk(request))
            return BankReply.nok(WRONG_CODE);
        ObjectNode done = ((ObjectNode) transfer).deepCopy();
        pending(request).remove(done.path("idVirement").asText());
        LocalDate date = LocalDate.parse(done.path("date").asText(), DAY);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        if (date.isAfter(LocalDate.now())) {
            done.put("annulable", true);
            donnees.put("dateAnnulation", date.minusDays(1).format(DAY));
            donnees.put("heureAnnulation", "235959");
            donnees.put("message", "Votre virement sera exécuté le " + date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + ".");
        } else {
            move(request, done);
            donnees.put("message", "Votre virement est exécuté.");
        }
        donnees.put("pictoName", "ic_success_ok");
        String kind = done.remove("kind").asText();
        ArrayNode list = "pel".equals(kind) ? pel(request).withArray("virements") : virements(request);
        list.insert(0, done);
        return BankReply.ok(donnees);
    }

    /** The transfers, most recent first, as CommonTransferHistoryEntity. */
    private static BankReply history(BankRequest request, ArrayNode transfers) throws IOException {
        execute(request, transfers);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode list = donnees.putArray("virements");
        for (JsonNode transfer : transfers)
            list.add(historyEntry(transfer));
        return BankReply.ok(donnees);
    }

    private static ObjectNode historyEntry(JsonNode transfer) {
        ObjectNode entry = BankServer.JSON.createObjectNode();
        for (String field : new String[] {"date", "emetteur", "etat", "idVirement", "motif", "origine"})
            entry.put(field, transfer.path(field).asText(null));
        entry.put("annulable", transfer.path("annulable").asBoolean());
        entry.set("montant", transfer.get("montant"));
        return entry;
    }

    /** b64E_idVirement: CommonTransferDetailEntity. */
    private static BankReply detail(BankRequest request, ArrayNode transfers) throws IOException {
        execute(request, transfers);
        JsonNode transfer = find(transfers, "idVirement", request.param("b64E_idVirement"));
        if (transfer == null)
            return BankReply.nok("err_tech");
        ObjectNode sender = account(request, transfer.path("emetteurId").asText());
        ObjectNode recipient = recipient(request, transfer.path("beneficiaireId").asText());
        LocalDate date = LocalDate.parse(transfer.path("date").asText(), DAY);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("annulable", transfer.path("annulable").asBoolean());
        donnees.put("dateExec", transfer.path("date").asText());
        donnees.put("dateLimAnnulation", date.minusDays(1).format(DAY));
        donnees.put("etat", transfer.path("etat").asText());
        donnees.put("heureLimAnnulation", "235959");
        donnees.put("idVirement", transfer.path("idVirement").asText());
        donnees.put("libelleBeneficiaire", transfer.path("beneficiaire").asText());
        donnees.put("libelleEmetteur", transfer.path("emetteur").asText());
        donnees.set("montant", transfer.get("montant"));
        donnees.put("motif", transfer.path("motif").asText(null));
        donnees.put("numeroBeneficiaire", recipient == null ? null : recipient.path("numero").asText());
        donnees.put("numeroEmetteur", sender == null ? null : sender.path("numero").asText());
        donnees.put("origine", transfer.path("origine").asText(null));
        return BankReply.ok(donnees);
    }

    /** b64E_idVirement, codsec, cryptocvcs: a waiting transfer is cancelled. */
    private static BankReply cancel(BankRequest request, ArrayNode transfers) throws IOException {
        execute(request, transfers);
        ObjectNode transfer = (ObjectNode) find(transfers, "idVirement", request.param("b64E_idVirement"));
        if (transfer == null)
            return BankReply.nok("err_tech");
        if (!codeOk(request))
            return BankReply.nok(WRONG_CODE);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        if (!transfer.path("annulable").asBoolean()) {
            donnees.put("messageErreur", "Ce virement ne peut plus être annulé.");
        } else {
            transfer.put("etat", "ANN");
            transfer.put("annulable", false);
        }
        return BankReply.ok(donnees);
    }

    /** The waiting transfers whose date has come are executed. */
    private static void execute(BankRequest request, ArrayNode transfers) throws IOException {
        for (JsonNode transfer : transfers)
            if ("EAT-EXEC".equals(transfer.path("etat").asText())
                    && !LocalDate.parse(transfer.path("date").asText(), DAY).isAfter(LocalDate.now()))
                move(request, (ObjectNode) transfer);
    }

    /** Debits the sender, credits the recipient when it is an account of the customer. */
    private static void move(BankRequest request, ObjectNode transfer) throws IOException {
        long amount = transfer.path("montant").path("valeur").asLong();
        ObjectNode sender = account(request, transfer.path("emetteurId").asText());
        ObjectNode recipient = account(request, transfer.path("beneficiaireId").asText());
        ObjectNode balance = (ObjectNode) sender.get("solde");
        balance.put("valeur", balance.path("valeur").asLong() - amount);
        if (recipient != null) {
            balance = (ObjectNode) recipient.get("solde");
            balance.put("valeur", balance.path("valeur").asLong() + amount);
        }
        transfer.put("etat", "EXEC");
        transfer.put("annulable", false);
    }

    // ------------------------------------------------------------------ savings plan (PEL)

    private static BankReply pelAccounts(BankRequest request) throws IOException {
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode groups = donnees.putArray("groupeCoupleComptes");
        int count = 0;
        for (JsonNode couple : pel(request).withArray("couples")) {
            ObjectNode group = null;
            for (JsonNode existing : groups)
                if (existing.path("groupeRole").asText().equals(couple.path("groupeRole").asText()))
                    group = (ObjectNode) existing;
            if (group == null) {
                group = groups.addObject();
                group.put("groupeRole", couple.path("groupeRole").asText());
                group.putArray("coupleComptes");
            }
            ObjectNode entry = group.withArray("coupleComptes").addObject();
            entry.set("emetteur", sender(account(request, couple.path("emetteurId").asText())));
            ObjectNode plan = accountEntity(account(request, couple.path("beneficiaireId").asText()));
            ObjectNode infos = plan.putObject("pelDateAndMontantInfos");
            infos.put("prochaineDateExceptionnel", LocalDate.now().format(DAY));
            infos.set("plancherExceptionnel", montant(pel(request).path("plancherExceptionnel").asLong()));
            infos.set("plafondExceptionnel", montant(pel(request).path("plafondExceptionnel").asLong()));
            entry.set("beneficiaire", plan);
            count++;
        }
        donnees.put("nombreTotalOccurrence", count);
        if (count == 0)
            donnees.put("messageErreur", "Vous ne détenez pas de plan épargne logement.");
        return BankReply.ok(donnees);
    }

    /** POST b64_idPrestaE, b64_idPrestaB (the plan), a100_montant, a100_typeVersement, a100_motif. */
    private static BankReply pelValidate(BankRequest request) throws IOException {
        for (JsonNode couple : pel(request).withArray("couples"))
            if (couple.path("emetteurId").asText().equals(request.param("b64_idPrestaE"))
                    && couple.path("beneficiaireId").asText().equals(request.param("b64_idPrestaB")))
                return validate(request, LocalDate.now(), pel(request));
        return BankReply.nok("err_tech");
    }

    private static BankReply pelHistory(BankRequest request) throws IOException {
        ArrayNode transfers = pel(request).withArray("virements");
        execute(request, transfers);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode cancelled = donnees.putArray("virementsAnnules");
        ArrayNode waiting = donnees.putArray("virementsEnAttente");
        ArrayNode rejected = donnees.putArray("virementsRejetes");
        ArrayNode done = donnees.putArray("virementsRealises");
        for (JsonNode transfer : transfers) {
            String state = transfer.path("etat").asText();
            ArrayNode list = state.startsWith("EAT") ? waiting : "ANN".equals(state) ? cancelled : "REJ".equals(state) ? rejected : done;
            list.add(historyEntry(transfer));
        }
        return BankReply.ok(donnees);
    }

    // ------------------------------------------------------------------ standing orders

    private static BankReply perAccounts(BankRequest request) throws IOException {
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode recipients = recipients(request, false);
        donnees.set("beneficiaires", recipients);
        donnees.put("dateMax", LocalDate.now().plusYears(1).format(DAY));
        donnees.put("dateMin", LocalDate.now().plusDays(2).format(DAY));
        donnees.set("emetteurs", senders(request));
        donnees.set("plafond", montant(data(request).path("plafond").asLong()));
        donnees.set("plancher", montant(data(request).path("plancherPer").asLong()));
        return BankReply.ok(donnees);
    }

    /**
     * POST the standing order (b64_idPrestaE, b64_idPrestaB, a100_montant, a100_premiereDate
     * yyyyMMdd, a100_derniereDate yyyyMM, a100_periodicite, a100_motif), new or the change of
     * b64E_idVirement; the bank checks it and keeps it waiting for the code.
     */
    private static BankReply perCreate(BankRequest request, ObjectNode changed) throws IOException {
        if (changed == null && request.param("b64E_idVirement") != null)
            return BankReply.nok("err_tech");
        String senderId = changed != null ? changed.path("emetteurId").asText() : request.param("b64_idPrestaE");
        String recipientId = changed != null ? changed.path("beneficiaireId").asText() : request.param("b64_idPrestaB");
        ObjectNode sender = account(request, senderId);
        ObjectNode recipient = recipient(request, recipientId);
        if (sender == null || !sender.path("virementOK").asBoolean())
            return BankReply.nok("err_tech");
        if (recipient == null || recipientId.equals(senderId))
            return BankReply.nok("err_dest_non_valid");
        if ("PEL".equals(recipient.path("prestationType").asText()))
            return BankReply.nok("err_rib_pel_interdit");
        long amount = cents(request.param("a100_montant"));
        if (amount < data(request).path("plancherPer").asLong())
            return BankReply.nok("err_mnt_min_operation");
        if (amount > data(request).path("plafond").asLong())
            return BankReply.nok("err_mnt_max_operation");
        LocalDate first = LocalDate.parse(request.param("a100_premiereDate"), DAY);
        if (first.isBefore(LocalDate.now().plusDays(2)))
            return BankReply.nok("err_date_intervalle_inf");
        if (first.isAfter(LocalDate.now().plusYears(1)))
            return BankReply.nok("err_date_intervalle_sup");
        String last = request.param("a100_derniereDate");
        if (last != null && last.compareTo(first.format(DateTimeFormatter.ofPattern("yyyyMM"))) <= 0)
            return BankReply.nok("err_date_derniere_echeance_coherence");
        if (last != null && last.compareTo(LocalDate.now().plusYears(10).format(DateTimeFormatter.ofPattern("yyyyMM"))) > 0)
            return BankReply.nok("err_date_derniere_echeance_trop_lointaine");
        String periodicity = request.param("a100_periodicite");
        if (periodicity == null || !"MBTSA".contains(periodicity) || periodicity.length() != 1)
            return BankReply.nok("err_param_valeur_incorrecte");
        ObjectNode order = changed != null ? changed.deepCopy() : BankServer.JSON.createObjectNode();
        if (changed == null) {
            order.put("idVirement", "PER" + UUID.randomUUID().toString().substring(0, 8));
            order.put("emetteurId", senderId);
            order.put("beneficiaireId", recipientId);
            order.put("dateCreate", LocalDate.now().format(DAY));
        }
        order.put("etat", "EN");
        order.set("montant", montant(amount));
        order.put("motif", request.param("a100_motif"));
        order.put("periodicite", periodicity);
        order.put("premiereDate", first.format(DAY));
        order.put("derniereDate", last);
        pending(request).set(order.path("idVirement").asText(), order);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("coutVirement", data(request).path("feesPer").asText());
        donnees.put("datePremierPrelevement", first.format(DAY));
        if (changed == null)
            donnees.put("idVirement", order.path("idVirement").asText());
        return BankReply.ok(donnees);
    }

    /**
     * POST b64E_idVirement, codsec, cryptocvcs: confirms the standing order waiting (new or
     * changed) or its deletion.
     */
    private static BankReply perConfirm(BankRequest request) throws IOException {
        String id = request.param("b64E_idVirement");
        JsonNode waiting = pending(request).get(id);
        if (waiting == null)
            return BankReply.nok("err_tech");
        if (!codeOk(request))
            return BankReply.nok(WRONG_CODE);
        pending(request).remove(id);
        ArrayNode orders = permanents(request);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        if (waiting.path("deletion").asBoolean()) {
            ((ObjectNode) find(orders, "idVirement", id)).put("etat", "SU");
            return BankReply.ok(donnees);
        }
        JsonNode previous = find(orders, "idVirement", id);
        if (previous != null)
            for (int index = 0; index < orders.size(); index++)
                if (orders.get(index) == previous)
                    orders.set(index, waiting);
        if (previous == null)
            orders.insert(0, waiting);
        donnees.put("typeVirement", "PER");
        donnees.put("datePremierPrelevement", waiting.path("premiereDate").asText());
        donnees.put("message", previous == null ? "Votre virement permanent est enregistré." : "Votre virement permanent est modifié.");
        donnees.put("pictoName", "ic_success_ok");
        return BankReply.ok(donnees);
    }

    /** n15_nbOcc standing orders from the rank n15_rangOcc (from 1). */
    private static BankReply perHistory(BankRequest request) throws IOException {
        ArrayNode orders = permanents(request);
        int count = Integer.parseInt(request.param("n15_nbOcc"));
        int first = Integer.parseInt(request.param("n15_rangOcc")) - 1;
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode list = donnees.putArray("virements");
        for (int index = first; index < Math.min(orders.size(), first + count); index++)
            list.add(perEntity(request, orders.get(index)));
        donnees.put("indicateurSuite", first + count < orders.size());
        donnees.put("nombreTotalOccurrences", orders.size());
        if (orders.size() == 0)
            donnees.put("messageErreur", "Vous n'avez aucun virement permanent.");
        return BankReply.ok(donnees);
    }

    private static BankReply perDetail(BankRequest request) throws IOException {
        JsonNode order = find(permanents(request), "idVirement", request.param("b64E_idVirement"));
        return order == null ? BankReply.nok("err_tech") : BankReply.ok(perEntity(request, order));
    }

    /** b64E_idVirement: the deletion waits for the code. */
    private static BankReply perCancel(BankRequest request) throws IOException {
        JsonNode order = find(permanents(request), "idVirement", request.param("b64E_idVirement"));
        if (order == null)
            return BankReply.nok("err_tech");
        if ("SU".equals(order.path("etat").asText()) || "SO".equals(order.path("etat").asText()))
            return BankReply.nok("err_non_ann_vir_suppr");
        ObjectNode deletion = BankServer.JSON.createObjectNode().put("deletion", true);
        pending(request).set(order.path("idVirement").asText(), deletion);
        return BankReply.ok(BankServer.JSON.createObjectNode());
    }

    /** PerCommonTransferEntity: its accounts, state, dates and indicators. */
    private static ObjectNode perEntity(BankRequest request, JsonNode order) throws IOException {
        boolean active = !"SU".equals(order.path("etat").asText());
        ObjectNode entity = BankServer.JSON.createObjectNode();
        ObjectNode recipient = recipient(request, order.path("beneficiaireId").asText());
        ObjectNode beneficiaire = accountEntity(recipient);
        beneficiaire.put("isCompteInterne", recipient.path("isCompteInterne").asBoolean());
        beneficiaire.put("nomBenefRequis", false);
        beneficiaire.put("nomBeneficiaire", recipient.path("nomBeneficiaire").asText(null));
        entity.set("beneficiaire", beneficiaire);
        entity.put("coutVirement", data(request).path("feesPer").asText());
        entity.put("dateCreate", order.path("dateCreate").asText());
        entity.put("dateDerniereEcheance", order.path("derniereDate").isNull() ? null : order.path("derniereDate").asText() + "28");
        entity.put("dateProchaineEcheance", nextDate(order).format(DAY));
        entity.set("emetteur", sender(account(request, order.path("emetteurId").asText())));
        entity.put("etat", order.path("etat").asText());
        entity.put("idVirement", order.path("idVirement").asText());
        entity.put("indicateurAnnulable", active);
        entity.put("indicateurModifiable", active);
        entity.put("libelleStatut", active ? "En cours" : "Supprimé");
        entity.set("montant", order.get("montant"));
        entity.put("motif", order.path("motif").asText(null));
        entity.put("periodicite", order.path("periodicite").asText());
        return entity;
    }

    /** The first date of the standing order to come, from its first date by its period. */
    private static LocalDate nextDate(JsonNode order) {
        LocalDate date = LocalDate.parse(order.path("premiereDate").asText(), DAY);
        int months = "MBTSA".indexOf(order.path("periodicite").asText());
        int[] step = {1, 2, 3, 6, 12};
        while (date.isBefore(LocalDate.now()))
            date = date.plusMonths(step[Math.max(months, 0)]);
        return date;
    }

    // ------------------------------------------------------------------ adding a beneficiary

    /**
     * The bank's add-beneficiary page: GET gives its form (the beneficiary's name and IBAN); POST
     * checks the IBAN (its length, its mod-97 key) and makes the addition an operation waiting for
     * the customer's security pass, whose id the page's script hands to the app (signatureOOBV) once
     * the app tells that the pass is enrolled (estEnrole); a wrong IBAN gets the page's message and
     * makes nothing. Back to the transfer: retourSaisieVirement.
     */
    private static BankReply addBeneficiaryPage(BankRequest request) throws Exception {
        String name = request.param("nom"), iban = String.valueOf(request.param("iban")).replace(" ", "").toUpperCase();
        String message = "", operation = "null";
        if ("POST".equals(request.method())) {
            if (request.needLevel(Level.CONFIANCE) != null) {
                message = "Votre session a expiré, veuillez vous reconnecter.";
            } else if (name == null || name.trim().isEmpty() || !ibanOk(iban)) {
                message = "L'IBAN saisi n'est pas valide. Vérifiez-le puis saisissez-le à nouveau.";
            } else {
                String id = "OP-AB-" + UUID.randomUUID().toString().substring(0, 8);
                String numero = iban.replaceAll("(.{4})(?!$)", "$1 ");
                SecurityPassRoutes.awaitValidation(request.server(), customerId(request), id, "Ajout d'un bénéficiaire",
                        "<p>Ajout de " + name.trim() + " (" + numero + ") à vos bénéficiaires</p>",
                        "Bénéficiaire : " + name.trim(), "IBAN : " + numero);
                ((ObjectNode) find(P2PRoutes.operations(request), "transactionId", id)).put("template", "SEA_T_AB_IBAN")
                        .putObject("beneficiary").put("idPrestaTech", "BEN" + id.substring(6).toUpperCase())
                        .put("libelle", name.trim()).put("numero", numero).put("nomBeneficiaire", name.trim())
                        .put("nomBenefRequis", false).put("formatCompte", iban.startsWith("FR") ? "F" : "S");
                operation = "{\"idTransaction\":\"" + id + "\"}";
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Ajouter un bénéficiaire</title></head><body>"
                + "<h1>Ajouter un bénéficiaire</h1><form method=\"post\"><p id=\"erreur\">" + message + "</p>"
                + "<label>Nom du bénéficiaire <input name=\"nom\" maxlength=\"70\"></label>"
                + "<label>IBAN <input name=\"iban\" maxlength=\"42\"></label>"
                + "<button id=\"valider\" type=\"submit\" disabled>Valider</button></form>"
                + "<p id=\"signature\" hidden>Validez l'ajout sur votre Pass Sécurité.</p>"
                + "<button id=\"retour\" onclick=\"appli('retourSaisieVirement', {})\">Retour au virement</button>"
                + "<script>var appli = null, operation = " + operation + ";"
                + "function setNativeInteractionMethod(call) { if (appli) return;"
                + " appli = function (name, data) { call(name, JSON.stringify(data)); }; appli('estEnrole', {}); }"
                + "function estEnroleReussie(enrolled) {"
                + " if (!enrolled) { document.getElementById('erreur').textContent = 'Activez votre Pass Sécurité pour ajouter un bénéficiaire.'; return; }"
                + " document.getElementById('valider').disabled = false;"
                + " if (operation) { appli('signatureOOBV', operation); operation = null; document.getElementById('signature').hidden = false; } }"
                + "</script></body></html>";
        return BankReply.bytes("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Letters and digits, the length of its country, and the remainder 1 by 97 of its digits, the first four moved last. */
    private static boolean ibanOk(String iban) {
        if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}") || iban.length() != IBAN_LENGTHS.getOrDefault(iban.substring(0, 2), iban.length()))
            return false;
        StringBuilder digits = new StringBuilder();
        for (char c : (iban.substring(4) + iban.substring(0, 4)).toCharArray())
            digits.append(Character.getNumericValue(c));
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    /** An operation that the customer's device validated: the beneficiary it adds joins the customer's. */
    static void validated(BankServer server, String customer, JsonNode operation) throws IOException {
        if (operation.has("beneficiary"))
            ((ObjectNode) server.data(DATA).get("beneficiaries")).withArray(customer).add(operation.get("beneficiary"));
    }

    // ------------------------------------------------------------------ shared

    private static JsonNode data(BankRequest request) throws IOException {
        return request.server().data(DATA);
    }

    private static String customerId(BankRequest request) {
        return request.session().customer().path("user_id").asText();
    }

    private static ArrayNode virements(BankRequest request) throws IOException {
        return ((ObjectNode) data(request).get("virements")).withArray(customerId(request));
    }

    private static ArrayNode permanents(BankRequest request) throws IOException {
        return ((ObjectNode) data(request).get("permanents")).withArray(customerId(request));
    }

    private static ObjectNode pel(BankRequest request) throws IOException {
        return ((ObjectNode) data(request).get("pel")).with(customerId(request));
    }

    /** What waits for the code, by id. */
    private static ObjectNode pending(BankRequest request) throws IOException {
        return ((ObjectNode) data(request)).with("pending").with(customerId(request));
    }

    private static ObjectNode standingOrder(BankRequest request) throws IOException {
        return (ObjectNode) find(permanents(request), "idVirement", request.param("b64E_idVirement"));
    }

    /** The code typed on a keyboard of the session is the customer's. */
    static boolean codeOk(BankRequest request) {
        String code = request.session().typedCode(request.param("cryptocvcs"), request.param("codsec"));
        return code != null && code.equals(request.session().customer().path("code").asText());
    }

    /** The customer's accounts (prestations of bank.json). */
    static List<ObjectNode> accounts(BankRequest request) {
        List<ObjectNode> accounts = new ArrayList<>();
        for (JsonNode group : request.session().customer().withArray("groupesRoles"))
            for (JsonNode account : group.withArray("prestations"))
                accounts.add((ObjectNode) account);
        return accounts;
    }

    static ObjectNode account(BankRequest request, String id) {
        for (ObjectNode account : accounts(request))
            if (account.path("idPrestaTech").asText().equals(id))
                return account;
        return null;
    }

    /** An account of the customer, or a beneficiary of the customer, with isCompteInterne. */
    private static ObjectNode recipient(BankRequest request, String id) throws IOException {
        ObjectNode account = account(request, id);
        if (account != null)
            return account.deepCopy().put("isCompteInterne", true);
        for (JsonNode beneficiary : ((ObjectNode) data(request).get("beneficiaries")).withArray(customerId(request)))
            if (beneficiary.path("idPrestaTech").asText().equals(id))
                return ((ObjectNode) beneficiary).deepCopy().put("isCompteInterne", false);
        return null;
    }

    /** The accounts that can send a transfer, as CommonTransferAccountSenderEntity. */
    static ArrayNode senders(BankRequest request) {
        ArrayNode senders = BankServer.JSON.createArrayNode();
        for (ObjectNode account : accounts(request))
            if (account.path("virementOK").asBoolean())
                senders.add(sender(account));
        return senders;
    }

    private static ObjectNode sender(ObjectNode account) {
        return accountEntity(account);
    }

    /** CommonTransferAccountEntity of an account. */
    static ObjectNode accountEntity(JsonNode account) {
        ObjectNode entity = BankServer.JSON.createObjectNode();
        entity.put("idPrestaTech", account.path("idPrestaTech").asText());
        entity.put("libelle", account.path("libelle").asText());
        entity.put("numero", account.path("numero").asText());
        if (account.has("solde"))
            entity.set("solde", account.get("solde"));
        return entity;
    }

    /**
     * The accounts of the customer that can receive a transfer, then the beneficiaries; with their
     * account format (French, SEPA, outside SEPA) when asked.
     */
    private static ArrayNode recipients(BankRequest request, boolean withFormat) throws IOException {
        ArrayNode recipients = BankServer.JSON.createArrayNode();
        for (ObjectNode account : accounts(request)) {
            if (!account.path("virementOK").asBoolean())
                continue;
            ObjectNode entity = accountEntity(account);
            entity.put("isCompteInterne", true);
            entity.put("nomBenefRequis", false);
            if (withFormat)
                entity.put("formatCompte", "F");
            recipients.add(entity);
        }
        for (JsonNode beneficiary : ((ObjectNode) data(request).get("beneficiaries")).withArray(customerId(request))) {
            ObjectNode entity = accountEntity(beneficiary);
            entity.put("isCompteInterne", false);
            entity.put("nomBenefRequis", beneficiary.path("nomBenefRequis").asBoolean());
            entity.put("nomBeneficiaire", beneficiary.path("nomBeneficiaire").asText(null));
            if (withFormat)
                entity.put("formatCompte", beneficiary.path("formatCompte").asText());
            recipients.add(entity);
        }
        return recipients;
    }

    static JsonNode find(ArrayNode list, String field, String value) {
        for (JsonNode item : list)
            if (item.path(field).asText().equals(value))
                return item;
        return null;
    }

    /** An amount as the app writes it ("1 250,00", "12.5") in cents; 0 when unreadable. */
    static long cents(String amount) {
        try {
            return new BigDecimal(amount.replace(" ", "").replace(',', '.')).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static ObjectNode montant(long cents) {
        return BankServer.JSON.createObjectNode().put("valeur", cents).put("posDecimale", 2).put("devise", "EUR");
    }

    private static String text(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString().replace('.', ',');
    }
}
