package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRequest;
import bankserver.BankRoutes;
import bankserver.BankServer;
import bankserver.Level;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The partner HCE activation and reactivation (/abm/peps/v2/*), on data/peps.json: a
 * context ("payments", as the in-app tokens) stands for a secure element transaction of its
 * customer that the security pass validates; the activation then hands the wallet's token, a JWT
 * (HS256, signed with this server's key) naming the wallet's login, the device and the transaction.
 * A context serves once.
 */
public class HceRoutes implements BankRoutes {

    private static final byte[] KEY = new byte[32];
    private static int sContexts;

    static {
        new SecureRandom().nextBytes(KEY);
    }

    @Override
    public void register(BankServer server) {
        server.route("/abm/peps/v2/peps_preChangePin.json", HceRoutes::preChangePin);
        server.route("/abm/peps/v2/peps_activationHce.json", r -> token(r, true));
        server.route("/abm/peps/v2/peps_validateChangePin.json", r -> token(r, false));
    }

    /** A new context, and the transaction it stands for, for the customer of this request. */
    static synchronized String newContext(BankRequest request) throws Exception {
        String context = "HCE-CTX-" + (++sContexts);
        ObjectNode payment = ((ObjectNode) request.server().data("peps.json")).with("payments").putObject(context);
        payment.put("user_id", request.session().customer().path("user_id").asText());
        payment.put("idTransactionSea", "SEA-HCE-" + sContexts);
        return context;
    }

    private static JsonNode wallet(BankRequest request) throws Exception {
        return request.server().data("peps.json").path("wallets").get(request.session().customer().path("user_id").asText());
    }

    /** The reactivation's first step: an active wallet with a login gets a context. */
    private static BankReply preChangePin(BankRequest request) throws Exception {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        if (refused != null)
            return refused;
        JsonNode wallet = wallet(request);
        if (wallet == null || !"actif".equals(wallet.path("statut").asText()) || wallet.path("login").asText().isEmpty())
            return BankReply.nok("err_tech");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("context", newContext(request));
        return BankReply.ok(donnees);
    }

    /** The token for the context's transaction; the activation also checks the wallet's login. */
    private static BankReply token(BankRequest request, boolean activation) throws Exception {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        if (refused != null)
            return refused;
        JsonNode wallet = wallet(request);
        ObjectNode payments = ((ObjectNode) request.server().data("peps.json")).with("payments");
        String context = String.valueOf(request.param("context"));
        JsonNode payment = payments.get(context);
        String device = request.param("idDevice");
        if (wallet == null || !"actif".equals(wallet.path("statut").asText()) || payment == null || device == null || device.isEmpty()
                || !payment.path("user_id").asText().equals(request.session().customer().path("user_id").asText())
                || !payment.path("idTransactionSea").asText().equals(request.param("idTransactionSea")))
            return BankReply.nok("err_tech");
        String login = wallet.path("login").asText();
        if (activation && !login.equals(request.param("login")))
            return BankReply.nok("err_tech");
        payments.remove(context);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("jetonJwt", jwt(login, device, payment.path("idTransactionSea").asText()));
        if (!activation)
            donnees.put("login", login);
        return BankReply.ok(donnees);
    }

    private static String jwt(String login, String device, String transaction) throws Exception {
        ObjectNode claims = BankServer.JSON.createObjectNode();
        claims.put("sub", login);
        claims.put("dev", device);
        claims.put("txn", transaction);
        claims.put("iat", System.currentTimeMillis() / 1000);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(BankServer.JSON.writeValueAsBytes(claims));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
        return signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.US_ASCII)));
    }
}
