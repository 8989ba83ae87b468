/*
 * Wraps one GDB operation as a timeline item dated by its loading date. Its new flag starts false
 * until setIsNew changes it.
 */
package mobi.ixrito.mobile.lappli.models.timeline;

import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

/**
 * GDB operation entity timeline
 */
public class TimeLineGDBOperationEntity extends AbstractTimelineEntity {

    private Date mDate;
    private OperationMobDTO mOperation;
    private long mHeaderId;
    private boolean mIsNew;

    public TimeLineGDBOperationEntity(OperationMobDTO pOperation) {
        mOperation = pOperation;
        // The operation must be non-null here. Its loading date is reduced with the day-only
        // pattern, which gives both the date and the header id.
        mDate = DateHelper.transformDateUsingFormat(mOperation.getProperLoadingDate(), "dd/MM/yyyy");
        mHeaderId = Math.abs(DateHelper.parseDateToString(mOperation.getProperLoadingDate(),"dd/MM/yyyy").hashCode());
    }

    public OperationMobDTO getOperation() {
        return mOperation;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setIsNew(boolean isNew) {
        this.mIsNew = isNew;
    }

    @Override
    public Priority getPriority() {
        return Priority.GDB_OPERATION;
    }

    @Override
    public long getId() {
        // The operation id's int hash is widened to long, so the same operation id always yields
        // the same item id.
        return mOperation.getIdOpe().hashCode();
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
