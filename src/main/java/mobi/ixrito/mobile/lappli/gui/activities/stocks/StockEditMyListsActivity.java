/*
 * Hosts the editing of the user's stock lists in one of two modes read from the intent. ADD opens
 * the list editing fragment first, and a searcher request from it pushes the add-value fragment on
 * the back stack. Any other mode opens the add-value fragment directly. Both fragments receive the
 * same news extras copied from the intent, and the add-value fragment also gets the mode name. A
 * successful add goes back one step.
 */
package mobi.ixrito.mobile.lappli.gui.activities.stocks;

import android.content.Intent;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StockMylistsAddValueFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.stocks.StocksMyListsEditFragment;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.stocks.lists.MyListsEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class StockEditMyListsActivity extends AbstractMenuSgActivity implements StockMylistsAddValueFragment.Callbacks, StocksMyListsEditFragment.Callbacks {

    /**
     * Extra and argument key holding the name of a MODE constant.
     */
    public static final String MODE_FRAGMENT = "MODE_FRAGMENT";

    public static final String ROWS_NUMBER = "";
    public static final String RANK = "";
    public static final String LABEL = "";
    public static final String ID = "";

    private StockMylistsAddValueFragment.MODE mMode;

    @Override
    protected NavigationSectionEnum getSection()
    {
        return NavigationSectionEnum.STOCK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry MODE_FRAGMENT with the exact name of a MODE constant; valueOf
        // rejects any other string.
        mMode = StockMylistsAddValueFragment.MODE.valueOf(getIntent().getExtras().getString(MODE_FRAGMENT));
        if(mMode == null)
        {
            mMode = StockMylistsAddValueFragment.MODE.ADD;
        }

        // On recreation the fragment manager restores the shown fragment, so nothing is added.
        if (savedInstanceState == null)
        {
            if(mMode.equals(StockMylistsAddValueFragment.MODE.ADD)) {
                replaceMainFragment(getListEditFragment(), false);
            }else{
                replaceMainFragment(getAddValueFragment(), false);
            }
        }
    }

    @Override
    public void onStartSearcherActivity(MyListsEntry pEntry)
    {

       // Pushed on the back stack, so Back or a successful add returns to the list editor.
       replaceMainFragment(getAddValueFragment(), true);

    }

    @Override
    public void onSuccessAddedItem()
    {
        // Goes back one step, to the list editor when the add screen was pushed from it.
        onBackPressed();
    }


    protected StocksMyListsEditFragment getListEditFragment(){
        StocksMyListsEditFragment fragment = new StocksMyListsEditFragment();
        fragment.setArguments(getStocksBundle());

        return fragment;
    }

    protected StockMylistsAddValueFragment getAddValueFragment(){
        StockMylistsAddValueFragment fragment = new StockMylistsAddValueFragment();
        fragment.setArguments(getStocksBundle());

        // getArguments returns the bundle just set, so the mode joins the news extras there.
        fragment.getArguments().putString(MODE_FRAGMENT, mMode.name());

        return fragment;
    }

    protected Bundle getStocksBundle() {
        Bundle bundle = new Bundle();
        // Copies the two news extras from the intent under the same keys; absent extras are stored
        // as null.
        bundle.putSerializable("news_entity", getIntent().getExtras().getSerializable("news_entity"));
        bundle.putSerializable("news_entity_current_position",  getIntent().getExtras().getSerializable("news_entity_current_position"));

        return bundle;
    }

    @Override
    public void onSelectedIndex(SEIndexEntity pIndexEntity)
    {
        // Opens the detail activity for the selected index.
        final Intent intent = new Intent(this, StockIndexValueDetailActivity.class);
        intent.putExtra(StockIndexValueDetailActivity.EXTRA_ENTITY , pIndexEntity);
        startActivity(intent);
    }
}
