/*
 * Hosts the splitting of one operation into child parts. A split fragment is built from the
 * intent's operation and optional restitution type, and a categorize fragment is pushed on top
 * when a child needs a category. The back stack id of that push is remembered so that picking a
 * category can pop back to the split fragment, which then receives the chosen operation. Both the
 * split fragment reference and that id are saved and restored across recreation.
 */
package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBCategorizeFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBSplitFragment;
import mobi.ixrito.mobile.lappli.models.gdb.split.GDBSplitChildEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

/**
 * GDBSplitActivity
 */
public class GDBSplitActivity extends AbstractMenuSgActivity implements  GDBCategorizeFragment.GDBCategorizeFragmentCallback, GDBSplitFragment.GDBSplitFragmentCallback
{
    /**
     * Bundle keys for the saved split fragment reference and the saved back stack id.
     */
    private static final String STATE_SPLIT_FRAGMENT = "STATE_SPLIT_FRAGMENT";
    private static final String STATE_BACK_STACK_ID = "STATE_BACK_STACK_ID";

    private int backStackId;
    private GDBSplitFragment splitFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null)
        {
            // getFragment returns the instance the fragment manager already restored, so the field
            // points at the live fragment that is shown.
            splitFragment = (GDBSplitFragment)getSupportFragmentManager().getFragment(savedInstanceState, STATE_SPLIT_FRAGMENT);
            backStackId = savedInstanceState.getInt(STATE_BACK_STACK_ID);
            if(splitFragment != null)
            {
                // Returning here skips building and placing a second split fragment over the
                // restored one.
                return;
            }
        }

        // On first creation, a new split fragment is built from the intent extras; on recreation
        // the restored one is kept.
        OperationMobDTO operation = getIntent().getParcelableExtra("ARG_OPERATION");

        // The key includes its trailing space, so the sender must match it exactly; without this
        // extra the fragment gets a null restitution type.
        if(getIntent().hasExtra("EXTRA_KEY_GDB_SPLIT_ACTIVITY_RESTIT_TYPE "))
        {
            GbiRestitutionType restitutionType = (GbiRestitutionType)getIntent().getSerializableExtra("EXTRA_KEY_GDB_SPLIT_ACTIVITY_RESTIT_TYPE ");
            splitFragment = GDBSplitFragment.newFragment(operation,restitutionType);
        }
        else
        {
            splitFragment = GDBSplitFragment.newFragment(operation,null);
        }

        replaceMainFragment(splitFragment, false, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only a set fragment can be stored; the back stack id is saved in every case.
        if(splitFragment != null)
        {
            getSupportFragmentManager().putFragment(outState, STATE_SPLIT_FRAGMENT, splitFragment);
        }
        outState.putInt(STATE_BACK_STACK_ID, backStackId);
    }

    @Override
    public void onFinishSplit()
    {
        // leave the activity
        finish();
    }

    @Override
    public void onAskCategorize(GDBSplitChildEntity operationHolder)
    {
        Fragment fragment = new GDBCategorizeFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_OPERATION", operationHolder.getChildOpe());
        fragment.setArguments(args);

        // This is kept so onCategorySelected can pop down to this entry. It stays 0 until this
        // runs and is saved across recreation.
        backStackId = replaceMainFragment(fragment, true);
    }

    @Override
    public void onCategorySelected(OperationMobDTO operation)
    {
        // return back in fragment : pop the back stack up to and including the categorize fragment
        getSupportFragmentManager().popBackStack(backStackId,FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // Uses the field restored in onCreate, so the chosen operation still reaches the live
        // split fragment after recreation.
        splitFragment.onCategorize(operation);
    }
}
