/*
 * Lists the operations that still need a category. onCreate sends the parameters request and sets
 * the title. Only when a GbiRecuperationParametresResponse comes back does it place an operations
 * fragment in the uncategorized state, keyed by the unclassified category id from that response.
 * Until then, and after a failed call, the screen has no list fragment.
 */
package mobi.ixrito.mobile.lappli.gui.activities.gdb;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.service.AbstractService;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.gdb.GDBOperationsFragment;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresService;

public class GDBListOperationToCategorizeActivity extends AbstractMenuSgActivity implements GDBOperationsFragment.GDBOperationFragmentCallback
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Appel du service categorize
        new GbiRecuperationParametresService(new ServiceListener() {
            @Override
            public void onServiceFinishWithSuccess(AbstractService serviceRequest, Object serviceResponse)
            {
                if(serviceResponse instanceof GbiRecuperationParametresResponse) {
                    GbiRecuperationParametresResponse response = (GbiRecuperationParametresResponse) serviceResponse;
                    //On récupère l'id de la rubrique non classé
                    String idCategory = response.getDonnees().getIdCatNonClasse();
                    GDBOperationsFragment fragmentToShown =  GDBOperationsFragment.newFragment(GDBOperationsFragment.StateView.UN_CATEGORIZE, idCategory);
                    replaceMainFragment(fragmentToShown,false,false);
                }
            }

            // Errors are dropped here: the screen keeps its title but never gets a list fragment.
            @Override
            public void onServiceFinishWithException(AbstractService serviceRequest, Exception exception)
            {
            }
        }).commit();
        // The title is set right away, while the fragment only arrives later through the listener.
        setTitle(getString(R.string.gdb_to_categorize_title));
    }
}
