/*
 * Drives a form that creates or modifies a threshold. onCreate reads the mode and, for
 * modification, the threshold id from the arguments. onResume then loads either an empty template
 * or the existing threshold through a service, and initViewWithRetrievedData fills the widgets.
 * Category and account choices live in two lists of DTOs whose checked flags are edited through
 * list dialogs, counted into labels and re-validated by checkThresholdInfo after every change,
 * which enables or disables the save button. Saving turns the widget state into a
 * GbiThresholdEntity, buffers a create or modify action and updates the cached threshold list. The
 * same entity is stored in the saved instance state so a recreated fragment puts the user's edits
 * back over the reloaded data.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb.threshold;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;






import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;



import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBMainActivity;
import mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews.BetterEditText;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.DatePickerDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.PositiveNegativeDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.gdb.GbiAccountListDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.gdb.GbiCategoryListDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.BundleHelper;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.UiHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBBufferHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.CommonCategoryDetailEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiModifyThreshold;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiThresholdCreation;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiThresholdEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period.GbiAbstractPeriod;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.period.GbiBufferCustomPeriod;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities.BenefitMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities.ThresholdDetailEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuil.GbiDetailSeuilResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuil.GbiDetailSeuilService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuilVide.GbiDetailSeuilVideResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuilVide.GbiDetailSeuilVideService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresService;



/**
 * Fragment to handle a GBI's threshold (creation and modification).
 */
public class GDBThresholdEditionFragment extends AbstractSgFragment implements ServiceListener,
        CompoundButton.OnCheckedChangeListener, UiHelper.CustomClickableSpan, View.OnClickListener,
        BetterEditText.BackPressedListener, View.OnFocusChangeListener, TextView.OnEditorActionListener,
        DatePickerDialogFragment.DatePickerDialogCallbacks, PositiveNegativeDialogFragment.PositiveNegativeDialogCallbacks,
        OkDialogFragment.OkDialogCallbacks, GbiCategoryListDialogFragment.CategoryDialogListCallback,
        GbiAccountListDialogFragment.AccountAndCardDialogListCallback {

    /** Hold the state asked, see {@link StateViewEnum} */
    public static final String EXTRA_KEY_THRESHOLD_EDITION_FRAGMENT_STATE = "EXTRA_KEY_THRESHOLD_EDITION_FRAGMENT_STATE";

    /** In mode {@link StateViewEnum#MODIFICATION}, hold the id of the threshold. */
    public static final String EXTRA_KEY_THRESHOLD_EDITION_FRAGMENT_THRESHOLD_ID = "EXTRA_KEY_THRESHOLD_EDITION_FRAGMENT_THRESHOLD_ID";

    /**
     * Request code given to setTargetFragment for both date pickers; begin and end are told apart
     * by the idRequest value passed in the picker's bundle instead.
     */
    private static final int DATEPICKER_REQUEST_CODE = 1;

    /**
     * Bundle key under which onSaveInstanceState stores the current form as a GbiThresholdEntity
     * and onCreateView reads it back into mSavedEntity.
     */
    private static final String ARG_THRESHOLD = "ARG_THRESHOLD";

    /**
     * idRequest for the begin-date picker; onSelectedDate compares against it and treats any other
     * id as the end date.
     */
    private static final int BEGIN_DATE_REQUEST_CODE = 2;

    private static final int END_DATE_REQUEST_CODE = 3;

    /**
     * Request code of the cancel confirmation dialog; a positive answer reaches onPositiveAction,
     * which closes the activity.
     */
    private static final int CANCELLATION_REQUEST_CODE = 4;

    /**
     * Request code of the success dialogs shown after creation or modification; onCrossClicked
     * only navigates away when it receives this value.
     */
    private static final int VALIDATION_REQUEST_CODE = 5;

    /**
     * Starts empty rather than null so the selection getters and checkThresholdInfo can iterate
     * before any data has loaded; it is replaced by a new list on every load or category dialog
     * validation.
     */
    private ArrayList<CategoryTreeMobDTO> mAllCategoryList = new ArrayList<>();

    /**
     * Null until the first service response or account dialog result;
     * getIdsOfSelectedAccountAndCard guards against that, while setAccountAndCardNumber is only
     * called after it has been assigned.
     */
    private ArrayList<BenefitMobDTO> mAllAccountAndCardList;

    /**
     * Count computed by setCategoryNumber; onClick(int) shows a toast instead of the summary
     * dialog when it is 0.
     */
    private int mSelectedCategoryNumber;

    /**
     * Count computed by setAccountAndCardNumber; onClick(int) shows a toast instead of the summary
     * dialog when it is 0.
     */
    private int mSelectedAccountAndCardNumber;

    private TextView mAccountAndCardNumberTv;

    private TextView mCategoryNumberTv;

    private View mBeginCalendarBt;

    private View mEndCalendarBt;

    private BetterEditText mNameEt;

    private BetterEditText mAmountEt;

    private TextView mBeginDateTv;

    private TextView mEndDateTv;

    private RadioGroup mRadioGroup1;

    private RadioGroup mRadioGroup2;

    private RadioButton mMonthlyRadioButton;

    private RadioButton mYearlyRadioButton;

    private RadioButton mCustomRadioButton;

    private CompoundButton mEmailSwitcher;

    private CompoundButton mPushSwitcher;

    private View mSaveBt;

    /**
     * Set once in onCreate from the arguments; it selects the service loaded in onResume, the save
     * path and whether an id goes into the built entity.
     */
    private StateViewEnum mStateView;

    /**
     * Only meaningful in MODIFICATION; in CREATION without the key, Bundle.getLong yields 0.
     */
    private Long mThresholdId;

    /**
     * Non-null only when onCreateView received a saved state; initViewWithRetrievedData then
     * prefers these values over the loaded ones.
     */
    private GbiThresholdEntity mSavedEntity;

    /**
     * Kept in a field so onResume starts the load only once and, if the request is still
     * COMMITTED, just shows the loader again.
     */
    private GbiDetailSeuilService mGbiDetailSeuilService;

    private GbiDetailSeuilVideService mGbiDetailSeuilVideService;

    private void checkAmount(final View view) {
        // Validation runs on the text as typed, before the reformatting below rewrites it.
        mSaveBt.setEnabled(checkThresholdInfo());
        // Name and amount fields share this handler; only the amount field is reformatted, the
        // name field is only re-validated.
        if (view.getId() == R.id.fragment_gdb_threshold_edition_amount_et) {
            // An empty amount is left empty so the required-amount check keeps failing instead of
            // being fed to the converter.
            if (!mAmountEt.getText().toString().isEmpty()) {
                mAmountEt.setText(ConversionHelper.convertDoubleStringToStringDecimal(mAmountEt.getText().toString(), 0));
            }
        }
    }

    /**
     * Returns true only if every save rule holds: at least one category or subcategory, a
     * non-empty amount, valid custom dates when the custom period is chosen, at least one account
     * or card, and a name of three or more characters.
     */
    private boolean checkThresholdInfo() {

        // Category and subcategory ids are collected separately, so a checked category whose
        // subcategories are not themselves collected still counts as one selection.
        if (getIdsOfSelectedCategory().size() + getIdsOfSelectedSubCategory().size() == 0) {
            return false;
        }

        if (mAmountEt.getText().toString().isEmpty()) {
            return false;
        }

        if (mCustomRadioButton.isChecked()) {

            final String defaultText = getString(R.string.gdb_threshold_edition_specific_period_default_date);
            final String beginDateText = mBeginDateTv.getText().toString();
            final String endDateText = mEndDateTv.getText().toString();

            // A date label still showing the placeholder text means the user has not picked that
            // date.
            if (beginDateText.equals(defaultText) || endDateText.equals(defaultText)) {
                return false;
            }

            // before is strict, so a begin date equal to the end date fails the check.
            if (!DateHelper.parseStringToDate(beginDateText, "dd/MM/yyyy").before(
                    DateHelper.parseStringToDate(endDateText,
                            "dd/MM/yyyy"))) {
                return false;
            }
        }

        // The account rule is checked after the period so each rule returns as soon as it fails;
        // the order has no other effect on the result.
        if (getIdsOfSelectedAccountAndCard().size() == 0) {
            return false;
        }

        // Example: a name of "ab" keeps the save button disabled, while "abc" passes.
        if (mNameEt.getText().toString().length() < 3) {
            return false;
        }

        return true;
    }

    /**
     * Snapshots the current widgets into a new entity; used by onSaveInstanceState, by the
     * creation path once the parameters service answers, and directly by the modification save.
     */
    private GbiThresholdEntity createThresholdEntity() {

        final GbiThresholdEntity thresholdEntity = new GbiThresholdEntity();
        // The id is set only when modifying, so a created threshold carries no id.
        if (mStateView == StateViewEnum.MODIFICATION) {
            thresholdEntity.setId(mThresholdId);
        }

        thresholdEntity.setCategoryList(getIdsOfSelectedCategory());
        thresholdEntity.setSubCategoryList(getIdsOfSelectedSubCategory());
        thresholdEntity.setMaxAmount(ConversionHelper.convertDoubleStringToDouble(mAmountEt.getText().toString()));

        final GbiBufferCustomPeriod period = new GbiBufferCustomPeriod();

        // If no radio button is checked, the period is attached without a type.
        if (mMonthlyRadioButton.isChecked()) {
            period.setType(GbiAbstractPeriod.ThresholdType.MONTHLY.getValue());
        } else if (mYearlyRadioButton.isChecked()) {
            period.setType(GbiAbstractPeriod.ThresholdType.YEARLY.getValue());
        } else if (mCustomRadioButton.isChecked()) {
            period.setType(GbiAbstractPeriod.ThresholdType.CUSTOM.getValue());
            // Custom dates are converted from the displayed dd/MM/yyyy form to yyyyMMddHHmmss with
            // the French locale; initViewWithRetrievedData applies the inverse conversion when
            // showing them.
            period.setBeginDate(DateHelper.parseStringDateToAnotherFormat(mBeginDateTv.getText().toString(), "dd/MM/yyyy",
                    "yyyyMMddHHmmss", Locale.FRANCE));
            period.setEndDate(DateHelper.parseStringDateToAnotherFormat(mEndDateTv.getText().toString(), "dd/MM/yyyy",
                    "yyyyMMddHHmmss", Locale.FRANCE));
        }

        thresholdEntity.setPeriod(period);
        thresholdEntity.setAccountIdList(getIdsOfSelectedAccountAndCard());
        thresholdEntity.setIsMailAlertingActive(mEmailSwitcher.isChecked());
        thresholdEntity.setIsPushAlertingActive(mPushSwitcher.isChecked());
        thresholdEntity.setTitle(mNameEt.getText().toString());

        return thresholdEntity;
    }

    /**
     * A checked main account stands for itself and its children, so only its own id is added; the
     * children of an unchecked main account are added one by one. Example: A checked with children
     * B and C gives [A]; A unchecked with only B checked gives [B].
     */
    private List<String> getIdsOfSelectedAccountAndCard() {

        final List<String> selectedAccountAndCard = new ArrayList<>();
        if (mAllAccountAndCardList != null) {
            for (final BenefitMobDTO accountAndCard : mAllAccountAndCardList) {
                if (accountAndCard.isChecked()) {
                    selectedAccountAndCard.add(accountAndCard.getId());
                } else if (accountAndCard.getChildPrestationList() != null && !accountAndCard.getChildPrestationList().isEmpty()) {
                    for (final CommonCategoryDetailEntity childAccount : accountAndCard.getChildPrestationList()) {
                        if (childAccount.isChecked()) {
                            selectedAccountAndCard.add(childAccount.getId());
                        }
                    }
                }
            }
        }

        return selectedAccountAndCard;
    }

    /**
     * Returns the ids of checked top-level categories only; their subcategories are left to the
     * sub-category getter.
     */
    private List<String> getIdsOfSelectedCategory() {

        final List<String> selectedCategory = new ArrayList<>();
        for (final CategoryTreeMobDTO category : mAllCategoryList) {
            if (category.isChecked()) {
                selectedCategory.add(category.getId());
            }
        }

        return selectedCategory;
    }

    /**
     * Looks only under unchecked categories, so a checked category is never sent together with its
     * subcategories. Example: category K unchecked with subcategories S1 checked and S2 unchecked
     * gives [S1].
     */
    private List<String> getIdsOfSelectedSubCategory() {

        final List<String> selectedSubCategory = new ArrayList<>();
        for (final CategoryTreeMobDTO category : mAllCategoryList) {
            if (!category.isChecked() && category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
                for (final CommonCategoryDetailEntity subCategory : category.getSubCategories()) {
                    if (subCategory.isChecked()) {
                        selectedSubCategory.add(subCategory.getId());
                    }
                }
            }
        }

        return selectedSubCategory;
    }

    /**
     * Fills the form from a loaded ThresholdDetailEntity. The category and account lists always
     * come from the loaded data. Their checks, amount, name, period and switches come from the
     * loaded data on a first display, or from mSavedEntity after a recreation. The counters and
     * the save button are then refreshed.
     */
    private void initViewWithRetrievedData(final ThresholdDetailEntity thresholdDetailEntity) {

        if (mSavedEntity == null) {

            // the user ARE NOT about to go back on the screen

            mEmailSwitcher.setChecked(thresholdDetailEntity.isMailAlert());
            mPushSwitcher.setChecked(thresholdDetailEntity.isPushAlert());
            // The lists are copied into new ArrayLists, though the DTOs inside are the same
            // objects as in the response.
            mAllCategoryList = new ArrayList<>(thresholdDetailEntity.getCategoryTreeCheckMobDTOList());
            mAllAccountAndCardList = new ArrayList<>(thresholdDetailEntity.getBenefitMobDTOList());
            // The amount goes through the same converter as checkAmount, so a loaded amount and a
            // typed amount are shown the same way.
            mAmountEt.setText(ConversionHelper.convertDoubleToStringDecimal(thresholdDetailEntity.getMaxAmount(), 0));
            mNameEt.setText(thresholdDetailEntity.getTitle());

            // Only modification restores the saved period; creation falls back to monthly with
            // push enabled below.
            if (mStateView == StateViewEnum.MODIFICATION) {

                // A main account stays checked only when all its children are checked; clearing it
                // lets getIdsOfSelectedAccountAndCard send the checked children one by one instead
                // of the main id.
                for (final BenefitMobDTO mainAccount : mAllAccountAndCardList) {
                    if (mainAccount.getChildPrestationList() != null) {
                        for (final BenefitMobDTO childAccount : mainAccount.getChildPrestationList()) {
                            if (!childAccount.isChecked()) {
                                mainAccount.setIsChecked(false);
                                break;
                            }
                        }
                    }
                }

                final GbiAbstractPeriod.ThresholdType type = thresholdDetailEntity.getThresholdPeriod().getType();

                // All three buttons are set explicitly, so exactly one ends up checked when the
                // type matches one of them.
                mMonthlyRadioButton.setChecked(type == GbiAbstractPeriod.ThresholdType.MONTHLY);
                mYearlyRadioButton.setChecked(type == GbiAbstractPeriod.ThresholdType.YEARLY);
                mCustomRadioButton.setChecked(type == GbiAbstractPeriod.ThresholdType.CUSTOM);

                if (type == GbiAbstractPeriod.ThresholdType.CUSTOM) {

                    // Stored dates arrive as yyyyMMddHHmmss and are shown as dd/MM/yyyy, the
                    // format checkThresholdInfo and createThresholdEntity parse.
                    mBeginDateTv.setText(DateHelper.parseStringDateToAnotherFormat(thresholdDetailEntity.getThresholdPeriod().getBeginDate(),
                            "yyyyMMddHHmmss", "dd/MM/yyyy", Locale.FRANCE));
                    mEndDateTv.setText(DateHelper.parseStringDateToAnotherFormat(thresholdDetailEntity.getThresholdPeriod().getEndDate(),
                            "yyyyMMddHHmmss", "dd/MM/yyyy", Locale.FRANCE));
                }

            } else {
                // Defaults for an empty template: monthly period and push alerts on; the email
                // switch keeps the loaded isMailAlert value.
                mMonthlyRadioButton.setChecked(true);
                mPushSwitcher.setChecked(true);
            }

        } else {

            // the user ARE about to go back on the screen

            mEmailSwitcher.setChecked(mSavedEntity.isMailAlertingActive());
            mPushSwitcher.setChecked(mSavedEntity.isPushAlertingActive());
            mAllCategoryList = new ArrayList<>(thresholdDetailEntity.getCategoryTreeCheckMobDTOList());
            mAllAccountAndCardList = new ArrayList<>(thresholdDetailEntity.getBenefitMobDTOList());

            // Each category is cleared before the saved ids are applied. A subcategory starts
            // with its category's check, as the category dialog sets them, then takes the saved
            // ids.
            for (final CategoryTreeMobDTO category : mAllCategoryList) {
                category.setIsChecked(false);
                for (final String idCat : mSavedEntity.getCategoryList()) {
                    if (category.getId().equals(idCat)) {
                        category.setIsChecked(true);
                        break;
                    }
                }
                if (category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
                    for (final CategoryTreeMobDTO subCategory : category.getSubCategories()) {
                        subCategory.setIsChecked(category.isChecked());
                        for (final String idSubCat : mSavedEntity.getSubCategoryList()) {
                            if (subCategory.getId().equals(idSubCat)) {
                                subCategory.setIsChecked(true);
                                break;
                            }
                        }
                    }
                }
            }

            // Main accounts are rebuilt from the saved id list. A main account found there is
            // checked and its children keep their loaded checks. Otherwise each child is checked
            // only if its own id was saved.
            for (final BenefitMobDTO mainAccount : mAllAccountAndCardList) {

                mainAccount.setIsChecked(false);

                for (final String idAcc : mSavedEntity.getAccountIdList()) {
                    if (mainAccount.getId().equals(idAcc)) {
                        mainAccount.setIsChecked(true);
                        break;
                    }
                }
                if (!mainAccount.isChecked() && mainAccount.getChildPrestationList() != null && !mainAccount.getChildPrestationList().isEmpty()) {
                    for (final BenefitMobDTO childAccount : mainAccount.getChildPrestationList()) {
                        childAccount.setIsChecked(false);
                        for (final String idAcc : mSavedEntity.getAccountIdList()) {
                            if (childAccount.getId().equals(idAcc)) {
                                childAccount.setIsChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
            // Sets again the category checks from the saved ids, leaving the subcategory checks
            // from the loop above untouched.
            for (final CategoryTreeMobDTO category : mAllCategoryList) {
                for (final String idCat : mSavedEntity.getCategoryList()) {
                    if (category.getId().equals(idCat)) {
                        category.setIsChecked(true);
                        break;
                    }
                }
            }
            // Concatenation uses Double.toString, so a saved 150 shows as "150.0" rather than
            // through the converter used on first load.
            mAmountEt.setText("" + mSavedEntity.getMaxAmount());
            mNameEt.setText(mSavedEntity.getTitle());
            // The radio buttons are set from the saved entity, so onCheckedChanged fires and
            // resets the date labels before the saved custom dates are written just below.
            final GbiAbstractPeriod.ThresholdType type = mSavedEntity.getPeriod().getType();
            mMonthlyRadioButton.setChecked(type == GbiAbstractPeriod.ThresholdType.MONTHLY);
            mYearlyRadioButton.setChecked(type == GbiAbstractPeriod.ThresholdType.YEARLY);
            mCustomRadioButton.setChecked(type == GbiAbstractPeriod.ThresholdType.CUSTOM);
            if (type == GbiAbstractPeriod.ThresholdType.CUSTOM) {
                mBeginDateTv.setText(DateHelper.parseStringDateToAnotherFormat(mSavedEntity.getPeriod().getBeginDate(), "yyyyMMddHHmmss",
                        "dd/MM/yyyy", Locale.FRANCE));
                mEndDateTv.setText(DateHelper.parseStringDateToAnotherFormat(mSavedEntity.getPeriod().getEndDate(), "yyyyMMddHHmmss",
                        "dd/MM/yyyy", Locale.FRANCE));
            }
        }

        // Counters are recomputed only after the lists are final, since the summary links in
        // onClick(int) read their results.
        setCategoryNumber();
        setAccountAndCardNumber();

        mSaveBt.setEnabled(checkThresholdInfo());
    }

    /**
     * Counts selected items for the label. A checked main account counts itself plus all its
     * children, a checked main account without children counts 1, and an unchecked one counts its
     * checked children. Example: a checked main account with two children plus one lone checked
     * child elsewhere gives 2 + 1 + 1 = 4.
     */
    private void setAccountAndCardNumber() {

        int nbr = 0;
        for (final BenefitMobDTO mainAccount : mAllAccountAndCardList) {
            if (mainAccount.isChecked()) {
                if (mainAccount.getChildPrestationList() != null && !mainAccount.getChildPrestationList().isEmpty()) {
                    nbr = nbr + mainAccount.getChildPrestationList().size() + 1;
                } else {
                    nbr++;
                }
            } else if (mainAccount.getChildPrestationList() != null && !mainAccount.getChildPrestationList().isEmpty()) {
                for (final BenefitMobDTO childAccount : mainAccount.getChildPrestationList()) {
                    if (childAccount.isChecked()) {
                        nbr++;
                    }
                }
            }
        }
        mSelectedAccountAndCardNumber = nbr;
        mAccountAndCardNumberTv.setText(String.valueOf(nbr));
    }

    /**
     * Unlike the account count, a checked category with subcategories counts only its
     * subcategories, not itself. Example: a checked category with three subcategories plus a
     * checked category with none gives 3 + 1 = 4.
     */
    private void setCategoryNumber() {

        int nbr = 0;
        for (final CategoryTreeMobDTO mainCategory : mAllCategoryList) {
            if (mainCategory.isChecked()) {
                if (mainCategory.getSubCategories() != null && !mainCategory.getSubCategories().isEmpty()) {
                    nbr = nbr + mainCategory.getSubCategories().size();
                } else {
                    nbr++;
                }
            } else if (mainCategory.getSubCategories() != null && !mainCategory.getSubCategories().isEmpty()) {
                for (final CategoryTreeMobDTO childCategory : mainCategory.getSubCategories()) {
                    if (childCategory.isChecked()) {
                        nbr++;
                    }
                }
            }

        }
        mSelectedCategoryNumber = nbr;
        mCategoryNumberTv.setText(String.valueOf(nbr));
    }

    /**
     * Opens the date picker with optional bounds; a null bound is left out of the bundle entirely.
     * The idRequest travels in the bundle and comes back in onSelectedDate to tell begin from end.
     */
    private void showDatePicker(final Date minDate, final Date maxDate, final int idRequest) {

        final Bundle bundle = new Bundle();

        if (minDate != null) {
            bundle.putSerializable("DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MIN_DATE", minDate);
        }

        if (maxDate != null) {
            bundle.putSerializable("DATE_PICKER_DIALOG_BUNDLE_KEY_DATE_MAX_DATE", maxDate);
        }

        bundle.putInt("DATE_PICKER_DIALOG_BUNDLE_KEY_ID", idRequest);

        final DatePickerDialogFragment dialog = new DatePickerDialogFragment();
        dialog.setTargetFragment(this, DATEPICKER_REQUEST_CODE);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Registered on all three period radio buttons. Which branch runs depends on the button that
     * fired, not on isChecked.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        // Both groups are cleared before the branch runs, on every change of any of the three
        // buttons.
        mRadioGroup1.clearCheck();
        mRadioGroup2.clearCheck();

        // Choosing the custom period activates the calendar buttons and re-validates, since the
        // dates now matter.
        if (buttonView.getId() == R.id.fragment_gdb_threshold_edition_custom_period_rb) {
            UiHelper.setBackgroundDrawable(mBeginCalendarBt, R.drawable.basic_button_gradient_selector);
            UiHelper.setBackgroundDrawable(mEndCalendarBt, R.drawable.basic_button_gradient_selector);
            mBeginCalendarBt.setOnClickListener(this);
            mEndCalendarBt.setOnClickListener(this);
            mSaveBt.setEnabled(checkThresholdInfo());
        } else {
            // For monthly or yearly the calendar buttons get the base drawable and lose their
            // listener, so they cannot be clicked.
            UiHelper.setBackgroundDrawable(mBeginCalendarBt, R.drawable.basic_button_gradient_base);
            UiHelper.setBackgroundDrawable(mEndCalendarBt, R.drawable.basic_button_gradient_base);
            mBeginCalendarBt.setOnClickListener(null);
            mEndCalendarBt.setOnClickListener(null);
            // Chosen dates are discarded, so coming back to the custom period requires picking
            // both dates again.
            mBeginDateTv.setText(getString(R.string.gdb_threshold_edition_specific_period_default_date));
            mEndDateTv.setText(getString(R.string.gdb_threshold_edition_specific_period_default_date));
        }
    }

    /**
     * Called by the clickable spans set up in onCreateView with UiHelper.setHighlightText; these
     * show read-only summaries of the current selection.
     */
    @Override
    public void onClick(final int idView) {
        switch (idView) {

            case R.id.fragment_gdb_threshold_edition_see_category_list_tv:

                if (mSelectedCategoryNumber == 0) {
                    Toast.makeText(getActivity(), "Aucune cat\u00e9gorie s\u00e9lectionn\u00e9e", Toast.LENGTH_SHORT).show();
                } else {

                    // Builds a flat list where each category with any selection appears once,
                    // followed by its checked subcategories. Example: category K unchecked with S1
                    // checked gives [K, S1]; K checked with S1 checked gives [K, S1] as well.
                    final ArrayList<CategoryTreeMobDTO> selectedCategories = new ArrayList<>();
                    boolean canAddCategory;
                    for (final CategoryTreeMobDTO category : mAllCategoryList) {

                        canAddCategory = false;
                        if (category.isChecked()) {
                            selectedCategories.add(category);
                            canAddCategory = true;
                        }
                        if (category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
                            for (final CategoryTreeMobDTO subCategory : category.getSubCategories()) {
                                if (subCategory.isChecked()) {
                                    // canAddCategory prevents the parent from being added a second
                                    // time when it was already added as checked or for an earlier
                                    // checked subcategory.
                                    if (!canAddCategory) {
                                        canAddCategory = true;
                                        selectedCategories.add(category);
                                    }
                                    selectedCategories.add(subCategory);
                                }
                            }
                        }
                    }

                    final Bundle bundle = new Bundle();

                    bundle.putString("BUNDLE_KEY_TITLE", getString(R.string.gdb_threshold_edition_selected_category));
                    bundle.putParcelableArrayList("BUNDLE_KEY_CATEGORY_LIST", selectedCategories);

                    // The bundle is passed through BundleHelper.parcelBundle before being set as
                    // the dialog arguments; the selector dialogs in onClick(View) use the same
                    // wrapping.
                    final Bundle bundleToWrap = BundleHelper.parcelBundle(bundle);

                    final GbiCategoryListDialogFragment dialog = new GbiCategoryListDialogFragment();
                    dialog.setTargetFragment(this, 0);
                    dialog.setArguments(bundleToWrap);
                    dialog.show(getFragmentManager(), getClass().getName());
                }

                break;

            case R.id.fragment_gdb_threshold_edition_see_account_card_list_tv:
                if (mSelectedAccountAndCardNumber == 0) {
                    Toast.makeText(getActivity(), "Aucun compte/carte s\u00e9lectionn\u00e9", Toast.LENGTH_SHORT).show();
                } else {

                    final Bundle bundle = new Bundle();

                    bundle.putString("BUNDLE_KEY_TITLE", getString(R.string.gdb_threshold_edition_selected_account));
                    // Unlike the category summary, the account summary receives the whole list,
                    // checked or not.
                    bundle.putParcelableArrayList("BUNDLE_KEY_ACCOUNT_AND_CARD_LIST", mAllAccountAndCardList);

                    final Bundle bundleToWrap = BundleHelper.parcelBundle(bundle);

                    final GbiAccountListDialogFragment dialog = new GbiAccountListDialogFragment();
                    dialog.setTargetFragment(this, 0);
                    dialog.setArguments(bundleToWrap);
                    // Tagged with the dialog's hashCode, while the other dialogs here use the
                    // class name.
                    dialog.show(getFragmentManager(), "" + dialog.hashCode());
                }

                break;

            default:
                break;
        }
    }

    /**
     * Validates the arguments before any view exists: a missing bundle or state throws
     * IllegalStateException, and MODIFICATION without a threshold id throws
     * IllegalArgumentException.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = this.getArguments();

        if (args == null || !args.containsKey(GDBThresholdEditionFragment.EXTRA_KEY_THRESHOLD_EDITION_FRAGMENT_STATE)) {
            throw new IllegalStateException("Mandatory variables are not respected ");
        } else {
            mStateView = (StateViewEnum) args.getSerializable(GDBThresholdEditionFragment.EXTRA_KEY_THRESHOLD_EDITION_FRAGMENT_STATE);
        }

        if (mStateView == StateViewEnum.MODIFICATION && !args.containsKey(EXTRA_KEY_THRESHOLD_EDITION_FRAGMENT_THRESHOLD_ID)) {
            throw new IllegalArgumentException("Threshold ID needed for threshold modification view");
        } else {
            // Reached in CREATION as well; there the id is unused because createThresholdEntity
            // sets it only when modifying.
            mThresholdId = args.getLong(EXTRA_KEY_THRESHOLD_EDITION_FRAGMENT_THRESHOLD_ID);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated with the container's context rather than the inflater passed in.
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_gdb_threshold_edition, container, false);

        // Both summary links are highlighted with this fragment as their span callback, which
        // routes their taps to onClick(int).
        TextView textView = (TextView) view.findViewById(R.id.fragment_gdb_threshold_edition_see_category_list_tv);
        UiHelper.setHighlightText(textView, R.color.text_color_clickable_blue, this);
        textView = (TextView) view.findViewById(R.id.fragment_gdb_threshold_edition_see_account_card_list_tv);
        UiHelper.setHighlightText(textView, R.color.text_color_clickable_blue, this);

        mRadioGroup1 = (RadioGroup) view.findViewById(R.id.fragment_gdb_threshold_edition_radio_group1);
        mRadioGroup2 = (RadioGroup) view.findViewById(R.id.fragment_gdb_threshold_edition_radio_group2);
        mMonthlyRadioButton = (RadioButton) view.findViewById(R.id.fragment_gdb_threshold_edition_month_period_rb);
        mYearlyRadioButton = (RadioButton) view.findViewById(R.id.fragment_gdb_threshold_edition_year_period_rb);
        mCustomRadioButton = (RadioButton) view.findViewById(R.id.fragment_gdb_threshold_edition_custom_period_rb);
        mAmountEt = (BetterEditText) view.findViewById(R.id.fragment_gdb_threshold_edition_amount_et);
        mNameEt = (BetterEditText) view.findViewById(R.id.fragment_gdb_threshold_edition_name_et);
        mBeginDateTv = (TextView) view.findViewById(R.id.fragment_gdb_threshold_edition_specific_period_date1_tv);
        mEndDateTv = (TextView) view.findViewById(R.id.fragment_gdb_threshold_edition_specific_period_date2_tv);
        mCategoryNumberTv = (TextView) view.findViewById(R.id.fragment_gdb_threshold_edition_category_number_tv);
        mAccountAndCardNumberTv = (TextView) view.findViewById(R.id.fragment_gdb_threshold_edition_account_card_number_tv);
        // Each notification row contains a view with the id entry_setting_switch, so the switch is
        // looked up inside its row.
        mEmailSwitcher =
                (CompoundButton) view.findViewById(R.id.fragment_gdb_threshold_edition_notification_email_switcher).findViewById(
                        R.id.entry_setting_switch);
        mPushSwitcher =
                (CompoundButton) view.findViewById(R.id.fragment_gdb_threshold_edition_notification_push_switcher).findViewById(
                        R.id.entry_setting_switch);
        mSaveBt = view.findViewById(R.id.fragment_gdb_threshold_edition_save_bt);
        mBeginCalendarBt = view.findViewById(R.id.fragment_gdb_threshold_edition_specific_period_date1_bt);
        mEndCalendarBt = view.findViewById(R.id.fragment_gdb_threshold_edition_specific_period_date2_bt);

        // Name and amount fields report back presses, focus loss and the done action, all of which
        // end in checkAmount.
        mAmountEt.setBackPressedListener(this);
        mAmountEt.setOnFocusChangeListener(this);
        mAmountEt.setOnEditorActionListener(this);
        mNameEt.setBackPressedListener(this);
        mNameEt.setOnFocusChangeListener(this);
        mNameEt.setOnEditorActionListener(this);
        mMonthlyRadioButton.setOnCheckedChangeListener(this);
        mYearlyRadioButton.setOnCheckedChangeListener(this);
        mCustomRadioButton.setOnCheckedChangeListener(this);

        view.findViewById(R.id.fragment_gdb_threshold_edition_add_change_category_bt).setOnClickListener(this);
        view.findViewById(R.id.fragment_gdb_threshold_edition_select_account_card_bt).setOnClickListener(this);
        view.findViewById(R.id.fragment_gdb_threshold_edition_cancel_bt).setOnClickListener(this);
        mSaveBt.setOnClickListener(this);
        // Save stays disabled until loaded data has been applied and checkThresholdInfo passes.
        mSaveBt.setEnabled(false);

        // Restoring here, before onResume starts the load, ensures initViewWithRetrievedData sees
        // mSavedEntity when the response arrives.
        if (savedInstanceState != null) {
            mSavedEntity = (GbiThresholdEntity) savedInstanceState.getParcelable(ARG_THRESHOLD);
        }

        return view;
    }

    /**
     * Handles the close action of the success dialogs. Only VALIDATION_REQUEST_CODE finishes this
     * activity and opens GDBMainActivity on the tab given by TabPosition.BUDGET.
     */
    @Override
    public void onCrossClicked(final int position) {
        if (position == VALIDATION_REQUEST_CODE) {

            getActivity().finish();
            final Bundle tab = new Bundle();
            tab.putInt("EXTRA_TAB_TO_SHOWN", GDBMainActivity.TabPosition.BUDGET.getPosition());
            startActivityWithClearTaskUntilHome(GDBMainActivity.class, tab);
        }
    }

    /**
     * Sets the title and starts the load for the current mode. The service field keeps a second
     * resume from starting another request.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mStateView == StateViewEnum.CREATION) {

            setTitle(getString(R.string.gdb_create_threshold));

            if (mGbiDetailSeuilVideService == null) {
                showLoadingDialog();
                mGbiDetailSeuilVideService = new GbiDetailSeuilVideService(this);
                mGbiDetailSeuilVideService.commit();
            } else if (mGbiDetailSeuilVideService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
                showLoadingDialog();
            }

        } else {

            setTitle(getString(R.string.gdb_modify_threshold));

            if (mGbiDetailSeuilService == null) {
                showLoadingDialog();
                mGbiDetailSeuilService = new GbiDetailSeuilService(this, mThresholdId);
                mGbiDetailSeuilService.commit();
            } else if (mGbiDetailSeuilService.getStatus() == AbstractService.BfiRestServiceStatus.COMMITTED) {
                showLoadingDialog();
            }
        }

        // Sends the same page tag in both modes, built from three strings joined with "::".
        StatisticHelper.generatePageTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(),
                getString(R.string.tag_commander_mon_budget) + "::" + getString(R.string.tag_commander_espace_mon_budget) + "::" + getString(R.string.tag_commander_creer_un_seuil),
                getString(R.string.tag_commander_saisie));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live form, so edits made after loading survive a recreation and are re-applied
        // over the reloaded data.
        outState.putParcelable(ARG_THRESHOLD, createThresholdEntity());
    }

    /**
     * Receives a date from either picker, writes it to the matching label and re-validates.
     * Picking a begin date can invalidate an end date already chosen.
     */
    @Override
    public void onSelectedDate(final Date date, final int idRequest) {

        final String dateText = DateHelper.parseDateToString(date, "dd/MM/yyyy");

        if (idRequest == BEGIN_DATE_REQUEST_CODE) {

            mBeginDateTv.setText(dateText);

            // Only an end date that has really been picked is compared; the placeholder is left
            // alone.
            if (!mEndDateTv.getText().toString().equals(getString(R.string.gdb_threshold_edition_specific_period_default_date))) {

                final Date endDate = DateHelper.parseStringToDate(mEndDateTv.getText().toString(), "dd/MM/yyyy");

                // An end date before the new begin date, or after DateHelper.addTimeToDate(begin, 1, 1), is
                // reset to the placeholder. The same bound is the end picker's maximum in onClick.
                if (date.compareTo(endDate) > 0) {
                    LogHelper.logInfo("Begin date is strictly upper the end date -> reset end date field");
                    mEndDateTv.setText(getString(R.string.gdb_threshold_edition_specific_period_default_date));
                    mSaveBt.setEnabled(false);
                } else if (endDate.compareTo(DateHelper.addTimeToDate(date, 1, 1)) > 0) {
                    LogHelper.logInfo("End date is strictly upper the [begin date +1 year] -> reset end date field");
                    mEndDateTv.setText(getString(R.string.gdb_threshold_edition_specific_period_default_date));
                    mSaveBt.setEnabled(false);
                }
            }
        } else {
            mEndDateTv.setText(dateText);
        }

        // This final check agrees with the disabling above, since an end label reset to the
        // placeholder fails checkThresholdInfo under the custom period.
        mSaveBt.setEnabled(checkThresholdInfo());
    }

    /**
     * Any failure hides the loader and makes the whole form invisible, leaving no form to act on.
     */
    @Override
    public void onServiceFinishWithException(final AbstractService request, final Exception exception) {
        hideLoadingDialog();
        if (getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onServiceFinishWithSuccess(final AbstractService request, final Object response) {

        // Responses arriving after the fragment is detached, or null ones, are ignored without
        // hiding the loader.
        if (!isAdded() || response == null) {
            return;
        }

        // A AbstractSGError response is handled like a failure: the loader is hidden and the whole
        // form is made invisible.
        if (response instanceof AbstractSGError) {
            hideLoadingDialog();
            if (getView() != null) {
                getView().setVisibility(View.INVISIBLE);
            }
            return;
        }

        // Service class picks the handling: the two detail services fill the form, and the
        // parameters service completes a creation started by the save button.
        if (request instanceof GbiDetailSeuilVideService) {
            if (response instanceof GbiDetailSeuilVideResponse) {
                initViewWithRetrievedData(((GbiDetailSeuilVideResponse) response).getDonnees());
            }
            hideLoadingDialog();
        } else if (request instanceof GbiDetailSeuilService) {
            if (response instanceof GbiDetailSeuilResponse) {
                initViewWithRetrievedData(((GbiDetailSeuilResponse) response).getDonnees());
            }
            hideLoadingDialog();
        } else if (request instanceof GbiRecuperationParametresService) {
            if (response instanceof GbiRecuperationParametresResponse) {

                // create response case
                final GbiThresholdEntity thresholdEntity = createThresholdEntity();
                DBBufferHelper.addGbiActionToBuffer(new GbiThresholdCreation(thresholdEntity));

                // update GBI data to take to deal with cache-control
                final String delaisValiditeCreationDetailSeuil = ((GbiRecuperationParametresResponse) response).getDonnees().getDelaisValiditeCreationDetailSeuil();
                SasMobServiceResponse cacheableResponse = (SasMobServiceResponse) response;
                // The cache record gets a fixed delaiVal of 24 * 3600 = 86400 and a mustRecheck of
                // the parsed value times 60; for example "15" gives 900. Integer.parseInt throws
                // NumberFormatException on a non-numeric value.
                cacheableResponse.getCaract().setDelaiVal(24 * 3600);
                cacheableResponse.getCaract().setMustRecheck(Integer.parseInt(delaisValiditeCreationDetailSeuil) * 60);
                // The parameters response itself is reused as the cache carrier for the updated
                // threshold list.
                CacheHelper.getCacheManagerForService().updateCacheForThresholdList(thresholdEntity, cacheableResponse);

                final AbstractDialogFragment dialog =
                        DialogFragmentBuilder.buildOkDialog(null, getString(R.string.gdb_threshold_edition_threshold_created), 0,
                                VALIDATION_REQUEST_CODE, R.drawable.ic_success_ok, DialogFragmentBuilder.STYLE_SUCCESS, true, false);
                // The dialog's close action comes back to onCrossClicked with
                // VALIDATION_REQUEST_CODE, which navigates away.
                dialog.setTargetFragment(this, VALIDATION_REQUEST_CODE);
                dialog.show(getFragmentManager(), getClass().getSimpleName());
            }
            hideLoadingDialog();
        }
    }

    /**
     * Called by the account dialog after a selection; the list is replaced by a copy, then
     * recounted and re-validated.
     */
    @Override
    public void validateAccountSelection(final List<BenefitMobDTO> accountAndCardList) {

        mAllAccountAndCardList = new ArrayList<>(accountAndCardList);
        setAccountAndCardNumber();

        mSaveBt.setEnabled(checkThresholdInfo());
    }

    /** {@inheritDoc} */
    @Override
    public void validateCategorySelection(final List<CategoryTreeMobDTO> categoryList) {

        // Replaces the category list with a copy of the dialog's result, then recounts and
        // re-validates like the account callback.
        mAllCategoryList = new ArrayList<>(categoryList);
        setCategoryNumber();

        mSaveBt.setEnabled(checkThresholdInfo());
    }

    /**
     * Handles the form buttons; the calendar buttons only arrive here while the custom period is
     * selected, since onCheckedChanged removes their listener otherwise.
     */
    @Override
    public void onClick(final View v) {

        final int idView = v.getId();

        switch (idView) {

            case R.id.fragment_gdb_threshold_edition_add_change_category_bt:

                final Bundle bundle = new Bundle();

                bundle.putString("BUNDLE_KEY_TITLE", getString(R.string.gdb_threshold_edition_handle_categories));
                bundle.putBoolean("BUNDLE_KEY_IS_SELECTOR", true);
                // The selector gets the full list, and its result replaces mAllCategoryList
                // through validateCategorySelection.
                bundle.putParcelableArrayList("BUNDLE_KEY_CATEGORY_LIST", mAllCategoryList);

                final Bundle bundleToWrap = BundleHelper.parcelBundle(bundle);

                final GbiCategoryListDialogFragment dialog = new GbiCategoryListDialogFragment();
                dialog.setTargetFragment(this, 0);
                dialog.setArguments(bundleToWrap);
                dialog.show(getFragmentManager(), getClass().getName());

                break;

            case R.id.fragment_gdb_threshold_edition_select_account_card_bt:

                final Bundle account_card_bundle = new Bundle();

                account_card_bundle.putString("BUNDLE_KEY_TITLE", getString(R.string.gdb_threshold_edition_handle_account));
                account_card_bundle.putBoolean("BUNDLE_KEY_IS_SELECTOR", true);
                account_card_bundle.putParcelableArrayList("BUNDLE_KEY_ACCOUNT_AND_CARD_LIST",
                        mAllAccountAndCardList);

                final Bundle account_card_bundle_wrap = BundleHelper.parcelBundle(account_card_bundle);

                final GbiAccountListDialogFragment account_card_dialog = new GbiAccountListDialogFragment();
                account_card_dialog.setTargetFragment(this, 0);
                account_card_dialog.setArguments(account_card_bundle_wrap);
                account_card_dialog.show(getFragmentManager(), getClass().getName());

                break;

            case R.id.fragment_gdb_threshold_edition_specific_period_date1_bt:

                // The begin picker is opened without bounds; onSelectedDate checks it against any
                // existing end date afterwards.
                showDatePicker(null, null, BEGIN_DATE_REQUEST_CODE);

                break;

            case R.id.fragment_gdb_threshold_edition_specific_period_date2_bt:

                // Without a begin date, the end picker's minimum is now and it has no maximum.
                // With one, the range runs from the begin date to DateHelper.addTimeToDate(begin, 1, 1), the
                // bound also checked in onSelectedDate.
                Date minDate = new Date();
                final Date maxDate;
                if (mBeginDateTv.getText().toString().equals(getString(R.string.gdb_threshold_edition_specific_period_default_date))) {
                    maxDate = null;
                } else {
                    minDate = DateHelper.parseStringToDate(mBeginDateTv.getText().toString(), "dd/MM/yyyy");
                    maxDate = DateHelper.addTimeToDate(minDate, 1, 1);
                }
                showDatePicker(minDate, maxDate, END_DATE_REQUEST_CODE);

                break;

            case R.id.fragment_gdb_threshold_edition_cancel_bt:

                // Asks for confirmation; a positive answer closes the activity in
                // onPositiveAction, a negative one does nothing.
                final AbstractDialogFragment cancellationDialog =
                        DialogFragmentBuilder.buildPositiveNegativeDialog(null, getString(R.string.gdb_threshold_edition_cancellation_confirmation),
                                R.string.default_yes, R.string.default_no, CANCELLATION_REQUEST_CODE, 0, DialogFragmentBuilder.STYLE_ALERT, false, true);
                cancellationDialog.setTargetFragment(this, CANCELLATION_REQUEST_CODE);
                cancellationDialog.show(getFragmentManager(), this.getClass().getSimpleName());

                break;

            case R.id.fragment_gdb_threshold_edition_save_bt:

                // Creation first commits GbiRecuperationParametresService; the entity is only
                // built and buffered when its response reaches onServiceFinishWithSuccess, so
                // edits made while waiting are included.
                if (mStateView == StateViewEnum.CREATION) {
                    new GbiRecuperationParametresService(this).commit();
                    StatisticHelper.generatePageTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(),
                getString(R.string.tag_commander_mon_budget) + "::" + getString(R.string.tag_commander_espace_mon_budget) + "::" + getString(R.string.tag_commander_creer_un_seuil),
                getString(R.string.tag_commander_confirmation));
                    showLoadingDialog();
                } else {
                    // Modification needs no service call: the entity is built now, buffered as a
                    // modify action and written to the cache with a null response.
                    final GbiThresholdEntity thresholdEntity = createThresholdEntity();

                    // updating the view without calling the service
                    DBBufferHelper.addGbiActionToBuffer(new GbiModifyThreshold(thresholdEntity));
                    CacheHelper.getCacheManagerForService().updateCacheForThresholdList(thresholdEntity, null);

                    final AbstractDialogFragment modifiedDialog =
                            DialogFragmentBuilder.buildOkDialog(null, getString(R.string.gdb_threshold_edition_threshold_modify), 0,
                                    VALIDATION_REQUEST_CODE, R.drawable.ic_success_ok, DialogFragmentBuilder.STYLE_SUCCESS, true, false);
                    modifiedDialog.setTargetFragment(this, VALIDATION_REQUEST_CODE);
                    modifiedDialog.show(getFragmentManager(), getClass().getSimpleName());
                }

                break;

            default:
                break;
        }
    }

    /**
     * A back press while editing validates the field the same way as focus loss.
     */
    @Override
    public void onBackPressedDuringEdition(final View view) {
        checkAmount(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns false so the done action is not consumed and the keyboard keeps its default
     * handling.
     */
    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            checkAmount(view);
        }

        return false;
    }

    /**
     * Only focus loss triggers validation, so the amount is reformatted once the user leaves the
     * field.
     */
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            checkAmount(v);
        }
    }

    @Override
    public void onNegativeAction(final int position) {
        // Do nothing
    }

    @Override
    public void onOk(final int position) {
        // Do nothing
    }

    /**
     * Does not check position; the cancel confirmation is the only positive/negative dialog opened
     * here.
     */
    @Override
    public void onPositiveAction(final int position) {
        getActivity().finish();
    }

    /** Definition of the different types of state possible for the view */
    public enum StateViewEnum {
        /**
         * CREATION loads an empty template through GbiDetailSeuilVideService; MODIFICATION needs a
         * threshold id and loads through GbiDetailSeuilService.
         */
        CREATION, MODIFICATION
    }
}
