/*
 * Lets the user split one operation into several child operations and then submit the split. On
 * first creation the parent operation and the optional restitution type come from the arguments.
 * After recreation they come from the parent entity that onSaveInstanceState saved. Either way
 * they feed a GDBSplitAdapter that holds the list of splits. The adapter reports its state through
 * onSplitChangeState, which switches the one bottom button between adding another split and
 * finishing. Finishing copies the adapter's children into the parent, queues the split action and
 * updates the operation cache. It then runs a parameters request and, when that request ends,
 * tells the host activity, which must implement GDBSplitFragmentCallback.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.gdb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.gdb.GDBSplitAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.gdb.OperationActionCacheHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBBufferHelper;
import mobi.ixrito.mobile.lappli.models.gdb.split.GDBSplitChildEntity;
import mobi.ixrito.mobile.lappli.models.gdb.split.GDBSplitParentOperationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiSplitOperation;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresService;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import de.greenrobot.event.EventBus;

/**
 * Fragment manage split of operations.
 *
 * @see AbstractSgFragment
 */
public class GDBSplitFragment extends AbstractSgFragment implements GDBSplitAdapter.SplitListener {

    // Arguments Keys
    public static final String ARG_OPERATION = "ARG_OPERATION";
    /**
     * Key shared by the creation arguments and the saved-state bundle, so the restitution type is
     * read the same way on both paths of onCreate.
     */
    public static final String ARG_RESTITUTION_TYPE = "ARG_RESTITUTION_TYPE";
    /**
     * Only onSaveInstanceState writes this key, so it is absent on first creation and present only
     * when the fragment is recreated.
     */
    private static final String ARG_SPLIT_PARENT = "ARG_SPLIT_PARENT";

    // Views
    @BindView(R.id.fragment_gdb_split_recyclerview) protected RecyclerView mRecyclerView;
    @BindView(R.id.fragment_gdb_split_button) protected Button mButton;

    // ViewBinding
    private Unbinder mUnbinder;

    /**
     * Created in onCreate rather than in onCreateView, so the splits in progress survive
     * onDestroyView and the same adapter is attached again to the rebuilt RecyclerView.
     */
    private GDBSplitAdapter mAdapter;

    // Parent operation.
    private OperationMobDTO mOperation;
    /**
     * Stays null when neither the arguments nor the saved state hold a restitution type; it is
     * then handed as null to the cache helper on finish.
     */
    private GbiRestitutionType mRestitutionType;

    /**
     * Stub to initialize view.
     *
     * @return new mFragment initialized with good operation.
     */
    public static GDBSplitFragment newFragment(OperationMobDTO operation, GbiRestitutionType restitutionType) {
        // Puts the parent operation and the restitution type into the arguments, which onCreate
        // reads when there is no saved state.
        GDBSplitFragment fragment = new GDBSplitFragment();

        Bundle arg = new Bundle();
        arg.putParcelable(ARG_OPERATION, operation);
        arg.putSerializable(ARG_RESTITUTION_TYPE, restitutionType);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the fragment is being recreated, so the split in progress is
        // rebuilt from the saved parent entity instead of starting again from the bare operation
        // in the arguments.
        if (savedInstanceState != null) {
            // Retrieve from restore state persistence
            GDBSplitParentOperationEntity splitParent = savedInstanceState.getParcelable(ARG_SPLIT_PARENT);
            if (savedInstanceState.containsKey(ARG_RESTITUTION_TYPE)) {
                mRestitutionType = (GbiRestitutionType) savedInstanceState.getSerializable(ARG_RESTITUTION_TYPE);
            }

            // Get parent operation
            mOperation = splitParent.getOperation();

            // Create adapter
            mAdapter = new GDBSplitAdapter(splitParent, (AbstractSgActivity) getActivity(), this);
        } else {
            // Get parent operation
            mOperation = getArguments().getParcelable(ARG_OPERATION);
            // Read only when the key is present; otherwise mRestitutionType keeps its null
            // default.
            if (getArguments().containsKey(ARG_RESTITUTION_TYPE)) {
                mRestitutionType = (GbiRestitutionType) getArguments().getSerializable(ARG_RESTITUTION_TYPE);
            }

            // Create splitParent
            GDBSplitParentOperationEntity splitParent = new GDBSplitParentOperationEntity(mOperation);

            // Create adapter
            mAdapter = new GDBSplitAdapter(splitParent, (AbstractSgActivity) getActivity(), this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate view
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_gdb_split, null);

        // Bind views
        mUnbinder = ButterKnife.bind(this, view);

        // Set Adapter
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // validateSplits runs on every view creation, including after a configuration change,
        // against the adapter kept from onCreate.
        mRecyclerView.setAdapter(mAdapter);

        // Validate splits
        mAdapter.validateSplits();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears only the bound RecyclerView and button fields; mAdapter is kept for the
        // next view.
        super.onDestroyView();
        // Unbind views
        mUnbinder.unbind();
    }

    /**
     * Call-back when fragment is resumed.
     */
    @Override
    public void onResume() {
        // Recomputes the button from the adapter's current state, since a newly inflated view
        // starts with the button as the layout defines it.
        super.onResume();
        // Manage title
        setTitle(getString(R.string.gdb_split_title));

        // Update button status.
        onSplitChangeState(mAdapter.getSplitState());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The adapter's children are written into mOperation before it is wrapped, so the
        // operation saved here already holds the splits in progress, with the top-pointe flags and
        // debit signs applied.
        super.onSaveInstanceState(outState);

        //Update child operation
        getChildrenFromOperationUpdate();

        // Save state of parent operation
        outState.putParcelable(ARG_SPLIT_PARENT, new GDBSplitParentOperationEntity(mOperation));
        // Written only when set, matching the containsKey check made on restore.
        if (mRestitutionType != null) {
            outState.putSerializable(ARG_RESTITUTION_TYPE, mRestitutionType);
        }
    }

    /**
     * Maps the adapter state to the single button. CURRENT_SPLIT_FINISH enables a continue button
     * that adds a split; CURRENT_SPLIT_NOT_FINISH disables it; SPLIT_FINISH enables a finish
     * button that submits. Each enabling branch installs its own listener, replacing the previous
     * one. Nothing changes unless isValid() returns true, and any other state leaves the button as
     * it is.
     */
    @Override
    public void onSplitChangeState(final GDBSplitAdapter.SplitState splitState) {
        if (isValid()) {
            // Update button status
            if (splitState.equals(GDBSplitAdapter.SplitState.CURRENT_SPLIT_FINISH)) {
                // Display add button
                mButton.setText(getString(R.string.gdb_split_continue));
                mButton.setBackgroundResource(R.drawable.basic_green_button_gradient);
                mButton.setTextColor(getResources().getColor(R.color.text_color_disable_white));
                mButton.setEnabled(true);
                // Set listener
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // A new split is added
                        mAdapter.addSplit();
                    }
                });
            } else if (splitState.equals(GDBSplitAdapter.SplitState.CURRENT_SPLIT_NOT_FINISH)) {
                // Disable button
                mButton.setEnabled(false);
                mButton.setTextColor(getResources().getColorStateList(R.color.text_color_disable_black));
                mButton.setBackgroundResource(R.drawable.basic_button);
                mButton.setText(getString(R.string.gdb_split_continue));
            } else if (splitState.equals(GDBSplitAdapter.SplitState.SPLIT_FINISH)) {
                // Display finish button
                mButton.setEnabled(true);
                mButton.setText(getString(R.string.gdb_split_finish));
                mButton.setBackgroundResource(R.drawable.basic_green_button_gradient);
                mButton.setTextColor(getResources().getColor(R.color.text_color_disable_white));
                // Add listener
                mButton.setOnClickListener(new View.OnClickListener() {
                    // The split action is buffered and the cache updated before the parameters
                    // request starts, so both happen even if that request fails. The host hears of
                    // the end only from the request callbacks.
                    @Override public void onClick(View v) {
                        // Only one finish per tap while the request runs
                        v.setEnabled(false);

                        //Get children from adapter
                        final List <OperationMobDTO> listChildOperation = getChildrenFromOperationUpdate();

                        // Send split
                        DBBufferHelper.addGbiActionToBuffer(new GbiSplitOperation(mOperation, listChildOperation));

                        // Categorize
                        OperationActionCacheHelper.splitOperationCacheManager(mRestitutionType, mOperation);

                        // Both outcomes end with onFinishSplit. The getActivity check skips that
                        // call when the fragment was detached while the request was running.
                        final ServiceListener callback = new ServiceListener() {
                            @Override
                            public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object o) {
                                //Check if there is one of the split operations with updated category
                                if (o instanceof GbiRecuperationParametresResponse) {
                                    for (OperationMobDTO operationMobDTO : listChildOperation) {
                                        // Each child whose category id equals getIdCatNonClasse()
                                        // from the response posts true on the default EventBus,
                                        // once per matching child: with three children of which
                                        // two match, two events are posted.
                                        if (operationMobDTO.getCategory().getId().equals(((GbiRecuperationParametresResponse) o).getDonnees().getIdCatNonClasse())) {
                                            EventBus.getDefault().post(true);
                                        }
                                    }
                                }
                                if (getActivity() != null) {
                                    // Class.cast throws ClassCastException if the host activity
                                    // does not implement GDBSplitFragmentCallback.
                                    GDBSplitFragmentCallback.class.cast(getActivity()).onFinishSplit();
                                }
                            }

                            @Override
                            public void onServiceFinishWithException(AbstractService serviceRequest, Exception e) {
                                if (getActivity() != null) {
                                    GDBSplitFragmentCallback.class.cast(getActivity()).onFinishSplit();
                                }
                            }
                        };
                        // The request starts on commit. Its response is used only for the category
                        // comparison before the split is closed.
                        GbiRecuperationParametresService afterSplitService = new GbiRecuperationParametresService(callback);
                        afterSplitService.commit();
                    }
                });
            }
        }
    }

    /**
     * Forwards the adapter's categorization request to the host activity, which must implement
     * GDBSplitFragmentCallback.
     */
    @Override public void onAskCategorize(final GDBSplitChildEntity operation) {
        GDBSplitFragmentCallback.class.cast(getActivity()).onAskCategorize(operation);
    }

    /**
     * Public entry through which a categorized operation reaches the adapter's updateCategory.
     */
    public void onCategorize(final OperationMobDTO operation) {
        mAdapter.updateCategory(operation);
    }

    /**
     * Both methods are reached by casting getActivity(), so any activity hosting this fragment
     * must implement this interface.
     */
    public interface GDBSplitFragmentCallback {
        public void onAskCategorize(GDBSplitChildEntity operation);
        public void onFinishSplit();
    }

    /**
     * Method used to get list child operation from the parent operation.
     */
    private List<OperationMobDTO> getChildrenFromOperationUpdate() {
        //Get children from adapter
        final List<OperationMobDTO> children = new ArrayList<>();
        // Collects each split's child operation in adapter order; with no splits, the parent gets
        // an empty child list.
        for (GDBSplitChildEntity operationHolder : mAdapter.getSplits()) {
            children.add(operationHolder.getChildOpe());
        }

        //Get multiplicator.
        final boolean multiplicator = mOperation.getAmount() < 0;

        //Update parent operation.
        mOperation.setTopPointe(true);
        mOperation.setListChildOperations(children);

        //Children of a negative parent are made negative.
        for (OperationMobDTO child : mOperation.getListChildOperations()) {
            child.setTopPointe(true);
            //Update multiplicator for debit.
            if (multiplicator && child.getAmount() > 0) {
                // A positive child amount flips sign only when the parent is negative: with a
                // parent of -100 and children of 60 and 40, the children become -60 and -40. A
                // child already at -20 stays -20, and a parent of 0 leaves every child unchanged,
                // so calling this again on save and on finish does not flip signs back.
                child.setAmount(-child.getAmount());
            }
        }
        // The list built from the adapter is returned, and the finish path uses it both for the
        // split action and for the category check.
        return children;
    }
}
