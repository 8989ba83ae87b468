package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRequest;
import bankserver.BankRoutes;
import bankserver.BankServer;
import bankserver.Level;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.Locale;

/**
 * The card wallet and the partner in-app payments (/abm/peps/v2/*), from data/peps.json:
 * per customer ("wallets", by user_id) the wallet's state ("actif", "suspendu", "clos"), its login,
 * password and preferred card, and the cards it may hold; "payments" maps a partner's in-app token
 * to its customer, the secure element's transaction and the partner's order, which the
 * identification makes an operation waiting for the security pass. A login is an e-mail address, unique
 * among the wallets; a password has 8 to 20 letters and digits, both, and differs from the login.
 */
public class PepsRoutes implements BankRoutes {

    private static final String DATA = "peps.json";

    @Override
    public void register(BankServer server) {
        server.route("/abm/peps/v2/peps_caracteristiquesPeps.json", r -> logged(r, PepsRoutes::characteristics));
        server.route("/abm/peps/v2/peps_checkLogin.json", r -> logged(r, PepsRoutes::checkLogin));
        server.route("/abm/peps/v2/peps_createWallet.json", r -> logged(r, PepsRoutes::create));
        server.route("/abm/peps/v2/peps_updateWallet.json", r -> logged(r, PepsRoutes::update));
        server.route("/abm/peps/v2/peps_desactivateWallet.json", r -> logged(r, PepsRoutes::deactivate));
        server.route("/abm/peps/v2/identificationAction.json", r -> logged(r, PepsRoutes::identification));
    }

    private static BankReply logged(BankRequest request, BankServer.Route route) throws Exception {
        BankReply refused = request.needLevel(Level.CONFIANCE);
        return refused != null ? refused : route.handle(request);
    }

    private static ObjectNode wallet(BankRequest request) throws Exception {
        JsonNode wallets = request.server().data(DATA).path("wallets");
        JsonNode wallet = wallets.get(request.session().customer().path("user_id").asText());
        return wallet instanceof ObjectNode ? (ObjectNode) wallet : null;
    }

    private static ObjectNode walletOut(ObjectNode wallet) {
        ObjectNode out = BankServer.JSON.createObjectNode();
        for (String field : new String[] {"isDossierExist", "aliasCartePref", "isPSC", "isAnnuaire", "login"})
            out.put(field, wallet.path(field).asText());
        return out;
    }

    /** The wallet, its cards and a context (HceRoutes): new_wallet while it has no login, exist_wallet after. */
    private static BankReply characteristics(BankRequest request) throws Exception {
        ObjectNode wallet = wallet(request);
        if (wallet == null || wallet.path("cartes").size() == 0)
            return BankReply.nok("pas_carte");
        if ("suspendu".equals(wallet.path("statut").asText()))
            return BankReply.nok("wallet_suspendu");
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.set("wallet", walletOut(wallet));
        ArrayNode cartes = donnees.putArray("cartes");
        for (JsonNode carte : wallet.path("cartes"))
            cartes.add(carte.deepCopy());
        // the context that an HCE activation opens its security pass transaction on
        donnees.put("context", HceRoutes.newContext(request));
        return BankReply.ok(walletReason(wallet), donnees);
    }

    /** The raison of an "ok" answer about the wallet: new_wallet while it has no login, exist_wallet after. */
    static String walletReason(JsonNode wallet) {
        return wallet == null || wallet.path("login").asText().isEmpty() ? "new_wallet" : "exist_wallet";
    }

    private static String loginRefusal(BankRequest request, String login) throws Exception {
        if (login == null || login.isEmpty())
            return "pas_login";
        if (!login.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$"))
            return "login_invalide";
        String me = request.session().customer().path("user_id").asText();
        Iterator<String> ids = request.server().data(DATA).path("wallets").fieldNames();
        while (ids.hasNext()) {
            String id = ids.next();
            if (!id.equals(me) && login.equalsIgnoreCase(request.server().data(DATA).path("wallets").path(id).path("login").asText()))
                return "login_existant";
        }
        return null;
    }

    private static String passwordRefusal(String login, String password) {
        if (password == null || password.isEmpty())
            return "pas_pwd";
        if (password.length() < 8 || password.length() > 20)
            return "pwd_taille_ko";
        if (!password.matches("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]+$"))
            return "pwd_format_ko";
        if (password.equalsIgnoreCase(login))
            return "pwd_login_identique";
        return null;
    }

    private static BankReply checkLogin(BankRequest request) throws Exception {
        String refusal = loginRefusal(request, request.param("a255_login"));
        return refusal != null ? BankReply.nok(refusal) : BankReply.ok(BankServer.JSON.createObjectNode());
    }

    private static boolean holdsCard(ObjectNode wallet, String alias) {
        for (JsonNode carte : wallet.path("cartes"))
            if (carte.path("aliasCarte").asText().equals(alias))
                return true;
        return false;
    }

    /** Creates the wallet: a login, a password and the preferred card. */
    private static BankReply create(BankRequest request) throws Exception {
        ObjectNode wallet = wallet(request);
        if (wallet == null)
            return BankReply.nok("err_tech");
        if ("suspendu".equals(wallet.path("statut").asText()))
            return BankReply.nok("wallet_suspendu");
        String login = request.param("a255_login");
        String password = request.param("c25_password");
        String refusal = loginRefusal(request, login);
        if (refusal == null)
            refusal = passwordRefusal(login, password);
        String alias = request.param("a50_aliasCartePref");
        if (refusal == null && (alias == null || !holdsCard(wallet, alias)))
            refusal = "err_tech";
        if (refusal != null)
            return BankReply.nok(refusal);
        wallet.put("login", login);
        wallet.put("password", password);
        wallet.put("aliasCartePref", alias);
        wallet.put("statut", "actif");
        // the creation's and the update's donnees have no field (CreationWalletResponseEntity)
        return BankReply.ok(BankServer.JSON.createObjectNode());
    }

    /**
     * Changes what is given (an empty value is kept): the wallet's login, password and preferred card,
     * refused where the wallet can't take them, the Paylib settings' account (b64_50_idPrestaE), which
     * goes to the customer's enrolment, and the favourite bank (PaylibP2PRoutes). Nothing is applied
     * when a part is refused. The raison tells what changed, as the settings read it: maj_mail,
     * maj_carte, else maj_succes.
     */
    private static BankReply update(BankRequest request) throws Exception {
        ObjectNode wallet = wallet(request);
        String login = request.param("a255_login");
        String password = request.param("c25_password");
        String alias = request.param("a50_aliasCartePref");
        String account = request.param("b64_50_idPrestaE");
        if (given(login) || given(password) || given(alias)) {
            if (wallet == null || wallet.path("cartes").size() == 0)
                return BankReply.nok("pas_carte");
            String state = wallet.path("statut").asText();
            if ("suspendu".equals(state))
                return BankReply.nok("wallet_suspendu");
            if ("clos".equals(state) || wallet.path("login").asText().isEmpty())
                return BankReply.nok("wallet_clos");
        }
        ObjectNode enrolment = given(account) ? PaylibP2PRoutes.enrolment(request, account) : null;
        if (given(account) && enrolment == null)
            return BankReply.nok("err_tech");
        if (given(login)) {
            String refusal = loginRefusal(request, login);
            if (refusal != null)
                return BankReply.nok(refusal);
        }
        if (given(password)) {
            String refusal = passwordRefusal(given(login) ? login : wallet.path("login").asText(), password);
            if (refusal != null)
                return BankReply.nok("pas_pwd".equals(refusal) || "pwd_login_identique".equals(refusal) ? "pwd_ko" : refusal);
        }
        if (given(alias) && !holdsCard(wallet, alias))
            return BankReply.nok("pas_carte");
        // the favourite bank, the Paylib enrolment's (PaylibP2PRoutes): refused, or taken
        BankReply favourite = PaylibP2PRoutes.favouriteBank(request);
        if (favourite != null)
            return favourite;
        if (given(login))
            wallet.put("login", login);
        if (given(password))
            wallet.put("password", password);
        if (given(alias))
            wallet.put("aliasCartePref", alias);
        if (enrolment != null)
            enrolment.put("idPrestaTech", account);
        return BankReply.ok(given(login) ? "maj_mail" : given(alias) ? "maj_carte" : "maj_succes", BankServer.JSON.createObjectNode());
    }

    private static boolean given(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Removes the customer's Paylib data: the P2P or directory enrolment (data/p2p.json) and the
     * wallet, whose login, password and preferred card are forgotten, where there are; the same with
     * the mode P2P (the Paylib deactivation's) or none (the consent's removal). Refused when there
     * is nothing to close.
     */
    private static BankReply deactivate(BankRequest request) throws Exception {
        boolean closed = false;
        String customer = request.session().customer().path("user_id").asText();
        Iterator<JsonNode> enrolled = ((ObjectNode) request.server().data("p2p.json").get("paylib")).withArray("enrolled").iterator();
        while (enrolled.hasNext())
            if (customer.equals(enrolled.next().path("customer").asText())) {
                enrolled.remove();
                closed = true;
            }
        ObjectNode wallet = wallet(request);
        if (wallet != null && !wallet.path("login").asText().isEmpty()) {
            wallet.put("login", "");
            wallet.put("password", "");
            wallet.put("aliasCartePref", "");
            wallet.put("statut", "clos");
            closed = true;
        }
        return closed ? BankReply.ok(BankServer.JSON.createObjectNode()) : BankReply.nok("err_tech");
    }

    /**
     * A partner's in-app token: the secure element's transaction it stands for, for its customer
     * (exist_wallet); a customer whose wallet has no login is asked to activate it first (new_wallet).
     */
    private static BankReply identification(BankRequest request) throws Exception {
        JsonNode payment = request.server().data(DATA).path("payments").get(String.valueOf(request.param("context")));
        if (payment == null || !payment.path("user_id").asText().equals(request.session().customer().path("user_id").asText()))
            return BankReply.nok("pas_transaction");
        ObjectNode wallet = wallet(request);
        if (wallet != null && "suspendu".equals(wallet.path("statut").asText()))
            return BankReply.nok("wallet_suspendu");
        if ("new_wallet".equals(walletReason(wallet)))
            return BankReply.ok("new_wallet", null);
        awaitValidation(request, payment, wallet);
        ObjectNode donnees = BankServer.JSON.createObjectNode();
        donnees.put("idTransactionSea", payment.path("idTransactionSea").asText());
        return BankReply.ok("exist_wallet", donnees);
    }

    /**
     * The security pass operation of the transaction handed out: a partner's order (its merchant,
     * its amount in cents and currency) is paid with the wallet's preferred card; a context without
     * an order (HceRoutes) activates the wallet for the partner's mobile payment.
     */
    private static void awaitValidation(BankRequest request, JsonNode payment, ObjectNode wallet) throws Exception {
        String card = "";
        for (JsonNode carte : wallet == null ? BankServer.JSON.createArrayNode() : wallet.path("cartes"))
            if (card.isEmpty() || carte.path("aliasCarte").asText().equals(wallet.path("aliasCartePref").asText()))
                card = carte.path("panMasque").asText();
        String title, amount;
        if (payment.has("merchant")) {
            amount = String.format(Locale.FRANCE, "%.2f %s", payment.path("amount").asLong() / 100.0, payment.path("currency").asText("EUR"));
            title = "Paiement chez " + payment.path("merchant").asText();
        } else {
            amount = String.format(Locale.FRANCE, "%.2f EUR", 0.0);
            title = "Activation du paiement mobile";
        }
        SecurityPassRoutes.awaitValidation(request.server(), payment.path("user_id").asText(), payment.path("idTransactionSea").asText(),
                title, "<p>" + title + " : " + amount + ", carte " + card + "</p>", "Montant : " + amount, "Carte : " + card);
    }
}
