package app.prompts;

/**
 * Declaration order is not value order: viewIdUpperA is viewIdZ plus one, so the Upper fields
 * continue the sequence.
 */
public abstract class ViewIds {
    public static int viewIdUpperA = 2131166070;
    public static int viewIdUpperB = 2131166071;
    public static int viewIdUpperC = 2131166072;
    /**
     * Gaps exist (viewIdA to viewIdB is 102), so no id can be computed from a neighbour by offset.
     */
    public static int viewIdA = 2131165266;
    public static int viewIdB = 2131165368;
    public static int viewIdC = 2131165372;
    public static int viewIdD = 2131165373;
    public static int viewIdE = 2131165374;
    public static int viewIdF = 2131166047;
    public static int viewIdG = 2131166048;
    public static int viewIdH = 2131166049;
    public static int viewIdI = 2131166050;
    public static int viewIdJ = 2131166051;
    public static int viewIdK = 2131166052;
    public static int viewIdL = 2131166053;
    public static int viewIdM = 2131166054;
    public static int viewIdN = 2131166055;
    public static int viewIdO = 2131166056;
    public static int viewIdP = 2131166057;
    public static int viewIdQ = 2131166058;
    public static int viewIdR = 2131166059;
    public static int viewIdS = 2131166060;
    public static int viewIdT = 2131166061;
    public static int viewIdU = 2131166062;
    public static int viewIdV = 2131166064;
    public static int viewIdW = 2131166065;
    public static int viewIdX = 2131166067;
    public static int viewIdY = 2131166068;
    public static int viewIdZ = 2131166069;
    public static int gridSpacing = com.lorvonix.mirror2.R.dimen.theme_grid_spacing;
    public static int previewPadding = com.lorvonix.mirror2.R.dimen.theme_preview_padding;
    public static int dimenPadding = com.lorvonix.mirror2.R.dimen.license_padding;
}
