/*
 * Shows a confirmation message chosen by transfer type and forwards its two buttons to the hosting
 * context. newInstance normalizes the type and the cancellation date into arguments, and onCreate
 * turns them back into an enum and an optional date, rejecting anything unresolved. onCreateView
 * fills the two texts for the type and sends a type-specific page tag, while onResume sends the
 * common confirmation tag and sets the title. Callbacks follow the same pattern as the older
 * screen: the host is required on attach, and a no-op object is used before attach and after
 * detach.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;


import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.common.PaylibP2PTransferTypeEnum;

public class PaylibP2PConfirmFragmentNew extends AbstractSgFragment {

    /**
     * Argument key for the transfer type's string value, as returned by getTypeValue.
     */
    public static final String TYPE_TRANSFER = "TYPE_TRANSFER";
    /**
     * Argument key for the cancellation date; it is absent when no usable date was given.
     */
    public static final String CANCELLATION_DATE = "CANCELLATION_DATE";

    private static PaylibP2PConfirmFragmentCallbackNew dummyCallbacks = new PaylibP2PConfirmFragmentCallbackNew() {

        @Override
        public void doAnotherPaylibTransfer() {

        }

        @Override
        public void onGoHomePage() {

        }
    };
    @BindView(R.id.paylib_p2p_confirmation_message)
    protected TextView confirmationTextView;
    @BindView(R.id.paylib_p2p_confirmation_message_detail)
    protected TextView confirmationDetailTextView;
    private PaylibP2PConfirmFragmentCallbackNew callbacks = dummyCallbacks;
    private Unbinder unbinder;
    private PaylibP2PTransferTypeEnum typeTransfer;
    private String cancellationDate;

    /**
     * Factory that builds arguments onCreate can always resolve, provided UNKNOWN's own value maps
     * back to UNKNOWN.
     */
    public static PaylibP2PConfirmFragmentNew newInstance(String typeTransfer, String cancellationDate) {
        PaylibP2PConfirmFragmentNew fragment = new PaylibP2PConfirmFragmentNew();

        Bundle args = new Bundle();

        // If getTypeForValue returns null for the raw value, UNKNOWN's value is stored instead.
        // For example, an unmatched type string ends up showing the unknown-bank texts.
        PaylibP2PTransferTypeEnum typeee = PaylibP2PTransferTypeEnum.getTypeForValue(typeTransfer);
        String typeTransferValue = (typeee != null) ? typeTransfer : PaylibP2PTransferTypeEnum.UNKNOWN.getTypeValue();
        args.putString(TYPE_TRANSFER, typeTransferValue);
        // A null date or the literal "N/A" is left out, so the screen shows the SEPA text without
        // a date.
        if (cancellationDate != null && !("N/A".equals(cancellationDate))) {
            args.putString(CANCELLATION_DATE, cancellationDate);
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof PaylibP2PConfirmFragmentCallbackNew)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }

        callbacks = (PaylibP2PConfirmFragmentCallbackNew) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // Throws when the type key is missing or its value no longer resolves to an enum constant.
        if (args != null && args.containsKey(TYPE_TRANSFER)) {
            typeTransfer = PaylibP2PTransferTypeEnum.getTypeForValue(args.getString(TYPE_TRANSFER));

            if (typeTransfer != null) {
                // Stays null when the argument was omitted; the SEPA case checks for that.
                cancellationDate = args.getString(CANCELLATION_DATE);
            } else {
                throw new IllegalStateException("Mandatory variables are not respected");
            }
        } else {
            throw new IllegalStateException("Mandatory variables are not respected");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_p2p_transfer_confirm_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Each type tracks its own screen name.
        String screenName = null;
        // Each handled type sets both texts and a screen name; any other constant keeps the
        // layout's texts and sends no type tag.
        switch (typeTransfer) {

            case NORMAL_SEPA_CREDIT_TRANSFER:
                confirmationTextView.setText(R.string.paylib_p2p_transfer_confirm_message_sepa);
                // With a date, the formatted string is parsed as HTML. Without one, the plain
                // no-date string is used.
                confirmationDetailTextView.setText(cancellationDate != null ? Html.fromHtml(getString(R.string.paylib_p2p_transfer_confirm_message_detail_sepa, cancellationDate)) : getString(R.string.paylib_p2p_transfer_confirm_message_detail_sepa_no_date));
                confirmationDetailTextView.setVisibility(View.VISIBLE);
                screenName = "PaylibTransferConfirmationSEPAScreen";
                break;
            case INSTANT_PAYMENT:
                confirmationTextView.setText(R.string.paylib_p2p_transfer_confirm_message_ip);
                // The instant payment detail takes no date argument, so cancellationDate is
                // ignored here.
                confirmationDetailTextView.setText(Html.fromHtml(getString(R.string.paylib_p2p_transfer_confirm_message_detail_ip_date)));
                confirmationDetailTextView.setVisibility(View.VISIBLE);
                screenName = "PaylibTransferConfirmationIPScreen";
                break;
            case UNKNOWN:
                confirmationTextView.setText(R.string.paylib_p2p_transfer_confirm_message_unknown);
                confirmationDetailTextView.setText(R.string.paylib_p2p_transfer_confirm_message_detail_unknown);
                confirmationDetailTextView.setVisibility(View.VISIBLE);
                screenName = "PaylibTransferConfirmationUnkownBankScreen";
                break;
            default:
                break;
        }
        // Skipped for the default case, where screenName stays null.
        if (screenName != null) {
            StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(),
                    StatisticHelper.getFormattedTag(screenName));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requires onCreateView to have set unbinder.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the no-op object so clicks after detach do not reach the old host.
        callbacks = dummyCallbacks;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, separately from the type-specific tag sent once per view creation.
        StatisticHelper.generatePageTag(NavigationSectionEnum.TRANSFER.getStatisticLevel2Index(), getString(R.string.tag_commander_transferts_et_virement), getString(R.string.tag_commander_confirmation));
        setTitle(getString(R.string.paylib_p2p_transfer_confirm_title));
    }

    /**
     * Bound to the new-Paylib button by the matching _ViewBinding class.
     */
    @OnClick(R.id.fragment_paylib_p2p_new_paylib_button)
    public void onNewPaylibClicked() {
        callbacks.doAnotherPaylibTransfer();
    }

    @OnClick(R.id.fragment_paylib_p2p_home_button)
    public void onGoHomePage() {
        callbacks.onGoHomePage();
    }

    public interface PaylibP2PConfirmFragmentCallbackNew {

        void doAnotherPaylibTransfer();

        void onGoHomePage();
    }

}
