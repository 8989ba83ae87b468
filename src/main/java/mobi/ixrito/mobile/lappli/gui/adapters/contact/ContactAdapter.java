/*
 * Shows contact entities as RecyclerView rows and reports taps through a callback.
 * onCreateViewHolder inflates the row layout and the holder binds its views. onBindViewHolder sets
 * fonts and texts. For contacts that are not advisors, it adds an open or closed status with a
 * coloured dot; for advisors it hides that status. The list is held by reference, and setData
 * swaps it and rebinds every row.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.contact;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.contact.entities.ContactEntity;

/**
 * Adapter for contact entries
 * 
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	/**
	 * A no-op default for mCallbacks; the constructor replaces it with the callbacks it is given.
	 */
	private ContactAdapterCallbacks sDummyCallbacks = new ContactAdapterCallbacks()
	{
		@Override
		public void onContactEntitySelected(ContactEntity contactEntity)
		{
		}
	};

	private ContactAdapterCallbacks mCallbacks = sDummyCallbacks;
	private List<ContactEntity> mData;

	public interface ContactAdapterCallbacks
	{
		public void onContactEntitySelected(ContactEntity contactEntity);
	}

	public ContactAdapter(List<ContactEntity> data, ContactAdapterCallbacks callbacks)
	{
		mData = data;
		mCallbacks = callbacks;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View v = LayoutInflater.from(SGContext.getContext()).inflate(R.layout.entry_contact, viewGroup, false);
		return new ContactViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		ContactViewHolder itemHolder = (ContactViewHolder) viewHolder;
		final ContactEntity entity = mData.get(position);
		// A new listener is set on each bind and captures this position's entity, so a recycled
		// row reports the contact it currently shows.
		itemHolder.rootView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mCallbacks.onContactEntitySelected(entity);
			}
		});
		itemHolder.textTitle.setTypeface(FontHelper.getSemiBoldTypeFace());
		itemHolder.textSubtitle.setTypeface(FontHelper.getRegularTypeFace());
		itemHolder.textOpen.setTypeface(FontHelper.getRegularTypeFace());

		Resources resources = SGContext.getContext().getResources();
		// Advisor rows hide the status line entirely, because it stays empty for them.
		if (entity.getType() == ContactEntity.ContactType.CONTACT_ADVISOR)
		{
			itemHolder.textOpen.setVisibility(View.GONE);
		}
		else
		{
			// Made visible again explicitly, since this holder may last have been bound to an
			// advisor row where it was hidden.
			itemHolder.textOpen.setVisibility(View.VISIBLE);
			Drawable greenDot = resources.getDrawable(R.drawable.ic_nearby_open);
			Drawable redDot = resources.getDrawable(R.drawable.ic_nearby_close);
			// Both dots take the green dot's intrinsic size, because setCompoundDrawables draws a
			// drawable only when its bounds are set.
			int h = greenDot.getIntrinsicHeight();
			int w = greenDot.getIntrinsicWidth();

			greenDot.setBounds(0, 0, w, h);
			redDot.setBounds(0, 0, w, h);

			// Open contacts get green text, the green dot and the open status text; closed ones
			// get red text, the red dot and the close status text.
			if (entity.isOpen())
			{
				itemHolder.textOpen.setTextColor(resources.getColor(R.color.green_text));
				itemHolder.textOpen.setCompoundDrawables(greenDot, null, null, null);
				itemHolder.textOpen.setText(entity.getOpenStatus());
			}
			else
			{
				itemHolder.textOpen.setTextColor(resources.getColor(R.color.red_text));
				itemHolder.textOpen.setCompoundDrawables(redDot, null, null, null);
				itemHolder.textOpen.setText(entity.getCloseStatus());
			}
		}
		itemHolder.textTitle.setText(entity.getTitle());
		itemHolder.textSubtitle.setText(entity.getSubtitle());
	}

	@Override
	public int getItemCount()
	{
		return mData.size();
	}

	public List<ContactEntity> getData()
	{
		return mData;
	}

	public void setData(List<ContactEntity> data)
	{
		mData = data;
		// Rebinds every row, because any item in the new list may differ.
		notifyDataSetChanged();
	}

	public static class ContactViewHolder extends RecyclerView.ViewHolder
	{
		protected TextView textTitle;
		protected TextView textSubtitle;
		protected TextView textOpen;
		protected RelativeLayout rootView;

		public ContactViewHolder(View itemView)
		{
			super(itemView);
			// Binds this holder's annotated view fields from the row view.
			ButterKnife.bind(ContactViewHolder.this, itemView);
		}
	}
}
