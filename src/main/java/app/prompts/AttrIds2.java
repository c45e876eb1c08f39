/*
 * Holds twelve hard-coded ints in public static, non-final fields; each value also appears in
 * AttrIds.attrGroupA, so the two files must change together.
 */
package app.prompts;

public abstract class AttrIds2 {
    public static int attrA = 2130968872;
    public static int attrB = 2130969200;
    public static int attrC = 2130969231;
    public static int attrD = 2130969691;
    public static int attrE = 2130969850;
    public static int attrF = 2130969851;
    public static int attrG = 2130969852;
    public static int attrH = 2130969853;
    public static int attrI = 2130969855;
    public static int attrJ = 2130969856;
    public static int attrK = 2130969857;
    public static int attrL = 2130969858;
}
