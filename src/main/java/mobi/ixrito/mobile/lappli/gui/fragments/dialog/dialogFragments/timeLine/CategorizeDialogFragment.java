/*
 * Shows one operation's details in a dialog and lets the user pick a new category, then a
 * sub-category, from two stacked lists whose heights animate between one row and up to four rows.
 * onCreate reads the operation and the category list from the arguments. loadContentView then
 * binds the views and builds both adapters. Each adapter reports back through the
 * CategorySelectionListener methods to expand or collapse a list and to record the choice. The
 * validate button writes both choices into the operation, queues a categorize action and updates
 * the cache, then runs a parameters request before calling updateRow and dismissing.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.timeLine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;


import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import com.microsoft.azure.engagement.EngagementAgent;

import com.nineoldandroids.animation.ValueAnimator;


import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBBufferHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.GDBPictoHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.OperationActionCacheHelper;
import mobi.ixrito.mobile.lappli.gui.activities.timeline.TimeLineActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.categorize.GDBCategoryAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.AbstractGDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategorySelectionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiCategorizeAction;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.CategoryMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresService;

public class CategorizeDialogFragment extends AbstractDialogFragment implements GDBCategoryAdapter.CategorySelectionListener {

    public static final String ARG_OPERATION = "ARG_OPERATION";
    public static final String ARG_CATEGORIES = "ARG_CATEGORIES";

    /**
     * Request codes tell the shared callbacks which list an event comes from;
     * handleCollapseExpandRecyclerViewAnimation treats any code other than CATEGORY_REQUEST_CODE
     * as the sub-category list.
     */
    private static final int CATEGORY_REQUEST_CODE = 1;
    private static final int SUB_CATEGORY_REQUEST_CODE = 2;
    /**
     * Caps how many rows an expanded list shows; longer lists scroll inside that height.
     */
    private static final int MAX_CATEGORY_SHOWN = 4;
    private static final int ANIMATION_DURATION = 500;
    /**
     * Static, so every instance shares it; loadContentView sets it from a dimension resource
     * before any height is computed from it.
     */
    private static int sRecyclerViewRowHeight;

    @BindView(R.id.entry_gdb_operations_operation_layout_bottom_decorator)
    protected View mBottomDecorator;
    @BindView(R.id.entry_gdb_operations_triangle)
    protected View mBottomTriangle;
    @BindView(R.id.entry_gdb_operations_operation_image)
    protected ImageView mImageCat;
    @BindView(R.id.entry_gdb_operations_operation_image_check)
    protected ImageView mImageViewCheck;
    @BindView(R.id.entry_gdb_operations_operation_amount)
    protected TextView mTextAmount;
    @BindView(R.id.entry_gdb_operations_operation_text_center_bottom)
    protected TextView mTextBottom;
    @BindView(R.id.entry_gdb_operations_operation_text_center_middle)
    protected TextView mTextName;
    @BindView(R.id.entry_gdb_operations_operation_text_center_top)
    protected TextView mTextTop;
    @BindView(R.id.fragment_dialog_timeline_cat_selector_recyclerview_cat)
    protected RecyclerView mCatRecycleView;
    @BindView(R.id.fragment_dialog_timeline_cat_selector_recyclerview_sub_cat)
    protected RecyclerView mSubCatRecycleView;
    @BindView(R.id.fragment_dialog_timeline_cat_selector_button_cancel)
    protected View mButtonCancel;
    @BindView(R.id.fragment_dialog_timeline_cat_selector_button_validate)
    protected View mButtonValidate;

    private OperationMobDTO mOperation;

    /**
     * Set when a category is picked and kept until validation.
     */
    private CategoryTreeMobDTO mSelectedCategory;

    /**
     * Cleared to null whenever a new category is picked, together with disabling validate, so
     * validation never pairs a category with a sub-category from another one.
     */
    private CategoryTreeMobDTO mSelectedSubCategory;

    /**
     * Backs the sub-category adapter; index 0 is always the selection placeholder row.
     */
    private List<AbstractGDBCategoryDropDownEntity> mSubCategoryEntities;

    /**
     * Comes from the arguments and is changed in place: a placeholder is put at index 0, so its
     * size counts one row more than the categories.
     */
    private List<AbstractGDBCategoryDropDownEntity> mCategoryEntities;

    /**
     * Animates a list's LayoutParams height from its current value to toHeight over
     * ANIMATION_DURATION ms; each frame writes the value into the same params object and requests
     * layout. With a 48 px row, expanding to four rows runs from 48 to 192.
     */
    private void handleCollapseExpandRecyclerViewAnimation(int requestCode, int toHeight) {
        final RecyclerView recyclerViewToCollapse;
        if (requestCode == CATEGORY_REQUEST_CODE) {
            recyclerViewToCollapse = mCatRecycleView;
        } else {
            recyclerViewToCollapse = mSubCatRecycleView;
        }
        final ViewGroup.LayoutParams params = recyclerViewToCollapse.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.height, toHeight);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(

                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        params.height = (Integer) animator.getAnimatedValue();
                        recyclerViewToCollapse.requestLayout();
                    }
                }
        );
        animator.start();
    }

    /**
     * Collapses a list only if its adapter is expanded: marks a selection as made, folds the
     * adapter, redraws row 0, scrolls back to the top and shrinks the list to one row.
     */
    private void handleExpandedRecyclerViewToCollapse(int requestCode, RecyclerView recyclerView) {
        GDBCategoryAdapter adapter = (GDBCategoryAdapter) recyclerView.getAdapter();
        if (adapter.isExpanded()) {
            adapter.setSelectionMade(true);
            adapter.setExpanded(false);
            adapter.notifyItemChanged(0);
            recyclerView.smoothScrollToPosition(0);
            shouldCollapseRecyclerView(requestCode);
        }
    }

    /**
     * Sets a vertical layout and sets the starting height to one row, or MAX_CATEGORY_SHOWN rows
     * when expandItem is true.
     */
    private void parameterRecyclerView(RecyclerView recyclerView, boolean expandItem) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.getLayoutParams().height = sRecyclerViewRowHeight * (expandItem ? MAX_CATEGORY_SHOWN : 1);
    }

    @Override
    protected View loadContentView(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_timeline_cat_selector, null);

        ButterKnife.bind(this, view);
        // The row height has to be read before parameterRecyclerView below multiplies it.
        sRecyclerViewRowHeight = getResources().getDimensionPixelSize(R.dimen.entry_gdb_default_height);
        mBottomTriangle.setVisibility(View.INVISIBLE);
        mBottomDecorator.setVisibility(View.INVISIBLE);
        mImageViewCheck.setVisibility(View.INVISIBLE);
        // Relies on mOperation from onCreate having a category, since its picto is read without a
        // null check.
        mImageCat.setImageResource(GDBPictoHelper.getPictoResourceId(mOperation.getCategory().getPicto()));
        mTextTop.setText(mOperation.getLabelService());
        mTextName.setText(mOperation.getLabelOpe());
        mTextBottom.setText(mOperation.getFormattedCategoryAndSubCategory());
        // Formats the amount with two decimals and appends the euro sign.
        mTextAmount.setText(ConversionHelper.convertDoubleToStringDecimal(mOperation.getAmount(), 2) + " €");
        parameterRecyclerView(mCatRecycleView, false);
        parameterRecyclerView(mSubCatRecycleView, false);
        // If the list already starts with a selection placeholder, that one is removed so that
        // only one placeholder sits at index 0 after the insert below.
        if (!mCategoryEntities.isEmpty() && mCategoryEntities.get(0) instanceof GDBCategorySelectionEntity) {
            mCategoryEntities.remove(0);
        }
        mCategoryEntities.add(0, new GDBCategorySelectionEntity(getString(R.string.timeline_categorize_select_category)));
        GDBCategoryAdapter categoryAdapter = new GDBCategoryAdapter(mCategoryEntities, this, false, CATEGORY_REQUEST_CODE);
        mCatRecycleView.setAdapter(categoryAdapter);

        // The sub-category list starts with only its placeholder; it is filled once a category is
        // picked.
        mSubCategoryEntities = new ArrayList<>();
        mSubCategoryEntities.add(0, new GDBCategorySelectionEntity(getString(R.string.timeline_categorize_select_sub_category)));
        GDBCategoryAdapter subCategoryAdapter = new GDBCategoryAdapter(mSubCategoryEntities, this, false, SUB_CATEGORY_REQUEST_CODE);
        mSubCatRecycleView.setAdapter(subCategoryAdapter);

        // Stays disabled until a sub-category is picked in parentCategoryHasBeenSelected.
        mButtonValidate.setEnabled(false);
        mButtonValidate.setOnClickListener(
             new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // The engagement event is sent only when the host is a TimeLineActivity.
                     if (getActivity() instanceof TimeLineActivity) {
                         EngagementAgent.getInstance(getActivity()).sendEvent(getString(R.string.azure_event_timeline_categorize_operation), null);
                         LogHelper.logVerbose("azure event : " + getString(R.string.azure_event_timeline_categorize_operation));
                     }
                     LogHelper.logInfo("Save new category for current operation");
                     // mSelectedSubCategory is non-null here, because the button is enabled only
                     // after a sub-category pick, and picking a category again disables it.
                     mOperation.setCategory(new CategoryMobDTO(mSelectedCategory));
                     mOperation.setSubCategory(new CategoryMobDTO(mSelectedSubCategory));
                     // The change is queued and written to the cache before the request, so the
                     // local row shows the new category whatever the request returns.
                     DBBufferHelper.addGbiActionToBuffer(new GbiCategorizeAction(mOperation));
                     OperationActionCacheHelper.categorizationOperationCacheManager(GbiRestitutionType.ALL_OPERATIONS, mOperation);

                     // On an exception the host row is still updated and the dialog dismissed.
                     // commit starts the request.
                     new GbiRecuperationParametresService(
                             new ServiceListener() {
                                 @Override
                                 public void onServiceFinishWithException(AbstractService request, Exception exception) {
                                     if (mCallbacks != null) {
                                         ((CategorizeDialogFragmentCallbacks)mCallbacks).updateRow();
                                     }
                                     dismiss();
                                 }

                                 @Override
                                 public void onServiceFinishWithSuccess(AbstractService request, Object result) {
                                     // The post, updateRow and dismiss run only when the result is
                                     // a GbiRecuperationParametresResponse.
                                     if (result instanceof GbiRecuperationParametresResponse) {

                                         String resultCategoryId = ((GbiRecuperationParametresResponse) result).getDonnees().getIdCatNonClasse();

                                         // Posts a Boolean: true when the operation's new category
                                         // id equals the id the response returns.
                                         EventBus.getDefault().post(resultCategoryId.equals(mOperation.getCategory().getId()));
                                         if (mCallbacks != null) {
                                             ((CategorizeDialogFragmentCallbacks)mCallbacks).updateRow();
                                         }
                                         dismiss();
                                     }

                                 }
                             }
                     ).commit();
                 }
            }
        );

        mButtonCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View View) {
                        dismiss();
                    }
                }
        );
        return view;
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        // Hides the dialog's cross, so the cancel and validate buttons are the ways out.
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        dialog.getCross().setVisibility(View.GONE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both arguments are mandatory; a missing one throws at creation rather than failing later
        // in loadContentView.
        if(getArguments() == null || !getArguments().containsKey(ARG_OPERATION) || !getArguments().containsKey(ARG_CATEGORIES)) {
            throw new IllegalArgumentException("Missing mandatory ARGS");
        }

        mOperation = getArguments().getParcelable(ARG_OPERATION);
        mCategoryEntities = getArguments().getParcelableArrayList(ARG_CATEGORIES);
    }

    @Override
    public void parentCategoryHasBeenSelected(int requestCode, AbstractGDBCategoryDropDownEntity parentCategory) {
        if (requestCode == CATEGORY_REQUEST_CODE) {
            mCatRecycleView.smoothScrollToPosition(0);
            // Keeps only the placeholder at index 0; the sub-categories below are added after it.
            mSubCategoryEntities = mSubCategoryEntities.subList(0, 1);
            ((GDBCategorySelectionEntity) mSubCategoryEntities.get(0)).setLabel(getString(R.string.timeline_categorize_select_sub_category));
            for (CategoryTreeMobDTO subCategory : parentCategory.getParentCategory().getSubCategories()) {
                mSubCategoryEntities.add(new GDBCategoryDropDownEntity(subCategory, parentCategory.getParentCategory()));
            }
            ((GDBCategoryAdapter)mSubCatRecycleView.getAdapter()).replaceEntries(mSubCategoryEntities);
            ((GDBCategoryAdapter)mSubCatRecycleView.getAdapter()).setExpanded(true);
            mSubCatRecycleView.getAdapter().notifyDataSetChanged();
            handleCollapseExpandRecyclerViewAnimation(SUB_CATEGORY_REQUEST_CODE, sRecyclerViewRowHeight * (mSubCategoryEntities.size() < MAX_CATEGORY_SHOWN ? mSubCategoryEntities.size() : MAX_CATEGORY_SHOWN));
            mSelectedCategory = parentCategory.getParentCategory();
            mSelectedSubCategory = null;
            mButtonValidate.setEnabled(false);

        } else {
            // Sub-category rows give their own category through getCategory, not the parent.
            mSelectedSubCategory = parentCategory.getCategory();
            mButtonValidate.setEnabled(true);
        }
    }

    @Override
    public void shouldExpandRecyclerView(int requestCode) {
        int shownRows = MAX_CATEGORY_SHOWN;
        if (requestCode == CATEGORY_REQUEST_CODE) {
            if (mCategoryEntities.size() < MAX_CATEGORY_SHOWN) {
                shownRows = mCategoryEntities.size();
            }
            handleExpandedRecyclerViewToCollapse(SUB_CATEGORY_REQUEST_CODE, mSubCatRecycleView);
        } else {
            if (mSubCategoryEntities.size() < MAX_CATEGORY_SHOWN) {
                shownRows = mSubCategoryEntities.size();
            }
            handleExpandedRecyclerViewToCollapse(CATEGORY_REQUEST_CODE, mCatRecycleView);
        }
        handleCollapseExpandRecyclerViewAnimation(requestCode, sRecyclerViewRowHeight * shownRows);
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        return CategorizeDialogFragmentCallbacks.class;
    }

    @Override
    public void shouldCollapseRecyclerView(int requestCode) {
        handleCollapseExpandRecyclerViewAnimation(requestCode, sRecyclerViewRowHeight);
    }

    /**
     * Implemented by the host. updateRow is called after validation when the request fails, and
     * after a successful GbiRecuperationParametresResponse.
     */
    public interface CategorizeDialogFragmentCallbacks extends AbstractDialogFragmentCallbacks {
        void updateRow();
    }
}
