package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRequest;
import bankserver.BankRoutes;
import bankserver.BankServer;
import bankserver.Level;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The paths of the mail, contact and nearby part, from data/mail.json: the secure
 * mail of each customer (/gmsdata/*.json, and /upload/gmsdata/*.json for what carries
 * attachments: its folders INBOX, SENT, TRASH and DRAFT, the advisers one writes to, the
 * counters, deletion to the trash, the drafts kept and checked), the contact schedule of the
 * static host (/static/contact/horaires.json, a plain JSON file), and the gateway's
 * geolocPOIAction (GatewayRoutes): the branches or cash machines nearest a position; and the web
 * pages of the hybrid sections (loans, insurance, advantages, levies, requests, alerts), the other
 * pages of the URL list, the about page and the help page (a section at each anchor).
 */
public class MailRoutes implements BankRoutes {

    /** A message or attachment that isn't there, or a folder that doesn't exist. */
    private static final String ERR_TECH = "150001";

    private static final String ERR_SIZE = "150003";

    private static final String ERR_FORMAT = "150004";

    private static final String ERR_QUOTA = "150005";

    private static final String ERR_NO_DEST = "150006";

    private static final String ERR_NOT_DELETABLE = "150007";

    /** The fields of a message in a list (OdtMessage), its body and attachments' data aside. */
    private static final String[] LIST_FIELDS = { "idMsg", "objet", "date", "heure", "destinataire", "expediteur",
            "affEmetDest", "lu" };

    @Override
    public void register(BankServer server) {
        server.route("/gmsdata/restituerListeMessages.json", request -> mail(request, MailRoutes::list));
        server.route("/gmsdata/restituerNbMessages.json", request -> mail(request, MailRoutes::counters));
        server.route("/gmsdata/restituerDetailMessage.json", request -> mail(request, MailRoutes::detail));
        server.route("/gmsdata/restituerPJ.json", request -> mail(request, MailRoutes::attachment));
        server.route("/gmsdata/supprimerMessage.json", request -> mail(request, MailRoutes::delete));
        server.route("/gmsdata/restituerListeInterlocuteurs.json", request -> mail(request, (r, box) -> {
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.put("modeAbsence", box.path("modeAbsence").asText());
            donnees.set("listeConseillers", box.path("conseillers"));
            return BankReply.ok(donnees);
        }));
        server.route("/gmsdata/restituerFonctionInterdites.json", request -> mail(request, (r, box) -> {
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            boolean noAdviser = box.path("conseillers").size() == 0;
            donnees.put("intEcrire", noAdviser).put("intRepondre", noAdviser).put("intTransferer", noAdviser)
                    .put("intSupprimer", false).put("intEnregistrer", noAdviser).put("intEnvoyer", noAdviser);
            return BankReply.ok(donnees);
        }));
        server.route("/gmsdata/desabonnerMessagesCommerciaux.json", request -> mail(request, (r, box) -> {
            ((ObjectNode) box).put("desabonne", true);
            return BankReply.ok(BankServer.JSON.createObjectNode());
        }));
        server.route("/gmsdata/transfererMessage.json", request -> mail(request, MailRoutes::transfer));
        server.route("/gmsdata/synchroniserListeBrouillons.json", request -> mail(request, MailRoutes::drafts));
        server.route("/upload/gmsdata/envoyerMessage.json", request -> mail(request, (r, box) -> write(r, box, "SENT")));
        server.route("/upload/gmsdata/enregistrerBrouillon.json", request -> mail(request, (r, box) -> write(r, box, "DRAFT")));
        server.route("/static/contact/horaires.json", request -> BankReply.bytes("application/json; charset=UTF-8",
                BankServer.JSON.writeValueAsBytes(contact(request.server()))));
        // the help page (env_help_url), a section at each anchor the app opens it at
        server.route("/aide.html", request -> {
            StringBuilder sections = new StringBuilder();
            request.server().data("mail.json").path("aide").fields().forEachRemaining(section -> sections.append("<section id=\"")
                    .append(section.getKey()).append("\"><h2>").append(section.getValue().asText()).append("</h2></section>"));
            return page("Aide", sections.toString());
        });
        GatewayRoutes.ACTIONS.put("geolocPOIAction", MailRoutes::nearby);
        // the web pages of the hybrid sections (their paths are in the URL list, data/auth.json) and the about page
        try {
            for (Iterator<String> it = server.data("mail.json").path("pages").fieldNames(); it.hasNext(); ) {
                String path = it.next();
                server.route(path, request -> {
                    // with the page's links (data/mail.json's "liens"), such as the beneficiaries' one to the add-beneficiary page
                    StringBuilder links = new StringBuilder();
                    request.server().data("mail.json").path("liens").path(path).fields().forEachRemaining(link -> links
                            .append("<p><a href=\"").append(link.getKey()).append("\">").append(link.getValue().asText()).append("</a></p>"));
                    return page(request.server().data("mail.json").path("pages").path(path).asText(), links.toString());
                });
            }
            // each contact service's page, and each alert's detail page (the URL list's path, a slash, its id)
            for (JsonNode bloc : server.data("mail.json").path("contact").path("blocs"))
                server.route(bloc.path("url").asText(), request -> page(bloc.path("titre").asText()));
            for (JsonNode alerts : server.data("accounts.json").path("alerts"))
                for (JsonNode alert : alerts)
                    server.route(server.data("auth.json").path("urls").path("filalertesdetail").asText() + "/"
                            + alert.path("idAlerte").asText(), request -> page(alert.path("descriptionTypeAlerte").asText()
                            + " : " + alert.path("descriptifCourtAlerte").asText()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A section's page: its title, for the app's web view. */
    private static BankReply page(String title) {
        return page(title, "");
    }

    /** A page: its title, then its body. */
    private static BankReply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return BankReply.bytes("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The contact schedule, each service's page given as the address the app's web view opens. */
    private static JsonNode contact(BankServer server) throws java.io.IOException {
        JsonNode contact = server.data("mail.json").path("contact").deepCopy();
        for (JsonNode bloc : contact.path("blocs"))
            ((ObjectNode) bloc).put("url", "https://" + java.net.InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + server.port() + bloc.path("url").asText());
        return contact;
    }

    private interface MailAction {
        BankReply handle(BankRequest request, JsonNode mailbox) throws Exception;
    }

    /** Runs a mail action on the mailbox of the authenticated customer. */
    private static BankReply mail(BankRequest request, MailAction action) throws Exception {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        if (refused != null)
            return refused;
        JsonNode mailbox = request.server().data("mail.json").path("mailboxes")
                .path(request.session().customer().path("user_id").asText());
        return mailbox.isObject() ? action.handle(request, mailbox) : BankReply.nok(ERR_TECH);
    }

    private static List<ObjectNode> folder(JsonNode mailbox, String folder) {
        List<ObjectNode> messages = new ArrayList<>();
        for (JsonNode message : mailbox.path("messages"))
            if (folder.equals(message.path("dossier").asText()))
                messages.add((ObjectNode) message);
        // the newest first
        messages.sort((a, b) -> (b.path("date").asText() + b.path("heure").asText())
                .compareTo(a.path("date").asText() + a.path("heure").asText()));
        return messages;
    }

    private static ObjectNode message(JsonNode mailbox, String idMsg) {
        for (JsonNode message : mailbox.path("messages"))
            if (message.path("idMsg").asText().equals(idMsg))
                return (ObjectNode) message;
        return null;
    }

    /** The message as a list shows it (OdtMessage). */
    private static ObjectNode odtMessage(JsonNode message) {
        ObjectNode odt = BankServer.JSON.createObjectNode();
        for (String field : LIST_FIELDS)
            if (message.has(field))
                odt.set(field, message.get(field));
        odt.put("indPJ", message.path("pjs").size() > 0 ? "PRESENT" : "ABSENT");
        odt.putObject("infoMsg").put("supprPossible", message.path("supprPossible").asBoolean())
                .put("dateSuppr", message.path("dateSuppr").asText(null));
        return odt;
    }

    /** One block of a folder's messages, the newest first. */
    private static BankReply list(BankRequest request, JsonNode mailbox) {
        String folder = String.valueOf(request.param("nomDossier"));
        if (!folder.matches("INBOX|SENT|TRASH|DRAFT"))
            return BankReply.nok(ERR_TECH);
        int block = Math.max(1, parse(request.param("n15_numBloc"), 1));
        int size = Math.max(1, parse(request.param("n15_nbOccParBloc"), 15));
        List<ObjectNode> messages = folder(mailbox, folder);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        Date now = new Date();
        donnees.put("dateMaj", format(now, "yyyyMMdd")).put("heureMaj", format(now, "HHmmss"));
        donnees.put("numBloc", block).put("nbTotalOcc", messages.size());
        ArrayNode list = donnees.putArray("listeMessages");
        for (int i = (block - 1) * size; i < Math.min(messages.size(), block * size); i++)
            list.add(odtMessage(messages.get(i)));
        return BankReply.ok(donnees);
    }

    /** The unread messages of the inbox (all of them when a100_nonLusOnly is false), and the drafts. */
    private static BankReply counters(BankRequest request, JsonNode mailbox) {
        boolean unreadOnly = !"false".equals(request.param("a100_nonLusOnly"));
        long unread = 0;
        for (JsonNode message : folder(mailbox, "INBOX"))
            if (!unreadOnly || !message.path("lu").asBoolean())
                unread++;
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("nbMessagesNonLus", unread).put("nbMessagesDraft", folder(mailbox, "DRAFT").size());
        return BankReply.ok(donnees);
    }

    /** A message with its body and its attachments' names; reading it marks it read. */
    private static BankReply detail(BankRequest request, JsonNode mailbox) {
        ObjectNode message = message(mailbox, request.param("b64E_idMsg"));
        if (message == null)
            return BankReply.nok(ERR_TECH);
        message.put("lu", true);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("typeSaisie", message.path("typeSaisie").asText("REPONSE"));
        donnees.put("affEmetDest", message.path("affEmetDest").asText());
        donnees.put("affLienDesabo", message.path("affLienDesabo").asBoolean() && !mailbox.path("desabonne").asBoolean());
        donnees.put("reponsePossible", message.path("reponsePossible").asBoolean());
        donnees.put("transfertPossible", message.path("transfertPossible").asBoolean());
        donnees.put("delaiDepasse", false);
        donnees.put("modeAbsence", mailbox.path("modeAbsence").asText());
        donnees.put("isNbMsgObsolete", false);
        donnees.put("objetReponse", "RE : " + message.path("objet").asText());
        donnees.put("cartoucheReponse", "\n\n---- " + message.path("expediteur").asText() + " ("
                + message.path("date").asText() + ") ----\n" + message.path("corps").asText());
        donnees.put("audience", message.path("audience").asText());
        ObjectNode odt = odtMessage(message);
        odt.put("corps", message.path("corps").asText());
        ArrayNode pjs = odt.putArray("pjs");
        for (JsonNode pj : message.path("pjs"))
            pjs.addObject().put("idPJ", pj.path("idPJ").asInt()).put("nomPJ", pj.path("nomPJ").asText())
                    .put("contentType", pj.path("contentType").asText())
                    .put("taillePJ", Base64.getDecoder().decode(pj.path("dataPJ").asText()).length);
        donnees.set("message", odt);
        return BankReply.ok(donnees);
    }

    /** One attachment of a message, its content in base 64. */
    private static BankReply attachment(BankRequest request, JsonNode mailbox) {
        ObjectNode message = message(mailbox, request.param("b64E_idMsg"));
        int idPJ = parse(request.param("n15_idPJ"), -1);
        if (message != null)
            for (JsonNode pj : message.path("pjs"))
                if (pj.path("idPJ").asInt() == idPJ) {
                    ObjectNode donnees = ((ObjectNode) pj).deepCopy();
                    donnees.put("taillePJ", Base64.getDecoder().decode(pj.path("dataPJ").asText()).length);
                    return BankReply.ok(donnees);
                }
        return BankReply.nok(ERR_TECH);
    }

    /**
     * A message of the inbox or of the sent folder goes to the trash (if it may be deleted); one
     * of the trash or a draft is deleted; with no id, the trash is emptied.
     */
    private static BankReply delete(BankRequest request, JsonNode mailbox) {
        String idMsg = request.param("b64E_idMsg");
        ArrayNode messages = (ArrayNode) mailbox.path("messages");
        if (idMsg == null) {
            for (Iterator<JsonNode> it = messages.elements(); it.hasNext(); )
                if ("TRASH".equals(it.next().path("dossier").asText()))
                    it.remove();
            return BankReply.ok(null);
        }
        ObjectNode message = message(mailbox, idMsg);
        if (message == null)
            return BankReply.nok(ERR_TECH);
        if (!message.path("supprPossible").asBoolean())
            return BankReply.nok(ERR_NOT_DELETABLE);
        String folder = message.path("dossier").asText();
        if (folder.equals("INBOX") || folder.equals("SENT")) {
            message.put("dossier", "TRASH");
            message.put("dateSuppr", format(new Date(), "yyyyMMdd"));
        } else {
            for (Iterator<JsonNode> it = messages.elements(); it.hasNext(); )
                if (it.next() == message)
                    it.remove();
        }
        return BankReply.ok(null);
    }

    /** A copy of a message goes to the adviser who follows the customer: it lands in the sent folder. */
    private static BankReply transfer(BankRequest request, JsonNode mailbox) throws Exception {
        ObjectNode message = message(mailbox, request.param("b64E_idMsg"));
        if (message == null || !message.path("transfertPossible").asBoolean())
            return BankReply.nok(ERR_TECH);
        if (mailbox.path("messages").size() >= request.server().data("mail.json").path("quota").asInt())
            return BankReply.nok(ERR_QUOTA);
        JsonNode adviser = adviser(mailbox, null);
        if (adviser == null)
            return BankReply.nok(ERR_NO_DEST);
        ObjectNode copy = newMessage(mailbox, "SENT");
        copy.put("objet", "TR : " + message.path("objet").asText());
        copy.put("destinataire", adviser.path("prenom").asText() + " " + adviser.path("nom").asText());
        copy.put("corps", message.path("corps").asText());
        copy.set("pjs", message.path("pjs").deepCopy());
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("isNbMsgObsolete", false).put("quotaDepasse", false);
        return BankReply.ok(donnees);
    }

    /**
     * The app's drafts (listeBrouillons[i].b64E_idMsg, a100_date, a100_heure): MSG_APPLI for a
     * draft that the server holds as it was saved then, SUPPRIME for one it no longer holds,
     * MODIFIE for one changed since.
     */
    private static BankReply drafts(BankRequest request, JsonNode mailbox) {
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode answers = donnees.putArray("listeBrouillons");
        for (int i = 0; request.param("listeBrouillons[" + i + "].b64E_idMsg") != null; i++) {
            String key = "listeBrouillons[" + i + "].";
            String idMsg = request.param(key + "b64E_idMsg");
            ObjectNode draft = message(mailbox, idMsg);
            String status;
            if (draft == null || !"DRAFT".equals(draft.path("dossier").asText()))
                status = "SUPPRIME";
            else if (draft.path("date").asText().equals(request.param(key + "a100_date"))
                    && draft.path("heure").asText().equals(request.param(key + "a100_heure")))
                status = "MSG_APPLI";
            else
                status = "MODIFIE";
            answers.addObject().put("idMsg", idMsg).put("statut", status);
        }
        return BankReply.ok(donnees);
    }

    /**
     * Sends a message (to SENT) or saves a draft (to DRAFT, replacing the draft b64E_idMsg if
     * given). A new message (CONTACT) goes to the adviser b64E_idConseiller; a reply to the
     * sender of b64E_idMsgOrigine. Attachments (pjs[i].*) are checked for their type and size.
     */
    private static BankReply write(BankRequest request, JsonNode mailbox, String folder) throws Exception {
        JsonNode data = request.server().data("mail.json");
        ObjectNode previous = message(mailbox, request.param("b64E_idMsg"));
        if (previous != null && !"DRAFT".equals(previous.path("dossier").asText()))
            previous = null;
        if (previous == null && mailbox.path("messages").size() >= data.path("quota").asInt())
            return BankReply.nok(ERR_QUOTA);
        String recipient;
        if ("REPONSE".equals(request.param("a100_typeSaisie"))) {
            ObjectNode origin = message(mailbox, request.param("b64E_idMsgOrigine"));
            if (origin == null)
                return BankReply.nok(ERR_NO_DEST);
            recipient = origin.path("expediteur").asText();
        } else {
            JsonNode adviser = adviser(mailbox, request.param("b64E_idConseiller"));
            if (adviser == null && folder.equals("SENT"))
                return BankReply.nok(ERR_NO_DEST);
            recipient = adviser == null ? "" : adviser.path("prenom").asText() + " " + adviser.path("nom").asText();
        }
        ArrayNode pjs = BankServer.JSON.createArrayNode();
        long total = 0;
        for (int i = 0; request.param("pjs[" + i + "].nomPJ") != null; i++) {
            String key = "pjs[" + i + "].";
            String type = String.valueOf(request.param(key + "b64E_contentType"));
            boolean known = false;
            for (JsonNode allowed : data.path("attachmentTypes"))
                known |= allowed.asText().equals(type);
            if (!known)
                return BankReply.nok(ERR_FORMAT);
            String content = request.param(key + "b64_dataPJ");
            if (content == null && previous != null)
                for (JsonNode kept : previous.path("pjs"))
                    if (kept.path("idPJ").asText().equals(request.param(key + "n15_idPJ")))
                        content = kept.path("dataPJ").asText();
            if (content == null)
                return BankReply.nok(ERR_FORMAT);
            total += Base64.getDecoder().decode(content.replaceAll("\\s", "")).length;
            pjs.addObject().put("idPJ", i + 1).put("nomPJ", request.param(key + "nomPJ")).put("contentType", type)
                    .put("dataPJ", content.replaceAll("\\s", ""));
        }
        if (total > data.path("maxAttachmentSize").asLong())
            return BankReply.nok(ERR_SIZE);
        ObjectNode message = previous != null ? previous : newMessage(mailbox, folder);
        Date now = new Date();
        message.put("dossier", folder).put("date", format(now, "yyyyMMdd")).put("heure", format(now, "HHmmss"));
        message.put("objet", String.valueOf(request.param("objet"))).put("corps", String.valueOf(request.param("corps")));
        message.put("destinataire", recipient).put("typeSaisie", String.valueOf(request.param("a100_typeSaisie")));
        message.put("idConseiller", request.param("b64E_idConseiller"));
        message.set("pjs", pjs);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("isNbMsgObsolete", false).put("quotaDepasse", false);
        return BankReply.ok(donnees);
    }

    /** The adviser of that id, or the one who follows the customer when the id is null. */
    private static JsonNode adviser(JsonNode mailbox, String idConseiller) {
        for (JsonNode adviser : mailbox.path("conseillers"))
            if (idConseiller == null ? adviser.path("suiviPrincipal").asBoolean()
                    : idConseiller.equals(adviser.path("idConseiller").asText()))
                return adviser;
        return null;
    }

    private static ObjectNode newMessage(JsonNode mailbox, String folder) {
        int id = mailbox.path("nextId").asInt();
        ((ObjectNode) mailbox).put("nextId", id + 1);
        ObjectNode message = ((ArrayNode) mailbox.path("messages")).addObject();
        message.put("idMsg", Base64.getEncoder().encodeToString(("MSG" + id).getBytes(StandardCharsets.UTF_8)));
        message.put("dossier", folder).put("expediteur", "Vous").put("affEmetDest", "DEST").put("lu", true)
                .put("supprPossible", true).put("reponsePossible", false).put("transfertPossible", true);
        Date now = new Date();
        message.put("date", format(now, "yyyyMMdd")).put("heure", format(now, "HHmmss"));
        return message;
    }

    /**
     * The gateway's geolocPOIAction: the points nearest x (latitude), y (longitude), of the kinds
     * that the mask asks (0: the branches, 1: the cash machines), within 50 km, at most 20.
     */
    private static BankReply nearby(BankRequest request, JsonNode fields) throws Exception {
        double lat = fields.path("x").asDouble();
        double lng = fields.path("y").asDouble();
        String kinds = fields.path("mask").asInt() == 1 ? "AGENCE_DAB|DAB_SG|DAB_CDN" : "AGENCE|AGENCE_DAB";
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode poi : request.server().data("mail.json").path("pois"))
            if (poi.path("typePOI").asText().matches(kinds) && distance(lat, lng, poi) <= 50)
                found.add(poi);
        found.sort((a, b) -> Double.compare(distance(lat, lng, a), distance(lat, lng, b)));
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        ArrayNode list = donnees.putArray("poiList");
        for (JsonNode poi : found.subList(0, Math.min(20, found.size())))
            list.add(poi);
        return BankReply.ok(donnees);
    }

    /** The distance in km from a position to a point (haversine). */
    private static double distance(double lat, double lng, JsonNode poi) {
        double lat2 = Math.toRadians(poi.path("x").asDouble());
        double dLat = lat2 - Math.toRadians(lat);
        double dLng = Math.toRadians(poi.path("y").asDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String format(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.FRANCE);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        return format.format(date);
    }

    private static int parse(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
