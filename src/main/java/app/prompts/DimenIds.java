/*
 * Holds dimension ids as public static ints: the lettered fields are fixed literals, and the last
 * three take their values from the app module's R.dimen class.
 */
package app.prompts;

/**
 * Declaration order is not value order: dimenUpperA is dimenZ plus one, so the Upper fields
 * continue the sequence.
 */
public abstract class DimenIds {
    /**
     * Worked check: dimenZ is 2131166069, so dimenUpperA to dimenUpperC run from 2131166070 to
     * 2131166072, one apart.
     */
    public static int dimenUpperA = 2131166070;
    public static int dimenUpperB = 2131166071;
    public static int dimenUpperC = 2131166072;
    /**
     * Gaps exist (dimenA to dimenB is 102), so no id can be computed from a neighbour by offset.
     */
    public static int dimenA = 2131165266;
    public static int dimenB = 2131165368;
    public static int dimenC = 2131165372;
    public static int dimenD = 2131165373;
    public static int dimenE = 2131165374;
    /**
     * From dimenE at 2131165374 to dimenF at 2131166047 is a jump of 673. From dimenF to dimenU
     * the values then run exactly one apart.
     */
    public static int dimenF = 2131166047;
    public static int dimenG = 2131166048;
    public static int dimenH = 2131166049;
    public static int dimenI = 2131166050;
    public static int dimenJ = 2131166051;
    public static int dimenK = 2131166052;
    public static int dimenL = 2131166053;
    public static int dimenM = 2131166054;
    public static int dimenN = 2131166055;
    public static int dimenO = 2131166056;
    public static int dimenP = 2131166057;
    public static int dimenQ = 2131166058;
    public static int dimenR = 2131166059;
    public static int dimenS = 2131166060;
    public static int dimenT = 2131166061;
    public static int dimenU = 2131166062;
    /**
     * dimenV skips 2131166063 after dimenU, and dimenX likewise skips 2131166066 after dimenW.
     */
    public static int dimenV = 2131166064;
    public static int dimenW = 2131166065;
    public static int dimenX = 2131166067;
    public static int dimenY = 2131166068;
    public static int dimenZ = 2131166069;
    /**
     * These three follow whatever the R class holds. Because every field here is static but not
     * final, callers read them at run time and cannot use them as constant case labels.
     */
    public static int gridSpacing = com.lorvonix.mirror2.R.dimen.theme_grid_spacing;
    public static int previewPadding = com.lorvonix.mirror2.R.dimen.theme_preview_padding;
    public static int licensePadding = com.lorvonix.mirror2.R.dimen.license_padding;
}
