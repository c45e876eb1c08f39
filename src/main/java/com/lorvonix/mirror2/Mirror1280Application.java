/*
 * Application class whose annotation configures ACRA crash reporting. A crash shows a dialog whose
 * title, text, icon, comment prompt and confirmation toast come from string resources. The report
 * carries the listed fields, among them device and installation ids, user email, memory figures
 * and shared preferences. ACRA keeps its own settings in "spInternal", the preferences file the ad
 * screen also hands to its manager.
 */
package com.lorvonix.mirror2;

import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
		mode = ReportingInteractionMode.DIALOG,
		resToastText = R.string.crash_toast_text,
		sharedPreferencesName = "spInternal",
		customReportContent = {
				ReportField.APP_VERSION_CODE,
				ReportField.PACKAGE_NAME,
				ReportField.PHONE_MODEL,
				ReportField.BRAND,
				ReportField.ANDROID_VERSION,
				ReportField.TOTAL_MEM_SIZE,
				ReportField.AVAILABLE_MEM_SIZE,
				ReportField.CUSTOM_DATA,
				ReportField.IS_SILENT,
				ReportField.STACK_TRACE,
				ReportField.INITIAL_CONFIGURATION,
				ReportField.CRASH_CONFIGURATION,
				ReportField.DISPLAY,
				ReportField.USER_COMMENT,
				ReportField.USER_EMAIL,
				ReportField.USER_APP_START_DATE,
				ReportField.USER_CRASH_DATE,
				ReportField.DUMPSYS_MEMINFO,
				ReportField.DEVICE_ID,
				ReportField.INSTALLATION_ID,
				ReportField.SHARED_PREFERENCES},
		resDialogText = R.string.crash_dialog_text,
		resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
		resDialogIcon = android.R.drawable.ic_dialog_info,
		resDialogTitle = R.string.crash_dialog_title,
		resDialogOkToast = R.string.crash_dialog_ok_toast)
public class Mirror1280Application extends BaseApplication {
	
}
