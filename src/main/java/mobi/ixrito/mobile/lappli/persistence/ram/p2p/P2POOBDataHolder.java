package mobi.ixrito.mobile.lappli.persistence.ram.p2p;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Classe (singleton) permettant de faire office de cache applicatif
 * Pour les transactions P2P liées à une transaction OOB
 *
 * Associe à chaque Id de transaction OOB l'Id de transaction P2P et le contexte P2P
 */
public final class P2POOBDataHolder {
    /**
     * Attributs
     */
    private static P2POOBDataHolder	sInstance;

    /**
     * Id de transaction OOB -> [Id de transaction P2P, contexte P2P]
     */
    private Map<String, ArrayList<String>> mP2POOBCacheMap;

    /**
     * Constructeur privé (singleton)
     */
    private P2POOBDataHolder() {
        mP2POOBCacheMap = new HashMap<String, ArrayList<String>>();
    }

    /**
     * Accesseur du singleton
     * @return L'instance du DataHolder
     */
    public static P2POOBDataHolder getInstance() {
        if (sInstance == null) {
            sInstance = new P2POOBDataHolder();
        }
        return sInstance;
    }

    /**
     * Stores a two-element list where index 0 is the P2P transaction id and index 1 the P2P
     * context; both getters below rely on these positions. Storing again under the same OOB id
     * replaces the earlier entry.
     */
    public void storeInRAMCache(String idTransactionOOB, String idTransactionP2P, String contextP2P) {
        ArrayList<String> p2pInfos = new ArrayList<String>();
        p2pInfos.add(idTransactionP2P);
        p2pInfos.add(contextP2P);

        mP2POOBCacheMap.put(idTransactionOOB, p2pInfos);
    }

    /**
     * Removes every OOB entry whose P2P id matches and returns the removed OOB ids, or an empty
     * list when none match.
     */
    public ArrayList<String> cleanRAMCache(String idTransactionP2P) {
        ArrayList<String> idsTransactionsOOBToDelete = new ArrayList<String>();
        // Matching keys are collected first and removed after the loop, because removing from a
        // HashMap while iterating its entry set throws ConcurrentModificationException.
        Iterator it = mP2POOBCacheMap.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((ArrayList<String>) entry.getValue()).get(0).equals(idTransactionP2P)) {
                idsTransactionsOOBToDelete.add((String) entry.getKey());
            }
        }

        for (int i = 0; i < idsTransactionsOOBToDelete.size(); i++) {
            mP2POOBCacheMap.remove(idsTransactionsOOBToDelete.get(i));
        }

        return idsTransactionsOOBToDelete;
    }

    /**
     * The OOB id must have been stored first; for an unknown id get returns null and this call
     * throws NullPointerException.
     */
    public String getP2PContextFromRAMCache(String idTransactionOOB) {
        return mP2POOBCacheMap.get(idTransactionOOB).get(1);
    }

    public String getP2PIdFromRAMCache(String idTransactionOOB) {
        return mP2POOBCacheMap.get(idTransactionOOB).get(0);
    }

    public void removeP2POOBFromRAMCache(String idTransactionOOB) {
        mP2POOBCacheMap.remove(idTransactionOOB);
    }

    public void clearRAMCache() {
        mP2POOBCacheMap.clear();
    }
}
