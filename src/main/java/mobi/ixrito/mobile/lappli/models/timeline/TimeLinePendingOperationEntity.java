/*
 * A timeline item for one future operation on a given day. The operation is attached afterwards
 * with setData and stays null until then. The item's id comes from ActualKeyGenerator, not from
 * the operation.
 */
package mobi.ixrito.mobile.lappli.models.timeline;

import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.security.random.ActualKeyGenerator;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpg.TimGetPgDataEntity;

public class TimeLinePendingOperationEntity extends AbstractTimelineEntity {
    private TimGetPgDataEntity.FuturOperation mData;
    private Date mDate;
    private long mId;
    private long mHeaderId;

    public TimeLinePendingOperationEntity(Date date) {
        this.mDate = DateHelper.transformDateUsingFormat(date, "dd/MM/yyyy");
        // Taken from the day string, so it matches the header id of the pending-operations summary
        // built for the same day.
        mHeaderId = Math.abs(DateHelper.parseDateToString(date, "dd/MM/yyyy").hashCode());
        mId = ActualKeyGenerator.getInstance().generateLong();
    }

    public TimGetPgDataEntity.FuturOperation getData() {
        return mData;
    }

    public void setData(TimGetPgDataEntity.FuturOperation futurOperation) {
        this.mData = futurOperation;
    }

    @Override
    public Priority getPriority() {
        return Priority.PENDING_OPERATIONS;
    }

    @Override
    public long getId() {
        return mId;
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
