/*
 * A timeline placeholder of LOADER kind with no data, an epoch date of 0 ms and a fixed header id.
 */
package mobi.ixrito.mobile.lappli.models.timeline;

import java.util.Date;

import mobi.ixrito.mobile.lappli.security.random.ActualKeyGenerator;

public class TimeLineLoaderEntity extends AbstractTimelineEntity {

    private Date mDate;
    private long mId;

    public TimeLineLoaderEntity() {
        mDate = new Date(0);
        mId = ActualKeyGenerator.getInstance().generateLong();
    }

    @Override
    public Priority getPriority() {
        return Priority.LOADER;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public long getHeaderId() {
        // Shared by every loader item, so all of them fall under one header.
        return -1;
    }

    @Override
    public Date getDate() {
        return mDate;
    }
}
