/*
 * Holds eleven hard-coded ints in public static, non-final fields; the values are not consecutive,
 * so none can be derived from a neighbor.
 */
package app.prompts;

public abstract class StringIds {
    public static int stringIdA = 2131755008;
    public static int stringIdB = 2131755009;
    public static int stringIdC = 2131755015;
    public static int stringIdD = 2131755016;
    public static int stringIdE = 2131755017;
    public static int stringIdF = 2131755018;
    public static int stringIdG = 2131755019;
    public static int stringIdH = 2131755020;
    public static int stringIdI = 2131755021;
    public static int stringIdJ = 2131755022;
    public static int stringIdK = 2131755023;
}
