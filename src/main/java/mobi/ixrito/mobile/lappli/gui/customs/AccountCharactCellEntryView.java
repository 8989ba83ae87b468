/*
 * Fills a caller-supplied container with one row per line of a characteristic cell model. The rows
 * go into that container, not into this LinearLayout. The constructor and setModel both store the
 * model and then call updateView. updateView rebuilds every row: a BUTTON line becomes a clickable
 * button, and any other line becomes a title/data text row styled through CharactLineStyleEnum. A
 * button click goes to handleButtonLineClick, which opens either a web view in the hosting
 * AccountActivity or the phone app.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.account.AccountActivity;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.IntentShareHelper;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactButtonLineEntry;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactCellEntry;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactLineEntry;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactLineEntry.CaracLineTypeEnum;

public class AccountCharactCellEntryView extends LinearLayout {

	public static final int CHARACT_CELL_ENTRY_VIEW_LAYOUT = R.layout.account_charact_cell_entry;

	/**
	 * Maps each non-button line type to a text style resource by constant name. updateView calls
	 * valueOf on the line type's toString, so any text-row type without a constant of that same
	 * name throws IllegalArgumentException. Several constants share one style, such as TITLE and
	 * TITLE_WITH_DATA.
	 */
	public static enum CharactLineStyleEnum {

		TITLE(R.style.account_charact_text_title_style),
		TITLE_WITH_DATA(R.style.account_charact_text_title_style),
		TITLE_BLACK(R.style.account_charact_text_black_title_style),
		SUB_LINE(R.style.account_charact_text_subline_style),
		SUB_LINE_WITH_DATA(R.style.account_charact_text_subline_style),
		SUB_LINE_SMALL(R.style.account_charact_text_subline_small_style),
		BUTTON(R.style.account_charact_text_subline_small_style);

		private int mResourceID;

		private CharactLineStyleEnum(int code) {
			mResourceID = code;
		}

		public int getResourceID() {
			return mResourceID;
		}

	}

	/**
	 * The container that receives the rows. updateView casts it to LinearLayout, so callers must
	 * pass one.
	 */
	private View mView;

	private AccountCharactCellEntry mModel;

	/**
	 * Rows are built before the constructor returns, so the model and its line list must already
	 * be set.
	 */
	public AccountCharactCellEntryView(Context context, View v,
			AccountCharactCellEntry mModel) {
		super(context);
		this.mModel = mModel;
		mView = v;
		updateView(context);
	}

	public void updateView(final Context context) {

		((LinearLayout) mView).removeAllViews();
		final LayoutInflater inflater = LayoutInflater.from(context);
		// True only for two or more lines. Padding further down uses it to space rows apart.
		boolean multipleLines = (mModel.getCharactLineList().size() > 1) ? true
				: false;
		for (
		final AccountCharactLineEntry currentLine : mModel.getCharactLineList()) {

			View line;
			if (CaracLineTypeEnum.BUTTON.equals(currentLine.getLineStyle())) {
				line = inflater.inflate(R.layout.account_charact_button_line_entry,
                        null);
				// Assumes every line typed BUTTON is an AccountCharactButtonLineEntry; any other
				// class fails the cast.
				final String number = ((AccountCharactButtonLineEntry) currentLine).getNumber();
				final String url = ((AccountCharactButtonLineEntry) currentLine).getUrl();
				final String title = currentLine.getContentTitle();
				((Button) line.findViewById(R.id.account_charact_button)).setText(title);
				// The listener uses the final copies, so each button acts on its own line's URL,
				// number and title.
				line.findViewById(R.id.account_charact_button).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						handleButtonLineClick(context, url, number, title);
					}
				});
			} else {
				line = inflater.inflate(R.layout.account_charact_line_entry,
                        null);
				((TextView) line.findViewById(R.id.account_caract_cell_title))
						.setText(currentLine.getContentTitle());
				((TextView) line.findViewById(R.id.account_caract_cell_title))
						.setTextAppearance(
								context,
                                CharactLineStyleEnum.valueOf(
										currentLine.getLineStyle().toString())
										.getResourceID());
					
				// Data text is shown only when it is non-null and non-empty, and it gets the data
				// style and the bold typeface.
				if (currentLine.getContentData() != null
						&& !"".equals(currentLine.getContentData())) {
					((TextView) line.findViewById(R.id.account_caract_cell_data))
							.setText(currentLine.getContentData());
					line.findViewById(R.id.account_caract_cell_data).setVisibility(View.VISIBLE);
					((TextView) line.findViewById(R.id.account_caract_cell_data))
							.setTextAppearance(context,
									R.style.account_charact_text_data_style);
					((TextView) line.findViewById(R.id.account_caract_cell_data))
							.setTypeface(FontHelper.getBoldTypeFace());
				} else {
					// For these three types, an empty data view is removed from layout with weight
					// 0, so it takes no space. Other types keep it INVISIBLE, which still occupies
					// room, with the title's style.
					if(currentLine.getLineStyle().
							equals(CaracLineTypeEnum.TITLE_WITH_DATA) || currentLine.getLineStyle().
							equals(CaracLineTypeEnum.SUB_LINE_WITH_DATA) || currentLine.getLineStyle().equals(CaracLineTypeEnum.TITLE_BLACK)){
						line.findViewById(R.id.account_caract_cell_data).setVisibility(View.GONE);
						line.findViewById(R.id.account_caract_cell_data).setLayoutParams(
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT, 0));
						
					}
					else{
					line.findViewById(R.id.account_caract_cell_data).setVisibility(View.INVISIBLE);
					((TextView) line.findViewById(R.id.account_caract_cell_data))
							.setTextAppearance(context,
                                    CharactLineStyleEnum.valueOf(
											currentLine.getLineStyle().toString())
											.getResourceID());
					}
				}

				// Adds top padding to every text row except the first child and SUB_LINE_SMALL
				// rows. Example: with TITLE, SUB_LINE and SUB_LINE_SMALL, only SUB_LINE is padded.
				// The child count includes button rows.
				if (multipleLines
						&& ((LinearLayout) mView).getChildCount() != 0
						&& !(CaracLineTypeEnum.SUB_LINE_SMALL)
								.equals(currentLine.getLineStyle())) {
					line.setPadding(
							0,
							getResources()
									.getDimensionPixelOffset(
											R.dimen.fragment_account_charact_line_padding_vertical),
							0, 0);
				}
			}
			((LinearLayout) mView).addView(line);
		}
	}

	public AccountCharactCellEntry getModel() {
		return mModel;
	}

	/**
	 * Replaces the model and rebuilds all rows at once.
	 */
	public void setModel(Context context, AccountCharactCellEntry mModel) {
		this.mModel = mModel;
		updateView(context);
	}
	
	/**
	 * A URL takes precedence over a number, and with neither, nothing happens. The URL path
	 * requires the context to be an AccountActivity.
	 */
	private void handleButtonLineClick(Context context, String url, String number, String title){
		if(url != null){
			((AccountActivity)context).openWebViewWithUrl(url, title);
		} else if(number != null){
			IntentShareHelper.openPhoneApp(context, number);
		}
		
		
	}

}
