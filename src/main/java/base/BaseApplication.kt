package base

import android.app.Application

/** The app's base Application. */
open class BaseApplication : Application()
