/*
 * Decides when to show three prompts, a rating request and two translation requests, and builds
 * their dialogs. checkPrompts keeps each prompt's timestamp and never flag in default
 * SharedPreferences, seeding each timestamp with the first-run time so every prompt waits its
 * delay from first run, then asks the activity to show a dialog by id. createDialog builds the
 * matching AlertDialog only when a day-long cooldown since the last created dialog has passed and
 * records that time; the button handlers write a flag or a postponed timestamp back.
 */
package app.prompts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorvonix.mirror2.AppLinks;
import com.lorvonix.mirror2.DrawableIds;
import com.lorvonix.mirror2.LocaleManager;
import com.lorvonix.mirror2.LocaleTag;
import com.lorvonix.mirror2.StringIds;
import com.lorvonix.mirror2.TranslationLauncher;

import java.util.Locale;

public abstract class RateDialogHelper {
    /**
     * Companion has no members, and its private constructor lets only this class create one; this
     * field holds that instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Each product is computed in int before widening to long; the largest, 14 days, is
     * 1,209,600,000 ms and fits, but a delay above about 24.8 days would overflow.
     */
    private static final long firstAskDelayMs = 1000 * 60 * 60 * 24 * 2;
    private static final long dialogIntervalMs = 1000 * 60 * 60 * 24;
    private static final long translAskDelayMs = 1000 * 60 * 60 * 24 * 6;
    private static final long updateAskDelayMs = 1000 * 60 * 60 * 24 * 14;
    private static final long dialogCooldownMs = 1000 * 60 * 60 * 24;

    private long lastDialogTime;
    /**
     * Working copies of the constants; translInterval starts at the 14-day value, not at the 6-day
     * translation delay.
     */
    private long rateDelay = firstAskDelayMs;
    private long rateInterval = dialogIntervalMs;
    private long translDelay = translAskDelayMs;
    private long translInterval = updateAskDelayMs;
    private long dialogCooldown = dialogCooldownMs;

    protected final long getLastDialogTime() {
        return lastDialogTime;
    }

    protected final long getDialogCooldown() {
        return dialogCooldown;
    }

    protected final SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Sets both the field and the stored value, so the cooldown takes effect in this instance at
     * once and carries into later checkPrompts calls through the reload there.
     */
    protected final void recordDialogTime(Context context) {
        lastDialogTime = System.currentTimeMillis();
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("last_dialog_time", lastDialogTime);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public void checkPrompts(Activity activity) {
        SharedPreferences prefs = getPreferences(activity);
        // Reloads the cooldown base from storage; before any dialog was recorded it is 0, so the
        // cooldown check in createDialog passes.
        lastDialogTime = prefs.getLong("last_dialog_time", 0);

        long firstRunTime = prefs.getLong("first_run_time", 0);
        // Zero means the key was never written, so this run counts as the first and now is stored.
        if (firstRunTime == 0) {
            // first running
            firstRunTime = System.currentTimeMillis();

            SharedPreferences.Editor editor;

            editor = prefs.edit();
            editor.putLong("first_run_time", firstRunTime);
            editor.commit();
        }

        long lastRateAsk = prefs.getLong("rate_ask_last_time", 0);
        // Seeding with firstRunTime makes the first rate prompt wait rateDelay, two days, from
        // first run instead of firing at once.
        if (lastRateAsk == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("rate_ask_last_time", firstRunTime);
            editor.commit();
            lastRateAsk = firstRunTime;
        }

        // Rate prompt
        if (!prefs.getBoolean("never_rate", false)) {
            // Only the Later button moves rate_ask_last_time; dismissing with Back stores nothing,
            // so once due the rate dialog is requested on every check until a button is pressed.
            if ((System.currentTimeMillis() - lastRateAsk) > rateDelay) {
                activity.showDialog(900000);
            }
        }

        // Translation prompt
        LocaleTag defaultLocale = new LocaleTag(
                Locale.getDefault().getLanguage(), Locale.getDefault().getCountry() );

        // Seeded like the rate timestamp, so the translation prompt first becomes due six days
        // after first run.
        long lastTranslAsk = prefs.getLong("transl_ask_last_time", 0);
        if (lastTranslAsk == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("transl_ask_last_time", firstRunTime);
            editor.commit();
            lastTranslAsk = firstRunTime;
        }

        if (!prefs.getBoolean("never_transl_ask", false)) {
            if ((System.currentTimeMillis() - lastTranslAsk) > translDelay) {
                // If the locale table supports the default locale, no dialog is shown and the due
                // time is pushed back; only an unsupported locale requests the prompt.
                if (LocaleManager.getLocaleTable().isSupported(defaultLocale.toTag())) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stores now - translDelay + translInterval so the next due point is one
                    // translInterval away: with 6 and 14 days it stores now + 8 days, and elapsed
                    // time passes 6 days again only 14 days from now.
                    editor.putLong("transl_ask_last_time", System.currentTimeMillis() - translDelay + translInterval);
                    editor.commit();
                }
                else {
                    activity.showDialog(900001);
                }
            }
        }

        // Translation update prompt
        long lastTranslUpdateAsk = prefs.getLong("transl_update_ask_last_time", 0);
        if (lastTranslUpdateAsk == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("transl_update_ask_last_time", firstRunTime);
            editor.commit();
            lastTranslUpdateAsk = firstRunTime;
        }

        // This prompt reuses translDelay rather than a delay of its own, and its test runs the
        // other way: it shows only for a featured current locale and reschedules otherwise.
        if (!prefs.getBoolean("never_transl_update_ask", false)) {
            if ((System.currentTimeMillis() - lastTranslUpdateAsk) > translDelay) {
                // Checks the current locale from LocaleManager, not the system default that the
                // translation prompt reads.
                if (LocaleManager.getLocaleTable().isFeaturedTag(new LocaleTag(LocaleManager.getCurrentLocale()).toTag())) {
                    activity.showDialog(900002);
                }
                else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("transl_update_ask_last_time", System.currentTimeMillis() - translDelay + translInterval);
                    editor.commit();
                }
            }
        }


    }

    public Dialog createDialog(final Context context, int dialogId) {

        AlertDialog dialog = null;
        AlertDialog.Builder builder;

        // lastDialogTime comes from the latest checkPrompts or recordDialogTime; until either runs
        // it is 0 and the check passes. When several ids arrive back to back, the first one
        // records the time and the rest return null for a day, e.g. with rate and translation both
        // due, only the rate dialog is built.
        if ((System.currentTimeMillis() - lastDialogTime) > getDialogCooldown()) {
            switch (dialogId) {
                case 900000: // rate prompt
                    // Recorded when the dialog is built, before any answer, so the cooldown runs
                    // even if the user backs out.
                    recordDialogTime(context);
                    builder = new AlertDialog.Builder(context);
                    final SharedPreferences prefs = getPreferences(context);

                    builder.setCancelable(true);
                    // StringIds here is the imported class, which shadows this package's own
                    // StringIds throughout the file.
                    builder.setPositiveButton(
                            context.getString(StringIds.dialog_yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();

                                    // The flag is committed before the rate page opens, so it is
                                    // stored even if that call throws.
                                    markRateNever(prefs);
                                    AppLinks.openRateApp(context);
                                }
                            });
                    builder.setNeutralButton(
                            context.getString(StringIds.dialog_later),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();

                                    // Pushes the due point one rateInterval ahead: with a 2-day
                                    // delay and 1-day interval it stores now minus one day, so the
                                    // prompt is due again after one more day.
                                    recordRatePostpone(prefs);
                                }
                            });
                    builder.setNegativeButton(
                            context.getString(StringIds.dialog_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();

                                    markRateNever(prefs);
                                }
                            });
                    // The title and message format strings each receive the app name as their
                    // argument.
                    builder.setTitle(String.format(
                            context.getString(StringIds.rate_dialog_title),
                            context.getString(StringIds.appName)));
                    builder.setMessage(String.format(
                            context.getString(StringIds.rate_dialog_message),
                            context.getString(StringIds.appName)));
                    builder.setIcon(DrawableIds.ic_launcher);

                    dialog = builder.create();
                    break;
                case 900001: // translation prompt
                    recordDialogTime(context);
                    builder = new AlertDialog.Builder(context);
                    final SharedPreferences prefs1 = getPreferences(context);

                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            context.getString(StringIds.dialog_yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();

                                    markTranslationNever(prefs1);
                                    TranslationLauncher.launch(context);
                                }
                            });
                    builder.setNegativeButton(
                            context.getString(StringIds.dialog_later),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();

                                    markTranslationNever(prefs1);
                                }
                            });
                    builder.setTitle(context.getString(StringIds.translation_dialog_title));
                    builder.setMessage(String.format(
                            context.getString(StringIds.translation_ask_message),
                            Locale.getDefault().getDisplayLanguage()));
                    builder.setIcon(DrawableIds.translationsIcon);

                    dialog = builder.create();
                    break;
                case 900002: // translation update prompt
                    recordDialogTime(context);
                    builder = new AlertDialog.Builder(context);
                    final SharedPreferences prefs2 = getPreferences(context);

                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            context.getString(StringIds.dialog_yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();

                                    markTranslationUpdateNever(prefs2);
                                    TranslationLauncher.launch(context);
                                }
                            });
                    builder.setNegativeButton(
                            context.getString(StringIds.dialog_later),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();

                                    markTranslationUpdateNever(prefs2);
                                }
                            });
                    builder.setTitle(context.getString(StringIds.translation_dialog_title));
                    builder.setMessage(String.format(
                            context.getString(StringIds.translation_update_message),
                            LocaleManager.getCurrentTag()));
                    builder.setIcon(DrawableIds.translationsIcon);

                    dialog = builder.create();
                    break;
            }
        }

        // Null when the cooldown has not passed or dialogId matches none of the three cases.
        return dialog;
    }

    private void recordRatePostpone(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("rate_ask_last_time", System.currentTimeMillis() - rateDelay + rateInterval);
        editor.commit();
    }

    /**
     * Sets never_rate, which checkPrompts tests before any timing; nothing in this class clears
     * it.
     */
    private void markRateNever(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("never_rate", true);
        editor.commit();
    }

    /**
     * Sets never_transl_ask; nothing in this class clears it.
     */
    private void markTranslationNever(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("never_transl_ask", true);
        editor.commit();
    }

    /**
     * Sets never_transl_update_ask; nothing in this class clears it.
     */
    private void markTranslationUpdateNever(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("never_transl_update_ask", true);
        editor.commit();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
