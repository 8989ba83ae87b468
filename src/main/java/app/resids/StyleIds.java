/*
 * Holds nine int ids in ascending order as public static fields that are not final, so any code
 * can reassign them.
 */
package app.resids;

public final class StyleIds {
    public static int styleA = 2131886085;
    public static int styleB = 2131886623;
    public static int styleC = 2131886628;
    public static int styleD = 2131886649;
    public static int styleE = 2131886651;
    public static int styleF = 2131886772;
    public static int styleG = 2131886784;
    public static int styleH = 2131886785;
    public static int styleI = 2131887098;
}
