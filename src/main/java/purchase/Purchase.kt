/*
 * Holds dependencies only: PurchaseRepository keeps a purchase flow, device info and a repository,
 * and SettingsUseCase keeps a PurchaseRepository.
 */
package purchase

import core.DeviceInfo
import data.Repository
import flow.PurchaseFlowWrapper

class PurchaseRepository(
    private val flow: PurchaseFlowWrapper,
    private val deviceInfo: DeviceInfo,
    private val repository: Repository,
)

class SettingsUseCase(private val purchases: PurchaseRepository)
