/*
 * Holds string ints in two forms: forty hard-coded values and seventeen fields that read R.string
 * by name when the class is initialized. All are public static and not final, so any code can
 * reassign one and every reader sees the change.
 */
package app.prompts;

import com.lorvonix.mirror2.R;

public abstract class TextIds {
    /**
     * Fourteen fields, textIdUpperA to textIdUpperN, each holding a value higher than any in the
     * lower-case series that follows.
     */
    public static int textIdUpperA = 2131821073;
    public static int textIdUpperB = 2131821077;
    public static int textIdUpperC = 2131821078;
    public static int textIdUpperD = 2131821079;
    public static int textIdUpperE = 2131821102;
    public static int textIdUpperF = 2131821103;
    public static int textIdUpperG = 2131821104;
    public static int textIdUpperH = 2131821105;
    public static int textIdUpperI = 2131821112;
    public static int textIdUpperJ = 2131821113;
    public static int textIdUpperK = 2131821114;
    public static int textIdUpperL = 2131821115;
    public static int textIdUpperM = 2131821116;
    public static int textIdUpperN = 2131821131;
    /**
     * Twenty-six fields, textIdA to textIdZ, ascending with gaps, e.g. textIdE to textIdF jumps by
     * twenty.
     */
    public static int textIdA = 2131820584;
    public static int textIdB = 2131820585;
    public static int textIdC = 2131820586;
    public static int textIdD = 2131820587;
    public static int textIdE = 2131820588;
    public static int textIdF = 2131820608;
    public static int textIdG = 2131820610;
    public static int textIdH = 2131820613;
    public static int textIdI = 2131820615;
    public static int textIdJ = 2131820680;
    public static int textIdK = 2131820737;
    public static int textIdL = 2131820738;
    public static int textIdM = 2131820765;
    public static int textIdN = 2131820766;
    public static int textIdO = 2131820784;
    public static int textIdP = 2131820787;
    public static int textIdQ = 2131820788;
    public static int textIdR = 2131821013;
    public static int textIdS = 2131821014;
    public static int textIdT = 2131821015;
    public static int textIdU = 2131821016;
    public static int textIdV = 2131821018;
    public static int textIdW = 2131821019;
    public static int textIdX = 2131821069;
    public static int textIdY = 2131821070;
    public static int textIdZ = 2131821072;
    /**
     * This field uses the imported R while the rest spell out the package; both name the same
     * class, so the two forms are interchangeable.
     */
    public static int settingsTitle = R.string.settings_title;
    /**
     * Several field names differ from the resources they read, e.g. activityTitle reads
     * theme_activity_title and tabColors reads theme_tab_colors, so search by the resource name
     * when tracing one.
     */
    public static int activityTitle = com.lorvonix.mirror2.R.string.theme_activity_title;
    public static int tabColors = com.lorvonix.mirror2.R.string.theme_tab_colors;
    public static int tabAppearance = com.lorvonix.mirror2.R.string.theme_tab_appearance;
    public static int dialogTitle = com.lorvonix.mirror2.R.string.theme_dialog_title;
    public static int dialogMessage = com.lorvonix.mirror2.R.string.theme_dialog_message;
    public static int dialogPositive = com.lorvonix.mirror2.R.string.theme_dialog_positive;
    public static int dialogNegative = com.lorvonix.mirror2.R.string.theme_dialog_negative;
    public static int appName = com.lorvonix.mirror2.R.string.app_name;
    public static int overlayPermissionMessage = com.lorvonix.mirror2.R.string.overlay_permission_message;
    public static int storageRationaleFormat = com.lorvonix.mirror2.R.string.storage_rationale_format;
    public static int storageRequestDetails = com.lorvonix.mirror2.R.string.storage_request_details;
    public static int storageRequestTitle = com.lorvonix.mirror2.R.string.storage_request_title;
    /**
     * grantButtonText reads permission_grant and openSettingsButtonText reads
     * permission_open_settings, sharing a permission_ prefix that the field names drop.
     */
    public static int grantButtonText = com.lorvonix.mirror2.R.string.permission_grant;
    public static int storageSettingsDetails = com.lorvonix.mirror2.R.string.storage_settings_details;
    public static int storageSettingsTitle = com.lorvonix.mirror2.R.string.storage_settings_title;
    public static int openSettingsButtonText = com.lorvonix.mirror2.R.string.permission_open_settings;
}
