/*
 * Holds layout ints: seventeen hard-coded values followed by eleven fields read from R by name.
 * All are public static and not final, so any code can reassign them and every reader sees the
 * change.
 */
package app.prompts;

import com.lorvonix.mirror2.R;

public abstract class LayoutIds {
    /**
     * The literals are not all consecutive; layoutE to layoutF jumps by three, so no value can be
     * derived from its neighbor.
     */
    public static int layoutA = 2131492892;
    public static int layoutB = 2131492893;
    public static int layoutC = 2131492894;
    public static int layoutD = 2131492895;
    public static int layoutE = 2131492896;
    public static int layoutF = 2131492899;
    public static int layoutG = 2131492900;
    public static int layoutH = 2131492901;
    public static int layoutI = 2131492902;
    public static int layoutJ = 2131492906;
    public static int layoutK = 2131492932;
    public static int layoutL = 2131492934;
    public static int layoutM = 2131492935;
    public static int layoutN = 2131492946;
    public static int layoutO = 2131493021;
    public static int layoutP = 2131493022;
    public static int layoutQ = 2131493024;
    /**
     * From here each field reads R.layout when the class is initialized, so it follows R rather
     * than a fixed number.
     */
    public static int activity_settings = R.layout.activity_settings;
    public static int preferenceSeekBar = R.layout.preference_seek_bar;
    /**
     * Spelling out the package names the same R class as the import, so both forms give identical
     * values.
     */
    public static int activity_theme_preference = com.lorvonix.mirror2.R.layout.activity_theme_preference;
    public static int activity_theme_preference_appearance_tab = com.lorvonix.mirror2.R.layout.activity_theme_preference_appearance_tab;
    public static int preference_theme_card = com.lorvonix.mirror2.R.layout.preference_theme_card;
    /**
     * The field name differs from the resource it reads, activity_license_text, so search by the
     * resource name when tracing it.
     */
    public static int activityLicenseText = com.lorvonix.mirror2.R.layout.activity_license_text;
    public static int activity_storage_permission = com.lorvonix.mirror2.R.layout.activity_storage_permission;
    public static int activity_draw_overlays_permission = com.lorvonix.mirror2.R.layout.activity_draw_overlays_permission;
    public static int activity_information = com.lorvonix.mirror2.R.layout.activity_information;
    public static int fragment_information_about = com.lorvonix.mirror2.R.layout.fragment_information_about;
    public static int fragment_information_legal = com.lorvonix.mirror2.R.layout.fragment_information_legal;
}
