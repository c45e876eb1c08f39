/*
 * Declares PurchaseFlow, holding an ads config, a controller, the app settings and a repository,
 * and a wrapper holding one PurchaseFlow; neither has behaviour.
 */
package flow

import core.AdsConfig
import core.SingleController
import data.Repository
import main.AppSettingsStore

class PurchaseFlow(
    private val adsConfig: AdsConfig,
    private val controller: SingleController,
    private val settings: AppSettingsStore,
    private val repository: Repository,
)

class PurchaseFlowWrapper(private val flow: PurchaseFlow)
