/*
 * Shows one currency of a two-currency converter: its code, name, unit, flag and an amount field.
 * The flag works as a swap button; when a second currency is set, a tap exchanges the two, redraws
 * the header for the new one and reports its code to the registered listener. Amounts are read and
 * written through ConversionHelper, and input that cannot be parsed is cleared on read. Text
 * watchers added by callers observe edits in the amount field.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews.BetterEditText;
import mobi.ixrito.mobile.lappli.persistence.db.converter.DBConverterRateEntity;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;

public class ConverterHeaderView extends LinearLayout {

  @BindView(R.id.entry_converter_header_code_tv) protected TextView mCodeTextView;
  @BindView(R.id.entry_converter_header_name_tv) protected TextView mNameTextView;
  @BindView(R.id.entry_converter_header_flag_iv) protected ImageView mFlagImageView;
  @BindView(R.id.entry_converter_header_value_et) protected BetterEditText mValueEditText;
  @BindView(R.id.entry_converter_header_unit_tv) protected TextView mUnitTextView;

  /**
   * currency is the one displayed; otherCurrency serves only as the swap partner and is not shown.
   */
  private DBConverterRateEntity currency, otherCurrency;
  /**
   * Read only inside setCurrency, so it must be set before that call to take effect.
   */
  private boolean showSpecialFlags;

  public ConverterHeaderView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setUpView(context);
  }

  private void setUpView(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.entry_converter_header, this);
    ButterKnife.bind(this, view);

    mNameTextView.setTypeface(FontHelper.getRegularTypeFace());
    mCodeTextView.setTypeface(FontHelper.getSemiBoldTypeFace());
    mUnitTextView.setTypeface(FontHelper.getRegularTypeFace());

    mFlagImageView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (otherCurrency != null) {
          // The shown currency is saved first because setCurrency overwrites it before the partner
          // is updated.
          DBConverterRateEntity temp = currency;
          setCurrency(otherCurrency);
          setOtherCurrency(temp);
          currencyListener.onCurrencyChanged(currency.getCode());
        }
      }
    });
    mValueEditText.setKeyListener(new BetterEditText.AmountKeyListener());
  }

  /**
   * Returns 0 when the text cannot be parsed.
   */
  public double getValue() {
    double value = 0;
    try {
      value = ConversionHelper.convertDoubleStringToDouble(mValueEditText.getText().toString());
    } catch (NumberFormatException e) {
      // clears an input that cannot be parsed
      mValueEditText.setText("");
    }
    return value;
  }

  /**
   * Null is ignored and keeps the current currency. With special flags on, the euro code gets one
   * fixed swap icon and any other code the reverse one, on a transparent background; otherwise the
   * currency's own flag drawable is used.
   */
  public void setCurrency(DBConverterRateEntity c) {
    if (c != null) {
      this.currency = c;
      mCodeTextView.setText(c.getCode());
      mNameTextView.setText(c.getCurrency().getTitle());
      mUnitTextView.setText(c.getCurrency().getUnit());
      if (showSpecialFlags) {
        int imageResource;
        if (c.getCode().equals("EUR")) imageResource = R.drawable.ic_converter_eur_to_usd;
        else imageResource = R.drawable.ic_converter_usd_to_eur;
        mFlagImageView.setImageResource(imageResource);
        mFlagImageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
      } else {
        mFlagImageView.setImageResource(c.getCurrency().getIdDrawable());
      }
      // The unit label is hidden when the unit text is empty.
      mUnitTextView.setVisibility(c.getCurrency().getUnit().equals("") ? GONE : View.VISIBLE);
    }
  }

  public void setShowSpecialFlags(boolean showSpecialFlags) {
    this.showSpecialFlags = showSpecialFlags;
  }

  public DBConverterRateEntity getCurrency() {
    return currency;
  }

  /**
   * Reports the focus of the amount field, not of the header view itself.
   */
  public boolean isFocused() {
    return mValueEditText.isFocused();
  }

  //== LISTENERS ============================================================================================

  private CurrencyChangeListener noOpListener = new CurrencyChangeListener() {
    @Override public void onCurrencyChanged(String newCurrencyCode) {}
  };
  private CurrencyChangeListener currencyListener = noOpListener;

  public interface CurrencyChangeListener {
    void onCurrencyChanged(String currencyCode);
  }

  public void setCallbacks(CurrencyChangeListener listener) {
    this.currencyListener = listener;
  }

  public void setOtherCurrency(DBConverterRateEntity otherCurrency) {
    this.otherCurrency = otherCurrency;
  }

  public void setValue(double value) {
    // Writes the amount with two decimals; this setText also triggers any watchers added through
    // setValueListener.
    mValueEditText.setText(ConversionHelper.convertDoubleToStringDecimal(value, 2));
  }

  /**
   * Watchers are added, not replaced, so each call adds one more listener.
   */
  public void setValueListener(TextWatcher gettingTheValueListener) {
    mValueEditText.addTextChangedListener(gettingTheValueListener);
  }

}
