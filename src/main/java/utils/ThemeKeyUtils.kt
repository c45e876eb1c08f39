/*
 * Compares theme keys by their fifth field; a key with fewer than five fields is compared whole.
 */
package utils

/** pref_theme keys (light|bar|base|title|prefix) name the same theme when their style prefixes match. */
object ThemeKeyUtils {
    @JvmStatic
    fun isSameThemeKey(first: String?, second: String?): Boolean {
        // Null matches only null.
        if (first == null || second == null) return first == second
        return prefixOf(first) == prefixOf(second)
    }

    private fun prefixOf(key: String): String = key.split("|").let { if (it.size >= 5) it[4] else key }
}
