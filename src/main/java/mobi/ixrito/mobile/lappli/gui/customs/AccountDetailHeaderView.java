/*
 * Shows a header for an account detail: its label, balance, last-operation date and an optional
 * deferred difference. The constructor inflates the layout into this view and caches the four
 * labels. setModel stores the entry and refreshes the labels, so they keep their layout defaults
 * until it is called.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.models.account.AccountDetailsHeaderEntry;

public class AccountDetailHeaderView extends RelativeLayout {

	private TextView mLabelAccount, mLabelDateAccount, mLabelValueAccount,
			mLabelHistoryAccount;

	private AccountDetailsHeaderEntry mInfo;

	public AccountDetailHeaderView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(
				R.layout.entry_account_detail_viewpager_view, this);

		mLabelAccount = (TextView) view
				.findViewById(R.id.entry_account_detail_viewpager_top_left);
		mLabelValueAccount = (TextView) view
				.findViewById(R.id.entry_account_detail_viewpager_top_right);
		mLabelDateAccount = (TextView) view
				.findViewById(R.id.entry_account_detail_viewpager_bottom_left);
		mLabelHistoryAccount = (TextView) view
				.findViewById(R.id.entry_account_detail_viewpager_bottom_right);

	}

	private void updateView() {
		mLabelDateAccount.setText(mInfo.getDateLastOperation(getContext()));
		// Upper-cases with French locale rules, whatever the device locale is.
		mLabelAccount.setText(mInfo.getEntity().getLibelle().toUpperCase(Locale.FRANCE));
		
		// When the balance is null, the value label is cleared.
		if (mInfo.getEntity().getSolde() != null) {
			if(mInfo.getEntity().getSolde().getLabel() != null && ! "".equals(mInfo.getEntity().getSolde().getLabel())){
				mLabelValueAccount.setText(mInfo.getEntity().getSolde().getLabel());
			}else{
				mLabelValueAccount.setText((mInfo.getEntity().getSolde()
					.toDoubleValue() < 0 ? " - " : "")
					+ mInfo.getEntity().getSolde().toString());
			}
		} else {
			mLabelValueAccount.setText("");
		}

		// The difference appears only when there is a deferral and a value. INVISIBLE keeps its
		// slot in the layout.
		if (mInfo.hasDefered() && mInfo.getDifferenceValue() != null) {
			mLabelHistoryAccount.setVisibility(View.VISIBLE);
			mLabelHistoryAccount.setText(mInfo.getDifferenceValue()
					.toSignedString());
		} else {
			mLabelHistoryAccount.setVisibility(View.INVISIBLE);
		}

		invalidate();
	}

	public AccountDetailsHeaderEntry getModel() {
		return mInfo;
	}

	public void setModel(AccountDetailsHeaderEntry info) {
		mInfo = info;
		updateView();
	}

}
