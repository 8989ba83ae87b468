/*
 * Drives a login screen where the user types an eight-character client code and then enters a PIN
 * on a server-built virtual keyboard. launchKeyboardServices chains two requests: GenCryptoService
 * first, then GenUIService with the crypto value it returned, whose image becomes the keyboard.
 * The mIsLoadingKeyboard, mShouldReloadKeyboard and mFragmentPaused flags keep a second load from
 * starting and trigger a fresh one when the fragment resumes before a load finished. Validation
 * posts the code, PIN and crypto on EventBusAuthentication and finishes the activity; load
 * failures post a failure message and finish it too. The host activity must implement
 * AuthenticationCallbacks, because onAttach casts it.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.authentication;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGWithNoAction;
import mobi.ixrito.mobile.lappli.gui.customs.BetterVirtualKeyboardView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.KeyboardHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentFailedWithError;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageAuthentFailedWithException;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessagePinEntered;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto.GenCryptoService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui.GenUIService;

import org.apache.http.entity.ByteArrayEntity;

public class AuthenticationFragment extends AbstractSgFragment implements OkDialogFragment.OkDialogCallbacks{

    /**
     * Implemented by the host activity; invoked when the highlighted span of the optional
     * secret-code-forgotten text is clicked.
     */
    public interface AuthenticationCallbacks {
        void onSecretCodeReallocationClicked();
    }

    // Optional view, bound by AuthenticationFragment_ViewBinding
    protected TextView mTextViewSecretCodeForgotten;

    //Callback
    protected AuthenticationCallbacks mAuthenticationCallbacks;

    //Views
    protected EditText mEditTextLogin;
    protected CheckBox mCheckbox;
    protected View mLayoutKeyboard;
    protected BetterVirtualKeyboardView mKeyboard;
    private View mButtonOk;
    private Button mButtonValidate;
    private View mButtonDelete;
    private TextView mTextViewPassword;
    private View mProgressBar;

    /**
     * Set true whenever a keyboard load starts and cleared only after the GenUI image is shown, so
     * a true value on resume means the keyboard never appeared.
     */
    protected boolean mShouldReloadKeyboard = false;
    /**
     * Blocks launchKeyboardServices from starting a second load; only reloadKeyboard clears it, so
     * once a load succeeds, further OK or Done presses do not fetch again.
     */
    private boolean mIsLoadingKeyboard = false;
    /**
     * Set in onPause and cleared at the end of onResume, so the reload in onResume happens only
     * when coming back from a pause, not on the first resume.
     */
    private boolean mFragmentPaused = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from getLayoutResId, so a subclass can swap it as long as it keeps
        // every id looked up below.
        View rootView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        // Binding runs before the highlight step further down, which depends on
        // mTextViewSecretCodeForgotten being either set or left null.
        ButterKnife.bind(this, rootView);

        //views
        mLayoutKeyboard = rootView.findViewById(R.id.fragment_authentification_layout_keyboard);
        mEditTextLogin = (EditText) rootView.findViewById(R.id.fragment_authentication_edittext_login);
        mButtonOk = rootView.findViewById(R.id.fragment_authentication_button_ok);
        mProgressBar = rootView.findViewById(R.id.fragment_authentification_progress_bar);
        mKeyboard = (BetterVirtualKeyboardView) rootView.findViewById(R.id.fragment_authentication_keyboard);
        mButtonValidate = (Button) rootView.findViewById(R.id.fragment_authentication_button_validate);
        mTextViewPassword = (TextView) rootView.findViewById(R.id.fragment_authentication_textview_password);
        mCheckbox = (CheckBox) rootView.findViewById(R.id.fragment_authentication_checkbox);
        mButtonDelete = rootView.findViewById(R.id.fragment_authentication_button_delete);

        //init
        mButtonOk.setEnabled(false);

        //Actions
        mEditTextLogin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                // IME Done with exactly eight characters proceeds and consumes the event; any
                // other length shows an error dialog and returns false, leaving the IME action
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mEditTextLogin.getText().length() == 8) {
                        onEditTextLoginActionDone();
                        consumed = true;
                    } else {
                        //show error dialog with target fragment = this
                        OkDialogFragment fragment = DialogFragmentBuilder.buildOkInfoDialog(null,
                                getString(R.string.authentication_client_code_must_have_eight_number),
                                0);
                        // Targeting this fragment routes the dialog's onOk and onCrossClicked back
                        // here, where both do nothing.
                        fragment.setTargetFragment(AuthenticationFragment.this, 0);
                        fragment.show(getFragmentManager(), null);
                    }
                }
                return consumed;
            }
        });
        mEditTextLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // OK starts disabled in onCreateView and is enabled only at exactly eight
                // characters: typing the 7th keeps it disabled, the 8th enables it, a 9th disables
                // it again; Validate additionally needs a complete PIN.
                mButtonOk.setEnabled(s.length() == 8);
                if (mKeyboard.isPinComplete() && isLoginInputValid()) {
                    enableValidateButton();
                } else {
                    disableValidateButton();
                }
            }
        });
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditTextLoginActionDone();
            }
        });
        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyboard.resetPin();
            }
        });

        //Init
        mButtonDelete.setVisibility(View.INVISIBLE);
        // Keyboard area, progress bar and delete button stay hidden until launchKeyboardServices
        // shows the container and spinner; the keyboard itself appears only after GenUI succeeds.
        mProgressBar.setVisibility(View.INVISIBLE);
        mLayoutKeyboard.setVisibility(View.INVISIBLE);
        mKeyboard.setVisibility(View.INVISIBLE);

        //Load data
        if (UserInfoHelper.mustUsedSavedClientCode() && !UserInfoHelper.getClientCode().isEmpty()) {
            // A saved code is restored only when the user chose to keep it and it is non-empty;
            // keyboard loading then starts at once, without OK or Done.
            mEditTextLogin.setText(UserInfoHelper.getClientCode());
            mCheckbox.setChecked(true);
            launchKeyboardServices();
        } else {
            mCheckbox.setChecked(false);
        }

        //load additional stuff
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIdentCheckboxClicked();
            }
        });
        mEditTextLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the field while it still holds the saved code empties it, so the user
                // types a new code instead of editing the old one.
                if (hasFocus && mEditTextLogin.getText().toString().equals(UserInfoHelper.getClientCode())) {
                    mEditTextLogin.setText("");
                }
            }
        });

        //highlight
        if (mTextViewSecretCodeForgotten != null) {
            // Skipped when the layout has no such view; a click forwards to the activity set in
            // onAttach.
            UiHelper.setHighlightText(mTextViewSecretCodeForgotten, R.color.text_color_clickable_blue, new UiHelper.CustomClickableSpan() {
                @Override
                public void onClick(int textResourceId) {
                    mAuthenticationCallbacks.onSecretCodeReallocationClicked();
                }
            });
        }


        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement AuthenticationCallbacks.
        mAuthenticationCallbacks = (AuthenticationCallbacks) activity;
    }

    protected void onEditTextLoginActionDone() {
        // The soft keyboard is closed before the virtual keyboard loads.
        KeyboardHelper.closeIMEKeyboard(mEditTextLogin);
        launchKeyboardServices();
    }

    protected void onIdentCheckboxClicked() {
        // The preference is stored on every toggle; unchecking empties the field, and the text
        // watcher then disables OK and Validate.
        UserInfoHelper.setMustUsedSavedClientCode(mCheckbox.isChecked());
        if (!mCheckbox.isChecked()) {
            mEditTextLogin.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.authentication_title));
        // Focus and a delayed IME open happen only when no saved code is in use, so a restored
        // code does not pop up the soft keyboard.
        if (!mCheckbox.isChecked()) {
            mEditTextLogin.requestFocus();
            KeyboardHelper.openIMEKeyboardWithDelay(mEditTextLogin, 500);
        }

        // Restarts the whole load when a previous one began but never showed the keyboard and the
        // fragment is coming back from a pause.
        if (mShouldReloadKeyboard && mFragmentPaused) {
            LogHelper.logVerbose("Keyboard reloaded");
            reloadKeyboard();
        }
        mFragmentPaused = false;
    }

    @Override
    public void onOk(int requestCode) {

    }

    @Override
    public void onCrossClicked(int requestCode) {
    }

    @Override
    public void onPause() {
        // Recorded before super.onPause so onResume can tell a real pause from the first resume.
        mFragmentPaused = true;
        super.onPause();
    }

    /**
     * @return login layout
     */
    protected int getLayoutResId() {
        return R.layout.fragment_authentication;
    }


    /**
     * Posts the client code, the pin and the crypto, then finishes the activity
     *
     * @param cryptoData data returned by the GenCrypto service
     */
    protected void onValidateButtonClick(GenCryptoDonneesEntity cryptoData) {
        // The crypto is the value captured when the Validate listener was set, i.e. from the
        // latest successful GenCrypto reply.
        MessagePinEntered message = new MessagePinEntered(mEditTextLogin.getText().toString()
                , mKeyboard.getPinAsString(), cryptoData.getCrypto());
        EventBusAuthentication.getInstance().post(message);
        getActivity().finish();
    }

    public void reloadKeyboard() {
        // Clears the guard first so launchKeyboardServices runs even if a load is still marked in
        // progress; used from onResume and on an ErrSasSGErrTech reply from GenCrypto.
        mIsLoadingKeyboard = false;
        launchKeyboardServices();
    }


    /**
     * Launch service for keyboard : GenCrypto, then GenUI
     */
    private void launchKeyboardServices() {
        if (!mIsLoadingKeyboard) {
            mIsLoadingKeyboard = true;
            // Marks the keyboard as not yet shown, so a pause before GenUI succeeds leads to a
            // reload on resume.
            mShouldReloadKeyboard = true;
            // Hides any previous keyboard and disables Validate while the new crypto and image are
            // fetched, with the spinner shown in the container.
            mKeyboard.setVisibility(View.INVISIBLE);
            mButtonValidate.setEnabled(false);
            mLayoutKeyboard.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            final GenCryptoService genCryptoService = new GenCryptoService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(AbstractService caller, final Object resultGenCrypto) {
                    // Each callback does nothing unless isValid() returns true.
                    if (isValid()) {
                        if (resultGenCrypto instanceof GenCryptoResponse) {
                            // Only status "ok" continues to GenUI; any other status dispatches
                            // ErrSasSGWithNoAction and finishes the activity.
                            if (((GenCryptoResponse) resultGenCrypto).getCommun().getStatut().equals("ok")) {
                                final GenCryptoDonneesEntity cryptoData = ((GenCryptoResponse) resultGenCrypto).getDonnees();
                                // The Validate listener is replaced on each successful GenCrypto
                                // reply, so it always posts the crypto of the latest load.
                                mButtonValidate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onValidateButtonClick(cryptoData);
                                    }
                                });

                                // The keyboard image is requested in NOMINAL mode with the crypto
                                // value just received.
                                final GenUIService genUIService = new GenUIService(
                                        new ServiceListener() {
                                            @Override
                                            public void onServiceFinishWithSuccess(AbstractService caller, final Object resultGenUI) {
                                                if (isValid()) {
                                                    if (resultGenUI instanceof ByteArrayEntity) {
                                                        // The bitmap is decoded from the response bytes, and
                                                        // the column count, row count and grid from the
                                                        // GenCrypto data tell the keyboard how its keys map
                                                        // onto the image.
                                                        mKeyboard.setKeyboard(BitmapFactory.decodeStream(((ByteArrayEntity) resultGenUI).getContent())
                                                                , ((GenCryptoResponse) resultGenCrypto).getDonnees().getNbcols()
                                                                , ((GenCryptoResponse) resultGenCrypto).getDonnees().getNbrows()
                                                                , ((GenCryptoResponse) resultGenCrypto).getDonnees().getGrid());
                                                        // Clearing this stops onResume from reloading;
                                                        // mIsLoadingKeyboard stays true, so later OK or Done
                                                        // presses do not refetch.
                                                        mShouldReloadKeyboard = false;
                                                        mProgressBar.setVisibility(View.INVISIBLE);
                                                        mKeyboard.setVisibility(View.VISIBLE);
                                                        mKeyboard.setCallbacks(new BetterVirtualKeyboardView.PinListener() {
                                                            @Override
                                                            public void onPinLengthOK() {
                                                                // Builds six bullets separated by single spaces with
                                                                // none after the last, e.g. "• • • • • •".
                                                                StringBuilder pwd = new StringBuilder();
                                                                for (int i = 0; i < 6; i++) {
                                                                    pwd.append('\u2022');
                                                                    if (i < 5) {
                                                                        pwd.append(' ');
                                                                    }
                                                                }
                                                                mTextViewPassword.setText(pwd.toString());
                                                                // Even with a full PIN, Validate is enabled only
                                                                // while the login still has eight characters.
                                                                if (isLoginInputValid()) {
                                                                    enableValidateButton();
                                                                } else {
                                                                    disableValidateButton();
                                                                }
                                                            }

                                                            @Override
                                                            public void onPinLengthNOK(int numberOfNumberSelected) {
                                                                // The delete button, which resets the whole PIN, is
                                                                // shown only once at least one key has been pressed.
                                                                if (numberOfNumberSelected > 0) {
                                                                    mButtonDelete.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    mButtonDelete.setVisibility(View.INVISIBLE);
                                                                }

                                                                // With numberOfNumberSelected = 2 this gives "• • _
                                                                // _ _ _"; with 0 it gives six underscores.
                                                                StringBuilder pwd = new StringBuilder();
                                                                for (int i = 0; i < 6; i++) {
                                                                    if (i < numberOfNumberSelected) {
                                                                        pwd.append('\u2022');
                                                                    } else {
                                                                        pwd.append('_');
                                                                    }
                                                                    if (i < 5) {
                                                                        pwd.append(' ');
                                                                    }
                                                                }
                                                                mTextViewPassword.setText(pwd.toString());
                                                                disableValidateButton();
                                                            }
                                                        });
                                                    } else if (!(resultGenUI instanceof ErrSasSGErrTech)) {
                                                        // Reached for GenUI results that are neither image
                                                        // bytes nor ErrSasSGErrTech; an ErrSasSGErrTech
                                                        // result is ignored here and leaves the progress bar
                                                        // visible.
                                                        dispatchErrorOnLoadingKeyboard(new ErrSasSGWithNoAction());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                                                if (isValid()) {
                                                    // Any GenUI exception posts a failure message and
                                                    // finishes the activity.
                                                    dispatchExceptionOnLoadingKeyboard(exception);
                                                }
                                            }
                                        }
                                        , GenUIService.MODE_CLAVIER.NOMINAL
                                        , cryptoData.getCrypto());
                                genUIService.commit();
                            } else {
                                dispatchErrorOnLoadingKeyboard(new ErrSasSGWithNoAction());
                            }
                        } else if (resultGenCrypto instanceof ErrSasSGErrTech) {
                            // A technical error from GenCrypto restarts the whole chain; other
                            // results that are not a GenCryptoResponse are ignored.
                            reloadKeyboard();
                        }
                    }

                }

                @Override
                public void onServiceFinishWithException(AbstractService caller, Exception exception) {
                    if (isValid()) {
                        // Any GenCrypto exception posts a failure message and finishes the
                        // activity.
                        dispatchExceptionOnLoadingKeyboard(exception);
                    }
                }
            });
            // commit starts the request; everything above runs later in the listener callbacks.
            genCryptoService.commit();
        }

    }

    private void enableValidateButton() {
        mButtonValidate.setEnabled(true);

        // SET BUTTON STYLE, KEEPING THE HEIGHT ON OLD VERSIONS
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On SDK levels below ICE_CREAM_SANDWICH the height is read before the background
            // changes and written back after, so the new drawable cannot resize the button.
            int height = mButtonValidate.getHeight();
            mButtonValidate.setBackgroundResource(R.drawable.basic_green_button_gradient);
            mButtonValidate.setHeight(height);
        } else {
            mButtonValidate.setBackgroundResource(R.drawable.basic_green_button_gradient);
        }
        // The enabled style uses a single color, while disableValidateButton sets a color state
        // list.
        mButtonValidate.setTextColor(getResources().getColor(R.color.text_color_disable_white));
    }

    private void disableValidateButton() {
        mButtonValidate.setEnabled(false);
        mButtonValidate.setBackgroundResource(R.drawable.basic_button);
        // Validate is disabled whenever the PIN is incomplete or the login length is not eight
        // characters.
        mButtonValidate.setTextColor(getResources().getColorStateList(R.color.text_color_disable_black));
    }

    private boolean isLoginInputValid() {
        // Only the character count is checked here, so any eight characters pass.
        return mEditTextLogin.length() == 8;
    }

    // ================================================= DISPATCH =================================================

    protected void dispatchExceptionOnLoadingKeyboard(Exception e) {
        // Both dispatch methods post a failure message and then finish the activity, so any load
        // error ends this screen.
        MessageAuthentFailedWithException message = new MessageAuthentFailedWithException(e);
        EventBusAuthentication.getInstance().post(message);
        getActivity().finish();
    }

    protected void dispatchErrorOnLoadingKeyboard(AbstractSGError absSGError) {
        MessageAuthentFailedWithError message = new MessageAuthentFailedWithError(absSGError);
        EventBusAuthentication.getInstance().post(message);
        getActivity().finish();
    }
}
