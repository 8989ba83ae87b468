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
 * authentication (blocked after three wrong codes in a row), session key, logout. The customers, their codes and tokens are those of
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
