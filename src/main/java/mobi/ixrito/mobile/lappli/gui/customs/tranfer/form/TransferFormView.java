/*
 * Inflates the transfer form layout into this RelativeLayout and manages its amount, description,
 * recipient name, date and recurrence fields. The amount field is reformatted to two decimals when
 * it loses focus or on the keyboard's done action, and a second decimal separator is dropped as
 * soon as it is typed. A caller first wires the form through setListeners or
 * showCommonDateSection, which pick the recurrence section or the single date section and store
 * the click listener shared by the validate button and the date fields. buildTransferData reads
 * and checks the fields, throwing with a displayable message at the first rule that fails, while
 * getFormSavedData and setFormData save and restore entries without checks.
 */
package mobi.ixrito.mobile.lappli.gui.customs.tranfer.form;


import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;


import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.AbstractCustomSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.CustomStringSpinnerView;
import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.DefaultSpinnerLineEntry;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.RegexHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperEntry;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperPerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class TransferFormView extends RelativeLayout
{

  /**
   * Whichever date field the last wiring call picked: the recurrence begin date or the single
   * date. It stays null until setListeners or showCommonDateSection runs, so setCommonBeginDate
   * and setFormData with a begin date need that call first.
   */
  private TextView                       commonBeginDateTextView;

  private EditText recipientNameEditText;

  private Button                         currencyButton;

  /**
   * Assigned only in the recurrence branch of setListeners, as are the end date view and switch
   * below; fillForm and updateRecurrenceEndDate rely on them.
   */
  private CustomStringSpinnerView        recurrenceDateSpinner;

  private TextView                       recurrenceEndDateTextView;

  private EditText transferDescEditText;

  private CompoundButton                 recurrenceEndDateSwitcher;

  private EditText amountEditText;

  private TextView recipientNameTitleTextView;

  private Button validateButton;

  /**
   * Stored by setListeners or showCommonDateSection and attached to the validate button only by
   * setValidateButtonEnabled(true), so wiring has to come before enabling.
   */
  private View.OnClickListener validateClickListener;

  public TransferFormView(
      final Context context,
      final AttributeSet attrs)
  {
    super(context, attrs);
    // Runs in the constructor so every field looked up here is set before any public method is
    // called.
    initViews(context);
  }

  private void initViews(final Context context)
  {
    final LayoutInflater inflater = LayoutInflater.from(context);

    // With this view as root the layout's children are attached here and the returned view is this
    // one, so the lookups below search the form itself.
    final View rootView = inflater.inflate(R.layout.layout_transfer_form, this);

    transferDescEditText = (EditText)rootView.findViewById(R.id.layout_transfer_form_et_detail);
    recipientNameTitleTextView = (TextView)rootView.findViewById(R.id.layout_transfer_form_tv_recipient_name);
    recipientNameEditText = (EditText)rootView.findViewById(R.id.layout_transfer_form_et_recipient_name);

    amountEditText = (EditText)rootView.findViewById(R.id.layout_transfer_form_et_amount);

    amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      @Override
      public void onFocusChange(
          final View amountEditText,
          final boolean hasFocus)
      {
        // Leaving the field normalises the amount to two decimals; text the formatter rejects is
        // cleared. Gaining focus instead passes the amount field to the validate listener.
        if (!hasFocus)
        {

          try
          {
            final String amountCorrected = ConversionHelper.convertDoubleStringToStringDecimal(((EditText)amountEditText).getText().toString(), 2);
            ((EditText)amountEditText).setText(amountCorrected);
          }
          catch (final NumberFormatException ex)
          {
            ex.printStackTrace();
            ((EditText)amountEditText).setText("");
          }

        }
        else
        {
          if (validateClickListener != null)
          {
            validateClickListener.onClick(amountEditText);
          }
        }
      }
    });

    amountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      @Override
      public boolean onEditorAction(
          final TextView textView,
          final int i,
          final KeyEvent keyEvent)
      {

        // Applies the same two-decimal formatting on the done action. Returning false leaves the
        // event unconsumed, so the keyboard's default handling of done still happens.
        if (i == EditorInfo.IME_ACTION_DONE)
        {

          try
          {
            final String amountCorrected = ConversionHelper.convertDoubleStringToStringDecimal(((EditText)textView).getText().toString(), 2);
            ((EditText)textView).setText(amountCorrected);
          }
          catch (final NumberFormatException ex)
          {
            ex.printStackTrace();
            ((EditText)textView).setText("");
          }

        }

        return false;
      }
    });

    amountEditText.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void beforeTextChanged(
          final CharSequence charSequence,
          final int start,
          final int count,
          final int after)
      {

      }

      @Override
      public void onTextChanged(
          final CharSequence charSequence,
          final int start,
          final int before,
          final int count)
      {

        // Checks the character just typed at start. Example: with "12,5" shown, typing "." makes
        // "12,5."; start is 4 and the text without that dot, "12,5", already has a comma, so the
        // dot is removed. Typing "," after "125" is kept, because "125" has no separator.
        if (charSequence.length() > 0)
        {

          // Drop a typed decimal separator when the text already holds one
          if (start < charSequence.length() && (charSequence.charAt(start) == ',' || charSequence.charAt(start) == '.'))
          {
            if ((charSequence.toString().substring(0, start) + charSequence.toString().substring(start + 1)).contains(",")
                || (charSequence.toString().substring(0, start) + charSequence.toString().substring(start + 1)).contains("."))
            {

              // The setText call runs this watcher again on the new text, and also any watcher
              // added by the caller.
              amountEditText.setText(charSequence.toString().substring(0, start) + charSequence.toString().substring(start + 1));
              // Moves the cursor to the end, since replacing the text does not keep it after the
              // removed character.
              amountEditText.setSelection(amountEditText.getText().length());
            }
          }
        }
      }

      @Override
      public void afterTextChanged(
          final Editable editable)
      {

      }
    });
    validateButton = (Button)rootView.findViewById(R.id.layout_transfer_form_validate_bt);

  }

  public void setValidateButtonEnabled(
      final boolean enable)
  {
    // When enabled, the button gets the stored listener and the green style. When disabled, the
    // listener is removed, so taps do nothing while the button shows the base style.
    if (enable)
    {
      validateButton.setOnClickListener(validateClickListener);
      validateButton.setTextColor(getResources().getColor(R.color.white));
      UiHelper.setBackgroundDrawable(validateButton, R.drawable.basic_green_button_gradient);

    }
    else
    {
      validateButton.setOnClickListener(null);
      validateButton.setTextColor(getResources().getColor(R.color.dark));
      UiHelper.setBackgroundDrawable(validateButton, R.drawable.basic_button_gradient_base);

    }
  }

  /**
   * Checks run in this order: recipient name (only if shown), description, then amount.
   * montantDisponible acts as a minimum and montantMax as an exclusive maximum; either may be null
   * to skip its check. The amount and recipient name are stored on the result before the checks
   * run.
   */
  public TransferWrapperEntry buildTransferData(
      final MontantEntity montantDisponible,
      final MontantEntity montantMax,
      final boolean isModeEvol) throws Exception
  {
    final TransferWrapperEntry transferFormData = new TransferWrapperEntry();

    // An amount the formatter cannot parse is kept as null here and reported by the amount checks
    // below.
    String montantCorrected;
    try
    {
      montantCorrected = ConversionHelper.convertDoubleStringToStringDecimal(this.amountEditText.getText().toString(), 2);
    }
    catch (final NumberFormatException ex)
    {
      montantCorrected = null;
    }

    transferFormData.setTransferAmount(montantCorrected);

    // The description is trimmed and stripped of accents before the pattern check, so accented
    // letters can still pass it.
    final String description = ConversionHelper.removeAccent(this.transferDescEditText.getText().toString().trim());

    transferFormData.setDescription(description);

    // isShown is false when setRecipientName hid the field or an ancestor is hidden; in that case
    // the name is neither stored nor checked.
    if (this.recipientNameEditText.isShown())
    {
      final String recipientNameToCheck = this.recipientNameEditText.getText().toString();

      transferFormData.setRecipientName(recipientNameToCheck);

      if (!isModeEvol)
      {
        if (recipientNameToCheck.isEmpty())
        {
          throw new Exception(this.getResources().getString(R.string.transfer_form_fragment_surface_control_empty_recipient));
        }

        // Standard mode accepts 1 to 140 characters of ASCII letters, digits, space and / - ? : (
        // ) . , + '.
        if (!RegexHelper.isMatching(
          recipientNameToCheck,
          "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\'\\x20]{1,140}$"))
        {
          throw new IllegalArgumentException(this.getResources().getString(R.string.transfer_form_fragment_surface_control_describe_transfer));
        }
      }
      else
      {
        if (recipientNameToCheck.isEmpty())
        {
          throw new Exception(this.getResources().getString(R.string.transfer_form_fragment_surface_control_empty_recipient_evol));
        }

        // Mode evol uses the same characters but no length bound here; length is checked next.
        if (!RegexHelper.isMatching(
          recipientNameToCheck,
          "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\'\\x20]*$"))
        {
          throw new IllegalArgumentException(this.getResources().getString(R.string.transfer_form_fragment_surface_control_invalid_recipient_evol));
        }

        // The name needs 3 to 70 characters, at least 3 of them ASCII letters. Example: "AB 12"
        // has 5 characters but only 2 letters, so it fails.
        if (recipientNameToCheck.length() < 3 || recipientNameToCheck.replaceAll("[^a-zA-Z]", "").length() < 3 || recipientNameToCheck.length() > 70)
        {
          throw new Exception(this.getResources().getString(R.string.transfer_form_fragment_surface_control_empty_recipient_evol));
        }
      }

    }

    // The description is optional, but a non-empty one must match the same pattern as a
    // standard-mode recipient name.
    if (!description.isEmpty()
        && !RegexHelper.isMatching(
          description,
          "^[a-zA-Z0-9\\/\\-\\?\\:\\(\\)\\.\\,\\+\\'\\x20]{1,140}$"))
    {
      throw new IllegalArgumentException(this.getResources().getString(R.string.transfer_form_fragment_surface_control_describe_transfer));
    }

    try
    {
      // A parse failure from above becomes a NumberFormatException, so the catch below reports it
      // as an incorrect amount. That catch also covers failures in convertDoubleStringToDouble.
      if (montantCorrected == null)
      {
        throw new NumberFormatException();
      }

      if (montantCorrected.isEmpty())
      {
        throw new IllegalArgumentException(this.getResources().getString(R.string.transfer_form_fragment_surface_control_empty_amount));
      }

      if (ConversionHelper.convertDoubleStringToDouble(montantCorrected) <= 0)
      {
        throw new IllegalArgumentException(this.getResources().getString(R.string.transfer_form_fragment_surface_control_amount_higher_than_zero));
      }

      // Example: with a minimum of 10, an amount of 9.99 fails and 10 passes.
      if (montantDisponible != null && montantDisponible.toDoubleValue() > ConversionHelper.convertDoubleStringToDouble(montantCorrected))
      {
        throw new IllegalArgumentException("(Non spécifié) Le montant du virement doit être supérieur à " + montantDisponible.toString());
      }

      // Example: with a maximum of 1000, an amount of 1000 fails and 999.99 passes.
      if (montantMax != null && montantMax.toDoubleValue() <= ConversionHelper.convertDoubleStringToDouble(montantCorrected))
      {
        throw new IllegalArgumentException(String.format(
          this.getResources().getString(R.string.transfer_form_fragment_surface_control_amount_ceiling_reached),
          montantMax.toString()));
      }
    }
    catch (final NumberFormatException ex)
    {
      ex.printStackTrace();
      throw new IllegalArgumentException(this.getResources().getString(R.string.transfer_form_fragment_surface_control_amount_incorrect));
    }

    return transferFormData;
  }

  public void setRecipientName(
      final TextWatcher recipientNameTextWatcher,
      final String recipientName)
  {
    // A non-null watcher shows the title and field, prefills them (null becomes empty) and adds
    // the watcher. Each such call adds one more watcher. A null watcher hides both, so
    // buildTransferData and getFormSavedData skip the name.
    if (recipientNameTextWatcher != null)
    {
      this.recipientNameEditText.setText(recipientName == null ? "" : recipientName);
      this.recipientNameTitleTextView.setVisibility(VISIBLE);
      this.recipientNameEditText.setVisibility(VISIBLE);

      this.recipientNameEditText.addTextChangedListener(recipientNameTextWatcher);
    }
    else
    {
      this.recipientNameTitleTextView.setVisibility(GONE);
      this.recipientNameEditText.setVisibility(GONE);
    }
  }

  /**
   * Switches to the single date section with a read-only date: the calendar button is hidden, the
   * date is greyed and gets no click listener. Ids are searched from getRootView, not from this
   * form. The currency button and the recurrence fields are not set here.
   */
  public void showCommonDateSection(
      final View.OnClickListener validateClickListener,
      final TextWatcher commonDateTextWatcher)
  {
    this.validateClickListener = validateClickListener;
    this.amountEditText.addTextChangedListener(commonDateTextWatcher);

    final View rlRecurrenceView = getRootView().findViewById(R.id.layout_transfer_form_rl_recurrence_date);
    final View rlDateEvolView = getRootView().findViewById(R.id.layout_transfer_form_rl_date);

    rlRecurrenceView.setVisibility(GONE);
    rlDateEvolView.setVisibility(VISIBLE);

    this.commonBeginDateTextView = (TextView)rlDateEvolView.findViewById(R.id.layout_transfer_form_et_date_value);
    rlDateEvolView.findViewById(R.id.layout_transfer_form_btn_calendar).setVisibility(GONE);

    commonBeginDateTextView.setBackgroundColor(getResources().getColor(R.color.default_text_view_color_grey));
    commonBeginDateTextView.setTextColor(getResources().getColor(R.color.grey_text));

    transferDescEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {

      @Override
      public void onFocusChange(
          final View v,
          final boolean hasFocus)
      {
        // Focusing the description calls the listener given to this method.
        if (hasFocus && validateClickListener != null)
          validateClickListener.onClick(v);

      }
    });
  }

  /**
   * Wires the form to its fragment. With a checked-change listener the recurrence section (begin
   * date, periodicity, optional end date) is shown, else the single date section; the dates open
   * their picker through the click listener, and the validate button calls it once enabled.
   */
  public void setListeners(
      final View.OnClickListener clickListener,
      final TextWatcher amountTextWatcher,
      final AbstractCustomSpinnerView.OnSpinnerItemClickListener recurrenceListener,
      final CompoundButton.OnCheckedChangeListener endDateListener)
  {
    this.validateClickListener = clickListener;
    this.amountEditText.addTextChangedListener(amountTextWatcher);
    this.currencyButton = (Button)findViewById(R.id.layout_transfer_form_currency);
    this.currencyButton.setOnClickListener(clickListener);
    final View rlRecurrenceView = findViewById(R.id.layout_transfer_form_rl_recurrence_date);
    final View rlDateView = findViewById(R.id.layout_transfer_form_rl_date);
    // A non-null end date listener selects recurrence mode. Otherwise the single date section is
    // shown and the date field and its calendar button open the picker through clickListener.
    if (endDateListener != null)
    {
      rlRecurrenceView.setVisibility(VISIBLE);
      rlDateView.setVisibility(GONE);
      this.commonBeginDateTextView = (TextView)rlRecurrenceView.findViewById(R.id.layout_transfer_form_et_recurrence_date_value);
      this.commonBeginDateTextView.setOnClickListener(clickListener);
      rlRecurrenceView.findViewById(R.id.layout_transfer_form_btn_recurrence_calendar).setOnClickListener(clickListener);
      this.recurrenceDateSpinner = (CustomStringSpinnerView)rlRecurrenceView.findViewById(R.id.layout_transfer_form_spinner_date_recurrence);
      // Clearing first keeps the five periodicity entries from being added twice when the form is
      // wired again.
      this.recurrenceDateSpinner.clearSpinnerEntry();
      this.recurrenceDateSpinner.addAll(java.util.Arrays.asList(
        getResources().getString(R.string.transfer_form_fragment_recurrence_every_month),
        getResources().getString(R.string.transfer_form_fragment_recurrence_every_2_month),
        getResources().getString(R.string.transfer_form_fragment_recurrence_every_3_month),
        getResources().getString(R.string.transfer_form_fragment_recurrence_every_6_month),
        getResources().getString(R.string.transfer_form_fragment_recurrence_every_year)));
      this.recurrenceDateSpinner.setOnSpinnerItemClickListener(recurrenceListener);
      this.recurrenceEndDateTextView = (TextView)rlRecurrenceView.findViewById(R.id.layout_transfer_form_et_recurrence_date_value_until);
      this.recurrenceEndDateTextView.setOnClickListener(clickListener);
      this.recurrenceEndDateSwitcher = (CompoundButton)rlRecurrenceView.findViewById(R.id.layout_transfer_form_switch_recurrence_end_date);
      this.recurrenceEndDateSwitcher.setOnCheckedChangeListener(endDateListener);
      // Recurrence mode starts with no end date: that field is hidden and empty.
      updateRecurrenceEndDate(null);
    }
    else
    {
      rlRecurrenceView.setVisibility(GONE);
      rlDateView.setVisibility(VISIBLE);
      this.commonBeginDateTextView = (TextView)rlDateView.findViewById(R.id.layout_transfer_form_et_date_value);
      this.commonBeginDateTextView.setOnClickListener(clickListener);
      rlDateView.findViewById(R.id.layout_transfer_form_btn_calendar).setOnClickListener(clickListener);
    }
  }

  /** The recurrence's first date, dd/MM/yyyy. */
  public void setRecurrenceBeginDate(
      final String beginDate)
  {
    setCommonBeginDate(beginDate);
  }

  /** The recurrence's end date, MM/yyyy; null when the recurrence has none (the switch is off). */
  public void updateRecurrenceEndDate(
      final String endDate)
  {
    // Needs recurrence mode wiring, since the end date view is only set there.
    this.recurrenceEndDateTextView.setVisibility(endDate == null ? GONE : VISIBLE);
    this.recurrenceEndDateTextView.setText(endDate == null ? "" : endDate);
  }

  /** Fills the form with a standing order being changed: amount, reason, periodicity, dates. */
  public void fillForm(
      final TransferWrapperPerEntry transferData)
  {
    // setFormData fills the amount, description, recipient name and begin date. The periodicity
    // and end date are then applied to the recurrence controls, so recurrence mode must be wired.
    setFormData(transferData);
    if (transferData.getPeriodicity() != null && !transferData.getPeriodicity().isEmpty())
    {
      this.recurrenceDateSpinner.selectEntryView(new DefaultSpinnerLineEntry(getContext(), transferData.getPeriodicity()), true);
    }
    // setChecked can call the end date listener when the state changes; the end date text is set
    // after it, in month/year form.
    this.recurrenceEndDateSwitcher.setChecked(transferData.getEndDate() != null);
    updateRecurrenceEndDate(transferData.getEndDate() == null ? null : DateHelper.parseDateToString(transferData.getEndDate(), DateHelper.MONTH_YEAR_SLASH));
  }

  /** The message of the bank about the execution date of the accounts chosen. */
  public void showMessageDate(
      final String messageDate)
  {
    final TextView messageDateTextView = (TextView)findViewById(R.id.layout_transfer_form_tv_message_date);
    messageDateTextView.setText(messageDate);
    messageDateTextView.setVisibility(VISIBLE);
  }

  public void hideMessageDate()
  {
    findViewById(R.id.layout_transfer_form_tv_message_date).setVisibility(GONE);
  }

  /**
   * No checks are made here. An empty amount is kept as "", while a non-empty one is reformatted
   * and a NumberFormatException from that goes to the caller. The description is kept raw and the
   * date is not saved.
   */
  public TransferWrapperEntry getFormSavedData()
  {
    final TransferWrapperEntry transferFormData = new TransferWrapperEntry();

    final String amount = this.amountEditText.getText().toString();

    if (amount.equals(""))
    {
      transferFormData.setTransferAmount(amount);
    }
    else
    {
      transferFormData.setTransferAmount(ConversionHelper.convertDoubleStringToStringDecimal(amount, 2));
    }

    transferFormData.setDescription(this.transferDescEditText.getText().toString());

    if (this.recipientNameEditText.isShown())
    {
      transferFormData.setRecipientName(this.recipientNameEditText.getText().toString());
    }

    return transferFormData;
  }

  public void setDescriptionMaxLength(
      final int length)
  {
    // Replaces any filters on the description field with one length filter.
    final InputFilter[] fArray = new InputFilter[1];
    fArray[0] = new InputFilter.LengthFilter(length);
    this.transferDescEditText.setFilters(fArray);
  }

  public void setFormData(
      final TransferWrapperEntry transferFormData)
  {
    // Setting the amount runs its watchers, including the separator check and any caller watcher.
    this.amountEditText.setText(transferFormData.getTransferAmount());
    this.transferDescEditText.setText(transferFormData.getDescription());

    if (transferFormData.getRecipientName() != null)
    {
      this.recipientNameEditText.setText(transferFormData.getRecipientName());
    }
    // The begin date is written as dd/MM/yyyy into the date field picked at wiring time.
    if (transferFormData.getBeginDate() != null)
    {
      setCommonBeginDate(DateHelper.parseDateToString(
        transferFormData.getBeginDate(),
        "dd/MM/yyyy"));
    }
  }

  public TextView getAmountEditText()
  {
    return this.amountEditText;
  }

  public Button getCurrencyButton()
  {
    return this.currencyButton;
  }

  public EditText getRecipientNameEditText()
  {
    return this.recipientNameEditText;
  }

  public TextView getRecipientNameTitleTextView()
  {
    return this.recipientNameTitleTextView;
  }

  public CustomStringSpinnerView getRecurrenceDateSpinner()
  {
    return this.recurrenceDateSpinner;
  }

  public CompoundButton getRecurrenceEndDateSwitcher()
  {
    return this.recurrenceEndDateSwitcher;
  }

  public TextView getRecurrenceEndDateTextView()
  {
    return this.recurrenceEndDateTextView;
  }

  /**
   * Returns the raw text, not the two-decimal form.
   */
  public String getTransferAmountValue()
  {
    return this.amountEditText.getText().toString();
  }

  public EditText getTransferDescEditText()
  {
    return this.transferDescEditText;
  }

  public void setCommonBeginDate(
      final String beginDate)
  {
    this.commonBeginDateTextView.setText(beginDate);
  }

  /**
   * Unlike updateRecurrenceEndDate, this leaves the field's visibility as it is.
   */
  public void setRecurrenceEndDate(
      final String dateEndRecurrence)
  {
    this.recurrenceEndDateTextView.setText(dateEndRecurrence);
  }
}
