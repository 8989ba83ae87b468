/*
 * Shows a list of shortcuts passed in the fragment arguments and lets the user pick one to add.
 * The host activity must implement Callbacks, which onAttach checks. onAttach also shows a loading
 * dialog that loadContentView hides once the list is set up. Picking an item or tapping the cross
 * first dismisses the dialog, then reports to the host.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;


import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.home.ShortcutsAdapter;
import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;


public class HomeAddShortcutDialogFragment extends AbstractDialogFragment implements View.OnClickListener {

    private ArrayList<ShortcutEntry> mShortcuts;

    private ShortcutsAdapter mShortcutsAdapter;
    private ListView mShortcutsListView;

    public static final String EXTRA_KEY_SHORTCUTS = "shortcuts_to_display";

    /**
     * Placeholder whose methods do nothing; mCallbacks starts as this placeholder until onAttach
     * swaps in the activity.
     */
    private Callbacks sDummyCallbacks = new Callbacks() {
        public void onCrossClicked(int p_requestCode) {

        }

        @Override
        public void onShortcutChosenToAdd(ShortcutEntry p_shortcut) {

        }

    };

    /**
     * This field hides the parent class's mCallbacks; the listeners here call this one.
     */
    private Callbacks mCallbacks = sDummyCallbacks;


    public interface Callbacks extends AbstractDialogFragmentCallbacks {
        @Override
        void onCrossClicked(int p_requestCode);

        void onShortcutChosenToAdd(ShortcutEntry p_shortcut);
    }

    @Override
    protected View loadContentView(Bundle savedInstanceState) {

        View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_home_add_shortcut, null);
        mShortcutsListView = content.findViewById(R.id.fragment_dialog_add_shortcut_list);


        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(EXTRA_KEY_SHORTCUTS)) {
                // Without arguments or the key, mShortcuts keeps its previous value, which is null
                // the first time.
                mShortcuts = (ArrayList<ShortcutEntry>) args.getSerializable(EXTRA_KEY_SHORTCUTS);
            }
        }

        mShortcutsAdapter = new ShortcutsAdapter(getActivity(), mShortcuts);
        mShortcutsListView.setAdapter(mShortcutsAdapter);
        mShortcutsListView.setVisibility(View.VISIBLE);
        mShortcutsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p_parent, View p_view, int p_position, long p_id) {
                dismiss();
                // The item is looked up in the adapter by its list position and handed to the
                // host.
                mCallbacks.onShortcutChosenToAdd(mShortcutsAdapter.getItem(p_position));
            }
        });

        hideLoadingDialog();

        return (content);
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        // Makes the cross visible and routes its click to onClick in this fragment.
        dialog.getCross().setVisibility(View.VISIBLE);
        dialog.getCross().setOnClickListener(this);
        return dialog;
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return Callbacks.class;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time, rather than at the first callback, if the activity lacks the
        // interface.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment Callbacks");
        }
        showLoadingDialog();
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_dialog_cross_img) {
            dismiss();
            // The cross reports request code 0.
            mCallbacks.onCrossClicked(0);
        }
    }

}
