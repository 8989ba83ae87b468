/*
 * Wraps the platform DatePickerDialog and reports the chosen date to the host. onCreate reads
 * optional arguments: a target id handed back with the result, minimum and maximum dates, and the
 * date to preselect. loadDialog builds and shows the picker from them, and onDateSet turns the
 * picked day into a Date for the host's onSelectedDate.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

/**
 * Date picker dialog delegate to parent activity the selected date
 */
public class DatePickerDialogFragment extends AbstractDialogFragment implements
        DatePickerDialog.OnDateSetListener {
  public interface DatePickerDialogCallbacks extends AbstractDialogFragmentCallbacks {
    void onSelectedDate(Date date, int targetId);
  }

  public static final String DATE_PICKER_DIALOG_BUNDLE_KEY_ID
          = "DATE_PICKER_DIALOG_BUNDLE_KEY_ID";

  public static final String DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MIN_DATE
          = "DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MIN_DATE";

  public static final String DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MAX_DATE
          = "DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MAX_DATE";

  public static final String DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_DEFAULT_SELECTED_DATE
          = "DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_DEFAULT_SELECTED_DATE";

  /**
   * Returned unchanged with the result so the host can tell which field asked; 0 when not given.
   */
  private int mTargetId = 0;

  private Date mMinDate;

  private Date mMaxDate;

  private Date mDefaultSelectedDate;

  public DatePickerDialogFragment() {
    super();
  }

  @Override
  protected View loadContentView(Bundle savedInstanceState) {
    // No custom content; the whole dialog comes from loadDialog.
    return null;
  }

  @Override
  protected Dialog loadDialog(Bundle savedInstanceState) {
    // Preselects the default date when given, otherwise today.
    Calendar calendar;

    //default date
    if (mDefaultSelectedDate != null) {
      calendar = Calendar.getInstance();
      calendar.setTime(mDefaultSelectedDate);
    } else {
      calendar = Calendar.getInstance();
    }

    int year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed through
    // unchanged; March is 2.
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    // This fragment is the OnDateSetListener, so the choice arrives in onDateSet.
    DatePickerDialog picker = new DatePickerDialog(getActivity(), this, year, month, day);

    // min date
    if (mMinDate != null) {
      // Bounds are in epoch milliseconds; either may be left unset.
      picker.getDatePicker().setMinDate(mMinDate.getTime());
    }

    //max date
    if (mMaxDate != null) {
      picker.getDatePicker().setMaxDate(mMaxDate.getTime());
    }

    picker.show();

    return picker;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // All arguments are optional; a missing bundle leaves every field at its default.
    if (getArguments() != null) {
      if (getArguments().containsKey(DATE_PICKER_DIALOG_BUNDLE_KEY_ID)) {
        mTargetId = getArguments().getInt(DATE_PICKER_DIALOG_BUNDLE_KEY_ID);
      }
      if (getArguments().containsKey(DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MIN_DATE)) {
        mMinDate = ((Date) getArguments().getSerializable(DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MIN_DATE));
      }
      if (getArguments().containsKey(DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MAX_DATE)) {
        mMaxDate = ((Date) getArguments().getSerializable(DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MAX_DATE));
      }
      if (getArguments().containsKey(DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_DEFAULT_SELECTED_DATE)) {
        mDefaultSelectedDate = ((Date) getArguments().getSerializable
                (DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_DEFAULT_SELECTED_DATE));
      }
    }
  }

  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int day) {
    //date handling
    Calendar calendar = Calendar.getInstance();
    // Only year, month and day are replaced; the other fields keep the current time of day from
    // getInstance, so the Date carries today's hours and minutes, not midnight.
    calendar.set(year, month, day);
    ((DatePickerDialogCallbacks) mCallbacks).onSelectedDate(calendar.getTime(), mTargetId);
  }

  @Override
  protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
    return DatePickerDialogCallbacks.class;
  }
}
