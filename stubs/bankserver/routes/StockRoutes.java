package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRequest;
import bankserver.BankRoutes;
import bankserver.BankServer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The stock exchange actions of the gateway /gtw/ (see {@link GatewayRoutes}): indexes,
 * values, news, price charts, the palmares, the search and the watch lists, from
 * data/stocks.json. The charts are drawn from a value's last price, one point per step of the
 * period; the palmares sorts the place's values by variation; the watch lists (five, shared by the
 * callers of this server) change in memory as the app adds, removes and renames.
 */
public class StockRoutes implements BankRoutes {

    @Override
    public void register(BankServer server) {
        GatewayRoutes.ACTIONS.put("stockExchangeListIndexAction", (request, fields) -> {
            ArrayNode indexes = BankServer.JSON.createArrayNode();
            for (JsonNode asked : fields.path("listIndexRequest")) {
                JsonNode index = find(request, "indexes", asked.path("cdActif").asText());
                if (index != null)
                    indexes.add(index);
            }
            return ok("indexes", indexes);
        });
        GatewayRoutes.ACTIONS.put("stockExchangeSynthesisIndexAction", (request, fields) -> {
            JsonNode index = find(request, "indexes", fields.path("cdActif").asText());
            if (index == null)
                return BankReply.nok("dib_ko");
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.set("synth", index);
            donnees.put("chartsAvailable", true);
            return BankReply.ok(donnees);
        });
        GatewayRoutes.ACTIONS.put("stockExchangeSynthesisValueAction", (request, fields) -> {
            JsonNode value = find(request, "values", fields.path("cdActif").asText());
            return value == null ? BankReply.nok("dib_ko") : ok("seValueEntity", value);
        });
        GatewayRoutes.ACTIONS.put("stockExchangeCompoIndexAction", (request, fields) -> {
            JsonNode index = find(request, "indexes", fields.path("cdActif").asText());
            if (index == null)
                return BankReply.nok("dib_ko");
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.put("name", index.path("name").asText());
            donnees.put("cdActif", index.path("cdActif").asText());
            donnees.put("codifAE", index.path("codifAE").asText());
            ArrayNode values = donnees.putArray("values");
            for (JsonNode value : stocks(request).path("values"))
                if (index.path("cdActif").asText().equals(value.path("index").asText()))
                    values.add(value(value));
            return BankReply.ok(donnees);
        });
        GatewayRoutes.ACTIONS.put("stockExchangeNewsListAction", (request, fields) -> {
            ArrayNode news = BankServer.JSON.createArrayNode();
            String about = fields.path("cdActif").asText(null);
            for (JsonNode item : stocks(request).path("news"))
                if (news.size() < fields.path("nbEltDem").asInt(10)
                        && (about == null || about.equals(item.path("index").asText())))
                    news.add(news(item));
            return ok("newsList", news);
        });
        GatewayRoutes.ACTIONS.put("stockExchangeNewsDetailsAction", (request, fields) -> {
            for (JsonNode item : stocks(request).path("news"))
                if (item.path("newsId").asText().equals(fields.path("cdActu").asText()))
                    return ok("news", news(item));
            return BankReply.nok("dib_ko");
        });
        GatewayRoutes.ACTIONS.put("stockExchangeGraphicIndexAction", (request, fields) -> chart(request, "indexes", fields));
        GatewayRoutes.ACTIONS.put("stockExchangeGraphicValueAction", (request, fields) -> chart(request, "values", fields));
        GatewayRoutes.ACTIONS.put("stockExchangePalmaresAction", (request, fields) -> {
            List<JsonNode> values = new ArrayList<>();
            for (JsonNode value : stocks(request).path("values"))
                if (value.path("place").asText().equals(fields.path("placeCode").asText()))
                    values.add(value);
            Comparator<JsonNode> byVariation = Comparator.comparingDouble(v -> v.path("variationPercent").asDouble());
            values.sort(fields.path("variationType").asInt() == 2 ? byVariation : byVariation.reversed());
            ArrayNode charts = BankServer.JSON.createArrayNode();
            for (int i = 0; i < values.size() && i < fields.path("nbEltDem").asInt(); i++)
                charts.add(value(values.get(i)));
            return ok("charts", charts);
        });
        GatewayRoutes.ACTIONS.put("stockExchangeSearchAction", (request, fields) -> {
            String searched = fields.path("cdLbActif").asText().toLowerCase(Locale.ROOT);
            ArrayNode results = BankServer.JSON.createArrayNode();
            for (JsonNode value : stocks(request).path("values"))
                if (!searched.isEmpty() && (value.path("name").asText().toLowerCase(Locale.ROOT).contains(searched)
                        || value.path("mnemonic").asText().toLowerCase(Locale.ROOT).contains(searched))) {
                    ObjectNode result = value(value);
                    result.remove("cdNatAE");
                    result.put("nature", value.path("cdNatAE").asText());
                    result.put("valueCode", value.path("mnemonic").asText());
                    results.add(result);
                }
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.put("nbResults", results.size());
            donnees.set("results", results);
            return BankReply.ok(donnees);
        });
        GatewayRoutes.ACTIONS.put("stockExchangeListWatchListAction", (request, fields) -> ok("lists", lists(request)));
        GatewayRoutes.ACTIONS.put("stockExchangeWatchListDetailAction", (request, fields) -> {
            ObjectNode list = watchList(request, fields.path("idWL").asText());
            if (list == null)
                return BankReply.nok("nok");
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.set("list", overview(list));
            ArrayNode values = donnees.putArray("values");
            for (JsonNode code : list.path("values")) {
                JsonNode value = find(request, "values", code.asText());
                if (value != null)
                    values.add(value(value));
            }
            return BankReply.ok(donnees);
        });
        GatewayRoutes.ACTIONS.put("stockExchangeWatchListAddAction", (request, fields) -> {
            ObjectNode list = watchList(request, fields.path("idWL").asText());
            if (list == null || find(request, "values", fields.path("cdActif").asText()) == null)
                return BankReply.nok("nok");
            ArrayNode values = (ArrayNode) list.path("values");
            for (JsonNode code : values)
                if (code.asText().equals(fields.path("cdActif").asText()))
                    return BankReply.ok(BankServer.JSON.createObjectNode());
            values.add(fields.path("cdActif").asText());
            return BankReply.ok(BankServer.JSON.createObjectNode());
        });
        GatewayRoutes.ACTIONS.put("stockExchangeWatchListDelAction", (request, fields) -> {
            ObjectNode list = watchList(request, fields.path("idWL").asText());
            if (list == null)
                return BankReply.nok("nok");
            ArrayNode values = (ArrayNode) list.path("values");
            for (int i = 0; i < values.size(); i++)
                if (values.get(i).asText().equals(fields.path("cdActif").asText()))
                    values.remove(i--);
            return BankReply.ok(BankServer.JSON.createObjectNode());
        });
        GatewayRoutes.ACTIONS.put("stockExchangeWatchListModifAction", (request, fields) -> {
            // sent as the text of a JSON object: idwl1, labelwl1, orderwl1 ... for the five lists
            JsonNode change = fields.isTextual() ? BankServer.JSON.readTree(fields.asText()) : fields;
            for (int i = 1; i <= 5; i++) {
                ObjectNode list = watchList(request, change.path("idwl" + i).asText());
                if (list == null)
                    return BankReply.nok("nok");
                list.put("label", change.path("labelwl" + i).asText());
                list.put("rank", change.path("orderwl" + i).asInt(i));
            }
            return ok("lists", lists(request));
        });
    }

    /** statut ok, the donnees holding one field. */
    private static BankReply ok(String field, JsonNode value) {
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.set(field, value);
        return BankReply.ok(donnees);
    }

    private static JsonNode stocks(BankRequest request) throws IOException {
        return request.server().data("stocks.json");
    }

    /** The index or value ("indexes", "values") of that code, null when the data has none. */
    private static JsonNode find(BankRequest request, String kind, String cdActif) throws IOException {
        for (JsonNode item : stocks(request).path(kind))
            if (item.path("cdActif").asText().equals(cdActif))
                return kind.equals("values") ? value(item) : item;
        return null;
    }

    /** A value as the app reads it (without the index it belongs to). */
    private static ObjectNode value(JsonNode value) {
        ObjectNode copy = value.deepCopy();
        copy.remove("index");
        return copy;
    }

    private static ObjectNode news(JsonNode item) {
        ObjectNode copy = item.deepCopy();
        copy.remove("index");
        return copy;
    }

    private static ObjectNode watchList(BankRequest request, String id) throws IOException {
        for (JsonNode list : stocks(request).path("watchLists"))
            if (list.path("id").asText().equals(id))
                return (ObjectNode) list;
        return null;
    }

    private static ObjectNode overview(JsonNode list) {
        ObjectNode overview = BankServer.JSON.createObjectNode();
        overview.put("id", list.path("id").asText());
        overview.put("label", list.path("label").asText());
        overview.put("rowsNumber", list.path("values").size());
        overview.put("rank", list.path("rank").asInt());
        return overview;
    }

    private static ArrayNode lists(BankRequest request) throws IOException {
        ArrayNode lists = BankServer.JSON.createArrayNode();
        for (JsonNode list : stocks(request).path("watchLists"))
            lists.add(overview(list));
        return lists;
    }

    /**
     * The price chart of an index or value over the asked period (its code: 90 one day, 30 one
     * month, 50 six months, 60 one year, 70 three years, 20 five days): points ending on the
     * last price, which wander around it by the day's variation.
     */
    private static BankReply chart(BankRequest request, String kind, JsonNode fields) throws IOException {
        JsonNode item = find(request, kind, fields.path("cdActif").asText());
        if (item == null)
            return BankReply.nok("dib_ko");
        long step;
        int points;
        switch (fields.path("period").asText()) {
            case "30": step = 86_400_000L; points = 30; break;
            case "50": step = 86_400_000L * 3; points = 60; break;
            case "60": step = 86_400_000L * 7; points = 52; break;
            case "70": step = 86_400_000L * 7; points = 156; break;
            case "20": step = 3_600_000L; points = 40; break;
            default: step = 60_000L; points = 510; break;
        }
        double last = item.path("value").asDouble();
        double variation = item.path("variationPercent").asDouble() / 100;
        long end = 1714663800000L;
        ArrayNode plots = BankServer.JSON.createArrayNode();
        for (int i = 0; i < points; i++) {
            double progress = (double) i / Math.max(1, points - 1);
            double price = last / (1 + variation) * (1 + variation * progress) * (1 + 0.002 * Math.sin(i / 7.0));
            plots.addObject().put("date", end - (points - 1 - i) * step).put("value", (float) price);
        }
        return ok("listSePlotEntity", plots);
    }
}
