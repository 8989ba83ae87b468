package bankserver;

/**
 * One part's paths of the stand-in bank server. Each class of the package bankserver.routes
 * that implements this, with a public no-argument constructor, is registered when the server
 * starts.
 */
public interface BankRoutes {

    /** Adds this part's paths, with {@link BankServer#route(String, BankServer.Route)}. */
    void register(BankServer server);
}
