/*
 * Settings screen for the security pass. It shows and renames the device's terminal name and
 * offers buttons to discover or disable the pass. Each onResume fetches the current name with
 * GetTerminalService and keeps the name row unclickable until it answers; onPause cancels that
 * request, so the next resume builds a fresh service. Renaming has one path: the IME action, or a
 * custom bar above the soft keyboard that fires the same action, validates the text with
 * checkDeviceName and then calls SetTerminalService behind a loading dialog. A global layout
 * listener measures the keyboard height to place and show that bar.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.settings;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.getTerminalNameAction.GetTerminalNameRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.getTerminalNameAction.GetTerminalNameResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.getTerminalNameAction.GetTerminalService;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.setTerminalNameAction.SetTerminalNameRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.setTerminalNameAction.SetTerminalNameResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.setTerminalNameAction.SetTerminalService;

/**
 * Settings of Pass Security.
 */
public class PassSecuritySettingsFragment extends AbstractSgFragment {
    /**
     * number of caracters
     */
    private static final int MAX_CHARACTERS = 100;
    /**
     * code of action
     */
    private static final int ACTION_VALIDATE_CHANGE_NAME = 100;

    /**
     * Assigned in onCreateView and read by both service callbacks and by checkDeviceName.
     */
    private EditText       mEditText;
    /**
     * Reused across resumes unless onPause cancelled it; after the first onResume it is never
     * null, which onPause relies on.
     */
    private GetTerminalService mGetTerminalService;
    /**
     * Row holding the name field; it is clickable only while no name request is pending.
     */
    private  ViewGroup      mLayoutName;

    /**
     * Interface between activity and fragment
     */
    public interface PassSecuritySettingsFragmentCallbacks {

        /**
         * Start action of disabling.
         */
        void onRequestDisablingSecurityPass();

        /**
         * Start action of discovering.
         */
        void onRequestDiscoverSecurityPass();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast when the host does not implement PassSecuritySettingsFragmentCallbacks, so
        // the casts in the button listeners below cannot fail.
        if (!(activity instanceof PassSecuritySettingsFragmentCallbacks)) {
            throw new IllegalStateException("activity " + activity.getClass().getSimpleName() + " must implements interface" +
                    PassSecuritySettingsFragmentCallbacks.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pass_security_settings, container, false);

        mEditText = (EditText) rootView.findViewById(R.id.fragment_pass_security_settings_edittext_name);
        // The custom action id is matched in the switch below and is also sent by the keyboard
        // bar's button.
        mEditText.setImeActionLabel(getString(R.string.pass_security_settings_change_name_button), ACTION_VALIDATE_CHANGE_NAME);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {

                // Returning true marks the action as handled; the custom action is consumed even
                // when the name fails validation and nothing is sent.
                boolean consume = true;

                switch (actionId) {
                    case ACTION_VALIDATE_CHANGE_NAME:
                        if (checkDeviceName()) {

                            // On success while resumed, this hides the dialog, tags the popin,
                            // shows an OK dialog and stores the field's text in shared
                            // preferences.
                            new SetTerminalService(new ServiceListener() {
                                @Override
                                public void onServiceFinishWithSuccess(final AbstractService caller, final Object result) {
                                    if (isResumed() && result instanceof SetTerminalNameResponse) {

                                        hideLoadingDialog();
                                        StatisticHelper.generatePageTag(NavigationSectionEnum.SECURITY.getStatisticLevel2Index(), getString(R.string.stat_security_popin_pass_securite_nom_modife_OK));
                                        DialogFragmentBuilder.buildOkDialog(null, getString(R.string.pass_security_settings_change_name_success),
                                                0, 0, R.drawable.ic_success_ok, DialogFragmentBuilder.STYLE_SUCCESS, true, false)
                                                .show(getFragmentManager(), null);
                                        SharedPreferencesHelper.putString("sgmobile_prefs_name_6", "sgmobile_prefs_name_6_1", mEditText.getText().toString());
                                    }
                                }

                                @Override
                                public void onServiceFinishWithException(final AbstractService caller, final Exception exception) {
                                    // Errors only dismiss the loading dialog, and the field keeps
                                    // the typed text.
                                    if (isResumed()) {
                                        hideLoadingDialog();
                                    }
                                }
                            }, new SetTerminalNameRequestEntity(mEditText.getText().toString())).commit();

                            showLoadingDialog();
                        }
                        break;
                    // Any other action id returns false, so the editor's default handling applies.
                    default:
                        consume = false;
                        break;
                }
                return consume;
            }
        });

        mLayoutName = (ViewGroup) rootView.findViewById(R.id.fragment_pass_security_settings_layout_name);
        // Tapping anywhere in the row moves focus to the name field; the row ignores taps while
        // the name is loading.
        mLayoutName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mEditText.requestFocus();
            }
        });

        rootView.findViewById(R.id.fragment_pass_security_settings_button_discover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ((PassSecuritySettingsFragmentCallbacks) getActivity()).onRequestDiscoverSecurityPass();
            }
        });

        rootView.findViewById(R.id.fragment_pass_security_settings_button_disable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ((PassSecuritySettingsFragmentCallbacks) getActivity()).onRequestDisablingSecurityPass();
            }
        });


        // Custom bar with a remaining-characters counter and a validate button, positioned above
        // the soft keyboard by the layout listener below.
        final View keyboardView = rootView.findViewById(R.id.fragment_pass_security_settings_layout_keyboard);
        final Button keyboardButton = (Button) keyboardView.findViewById(R.id.entry_number_of_carac_button);
        final TextView textview = (TextView) keyboardView.findViewById(R.id.entry_number_of_carac_textview);

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts down from MAX_CHARACTERS: a 12-character name shows "88
                // Caractères".
                textview.setText((MAX_CHARACTERS - s.length()) + " Caractères");
                // The button is enabled only when the text passes checkDeviceName, so an invalid
                // name cannot be submitted from the bar.
                keyboardButton.setEnabled(checkDeviceName());
            }
        });

        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the click through the same IME action path, so validation and the service
                // call stay in one place.
                mEditText.onEditorAction(ACTION_VALIDATE_CHANGE_NAME);
            }
        });

        // The bar stays hidden until the layout listener detects the keyboard.
        keyboardView.setVisibility(View.INVISIBLE);
        // Runs on every layout pass of the window, including when the keyboard opens or closes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                int keypadHeight = screenHeight - r.bottom;

                // Heights up to 80 pixels are not treated as a keyboard. For example, a root view
                // 1920 high with a visible frame bottom of 1100 gives 820, so the bar gets an
                // 820-pixel bottom margin and sits just above the keyboard.
                if (keypadHeight > 80) {
                    // Margins are set only on the hidden-to-visible change, so repeated layout
                    // passes while the keyboard stays open do not reapply layout params, which
                    // would request yet another layout.
                    if (keyboardView.getVisibility() == View.INVISIBLE) {
                        // The cast requires keyboardView's parent in the inflated layout to be a
                        // RelativeLayout.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
                        lp.setMargins(0, 0, 0, keypadHeight);
                        keyboardView.setLayoutParams(lp);
                        keyboardView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (keyboardView.getVisibility() == View.VISIBLE) {
                        keyboardView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Check is the EditText fulfills the rules for Device name
     */
    private boolean checkDeviceName() {

        final Boolean isEnable;

        final String terminalName = mEditText.getText().toString();
        // Accepts 1 to 100 characters drawn from ASCII letters, digits, space and / - ? : ( ) . ,
        // + and rejects names made only of whitespace: "Tel-2 (perso)" passes, while "   " and
        // "Téléphone" fail.
        isEnable = terminalName.length() != 0
                && RegexHelper.isMatching(terminalName, "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\x20]{1,100}$")
                && !RegexHelper.isMatching(terminalName, "^[\\s]{1,100}$");
        return isEnable;
    }


    @Override
    public void onResume() {
        super.onResume();

        // A new service is built on the first resume or when onPause cancelled the previous one;
        // otherwise the existing instance is committed again.
        if ( mGetTerminalService == null || mGetTerminalService.getStatus().equals(AbstractService.BfiRestServiceStatus.CANCELED)) {
            mGetTerminalService = new GetTerminalService(new ServiceListener() {
                @Override
                public void onServiceFinishWithSuccess(final AbstractService caller, final Object result) {
                    // This listener checks isAdded rather than isResumed, so it fills the field
                    // whenever the fragment is still attached.
                    if (isAdded() && result instanceof GetTerminalNameResponse) {
                        hideLoadingActionBar();
                        mEditText.setText(((GetTerminalNameResponse) result).getResponse().getTerminalName());
                        // The row becomes clickable again on both success and error, ending the
                        // loading state started in onResume.
                        mLayoutName.setClickable(true);
                    }
                }

                @Override
                public void onServiceFinishWithException(final AbstractService caller, final Exception exception) {

                    if (isAdded()) {
                        hideLoadingActionBar();
                        mLayoutName.setClickable(true);
                    }
                }
            }, new GetTerminalNameRequestEntity());
        }
        mGetTerminalService.commit();
        // The row stays unclickable and the action-bar loader stays shown until one of the
        // callbacks runs.
        mLayoutName.setClickable(false);
        showLoadingActionBar();
    }

    @Override
    public void onPause() {
        super.onPause();

        // onResume checks for the CANCELED status to decide whether to build a new service after
        // this pause.
        mGetTerminalService.cancel();
    }
}
