/*
 * Builds the interceptAction request: a transaction ID and a list of SEAClearData, plus the
 * terminal information captured when the request is built.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.interceptAction;

import com.alremex.bfi.sea.protocol.common.SEAClearData;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.List;

import paylib.PaylibManager;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

/**
 * With Jackson root wrapping enabled, the serialized JSON is nested under an "interceptAction"
 * key.
 */
@JsonRootName(value = "interceptAction")
public class InterceptActionRequestEntity extends AbstractOOBSeaRequestEntity {
	public InterceptActionRequestEntity(final String transactionId, final List<SEAClearData> seaClearDataList) {
		this.seaClearDataList = seaClearDataList;
		this.transactionId = transactionId;
		// The terminal information is read from the PaylibManager singleton at construction time.
		// A request built before that manager holds terminal information carries whatever value it
		// returns then.
		mSeaTerminalInformation = PaylibManager.getInstance().getSeaTerminalInformation();
	}

	protected List<SEAClearData> seaClearDataList;
	protected String transactionId;

	public List<SEAClearData> getSeaClearDataList() {
		return seaClearDataList;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setSeaClearDataList(List<SEAClearData> seaClearDataList) {
		this.seaClearDataList = seaClearDataList;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
}
