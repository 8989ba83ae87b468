package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history.p2p;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The security pass transactions sent to validate each P2P transfer: before a new one is sent for
 * a transfer, those sent earlier for it are aborted; once the security pass has validated one,
 * its transfer (the reference) and the context it was signed with (the details) confirm it.
 */
public final class OobTransactionManager {

    private static final OobTransactionManager INSTANCE = new OobTransactionManager();

    private final Map<String, List<String>> mTransactions = new HashMap<>();

    /** For each transaction: its transfer and its context. */
    private final Map<String, String[]> mTransfers = new HashMap<>();

    private OobTransactionManager() {
    }

    public static OobTransactionManager getInstance() {
        return INSTANCE;
    }

    /** The transactions sent for that transfer, which are then forgotten. */
    public synchronized ArrayList<String> getOobTransactionsToDelete(String idVirement) {
        List<String> transactions = mTransactions.remove(idVirement);
        return transactions == null ? new ArrayList<>() : new ArrayList<>(transactions);
    }

    /** Records a transaction sent for that transfer, from its signing context. */
    public synchronized void saveTransactionId(String transactionId, String idVirement, String contexte) {
        List<String> transactions = mTransactions.get(idVirement);
        if (transactions == null) {
            transactions = new ArrayList<>();
            mTransactions.put(idVirement, transactions);
        }
        transactions.add(transactionId);
        mTransfers.put(transactionId, new String[]{idVirement, contexte});
    }

    /** The transfer the transaction was sent for, null if unknown. */
    public synchronized String getReference(String transactionId) {
        String[] transfer = mTransfers.get(transactionId);
        return transfer == null ? null : transfer[0];
    }

    /** The context the transaction's transfer was signed with, null if unknown. */
    public synchronized String getDetails(String transactionId) {
        String[] transfer = mTransfers.get(transactionId);
        return transfer == null ? null : transfer[1];
    }

    /** Forgets a transaction that is over. */
    public synchronized void remove(String transactionId) {
        String[] transfer = mTransfers.remove(transactionId);
        if (transfer != null && mTransactions.containsKey(transfer[0])) {
            mTransactions.get(transfer[0]).remove(transactionId);
        }
    }
}
