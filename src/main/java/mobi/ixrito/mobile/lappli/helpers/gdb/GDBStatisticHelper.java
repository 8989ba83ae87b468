/*
 * Builds analytics page tags for the budget report screens and sends them through StatisticHelper
 * under the GDB section's level-2 index. getCategoryStatistic joins a prefix string resource with
 * the report, block, category and info labels using underscores. generateReportDetailStatistic
 * sends that tag as it is. generateSubCategoryStatistic takes a tag that was already built, adds a
 * block label and an operations suffix, then sends it. generateReadableBlockAsked turns a category
 * entry into an expenditure, revenue or balance label, which callers can pass on as the block
 * text.
 */
package mobi.ixrito.mobile.lappli.helpers.gdb;

import androidx.annotation.Nullable;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.viewPager.GenericViewPagerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.reportDataEntities.entities.EvolutionDataPartitionEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.entities.CatalogReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json.entity.ReportEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;

public abstract class GDBStatisticHelper {

    public static void generateReportDetailStatistic(GenericViewPagerEntry report,
                                                     GenericViewPagerEntry category,
                                                     String blockAsked,
                                                     String infoType) {
        StatisticHelper.generatePageTag(
                NavigationSectionEnum.GDB.getStatisticLevel2Index(),
                getCategoryStatistic(report, category, blockAsked, infoType)
        );
    }

    /**
     * Each non-null part is added with a leading underscore, and spaces become underscores.
     * Example: prefix P, a ReportEntity labelled "My report" with no sub-label, blockAsked
     * "Spent", no category, infoType "pie" gives "P_My_report_Spent_pie".
     */
    public static String getCategoryStatistic(GenericViewPagerEntry report,
                                                GenericViewPagerEntry category,
                                                String blockAsked,
                                                String infoType) {

        String tagToDo = SGContext.getContext().getString(R.string.stat_gdb_prefix_detail_rapport);
        String title = null;
        String subTitle = null;
        String blockAskedInfo = null;
        String categoryName = null;

        if (report != null) {
            // Only these two entity kinds add anything. A CatalogReportEntity has no subtitle, and
            // for any other entity type blockAsked is dropped as well.
            if (report.getEntity() instanceof ReportEntity) {
                ReportEntity reportEntity = (ReportEntity) report.getEntity();
                title = reportEntity.getLabel() != null
                        ? reportEntity.getLabel().replace(" ", "_")
                        : null;

                subTitle = reportEntity.getSubLabel() != null
                        ? reportEntity.getSubLabel().replace(" ", "_")
                        : null;

                blockAskedInfo = blockAsked != null
                        ? blockAsked.replace(" ", "_")
                        : null;
            } else if (report.getEntity() instanceof CatalogReportEntity) {
                CatalogReportEntity catalogReportEntity = (CatalogReportEntity) report.getEntity();
                title = catalogReportEntity.getLibelle1() != null
                        ? catalogReportEntity.getLibelle1().replace(" ", "_")
                        : null;

                blockAskedInfo = blockAsked != null
                        ? blockAsked.replace(" ", "_")
                        : null;
            }
        }

        if (category != null) {
            // A non-null category must hold an EvolutionDataPartitionEntity. Any other entity type
            // makes this cast throw ClassCastException.
            EvolutionDataPartitionEntity evolution = (EvolutionDataPartitionEntity)category.getEntity();

            categoryName = evolution.getLibelle() != null
                    ? evolution.getLibelle().replace(" ", "_")
                    : null;
        }

        if (title != null) {
            tagToDo += "_" + title;
        }
        if (subTitle != null) {
            tagToDo += "_" + subTitle;
        }
        if (blockAskedInfo != null) {
            tagToDo += "_" + blockAskedInfo;
        }
        if (categoryName != null) {
            tagToDo += "_" + categoryName;
        }
        // infoType is appended as given, without the space replacement used for the other parts.
        if (infoType != null) {
            tagToDo += "_" + infoType;
        }

        // Removes only one trailing underscore. For example, a category label "Rent " becomes
        // "Rent_", and the tag ends "..._Rent" after this step.
        if (tagToDo.endsWith("_")) {
            tagToDo = tagToDo.substring(0, tagToDo.length() - 1);
        }
        return tagToDo;
    }

    /**
     * Example: tag "T" with block "Monthly spend" sends "T_Monthly_spend_" followed by the
     * operations suffix. With a null block it sends "T_" followed by the suffix.
     */
    public static void generateSubCategoryStatistic(String reportDetailStatistic, @Nullable String blockAskedString) {
        String pageTag = blockAskedString != null ?
                reportDetailStatistic + "_" + blockAskedString.replace(" ", "_") :
                reportDetailStatistic;
        StatisticHelper.generatePageTag(
                NavigationSectionEnum.GDB.getStatisticLevel2Index(),
                pageTag + "_" + SGContext.getContext().getString(R.string.stat_gdb_suffix_operations)
        );
    }

    public static String generateReadableBlockAsked(GenericViewPagerEntry category) {
        String blockAskedLabel;
        if (category != null && category.getEntity() != null) {

            // The entity's budget-post id must be non-null, because equals is called on it.
            String idPosteBudgetaire = ((EvolutionDataPartitionEntity) category.getEntity()).getIdPosteBudgetaire();

            // Only an exact match with the expenditure id gives the expenditure label. Any other
            // id gives the revenue label, and a missing category or entity gives the balance
            // label.
            if (idPosteBudgetaire.equals(GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure())) {
                blockAskedLabel = SGContext.getContext().getString(R.string.gdb_detail_activity_expenditure);
            } else {
                blockAskedLabel = SGContext.getContext().getString(R.string.gdb_detail_activity_revenue);
            }
        } else {
            blockAskedLabel = SGContext.getContext().getString(R.string.gdb_detail_activity_balance);
        }
        return blockAskedLabel;
    }
}
