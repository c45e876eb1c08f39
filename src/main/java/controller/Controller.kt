/*
 * Declares ScopedController, which keeps a controller, an ads config and a repository, and
 * ScopedWrapper, which keeps one ScopedController; neither has behaviour.
 */
package controller

import core.AdsConfig
import core.SingleController
import data.Repository

class ScopedController(
    private val controller: SingleController,
    private val adsConfig: AdsConfig,
    private val repository: Repository,
)

class ScopedWrapper(private val controller: ScopedController)
