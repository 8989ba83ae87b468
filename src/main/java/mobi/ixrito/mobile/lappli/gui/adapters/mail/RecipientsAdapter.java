/*
 * Lists advisers as rows that can be selected, each showing the full name and an agency label. The
 * agency label is hidden when the adviser is flagged as agency-direct. Only one selection exists
 * at a time, kept as a position index. A row's checkbox is checked only when its position matches
 * that index. Checking a box makes its row the selection and redraws the list, which clears every
 * other box. Callers can read the selected entity or index, or set the selection beforehand.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.mail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.TextView;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListerInterlocuteurs.OdtConseillerEntity;

public class RecipientsAdapter extends ArrayAdapter<OdtConseillerEntity> {

	/**
	 * -1 means nothing is selected, and in that case getSelectedRecipient returns null.
	 */
	private int mCurrentEntrySelected = -1;
	
	public RecipientsAdapter(Context context,
			List<OdtConseillerEntity> objects) {
		super(context, R.layout.entry_recipient, objects);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		
		OdtConseillerEntity currentRecipient = getItem(position);
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.entry_recipient, parent, false);
			
			// Create ViewHolder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.entry_recipient_name);
			viewHolder.agence = (TextView) convertView.findViewById(R.id.entry_recipient_agence);
			viewHolder.radio = (CheckBox) convertView.findViewById(R.id.entry_recipient_radio);
			convertView.setTag(viewHolder);
		}
		
		// Bind data
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		if(currentRecipient.getAgenceDirect())
		{
		viewHolder.agence.setVisibility(View.GONE); 
		}
		else
		{
		viewHolder.agence.setVisibility(View.VISIBLE);
		}
		viewHolder.name.setText(currentRecipient.getPrenom()+" "+currentRecipient.getNom());
		viewHolder.agence.setText(currentRecipient.getAgence());
		
		// The checked state is taken from the index on every bind, so a recycled row never keeps a
		// stale check.
		viewHolder.radio.setChecked(position == mCurrentEntrySelected);
		
		final int finalPosition = position;
		viewHolder.radio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Checkable checkbox = (Checkable) v;
				// Unchecking the selected box leaves the index unchanged, so the redraw checks it
				// again. Selection can only move to another row, never be cleared by tapping.
				if(checkbox.isChecked()){
					mCurrentEntrySelected = finalPosition; 
				}
				RecipientsAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	
	public OdtConseillerEntity getSelectedRecipient(){
		if(mCurrentEntrySelected != -1){
			return (OdtConseillerEntity) getItem(mCurrentEntrySelected);
		}
		return null;
	}

	public int getSelectedRecipientIndex(){
		return mCurrentEntrySelected;
	}

	protected class ViewHolder{
		protected TextView name;
		protected TextView agence;
		protected CheckBox radio;
	}

	/**
	 * There is no bounds check here. The position must be -1 or a valid index before
	 * getSelectedRecipient is called.
	 */
	public void setCurrentEntrySelected(int position) {
		mCurrentEntrySelected = position;
		
	}
	
}
