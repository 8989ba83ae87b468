/*
 * Hosts the stock news detail screen. On first creation it reads a news entity and an index entity
 * from the launching intent and passes both, under the same keys, as arguments to a new
 * StockNewsDetailFragment. That fragment is then installed as the main fragment.
 */
package mobi.ixrito.mobile.lappli.gui.activities.stocks;

import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockNewsDetailFragment;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SENewsEntity;

public class StockNewsDetailActivity extends StockAbstractActivity {

    /**
     * Key for the serialized news entity, used both in the launching intent and in the fragment
     * arguments.
     */
    public static final String EXTRA_NEWS_ENTITY = "news_entity";
    public static final String EXTRA_INDEX_ENTITY = "index_entity";

    @Override
    protected NavigationSectionEnum getSection() {
        return NavigationSectionEnum.STOCK;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is built only on a fresh start, because after recreation the fragment
        // manager restores the fragment it already holds.
        if (savedInstanceState == null) {

            SENewsEntity entity = null;
            SEIndexEntity indexEntity = null;
            // With no intent, both entities stay null and are still put into the arguments, so the
            // fragment reads null for each.
            if (getIntent() != null) {
                entity = (SENewsEntity) getIntent().getSerializableExtra(EXTRA_NEWS_ENTITY);
                indexEntity = (SEIndexEntity) getIntent().getSerializableExtra(EXTRA_INDEX_ENTITY);
            }

            StockNewsDetailFragment newsDetailFragment = new StockNewsDetailFragment();
            Bundle extra = new Bundle();
            extra.putSerializable(EXTRA_NEWS_ENTITY, entity);
            extra.putSerializable(EXTRA_INDEX_ENTITY, indexEntity);
            newsDetailFragment.setArguments(extra);
            replaceMainFragment(newsDetailFragment, false);

		}
	}
}
