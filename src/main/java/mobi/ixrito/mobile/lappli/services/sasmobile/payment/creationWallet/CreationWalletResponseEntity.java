/*
 * Serializable wallet creation response that carries no fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet;

import java.io.Serializable;

public class CreationWalletResponseEntity implements Serializable {
}
