/*
 * Hosts the P2P discovery fragment inside the menu activity frame.
 */
package mobi.ixrito.mobile.lappli.gui.activities.transfer;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer.p2p.P2PDiscoverFragment;

public class TransferP2PDiscoverActivity extends AbstractMenuSgActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation; after recreation the saved state is non-null,
        // so no second fragment is stacked on the restored one.
        if (savedInstanceState == null) {
            final P2PDiscoverFragment discoverFragment = new P2PDiscoverFragment();
            replaceMainFragment(discoverFragment, false);
        }
    }


}
