package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.CarteRestitEntity;

/**
 * <p>
 * This class is a popup used to allow the user to choose, between two cards,
 * which one he wants to secure.
 * </p>
 */
public class AccountDetailFragmentDialogChooser extends AbstractDialogFragment implements View.OnClickListener {

    /***************/
    /* ATTRIBUTS */

    /**
     * Whether the customer has chosen a card.
     */
    private boolean mBoolChooseDone;

    /**
     * The first card.
     */
    private CarteRestitEntity mCardOne;

    /**
     * The second card.
     */
    private CarteRestitEntity mCardTwo;

    /**************/
    /* CALLBACKS */

    /**
     * Callbacks to the hosting activity.
     */
    public interface AccountDetailFragmentDialogCallbacks extends AbstractDialogFragment.AbstractDialogFragmentCallbacks {

        /**
         * When the dialog is closed, it calls the requester.
         *
         * @param url the url selected by the customer.
         */
        public void onCloseDialog(String url);
    }

    /**************/
    /* OVERRIDES */

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // The host activity is expected to implement this interface; onClick and the back key
        // handler cast mCallbacks to it.
        return AccountDetailFragmentDialogCallbacks.class;
    }


    /**
     * We store the activity in the listener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement
        // AccountDetailFragmentDialogCallbacks.
        mCallbacks = (AccountDetailFragmentDialogCallbacks) activity;
        // Reset on every attach, so a choice made in an earlier attach does not suppress the back
        // key report.
        mBoolChooseDone = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        final AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);

        // we set on click listener on cross
        dialog.getCross().setOnClickListener(this);

        // we set the dialog behaviour when the back key is pressed
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back is always consumed; the host is told "NOTHING_TO_DO" only if no card was
                // picked, and closing the dialog is left to the host.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP && !mBoolChooseDone) {
                        ((AccountDetailFragmentDialogCallbacks) mCallbacks).onCloseDialog("NOTHING_TO_DO");
                    }
                    return true;
                }
                // Every other key keeps the dialog's default handling.
                return false;
            }
        });
        return dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View loadContentView(Bundle savedInstanceState) {

        // we retrieve the required layout.inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // we retrieve his parameters
        mCardOne = (CarteRestitEntity) getArguments().getSerializable("ARGS_ACCOUNT_1");
        // Both "ARGS_ACCOUNT_1" and "ARGS_ACCOUNT_2" must be present: a missing card is null and
        // the calls below throw NullPointerException.
        mCardTwo = (CarteRestitEntity) getArguments().getSerializable("ARGS_ACCOUNT_2");

        // we inflate the popin view
        View dialogView = inflater.inflate(R.layout.fragment_dialog_account_card_chooser, null);

        // we fill the different parts of the view
        TextView card1Txt = (TextView) dialogView.findViewById(R.id.fragment_dialog_card1_btn_text);
        TextView status1Txt = (TextView) dialogView.findViewById(R.id.fragment_dialog_card1_btn_status);
        TextView card2Txt = (TextView) dialogView.findViewById(R.id.fragment_dialog_card2_btn_text);
        TextView status2Txt = (TextView) dialogView.findViewById(R.id.fragment_dialog_card2_btn_status);

        // we set on click listeners
        dialogView.findViewById(R.id.fragment_dialog_card1_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.fragment_dialog_card2_btn).setOnClickListener(this);


        // we get string for prefix
        String cardPrefix = getString(R.string.fragment_dialog_account_card_chooser_card_prefix);

        // getEtat must be non-null for both cards, because equals is called on it below.
        status1Txt.setText(mCardOne.getEtat());
        status2Txt.setText(mCardTwo.getEtat());
        card1Txt.setText(cardPrefix + mCardOne.getNumeroCarte());
        card2Txt.setText(cardPrefix + mCardTwo.getNumeroCarte());

        // we tune colors
        if (mCardOne.getEtat().equals(getActivity().getString(R.string.account_detail_fragment_dialog_chooser_active))) {
            // Green only when the state text exactly matches the localized active label; any other
            // text, including a different case, is orange.
            status1Txt.setTextColor(getResources().getColor(R.color.fragment_dialog_green_text));
        } else {
            status1Txt.setTextColor(getResources().getColor(R.color.fragment_dialog_orange_text));
        }

        if (mCardTwo.getEtat().equals(getActivity().getString(R.string.account_detail_fragment_dialog_chooser_active))) {
            status2Txt.setTextColor(getResources().getColor(R.color.fragment_dialog_green_text));
        } else {
            status2Txt.setTextColor(getResources().getColor(R.color.fragment_dialog_orange_text));
        }

        // and we return the completed view
        return dialogView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // None of these cases dismiss the dialog; the host decides what to do in onCloseDialog.
        switch (v.getId()) {
            // The cross reports "NOTHING_TO_DO" without setting mBoolChooseDone.
            case R.id.fragment_dialog_cross_img:
                ((AccountDetailFragmentDialogCallbacks) mCallbacks).onCloseDialog("NOTHING_TO_DO");
                break;

            case R.id.fragment_dialog_card1_btn:
                // Set before the callback, so a later back press does not also report
                // "NOTHING_TO_DO".
                mBoolChooseDone = true;

                // we send the information to the listener
                ((AccountDetailFragmentDialogCallbacks) mCallbacks).onCloseDialog(mCardOne.getDetailURL());
                break;

            case R.id.fragment_dialog_card2_btn:
                mBoolChooseDone = true;

                // we send the information to the listener
                ((AccountDetailFragmentDialogCallbacks) mCallbacks).onCloseDialog(mCardTwo.getDetailURL());
                break;
        }
    }
}
