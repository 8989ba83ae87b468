/*
 * Connects the views of an AbstractTransferHistoryFragment to its bound fields and lets them be
 * released again. The constructor looks up each id under the given root view and stores the result
 * on the target. unbind clears those same fields and can run only once per binding.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.history;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.tranfer.history.TransferAnyElementView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AbstractTransferHistoryFragment_ViewBinding implements Unbinder {
    private AbstractTransferHistoryFragment target;

    /**
     * Each lookup throws if its id is absent from source or, for the typed lookups, if the view
     * has another type, so a layout missing any of the six views fails when binding.
     */
    public AbstractTransferHistoryFragment_ViewBinding(AbstractTransferHistoryFragment target, View source) {
        this.target = target;

        target.mTransactionListView = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_history_listview, "field 'mTransactionListView'", StickyListHeadersListView.class);
        target.mTransferAnyElementView = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_history_no_element, "field 'mTransferAnyElementView'", TransferAnyElementView.class);
        target.mBottomButton = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_history_cl_do_a_transfer, "field 'mBottomButton'", ConstraintLayout.class);
        target.mNoTransferGroup = Utils.findRequiredView(source, R.id.fragment_transfer_history_no_element_group, "field 'mNoTransferGroup'");
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_history_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_history_main_layout, "field 'constraintLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        AbstractTransferHistoryFragment target = this.target;
        // A second unbind throws; the target reference is dropped before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding its views after unbinding.
        target.mTransactionListView = null;
        target.mTransferAnyElementView = null;
        target.mBottomButton = null;
        target.mNoTransferGroup = null;
        target.mProgressBar = null;
        target.constraintLayout = null;
    }
}
