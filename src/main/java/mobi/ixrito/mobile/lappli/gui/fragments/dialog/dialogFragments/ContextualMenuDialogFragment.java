/*
 * Shows a titled list of ContextualMenuEntry items in a full-width dialog. onCreate reads the
 * title and the entry list from the arguments and builds the adapter, loadDialog creates and shows
 * the dialog and then fills it through loadContentView, and onStart styles the window. Picking an
 * entry or the cross button reports to the host through the inherited callbacks and dismisses the
 * menu; the list's scroll position survives recreation through onSaveInstanceState.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

import mobi.ixrito.mobile.lappli.gui.adapters.menu.ContextualMenuAdapter;

public class ContextualMenuDialogFragment extends AbstractDialogFragment
{
    /**
     * Receives the clicked position and its entry; the cross button goes through the base
     * callbacks' onCrossClicked instead.
     */
    public interface ContextualMenuCallbacks extends AbstractDialogFragmentCallbacks
    {
        void onClickOnItem(int id, ContextualMenuEntry entry);
    }

    public static final String BUNDLE_KEY_CONTEXTUAL_MENU_TITLE = "bundle_key_contextual_menu_title";
    public static final String BUNDLE_KEY_CONTEXTUAL_MENU_LIST = "bundle_key_contextual_menu_list";

    private static final String SAVE_STATE_KEY_FIRST_VISIBLE_ITEM = "save_state_first_visible_item";
    private static final String SAVE_STATE_KEY_FIRST_VISIBLE_ITEM_OFFSET = "save_state_first_visible_item_offset";

    private String mTitle;
    private ArrayList<ContextualMenuEntry> mContextualMenuEntries;
    private ContextualMenuAdapter mContextualMenuAdapter;
    private ListView mMenuListView;

    @Override
    protected View loadContentView(Bundle savedInstanceState)
    {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_contextual_menu, null);

        ((TextView) v.findViewById(R.id.fragment_contextual_menu_textview_menu_title)).setText(mTitle);

        // The cross closes the menu without choosing an entry, after telling the host with the
        // request code.
        v.findViewById(R.id.fragment_contextual_menu_button_cross).setOnClickListener
                (new View.OnClickListener()
         {
             @Override
             public void onClick(View v)
             {
                 mCallbacks.onCrossClicked(mRequestCode);
                 dismiss();
             }
         });

        mMenuListView = (ListView) v.findViewById(R.id.fragment_contextual_menu_listview_menu);
        // The click position is used directly as an index into mContextualMenuEntries, the same
        // list handed to the adapter in onCreate.
        mMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ((ContextualMenuCallbacks) mCallbacks).onClickOnItem(position, mContextualMenuEntries.get
                        (position));
                dismiss();
            }
        });
        mMenuListView.setAdapter(mContextualMenuAdapter);

        // Both keys must be present to restore the scroll; for example a saved position 3 with
        // offset -20 shows item 3 with its top 20 pixels above the list's top edge, as before.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM) && savedInstanceState.containsKey
                        (SAVE_STATE_KEY_FIRST_VISIBLE_ITEM_OFFSET))
        {
            int firstVisibleItem = savedInstanceState.getInt(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM);
            int firstVisibleItemOffset = savedInstanceState.getInt(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM_OFFSET);
            mMenuListView.setSelectionFromTop(firstVisibleItem, firstVisibleItemOffset);
        }
        return v;
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState)
    {
        // Uses the menu's own dialog style rather than the fragment's theme.
        Dialog dialog = new Dialog(getActivity(), R.style.ContextualMenuDialogStyle);
        dialog.show();
        dialog.setContentView(loadContentView(savedInstanceState));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // A missing title falls back to an empty string so the title view shows nothing; a missing
        // entry list is an error.
        if (bundle.containsKey(BUNDLE_KEY_CONTEXTUAL_MENU_TITLE))
        {
            mTitle = bundle.getString(BUNDLE_KEY_CONTEXTUAL_MENU_TITLE);
        }
        else
        {
            mTitle = "";
        }

        if (bundle.containsKey(BUNDLE_KEY_CONTEXTUAL_MENU_LIST))
        {
            // Raw cast: the serialized value is taken to be an ArrayList of ContextualMenuEntry.
            mContextualMenuEntries = (ArrayList) bundle.getSerializable(BUNDLE_KEY_CONTEXTUAL_MENU_LIST);
        }
        else
        {
            throw new IllegalStateException("Contextual menu list must be set");
        }

        mContextualMenuAdapter = new ContextualMenuAdapter(getActivity(), mContextualMenuEntries);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // getChildAt(0) is the first on-screen row, so its top, zero or negative when partly
        // scrolled off, is the offset restored later; with no rows the offset is 0.
        View view = mMenuListView.getChildAt(0);
        int y = view != null ? view.getTop() : 0;
        outState.putInt(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM, mMenuListView.getFirstVisiblePosition());
        outState.putInt(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM_OFFSET, y);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The window is styled once the dialog exists: a transparent background so only the layout
        // draws, full width with height fitting the content, and a custom window animation.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.ContextualMenuDialogWindowAnimationStyle;
        window.setAttributes(wlp);
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass()
    {
        return ContextualMenuCallbacks.class;
    }

}
