/*
 * Holds view ints: forty-one hard-coded values in upper-case and lower-case series, then twelve
 * fields read from R.id by name at class initialization. All are public static and not final, so a
 * reassignment anywhere is seen by every reader.
 */
package app.prompts;

import com.lorvonix.mirror2.R;

public abstract class ViewIdsExtra {
    /**
     * Fifteen fields, viewExtraUpperA to viewExtraUpperO, each holding a value higher than any in
     * the lower-case series below.
     */
    public static int viewExtraUpperA = 2131296893;
    public static int viewExtraUpperB = 2131296914;
    public static int viewExtraUpperC = 2131296915;
    public static int viewExtraUpperD = 2131296916;
    public static int viewExtraUpperE = 2131296917;
    public static int viewExtraUpperF = 2131296923;
    public static int viewExtraUpperG = 2131296952;
    public static int viewExtraUpperH = 2131296976;
    public static int viewExtraUpperI = 2131296977;
    public static int viewExtraUpperJ = 2131296978;
    public static int viewExtraUpperK = 2131296979;
    public static int viewExtraUpperL = 2131296982;
    public static int viewExtraUpperM = 2131296983;
    public static int viewExtraUpperN = 2131296984;
    public static int viewExtraUpperO = 2131296985;
    /**
     * Twenty-six ascending values with uneven gaps; viewExtraC and viewExtraD are adjacent, while
     * viewExtraD to viewExtraE jumps by 104.
     */
    public static int viewExtraA = 2131296349;
    public static int viewExtraB = 2131296366;
    public static int viewExtraC = 2131296435;
    public static int viewExtraD = 2131296436;
    public static int viewExtraE = 2131296540;
    public static int viewExtraF = 2131296552;
    public static int viewExtraG = 2131296578;
    public static int viewExtraH = 2131296580;
    public static int viewExtraI = 2131296584;
    public static int viewExtraJ = 2131296711;
    public static int viewExtraK = 2131296733;
    public static int viewExtraL = 2131296766;
    public static int viewExtraM = 2131296771;
    public static int viewExtraN = 2131296773;
    public static int viewExtraO = 2131296785;
    public static int viewExtraP = 2131296787;
    public static int viewExtraQ = 2131296788;
    public static int viewExtraR = 2131296850;
    public static int viewExtraS = 2131296851;
    public static int viewExtraT = 2131296855;
    public static int viewExtraU = 2131296858;
    public static int viewExtraV = 2131296877;
    public static int viewExtraW = 2131296878;
    public static int viewExtraX = 2131296890;
    public static int viewExtraY = 2131296891;
    public static int viewExtraZ = 2131296892;
    /**
     * These fields mix the imported R with the spelled-out package; both refer to the same class.
     */
    public static int toolbar = R.id.toolbar;
    /**
     * fragmentContainer reads settings_container, a name unlike the field's, so look up the
     * resource name when tracing it.
     */
    public static int fragmentContainer = R.id.settings_container;
    public static int seekBar = R.id.seekBar;
    public static int summaryText = R.id.summaryText;
    public static int altSummaryText = R.id.altSummaryText;
    public static int headerText = com.lorvonix.mirror2.R.id.header_text;
    public static int colorRecycler = com.lorvonix.mirror2.R.id.color_recycler;
    public static int tabLayout = com.lorvonix.mirror2.R.id.tab_layout;
    public static int pager = com.lorvonix.mirror2.R.id.pager;
    public static int appearancePager = com.lorvonix.mirror2.R.id.appearance_pager;
    /**
     * appearanceScroll reads scroll_appearance, the same words in the other order.
     */
    public static int appearanceScroll = com.lorvonix.mirror2.R.id.scroll_appearance;
    public static int licenseText = com.lorvonix.mirror2.R.id.license_text;
}
