package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.interceptAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

/**
 * InterceptAction response entity class
 */
public class InterceptActionResponseEntity extends OOBSeaResponseEntity {

}
