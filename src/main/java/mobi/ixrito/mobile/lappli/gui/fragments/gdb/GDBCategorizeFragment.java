/*
 * Lets the user pick a category for one operation, passed in the fragment arguments, from a
 * searchable, expandable list of all categories fetched on each resume. The fetch listener builds
 * the data set and a new adapter, restoring any search text saved across re-creation. Creating a
 * child category cancels a pending fetch, hides the list and fetches again once the creation
 * succeeds. Choosing an entry writes the category pair into the operation and hands it to the host
 * activity, which onAttach requires to implement GDBCategorizeFragmentCallback.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.dropdown.GDBCategoryDropDownAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.CreateChildCategoryDialogFragment;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.AbstractGDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategorizeFirstEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownHeaderEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.GbiCategoriesAllResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.GbiCategoriesAllService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCreateCategory.GbiCreateCategoryResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCreateCategory.GbiCreateCategoryService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.CategoryMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

public class GDBCategorizeFragment extends AbstractSgFragment implements GDBCategoryDropDownAdapter.CategoryActionListener, CreateChildCategoryDialogFragment.Callbacks {
	
	private static final String ARG_SEARCH_STRING = "ARG_SEARCH_STRING";
	/**
	 * The fragment argument holding the operation to categorize.
	 */
	public static final  String ARG_OPERATION     = "ARG_OPERATION";
	
	/**
	 * Contains recyclerView's data
	 */
	private List<AbstractGDBCategoryDropDownEntity> mDataSet;
	
	/**
	 * RecyclerView adapter
	 */
	private GDBCategoryDropDownAdapter mAdapter;
	
	/**
	 * Operation to which must be affected the new category
	 */
	private OperationMobDTO mOperation;
	
	/**
	 * Dropdown list view
	 */
	@BindView(R.id.fragment_gdb_categorize_recyclerview) protected  RecyclerView mRecyclerView;
	/**
	 * Set by ButterKnife in onCreateView and released in onDestroyView.
	 */
	private Unbinder mUnbinder;
	
	/**
	 * Search text restored from saved state; it is given to each new adapter and searched again
	 * once the list is rebuilt.
	 */
	private String mOldSearchString;

	/**
	 * The categories' request under way, cancelled when a category is created meanwhile.
	 */
	private AbstractService mCategoriesService;

	/**
	 * The category creation request under way, cancelled when the view is destroyed.
	 */
	private AbstractService mCreateCategoryService;
	
	
	/*
	 =========================================================================================================================
	 == Life cycles
	 =========================================================================================================================
	 */
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (!GDBCategorizeFragmentCallback.class.isInstance(context)) {
			// Checking here lets the cast to the callback in onItemSelected hold while attached.
			throw new IllegalStateException(context.getClass().getSimpleName() + " should implements " + String.valueOf(GDBCategorizeFragmentCallback.class));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_gdb_categorize, container, false);
		mUnbinder = ButterKnife.bind(this, rootView);
		
		Bundle arguments = getArguments();
		// getArguments returns null when none were set, so the fragment must be created with a
		// Bundle carrying ARG_OPERATION.
		mOperation = arguments.getParcelable(ARG_OPERATION);
		
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		
		// Null on a first creation; on re-creation it holds what onSaveInstanceState stored.
		if (savedInstanceState != null) {
			mOldSearchString = savedInstanceState.getString(ARG_SEARCH_STRING);
		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both requests are cancelled before unbinding because their listeners touch
		// mRecyclerView.
		if (mCategoriesService != null) {
			mCategoriesService.cancel();
		}
		if (mCreateCategoryService != null) {
			mCreateCategoryService.cancel();
		}
		mUnbinder.unbind();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.gdb_categorize_title));
		refreshData();
	}
	
	private void refreshData() {
		// The list stays hidden until a successful response rebuilds it; a failure only removes
		// the loading bar and leaves the list hidden.
		mRecyclerView.setVisibility(View.INVISIBLE);
		mCategoriesService = new GbiCategoriesAllService(new ServiceListener() {
			@Override
			public void onServiceFinishWithSuccess(AbstractService service, Object responseObject) {
				hideLoadingActionBar();
				if (responseObject instanceof GbiCategoriesAllResponse) {
					//Glue together headers and categories
					mDataSet = new ArrayList<>();
					// The data set starts with a row for the operation, followed by two rows per
					// top-level category: a header with the label and picto, then an entity whose
					// parent and own category are both that category. For categories A and B, this
					// gives operation, header A, A, header B, B.
					mDataSet.add(new GDBCategorizeFirstEntity(mOperation));
					
					for (CategoryTreeMobDTO category : ((GbiCategoriesAllResponse) responseObject).getData().getCategories()) {
						
						GDBCategoryDropDownEntity categoryDropDownEntity = new GDBCategoryDropDownEntity(category, category);
						String label = category.getLabel();
						String categoryImageKey = category.getPicto();
						GDBCategoryDropDownHeaderEntity parentCategory = new GDBCategoryDropDownHeaderEntity(label, categoryImageKey);
						mDataSet.add(parentCategory);
						mDataSet.add(categoryDropDownEntity);
					}
					
					// Every refresh replaces the old adapter with a new one, so a restored search
					// text is applied to it again below.
					mAdapter = new GDBCategoryDropDownAdapter(mDataSet, GDBCategorizeFragment.this, true, false,
							GDBCategoryDropDownAdapter.DisplayMode.EXPANDABLE_WITH_MINUS_PLUS, mOldSearchString);
					mRecyclerView.setAdapter(mAdapter);
					mRecyclerView.setVisibility(View.VISIBLE);
					if (mOldSearchString != null) {
						mAdapter.performSearch(mOldSearchString);
					}
				}
			}
			
			@Override
			public void onServiceFinishWithException(AbstractService service, Exception exception) {
				hideLoadingActionBar();
			}
		});
		showLoadingActionBar();
		mCategoriesService.commit();
		
	}
	
	/*
	 =========================================================================================================================
	 == Callbacks
	 =========================================================================================================================
	 */
	
	@Override
	public void shouldCreateCategory(CategoryTreeMobDTO parent, String childName) {
		// Cancelling the running fetch keeps it from showing the list while the creation is
		// pending; refreshData starts a new fetch on success.
		if (mCategoriesService != null) {
			mCategoriesService.cancel();
		}
		showLoadingActionBar();
		// Hide the RecyclerView during refresh
		mRecyclerView.setVisibility(View.INVISIBLE);
		
		GbiCreateCategoryService req = new GbiCreateCategoryService(new ServiceListener() {
			@Override
			public void onServiceFinishWithSuccess(AbstractService request, Object resp) {
				if (resp instanceof GbiCreateCategoryResponse) {
					refreshData();
				}
			}
			
			@Override
			public void onServiceFinishWithException(AbstractService request, Exception exception) {
				hideLoadingActionBar();
			}
		}, parent.getId(), childName);
		mCreateCategoryService = req;
		req.commit();
	}
	
	@Override
	public void onAskCreateChildItem(ArrayList<AbstractGDBCategoryDropDownEntity> parentHeaders) {
		CreateChildCategoryDialogFragment dialog = new CreateChildCategoryDialogFragment();
		// Header rows are dropped; only category entities are passed to the dialog under
		// EXTRA_CATEGORIES.
		ArrayList categories = new ArrayList<>();
		for (AbstractGDBCategoryDropDownEntity entity : parentHeaders) {
			if (entity instanceof GDBCategoryDropDownHeaderEntity) {
				continue;
			}
			categories.add(entity);
		}
		Bundle args = new Bundle();
		args.putParcelableArrayList("EXTRA_CATEGORIES", categories);
		dialog.setArguments(args);
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), "dialog");
	}
	
	public void onHeaderSelected(GDBCategoryDropDownHeaderEntity header, boolean isExpanded) {
	}
	
	@Override
	public void onCrossClicked(int req) {
	}
	
	@Override
	public void onItemSelected(AbstractGDBCategoryDropDownEntity selectedItem, boolean isExpanded) {
		// The operation is changed in place: its category comes from the entry's parent category
		// and its subcategory from the entry's own category, and then the same object goes to the
		// host.
		mOperation.setCategory(new CategoryMobDTO(selectedItem.getParentCategory()));
		mOperation.setSubCategory(new CategoryMobDTO(selectedItem.getCategory()));
		GDBCategorizeFragmentCallback.class.cast(getActivity()).onCategorySelected(mOperation);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The adapter's search text is saved once it exists; before that the restored text is kept.
		if (mAdapter != null) {
			outState.putString(ARG_SEARCH_STRING, mAdapter.getSearchText());
		} else {
			outState.putString(ARG_SEARCH_STRING, mOldSearchString);
		}
	}
	
	/**
	 * Implemented by the host activity, as checked in onAttach.
	 */
	public interface GDBCategorizeFragmentCallback {
		void onCategorySelected(OperationMobDTO newOperation);
	}
}
