/*
 * Maps the single-purpose ORMLite table SectionFilterServiceInfo, recording when the section
 * filter service was last called and the app version code and OS version at that time. The setters
 * let a stored row be updated in place. The empty constructor is for ORMLite; the three-argument
 * one fills every column except the id.
 */
package mobi.ixrito.mobile.lappli.persistence.db.sectionFilters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "SectionFilterServiceInfo")
public class DBSectionFilterServiceInfoEntity implements Serializable {

    /**
     * The database assigns the id on insert, so a new instance reads 0 until it is created.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int mId;

    @DatabaseField
    private Date mLastCallDate;

    @DatabaseField
    private int mLastCallAppVersionCode;

    @DatabaseField
    private String mLastCallOsVersion;

    public int getId() {
        return mId;
    }

    /**
     * The getter and setter names drop "Code", but the value is the integer version code.
     */
    public int getLastCallAppVersion() {
        return mLastCallAppVersionCode;
    }

    public void setLastCallAppVersion(int mLastCallAppVersionCode) {
        this.mLastCallAppVersionCode = mLastCallAppVersionCode;
    }

    public Date getLastCallDate() {
        return mLastCallDate;
    }

    public void setLastCallDate(Date mLastCallDate) {
        this.mLastCallDate = mLastCallDate;
    }

    public String getLastCallOsVersion() {
        return mLastCallOsVersion;
    }

    public void setLastCallOsVersion(String mLastCallOsVersion) {
        this.mLastCallOsVersion = mLastCallOsVersion;
    }

    public DBSectionFilterServiceInfoEntity() {
    }

    /**
     * The id is left unset for the database to generate.
     */
    public DBSectionFilterServiceInfoEntity(Date lastCallDate, int lastCallAppVersionCode, String lastCallOsVersion) {
        this.mLastCallDate = lastCallDate;
        this.mLastCallAppVersionCode = lastCallAppVersionCode;
        this.mLastCallOsVersion = lastCallOsVersion;
    }
}
