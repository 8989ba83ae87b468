/*
 * Shows the stock palmares screen under the stock section. It sets the screen title and, on first
 * creation only, installs a StockPalmaresFragment through the three-argument replaceMainFragment
 * overload.
 */
package mobi.ixrito.mobile.lappli.gui.activities.stocks;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockPalmaresFragment;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

/**
 * Palmares Actvity
 */
public class StockPalmaresActivity extends StockAbstractActivity {


    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.STOCK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before the saved-state check, so it is applied on recreation as well.
        setTitle(R.string.stocks_index_list_title);
        if (savedInstanceState == null) {
            replaceMainFragment(new StockPalmaresFragment(), false, false);
        }
    }
}
