/*
 * Lets the user set the exchange rate of a second currency against a first one, both loaded from
 * the database by the codes passed in the arguments. Two header views each show an amount, one per
 * currency. When the second code is TXP, the user types both amounts and the register button
 * stores their ratio as the second currency's rate, then leaves the screen. For any other code the
 * button is hidden and the headers convert into each other live, using the stored rate. The header
 * amounts survive recreation: they are written in onSaveInstanceState and read back in
 * onViewStateRestored.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.converter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.ConverterHeaderView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.persistence.db.converter.DBConverterRateEntity;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBConverterHelper;

public class ConverterConfigureFragment extends AbstractSgFragment implements View.OnClickListener {

    /**
     * Keys under which the two header amounts are kept in the saved instance state.
     */
    private static final String ARG_FIRST_HEADER_VALUE = "ARG_FIRST_HEADER_VALUE";
    private static final String ARG_SECOND_HEADER_VALUE = "ARG_SECOND_HEADER_VALUE";
    /**
     * Argument keys for the first and second currency codes, both read in onCreateView to load the
     * two currencies.
     */
    public static final String  ARG_FIRST_CURRENCY_RATE_CODE = "ARG_FIRST_CURRENCY_RATE_CODE";
    public static final String  ARG_SECOND_CURRENCY_RATE_CODE = "ARG_SECOND_CURRENCY_RATE_CODE";

    @BindView(R.id.fragment_converter_configure_header_first)
    protected ConverterHeaderView mFirstHeaderView;

    /**
     * Both are loaded in onCreateView, but only mCurrencySecond is written back, since its rate
     * field is the one this screen edits.
     */
    private DBConverterRateEntity mCurrencyFirst;
    private DBConverterRateEntity mCurrencySecond;

    @BindView(R.id.fragment_converter_configure_header_second)
    protected ConverterHeaderView mSecondHeaderView;
    @BindView(R.id.fragment_converter_configure_center_text)
    protected TextView            mTitleView;

    @BindView(R.id.fragment_converter_configure_register_bt)
    protected Button mRegisterButton;

    private Unbinder mUnbinder;
    /**
     * True when the first currency's code is USD. It decides whether the second currency's USD
     * rate or EUR rate is read and written, so any first currency other than USD uses the EUR
     * rate.
     */
    private boolean mIsUSD = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_converter_configure_register_bt:
                // A zero first amount would make the ratio below a division by zero, so a warning
                // dialog is shown instead and nothing is saved.
                if(mFirstHeaderView.getValue() == 0)
                {
                    DialogFragmentBuilder.buildOkWarningDialog(null, getString(R.string.converter_configure_register_error_message), 0).show(getFragmentManager(),
                            getClass().getSimpleName());
                }
                else {
                    // The second header amount divided by the first is stored as the rate against
                    // USD or EUR.
                    if (mIsUSD) {
                        // For example, 2 in the first header and 3 in the second store a rate of
                        // 1.5.
                        mCurrencySecond.setUsdRate(mSecondHeaderView.getValue() / mFirstHeaderView.getValue());
                    } else {
                        mCurrencySecond.setEurRate(mSecondHeaderView.getValue() / mFirstHeaderView.getValue());
                    }
                    // Persists the new rate, then leaves the screen through the activity's back
                    // handling.
                    DBConverterHelper.updateCurrency(mCurrencySecond);
                    getActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_converter_configure, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        String firstCurrencyCode = getArguments().getString(ARG_FIRST_CURRENCY_RATE_CODE);
        String secondCurrencyCode = getArguments().getString(ARG_SECOND_CURRENCY_RATE_CODE);

        mCurrencyFirst = DBConverterHelper.getCurrencyEntryByCode(firstCurrencyCode);
        mCurrencySecond = DBConverterHelper.getCurrencyEntryByCode(secondCurrencyCode);

        mIsUSD = mCurrencyFirst.getCode().equals("USD");

        mFirstHeaderView.setCurrency(mCurrencyFirst);
        mSecondHeaderView.setCurrency(mCurrencySecond);

        // TXP gets manual entry: the register button stays visible and the two headers are not
        // linked.
        if (mCurrencySecond.getCode().equals("TXP")) {
            mTitleView.setText(getResources().getString(R.string.converter_configure_center));
        } else {
            // Otherwise this screen only converts, so the register button is hidden and each
            // header recalculates the other from the stored rate.
            mRegisterButton.setVisibility(View.INVISIBLE);
            mTitleView.setText(mIsUSD ? getResources().getString(R.string.converter_configure_center_dollar) :
                    getResources().getString(R.string.converter_configure_center_euro));
            mFirstHeaderView.setValueListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Only the header the user is typing in drives the other, so the value set on
                    // the unfocused header does not push a change back. With a rate of 1.5, typing
                    // 10 here shows 15 in the second header.
                    if (mFirstHeaderView.isFocused()) {
                        mSecondHeaderView.setValue(mFirstHeaderView.getValue() *
                                (mIsUSD ? mCurrencySecond.getUsdRate() : mCurrencySecond.getEurRate()));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            mSecondHeaderView.setValueListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (mSecondHeaderView.isFocused()) {
                        // This is the inverse of the first listener: typing 15 here with a rate of
                        // 1.5 shows 10 in the first header.
                        mFirstHeaderView.setValue(mSecondHeaderView.getValue() /
                                (mIsUSD ? mCurrencySecond.getUsdRate() : mCurrencySecond.getEurRate()));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        mTitleView.setTypeface(FontHelper.getRegularTypeFace());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the loaded currency entities are kept.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows the same TXP split as onCreateView.
        if (mCurrencySecond.getCode().equals("TXP"))
            getActivity().setTitle(getString(R.string.converter_configure_title));
        else
            getActivity().setTitle(getString(R.string.converter_configure_title_customize));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble(ARG_FIRST_HEADER_VALUE, mFirstHeaderView.getValue());
        outState.putDouble(ARG_SECOND_HEADER_VALUE, mSecondHeaderView.getValue());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set for every currency, though the button is only visible in the TXP
        // case.
        mRegisterButton.setOnClickListener(this);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // This runs after onCreateView, so the currencies and mIsUSD are already set here.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mFirstHeaderView.setValue(savedInstanceState.getDouble(ARG_FIRST_HEADER_VALUE));
            mSecondHeaderView.setValue(savedInstanceState.getDouble(ARG_SECOND_HEADER_VALUE));
        } else {
            // With no saved state, the headers start at one unit of the first currency and its
            // equivalent at the stored rate, for example 1 and 1.5.
            mFirstHeaderView.setValue(1.0);
            mSecondHeaderView.setValue(mIsUSD ? mCurrencySecond.getUsdRate() : mCurrencySecond.getEurRate());
        }
    }
}
