/*
 * Shows a dialog that lists categories and reports the selection to the host through
 * CategoryDialogListCallback. loadContentView logs a page tag, reads the title, the category list
 * and a selector flag from the arguments, turns each category into rows in mDataSet, and gives
 * them to GDBCategoryDropDownAdapter with this fragment as listener. The selector mode shows the
 * action buttons and pairs each header with a payload row. The read-only mode hides the buttons
 * and adds one row per category. Validation collects the categories of the header rows still in
 * mDataSet.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.gdb;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown.GDBCategoryDropDownAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.AbstractGDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownHeaderEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;

public class GbiCategoryListDialogFragment extends AbstractDialogFragment implements GDBCategoryDropDownAdapter.CategoryActionListener {

    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_CATEGORY_LIST = "BUNDLE_KEY_CATEGORY_LIST";
    public static final String BUNDLE_KEY_IS_SELECTOR = "BUNDLE_KEY_IS_SELECTOR";  //To change dropDown type

    /**
     * Flat row list shared by the adapter and the validate handler. It is filled only in
     * loadContentView and never cleared.
     */
    private List<AbstractGDBCategoryDropDownEntity> mDataSet = new ArrayList<>();

    @Override
    protected View loadContentView(Bundle savedInstanceState) {

        // BI
        StatisticHelper.generatePageTag(NavigationSectionEnum.GDB.getStatisticLevel2Index(),
                getString(R.string.tag_commander_mon_budget) + "::" + getString(R.string.tag_commander_espace_mon_budget) + "::" + getString(R.string.tag_commander_creer_un_seuil),
                getString(R.string.tag_commander_gestion_des_categories));


        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_recycler_list, null);
        Bundle bundle = getArguments();

        // Without arguments the layout is returned with no listeners, title handling or rows.
        if (bundle != null) {

            // Cancel button
            view.findViewById(R.id.fragment_dialog_list_recyclerview_cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }

            });
            // Validation button
            view.findViewById(R.id.fragment_dialog_list_recyclerview_validate_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<CategoryTreeMobDTO> selectedCategoryTreeMobDTOs = new ArrayList<>();

                    for (AbstractGDBCategoryDropDownEntity ellt : mDataSet) {
                        if (ellt instanceof GDBCategoryDropDownHeaderEntity) {
                            // Header rows are the only ones read. In selector mode each category
                            // contributes exactly one header, so this yields every input category
                            // in order.
                            selectedCategoryTreeMobDTOs.add(ellt.getParentCategory());
                        }
                    }
                    ((CategoryDialogListCallback) mCallbacks).validateCategorySelection(selectedCategoryTreeMobDTOs);

                    dismiss();
                }
            });

            final TextView title = (TextView) view.findViewById(R.id.fragment_dialog_recycler_list_title);
            // Same title rule as the account dialog: a missing, null or empty title hides the
            // view.
            if (bundle.containsKey(BUNDLE_KEY_TITLE) && bundle.getString(BUNDLE_KEY_TITLE) != null && !bundle.getString(BUNDLE_KEY_TITLE).isEmpty()) {
                title.setText(bundle.getString(BUNDLE_KEY_TITLE));
                title.setTypeface(FontHelper.getBoldTypeFace());
            } else {
                title.setVisibility(View.GONE);
            }

            // Category list
            if (bundle.containsKey(BUNDLE_KEY_CATEGORY_LIST)) {

                final RecyclerView dropDownList = (RecyclerView) view.findViewById(R.id.fragment_dialog_list_recyclerview);
                dropDownList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                dropDownList.setItemAnimator(new DefaultItemAnimator());

                // The list under this key must be non-null, since both branches loop over it.
                List<CategoryTreeMobDTO> categoryTreeMobDTOs = bundle.getParcelableArrayList(BUNDLE_KEY_CATEGORY_LIST);

                GDBCategoryDropDownAdapter adapter;

                // With the flag absent or false, the read-only branch runs and the action bar
                // stays hidden.
                if (bundle.getBoolean(BUNDLE_KEY_IS_SELECTOR, false)) {
                    // To change categories of a threshold

                    view.findViewById(R.id.fragment_dialog_list_recyclerview_action_layout).setVisibility(View.VISIBLE);

                    for (CategoryTreeMobDTO category : categoryTreeMobDTOs) {

                        GDBCategoryDropDownEntity payload;
                        // getSubCategories() must be non-null here because isEmpty() is called on
                        // it. A non-empty list selects the three-argument constructor with true.
                        if (category.getSubCategories().isEmpty()) {
                            payload = new GDBCategoryDropDownEntity(category, category);
                        } else {
                            payload = new GDBCategoryDropDownEntity(category, category, true);
                        }

                        //On ajout le header directement
                        GDBCategoryDropDownHeaderEntity section = new GDBCategoryDropDownHeaderEntity(category, category.getLabel(), category.getPicto());

                        // ajout des data dans le dataSet
                        mDataSet.add(section);
                        // Each category adds two rows, header first and then payload, so
                        // categories K and L give [K header, K payload, L header, L payload].
                        mDataSet.add(payload);

                    }
                    // The adapter gets this fragment as its listener, so its category callbacks
                    // land in the empty methods below.
                    adapter = new GDBCategoryDropDownAdapter(mDataSet,
                            this,
                            true,
                            true,
                            GDBCategoryDropDownAdapter.DisplayMode.ALL_EXPANDABLE_CHECKBOX_AND_CHECKCROSS,
                            null);

                } else {
                    // Just for threshold display

                    view.findViewById(R.id.fragment_dialog_list_recyclerview_action_layout).setVisibility(View.GONE);

                    for (CategoryTreeMobDTO category : categoryTreeMobDTOs) {
                        // Here a non-null sub-category list, even an empty one, makes a header
                        // row; only a null list makes a plain row. For example, K with [] gives a
                        // header, and L with null gives a GDBCategoryDropDownEntity.
                        if (category.getSubCategories() != null) {
                            GDBCategoryDropDownHeaderEntity section = new GDBCategoryDropDownHeaderEntity(category, category.getLabel(), category.getPicto());
                            mDataSet.add(section);
                        } else {
                            // The plain row gets null as its second constructor argument, unlike
                            // the selector branch, which passes the category twice.
                            GDBCategoryDropDownEntity cat = new GDBCategoryDropDownEntity(category, null);
                            mDataSet.add(cat);
                        }
                    }

                    adapter = new GDBCategoryDropDownAdapter(mDataSet, this, false, false, GDBCategoryDropDownAdapter.DisplayMode.EXPANDABLE_WITHOUT_MINUS_PLUS, null);
                }

                dropDownList.setAdapter(adapter);
                dropDownList.setVisibility(View.VISIBLE);
            }
        }


        return view;
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // Tells the base dialog which host interface is expected; the validate handler casts
        // mCallbacks to it.
        return CategoryDialogListCallback.class;
    }


    /**
     * ****************************************************************************************************************
     * THRESHOLD EDITION  CATEGORY DROP DOWN ACTION LISTENER
     * **************************************************************************************************************
     */
    @Override
    public void onItemSelected(AbstractGDBCategoryDropDownEntity element, boolean isChecked) {
    }

    /**
     * Empty: header selection events from the adapter are ignored, and the selection is only read
     * from mDataSet when the user validates.
     */
    public void onHeaderSelected(GDBCategoryDropDownHeaderEntity element, boolean isChecked) {
    }

    @Override
    public void onAskCreateChildItem(ArrayList elements) {
    }


    /*****************************************************************************************************************
     * COMMUNICATION WITH LISTENER
     ****************************************************************************************************************/
    public interface CategoryDialogListCallback extends AbstractDialogFragmentCallbacks {
        /**
         * Called once on validate with the header categories, possibly an empty list, then the
         * dialog dismisses.
         */
        public void validateCategorySelection(List<CategoryTreeMobDTO> selectedProvidersIds);

    }


}
