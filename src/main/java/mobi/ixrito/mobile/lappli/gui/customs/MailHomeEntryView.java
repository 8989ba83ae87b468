/*
 * Displays a mail home entry as a title with an icon and an optional notification count badge.
 * setModel stores the entry and redraws; updateView reads the stored model, so it must follow at
 * least one setModel call.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.models.mail.MailHomeEntry;

public class MailHomeEntryView extends RelativeLayout {

    private TextView mTitle;
    private TextView mNotificationHolder;
    private MailHomeEntry mModel;

    public MailHomeEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflate layout
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.entry_mail_home, this);
        // Link views
        mTitle = (TextView) contentView.findViewById(R.id.entry_home_mail_title);
        mNotificationHolder = (TextView) contentView.findViewById(R.id.entry_home_mail_notification);
    }

    public void setModel(MailHomeEntry mModel) {
        this.mModel = mModel;
        updateView();
    }

    public void updateView() {
        mTitle.setText(mModel.getTitle());
        mTitle.setCompoundDrawablesWithIntrinsicBounds(mModel.getIcon(), 0, 0, 0);
        long nbNotifications=mModel.getNotificationNumber();
        // The entry whose title matches the mail box string is drawn bold in the selected colour,
        // whatever its count.
        if(mTitle.getText().toString().equals(SGContext.getContext().getString(R.string.mail_home_fragment_mail_box))) {
            mTitle.setTextColor(getContext().getResources().getColor(R.color.fragment_mail_home_entry_selected_text));
            mTitle.setTypeface(FontHelper.getBoldTypeFace());
        }
        // A positive count, e.g. 3, shows "3" in the badge; zero or less hides it.
        if(nbNotifications > 0) {
            mNotificationHolder.setText(String.valueOf(nbNotifications));
            mNotificationHolder.setVisibility(View.VISIBLE);
        } else {
            mNotificationHolder.setVisibility(View.GONE);
            // Other entries get the default colour only when they have no notifications; with a
            // count their colour is left as it was.
            if(!mTitle.getText().toString().equals(SGContext.getContext().getString(R.string.mail_home_fragment_mail_box)))
                mTitle.setTextColor(getContext().getResources().getColor(R.color.fragment_mail_home_entry_text));
        }
    }

    public MailHomeEntry getModel() {
        return mModel;
    }
}
