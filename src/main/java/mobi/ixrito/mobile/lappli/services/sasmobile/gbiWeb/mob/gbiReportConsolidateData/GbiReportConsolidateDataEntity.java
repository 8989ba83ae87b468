/*
 * Empty type with no fields or methods, so it carries no data.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiReportConsolidateData;

public class GbiReportConsolidateDataEntity {
}
