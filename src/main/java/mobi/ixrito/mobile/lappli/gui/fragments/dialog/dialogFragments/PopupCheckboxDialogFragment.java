/*
 * Shows a list of checkboxes, one per string resource passed to newInstance. It closes once the
 * adapter calls onAllCheckboxesValidated or the cross is tapped. onCreate turns the resource ids
 * into ConsentItem rows and builds the CheckboxAdapter with this fragment as its listener.
 * loadContentView binds the recycler view and attaches that adapter, so onCreate must run first.
 * Each way out calls the host callback before dismissing.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.common.CheckboxAdapter;
import mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews.BetterRecyclerView;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

import mobi.ixrito.mobile.lappli.gui.adapters.common.ConsentItem;

/**
 * Modal dialogFragment, to inform user he should do something
 */
public class PopupCheckboxDialogFragment extends AbstractDialogFragment implements View.OnClickListener,
        CheckboxAdapter.ValidationListener {
    private static final String CONSENT_STRINGS_KEY = "CONSENT_STRINGS_KEY";
    @BindView(R.id.fragment_dialog_checkbox_recyclerview)
    protected BetterRecyclerView recList;

    /**
     * Created in onCreate before the view exists, and attached to the list in loadContentView.
     */
    private CheckboxAdapter adapter;

    /**
     * Each argument is a string resource id; they are stored as an int array and resolved in
     * onCreate.
     */
    public static PopupCheckboxDialogFragment newInstance(int... consentStrings) {
        final PopupCheckboxDialogFragment dialogFragment = new PopupCheckboxDialogFragment();
        final Bundle args = new Bundle();
        args.putIntArray(CONSENT_STRINGS_KEY, consentStrings);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    protected View loadContentView(Bundle savedInstanceState) {

        final View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_checkbox_validation,
                null);

        // Fills recList from the inflated view; it must run before recList is used below.
        ButterKnife.bind(this, rootView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false);
        recList.setLayoutManager(mLayoutManager);
        recList.setItemAnimator(new DefaultItemAnimator());
        // Tells the list that item changes do not resize the view itself.
        recList.setHasFixedSize(true);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getContext(),
                DividerItemDecoration.VERTICAL);

        recList.addItemDecoration(dividerItemDecoration);

        recList.setAdapter(adapter);

        return rootView;
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        AbstractDialog abstractDialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        // The white background and zero padding replace the base dialog's content styling.
        abstractDialog.getContentView().setBackgroundResource(R.color.white);
        abstractDialog.getContentView().setPadding(0, 0, 0, 0);
        // Routes the cross to onClick, which reports onCrossClicked.
        abstractDialog.getCross().setOnClickListener(this);
        return abstractDialog;
    }

    @Override
    public void onAllCheckboxesValidated() {
        ((CheckboxDialogCallbacks) mCallbacks).onAllCheckboxesValidated();
        this.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Reports the request code held in mRequestCode.
        mCallbacks.onCrossClicked(mRequestCode);
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        final int[] idText = arguments.getIntArray(CONSENT_STRINGS_KEY);
        final List<ConsentItem> consentItems = new ArrayList<>();

        // A missing or empty array yields an empty list. Each row gets a fresh random UUID, so ids
        // differ each time the fragment is created, even for the same strings.
        if (idText != null) {
            for (final int i : idText) {
                consentItems.add(new ConsentItem(UUID.randomUUID().toString(), this.getString(i)));
            }
        }

        adapter = new CheckboxAdapter(consentItems, this);

    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return CheckboxDialogCallbacks.class;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    /**
     * Reported when the adapter signals that all checkboxes are validated, just before the dialog
     * closes.
     */
    public interface CheckboxDialogCallbacks extends AbstractDialogFragmentCallbacks {
        void onAllCheckboxesValidated();
    }
}
