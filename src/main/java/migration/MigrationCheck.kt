/*
 * Reads the stored version code. When it is missing or differs from the running one, it writes the
 * current code and reports a migration together with the old value.
 */
package migration

import android.content.Context
import androidx.preference.PreferenceManager
import app.prompts.AppVersion

/**
 * Compares the version code kept in the preferences with the running one. Returns whether to
 * migrate and the previous version code (0 when none was kept: an install older than this check).
 */
class MigrationCheck(private val context: Context) {
    fun check(): Pair<Boolean, Long> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val current = AppVersion.getVersionCode(context).toLong()
        val previous = prefs.getLong("previous_version_code", 0L)
        // contains is checked because 0 is also the default. A fresh install reports (true, 0), a
        // same-version start (false, current) and an update from 5 to 6 (true, 5); a downgrade
        // counts too.
        if (prefs.contains("previous_version_code") && previous == current) return Pair(false, previous)
        // commit writes synchronously, so the next check, even in a new process, returns false.
        prefs.edit().putLong("previous_version_code", current).commit()
        return Pair(true, previous)
    }
}
