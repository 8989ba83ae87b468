/*
 * Shows a list of stock title lines as rows under one sticky header that carries a date. getView
 * reuses row views through a holder kept in the view tag, then fills the title, quantity, price
 * and valuation for that row. The price label is a resource string, with the formatted price date
 * and time appended when they are present. The OST and info messages appear only when their flag
 * is set and their text is non-empty; otherwise they are cleared and hidden, so a recycled row
 * never keeps another row's message. getHeaderId returns 0 for every position, so a single header
 * covers all rows, and getHeaderView fills it with a fixed title and the date given to the
 * constructor.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerDetailPrestationTitres.StockTitleLineEntity;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for the title list
 * 
 */
public class AccountTitleDetailListViewAdapter 
extends BaseAdapter 
implements StickyListHeadersAdapter 
{

	/**
	 * Built from the constructor's context and used to inflate both rows and the header; its
	 * context also resolves the header information string.
	 */
	private LayoutInflater mInflater;

	/** Date shown in the header */
	private String mDate;

	/** All the titles */
	private List<StockTitleLineEntity> mStockTitleLineList;

	/**
	 * Holds the seven row TextViews, found once when a row is inflated and stored as the view's
	 * tag, so recycled rows skip findViewById.
	 */
	private class StockLineViewHolder
	{
		private TextView textTitle;
		private TextView dataQuantity;
		private TextView titleCours;
		private TextView dataCours;
		private TextView dataEvolution;
		private TextView messageInfo;
		private TextView messageOST;
	}

	private class HeaderViewHolder
	{
		private TextView textHeaderTitle;
		private TextView textHeaderDate;
	}

	/**
	 * The list is kept by reference, not copied, and date is shown as given after the header
	 * information text.
	 */
	public AccountTitleDetailListViewAdapter(Context context, List<StockTitleLineEntity> objects, String date) 
	{ 
		this.mStockTitleLineList = objects;
		this.mInflater = LayoutInflater.from(context);
		this.mDate = date;
	}

	@Override
	public int getCount() 
	{
		return mStockTitleLineList.size(); 
	}

	@Override
	public StockTitleLineEntity getItem(int position) 
	{
		return mStockTitleLineList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is only the position, so it changes whenever items move in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final StockTitleLineEntity entry = getItem(position);
		StockLineViewHolder holder;

		if (convertView == null) 
		{
			// attachToRoot is false because the list view attaches the returned row itself.
			convertView = mInflater.inflate(R.layout.entry_stock_title_account_line, parent, false);
			holder = new StockLineViewHolder();
			holder.textTitle = (TextView) convertView.findViewById(R.id.stock_title_account_line_title);
			holder.dataQuantity = (TextView) convertView.findViewById(R.id.stock_title_account_line_quantity_data);
			holder.titleCours = (TextView) convertView.findViewById(R.id.stock_title_account_line_cours_title);
			holder.dataCours = (TextView) convertView.findViewById(R.id.stock_title_account_line_cours_data);
			holder.dataEvolution = (TextView) convertView.findViewById(R.id.stock_title_account_line_evolution_data);
			holder.messageOST = (TextView) convertView.findViewById(R.id.stock_title_account_line_message_ost);
			holder.messageInfo = (TextView) convertView.findViewById(R.id.stock_title_account_line_message_info);

			convertView.setTag(holder);

		} 
		else 
		{
			// This cast works only because every row view passed back here was inflated above with
			// a StockLineViewHolder tag.
			holder = (StockLineViewHolder) convertView.getTag();
		}

		//TEXT TITLE
		holder.textTitle.setText(entry.getLibTitre());
		//QUANTITE
		holder.dataQuantity.setText(entry.getQteTitre().toString());

		//Concatenation STRING for COURS
		String titleCours = SGContext.getContext().getResources().getString(R.string.stocks_my_titles_line_cours);

		//Si la date du cours est renseignée
		if(entry.getDateCours() != null)  
		{
			// The date is converted from yyyyMMdd to dd/MM/yy, and a time of "143005" in HHmmss
			// becomes "14:30" below, giving "<label> au <dd/MM/yy> à 14:30".
			titleCours += " au " + DateHelper.parseStringDateToAnotherFormat(entry.getDateCours(), "yyyyMMdd", "dd/MM/yy", Locale.FRANCE);
		}

		//Si l'heure du cours est renseignée
		if(entry.getHeureCours() != null) 
		{
			String heureCoursFormated = DateHelper.parseStringDateToAnotherFormat(entry.getHeureCours(), "HHmmss", "HH:mm", Locale.FRANCE);
			titleCours += " à " + heureCoursFormated;
		}
		// The label is rebuilt on each bind, because a recycled row would otherwise keep the
		// previous row's date and time.
		holder.titleCours.setText(titleCours);																														

		//COURS
		holder.dataCours.setText(entry.getMontantCours().toString());
		//EVALUATION
		holder.dataEvolution.setText(entry.getMontantEvaluation().toString());

		//Si OST présent
		if(entry.isOstPresent() && entry.getLibelleOst() != null && !entry.getLibelleOst().isEmpty()) 
		{
			holder.messageOST.setText(entry.getLibelleOst());
			holder.messageOST.setVisibility(View.VISIBLE);
		} 
		else 
		{
			//Réinitialisation
			holder.messageOST.setText("");
			// GONE rather than INVISIBLE, so a row without an OST message takes no space for it.
			holder.messageOST.setVisibility(View.GONE);
		}

		//Si msg Info présent
		if(entry.isMsgInfoPresent() && entry.getLibMsgInfo() != null && !entry.getLibMsgInfo().isEmpty()) 
		{
			holder.messageInfo.setText(entry.getLibMsgInfo());
			holder.messageInfo.setVisibility(View.VISIBLE);
		} 
		else 
		{
			//Réinitialisation
			holder.messageInfo.setText("");
			// Cleared and hidden for the same reason as the OST message, since the holder may come
			// from a row that showed one.
			holder.messageInfo.setVisibility(View.GONE);
		}

		return convertView;
	}

	/////////////////////////////////////////////
	//   STICKYHEADER : HEADER TITRE
	//////////////////////////////////////////////
	@Override
	public long getHeaderId(int pos) 
	{
		// Single header for all lines
		return 0;

	}

	/**
	 * position is not used, because the single header always shows the same title and date.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) 
	{
		HeaderViewHolder holder;
		if (convertView == null) 
		{
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.entry_stock_title_account_line_header, parent, false);

			holder.textHeaderTitle = (TextView) convertView.findViewById(R.id.entry_stock_title_line_header_text);
			holder.textHeaderDate = (TextView) convertView.findViewById(R.id.entry_stock_title_line_header_date);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (HeaderViewHolder) convertView.getTag();
		}

		holder.textHeaderTitle.setText(R.string.stocks_my_titles_line_header_title);
		// The header text is the information string, a space, then the stored date.
		holder.textHeaderDate.setText(mInflater.getContext().getString(R.string.stocks_my_titles_line_header_information) + " " + mDate);
		return convertView;

	}
}
