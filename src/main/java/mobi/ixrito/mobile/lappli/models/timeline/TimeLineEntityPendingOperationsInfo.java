/*
 * A timeline item for a day's pending-operations summary. It holds a cumulative data entity that
 * is set after construction, and a collapsed or extended state that starts collapsed. Its date and
 * header id come from the day only, and its id is a fixed value.
 */
package mobi.ixrito.mobile.lappli.models.timeline;

import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpgcumul.TimGetPgCumulDataEntity;

public class TimeLineEntityPendingOperationsInfo extends AbstractTimelineEntity {
    private State mState = State.IS_COLLAPSED;
    private Date mDate;
    private long mHeaderId;
    private TimGetPgCumulDataEntity mCumulDataEntity;

    public TimeLineEntityPendingOperationsInfo(Date date) {
        this.mDate = DateHelper.transformDateUsingFormat(date, "dd/MM/yyyy");
        // Hash of the day string, so items built from any time on the same day share this header
        // id.
        mHeaderId = Math.abs(DateHelper.parseDateToString(date, "dd/MM/yyyy").hashCode());
    }

    public TimGetPgCumulDataEntity getCumulDataEntity() {
        return mCumulDataEntity;
    }

    public void setCumulDataEntity(TimGetPgCumulDataEntity mCumulDataEntity) {
        this.mCumulDataEntity = mCumulDataEntity;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        this.mState = state;
    }

    @Override
    public Priority getPriority() {
        return Priority.PENDING_OPERATIONS;
    }

    @Override
    public long getId() {
        // Every instance returns -2, unlike items that get an id per instance.
        return -2;
    }

    @Override
    public long getHeaderId() {
        return mHeaderId;
    }

    @Override
    public Date getDate() {
        return mDate;
    }

    public enum State {
        IS_COLLAPSED,
        IS_EXTENDED
    }
}
