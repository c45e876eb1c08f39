/*
 * Declares a class that only keeps the Application it is given and has no methods.
 */
package preferences

import android.app.Application

class AppPreferences(private val application: Application)
