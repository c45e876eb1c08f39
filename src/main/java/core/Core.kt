/*
 * Declares the marker AdsConfig, a DeviceInfo holding a context, a factory making a new DeviceInfo
 * per call, and a SingleController holding one.
 */
package core

import android.content.Context

interface AdsConfig

class DeviceInfo(private val context: Context)

object DeviceInfoFactory {
    fun create(context: Context): DeviceInfo = DeviceInfo(context)
}

class SingleController(private val deviceInfo: DeviceInfo)
