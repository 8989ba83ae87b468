/*
 * Holds twenty int ids under letter-suffixed names, listed in ascending numeric order. Because the
 * fields are not final, each reference reads the current field value rather than a copy fixed at
 * compile time.
 */
package app.resids;

/**
 * No constructor is declared, so the class gets the implicit public one; callers use only its
 * static fields, which any code may overwrite.
 */
public final class LayoutIds {
    public static int layoutA = 2131492864;
    public static int layoutB = 2131492866;
    public static int layoutC = 2131492867;
    public static int layoutD = 2131492869;
    public static int layoutE = 2131492875;
    public static int layoutF = 2131492876;
    public static int layoutG = 2131492877;
    public static int layoutH = 2131492878;
    public static int layoutI = 2131492879;
    public static int layoutJ = 2131492880;
    public static int layoutK = 2131492881;
    public static int layoutL = 2131492882;
    public static int layoutM = 2131492883;
    public static int layoutN = 2131492885;
    public static int layoutO = 2131492886;
    public static int layoutP = 2131492887;
    public static int layoutQ = 2131492888;
    public static int layoutR = 2131492889;
    public static int layoutS = 2131492891;
    public static int layoutT = 2131493014;
}
