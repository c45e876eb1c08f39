/*
 * Two commit modes; PreferenceConfig falls back to APPLY by default.
 */
package app.prefs;

public enum CommitType {
    COMMIT,
    APPLY
}
