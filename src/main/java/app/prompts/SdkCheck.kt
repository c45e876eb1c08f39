/*
 * Answers platform questions by comparing Build.VERSION.SDK_INT, which the private sdk getter
 * reads again on every call, with named version codes. @JvmStatic lets Java callers use these as
 * static members of SdkCheck.
 */
package app.prompts

import android.os.Build

/** The platform checks the app makes, by API level. */
object SdkCheck {
    private val sdk get() = Build.VERSION.SDK_INT

    @JvmStatic
    val isLegacySdk: Boolean get() = sdk < Build.VERSION_CODES.JELLY_BEAN_MR1

    @JvmStatic
    val supportsTextHighlight: Boolean get() = sdk >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun supportsNewLayoutListener() = sdk >= Build.VERSION_CODES.JELLY_BEAN

    /** Media goes through MediaStore with a relative path, not a file path. */
    @JvmStatic
    fun isScopedStorage() = sdk >= Build.VERSION_CODES.Q

    /** A file:// Uri handed to another app throws, so a content Uri is needed. */
    @JvmStatic
    fun requiresContentUri() = sdk >= Build.VERSION_CODES.N

    @JvmStatic
    fun isTiramisuOrLater() = sdk >= Build.VERSION_CODES.TIRAMISU

    /** The other apps that the prompts offer run from Lollipop on. */
    @JvmStatic
    fun supportsExtras() = sdk >= Build.VERSION_CODES.LOLLIPOP

    /**
     * Shares the LOLLIPOP threshold with supportsTextHighlight, supportsExtras and supportsMyJump,
     * so all four answer alike on any device.
     */
    @JvmStatic
    fun supportsAlarms() = sdk >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun supportsMyJump() = sdk >= Build.VERSION_CODES.LOLLIPOP
}
