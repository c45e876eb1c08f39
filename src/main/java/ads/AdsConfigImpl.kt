/*
 * Implements core.AdsConfig with a Context it keeps, and declares no body of its own.
 */
package ads

import android.content.Context
import core.AdsConfig

class AdsConfigImpl(private val context: Context) : AdsConfig
