/*
 * Shows a dialog with a StringPicker filled from a list of strings in the arguments, with one
 * entry optionally preselected, and reports the chosen string to the host's
 * StringPickerDialogCallbacks when the positive button is pressed. onCreate reads the list and the
 * default from the arguments, loadContentView builds the picker from those fields, and onClick
 * reports the choice and dismisses.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.StringPicker;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class StringPickerDialogFragment extends AbstractDialogFragment implements View.OnClickListener {

    //BUNDLE KEY
    public static final String STRING_PICKER_KEY_DIALOG_VALUES = "STRING_PICKER_KEY_DIALOG_VALUES";
    public static final String STRING_PICKER_KEY_DIALOG_DEFAULT_STRING = "STRING_PICKER_KEY_DIALOG_DEFAULT_STRING";

    /**
     * Compared with the entries of mValues using equals; when it is null or matches no entry, the
     * picker keeps whatever index setValues left it on.
     */
    private String mDefaultSelectedString;
    private List<String> mValues;

    private StringPicker mPicker;

    @Override
    protected View loadContentView(final Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_string_picker, null);
        mPicker = (StringPicker) view.findViewById(R.id.dialog_string_picker);
        mPicker.setValues(mValues);
        if (mDefaultSelectedString != null) {
            // Only the first equal entry is selected: with values [a, b, a] and default a, the
            // picker starts at index 0.
            for (int i = 0; i < mValues.size(); i++) {
                if (mValues.get(i).equals(mDefaultSelectedString)) {
                    mPicker.setCurrent(i);
                    break;
                }
            }
        }
        Button posBtn = (Button) view.findViewById(R.id.fragment_dialog_string_picker_pos_btn);
        Button negBtn = (Button) view.findViewById(R.id.fragment_dialog_string_picker_neg_btn);
        posBtn.setOnClickListener(this);
        negBtn.setOnClickListener(this);

        return view;
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        // The cross is hidden, so only the two buttons can reach onClick here.
        dialog.getCross().setVisibility(View.GONE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the positive button reports a value; the negative button falls through to dismiss
        // without calling back.
        if (v.getId() == R.id.fragment_dialog_string_picker_pos_btn) {
            ((StringPickerDialogCallbacks) mCallbacks).onStringSelected(mPicker.getCurrentValue());
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(STRING_PICKER_KEY_DIALOG_VALUES)) {
                // The list order becomes the picker's index order, which the preselection loop in
                // loadContentView relies on.
                mValues = getArguments().getStringArrayList(STRING_PICKER_KEY_DIALOG_VALUES);
            }
            if (getArguments().containsKey(STRING_PICKER_KEY_DIALOG_DEFAULT_STRING)) {
                mDefaultSelectedString = getArguments().getString(STRING_PICKER_KEY_DIALOG_DEFAULT_STRING);
            }
        }
    }

    public interface StringPickerDialogCallbacks extends AbstractDialogFragmentCallbacks {
        void onStringSelected(String selectedString);
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return StringPickerDialogCallbacks.class;
    }
}
