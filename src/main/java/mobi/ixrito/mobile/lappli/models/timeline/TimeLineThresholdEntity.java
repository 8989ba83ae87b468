/*
 * A timeline item that groups a list of threshold DTOs with one threshold state, both stored as
 * given, on the day of the given date. The date fixes the stored day and the header id, while the
 * id comes from ActualKeyGenerator.
 */
package mobi.ixrito.mobile.lappli.models.timeline;

import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.security.random.ActualKeyGenerator;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities.ThresholdMobDTO;

public class TimeLineThresholdEntity extends AbstractTimelineEntity {

    /** Champs du bean */
    private List<ThresholdMobDTO> mThresholds;
    private long mId;
    private long mHeaderId;
    private Date mDate;
    private ThresholdMobDTO.ThresholdState mThresholdState;

    public TimeLineThresholdEntity(Date pDate, List<ThresholdMobDTO> pSeuils, ThresholdMobDTO.ThresholdState thresholdState) {
        // The list is kept by reference, so any later changes the caller makes to it show through
        // getThresholds.
        mThresholds = pSeuils;
        mDate = DateHelper.transformDateUsingFormat(pDate, "dd/MM/yyyy");
        // Uses the same day-string hash as the other day-based items, so this item sits under the
        // shared header of that day.
        mHeaderId = Math.abs(DateHelper.parseDateToString(pDate, "dd/MM/yyyy").hashCode());
        mId = ActualKeyGenerator.getInstance().generateLong();
        mThresholdState = thresholdState;
    }

    /***************
     * Seters/Geters
     **************/
    public List<ThresholdMobDTO> getThresholds() {
        return mThresholds;
    }

    @Override
    public Priority getPriority() {
        return Priority.THRESHOLD;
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

    public ThresholdMobDTO.ThresholdState getThresholdState() {
        return mThresholdState;
    }
}
