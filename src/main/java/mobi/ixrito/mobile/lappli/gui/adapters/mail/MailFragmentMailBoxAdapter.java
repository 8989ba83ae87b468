/*
 * Builds each row of a mailbox list from a message. A row shows the subject, the sender or
 * recipient depending on the folder, unread styling, an attachment icon, a time or short date, and
 * either a delete button or a notice giving the date from which deletion is allowed. Rows are
 * recycled through a holder stored as the view's tag. The SwipeListView resets each reused row
 * before new data is bound. The delete button passes the row position and its message to the
 * MailBoxAdapterListener, and the adapter itself never changes the list.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.mail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrizo.openlibraries.android.swipelistview.SwipeListView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages.RestituerListeMessagesService;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Adapter used to get the view of a mail.
 */
public class MailFragmentMailBoxAdapter extends BaseAdapter {

    /**
     * The context and the list view are held weakly so the adapter does not keep the activity or
     * the list alive.
     */
    private final WeakReference<Context> mContext;
    private final LayoutInflater mInflater;
    private final List<OdtMessage> mMails;
    private final MailBoxAdapterListener mListener;
    private final WeakReference<SwipeListView> mListView;
    /**
     * Both typefaces are fetched once here and reused as title spans on every bind.
     */
    private Typeface boldTypeFace;
    private Typeface regularTypeFace;
    /**
     * The folder decides which party appears in the subtitle and whether unread styling can apply.
     */
    private RestituerListeMessagesService.NOM_DOSSIER mFolder;


    /**
     * Constructor - note that we give here the swipe list view to manage the recycle of item properly.
     *
     * @param context
     * @param mails
     * @param listener
     * @param listview
     * @param folder
     */
    public MailFragmentMailBoxAdapter(Activity context, List<OdtMessage> mails, MailBoxAdapterListener listener,
            SwipeListView listview, RestituerListeMessagesService.NOM_DOSSIER folder) {
        mContext = new WeakReference<>(context);
        mMails = mails;
        // The inflater is obtained once and reused for every new row.
        mInflater = (LayoutInflater) mContext.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;
        mListView = new WeakReference<>(listview);
        boldTypeFace = FontHelper.getBoldTypeFace();
        regularTypeFace = FontHelper.getRegularTypeFace();
        mFolder = folder;
    }


    /**
     * Holder of the views of an entry, to avoid "findViewById" calls.
     */
    private static class ViewHolder {
        protected TextView title;
        protected TextView subtitle;
        protected View bluePoint, imgAttachment, buttonTrash;
        protected TextView txtHour, txtDay, txtTrash;
        protected View txtTrashLayout;
    }

    @Override
    public int getCount() {
        return mMails.size();
    }

    @Override
    public Object getItem(int position) {
        return mMails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // On the first call, inflate and create view holder
        if (view == null) {
            view = mInflater.inflate(R.layout.entry_mail_mailbox, null);
            ViewHolder holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.entry_mailBox_textView_title);
            holder.subtitle = (TextView) view.findViewById(R.id.entry_mailBox_textView_subtitle);
            holder.bluePoint = view.findViewById(R.id.entry_mailBox_blue_dot);
            holder.imgAttachment = view.findViewById(R.id.entry_mailBox_attachement);
            holder.txtHour = (TextView) view.findViewById(R.id.entry_mailBox_textView_hour);
            holder.txtDay = (TextView) view.findViewById(R.id.entry_mailBox_textView_day);
            holder.buttonTrash = view.findViewById(R.id.entry_mailBox_button_trash);
            holder.txtTrashLayout = view.findViewById(R.id.entry_mailBox_trash_layout);
            holder.txtTrash = (TextView) view.findViewById(R.id.entry_mailBox_trash_message);
            view.setTag(holder);
        }

        // Let the swipe list view reset the recycled entry
        mListView.get().recycle(view, position);
        OdtMessage m = mMails.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();

        holder.title.setText(m.getObjet());


        // Sent and draft folders show the recipient. Trash shows the recipient only when the
        // message's flag is "DEST" and the sender otherwise. Every other folder shows the sender.
        if (RestituerListeMessagesService.NOM_DOSSIER.SENT.equals(mFolder) || RestituerListeMessagesService.NOM_DOSSIER.DRAFT.equals(mFolder)) {
            holder.subtitle.setText(m.getDestinataire());
        } else {
            if (RestituerListeMessagesService.NOM_DOSSIER.TRASH.equals(mFolder)) {
                if (m.getAffEmetDest().equals("DEST")) {
                    holder.subtitle.setText(m.getDestinataire());
                } else {
                    holder.subtitle.setText(m.getExpediteur());
                }
            } else {
                holder.subtitle.setText(m.getExpediteur());
            }
        }



        // Unread styling applies only outside the draft folder, so a draft is always styled as
        // read.
        if ((!(m.isLu()) )&&  !mFolder.equals(RestituerListeMessagesService.NOM_DOSSIER.DRAFT)){
            // Message mail non lu
            holder.bluePoint.setVisibility(View.VISIBLE);

             int colorDarkerGrey =mContext.get().getResources().getColor(R.color.darker_grey);
            // The title was set just above, so wrapping its text in a bold span restyles it in
            // place. The read branch applies the regular span, so a recycled row cannot keep bold
            // text.
            holder.title.setText(CalligraphyUtils.applyTypefaceSpan(holder.title.getText(), boldTypeFace));
            holder.txtDay.setTextColor(colorDarkerGrey);
            holder.txtHour.setTextColor(colorDarkerGrey);
            holder.title.setTextColor(colorDarkerGrey);
            holder.subtitle.setTextColor(colorDarkerGrey);

        } else {
            holder.bluePoint.setVisibility(View.INVISIBLE);
            int colorLightGrey = mContext.get().getResources().getColor(R.color.light_grey_1);
            int colorDarkGrey = mContext.get().getResources().getColor(R.color.dark_grey_1);
            holder.title.setText(CalligraphyUtils.applyTypefaceSpan(holder.title.getText(), regularTypeFace));
            holder.txtDay.setTextColor(colorLightGrey);
            holder.txtHour.setTextColor(colorLightGrey);
            holder.title.setTextColor(colorDarkGrey);
            holder.subtitle.setTextColor(colorDarkGrey);
        }

        // INVISIBLE keeps the icon's layout space, so the row's layout does not shift between
        // messages with and without attachments.
        if (!m.getIndPJ().equals("PRESENT")) {
            holder.imgAttachment.setVisibility(View.INVISIBLE);
        } else {
            holder.imgAttachment.setVisibility(View.VISIBLE);
        }


        // Joins the date string ("yyyyMMdd") and the time string ("HHmmss") into one value so it
        // can be compared with the current day.
        Date date = DateHelper.parseStringToDate(m.getDate() + m.getHeure(), "yyyyMMddHHmmss");


        if (DateHelper.isSameDay(date, new Date())) {
            holder.txtDay.setVisibility(View.VISIBLE);
            holder.txtDay.setText("Aujourd'hui");
            // For a message from today, shows the day label and HH:mm from the first four
            // characters of the time; for example, "143005" becomes "14:30".
            holder.txtHour.setText(m.getHeure().substring(0, 2) + ":" + m.getHeure().substring(2, 4));
        } else {
            holder.txtDay.setVisibility(View.INVISIBLE);
            // For any other day, hides the day label (INVISIBLE keeps its slot) and shows dd/MM/yy
            // cut from the yyyyMMdd string: characters 6–8, then 4–6, then 2–4.
            holder.txtHour.setText(m.getDate().substring(6, 8) + "/" + m.getDate().substring(4, 6) + "/" + m.getDate().substring(2, 4));
        }


        // Delete button, or the date from which deletion is possible
        if ((m.getIdMsg() != null) && !m.getInfoMsg().isSupprPossible()) {
            holder.txtTrashLayout.setVisibility(View.VISIBLE);
            holder.txtTrash.setText(mContext.get().getResources().getText(R.string.mail_list_fragment_cannot_be_delete) + " "
                    + m.getInfoMsg().getDateSuppr().substring(6, 8) + "/" + m.getInfoMsg().getDateSuppr().substring(4, 6) + "/"
                    + m.getInfoMsg().getDateSuppr().substring(0, 4)
            );
            holder.buttonTrash.setVisibility(View.GONE);
        } else {
            holder.txtTrashLayout.setVisibility(View.GONE);
            holder.buttonTrash.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so the position it captures is the row now
            // displayed. The message is read from the list again at click time.
            holder.buttonTrash.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {

                    LogHelper.logInfo("Ask delete : " + position);

                    // When no listener was given, a click is only logged.
                    if (mListener != null) {
                        mListener.onTrashButtonClicked(position, mMails.get(position));
                    }
                }
            });
        }

        return view;
    }

    /**
     * Adapter listener
     */
    public interface MailBoxAdapterListener {
        /**
         * Called with the row position and its message when the trash button is tapped. Removing
         * or refreshing the message is left to the implementer.
         */
        void onTrashButtonClicked(int position, OdtMessage message);
    }
}
