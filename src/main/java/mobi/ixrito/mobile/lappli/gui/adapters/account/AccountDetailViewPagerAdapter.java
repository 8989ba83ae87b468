package mobi.ixrito.mobile.lappli.gui.adapters.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import mobi.ixrito.mobile.lappli.gui.customs.AccountDetailHeaderView;
import mobi.ixrito.mobile.lappli.models.account.AccountDetailsHeaderEntry;

/**
 * The account detail's header pager: one AccountDetailHeaderView per account of the list, which
 * the detail fragment fills and then notifies.
 */
public class AccountDetailViewPagerAdapter extends PagerAdapter {

    private final Context mContext;

    private final List<AccountDetailsHeaderEntry> mAccounts;

    public AccountDetailViewPagerAdapter(Context context, List<AccountDetailsHeaderEntry> accounts) {
        mContext = context;
        mAccounts = accounts;
    }

    @Override
    public int getCount() {
        return mAccounts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AccountDetailHeaderView view = new AccountDetailHeaderView(mContext);
        view.setModel(mAccounts.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // the accounts are rebuilt on each answer: redraw every page
        return POSITION_NONE;
    }
}
