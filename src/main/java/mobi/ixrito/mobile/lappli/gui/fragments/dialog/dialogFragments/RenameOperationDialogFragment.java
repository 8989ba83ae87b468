/*
 * Lets the user edit an operation's label in a text field and confirm it with a button. onCreate
 * reads the operation from the arguments. loadContentView binds the views, wires the confirm
 * button and a length check, then prefills the field with the current label. The confirm button is
 * enabled only while the text is between 2 and 168 characters long.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

import mobi.ixrito.mobile.lappli.models.gdb.operations.GDBOperationClassic;

/**
 * Dialog that edits an operation's label. It returns the same GDBOperationClassic, modified in place, to
 * the callback.
 */
public class RenameOperationDialogFragment extends AbstractDialogFragment {

    /**
     * The key's value is "ARG_OPERATION" despite the EXTRA_ name, so callers must put the
     * operation under this constant rather than a literal.
     */
    public static final String EXTRA_OPERATION = "ARG_OPERATION";

    @BindView(R.id.fragment_dialog_rename_operation_button)
    protected Button mButton;

    @BindView(R.id.fragment_dialog_rename_operation_edittext)
    protected EditText mEditText;

    protected GDBOperationClassic mOperation;

    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_rename_operation, null);
        ButterKnife.bind(this, contentView);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the new label into the operation's data before notifying the host, so the
                // object the callback receives already carries it.
                mOperation.getData().setLabelOpe(mEditText.getText().toString());
                ((RenameOperationDialogFragmentCallbacks) mCallbacks).onOperationRenameValidated(mOperation);
                dismiss();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both bounds are inclusive: 1 character disables the button, 2 or 168 enable it,
                // and 169 disables it again.
                if(s.length() >=2 && s.length() <= 168) {
                    mButton.setEnabled(true);
                    mButton.setBackgroundResource(R.drawable.basic_green_button_gradient);
                    mButton.setTextColor(getResources().getColor(R.color.text_color_disable_white));
                } else {
                    mButton.setEnabled(false);
                    mButton.setBackgroundResource(R.drawable.basic_button);
                    mButton.setTextColor(getResources().getColorStateList(R.color.text_color_disable_black));
                }
            }

        });

        // Set after the watcher is attached, so afterTextChanged runs for the prefilled label and
        // the button starts in the matching state; a stored label shorter than 2 characters starts
        // with the button disabled.
        mEditText.setText(mOperation.getData().getLabelOpe());
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present and hold the operation under EXTRA_OPERATION; loadContentView
        // dereferences mOperation without a null check.
        mOperation = (GDBOperationClassic) getArguments().getSerializable(EXTRA_OPERATION);
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return RenameOperationDialogFragmentCallbacks.class;
    }

    public interface RenameOperationDialogFragmentCallbacks extends AbstractDialogFragmentCallbacks {
        void onOperationRenameValidated(GDBOperationClassic operation);
    }
}
