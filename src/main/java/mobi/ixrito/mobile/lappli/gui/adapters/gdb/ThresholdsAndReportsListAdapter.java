/*
 * Lists budget and report rows under sticky headers grouped by row type. Each GDBListRow builds
 * its own row view and header view; the adapter only sets the header label from the type. The
 * header id is the row type, so consecutive rows of the same type share one header. Entries start
 * empty, addAllBudgets appends to them and resetAdapter clears them, and both refresh the list.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.models.gdb.budget.GDBListRow;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ThresholdsAndReportsListAdapter extends BaseAdapter implements StickyListHeadersAdapter 
{

	/**** CONSTANTS  ****/
	public static final int HEADER_SIMPLE_BUDGET = 0;
	/**
	 * These values are compared with GDBListRow.getType() to choose the header label.
	 */
	public static final int HEADER_SIMPLE_REPORT = 1;

	/**** ATTRIBUTES ****/

	private ArrayList<GDBListRow> mMyBudgetAndReportsEntries = new ArrayList<GDBListRow>();
	private LayoutInflater mInflater;

	///////////////////////////////////
	//      CONSTRUCTOR & METHODS
	//////////////////////////////////
	public ThresholdsAndReportsListAdapter() 
	{
		mMyBudgetAndReportsEntries = new ArrayList<GDBListRow>();
		mInflater = LayoutInflater.from(SGContext.getContext());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GDBListRow simpleRow = mMyBudgetAndReportsEntries.get(position);

		// convertView is not passed on, so each row view comes from the row's own getView.
		return simpleRow.getView(mInflater, mMyBudgetAndReportsEntries.get(position));
	}

	@Override
	public long getHeaderId(int position) {
		GDBListRow simpleRow = mMyBudgetAndReportsEntries.get(position);
		// Example: rows of types 0, 0 and 1 give a budgets header over the first two rows and a
		// reports header over the third.
		return simpleRow.getType();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		View headerView = mMyBudgetAndReportsEntries.get(position).getHeaderView(mInflater, mMyBudgetAndReportsEntries.get(position));

		TextView txHeader = (TextView)headerView.findViewById(R.id.budget_header_text);
		// Header layouts without this id are returned with whatever text the row gave them.
		if(txHeader != null) {
			switch (mMyBudgetAndReportsEntries.get(position).getType()) {
				case HEADER_SIMPLE_BUDGET:
					txHeader.setText(SGContext.getContext().getText(R.string.gdb_my_budgets_header_my_budgets));
					break;
				case HEADER_SIMPLE_REPORT:
					txHeader.setText(SGContext.getContext().getText(R.string.gdb_my_budgets_header_reports));
					break;
				// Any type other than 0 or 1 also gets the budgets label.
				default:
					txHeader.setText(SGContext.getContext().getText(R.string.gdb_my_budgets_header_my_budgets));
					break;
			}
		}

		return headerView;
	}

	@Override
	public int getCount() 
	{
		return mMyBudgetAndReportsEntries.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mMyBudgetAndReportsEntries.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	//UPDATES
	public void addAllBudgets(List<GDBListRow> list) 
	{
		// Appends without removing duplicates, so calling this twice with the same list shows each
		// row twice.
		mMyBudgetAndReportsEntries.addAll(list);
		notifyDataSetChanged();
	}

	// Removes all entries
	public void resetAdapter()
	{
		mMyBudgetAndReportsEntries.clear();		
		notifyDataSetChanged();
	}
}
