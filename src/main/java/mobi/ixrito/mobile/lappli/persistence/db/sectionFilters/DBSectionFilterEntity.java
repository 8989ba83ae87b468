package mobi.ixrito.mobile.lappli.persistence.db.sectionFilters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters.SectionFilterEntity;

import mobi.ixrito.mobile.lappli.helpers.SectionFilterConstants;

/**
 * Row of the SectionFilters table; the id comes from the service, not from the database.
 */
@DatabaseTable(tableName = "SectionFilters")
public class DBSectionFilterEntity implements Serializable {

    @DatabaseField(columnName = "id", id = true)
    private int mId;

    /**
     * No column name is given, so the field name is the column name; renaming the field changes
     * the schema.
     */
    @DatabaseField
    private String mMessage;

    @DatabaseField(columnName = "type")
    private SectionFilterConstants.FilterType mType;

    @DatabaseField
    private Date mBeginDate;

    @DatabaseField(columnName = "endDate")
    private Date mEndDate;

    @DatabaseField(columnName = "section")
    private SectionFilterConstants.Section mSection;

    @DatabaseField(columnName = "alreadyShown")
    private boolean mAlreadyShown;

    public boolean isAlreadyShown() {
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

    public SectionFilterConstants.Section getSection() {
        return mSection;
    }

    public SectionFilterConstants.FilterType getType() {
        return mType;
    }

    /**
     * No-argument constructor used by ORMLite when loading rows.
     */
    public DBSectionFilterEntity() {
    }

    public DBSectionFilterEntity(SectionFilterEntity sectionFilterEntity) {
        this.mId = sectionFilterEntity.getId();
        this.mMessage = sectionFilterEntity.getMessage();
        // Type and section are stored as enums looked up from the raw service values.
        this.mType = SectionFilterConstants.FilterType.getEnumByType(sectionFilterEntity.getType());
        // Begin and end values must be non-null on the source; getTime() supplies the stored Date.
        this.mBeginDate = sectionFilterEntity.getBeginDate().getTime();
        this.mEndDate = sectionFilterEntity.getEndDate().getTime();
        this.mSection = SectionFilterConstants.Section.getEnumByCode(sectionFilterEntity.getSection());
    }

}
