/*
 * Transfer history item that adds nothing to CommonTransferHistoryEntity and gives the history
 * list its own element type.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique.entity;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.CommonTransferHistoryEntity;

public class VirTransferEntity extends CommonTransferHistoryEntity {

}
