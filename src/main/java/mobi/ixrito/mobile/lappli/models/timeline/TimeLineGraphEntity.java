/*
 * A timeline item that carries one cumulative spending report, placed on the day of the given
 * date. Unlike mail or operation items, its id does not come from the data: it is taken from
 * ActualKeyGenerator at construction.
 */
package mobi.ixrito.mobile.lappli.models.timeline;

import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.security.random.ActualKeyGenerator;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportDepensesCumulees.GbiRapportDepensesCumuleesDonneesEntity;

public class TimeLineGraphEntity extends AbstractTimelineEntity {

    /** Champs du bean */
    private GbiRapportDepensesCumuleesDonneesEntity mData;
    private long mId;
    private long mHeaderId;
    private Date mDate;

    public TimeLineGraphEntity(Date pDate, GbiRapportDepensesCumuleesDonneesEntity pData) {
        mDate = DateHelper.transformDateUsingFormat(pDate, "dd/MM/yyyy");
        mData = pData;
        // The stored date and this header id both use the day-only pattern, so a 09:00 date and a
        // 17:30 date on the same day map to one header.
        mHeaderId = Math.abs(DateHelper.parseDateToString(pDate, "dd/MM/yyyy").hashCode());
        mId = ActualKeyGenerator.getInstance().generateLong();
    }

    @Override
    public Priority getPriority() {
        return Priority.GRAPH;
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

    /***************
     * Seters/Geters
     **************/
    public GbiRapportDepensesCumuleesDonneesEntity getData() {
        return mData;
    }
}
