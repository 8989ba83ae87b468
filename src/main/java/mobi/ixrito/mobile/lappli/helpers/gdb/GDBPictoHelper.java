package mobi.ixrito.mobile.lappli.helpers.gdb;

import mobi.ixrito.mobile.lappli.R;

/**
 * Maps the picto file names of budget categories to the app's drawable resources.
 */
public final class GDBPictoHelper {

    /*
     * PICTOS ICONS NAMES
     */

    /**
     * Constant of the name of the picto icon for the category all categories of a gdb repart.
     */
    private static final String PICTO_ALL_CATEGORIES = "gbi-cat-picto-toutescategories.png";

    /**
     * Constant of the name of the picto icon for the category "animaux" of a gdb repart.
     */
    private static final String PICTO_PETS = "gbi-cat-picto-animaux.png";

    /**
     * Constant of the name of the picto icon for the category "autres" of a gdb repart.
     */
    private static final String PICTO_OTHERS = "gbi-cat-picto-autres.png";

    /**
     * Constant of the name of the picto icon for the category "habitation" of a gdb repart.
     */
    private static final String PICTO_HOME = "gbi-cat-picto-habitation.png";

    /**
     * Constant of the name of the picto icon for the category "hors budget" of a gdb repart.
     */
    private static final String PICTO_OFF_BUDGET = "gbi-cat-picto-horsbudget.png";

    /**
     * Constant of the name of the picto icon for the category "impots" of a gdb repart.
     */
    private static final String PICTO_TAXES = "gbi-cat-picto-impots.png";

    /**
     * Constant of the name of the picto icon for the category "loisirs" of a gdb repart.
     */
    private static final String PICTO_HOBBIES = "gbi-cat-picto-loisirs.png";

    /**
     * Constant of the name of the picto icon for the category "non classe" of a gdb repart.
     */
    private static final String PICTO_UNRATED = "gbi-cat-picto-nonclasse.png";

    /**
     * Constant of the name of the picto icon for the category "patromoine" of a gdb repart.
     */
    private static final String PICTO_HERITAGE = "gbi-cat-picto-patrimoine.png";

    /**
     * Constant of the name of the picto icon for the category "salaire" of a gdb repart.
     */
    private static final String PICTO_SALARY = "gbi-cat-picto-salaires.png";

    /**
     * Constant of the name of the picto icon for the category "sante" of a gdb repart.
     */
    private static final String PICTO_HEALTH = "gbi-cat-picto-sante.png";

    /**
     * Constant of the name of the picto icon for the category "transport" of a gdb repart.
     */
    private static final String PICTO_TRANSPORT = "gbi-cat-picto-transport.png";

    /**
     * Constant of the name of the picto icon for the category "vie_quotidienne" of a gdb repart.
     */
    private static final String PICTO_LIFE = "gbi-cat-picto-viequotidienne.png";


    /*
     * HELPER METHODS
     */

    private GDBPictoHelper() {

    }

    /**
     * Get the android drawable resource for a picto icon.
     *
     * @param picto The icon name of the category.
     * @return The drawable resource id for the icon.
     */
    public static int getPictoResourceId(String picto) {

        // A null name skips every comparison and falls through to 0.
        if (picto != null) {
            // The comparison ignores case but covers the whole file name, ".png" extension
            // included. A name without the extension or with a different prefix matches nothing.
            if (PICTO_ALL_CATEGORIES.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_all_categories;
            } else if (PICTO_PETS.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_pets;
            } else if (PICTO_OTHERS.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_other;
            } else if (PICTO_HOME.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_home;
            } else if (PICTO_OFF_BUDGET.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_off_budget;
            } else if (PICTO_TAXES.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_taxes;
            } else if (PICTO_HOBBIES.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_hobbies;
            } else if (PICTO_UNRATED.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_unrated;
            } else if (PICTO_HERITAGE.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_heritage;
            } else if (PICTO_SALARY.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_salary;
            } else if (PICTO_HEALTH.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_health;
            } else if (PICTO_TRANSPORT.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_transport;
            } else if (PICTO_LIFE.equalsIgnoreCase(picto)) {
                return R.drawable.ic_gdb_life;
            }
        }
        // 0 is not a valid Android resource id. Callers must check for it before using the result
        // as a drawable, because both unknown names and null end here.
        return 0;
    }
}
