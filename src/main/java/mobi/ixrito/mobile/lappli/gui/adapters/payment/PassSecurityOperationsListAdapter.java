/*
 * Binds each transaction context of a security-pass operation list to a five-line row, reading
 * each line's text from the context's key/value map under the line-one to line-five keys. The
 * first line is a timestamp reformatted to day/month/two-digit year and time, lines two to four
 * are shown as received, and the fifth is a string resource filled with the time and the full date
 * taken from the line-five timestamp. Rows are recycled through a holder kept in the view tag, so
 * every bind rewrites text, colour and typeface.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.payment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaContextListKey;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities.OOBSeaTransactionContext;

/**
 * Adapter for Pass Security List
 */
public class PassSecurityOperationsListAdapter extends AbstractOOBOperationsListAdapter {

	/**
	 * The transaction list is handed to the superclass; getView later reads it by position through
	 * mTransactions.
	 */
	public PassSecurityOperationsListAdapter(List<OOBSeaTransactionContext> transactions) {
		super(transactions);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// A fresh row is inflated and its five text views are looked up once; recycled rows reuse
		// the holder saved in the tag instead of searching the view tree again.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) SGContext.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.entry_security_pass_operations_detail, null);
			viewHolder = new ViewHolder();

			viewHolder.mLine1 = (TextView) convertView.findViewById(R.id.entry_secutity_pass_operation_line1);
			viewHolder.mLine2 = (TextView) convertView.findViewById(R.id.entry_secutity_pass_operation_line2);
			viewHolder.mLine3 = (TextView) convertView.findViewById(R.id.entry_secutity_pass_operation_line3);
			viewHolder.mLine4 = (TextView) convertView.findViewById(R.id.entry_secutity_pass_operation_line4);
			viewHolder.mLine5 = (TextView) convertView.findViewById(R.id.entry_secutity_pass_operation_line5);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Colour and typeface are reapplied on every bind so a recycled row never keeps styling
		// from an earlier position.
		int blackColor = SGContext.getContext().getResources().getColor(R.color.black_text);

		// The source value is expected in the pattern yyyy-MM-dd'T'HH:mm and is shown as dd/MM/yy
		// - HH:mm, parsed and formatted with a fixed UK locale rather than the device default.
		setLineTextAndFormat(
				viewHolder.mLine1,
				DateHelper.parseStringDateToAnotherFormat(
						mTransactions.get(position).getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE1.getCode()),
						"yyyy-MM-dd'T'HH:mm", "dd/MM/yy - HH:mm", Locale.UK),
				blackColor, FontHelper.getRegularTypeFace());

		setLineTextAndFormat(
				viewHolder.mLine2,
				mTransactions.get(position).getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE2.getCode()),
				blackColor, FontHelper.getRegularTypeFace());

		setLineTextAndFormat(
				viewHolder.mLine3,
				mTransactions.get(position).getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE3.getCode()),
				blackColor, FontHelper.getRegularTypeFace());

		setLineTextAndFormat(
				viewHolder.mLine4,
				mTransactions.get(position).getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE4.getCode()),
				blackColor, FontHelper.getRegularTypeFace());

		// The same line-five value is formatted twice, once as HH:mm and once as dd/MM/yyyy, and
		// both are passed in that order as the resource's format arguments.
		String line5 = SGContext.getContext().getString(
				R.string.pass_payment_validate_before,
				DateHelper.parseStringDateToAnotherFormat(
						mTransactions.get(position).getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE5.getCode()),
						"yyyy-MM-dd'T'HH:mm", "HH:mm", Locale.UK),
				DateHelper.parseStringDateToAnotherFormat(
						mTransactions.get(position).getSeaContextList().get(OOBSeaContextListKey.SEA_TRANSACTION_LIGNE5.getCode()),
						"yyyy-MM-dd'T'HH:mm", "dd/MM/yyyy", Locale.UK));

		setLineTextAndFormat(viewHolder.mLine5, line5, blackColor, FontHelper.getRegularTypeFace());

		return convertView;
	}

	/**
	 * Shared by all five lines so each gets the same text, colour and typeface treatment.
	 */
	private void setLineTextAndFormat(TextView line, String text, int color, Typeface typeface) {
		line.setText(text);
		line.setTextColor(color);
		line.setTypeface(typeface);
	}

	static class ViewHolder {
		private TextView mLine1;
		private TextView mLine2;
		private TextView mLine3;
		private TextView mLine4;
		private TextView mLine5;
	}

}
