/*
 * Lets the user pick a category for one operation. On first creation, the operation from the
 * intent goes to a categorize fragment. When a category is picked, the action is queued in the
 * local buffer, the operation cache is updated, and the parameters service is called. That
 * service's response supplies the id of the unclassified category, and the activity posts on the
 * event bus whether the operation still has that category before closing; a service error just
 * closes the screen.
 */
package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import de.greenrobot.event.EventBus;

import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBCategorizeFragment;
import mobi.ixrito.mobile.lappli.helpers.gdb.OperationActionCacheHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBBufferHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions.GbiCategorizeAction;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresService;

public class GDBCategorizeActivity extends AbstractMenuSgActivity
        implements GDBCategorizeFragment.GDBCategorizeFragmentCallback
{
    /**
     * Set only on first creation and only when the intent carries the restitution-type extra,
     * otherwise null. It is a plain field that is not saved, so after recreation it stays null
     * when passed to the cache helper.
     */
    private GbiRestitutionType restitutionType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
        {
            OperationMobDTO operation = getIntent().getParcelableExtra("EXTRA_OPERATION");

            // The key is looked up with its trailing space exactly as written, so the sender must
            // use the same string.
            if(getIntent().hasExtra("EXTRA_KEY_GDB_CATEGORIZE_ACTIVITY_RESTIT_TYPE "))
            {
                restitutionType = (GbiRestitutionType)getIntent().getSerializableExtra("EXTRA_KEY_GDB_CATEGORIZE_ACTIVITY_RESTIT_TYPE ");
            }

            Fragment fragmentToShow = new GDBCategorizeFragment();
            // An empty Bundle is set first so that getArguments returns it for the put on the next
            // line.
            fragmentToShow.setArguments(new Bundle());
            fragmentToShow.getArguments().putParcelable("ARG_OPERATION",operation);
            replaceMainFragment(fragmentToShow,false,false);
        }
    }

    @Override
    public void onCategorySelected(final OperationMobDTO operation)
    {
        // event for GBI
        DBBufferHelper.addGbiActionToBuffer(new GbiCategorizeAction(operation));

        // set the categorizeWasDone flag if needed
        OperationActionCacheHelper.categorizationOperationCacheManager(restitutionType, operation);

        //appeler le service categorize
        new GbiRecuperationParametresService(new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object serviceResponse) {

                // The activity finishes after any successful response, but only a
                // GbiRecuperationParametresResponse leads to an event being posted.
                if(serviceResponse instanceof GbiRecuperationParametresResponse) {
                    GbiRecuperationParametresResponse categorizeResponse = (GbiRecuperationParametresResponse) serviceResponse;
                    // The posted Boolean is true when the operation's category id equals this
                    // unclassified id, that is, when the operation is still uncategorized after
                    // the pick.
                    String noCategorize = categorizeResponse.getDonnees().getIdCatNonClasse();
                    //send event
                    EventBus.getDefault().post(noCategorize.equals(operation.getCategory().getId()));
                }
                //finish
                GDBCategorizeActivity.this.finish();
            }

            // A failed call posts no event, so listeners get no result and the screen simply
            // closes.
            @Override
            public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception) {
                //finish
                GDBCategorizeActivity.this.finish();
            }
        }).commit();
    }
}
