/*
 * Holds fourteen int ids under letter-suffixed names in ascending order; as public static
 * non-final fields they are read at runtime and any code can reassign them.
 */
package app.resids;

public final class StringIds {
    public static int stringA = 2131820546;
    public static int stringB = 2131820551;
    public static int stringC = 2131820552;
    public static int stringD = 2131820553;
    public static int stringE = 2131820554;
    public static int stringF = 2131820555;
    public static int stringG = 2131820556;
    public static int stringH = 2131820557;
    public static int stringI = 2131820558;
    public static int stringJ = 2131820559;
    public static int stringK = 2131820560;
    public static int stringL = 2131820561;
    public static int stringM = 2131820562;
    public static int stringN = 2131820566;
}
