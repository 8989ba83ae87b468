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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The budget manager's paths of the stand-in bank server, /gbi-web/mob/gbi-*.json and
 * the budget buffer's local keys (/sec/getcleslocales.json), for the logged-in customer, from
 * data/gdb.json. The reports (repartition, evolution, consolidated data), the thresholds'
 * spendings and the operations lists are computed from the customer's operations, as they stand
 * after the buffered actions (categorize, point, split and unsplit, rename, create or change a
 * threshold) and the deletions. "Today" is the data's date (aujourdhui): the current month is
 * its month. Amounts of expenses are given as positive sums.
 */
public class GdbRoutes implements BankRoutes {

    private static final String GDB = "gdb.json";

    private static final int PAGE = 10;

    @Override
    public void register(BankServer server) {
        route(server, "/gbi-web/mob/gbi-recuperation-parametres.json", r -> ok(gdb(r).get("parametres")));
        route(server, "/gbi-web/mob/gbi-categorie-all.json", r -> {
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            ArrayNode tree = donnees.putArray("listeCategories");
            for (JsonNode category : gdb(r).path("categories"))
                tree.add(category(category, null, null));
            return ok(donnees);
        });
        route(server, "/gbi-web/mob/gbi-creation-sous-categorie.json", GdbRoutes::createCategory);
        route(server, "/gbi-web/mob/gbi-liste-operations.json", GdbRoutes::operationsList);
        route(server, "/gbi-web/mob/gbi-rapport-donnees-consolidees.json", GdbRoutes::consolidated);
        route(server, "/gbi-web/mob/gbi-rapport-repartition.json", r -> report(r, false));
        route(server, "/gbi-web/mob/gbi-rapport-evolution.json", r -> report(r, true));
        route(server, "/gbi-web/mob/gbi-liste-rapports.json", r -> {
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.set("listeRapports", gdb(r).get("rapports"));
            return ok(donnees);
        });
        route(server, "/gbi-web/mob/gbi-liste-rapports-catalogue.json", r -> {
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.set("listeRapportsCatalogue", gdb(r).get("catalogue"));
            return ok(donnees);
        });
        route(server, "/gbi-web/mob/gbi-liste-seuils.json", r -> {
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            ArrayNode list = donnees.putArray("listeSeuils");
            for (JsonNode threshold : client(r).path("seuils"))
                list.add(threshold(r, threshold));
            // kept by the app, which edits its copy as thresholds are created and changed
            return ok(donnees).caract(5, 1);
        });
        route(server, "/gbi-web/mob/gbi-detail-seuil.json", r -> {
            JsonNode threshold = findThreshold(r, r.param("n_seuilId"));
            return threshold == null ? BankReply.nok("err_tech") : ok(thresholdDetail(r, threshold));
        });
        route(server, "/gbi-web/mob/gbi-detail-seuil-vide.json", r -> ok(thresholdDetail(r, BankServer.JSON.createObjectNode())));
        route(server, "/gbi-web/mob/gbi-suppression-seuil.json", r -> {
            ArrayNode thresholds = (ArrayNode) client(r).path("seuils");
            for (int i = 0; i < thresholds.size(); i++)
                if (thresholds.get(i).path("idSeuil").asText().equals(r.param("n_seuilId"))) {
                    thresholds.remove(i);
                    return ok(BankServer.JSON.createObjectNode());
                }
            return BankReply.nok("err_tech");
        });
        route(server, "/gbi-web/mob/gbi-buffer.json", GdbRoutes::buffer);
        route(server, "/gbi-web/mob/gbi-date-chargement-operations.json", r -> {
            // the last loading of the operations: the latest of the customer's, else today
            String last = gdb(r).path("aujourdhui").asText() + "000000";
            String latest = "";
            for (JsonNode op : client(r).path("operations"))
                if (op.path("dateChargement").asText().compareTo(latest) > 0)
                    latest = op.path("dateChargement").asText();
            return ok(BankServer.JSON.getNodeFactory().textNode(latest.isEmpty() ? last : latest));
        });
        route(server, "/gbi-web/mob/gbi-recuperation-perimetre-comptes.json", r -> {
            // the accounts the operations come from, all in the budget's scope
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            ArrayNode accounts = donnees.putArray("prestationsListe");
            List<String> seen = new ArrayList<>();
            for (JsonNode op : client(r).path("operations"))
                if (!seen.contains(op.path("idPrestaTech").asText())) {
                    seen.add(op.path("idPrestaTech").asText());
                    accounts.addObject().put("id", op.path("idPrestaTech").asText()).put("lib", op.path("libPrest").asText())
                            .put("checked", true).put("extensible", false).put("visibiliteTotale", true)
                            .putArray("prestationsFilles");
                }
            return ok(donnees);
        });
        route(server, "/gbi-web/mob/gbi-rapport-depenses-cumulees.json", GdbRoutes::cumulated);
        route(server, "/gbi-web/mob/gbi-edd-total-depenses-mois-courant.json", r -> {
            // the spending envelope's: this month's expenses on the asked accounts
            List<String> accounts = new ArrayList<>();
            for (int i = 0; r.param("b64_idPresta[" + i + "]") != null; i++)
                accounts.add(r.param("b64_idPresta[" + i + "]"));
            double expenses = 0;
            for (JsonNode op : client(r).path("operations"))
                if (accounts.contains(op.path("idPrestaTech").asText()) && monthOf(op) == month(r, 0) && op.path("mnt").asDouble() < 0)
                    expenses -= op.path("mnt").asDouble();
            return ok(BankServer.JSON.createObjectNode().put("depenses", expenses));
        });
        // in clear: GetClesLocalesService reads no encrypted answer
        server.route("/sec/getcleslocales.json", request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            return refused != null ? refused : localKeys(request);
        });
    }

    private interface Answer {
        BankReply answer(BankRequest request) throws Exception;
    }

    /**
     * Every path needs a logged-in customer (CONFIANCE), and is answered encrypted. The budget's
     * paths answer first_access to a customer that has no entry in the data's clients.
     */
    private static void route(BankServer server, String path, Answer answer) {
        server.route(path, request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            if (refused != null)
                return refused;
            // a customer without budget data has not yet opened the budget manager
            if (path.startsWith("/gbi-web/") && !gdb(request).path("clients").has(request.session().customer().path("user_id").asText()))
                return BankReply.nok("first_access").encryptedFor(request.session());
            BankReply reply = answer.answer(request);
            return reply.encryptedFor(request.session());
        });
    }

    private static BankReply ok(JsonNode donnees) {
        return BankReply.ok(donnees);
    }

    private static JsonNode gdb(BankRequest request) throws IOException {
        return request.server().data(GDB);
    }

    /** The customer's budget data, made empty the first time for a customer that has none. */
    private static ObjectNode client(BankRequest request) throws IOException {
        ObjectNode clients = (ObjectNode) gdb(request).path("clients");
        String code = request.session().customer().path("user_id").asText();
        if (!clients.has(code)) {
            ObjectNode client = clients.putObject(code);
            client.putArray("operations");
            client.putArray("seuils");
            client.putObject("cles");
        }
        return (ObjectNode) clients.get(code);
    }

    // ---------------------------------------------------------------- categories

    /** A category of the tree, its sub-categories (custom ones included) and checks. */
    private static ObjectNode category(JsonNode category, List<String> checkedCategories, List<String> checkedSubCategories) {
        ObjectNode node = BankServer.JSON.createObjectNode();
        String id = category.path("id").asText();
        boolean checked = checkedCategories != null && checkedCategories.contains(id);
        node.put("id", id).put("lib", category.path("lib").asText()).put("picto", category.path("picto").asText())
                .put("checked", checked).put("topPredefinie", true).put("topHeritage", false);
        ArrayNode subs = node.putArray("ssCatsListe");
        for (JsonNode sub : category.path("ssCatsListe"))
            subs.addObject().put("id", sub.path("id").asText()).put("lib", sub.path("lib").asText())
                    .put("picto", category.path("picto").asText())
                    .put("checked", checked || checkedSubCategories != null && checkedSubCategories.contains(sub.path("id").asText()))
                    .put("topPredefinie", !sub.path("perso").asBoolean()).put("topHeritage", false)
                    .putArray("ssCatsListe");
        return node;
    }

    /** The category of a sub-category id, or null. */
    private static JsonNode categoryOf(BankRequest request, String subCategoryId) throws IOException {
        for (JsonNode category : gdb(request).path("categories"))
            for (JsonNode sub : category.path("ssCatsListe"))
                if (sub.path("id").asText().equals(subCategoryId))
                    return category;
        return null;
    }

    private static JsonNode subCategory(JsonNode category, String subCategoryId) {
        for (JsonNode sub : category.path("ssCatsListe"))
            if (sub.path("id").asText().equals(subCategoryId))
                return sub;
        return null;
    }

    private static BankReply createCategory(BankRequest request) throws IOException {
        String name = request.param("cl_libSsCat");
        for (JsonNode category : gdb(request).path("categories"))
            if (category.path("id").asText().equals(request.param("n_catId")) && name != null && !name.trim().isEmpty()) {
                ArrayNode subs = (ArrayNode) category.path("ssCatsListe");
                String id = category.path("id").asText() + "P" + (subs.size() + 1);
                subs.addObject().put("id", id).put("lib", name.trim()).put("perso", true);
                ObjectNode donnees = BankServer.JSON.createObjectNode();
                donnees.put("id", id);
                return ok(donnees);
            }
        return BankReply.nok("err_tech");
    }

    // ---------------------------------------------------------------- operations

    /** An operation as the app reads it: its category and sub-category, its parts. */
    private static ObjectNode operation(BankRequest request, JsonNode op) throws IOException {
        ObjectNode node = BankServer.JSON.createObjectNode();
        for (String field : new String[]{"idOpe", "libOpe", "dateOpe", "dateChargement", "libPrest"})
            node.put(field, op.path(field).asText());
        node.put("mnt", op.path("mnt").asDouble());
        node.put("topPointe", op.path("topPointe").asBoolean());
        JsonNode category = categoryOf(request, op.path("idSsCat").asText());
        if (category != null) {
            JsonNode sub = subCategory(category, op.path("idSsCat").asText());
            node.putObject("cat").put("id", category.path("id").asText()).put("lib", category.path("lib").asText()).put("picto", category.path("picto").asText());
            node.putObject("ssCat").put("id", sub.path("id").asText()).put("lib", sub.path("lib").asText()).put("picto", category.path("picto").asText());
        }
        ArrayNode children = node.putArray("listeOpeFilles");
        for (JsonNode child : op.path("listeOpeFilles"))
            children.add(operation(request, child));
        node.put("topSplit", children.size() > 0);
        return node;
    }

    /**
     * The operations counted in reports: the parts of a split operation stand for it, each with
     * its own category.
     */
    private static List<JsonNode> flat(BankRequest request) throws IOException {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode op : client(request).path("operations"))
            if (op.path("listeOpeFilles").size() > 0)
                for (JsonNode child : op.path("listeOpeFilles"))
                    out.add(child);
            else
                out.add(op);
        return out;
    }

    /** yyyyMM of the month that is `back` months before the data's today. */
    private static int month(BankRequest request, int back) throws IOException {
        String today = gdb(request).path("aujourdhui").asText();
        int months = Integer.parseInt(today.substring(0, 4)) * 12 + Integer.parseInt(today.substring(4, 6)) - 1 - back;
        return (months / 12) * 100 + months % 12 + 1;
    }

    private static int monthOf(JsonNode op) {
        return Integer.parseInt(op.path("dateOpe").asText().substring(0, 6));
    }

    /**
     * The report's number of months: the asked one, else the report's, else 1. A report opened
     * with no period hands 0 on to its sub-category screens (GDBSubCategoryActivity reads it with
     * getInt): that is no period asked.
     */
    private static int months(BankRequest request) throws IOException {
        if (request.param("n_nbMois") != null && Integer.parseInt(request.param("n_nbMois")) > 0)
            return Integer.parseInt(request.param("n_nbMois"));
        JsonNode report = findReport(request);
        return report != null && report.has("nbMois") ? report.path("nbMois").asInt() : 1;
    }

    private static JsonNode findReport(BankRequest request) throws IOException {
        String id = request.param("n_rapportId");
        for (String list : new String[]{"rapports", "catalogue"})
            for (JsonNode report : gdb(request).path(list))
                if (report.path("idRapport").asText().equals(id))
                    return report;
        return null;
    }

    private static JsonNode findThreshold(BankRequest request, String id) throws IOException {
        for (JsonNode threshold : client(request).path("seuils"))
            if (threshold.path("idSeuil").asText().equals(id))
                return threshold;
        return null;
    }

    /**
     * Whether an operation (or part) is in the asked scope: the restitution type (T: every
     * operation; S: the threshold's categories and period; R, C: the report's months and, for a
     * catalogue report, its category), then the category (or expense/revenue block) and
     * sub-category asked.
     */
    private static boolean inScope(BankRequest request, JsonNode op, boolean withPeriod) throws IOException {
        String type = request.param("an_typeRestitution");
        JsonNode category = categoryOf(request, op.path("idSsCat").asText());
        String categoryId = category == null ? "" : category.path("id").asText();
        if ("S".equals(type)) {
            JsonNode threshold = findThreshold(request, request.param("n_rapportId"));
            if (threshold == null || !inThreshold(request, threshold, op))
                return false;
        } else if (!"T".equals(type) && withPeriod) {
            if (monthOf(op) < month(request, months(request) - 1) || monthOf(op) > month(request, 0))
                return false;
            JsonNode report = findReport(request);
            if (report != null && report.has("idCategorie") && !report.path("idCategorie").asText().equals(categoryId))
                return false;
        }
        JsonNode parameters = gdb(request).path("parametres");
        String asked = request.param("n_categorieId");
        if (parameters.path("idPosteBudgetaireDepenses").asText().equals(asked) && op.path("mnt").asDouble() >= 0
                || parameters.path("idPosteBudgetaireRevenus").asText().equals(asked) && op.path("mnt").asDouble() <= 0)
            return false;
        if (asked != null && asked.startsWith("C") && !asked.equals(categoryId))
            return false;
        return request.param("n_sousCategorieId") == null || request.param("n_sousCategorieId").equals(op.path("idSsCat").asText());
    }

    private static BankReply operationsList(BankRequest request) throws IOException {
        List<JsonNode> scoped = new ArrayList<>();
        for (JsonNode op : client(request).path("operations")) {
            boolean in = op.path("listeOpeFilles").size() == 0 ? inScope(request, op, true) : false;
            for (JsonNode child : op.path("listeOpeFilles"))
                in |= inScope(request, child, true);
            // the block asked (D expenses, R revenues, T all) keeps the operations of its sign
            String block = request.param("an_blocDemande");
            if ("D".equals(block) && op.path("mnt").asDouble() >= 0 || "R".equals(block) && op.path("mnt").asDouble() <= 0)
                in = false;
            if (in)
                scoped.add(op);
        }
        scoped.sort((a, b) -> b.path("dateOpe").asText().compareTo(a.path("dateOpe").asText()));
        int from = request.param("n_indexOpe") == null ? 0 : Integer.parseInt(request.param("n_indexOpe"));
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode list = donnees.putArray("listeOperations");
        for (int i = from; i < Math.min(scoped.size(), from + PAGE); i++)
            list.add(operation(request, scoped.get(i)));
        if (from + PAGE < scoped.size())
            donnees.putObject("paramRappel").put("indexOpe", from + PAGE);
        if (scoped.isEmpty())
            return BankReply.nok("no_data");
        return ok(donnees);
    }

    private static BankReply consolidated(BankRequest request) throws IOException {
        double expenses = 0, revenues = 0;
        int total = 0, toCategorize = 0, toPoint = 0;
        String unclassified = gdb(request).path("parametres").path("idCatNonClasse").asText();
        for (JsonNode op : flat(request)) {
            if (!inScope(request, op, true))
                continue;
            total++;
            double amount = op.path("mnt").asDouble();
            if (amount < 0)
                expenses -= amount;
            else
                revenues += amount;
            JsonNode category = categoryOf(request, op.path("idSsCat").asText());
            if (category != null && unclassified.equals(category.path("id").asText()))
                toCategorize++;
        }
        for (JsonNode op : client(request).path("operations"))
            if (!op.path("topPointe").asBoolean())
                toPoint++;
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.putObject("depenses").put("vueComptable", "depenses").put("montant", String.valueOf(expenses));
        donnees.putObject("recettes").put("vueComptable", "recettes").put("montant", String.valueOf(revenues));
        donnees.putObject("balance").put("vueComptable", "balance").put("montant", String.valueOf(revenues - expenses));
        donnees.put("nbEcrituresTotal", total).put("nbEcrituresAPointer", toPoint).put("nbEcrituresACategoriser", toCategorize);
        return ok(donnees);
    }

    // ---------------------------------------------------------------- reports

    /** A part of a report: its id, label, colour, picture and sum (with one sum a month). */
    private static final class Part {
        final ObjectNode node = BankServer.JSON.createObjectNode();
        final double[] byMonth;
        double sum;

        Part(String id, String label, String colour, String picto, int months) {
            node.put("idPosteBudgetaire", id).put("libelle", label).put("couleur", colour).put("picto", picto);
            byMonth = new double[months];
        }
    }

    /**
     * The repartition (or, with evolution, the evolution month by month) of the asked scope's
     * expenses and revenues: by category, or by sub-category when a category is asked (or
     * the threshold's or report's), and the balance of the two blocks.
     */
    private static BankReply report(BankRequest request, boolean evolution) throws IOException {
        JsonNode parameters = gdb(request).path("parametres");
        int months = "S".equals(request.param("an_typeRestitution")) ? 1 : months(request);
        String asked = request.param("n_categorieId");
        boolean bySubCategory = asked != null && asked.startsWith("C");
        Map<String, Part> expenses = new LinkedHashMap<>(), revenues = new LinkedHashMap<>();
        Part expenseBlock = new Part(parameters.path("idPosteBudgetaireDepenses").asText(), "Dépenses", "#C62828", "", months);
        Part revenueBlock = new Part(parameters.path("idPosteBudgetaireRevenus").asText(), "Revenus", "#2E7D32", "", months);
        boolean any = false;
        for (JsonNode op : flat(request)) {
            if (!inScope(request, op, true))
                continue;
            any = true;
            JsonNode category = categoryOf(request, op.path("idSsCat").asText());
            JsonNode sub = category == null ? null : subCategory(category, op.path("idSsCat").asText());
            double amount = op.path("mnt").asDouble();
            Map<String, Part> parts = amount < 0 ? expenses : revenues;
            String id = bySubCategory ? sub.path("id").asText() : category.path("id").asText();
            Part part = parts.get(id);
            if (part == null)
                parts.put(id, part = new Part(id, (bySubCategory ? sub : category).path("lib").asText(),
                        category.path("couleur").asText(), category.path("picto").asText(), months));
            int index = months - 1 - monthsBetween(monthOf(op), month(request, 0));
            for (Part target : new Part[]{part, amount < 0 ? expenseBlock : revenueBlock}) {
                target.sum += Math.abs(amount);
                if (index >= 0 && index < months)
                    target.byMonth[index] += Math.abs(amount);
            }
        }
        if (!any)
            return BankReply.nok("no_data");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode labels = donnees.putArray("etiquettesX");
        for (int i = months - 1; i >= 0; i--) {
            int m = month(request, i);
            labels.addObject().put("libelle", String.format("%02d/%d", m % 100, m / 100));
        }
        donnees.set("depenses", parts(request, expenses.values(), evolution, months));
        donnees.set("recettes", parts(request, revenues.values(), evolution, months));
        List<Part> blocks = new ArrayList<>();
        blocks.add(expenseBlock);
        blocks.add(revenueBlock);
        donnees.set("balance", parts(request, blocks, evolution, months));
        donnees.put("cumulDepenses", expenseBlock.sum).put("cumulRecettes", revenueBlock.sum).put("cumulBalance", revenueBlock.sum - expenseBlock.sum);
        return ok(donnees);
    }

    /** The sums of expenses and revenues between an_dateSince and an_dateThen (ddMMyyyy, both included). */
    private static BankReply cumulated(BankRequest request) throws IOException {
        String since = yearFirst(request.param("an_dateSince")), until = yearFirst(request.param("an_dateThen"));
        if (since == null || until == null)
            return BankReply.nok("err_tech");
        double expenses = 0, revenues = 0;
        for (JsonNode op : flat(request)) {
            String day = op.path("dateOpe").asText().substring(0, 8);
            if (day.compareTo(since) < 0 || day.compareTo(until) > 0)
                continue;
            double amount = op.path("mnt").asDouble();
            if (amount < 0)
                expenses -= amount;
            else
                revenues += amount;
        }
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.putArray("depenses");
        donnees.putArray("recettes");
        donnees.putArray("balance");
        donnees.putArray("etiquettesX");
        donnees.put("cumulDepenses", expenses).put("cumulRecettes", revenues).put("cumulBalance", revenues - expenses);
        return ok(donnees);
    }

    private static String yearFirst(String ddMMyyyy) {
        return ddMMyyyy == null || ddMMyyyy.length() != 8 ? null
                : ddMMyyyy.substring(4) + ddMMyyyy.substring(2, 4) + ddMMyyyy.substring(0, 2);
    }

    private static int monthsBetween(int from, int to) {
        return (to / 100 - from / 100) * 12 + to % 100 - from % 100;
    }

    private static ArrayNode parts(BankRequest request, Iterable<Part> parts, boolean evolution, int months) throws IOException {
        ArrayNode list = BankServer.JSON.createArrayNode();
        for (Part part : parts) {
            ObjectNode node = part.node.deepCopy();
            node.put("montant", part.sum);
            ArrayNode byMonth = node.putArray("donneesEvolution");
            if (evolution)
                for (int i = 0; i < months; i++) {
                    int m = month(request, months - 1 - i);
                    byMonth.addObject().put("annee", m / 100).put("periode", m % 100)
                            .put("libelle", String.format("%02d/%d", m % 100, m / 100)).put("montant", part.byMonth[i]);
                }
            list.add(node);
        }
        return list;
    }

    // ---------------------------------------------------------------- thresholds

    private static List<String> texts(JsonNode array) {
        List<String> out = new ArrayList<>();
        for (JsonNode node : array)
            out.add(node.asText());
        return out;
    }

    /** Whether an expense falls in a threshold: its categories and accounts, in its period. */
    private static boolean inThreshold(BankRequest request, JsonNode threshold, JsonNode op) throws IOException {
        if (op.path("mnt").asDouble() >= 0)
            return false;
        JsonNode category = categoryOf(request, op.path("idSsCat").asText());
        boolean inCategories = category != null && texts(threshold.path("listeCategories")).contains(category.path("id").asText())
                || texts(threshold.path("listeSsCategories")).contains(op.path("idSsCat").asText());
        List<String> accounts = texts(threshold.path("listeIdPrest"));
        if (!inCategories || !accounts.isEmpty() && op.has("idPrestaTech") && !accounts.contains(op.path("idPrestaTech").asText()))
            return false;
        JsonNode period = threshold.path("periodeSeuil");
        String date = op.path("dateOpe").asText();
        String today = gdb(request).path("aujourdhui").asText();
        switch (period.path("type").asText()) {
            case "A":
                return date.startsWith(today.substring(0, 4));
            case "P":
                return date.compareTo(period.path("dateDebut").asText()) >= 0 && date.compareTo(period.path("dateFin").asText()) <= 0;
            default:
                return date.startsWith(today.substring(0, 6));
        }
    }

    /** A threshold with its spendings and its state: mastered, watch it (80 %), exceeded. */
    private static ObjectNode threshold(BankRequest request, JsonNode threshold) throws IOException {
        double spent = 0;
        for (JsonNode op : flat(request))
            if (inThreshold(request, threshold, op))
                spent -= op.path("mnt").asDouble();
        double max = threshold.path("montantMaxSeuil").asDouble();
        ObjectNode node = BankServer.JSON.createObjectNode();
        node.put("idSeuil", threshold.path("idSeuil").asLong()).put("titre", threshold.path("titre").asText())
                .put("montantMaxSeuil", max).put("montantCumulDebit", spent)
                .put("etatSeuil", spent > max ? "E_D" : spent >= 0.8 * max ? "A_S" : "M")
                .put("picto", "gbi-cat-picto-toutescategories.png");
        node.set("periodeSeuil", threshold.path("periodeSeuil"));
        return node;
    }

    /** A threshold's detail (an empty one for a creation): its categories and accounts, checked. */
    private static ObjectNode thresholdDetail(BankRequest request, JsonNode threshold) throws IOException {
        ObjectNode node = threshold.has("idSeuil") ? threshold(request, threshold) : BankServer.JSON.createObjectNode();
        if (!threshold.has("idSeuil"))
            node.put("titre", "").put("montantMaxSeuil", 0).put("etatSeuil", "M").putObject("periodeSeuil").put("type", "M");
        node.put("alerteMail", threshold.path("alerteMail").asBoolean()).put("alertePush", threshold.path("alertePush").asBoolean(true));
        List<String> categories = texts(threshold.path("listeCategories"));
        List<String> subCategories = texts(threshold.path("listeSsCategories"));
        ArrayNode tree = node.putArray("categoriesListe");
        for (JsonNode category : gdb(request).path("categories"))
            tree.add(category(category, categories, subCategories));
        List<String> accounts = texts(threshold.path("listeIdPrest"));
        ArrayNode benefits = node.putArray("prestationsListe");
        for (JsonNode group : request.session().customer().path("groupesRoles"))
            for (JsonNode presta : group.path("prestations")) {
                String id = presta.path("idPrestaTech").asText();
                benefits.addObject().put("id", id).put("lib", presta.path("libelle").asText())
                        .put("checked", !threshold.has("idSeuil") || accounts.contains(id)).putArray("prestationsFilles");
            }
        return node;
    }

    // ---------------------------------------------------------------- buffer

    private static JsonNode findOperation(BankRequest request, String id) throws IOException {
        for (JsonNode op : client(request).path("operations")) {
            if (op.path("idOpe").asText().equals(id))
                return op;
            for (JsonNode child : op.path("listeOpeFilles"))
                if (child.path("idOpe").asText().equals(id))
                    return child;
        }
        return null;
    }

    /**
     * The buffered actions (b64_buffer: {"actions":[...]} in Base64), applied in their order. An
     * action on an unknown operation or threshold is skipped; a buffer that can't be read is
     * refused (err_tech), and the app keeps it to send again.
     */
    private static BankReply buffer(BankRequest request) throws IOException {
        JsonNode actions;
        try {
            actions = BankServer.JSON.readTree(new String(Base64.getDecoder().decode(request.param("b64_buffer")), StandardCharsets.UTF_8)).path("actions");
        } catch (RuntimeException | IOException e) {
            return BankReply.nok("err_tech");
        }
        ObjectNode client = client(request);
        for (JsonNode action : actions) {
            if (action.has("actionCategorisation")) {
                JsonNode categorize = action.get("actionCategorisation");
                for (JsonNode id : categorize.path("listeIdOpe")) {
                    JsonNode op = findOperation(request, id.asText());
                    if (op != null && categoryOf(request, categorize.path("idSsCat").asText()) != null)
                        ((ObjectNode) op).put("idSsCat", categorize.path("idSsCat").asText());
                }
            } else if (action.has("actionPointage")) {
                for (JsonNode id : action.get("actionPointage").path("listeIdOpe")) {
                    JsonNode op = findOperation(request, id.asText());
                    if (op != null)
                        ((ObjectNode) op).put("topPointe", action.get("actionPointage").path("topPointage").asBoolean());
                }
            } else if (action.has("actionModificationLibOperation")) {
                JsonNode rename = action.get("actionModificationLibOperation");
                JsonNode op = findOperation(request, rename.path("idOpe").asText());
                if (op != null)
                    ((ObjectNode) op).put("libOpe", rename.path("libModif").asText());
            } else if (action.has("actionRepartition")) {
                JsonNode split = action.get("actionRepartition");
                ObjectNode op = (ObjectNode) findOperation(request, split.path("idOpeMere").asText());
                if (op != null) {
                    ArrayNode children = op.putArray("listeOpeFilles");
                    int n = 0;
                    for (JsonNode part : split.path("listeOpeFilles"))
                        children.addObject().put("idOpe", op.path("idOpe").asText() + "-" + (++n)).put("libOpe", part.path("libOpe").asText())
                                .put("dateOpe", op.path("dateOpe").asText()).put("dateChargement", op.path("dateChargement").asText())
                                .put("libPrest", op.path("libPrest").asText()).put("idPrestaTech", op.path("idPrestaTech").asText())
                                .put("mnt", part.path("mnt").asDouble()).put("idSsCat", part.path("idSsCat").asText())
                                .put("topPointe", true).putArray("listeOpeFilles");
                }
            } else if (action.has("actionSuppressionRepartition")) {
                JsonNode op = findOperation(request, action.get("actionSuppressionRepartition").path("idOpe").asText());
                if (op != null)
                    ((ObjectNode) op).putArray("listeOpeFilles");
            } else if (action.has("actionCreerSeuil") || action.has("actionModifierSeuil")) {
                JsonNode edition = action.has("actionCreerSeuil") ? action.get("actionCreerSeuil") : action.get("actionModifierSeuil");
                ArrayNode thresholds = (ArrayNode) client.path("seuils");
                ObjectNode threshold = (ObjectNode) findThreshold(request, edition.path("idSeuil").asText());
                if (threshold == null) {
                    if (action.has("actionModifierSeuil"))
                        continue;
                    long id = 10;
                    for (JsonNode other : thresholds)
                        id = Math.max(id, other.path("idSeuil").asLong());
                    threshold = thresholds.addObject().put("idSeuil", id + 1);
                }
                threshold.put("titre", edition.path("libelle").asText()).put("montantMaxSeuil", edition.path("montantMaxSeuil").asDouble())
                        .put("alerteMail", edition.path("alerteMail").asBoolean()).put("alertePush", edition.path("alertePush").asBoolean());
                for (String field : new String[]{"periodeSeuil", "listeCategories", "listeSsCategories", "listeIdPrest"})
                    threshold.set(field, edition.path(field));
            }
        }
        return ok(BankServer.JSON.createObjectNode());
    }

    // ---------------------------------------------------------------- local keys

    /**
     * The budget buffer's local keys: the default key (the customer's newest, made when it has
     * none), and for each asked id its key, or "cle_non_dispo" when it has none (the app then
     * drops the buffered actions that it ciphers).
     */
    private static BankReply localKeys(BankRequest request) throws IOException {
        ObjectNode keys = (ObjectNode) client(request).path("cles");
        if (keys.size() == 0) {
            byte[] key = new byte[16];
            new java.security.SecureRandom().nextBytes(key);
            keys.put("G60-001", Base64.getEncoder().encodeToString(key));
        }
        String newest = null;
        for (Iterator<String> ids = keys.fieldNames(); ids.hasNext(); )
            newest = ids.next();
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.putObject("cledefaut").put("id_cle", newest).put("clelocale", keys.path(newest).asText()).put("statut", "ok");
        ArrayNode list = donnees.putArray("liste_cles");
        for (int i = 0; request.param("id[" + i + "]") != null; i++) {
            String id = request.param("id[" + i + "]");
            ObjectNode key = list.addObject().put("id_cle", id);
            if (keys.has(id))
                key.put("clelocale", keys.path(id).asText()).put("statut", "ok");
            else
                key.put("statut", "cle_non_dispo");
        }
        return ok(donnees);
    }
}
