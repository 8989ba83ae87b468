/*
 * Hosts the stock news list under the stock section by installing a new StockNewsListFragment as
 * the main fragment.
 */
package mobi.ixrito.mobile.lappli.gui.activities.stocks;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockNewsListFragment;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class StockNewsListActivity extends StockAbstractActivity {

    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.STOCK;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is created only on a fresh start, so recreation keeps the restored fragment
        // instead of adding a second one.
        if (savedInstanceState == null) {
            StockNewsListFragment stockNewsListFragment = new StockNewsListFragment();
            replaceMainFragment(stockNewsListFragment, false);
        }
    }
}
