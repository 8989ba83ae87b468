/*
 * Holds the return code, return label and transaction list of an SDK common response. It exposes
 * filtered views of that list, keyed on each transaction's template ID. Every public view first
 * calls the private filter, which wraps each SdkTransaction in an OOBSeaTransactionContext and
 * drops OOBA and P2P templates. Each view then narrows that result further. Each call rebuilds the
 * wrappers from sdkTransactionList, so callers get fresh lists on each call.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction;

import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaContextListKey;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaTemplateID;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaTransactionContext;

/**
 * Model to hold the server response of the transaction list
 * Transactions are filtered to manage only specific transaction types
 */
public class GetTransactionListResponseEntity extends OOBSeaResponseEntity {

	public GetTransactionListResponseEntity() {
		// read from the server's answer (GetTransactionListService)
	}

	/**
	 * returnCode and returnLabel are inherited fields, set here so callers can check the server
	 * status next to the list.
	 */
	public GetTransactionListResponseEntity(SdkCommonResponse sdkCommonResponse) {
		returnCode = sdkCommonResponse.getSdkReturnCode();
		returnLabel = sdkCommonResponse.getSdkReturnLabel();
		sdkTransactionList = sdkCommonResponse.getSdkTransactionInfosList();

	}

	protected List<SdkTransaction> sdkTransactionList;

	public List<SdkTransaction> getSdkTransactionList() {
		return sdkTransactionList;
	}

	/**
	 * A null sdkTransactionList gives an empty list. Each transaction's meta context must hold the
	 * sea_templateId key; if it is missing, get returns null and the equals call throws
	 * NullPointerException. Example: templates [SEA_T_3DS, OOBA, SEA_T_PAYLIB, SEA_T_P2P] become
	 * [SEA_T_3DS, SEA_T_PAYLIB].
	 */
	private List<OOBSeaTransactionContext> getSeaTransactionContextList() {
		List<OOBSeaTransactionContext> ccTransactionContextList = new ArrayList<>();

		if (sdkTransactionList != null) {
			for (SdkTransaction sdkTransaction : sdkTransactionList) {
				OOBSeaTransactionContext transactionContext = new OOBSeaTransactionContext(sdkTransaction);

				// Compares against getCode(), so OOBA entries match the raw value "OOBA" and not
				// the constant's name.
				if (!transactionContext.getSeaContextList().get(OOBSeaContextListKey.SEA_TEMPLATEID.getCode())
						.equals(OOBSeaTemplateID.SEA_T_OOBA.getCode())
					&&
					!transactionContext.getSeaContextList().get(OOBSeaContextListKey.SEA_TEMPLATEID.getCode())
							.equals(OOBSeaTemplateID.SEA_T_P2P.getCode())
					) {
					ccTransactionContextList.add(transactionContext);
				}
			}
		}
		return ccTransactionContextList;
	}

	/**
	 * Keeps only SEA_T_3DS entries of the filtered list. With the example above, the result is
	 * [SEA_T_3DS].
	 */
	public List<OOBSeaTransactionContext> get3DSTransactionContextList() {
		List<OOBSeaTransactionContext> ccTransactionContextList = new ArrayList<>();
		List<OOBSeaTransactionContext> seaTransactionContextList = this.getSeaTransactionContextList();
		for (OOBSeaTransactionContext seaTransactionContext : seaTransactionContextList) {

			if (seaTransactionContext.getSeaContextList().get(OOBSeaContextListKey.SEA_TEMPLATEID.getCode())
					.equals(OOBSeaTemplateID.SEA_T_3DS.getCode())) {
				ccTransactionContextList.add(seaTransactionContext);
			}
		}
		return ccTransactionContextList;
	}

	/**
	 * Keeps the filtered entries whose template is not SEA_T_P2P, so 3DS, Paylib and other
	 * remaining templates all pass. With the example above, the result is [SEA_T_3DS,
	 * SEA_T_PAYLIB].
	 */
	public List<OOBSeaTransactionContext> getPassSecurityTransactionContextList() {
		List<OOBSeaTransactionContext> ccTransactionContextList = new ArrayList<>();
		List<OOBSeaTransactionContext> seaTransactionContextList = this.getSeaTransactionContextList();
		for (OOBSeaTransactionContext seaTransactionContext : seaTransactionContextList) {

			if (!seaTransactionContext.getSeaContextList().get(OOBSeaContextListKey.SEA_TEMPLATEID.getCode())
					.equals(OOBSeaTemplateID.SEA_T_P2P.getCode())) {

				ccTransactionContextList.add(seaTransactionContext);
			}
		}

		return ccTransactionContextList;
	}

	/**
	 * @category getters
	 *
	 * @return the Paylib transaction contexts
	 */
	public List<OOBSeaTransactionContext> getPaylibTransactionContextList() {

		// Same pattern as the 3DS view, but matching SEA_T_PAYLIB. With the example above, the
		// result is [SEA_T_PAYLIB].
		List<OOBSeaTransactionContext> transactionList = new ArrayList<>();
		List<OOBSeaTransactionContext> seaTransactionContextList = this.getSeaTransactionContextList();

		for (OOBSeaTransactionContext seaTransactionContext : seaTransactionContextList) {
			if (seaTransactionContext.getSeaContextList().get(OOBSeaContextListKey.SEA_TEMPLATEID.getCode())
					.equals(OOBSeaTemplateID.SEA_T_PAYLIB.getCode())) {
				transactionList.add(seaTransactionContext);
			}
		}

		return transactionList;
	}
}
