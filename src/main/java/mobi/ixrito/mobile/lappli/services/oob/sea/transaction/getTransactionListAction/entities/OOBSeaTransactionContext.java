/*
 * Copies a server transaction into a subclass that also keeps its meta context as a map from key
 * to value. That map lets filters read values such as sea_templateId directly, without walking the
 * meta list.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities;

import com.alremex.bfi.wta.protocol.common.SdkMetaContext;
import com.alremex.bfi.wta.protocol.common.SdkTransaction;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Contient un contexte de paramètre
 */
public class OOBSeaTransactionContext extends SdkTransaction implements Serializable {

    private Map<String, String> seaContextList;

    public Map<String, String> getSeaContextList() {
        return seaContextList;
    }

    /**
     * Copies the logo, date, ID, status, title and type fields. It then loads every meta entry
     * into the map, and a repeated key keeps its last value. The map is filled once here; the
     * getter returns the same map instance.
     */
    public OOBSeaTransactionContext(SdkTransaction sdkTransaction) {
        seaContextList = new HashMap<String, String>();

        setLogo(sdkTransaction.getLogo());
        setTransactionDate(sdkTransaction.getTransactionDate());
        setTransactionId(sdkTransaction.getTransactionId());
        setTransactionStatus(sdkTransaction.getTransactionStatus());
        setTransactionTitle(sdkTransaction.getTransactionTitle());
        setTransactionType(sdkTransaction.getTransactionType());

        for (SdkMetaContext smc : sdkTransaction.getSdkMetaContextList()) {
            seaContextList.put(smc.getKey(), smc.getValue());
        }
    }
}
