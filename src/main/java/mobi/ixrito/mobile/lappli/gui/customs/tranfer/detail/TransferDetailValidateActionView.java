/*
 * Validation panel where the user types a code on a virtual keyboard before confirming a transfer
 * action. The keyboard presenter reports each change in digit count through updatePasswordMask,
 * which redraws a six-slot mask and disables the confirm button. It reports the finished code
 * through clearPassword, which marks the code ready. The confirm button is enabled once the code
 * is ready and either the disclaimer box is ticked or ponType is null or "N", so setUpPonView
 * decides whether the disclaimer is required. setUpView must run before typing so that the
 * presenter's callbacks point at this view.
 */
package mobi.ixrito.mobile.lappli.gui.customs.tranfer.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import static mobi.ixrito.mobile.lappli.R.id.*;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.KeyboardPresenter;
import mobi.ixrito.mobile.lappli.gui.customs.VirtualKeyboardLayout;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferUserAction;

/**
 * Serves as its own keyboard callback target and disclaimer checkbox listener, so the confirm
 * button's state is decided here from both inputs.
 */
public class TransferDetailValidateActionView extends AbstractTransfertDetailActionView
        implements KeyboardPresenter.KeyboardCallbacks, CompoundButton.OnCheckedChangeListener {

    private TextView infoText;
    private TextView passwordText;
    private VirtualKeyboardLayout keyboardLayout;
    private KeyboardPresenter keyboardPresenter;
    /**
     * Set by clearPassword and reset on every mask update; onCheckedChanged reads it to decide
     * whether ticking the box may enable confirmation.
     */
    private boolean passwordReady = false;
    private TextView disclaimerTitle;
    private TextView disclaimerMessage;
    private CheckBox disclaimerCheckbox;
    private LinearLayout disclaimerLayout;
    /**
     * PON type given by setUpPonView. It is null until then, and clearPassword treats null as not
     * requiring the disclaimer.
     */
    private String ponType;

    // constructors

    public TransferDetailValidateActionView(Context context, AttributeSet attrs) {
            super(context, attrs);
    }

    /**
     * Unwraps the context chain until it finds an Activity, since the view's context may be a
     * wrapper; returns null when there is none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_transfer_detail_validation_action, this);
        mValidateBt = (Button) view.findViewById(fragment_transfer_detail_bt_1);
        mCancelBt = (Button) view.findViewById(fragment_transfer_detail_bt_2);
        infoText = (TextView) view.findViewById(fragment_transfer_detail_validation_action_tv_info_state_1);
        passwordText = (TextView) view.findViewById(fragment_transfer_detail_validation_action_tv_password);

        keyboardLayout = (VirtualKeyboardLayout) view.findViewById(fragment_transfer_detail_validation_action_keyboard);
        disclaimerTitle = (TextView)view.findViewById(juridical_disclaimer_title);
        disclaimerMessage = (TextView)view.findViewById(juridical_disclaimer_message);
        disclaimerLayout = (LinearLayout)view.findViewById(juridical_disclaimer_validate);
        disclaimerCheckbox = (CheckBox)view.findViewById(juridical_disclaimer_checkbox);
        // The checkbox, the delete icon and both buttons all report to this view; the delete icon
        // forwards to the presenter's deleteDigit.
        disclaimerCheckbox.setOnCheckedChangeListener(this);
        view.findViewById(fragment_transfer_detail_validation_action_ic_delete).setOnClickListener(this);
        mValidateBt.setOnClickListener(this);
        mCancelBt.setOnClickListener(this);
        keyboardPresenter = keyboardLayout.getPresenter();
        // In landscape, the keyboard width is set from a dimension resource instead of the
        // layout's value.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = keyboardLayout.getLayoutParams();
            params.width = (int) getResources().getDimension(R.dimen.fragment_authentication_virtual_keyboard_width);
        }
    }


    @Override
   public void setUpView(TransferValidationActionListener listener, TransferTypeEnum mTransferTypeEnum, TransferUserAction action) {
        super.setUpView(listener,mTransferTypeEnum,action);
        // Starts from an empty-code display with confirmation disabled, whatever the previous use
        // of the view left.
        passwordText.setText(getResources().getString(R.string.authent_password_placeholder));
        keyboardPresenter.setCallbacks(this);
        passwordText.setContentDescription(getResources().getString(R.string.authent_password_talkback_empty));
        infoText.setText(getContext().getString(R.string.transfer_summary_fragment_info_validation_1));
        mValidateBt.setVisibility(VISIBLE);
        mValidateBt.setEnabled(false);
        mValidateBt.setText(getContext().getString(R.string.default_confirmation));
        // NEW_VALIDATION offers a cancel button, which onClick turns into a back press;
        // CANCELLATION hides it; any other action leaves it as it was.
        switch (action) {
            case NEW_VALIDATION:
                mCancelBt.setVisibility(VISIBLE);
                if (TransferTypeEnum.P2P == mTransferTypeEnum) {
                    mCancelBt.setText(getContext().getString(R.string.default_cancel));
                } else {
                    mCancelBt.setText(getContext().getString(R.string.default_cancel));
                }
                break;
            case CANCELLATION:
                mCancelBt.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void updatePasswordMask(int passwordPosition) {
        // Any change in digit count withdraws confirmation until clearPassword runs again.
        mValidateBt.setEnabled(false);
        passwordReady = false;
        int indication = passwordPosition;

        // Screen readers hear the digit count instead of the mask characters.
        if (passwordPosition > 0) {
            passwordText.setContentDescription(getResources().getString(R.string.authent_password_talkback, indication));
        } else {
            passwordText.setContentDescription(getResources().getString(R.string.authent_password_talkback_empty));
        }


        StringBuilder maskBuilder = new StringBuilder();
        char separator = ' ';
        final char EMPTY_PIN_DIGIT = '_';
        final char FILLED_PIN_DIGIT = '•';

        // Builds six slots separated by spaces, filled up to passwordPosition. A position of 2
        // gives "• • _ _ _ _"; positions above 6 fill all slots.
        for (int j = 0; j < 6; j++) {
            if (j < passwordPosition) {
                maskBuilder.append(FILLED_PIN_DIGIT);
            } else {
                maskBuilder.append(EMPTY_PIN_DIGIT);
            }

            if (j < 6 - 1) {
                maskBuilder.append(separator);
            }
        }
        passwordText.setText(maskBuilder.toString());
    }

    @Override
    public void clearPassword() {
        passwordReady = true;

        // Confirmation is enabled here unless the disclaimer applies and is unticked. With ponType
        // "O" and the box unticked, onCheckedChanged enables it later, once the box is ticked.
        if (disclaimerCheckbox.isChecked() || ponType==null || "N".equals(this.ponType)) {
            mValidateBt.setEnabled(true);
        }

        // The mask already shows every digit: the presenter updates it before the code is complete.
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking enables confirmation only when the code is ready; unticking disables it,
        // whatever ponType is.
        if (disclaimerCheckbox.isChecked()) {
            if (passwordReady) {
                mValidateBt.setEnabled(true);
            } else {
                mValidateBt.setEnabled(false);
            }
        } else  {
            mValidateBt.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case fragment_transfer_detail_bt_1: {
                mListener.onValidate(mTransferTypeEnum,mUserActionEnum);
                break;
            }
            case fragment_transfer_detail_bt_2: {
                // The second button leaves the screen through the host activity's back handling;
                // when no activity is found, the tap does nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            }
            case fragment_transfer_detail_validation_action_ic_delete: {
                keyboardPresenter.deleteDigit();
                break;
            }
        }
    }

    public void setUpPonView(String ponType) {
        this.ponType = ponType;
        // Only "O" shows the disclaimer views; other values leave them as they were, though the
        // value is still stored for clearPassword.
        if ("O".equals(ponType)) {
            disclaimerTitle.setVisibility(View.VISIBLE);
            disclaimerMessage.setVisibility(View.VISIBLE);
            disclaimerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exposes the keyboard's presenter, the same one whose callbacks point at this view after
     * setUpView.
     */
    public KeyboardPresenter getVirtualKeyboardPresenter() {
        return keyboardPresenter;
    }
}
