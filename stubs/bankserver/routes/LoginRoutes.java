package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRequest;
import bankserver.BankRoutes;
import bankserver.BankServer;
import bankserver.BankSession;
import bankserver.Level;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

/**
 * The login flow: authentication level check, virtual keyboard, secret code or token
 * authentication (blocked after three wrong codes in a row), session key, change of the secret code, logout. The customers, their codes and tokens are those of
 * data/bank.json.
 */
public class LoginRoutes implements BankRoutes {

    /** The third wrong secret code in a row blocks the customer's access. */
    private static final int WRONG_CODES_BEFORE_BLOCK = 3;

    @Override
    public void register(BankServer server) {
        server.route("/getauthinfo.json", request -> {
            BankReply refused = request.needLevel(Level.valueOf(request.param("niv_authent")));
            return refused != null ? refused : BankReply.ok(null);
        });
        server.route("/sec/vk/gen_crypto.json", request -> BankReply.ok(request.session().drawKeyboard()));
        server.route("/sec/vk/gen_ui", request -> {
            byte[] image = request.session().keyboardImage(request.param("cryptogramme"));
            return image == null ? BankReply.nok("err_tech") : BankReply.bytes("image/png", image);
        });
        server.route("/sec/vk/authent.json", LoginRoutes::authentWithCode);
        server.route("/jeton/authent.json", LoginRoutes::authentWithToken);
        server.route("/sec/vk/chgcode.json", LoginRoutes::changeCode);
        server.route("/sec/getclesession.json", request -> {
            byte[] key = request.session().key(request.param("idversion"));
            if (key == null)
                return BankReply.nok("err_tech");
            return BankReply.ok(BankServer.JSON.createObjectNode().put("clesession", Base64.getEncoder().encodeToString(key)));
        });
        server.route("/logout.json", request -> {
            request.session().end();
            return BankReply.ok(null);
        });
    }

    /** POST codsec (the grid values of the keys typed) against the keyboard cryptocvcs. */
    private static BankReply authentWithCode(BankRequest request) throws Exception {
        String code = request.session().typedCode(request.param("cryptocvcs"), request.param("codsec"));
        if (code == null || !"auth".equals(request.param("vk_op")))
            return BankReply.nok("err_tech");
        String token = request.param("jeton");
        ObjectNode customer = request.param("user_id") != null
                ? request.server().customer("user_id", request.param("user_id"))
                : request.server().customer("jeton", token);
        if (customer != null && customer.path("echecs").asInt() >= WRONG_CODES_BEFORE_BLOCK)
            return BankReply.nok("acces_bloq");
        if (customer == null || !code.equals(customer.path("code").asText())) {
            if (customer != null)
                customer.put("echecs", customer.path("echecs").asInt() + 1);
            return BankReply.nok(customer != null && customer.path("echecs").asInt() >= WRONG_CODES_BEFORE_BLOCK
                    ? "acces_bloq" : "echec_authent");
        }
        customer.put("echecs", 0);
        if (token != null && !token.equals(customer.path("jeton").asText(null)))
            return BankReply.nok("autre_client_jeton");
        return authenticated(request.session(), customer, Level.ofCible(Integer.parseInt(request.param("cible"))));
    }

    /**
     * POST codsec_old and codsec_new, typed on the one keyboard cryptocvcs, by the authenticated
     * customer: the old code must be the customer's (else mauvais_code_secret, as when the new one
     * is no code of that keyboard); the new one may not be the old one or an earlier one
     * (code_reutilise), repeat one digit or run through the digits (nouveau_code_trivial), or be
     * taken from the customer's number (nouveau_code_ident). The answer carries the session key and
     * the token.
     */
    private static BankReply changeCode(BankRequest request) {
        BankReply refused = request.needLevel(Level.AUTHENTIFIE);
        if (refused != null)
            return refused;
        if (!"chcode".equals(request.param("vk_op")))
            return BankReply.nok("err_tech");
        String[] codes = request.session().typedCodes(request.param("cryptocvcs"), request.param("codsec_old"),
                request.param("codsec_new"));
        ObjectNode customer = request.session().customer();
        String current = customer.path("code").asText();
        if (codes[0] == null || codes[1] == null || !codes[0].equals(current))
            return BankReply.nok("mauvais_code_secret");
        String code = codes[1];
        if (code.equals(current) || customer.withArray("anciens_codes").toString().contains("\"" + code + "\""))
            return BankReply.nok("code_reutilise");
        if (trivial(code))
            return BankReply.nok("nouveau_code_trivial");
        if (customer.path("user_id").asText().contains(code))
            return BankReply.nok("nouveau_code_ident");
        customer.withArray("anciens_codes").add(current);
        customer.put("code", code);
        ObjectNode donnees = customer.objectNode();
        donnees.put("id_cle", request.session().keyId());
        donnees.put("clesession", Base64.getEncoder().encodeToString(request.session().key(request.session().keyId())));
        donnees.put("jeton", customer.path("jeton").asText());
        return BankReply.ok(donnees);
    }

    /** One digit repeated, or digits that rise or fall by one each time. */
    private static boolean trivial(String code) {
        boolean same = true, up = true, down = true;
        for (int i = 1; i < code.length(); i++) {
            int step = code.charAt(i) - code.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return same || up || down;
    }

    /** GET jeton: the token given at the last code authentication. */
    private static BankReply authentWithToken(BankRequest request) throws Exception {
        ObjectNode customer = request.server().customer("jeton", request.param("jeton"));
        if (customer == null)
            return BankReply.nok("err_jeton");
        BankReply reply = authenticated(request.session(), customer, Level.CONFIANCE);
        Level asked = Level.ofCible(Integer.parseInt(request.param("cible")));
        return asked.compareTo(Level.CONFIANCE) > 0 ? reply.chgtNivAuth(asked) : reply;
    }

    /**
     * Opens the session at that level with a new session key, and answers with the customer's
     * rights, token (made at the first authentication) and last connection, then records this
     * one.
     */
    private static BankReply authenticated(BankSession session, ObjectNode customer, Level level) {
        session.authenticate(customer, level);
        String keyId = session.newKey();
        if (customer.path("jeton").asText("").isEmpty())
            customer.put("jeton", UUID.randomUUID().toString());
        ObjectNode donnees = customer.objectNode();
        donnees.put("canal_dern_con", customer.path("canal_dern_con").asText(null));
        donnees.put("clesession", Base64.getEncoder().encodeToString(session.key(keyId)));
        donnees.put("code_etoile", customer.path("code_etoile").asText(null));
        donnees.put("date_dern_con", customer.path("date_dern_con").asText(null));
        donnees.set("droits", customer.get("droits"));
        donnees.put("id_stat", customer.path("id_stat").asText(null));
        donnees.put("id_cle", keyId);
        donnees.put("jeton", customer.path("jeton").asText());
        donnees.set("profil_tiers", customer.get("profil_tiers"));
        if (customer.has("days_left"))
            donnees.put("days_left", customer.get("days_left").asInt());
        customer.put("canal_dern_con", "MOBILE");
        customer.put("date_dern_con", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        return BankReply.ok(donnees);
    }
}
