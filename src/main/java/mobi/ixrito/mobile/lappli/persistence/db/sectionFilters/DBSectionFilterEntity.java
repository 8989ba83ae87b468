/*
 * Maps rows of the ORMLite table SectionFilters, each holding a message tied to a section and a
 * type, with a begin and end date and a flag for whether it was already shown. The converting
 * constructor builds a row from a service SectionFilterEntity. It turns that entity's raw type and
 * section values into SectionFiltersHelper enums and takes each date through getTime(). The empty
 * constructor lets ORMLite create instances when reading rows. Only the shown flag can change
 * after construction.
 */
package mobi.ixrito.mobile.lappli.persistence.db.sectionFilters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters.SectionFilterEntity;

import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;

@DatabaseTable(tableName = "SectionFilters")
public class DBSectionFilterEntity implements Serializable {

    /**
     * The primary key is the service's own id rather than one the database generates, so rows keep
     * the ids the service sent.
     */
    @DatabaseField(columnName = "id", id = true)
    private int mId;

    /**
     * With no columnName, ORMLite uses the field name itself as the column name; mBeginDate below
     * works the same way.
     */
    @DatabaseField
    private String mMessage;

    @DatabaseField(columnName = "type")
    private SectionFiltersHelper.SectionFilterTypeEnum mType;

    @DatabaseField
    private Date mBeginDate;

    @DatabaseField(columnName = "endDate")
    private Date mEndDate;

    @DatabaseField(columnName = "section")
    private SectionFiltersHelper.SectionFiltersEnum mSection;

    @DatabaseField(columnName = "alreadyShown")
    private boolean mAlreadyShown;

    public boolean wasAlreadyShown() {
        return mAlreadyShown;
    }

    public void setAlreadyShown(boolean mAlreadyShown) {
        this.mAlreadyShown = mAlreadyShown;
    }

    public Date getBeginDate() {
        return mBeginDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public int getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public SectionFiltersHelper.SectionFiltersEnum getSection() {
        return mSection;
    }

    public SectionFiltersHelper.SectionFilterTypeEnum getType() {
        return mType;
    }

    public DBSectionFilterEntity() {
    }

    public DBSectionFilterEntity(SectionFilterEntity sectionFilterEntity) {
        this.mId = sectionFilterEntity.getId();
        this.mMessage = sectionFilterEntity.getMessage();
        // The type and section arrive as raw values and are stored as enums found through the
        // helper's lookup methods.
        this.mType = SectionFiltersHelper.SectionFilterTypeEnum.getEnumByType(sectionFilterEntity.getType());
        this.mBeginDate = sectionFilterEntity.getBeginDate().getTime();
        this.mEndDate = sectionFilterEntity.getEndDate().getTime();
        this.mSection = SectionFiltersHelper.SectionFiltersEnum.getEnumByCode(sectionFilterEntity.getSection());
    }

}
