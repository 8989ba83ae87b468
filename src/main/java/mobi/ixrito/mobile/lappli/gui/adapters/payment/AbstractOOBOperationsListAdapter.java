package mobi.ixrito.mobile.lappli.gui.adapters.payment;

import android.widget.BaseAdapter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaTransactionContext;

/**
 * Base of the lists of pending security pass operations: one row per transaction of the list it
 * is given. The list is held, not copied, so the screen refills it and calls notifyDataSetChanged.
 */
public abstract class AbstractOOBOperationsListAdapter extends BaseAdapter {

	protected List<OOBSeaTransactionContext> mTransactions;

	public AbstractOOBOperationsListAdapter(List<OOBSeaTransactionContext> transactions) {
		mTransactions = transactions;
	}

	@Override
	public int getCount() {
		return mTransactions.size();
	}

	@Override
	public Object getItem(int position) {
		return mTransactions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
