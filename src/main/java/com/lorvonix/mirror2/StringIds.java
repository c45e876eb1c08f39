/*
 * Maps string resources to static int fields that the dialogs and the overflow menu pass to
 * getString, setTitle and button setters. Some fields hold fixed literal ids, and the rest copy
 * ids from the generated R.string class when the class initializes. None is final, so an
 * assignment anywhere changes what every later reader sees.
 */
package com.lorvonix.mirror2;

/* String resource ids */

abstract public class StringIds 
{
    /**
     * The letter-suffixed fields hold fixed literal ids, so a change in the generated resource ids
     * would not reach them.
     */
    public static int stringIdUpperA=2131820721;
    public static int stringIdUpperA0=2131821097;
    public static int stringIdUpperB=2131820723;
    public static int stringIdUpperB0=2131821098;
    public static int stringIdUpperC=2131820726;
    public static int stringIdUpperC0=2131821125;
    public static int stringIdUpperD=2131820727;
    public static int stringIdUpperD0=2131821126;
    public static int stringIdUpperE=2131820728;
    public static int stringIdUpperE0=2131821127;
    public static int stringIdUpperF=2131820729;
    public static int stringIdUpperF0=2131821151;
    public static int stringIdUpperG=2131820731;
    public static int stringIdUpperG0=2131821156;
    public static int stringIdUpperH=2131820740;
    public static int stringIdUpperH0=2131821158;
    public static int stringIdUpperI=2131820801;
    public static int stringIdUpperJ=2131820802;
    public static int stringIdUpperK=2131820803;
    public static int stringIdUpperL=2131820805;
    public static int stringIdUpperM=2131820806;
    public static int stringIdUpperN=2131820807;
    public static int stringIdUpperO=2131820809;
    public static int stringIdUpperP=2131820810;
    public static int stringIdUpperQ=2131820812;
    /**
     * The overflow menu entries' labels.
     */
    public static int menuAbout=2131820852;
    /**
     * OverflowMenu's item array, not the order here, fixes each label's position: instructions is
     * at 4 and translations at 5, and both wait for the ad gate.
     */
    public static int menuInstructions=2131820855;
    public static int menuTranslations=2131820856;
    /**
     * Position 2, which opens LikeItActivity after the ad gate.
     */
    public static int menuLikeIt=2131820857;
    /**
     * Position 3, the entry that opens AppLinks.openMoreApps directly without an ad.
     */
    public static int menuMoreApps=2131820858;
    public static int menuSettings=2131820859;
    /**
     * Position 1, which opens UpgradeActivity after the ad gate.
     */
    public static int menuUpgrade=2131820860;
    public static int stringIdUpperY=2131820862;
    public static int stringIdUpperZ=2131820930;
    public static int stringIdLowerA=2131820582;
    public static int stringIdLowerA0=2131820937;
    public static int stringIdLowerB=2131820588;
    public static int stringIdLowerB0=2131820938;
    public static int stringIdLowerC=2131820593;
    public static int stringIdLowerC0=2131820939;
    public static int stringIdLowerD=2131820594;
    public static int stringIdLowerD0=2131820940;
    public static int stringIdLowerE=2131820595;
    public static int stringIdLowerE0=2131820953;
    public static int stringIdLowerF=2131820603;
    public static int stringIdLowerF0=2131821020;
    public static int stringIdLowerG=2131820606;
    public static int stringIdLowerG0=2131821021;
    public static int stringIdLowerH=2131820607;
    public static int stringIdLowerH0=2131821022;
    public static int stringIdLowerI=2131820617;
    public static int stringIdLowerI0=2131821025;
    public static int stringIdLowerJ=2131820625;
    public static int stringIdLowerJ0=2131821026;
    public static int stringIdLowerK=2131820652;
    public static int stringIdLowerK0=2131821028;
    public static int stringIdLowerL=2131820654;
    public static int stringIdLowerL0=2131821029;
    public static int stringIdLowerM=2131820687;
    public static int stringIdLowerM0=2131821036;
    /**
     * The negative and positive buttons of both confirmation dialogs.
     */
    public static int confirmNo=2131820689;
    public static int stringIdLowerN0=2131821037;
    public static int stringIdLowerO=2131820691;
    public static int stringIdLowerO0=2131821038;
    public static int stringIdLowerP=2131820693;
    public static int stringIdLowerP0=2131821039;
    /**
     * Passed as an id to setPositiveButton, which looks up the text itself. The click opens the
     * mirror download in ConfirmRestartDialog or the target URL in ConfirmActionDialog.
     */
    public static int confirmDownload=2131820696;
    public static int stringIdLowerQ0=2131821044;
    /**
     * Format strings that take the target name and the app name, in that order.
     */
    public static int confirmRestartMessage=2131820697;
    public static int stringIdLowerR0=2131821045;
    /**
     * Chosen over confirmRestartMessage when ConfirmRestartDialog is built with finalWarning true;
     * it takes the same two arguments.
     */
    public static int confirmRestartFinalMessage=2131820698;
    public static int stringIdLowerS0=2131821046;
    /**
     * Title of ConfirmRestartDialog, resolved with getString before it is set.
     */
    public static int confirmRestartTitle=2131820699;
    public static int stringIdLowerT0=2131821047;
    /**
     * Each message takes the item name as its only format argument.
     */
    public static int confirmActionMessage=2131820700;
    public static int stringIdLowerU0=2131821048;
    /**
     * Chosen over confirmActionMessage when ConfirmActionDialog receives showUpgradeHint true.
     */
    public static int confirmActionUpgradeMessage=2131820701;
    public static int stringIdLowerV0=2131821050;
    /**
     * Title of ConfirmActionDialog, resolved with getString before it is set.
     */
    public static int confirmActionTitle=2131820702;
    public static int stringIdLowerW0=2131821053;
    public static int stringIdLowerX=2131820704;
    public static int stringIdLowerX0=2131821054;
    public static int stringIdLowerY=2131820706;
    public static int stringIdLowerY0=2131821055;
    public static int stringIdLowerZ=2131820711;
    public static int stringIdLowerZ0=2131821056;
	/**
	 * From here on, each field copies its id from R.string, so it follows the generated values
	 * instead of a fixed number.
	 */
	public static int privacyNotice = R.string.privacy_notice;
	public static int termsNotice = R.string.terms_notice;
	public static int privacyPolicy = R.string.privacy_policy;
	public static int eula = R.string.eula;
	public static int frontCameraLabel = R.string.camera_front;
	public static int frontCameraNumberedLabel = R.string.camera_front_numbered;
	public static int backCameraLabel = R.string.camera_back;
	public static int backCameraNumberedLabel = R.string.camera_back_numbered;
	/**
	 * ConfirmRestartDialog resolves this id to supply the second format argument of both restart
	 * messages.
	 */
	public static int appName = R.string.app_name;
	public static int viewImageTitle = R.string.view_image_title;
	public static int shareSubjectFormat = R.string.share_subject_format;
	public static int shareTextFormat = R.string.share_text_format;
	public static int shareTextArgument = R.string.share_text_argument;
	public static int shareChooserTitle = R.string.share_chooser_title;
	public static int dialog_yes = R.string.dialog_yes;
	public static int dialog_later = R.string.dialog_later;
	public static int dialog_no = R.string.dialog_no;
	public static int rate_dialog_title = R.string.rate_dialog_title;
	public static int rate_dialog_message = R.string.rate_dialog_message;
	public static int translation_dialog_title = R.string.translation_dialog_title;
	public static int translation_ask_message = R.string.translation_ask_message;
	public static int translation_update_message = R.string.translation_update_message;
	public static int buttonInstall = R.string.button_install;
	public static int buttonLater = R.string.button_later;
	public static int buttonNever = R.string.button_never;
	public static int featurePromptMessage = R.string.feature_prompt_message;
	public static int alarmsAppName = R.string.alarms_app_name;
	public static int compassAppName = R.string.compass_app_name;
	public static int flashlightAppName = R.string.flashlight_app_name;
	public static int handwriteAppName = R.string.handwrite_app_name;
	public static int myJumpAppName = R.string.myjump_app_name;
	public static int nightmodeAppName = R.string.nightmode_app_name;
	public static int speedometerAppName = R.string.speedometer_app_name;
	public static int settingsTitle = R.string.settings_title;
	public static int currentValue = R.string.settings_current_value;
	public static int language = R.string.settings_language;
	public static int languageAuto = R.string.settings_language_auto;
	public static int languageAutoHint = R.string.settings_language_auto_hint;
	public static int rotationDefault = R.string.settings_rotation_default;
	public static int rotation0 = R.string.settings_rotation_0;
	public static int rotation90 = R.string.settings_rotation_90;
	public static int rotation180 = R.string.settings_rotation_180;
	public static int rotation270 = R.string.settings_rotation_270;
	public static int upgradeTitle = R.string.upgrade_title;
	public static int effectsetDownloadFormat = R.string.effectset_download_format;
	public static int framesetDownloadFormat = R.string.frameset_download_format;
    public static int standardName = R.string.frameset_standard_name;
    public static int framesExtension1Name = R.string.frames_extension1_name;
    public static int framesFlowersName = R.string.frames_flowers_name;
    public static int framesLoveName = R.string.frames_love_name;
    public static int effectsExtension1Name = R.string.effects_extension1_name;
}
