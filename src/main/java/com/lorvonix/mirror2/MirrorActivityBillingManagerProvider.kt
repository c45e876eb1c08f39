package com.lorvonix.mirror2

import android.content.ComponentCallbacks
import app.billing.BillingManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Rol: Provider clase para wiring automatico de DI.
 * Responsabilidad: Resolver BillingManager desde el Koin scope del componente.
 * Colaboradores: BillingManager, ComponentCallbacks, Qualifier.
 */
@OptIn(KoinInternalApi::class)
class MirrorActivityBillingManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    /**
     * The scope is fetched from the component when invoked, not at construction. Resolution throws
     * if BillingManager has no reachable definition.
     */
    override fun invoke(): Any? = callbacks.getKoinScope().get<BillingManager>(qualifier, parameters)
}
