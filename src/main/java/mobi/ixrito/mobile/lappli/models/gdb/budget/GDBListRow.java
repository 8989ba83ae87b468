package mobi.ixrito.mobile.lappli.models.gdb.budget;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Common contract for rows of the budget list. In the rows shown, getType returns 0 for thresholds
 * and create/expand rows and 1 for reports.
 */
public interface GDBListRow {
	/**
	 * Called upon view generation to inflate all the necessary fields in the layout
	 * @param mInflater
	 * @param stockRow
	 * @return
	 */
	View getView(LayoutInflater mInflater, GDBListRow stockRow);
	
	
	/**
	 * Called upon header view generation to inflate all the necessary fields in the layout
	 * @param mInflater
	 * @param stockRow
	 * @return
	 */
	View getHeaderView(LayoutInflater mInflater, GDBListRow stockRow);

	
	/**
	 * Called upon click on item....
	 * 
	 */
	public void onClick();
	
	
	/**
	 * Return an attribute to compare items.. Will be mainly the case for the headers
	 * @return
	 */
	public String getComparatorValue();


	
	/**
	 * get type of row
	 * @return
	 */
	int getType();

}
