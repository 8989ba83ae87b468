/*
 * Wraps one mail message as a timeline item on the day of its date. Its new flag stays false until
 * setIsNew is called.
 */
package mobi.ixrito.mobile.lappli.models.timeline;

import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities.OdtMessage;

/**
 * Mail entity timeline
 */
public class TimeLineMailEntity extends AbstractTimelineEntity {
    private Date mDate;
    private OdtMessage mMail;
    private long mHeaderId;
    private boolean mIsNew;

    public TimeLineMailEntity(OdtMessage pMail) {
        this.mMail = pMail;
        // The message must be non-null. Its date string hash gives the day's header id, which
        // other items of that day share.
        mHeaderId = Math.abs(DateHelper.parseDateToString(mMail.getProperDate(),"dd/MM/yyyy").hashCode());
        mDate = DateHelper.transformDateUsingFormat(mMail.getProperDate(), "dd/MM/yyyy");
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setIsNew(boolean isNew) {
        this.mIsNew = isNew;
    }

    public OdtMessage getMail() {
        return mMail;
    }

    @Override
    public Priority getPriority() {
        return Priority.MAIL;
    }

    @Override
    public long getId() {
        // Derived from the message id hash, so rebuilding an item for the same message gives the
        // same id.
        return mMail.getIdMsg().hashCode();
    }

    @Override
    public long getHeaderId() {
        return mHeaderId;
    }

    @Override
    public Date getDate() {
        return mDate;
    }
}
