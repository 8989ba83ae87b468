/*
 * Shows a dialog where the user picks a parent category from a collapsible list and types a name
 * for a new child category. onCreate reads the category list from the fragment arguments, and
 * loadContentView shows it through a GDBCategoryAdapter. The adapter calls back into this fragment
 * to report a selection and to collapse or expand the list. The validate button gets its click
 * action only after a selection; that action passes the chosen parent and the typed name to the
 * host's Callbacks and closes the dialog.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.ValueAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.categorize.GDBCategoryAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialog;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.AbstractGDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategorySelectionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;

public class CreateChildCategoryDialogFragment extends AbstractDialogFragment implements GDBCategoryAdapter.CategorySelectionListener {


    public static final String EXTRA_CATEGORIES = "EXTRA_CATEGORIES";

    public static final int ANIMATION_DURATION = 500;

    /**
     * Implemented by the host to receive the parent category and the new name when the user
     * validates.
     */
    public interface Callbacks extends AbstractDialogFragment.AbstractDialogFragmentCallbacks {
        void shouldCreateCategory(CategoryTreeMobDTO p_category, String p_newCategoryName);
    }

    @BindView(R.id.fragment_dialog_create_child_cat_recyclerview)
    protected RecyclerView mRecycleView;

    @BindView(R.id.fragment_dialog_create_child_cat_edittext)
    protected EditText mEditText;

    @BindView(R.id.fragment_dialog_create_child_cat_button_cancel)
    protected Button mButtonCancel;

    @BindView(R.id.fragment_dialog_create_child_cat_button_validate)
    protected Button mButtonValidate;

    /**
     * Drop-down entries, filled from EXTRA_CATEGORIES in onCreate and then headed by a selection
     * prompt in loadContentView.
     */
    private List<AbstractGDBCategoryDropDownEntity> mCategoryEntities;

    @Override
    protected View loadContentView(Bundle savedInstanceState) {

        final View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_create_child_cat, null);
        ButterKnife.bind(this, content);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecycleView.setItemAnimator(new DefaultItemAnimator());


        final GDBCategoryAdapter adapter = new GDBCategoryAdapter(mCategoryEntities, this, true, 0);
        GDBCategorySelectionEntity categorySelectionEntity = new GDBCategorySelectionEntity(getString(R.string.gdb_categorize_select));
        categorySelectionEntity.setSelected(true);
        // A leading selection entry is dropped before the new one is inserted, so rebuilding the
        // view does not stack two prompts at the top; an empty list skips the check and just gets
        // the prompt.
        if (!mCategoryEntities.isEmpty() && mCategoryEntities.get(0) instanceof GDBCategorySelectionEntity) {
            mCategoryEntities.remove(0);
        }
        mCategoryEntities.add(0, categorySelectionEntity);
        mRecycleView.setAdapter(adapter);
        int entryHeigth = getResources().getDimensionPixelSize(R.dimen.entry_gdb_default_height);
        // The list opens showing a fixed number of rows: for example, a 48 px row height and a
        // cell count of 5 give a view 240 px tall.
        mRecycleView.getLayoutParams().height = entryHeigth * getResources().getInteger(R.integer.gdb_create_cat_dialog_dropdown_cells_number);

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //No action
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //No action
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The validate button is enabled for any non-empty text, including whitespace
                // only; clearing the field disables it again.
                mButtonValidate.setEnabled(!s.toString().isEmpty());
            }
        });

        return (content);
    }

    @Override
    protected Dialog loadDialog(Bundle savedInstanceState) {
        AbstractDialog dialog = (AbstractDialog) super.loadDialog(savedInstanceState);
        // The close cross is hidden, leaving Cancel and Validate as the buttons that close the
        // dialog.
        dialog.getCross().setVisibility(View.GONE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadContentView reads this list without a null check, so the arguments must carry
        // EXTRA_CATEGORIES.
        mCategoryEntities = getArguments().getParcelableArrayList(EXTRA_CATEGORIES);

    }

    @Override
    public void parentCategoryHasBeenSelected(int position, AbstractGDBCategoryDropDownEntity categoryDropDownEntity) {
        // Scrolls back to the top entry and unlocks the name field once a parent is picked. Each
        // new selection replaces the validate listener, so the last selected entry is the one
        // sent.
        mRecycleView.smoothScrollToPosition(0);
        mEditText.setEnabled(true);
        mButtonValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Callbacks) mCallbacks).shouldCreateCategory(categoryDropDownEntity.getParentCategory(), mEditText.getText().toString());
                dismiss();
            }
        });
    }

    @Override
    public void shouldCollapseRecyclerView(final int p_size) {
        final ViewGroup.LayoutParams params = mRecycleView.getLayoutParams();
        int entryHeigth = getResources().getDimensionPixelSize(R.dimen.entry_gdb_default_height);
        // Animates the list from its current height down to a single row over ANIMATION_DURATION
        // milliseconds; with the figures above, that is from 240 px to 48 px.
        ValueAnimator animation = ValueAnimator.ofInt(params.height, entryHeigth);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(ANIMATION_DURATION);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Changing the params alone does not redraw the list; requestLayout makes each
                // animated height take effect.
                params.height = ((int) animation.getAnimatedValue());
                mRecycleView.requestLayout();
            }
        });
        animation.start();
    }

    @Override
    public void shouldExpandRecyclerView(final int p_size) {
        final ViewGroup.LayoutParams params = mRecycleView.getLayoutParams();
        int entryHeigth = getResources().getDimensionPixelSize(R.dimen.entry_gdb_default_height);
        // Expands back to the height loadContentView sets at start: row height times the
        // configured cell count.
        int newHeigth = entryHeigth * getResources().getInteger(R.integer.gdb_create_cat_dialog_dropdown_cells_number);
        ValueAnimator animation = ValueAnimator.ofInt(params.height, newHeigth);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(ANIMATION_DURATION);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = ((int) animation.getAnimatedValue());
                mRecycleView.requestLayout();
            }
        });
        animation.start();
    }


    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass() {
        // The validate listener casts mCallbacks to this interface.
        return CreateChildCategoryDialogFragment.Callbacks.class;
    }
}
