/*
 * Names the sender-account type for P2P transfers; it adds nothing to CommonTransferAccountEntity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes.entity;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferAccountEntity;

public class P2PSenderAccountEntity extends CommonTransferAccountEntity {
}
