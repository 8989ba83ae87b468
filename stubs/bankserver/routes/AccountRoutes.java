package bankserver.routes;

import bankserver.BankReply;
import bankserver.BankRoutes;
import bankserver.BankServer;
import bankserver.Level;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The account list of the authenticated customer: its groupesRoles of data/bank.json, with the
 * balances as they stand now, encrypted with the session key. The app may reuse the answer for
 * one minute and keep it for five.
 */
public class AccountRoutes implements BankRoutes {

    @Override
    public void register(BankServer server) {
        server.route("/abm/restit/listepresta.json", request -> {
            BankReply refused = request.needLevel(Level.CONFIANCE);
            if (refused != null)
                return refused;
            ObjectNode donnees = BankServer.JSON.createObjectNode();
            donnees.set("groupesRoles", request.session().customer().get("groupesRoles"));
            return BankReply.ok(donnees).caract(5, 1).encryptedFor(request.session());
        });
    }
}
