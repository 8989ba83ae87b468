/*
 * Shows the detail screen for one spending threshold. It fetches an evolution report for the
 * threshold id and shows the accumulated spend and a line chart against the threshold's maximum
 * amount, or a no-data message instead. onCreate reads the id, maximum, threshold count and
 * optional title from the arguments, and both onResume and changeViewContent send the report
 * request again. A contextual menu leads to creation, modification, deletion or help. Deletion and
 * the category detail run through services whose results return, like the report, to
 * onServiceFinishWithSuccess, which branches on the request type.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb.threshold;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.error.sasmobile.gdb.ErrSasSGGDBNoData;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.AbstractMenuSgGDBActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBThresholdEditionActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBThresholdOperationActivity;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractContextualMenuSGFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.gdb.GbiCategoryListDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.graph.GDBLineChart;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.UrlHelper;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiBlockAsked;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.GbiRapportDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuil.GbiDetailSeuilResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuil.GbiDetailSeuilService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportEvolution.GbiRapportEvolutionResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportEvolution.GbiRapportEvolutionService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiSuppressionSeuil.GbiSuppressionSeuilService;

/**
 * Listens to its own REST services and is set as target fragment of the menu, info and category
 * dialogs, so their callbacks arrive here.
 */
public class GDBThresholdFragment extends AbstractContextualMenuSGFragment implements ServiceListener, ContextualMenuDialogFragment.ContextualMenuCallbacks,
        OkDialogFragment.OkDialogCallbacks, GbiCategoryListDialogFragment.CategoryDialogListCallback {

    /**
     * Same string as the literal key the modification intent uses for the threshold id in
     * onClickOnItem.
     */
    public static final String EXTRA_THRESHOLD_ID = "EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_THRESHOLD_ID";
    /**
     * This key, the id key and the number key must all be in the arguments, or onCreate throws;
     * the title key is optional.
     */
    public static final String EXTRA_THRESHOLD_MAX_AMOUNT = "EXTRA_THRESHOLD_MAX_AMOUNT";
    public static final String EXTRA_THRESHOLD_NUMBER = "EXTRA_THRESHOLD_NUMBER";
    public static final String EXTRA_THRESHOLD_TITLE = "EXTRA_THRESHOLD_TITLE";
    /**
     * Request code for the contextual menu dialog; the max-threshold info dialog uses 2 and the
     * category dialog uses 0.
     */
    private static final int REQUEST_CODE_CONTEXTUAL_DIALOG = 1;
    private final GbiRestitutionType mRestitutionType = GbiRestitutionType.THRESHOLD;
    /**
     * Holds the latest report request so the next call can cancel it before replacing it.
     */
    private GbiRapportEvolutionService mGbiRapportEvolutionService;
    private GDBLineChart mGdbLineChart;
    private TextView mCostValueTv;
    private String mThresholdTitle;
    private Long mThresholdId;
    private Double mMaxAmount;
    private View mProgressBarView;
    private TextView mAnyDataTv;
    private View mScrollView;
    /**
     * Static, so every instance of this fragment shares one count, and the last onCreate to run
     * sets it; creation compares it with the allowed maximum.
     */
    private static int sThresholdNb;

    /**
     * Puts the screen into its loading state, then sends a fresh report request for mThresholdId
     * with the THRESHOLD restitution type; the reply arrives in onServiceFinishWithSuccess or
     * onServiceFinishWithException.
     */
    private void callEvolutionService() {
        showProgressbar(true);

        if (mGbiRapportEvolutionService != null) {
            mGbiRapportEvolutionService.cancel();
        }

        mGbiRapportEvolutionService = new GbiRapportEvolutionService(this, mThresholdId, null, null,
                null, mRestitutionType, GbiBlockAsked.D, null);
        mGbiRapportEvolutionService.commit();
    }

    /**
     * With true, hides the content and the spinner and shows only the no-data text; with false,
     * only the text is hidden and the other views keep their state.
     */
    private void showAnyDataLayout(boolean show) {
        if (show) {
            //Show any data
            mScrollView.setVisibility(View.GONE);
            mAnyDataTv.setVisibility(View.VISIBLE);
            mProgressBarView.setVisibility(View.GONE);
        } else {
            mAnyDataTv.setVisibility(View.GONE);
        }
    }


    /**
     * Switches the screen to another threshold without recreating the fragment and reloads its
     * report; the shared threshold count is not changed here.
     */
    public void changeViewContent(Long id, Double maxAmount, String title) {
        mThresholdId = id;
        mMaxAmount = maxAmount;
        mThresholdTitle = title;
        callEvolutionService();
    }

    /**
     * Entries are added in the order create, modify, delete, help; the menu dialog receives this
     * list in onClick.
     */
    @Override
    protected void initContextualMenuEntries() {
        ContextualMenuEntry contextualMenuEntryCreate = new ContextualMenuEntry(R.drawable.ic_action_add, getString(R.string.gdb_create_threshold), GDBThresholdEditionActivity.class);
        // onClickOnItem reads this state back to tell creation from modification, since both
        // entries point to the same activity.
        contextualMenuEntryCreate.addParams("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE", GDBThresholdEditionFragment.StateViewEnum.CREATION);
        mContextualMenuEntries.add(contextualMenuEntryCreate);

        ContextualMenuEntry contextualMenuEntryModification = new ContextualMenuEntry(R.drawable.ic_action_settings, getString(R.string.gdb_modify_threshold),
                GDBThresholdEditionActivity.class);
        contextualMenuEntryModification.addParams("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE", GDBThresholdEditionFragment.StateViewEnum.MODIFICATION);
        mContextualMenuEntries.add(contextualMenuEntryModification);

        // The null target is what routes this entry to the final else branch of onClickOnItem,
        // which deletes the threshold.
        ContextualMenuEntry contextualMenuEntrySuppression = new ContextualMenuEntry(R.drawable.ic_mailbox_trash, getString(R.string.gdb_delete_threshold),
                null);
        mContextualMenuEntries.add(contextualMenuEntrySuppression);

        ContextualMenuEntry contextualMenuEntryHelp = new ContextualMenuEntry(R.drawable.ic_action_help, getString(R.string.menu_help), HelpAndAssistanceActivity.class);
        // Passed through the host activity, which handles help entries itself.
        contextualMenuEntryHelp.addParams("EXTRA_INK_KEY", UrlHelper.HelpAndAssistanceAnchorEnum.GDB_TRESHOLDS);
        mContextualMenuEntries.add(contextualMenuEntryHelp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_contextual_menu:
                // Setting this fragment as target makes the selected entry come back to
                // onClickOnItem.
                AbstractDialogFragment contextualMenuDialogFragment = DialogFragmentBuilder.buildContextualMenuDialog(getString(R.string.gdb_threshold_activity_title), mContextualMenuEntries);
                contextualMenuDialogFragment.setTargetFragment(this, REQUEST_CODE_CONTEXTUAL_DIALOG);
                contextualMenuDialogFragment.show(getFragmentManager(), getClass().getSimpleName() + "_" + ContextualMenuDialogFragment.class.getSimpleName());
                break;

            case R.id.fragment_gdb_threshold_detail_category_button_rl:
                // Starts the action-bar loader, which the detail branch of
                // onServiceFinishWithSuccess or the failure callback turns off again.
                showLoadingActionBar();
                // Asks for the threshold's category detail; on success the checked categories are
                // shown in a dialog.
                new GbiDetailSeuilService(this, mThresholdId).commit();
                break;

            case R.id.fragment_gdb_threshold_detail_operation_button_rl:
                // Opens the operations list for the current threshold, under the operation
                // activity's own extra key.
                getActivity().startActivity(new Intent(getActivity(),
                        GDBThresholdOperationActivity.class)
                        .putExtra("EXTRA_KEY_GDB_THRESHOLD_ACTIVITY_THRESHOLD_ID", mThresholdId));
                break;

            default:
                break;
        }
    }

    /**
     * Chooses the action from the entry's target class: the edition activity, the help activity,
     * or null for deletion.
     */
    @Override
    public void onClickOnItem(int position, ContextualMenuEntry contextualMenuEntry) {

        /** Création / Modification **/
        if (GDBThresholdEditionActivity.class.equals(contextualMenuEntry.getRedirectTo())) {
            Intent intent = new Intent(getActivity(), GDBThresholdEditionActivity.class);
            GDBThresholdEditionFragment.StateViewEnum state = (GDBThresholdEditionFragment.StateViewEnum) contextualMenuEntry.getParams()
                    .get("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE");
            if (state == GDBThresholdEditionFragment.StateViewEnum.CREATION) {
                // Creation is refused once the count reaches the allowed maximum: with a maximum
                // of 5 and sThresholdNb of 5, the info dialog is shown and the intent built above
                // is never started.
                if (GbiRecuperationParametresDonneesEntity.getMaxThresholdNumber() <= sThresholdNb) {
                    AbstractDialogFragment okDialog = DialogFragmentBuilder.buildOkInfoDialog(null,
                            getString(R.string.gdb_threshold_edition_max_threshold_reached),
                            0);
                    okDialog.setTargetFragment(this, 2);
                    okDialog.forceShow(getFragmentManager(), getClass().getSimpleName());
                    return;
                }
            } else {
                // Only modification needs the current threshold id; creation starts without one.
                intent.putExtra("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_THRESHOLD_ID", mThresholdId);
            }
            intent.putExtra("EXTRA_KEY_THRESHOLD_EDITION_ACTIVITY_STATE", state);
            getActivity().startActivity(intent);

            /** Help **/
        } else if (HelpAndAssistanceActivity.class.equals(contextualMenuEntry.getRedirectTo())) {
            // Help is handled only when the host is a GDB menu activity; in any other host the tap
            // does nothing.
            if (getActivity() instanceof AbstractMenuSgGDBActivity) {
                ((AbstractMenuSgGDBActivity)getActivity()).onClickOnItem(position, contextualMenuEntry);
            }

            /** Suppression du seuil **/
        } else {
            // Blocking dialog while the delete runs; success finishes the activity, failure only
            // hides the loaders.
            showLoadingDialog();
            new GbiSuppressionSeuilService(this, mThresholdId).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The id, maximum amount and threshold count are mandatory; without any one of them the
        // fragment fails at creation. The title stays null when absent.
        if (bundle != null && bundle.containsKey(EXTRA_THRESHOLD_ID)
                && bundle.containsKey(EXTRA_THRESHOLD_MAX_AMOUNT)
                && bundle.containsKey(EXTRA_THRESHOLD_NUMBER)) {
            mThresholdId = bundle.getLong(EXTRA_THRESHOLD_ID);
            mMaxAmount = bundle.getDouble(EXTRA_THRESHOLD_MAX_AMOUNT);
            sThresholdNb = bundle.getInt(EXTRA_THRESHOLD_NUMBER);

            if (bundle.containsKey(EXTRA_THRESHOLD_TITLE)){
                mThresholdTitle = bundle.getString(EXTRA_THRESHOLD_TITLE);
            }
        } else {
            throw new IllegalStateException("Mandatory variables are not respected ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gdb_threshold_detail, container, false);

        //Progressbar view
        mProgressBarView = view.findViewById(R.id.fragment_gdb_threshold_progressbar);

        // These views are assigned only here; showProgressbar checks mScrollView for null, so
        // calls made before the view exists change nothing.
        mScrollView = view.findViewById(R.id.fragment_gdb_threshold_detail_scrollview);
        mGdbLineChart = (GDBLineChart) view.findViewById(R.id.fragment_gdb_threshold_detail_line_chart);
        mCostValueTv = (TextView) view.findViewById(R.id.fragment_gdb_threshold_detail_month_cost_value_tv);
        mAnyDataTv = (TextView) view.findViewById(R.id.fragment_gdb_threshold_any_data_tv);
        View categoryButton = view.findViewById(R.id.fragment_gdb_threshold_detail_category_button_rl);
        categoryButton.setOnClickListener(this);
        View operationButton = view.findViewById(R.id.fragment_gdb_threshold_detail_operation_button_rl);
        operationButton.setOnClickListener(this);

        // Init chart
        mGdbLineChart.initChart();

        // Context Menu
        ImageView contextualMenuImage = (ImageView) view.findViewById(R.id.button_contextual_menu);
        initContextualMenuImage(contextualMenuImage);

        return view;
    }

    @Override
    public void onResume() {
        // The report is fetched again on every resume, including when the user comes back from the
        // edition or operations screens.
        super.onResume();
        callEvolutionService();
    }

    @Override
    public void onServiceFinishWithException(AbstractService request, Exception e) {
        hideLoadingActionBar();
        hideLoadingDialog();

        // A failed delete or detail request leaves the current report on screen.
        if (request instanceof GbiSuppressionSeuilService || request instanceof GbiDetailSeuilService) {
            return;
        }

        // A failed report request hides the content, the no-data text and the spinner alike,
        // leaving the area empty.
        mScrollView.setVisibility(View.GONE);
        mAnyDataTv.setVisibility(View.GONE);
        mProgressBarView.setVisibility(View.GONE);
    }

    @Override
    public void onServiceFinishWithSuccess(AbstractService request, Object response) {

        // Responses that arrive after the fragment is detached, or with no body other than a
        // delete, skip the view updates. They still reach showProgressbar(false), which does
        // nothing until the views exist.
        if (isAdded() && (response != null || request instanceof GbiSuppressionSeuilService)) {
            // Each service is matched to its own response type, so an unexpected body type changes
            // no views.
            if (request instanceof GbiRapportEvolutionService) {
                if (response instanceof GbiRapportEvolutionResponse) {
                    GbiRapportDonneesEntity gbiRapportDonneesEntity = ((GbiRapportEvolutionResponse) response).getDonnees();
                    // The accumulated spend is shown with two decimals followed by a euro sign.
                    mCostValueTv.setText(ConversionHelper.convertDoubleToStringDecimal(gbiRapportDonneesEntity.getCumulDepenses(), 2) + " \u20ac");
                    mCostValueTv.setTypeface(FontHelper.getSemiBoldTypeFace());
                    // The chart gets the period labels, the balance series, the expenditure
                    // budget-post id from the stored parameters, the threshold maximum and white
                    // as a colour.
                    mGdbLineChart.populateChart(gbiRapportDonneesEntity.getEtiquettes(), gbiRapportDonneesEntity.getBalance(),
                            GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure(),
                            mMaxAmount, getResources().getColor(R.color.white));
                } else if (response instanceof ErrSasSGGDBNoData) {
                    hideLoadingActionBar();
                    showAnyDataLayout(true);
                    return;
                }
            } else if (request instanceof GbiDetailSeuilService) {
                if (response instanceof GbiDetailSeuilResponse) {
                    // Flattens the tree into parent-then-children order: parent A unchecked with
                    // a1 and a2 checked gives A, a1, a2; parent B checked with no checked children
                    // gives just B.
                    ArrayList<CategoryTreeMobDTO> selectedCategory = new ArrayList<>();
                    for (CategoryTreeMobDTO categoryTreeMobDTO : ((GbiDetailSeuilResponse) response).getDonnees().getCategoryTreeCheckMobDTOList()) {
                        boolean isParentSelected = false;
                        if (categoryTreeMobDTO.isChecked()) {
                            selectedCategory.add(categoryTreeMobDTO);
                            isParentSelected = true;
                        }
                        if (categoryTreeMobDTO.getSubCategories() != null && !categoryTreeMobDTO.getSubCategories().isEmpty()) {
                            for (CategoryTreeMobDTO subCategory : categoryTreeMobDTO.getSubCategories()) {
                                if (subCategory.isChecked()) {
                                    // A parent that is unchecked but has checked children is added
                                    // once, before its first checked child; the flag stops it
                                    // being added again for later children.
                                    if (!isParentSelected) {
                                        isParentSelected = true;
                                        selectedCategory.add(categoryTreeMobDTO);
                                    }

                                    selectedCategory.add(subCategory);
                                }
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_TITLE",
                            getString(R.string.gdb_threshold_edition_selected_category));
                    bundle.putParcelableArrayList("BUNDLE_KEY_CATEGORY_LIST",
                            selectedCategory);
                    GbiCategoryListDialogFragment dialog = new GbiCategoryListDialogFragment();
                    // The dialog reports its selection to validateCategorySelection, which takes
                    // no action here.
                    dialog.setTargetFragment(this, 0);
                    dialog.setArguments(bundle);
                    dialog.show(getFragmentManager(), getClass().getName());
                }
                hideLoadingActionBar();
                // Returning skips showProgressbar(false), so opening the category detail does not
                // change the report area.
                return;
            } else if (request instanceof GbiSuppressionSeuilService) {
                hideLoadingActionBar();
                hideLoadingDialog();
                // After a successful delete the host activity closes, since the deleted threshold
                // can no longer be shown.
                getActivity().finish();
            }
        }

        // Reached after a report is shown, after a deletion, and for responses skipped by the
        // check above.
        showProgressbar(false);
    }

    @Override
    public void onCrossClicked(int dialogPosition) {

    }

    @Override
    public void onOk(int dialogPosition) {

    }

    @Override
    public void validateCategorySelection(List<CategoryTreeMobDTO> arrayDTO) {

    }

    /**
     * true hides the content and no-data text and shows the spinner and action-bar loader; false
     * hides the spinner and text and shows the content.
     */
    public void showProgressbar(boolean show) {
        if (mScrollView != null) {
            if (show) {
                showLoadingActionBar();
                //Show progressbar
                mScrollView.setVisibility(View.GONE);
                mAnyDataTv.setVisibility(View.GONE);
                mProgressBarView.setVisibility(View.VISIBLE);
            } else {
                hideLoadingActionBar();
                //Hide progressbar
                mAnyDataTv.setVisibility(View.GONE);
                mProgressBarView.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }
        }
    }
}
