/*
 * Contract for one list row: each implementation builds or recycles its row view and exposes the
 * entry it displays.
 */
package mobi.ixrito.mobile.lappli.gui.customs.tranfer.transferLine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.models.transfer.AbstractTransferLineEntry;

@Deprecated
public interface TransferLineViewInt {


    View getView(LayoutInflater inflater, View convertView, ViewGroup parent);

    AbstractTransferLineEntry getModel();
}
