/*
 * Wraps an AlertEntity as a timeline entry. The constructor parses the alert's effect timestamp
 * once into a date and a day header id, and the getters return these. The id comes from the alert
 * and the priority is fixed to MAIL.
 */
package mobi.ixrito.mobile.lappli.models.timeline;

import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.alerting.listeAlertes.entities.AlertEntity;

/**
 * An alert of the news feed, under the day of its effect date (timestampDateEffetAlerte,
 * yyyyMMddHHmmss); it stands where the feed shows its messages.
 */
public class TimeLineAlertEntity extends AbstractTimelineEntity {

    private final AlertEntity mAlert;

    private final Date mDate;

    private final long mHeaderId;

    public TimeLineAlertEntity(AlertEntity alert) {
        mAlert = alert;
        Date date = DateHelper.parseStringToDate(alert.getTimestampDateEffetAlerte(), DateHelper.YYYY_MM_DD_HH_MM_SS);
        // A missing or unparsable timestamp falls back to now, so the alert sits under today.
        mDate = date == null ? new Date() : date;
        // Hashes the dd/MM/yyyy text of the date, so alerts of the same calendar day share one
        // header id.
        mHeaderId = Math.abs(DateHelper.parseDateToString(mDate, "dd/MM/yyyy").hashCode());
    }

    public AlertEntity getAlert() {
        return mAlert;
    }

    @Override
    public long getId() {
        return mAlert.getIdAlerte();
    }

    @Override
    public long getHeaderId() {
        return mHeaderId;
    }

    @Override
    public Date getDate() {
        return mDate;
    }

    @Override
    public Priority getPriority() {
        return Priority.MAIL;
    }
}
