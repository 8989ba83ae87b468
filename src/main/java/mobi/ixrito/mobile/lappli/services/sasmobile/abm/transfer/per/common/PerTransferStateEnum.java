package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.common;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferStateEnumImpl;

/**
 * Transfer states, each carrying its two-letter state code.
 */
public enum PerTransferStateEnum implements TransferStateEnumImpl {

	/** Enregistré */
	EN("EN"),

	/** Service obtenu */
	SO("SO"),
	
	/** Service Utilisé */
	SU("SU"),
	
	/** Service Abandonné */
	SA("SA"),
	
	/** Service non obtenu par l’émetteur */
	SE("SE"),

	/** A Traiter */
	MA("MA"),
	
	/** En Traitement */
	ME("ME"),
	
	/** Rejeté par la banque */
	RE("RE"),
	
	/** Exécuté */
	TR("TR"),

	/** Accepté par la messagerie */
	MR("MR"),
	
	/** Rejeté par la messagerie */
	SR("SR"),
	
	/** Non réalisé de par la réglementation */
	EC("EC");
	
	
	private String mState;


	private PerTransferStateEnum(String state) {
		mState = state;
	}

	@Override
	public String getState() {
		return mState;
	}

	@Override
	public long getStateId() {
		// Every state reports id 0, so this id cannot tell states apart.
		return 0;
	}

	/**
	 * Etat correspondant à la chaîne (sans tenir compte de la casse), EN par défaut
	 */
	public static PerTransferStateEnum fromString(String stateString) {
		// Null, empty or unknown input all fall back to EN. For example, "tr" gives TR and "XX"
		// gives EN.
		if (stateString != null) {
			for (PerTransferStateEnum ptse : PerTransferStateEnum.values()) {
				if (stateString.equalsIgnoreCase(ptse.getState())) {
					return ptse;
				}
			}
		}
		return EN;
	}

}
