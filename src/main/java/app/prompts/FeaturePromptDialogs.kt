/*
 * Decides, each time checkPrompts runs, whether to offer one of seven companion apps, and builds
 * the matching AlertDialog. For each app, checkPrompts seeds a stored ask time from the first-run
 * time and skips apps whose never flag is set. It then requests the first app whose elapsed time
 * exceeds its interval, passing an id from 900100 to 900106 to Activity.showDialog. createDialog
 * maps those ids to the create*AskDialog builders, but only when the base class supplies no dialog
 * and its cooldown has passed. In every dialog, Install and Never set the never flag, while Later
 * and cancelling rewrite the ask time so the prompt returns after the offset.
 */
package app.prompts

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorvonix.mirror2.DrawableIds
import com.lorvonix.mirror2.LayoutIds
import com.lorvonix.mirror2.AppLinks
import com.lorvonix.mirror2.StringIds
import com.lorvonix.mirror2.ViewIds
import dialogs.onCancel

/**
 * Checks if "other features" prompts are to be displayed and shows them
 */
class FeaturePromptDialogs(): RateDialogHelper() {

    // CONDITIONS //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * How long to wait after first launch before asking about the flashlight app
     */
    private var flashlightInterval = flashlightIntervalDefault

    /**
     * How long to wait after a postponed flashlight prompt to ask again
     */
    private var flashlightOffset = flashlightOffsetDefault

    /**
     * How long to wait after first launch before asking about the my jump app
     */
    private var myJumpInterval = myJumpIntervalDefault

    /**
     * How long to wait after a postponed my jump prompt to ask again
     */
    private var myJumpOffset = myJumpOffsetDefault

    /**
     * How long to wait after first launch before asking about the compass app
     */
    private var compassInterval = compassIntervalDefault

    /**
     * How long to wait after a postponed compass prompt to ask again
     */
    private var compassOffset = compassOffsetDefault

    /**
     * How long to wait after first launch before asking about the alarms app
     */
    private var alarmsInterval = alarmsIntervalDefault

    /**
     * How long to wait after a postponed alarms prompt to ask again
     */
    private var alarmsOffset = alarmsOffsetDefault

    /**
     * How long to wait after first launch before asking about the speedometer app
     */
    private var speedometerInterval = speedometerIntervalDefault

    /**
     * How long to wait after a postponed speedometer prompt to ask again
     */
    private var speedometerOffset = speedometerOffsetDefault

    /**
     * How long to wait after first launch before asking about the nightmode app
     */
    private var nightmodeInterval = nightmodeIntervalDefault

    /**
     * How long to wait after a postponed nightmode prompt to ask again
     */
    private var nightmodeOffset = nightmodeOffsetDefault

    /**
     * How long to wait after first launch before asking about the handwrite app
     */
    private var handwriteInterval = handwriteIntervalDefault

    /**
     * How long to wait after a postponed handwrite prompt to ask again
     */
    private var handwriteOffset = handwriteOffsetDefault

    // HELPERS /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun onAlarmsAskLater(preferences: SharedPreferences, dialog: AlertDialog) {
        // Runs from the onCancel handler of the alarms dialog, so a back press or other cancel is
        // handled exactly like the Later button: the dialog closes and writeAlarmsAskTime moves
        // the next ask time forward by alarmsOffset.
        dialog.dismiss()

        // Retry a while later
        writeAlarmsAskTime(preferences)
    }

    /**
     * Cancel handler for the compass prompt; it mirrors the Later button so that cancelling never
     * sets the never flag, it only postpones by compassOffset.
     */
    private fun onCompassAskLater(preferences: SharedPreferences, dialog: AlertDialog) {
        dialog.dismiss()

        // Rewrites compass_ask_last_time so the elapsed-time check in checkPrompts restarts just
        // short of compassInterval.
        writeCompassAskTime(preferences)
    }

    /**
     * Cancel handler for the flashlight prompt, wired in createFlashlightAskDialog; it postpones
     * rather than suppresses the prompt.
     */
    private fun onFlashlightAskLater(preferences: SharedPreferences, dialog: AlertDialog) {
        dialog.dismiss()

        // With the default six-day interval and one-day offset, this stores a time five days in
        // the past.
        writeFlashlightAskTime(preferences)
    }

    /**
     * Cancel handler for the handwrite prompt; same close-then-reschedule sequence as the other
     * ask-later helpers.
     */
    private fun onHandwriteAskLater(preferences: SharedPreferences, dialog: AlertDialog) {
        dialog.dismiss()

        // Handwrite's interval and offset are both one day, so the stored time is simply now and
        // the prompt returns one day later.
        writeHandwriteAskTime(preferences)
    }

    /**
     * Cancel handler for the my jump prompt, wired in createMyJumpAskDialog.
     */
    private fun onMyJumpAskLater(preferences: SharedPreferences, dialog: AlertDialog) {
        dialog.dismiss()

        // Retry a while later
        writeMyJumpAskTime(preferences)
    }

    /**
     * Cancel handler for the nightmode prompt; it reschedules through writeNightmodeAskTime
     * instead of setting never_nightmode_ask.
     */
    private fun onNightmodeAskLater(preferences: SharedPreferences, dialog: AlertDialog) {
        dialog.dismiss()

        // With a two-day interval and one-day offset, the stored time lands one day in the past.
        writeNightmodeAskTime(preferences)
    }

    /**
     * Cancel handler for the speedometer prompt, wired in createSpeedometerAskDialog.
     */
    private fun onSpeedometerAskLater(preferences: SharedPreferences, dialog: AlertDialog) {
        dialog.dismiss()

        // With a three-day interval and one-day offset, the stored time lands two days in the
        // past.
        writeSpeedometerAskTime(preferences)
    }

    // The stored ask time is shifted back by the interval, so the prompt comes back once the offset has passed

    private fun writeAlarmsAskTime(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // checkPrompts later computes timePassed as the current time minus this value, and that
        // starts out as the interval minus the offset. It therefore exceeds alarmsInterval only
        // after the offset has elapsed. With 5 days and 1 day, the stored value is now minus 4
        // days; one day later timePassed reaches 5 days, and the strict > fires just after that.
        val askTime = (System.currentTimeMillis() - alarmsInterval) + alarmsOffset
        editor.putLong("alarms_ask_last_time", askTime)
        // commit() writes synchronously on the calling thread, and its boolean result is not
        // checked, so a failed write goes unnoticed.
        editor.commit()
    }

    private fun writeCompassAskTime(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // With the compass defaults of 4 days and 1 day, this stores now minus 3 days, so the
        // prompt reappears a little over one day later.
        val askTime = (System.currentTimeMillis() - compassInterval) + compassOffset
        editor.putLong("compass_ask_last_time", askTime)
        editor.commit()
    }

    private fun writeFlashlightAskTime(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // The key must match the one read in the flashlight block of checkPrompts, or the
        // postponement would have no effect.
        val time = (System.currentTimeMillis() - flashlightInterval) + flashlightOffset
        editor.putLong("flashlight_ask_last_time", time)
        editor.commit()
    }

    private fun writeHandwriteAskTime(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // Interval and offset cancel out here because both default to one day, leaving askTime
        // equal to the current time.
        val askTime = (System.currentTimeMillis() - handwriteInterval) + handwriteOffset
        editor.putLong("handwrite_ask_last_time", askTime)
        editor.commit()
    }

    private fun writeMyJumpAskTime(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // My jump defaults of 7 days and 1 day give now minus 6 days.
        val askTime = (System.currentTimeMillis() - myJumpInterval) + myJumpOffset
        editor.putLong("myjump_ask_last_time", askTime)
        editor.commit()
    }

    private fun writeNightmodeAskTime(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // Nightmode defaults of 2 days and 1 day give now minus 1 day.
        val askTime = (System.currentTimeMillis() - nightmodeInterval) + nightmodeOffset
        editor.putLong("nightmode_ask_last_time", askTime)
        editor.commit()
    }

    private fun writeSpeedometerAskTime(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // Speedometer defaults of 3 days and 1 day give now minus 2 days; the same one-day wait
        // applies to every app because all offsets are equal.
        val askTime = (System.currentTimeMillis() - speedometerInterval) + speedometerOffset
        editor.putLong("speedometer_ask_last_time", askTime)
        editor.commit()
    }

    private fun setNeverAlarmsAsk(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // checkPrompts reads this key with a default of false. Nothing in this class ever writes
        // false, so once set, the alarms prompt stays suppressed for these preferences.
        editor.putBoolean("never_alarms_ask", true)
        editor.commit()
    }

    private fun setNeverCompassAsk(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // Set by both the Install and the Never buttons of the compass dialog.
        editor.putBoolean("never_compass_ask", true)
        editor.commit()
    }

    private fun setNeverFlashlightAsk(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // The flashlight block in checkPrompts tests this flag before comparing elapsed time.
        editor.putBoolean("never_flashlight_ask", true)
        editor.commit()
    }

    private fun setNeverHandwriteAsk(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // Once true, the handwrite prompt is skipped, and the nightmode block becomes the first
        // candidate in checkPrompts.
        editor.putBoolean("never_handwrite_ask", true)
        editor.commit()
    }

    private fun setNeverMyJumpAsk(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // Must match the key read in the my jump block of checkPrompts.
        editor.putBoolean("never_myjump_ask", true)
        editor.commit()
    }

    private fun setNeverNightmodeAsk(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // Set by both Install and Never in the nightmode dialog.
        editor.putBoolean("never_nightmode_ask", true)
        editor.commit()
    }

    private fun setNeverSpeedometerAsk(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // Set by both Install and Never in the speedometer dialog.
        editor.putBoolean("never_speedometer_ask", true)
        editor.commit()
    }

    // DIALOGS /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    protected fun createAlarmsAskDialog(context: Context): AlertDialog {
        // Called as soon as the dialog is built, before it is shown or answered.
        recordDialogTime(context)

        val builder = AlertDialog.Builder(context)

        // Captured by the three click listeners and the cancel handler, so every outcome writes to
        // the same preferences.
        val p = getPreferences(context)

        // A cancellable dialog can be closed with the back key. That path reaches onCancel below
        // rather than any button listener.
        builder.setCancelable(true)

        // The dialog's buttons
        builder.setPositiveButton(context.getString(StringIds.buttonInstall), object : DialogInterface.OnClickListener {
            // dismiss() does not invoke the cancel listener, so a button press never also runs
            // onAlarmsAskLater and never writes the ask time a second time.
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverAlarmsAsk(p)

                // The never flag is committed before the download is opened, so the prompt stays
                // suppressed whatever that call does.
                AppLinks.openAlarmsDownload(context)
            }
        })
        // Later leaves the never flag unset, so the alarms check in checkPrompts keeps running and
        // fires again once alarmsOffset has passed.
        builder.setNegativeButton(context.getString(StringIds.buttonLater), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Retry a while later
                writeAlarmsAskTime(p)
            }
        })
        // Never sets the same flag as Install but opens nothing, so both buttons end all future
        // alarms prompts.
        builder.setNeutralButton(context.getString(StringIds.buttonNever), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverAlarmsAsk(p)
            }
        })

        // The same name string is also the format argument of the message below, so title and body
        // always name the same app.
        builder.setTitle(context.getString(StringIds.alarmsAppName))

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null parent means layout parameters declared on the layout's root are
        // not applied; the dialog sizes the view itself.
        val view = inflater.inflate(LayoutIds.featurePrompt, null)
        // The cast throws if featurePrompt has no view with this id or if that view is not a
        // TextView.
        val textView = view.findViewById<View>(ViewIds.promptText) as TextView
        // The app name fills the placeholder in featurePromptMessage. String.format uses the
        // default locale and ignores surplus arguments if the message has no placeholder.
        textView.text = java.lang.String.format(context.getString(StringIds.featurePromptMessage), context.getString(StringIds.alarmsAppName))

        val imageView = view.findViewById<View>(ViewIds.promptImage) as ImageView
        // Each builder swaps in its own promo drawable but shares the one featurePrompt layout.
        imageView.setImageResource(DrawableIds.alarmsPromo)

        builder.setView(view)

        // Every one of the seven prompts uses the shared promptIcon, not an app-specific one.
        builder.setIcon(DrawableIds.promptIcon)
        // Also enable user 'canceling' (dismissing) dialog
        val dialog = builder.create()
        // Registered on the created dialog, not the builder, so cancelling runs the same
        // reschedule as the Later button.
        dialog.onCancel {
            onAlarmsAskLater(p, it)
        }
        // Returned without being shown; displaying it is left to the caller.
        return dialog
    }

    /**
     * Same layout and button wiring as createAlarmsAskDialog; only the preference keys, name
     * string, promo image and download link differ.
     */
    protected fun createCompassAskDialog(context: Context): AlertDialog {
        recordDialogTime(context)

        val builder = AlertDialog.Builder(context)

        val p = getPreferences(context)

        builder.setCancelable(true)

        // The dialog's buttons
        builder.setPositiveButton(context.getString(StringIds.buttonInstall), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverCompassAsk(p)

                // Opens the compass download after setNeverCompassAsk has been committed.
                AppLinks.openCompassDownload(context)
            }
        })
        builder.setNegativeButton(context.getString(StringIds.buttonLater), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Postpones by compassOffset instead of suppressing the prompt.
                writeCompassAskTime(p)
            }
        })
        // Never and Install both set never_compass_ask; only Install opens a download.
        builder.setNeutralButton(context.getString(StringIds.buttonNever), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverCompassAsk(p)
            }
        })

        builder.setTitle(context.getString(StringIds.compassAppName))

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(LayoutIds.featurePrompt, null)
        val textView = view.findViewById<View>(ViewIds.promptText) as TextView
        // The message is built from the shared format string with the compass name inserted.
        textView.text = java.lang.String.format(context.getString(StringIds.featurePromptMessage), context.getString(StringIds.compassAppName))

        val imageView = view.findViewById<View>(ViewIds.promptImage) as ImageView
        imageView.setImageResource(DrawableIds.compassPromo)

        builder.setView(view)

        builder.setIcon(DrawableIds.promptIcon)
        // Also enable user 'canceling' (dismissing) dialog
        val dialog = builder.create()
        dialog.onCancel {
            // A cancelled compass prompt is rescheduled, not suppressed.
            onCompassAskLater(p, it)
        }
        return dialog
    }

    /**
     * Built for id 900100, the last id that checkPrompts tries.
     */
    protected fun createFlashlightAskDialog(context: Context): AlertDialog {
        recordDialogTime(context)

        val builder = AlertDialog.Builder(context)

        val p = getPreferences(context)

        builder.setCancelable(true)

        // The dialog's buttons
        builder.setPositiveButton(context.getString(StringIds.buttonInstall), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverFlashlightAsk(p)

                // Runs after the flag is saved; the flashlight prompt is not offered again after
                // Install.
                AppLinks.openFlashlightDownload(context)
            }
        })
        builder.setNegativeButton(context.getString(StringIds.buttonLater), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Reschedules so the flashlight check fires again one day later.
                writeFlashlightAskTime(p)
            }
        })
        builder.setNeutralButton(context.getString(StringIds.buttonNever), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverFlashlightAsk(p)
            }
        })

        builder.setTitle(context.getString(StringIds.flashlightAppName))

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(LayoutIds.featurePrompt, null)
        val textView = view.findViewById<View>(ViewIds.promptText) as TextView
        // The same featurePromptMessage format is used for all seven apps.
        textView.text = java.lang.String.format(context.getString(StringIds.featurePromptMessage), context.getString(StringIds.flashlightAppName))

        val imageView = view.findViewById<View>(ViewIds.promptImage) as ImageView
        imageView.setImageResource(DrawableIds.flashlightPromo)

        builder.setView(view)

        builder.setIcon(DrawableIds.promptIcon)
        // Also enable user 'canceling' (dismissing) dialog
        val dialog = builder.create()
        dialog.onCancel {
            onFlashlightAskLater(p, it)
        }
        return dialog
    }

    /**
     * Built for id 900106, which checkPrompts tries first.
     */
    protected fun createHandwriteAskDialog(context: Context): AlertDialog {
        recordDialogTime(context)

        val builder = AlertDialog.Builder(context)

        val p = getPreferences(context)

        builder.setCancelable(true)

        // The dialog's buttons
        builder.setPositiveButton(context.getString(StringIds.buttonInstall), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverHandwriteAsk(p)

                // The handwrite download opens only after the never flag has been committed.
                AppLinks.openHandwriteDownload(context)
            }
        })
        builder.setNegativeButton(context.getString(StringIds.buttonLater), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Because handwrite's interval equals its offset, this stores the current time.
                writeHandwriteAskTime(p)
            }
        })
        builder.setNeutralButton(context.getString(StringIds.buttonNever), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverHandwriteAsk(p)
            }
        })

        builder.setTitle(context.getString(StringIds.handwriteAppName))

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(LayoutIds.featurePrompt, null)
        val textView = view.findViewById<View>(ViewIds.promptText) as TextView
        // The handwrite name is inserted into the shared prompt message.
        textView.text = java.lang.String.format(context.getString(StringIds.featurePromptMessage), context.getString(StringIds.handwriteAppName))

        val imageView = view.findViewById<View>(ViewIds.promptImage) as ImageView
        imageView.setImageResource(DrawableIds.handwritePromo)

        builder.setView(view)

        builder.setIcon(DrawableIds.promptIcon)
        // Also enable user 'canceling' (dismissing) dialog
        val dialog = builder.create()
        dialog.onCancel {
            onHandwriteAskLater(p, it)
        }
        return dialog
    }

    /**
     * Built for id 900101; the my jump check in checkPrompts is also gated by
     * SdkCheck.supportsMyJump.
     */
    protected fun createMyJumpAskDialog(context: Context): AlertDialog {
        recordDialogTime(context)

        val builder = AlertDialog.Builder(context)

        val p = getPreferences(context)

        builder.setCancelable(true)

        // The dialog's buttons
        builder.setPositiveButton(context.getString(StringIds.buttonInstall), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverMyJumpAsk(p)

                // Opens the my jump download after never_myjump_ask is saved.
                AppLinks.openMyJumpDownload(context)
            }
        })
        builder.setNegativeButton(context.getString(StringIds.buttonLater), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Reschedules so my jump is offered again about one day later.
                writeMyJumpAskTime(p)
            }
        })
        builder.setNeutralButton(context.getString(StringIds.buttonNever), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverMyJumpAsk(p)
            }
        })

        builder.setTitle(context.getString(StringIds.myJumpAppName))

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(LayoutIds.featurePrompt, null)
        val textView = view.findViewById<View>(ViewIds.promptText) as TextView
        // The my jump name is inserted into the shared prompt message.
        textView.text = java.lang.String.format(context.getString(StringIds.featurePromptMessage), context.getString(StringIds.myJumpAppName))

        val imageView = view.findViewById<View>(ViewIds.promptImage) as ImageView
        imageView.setImageResource(DrawableIds.myJumpPromo)

        builder.setView(view)

        builder.setIcon(DrawableIds.promptIcon)
        // Also enable user 'canceling' (dismissing) dialog
        val dialog = builder.create()
        dialog.onCancel {
            onMyJumpAskLater(p, it)
        }
        return dialog
    }

    /**
     * Built for id 900105, the second candidate in checkPrompts.
     */
    protected fun createNightmodeAskDialog(context: Context): AlertDialog {
        recordDialogTime(context)

        val builder = AlertDialog.Builder(context)

        val p = getPreferences(context)

        builder.setCancelable(true)

        // The dialog's buttons
        builder.setPositiveButton(context.getString(StringIds.buttonInstall), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverNightmodeAsk(p)

                // Opens the night mode download after never_nightmode_ask is saved.
                AppLinks.openNightModeDownload(context)
            }
        })
        builder.setNegativeButton(context.getString(StringIds.buttonLater), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Retry a while later
                writeNightmodeAskTime(p)
            }
        })
        // Never ends all future nightmode prompts without opening anything.
        builder.setNeutralButton(context.getString(StringIds.buttonNever), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverNightmodeAsk(p)
            }
        })

        builder.setTitle(context.getString(StringIds.nightmodeAppName))

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(LayoutIds.featurePrompt, null)
        val textView = view.findViewById<View>(ViewIds.promptText) as TextView
        // The nightmode name is inserted into the shared prompt message.
        textView.text = java.lang.String.format(context.getString(StringIds.featurePromptMessage), context.getString(StringIds.nightmodeAppName))

        val imageView = view.findViewById<View>(ViewIds.promptImage) as ImageView
        imageView.setImageResource(DrawableIds.nightmodePromo)

        builder.setView(view)

        builder.setIcon(DrawableIds.promptIcon)
        // Also enable user 'canceling' (dismissing) dialog
        val dialog = builder.create()
        dialog.onCancel {
            onNightmodeAskLater(p, it)
        }
        return dialog
    }

    /**
     * Built for id 900104, the third candidate in checkPrompts.
     */
    protected fun createSpeedometerAskDialog(context: Context): AlertDialog {
        recordDialogTime(context)

        val builder = AlertDialog.Builder(context)

        val p = getPreferences(context)

        builder.setCancelable(true)

        // The dialog's buttons
        builder.setPositiveButton(context.getString(StringIds.buttonInstall), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverSpeedometerAsk(p)

                // Opens the speedometer download after never_speedometer_ask is saved.
                AppLinks.openSpeedometerDownload(context)
            }
        })
        builder.setNegativeButton(context.getString(StringIds.buttonLater), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Reschedules so the speedometer check fires again about one day later.
                writeSpeedometerAskTime(p)
            }
        })
        builder.setNeutralButton(context.getString(StringIds.buttonNever), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()

                // Mark as never to ask again
                setNeverSpeedometerAsk(p)
            }
        })

        builder.setTitle(context.getString(StringIds.speedometerAppName))

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(LayoutIds.featurePrompt, null)
        val textView = view.findViewById<View>(ViewIds.promptText) as TextView
        // The speedometer name is inserted into the shared prompt message.
        textView.text = java.lang.String.format(context.getString(StringIds.featurePromptMessage), context.getString(StringIds.speedometerAppName))

        val imageView = view.findViewById<View>(ViewIds.promptImage) as ImageView
        imageView.setImageResource(DrawableIds.speedometerPromo)

        builder.setView(view)

        builder.setIcon(DrawableIds.promptIcon)
        // Also enable user 'canceling' (dismissing) dialog
        val dialog = builder.create()
        dialog.onCancel {
            // A cancelled speedometer prompt is rescheduled through onSpeedometerAskLater.
            onSpeedometerAskLater(p, it)
        }
        return dialog
    }

    /**
     * Requests at most one of the seven prompts per call, in the order handwrite, nightmode,
     * speedometer, alarms, compass, my jump, flashlight. The first app whose elapsed time exceeds
     * its interval wins, and later blocks still seed their ask times but skip the check once
     * prompted is true. For example, after eight days with nothing declined only handwrite is
     * requested; once it is set to never, nightmode leads on the next call.
     */
    override fun checkPrompts(activity: Activity) {
        // Run the base class checks first
        super.checkPrompts(activity)

        // Starts false whatever super.checkPrompts did, so the base class's outcome does not stop
        // one of these prompts from being requested.
        var prompted = false

        val p = getPreferences(activity)
        // Defaults to 0 when no first-run time is stored.
        val appLaunchTime = p.getLong("first_run_time", 0)

        // With the Samsung store none of the seven blocks runs, so no ask times are seeded and no
        // feature prompt is requested.
        if (AppVersion.store != AppVersion.AppStore.SAMSUNG_APPS) {
            // Handwrite, nightmode, speedometer and compass share the supportsExtras gate; alarms
            // and my jump use their own checks, and flashlight has none.
            if (SdkCheck.supportsExtras()) {
                var appLastAskTime = p.getLong("handwrite_ask_last_time", 0)
                // Zero means the time has never been seeded. Seeding it from the first-run time
                // makes the first prompt due one interval after first launch; with first_run_time
                // at T, handwrite becomes due on the first check after T plus one day. If
                // first_run_time is also 0, zero is written back and this branch runs again on
                // each call.
                if (appLastAskTime == 0L) {
                    // No existing "handwrite" start time?
                    // Initialize the handwrite start time to the app launch time
                    val editor = p.edit()
                    editor.putLong("handwrite_ask_last_time", appLaunchTime)
                    editor.commit()

                    appLastAskTime = appLaunchTime
                }

                // No prompted test is needed here because this is the first block, where prompted
                // is still false.
                if (!p.getBoolean("never_handwrite_ask", false)) {
                    val timePassed = System.currentTimeMillis() - appLastAskTime
                    // Strictly greater, so a timePassed exactly equal to the interval does not
                    // prompt yet.
                    if (timePassed > handwriteInterval) {
                        // 900106 selects createHandwriteAskDialog in createDialog.
                        activity.showDialog(900106)
                        prompted = true
                    }
                }
            }
        }

        if (AppVersion.store != AppVersion.AppStore.SAMSUNG_APPS) {
            if (SdkCheck.supportsExtras()) {
                // The seeding runs even when an earlier block already prompted, so every eligible
                // app gets its start time on the first call.
                var appLastAskTime = p.getLong("nightmode_ask_last_time", 0)
                if (appLastAskTime == 0L) {
                    // No existing "nightmode" start time?
                    // Initialize the nightmode start time to the app launch time
                    val editor = p.edit()
                    editor.putLong("nightmode_ask_last_time", appLaunchTime)
                    editor.commit()

                    appLastAskTime = appLaunchTime
                }

                // This check keeps the call to a single prompt: when handwrite was requested,
                // nightmode is only seeded.
                if (!prompted) {
                    if (!p.getBoolean("never_nightmode_ask", false)) {
                        val timePassed = System.currentTimeMillis() - appLastAskTime
                        if (timePassed > nightmodeInterval) {
                            // 900105 selects createNightmodeAskDialog.
                            activity.showDialog(900105)
                            prompted = true
                        }
                    }
                }
            }
        }

        if (AppVersion.store != AppVersion.AppStore.SAMSUNG_APPS) {
            if (SdkCheck.supportsExtras()) {
                var appLastAskTime = p.getLong("speedometer_ask_last_time", 0)
                if (appLastAskTime == 0L) {
                    // No existing "speedometer" start time?
                    // Initialize the speedometer start time to the app launch time
                    val editor = p.edit()
                    editor.putLong("speedometer_ask_last_time", appLaunchTime)
                    editor.commit()

                    appLastAskTime = appLaunchTime
                }

                if (!prompted) {
                    if (!p.getBoolean("never_speedometer_ask", false)) {
                        val timePassed = System.currentTimeMillis() - appLastAskTime
                        if (timePassed > speedometerInterval) {
                            // 900104 selects createSpeedometerAskDialog.
                            activity.showDialog(900104)
                            prompted = true
                        }
                    }
                }
            }
        }

        if (AppVersion.store != AppVersion.AppStore.SAMSUNG_APPS) {
            // Alarms is gated by supportsAlarms instead of supportsExtras.
            if (SdkCheck.supportsAlarms()) {
                var appLastAskTime = p.getLong("alarms_ask_last_time", 0)
                if (appLastAskTime == 0L) {
                    // No existing "alarms" start time?
                    // Initialize the alarms start time to the app launch time
                    val editor = p.edit()
                    editor.putLong("alarms_ask_last_time", appLaunchTime)
                    editor.commit()

                    appLastAskTime = appLaunchTime
                }

                if (!prompted) {
                    if (!p.getBoolean("never_alarms_ask", false)) {
                        val timePassed = System.currentTimeMillis() - appLastAskTime
                        if (timePassed > alarmsInterval) {
                            // 900103 selects createAlarmsAskDialog.
                            activity.showDialog(900103)
                            prompted = true
                        }
                    }
                }
            }
        }

        if (AppVersion.store != AppVersion.AppStore.SAMSUNG_APPS) {
            if (SdkCheck.supportsExtras()) {
                var appLastAskTime = p.getLong("compass_ask_last_time", 0)
                if (appLastAskTime == 0L) {
                    // No existing "compass" start time?
                    // Initialize the compass start time to the app launch time
                    val editor = p.edit()
                    editor.putLong("compass_ask_last_time", appLaunchTime)
                    editor.commit()

                    appLastAskTime = appLaunchTime
                }

                if (!prompted) {
                    if (!p.getBoolean("never_compass_ask", false)) {
                        val timePassed = System.currentTimeMillis() - appLastAskTime
                        if (timePassed > compassInterval) {
                            // 900102 selects createCompassAskDialog.
                            activity.showDialog(900102)
                            prompted = true
                        }
                    }
                }
            }
        }

        if (AppVersion.store != AppVersion.AppStore.SAMSUNG_APPS) {
            // My jump is gated by supportsMyJump.
            if (SdkCheck.supportsMyJump()) {
                var appLastAskTime = p.getLong("myjump_ask_last_time", 0)
                if (appLastAskTime == 0L) {
                    // No existing "my jump" start time?
                    // Initialize the my jump start time to the app launch time
                    val editor = p.edit()
                    editor.putLong("myjump_ask_last_time", appLaunchTime)
                    editor.commit()

                    appLastAskTime = appLaunchTime
                }

                if (!prompted) {
                    if (!p.getBoolean("never_myjump_ask", false)) {
                        val timePassed = System.currentTimeMillis() - appLastAskTime
                        if (timePassed > myJumpInterval) {
                            // 900101 selects createMyJumpAskDialog.
                            activity.showDialog(900101)
                            prompted = true
                        }
                    }
                }
            }
        }

        // Flashlight has no SdkCheck gate, so apart from the store check it is always seeded and
        // checked.
        if (AppVersion.store != AppVersion.AppStore.SAMSUNG_APPS) {
            var appLastAskTime = p.getLong("flashlight_ask_last_time", 0)
            if (appLastAskTime == 0L) {
                // No existing "flashlight" start time?
                // Initialize the flashlight start time to the app launch time
                val editor = p.edit()
                editor.putLong("flashlight_ask_last_time", appLaunchTime)
                editor.commit()

                appLastAskTime = appLaunchTime
            }

            if (!prompted) {
                if (!p.getBoolean("never_flashlight_ask", false)) {
                    val timePassed = System.currentTimeMillis() - appLastAskTime
                    if (timePassed > flashlightInterval) {
                        // 900100 selects createFlashlightAskDialog.
                        activity.showDialog(900100)
                        prompted = true
                    }
                }
            }
        }
    }

    /**
     * If the specified dialog does not exist, create it.
     *
     * @return the specified dialog that may have just been created
     */
    override fun createDialog(context: Context, id: Int): Dialog? {
        // The base class gets the id first; if it returns a dialog, that dialog is returned below
        // whatever the cooldown.
        val dialog = super.createDialog(context, id)

        // lastDialogTime and dialogCooldown come from the base class.
        val timePassed = System.currentTimeMillis() - lastDialogTime
        // Only when the base returned null and the cooldown has passed are the feature ids tried;
        // otherwise the base result is returned, which is null if it built nothing.
        if (timePassed > dialogCooldown && dialog == null) {
            when (id) {
                900100 -> return createFlashlightAskDialog(context)
                900101 -> return createMyJumpAskDialog(context)
                900102 -> return createCompassAskDialog(context)
                900103 -> return createAlarmsAskDialog(context)
                900104 -> return createSpeedometerAskDialog(context)
                900105 -> return createNightmodeAskDialog(context)
                900106 -> return createHandwriteAskDialog(context)
            }

            // Ids outside 900100 to 900106 yield no dialog.
            return null
        }

        return dialog
    }

    companion object {

        // CONDITIONS //////////////////////////////////////////////////////////////////////////////////////////////////////////

        // How many days/hours/minutes/seconds/milliseconds to wait after first launch to ask
        // 1 day is 86400000 ms

        private val flashlightIntervalDefault = 6L * 86400000L
        /**
         * Every offset is one day, so any postponed prompt returns about one day after Later or
         * cancel.
         */
        private val flashlightOffsetDefault = 1L * 86400000L

        /**
         * Seven days is 604,800,000 ms, the longest interval; my jump is also next to last in the
         * checkPrompts order.
         */
        private val myJumpIntervalDefault = 7L * 86400000L
        private val myJumpOffsetDefault = 1L * 86400000L

        /**
         * Four days is 345,600,000 ms; compass is still checked after alarms, whose interval is
         * five days.
         */
        private val compassIntervalDefault = 4L * 86400000L
        private val compassOffsetDefault = 1L * 86400000L

        /**
         * Five days is 432,000,000 ms.
         */
        private val alarmsIntervalDefault = 5L * 86400000L
        private val alarmsOffsetDefault = 1L * 86400000L

        /**
         * Three days is 259,200,000 ms.
         */
        private val speedometerIntervalDefault = 3L * 86400000L
        private val speedometerOffsetDefault = 1L * 86400000L

        /**
         * Two days is 172,800,000 ms.
         */
        private val nightmodeIntervalDefault = 2L * 86400000L
        private val nightmodeOffsetDefault = 1L * 86400000L

        /**
         * One day, the shortest interval, for handwrite, which checkPrompts also tries first.
         */
        private val handwriteIntervalDefault = 1L * 86400000L
        private val handwriteOffsetDefault = 1L * 86400000L
    }
}
