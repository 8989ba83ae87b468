/*
 * Presents a list of strings in a dialog and reports the tapped entry to the host. loadContentView
 * fills an ArrayAdapter from the string list in the arguments and sets or hides the title. On a
 * tap it passes the item's text to onClickOnItem before dismissing. loadDialog hides the close
 * cross.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class ListDialogFragment extends AbstractDialogFragment {

    public final static String EXTRA_KEY_ARRAY_LIST = "EXTRA_KEY_ARRAY_LIST";
    public final static String BUNDLE_KEY_TITLE = "bundle_key_yes_no_title";
    private ListView mListView;

    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_list, null);

        mListView = rootView.findViewById(R.id.fragment_dialog_list_lv);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        Bundle bundle = getArguments();
        if (bundle != null) {
            TextView title = rootView.findViewById(R.id.fragment_dialog_list_title);

            // If the key is absent the title keeps its layout state; if it is present but null,
            // the title is hidden.
            if (bundle.containsKey(BUNDLE_KEY_TITLE)) {
                String titleS = bundle.getString(BUNDLE_KEY_TITLE);
                if (titleS != null)
                    title.setText(titleS);
                else
                    title.setVisibility(View.GONE);
            }
            if (bundle.containsKey(EXTRA_KEY_ARRAY_LIST)) {
                List<String> stringList = bundle.getStringArrayList(EXTRA_KEY_ARRAY_LIST);
                // The list under the key must be non-null, because it is iterated directly. An
                // empty list still gets the adapter attached, with no rows.
                for (String string : stringList) {
                    adapter.add(string);
                }
                // The adapter is attached only when the key is present, so without it the list
                // shows nothing.
                mListView.setAdapter(adapter);
            }
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The row text comes back from the adapter: with entries A and B, tapping the second
            // row gives position 1 and reports B. The host is told before the dialog is dismissed.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((Callbacks) mCallbacks).onClickOnItem(mListView.getAdapter().getItem(position).toString());

                dismiss();
            }
        });

        return rootView;
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        final AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        dialog.getCross().setVisibility(View.GONE);

        return dialog;
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return Callbacks.class;
    }

    public interface Callbacks extends AbstractDialogFragmentCallbacks {
        void onClickOnItem(String clickedItemContent);
    }
}
