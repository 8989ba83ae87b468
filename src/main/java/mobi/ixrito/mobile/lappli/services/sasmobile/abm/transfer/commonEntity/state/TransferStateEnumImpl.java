package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state;

/**
 * Description :<br>
 * interface pour les différents etats possibles d'un virement
 */
public interface TransferStateEnumImpl {
	/**
	 * 
	 * @return état du virement
	 */
    String getState();

	/**
	 * 
	 * @return id de l'état du virement
	 */
	long getStateId();
    
}
