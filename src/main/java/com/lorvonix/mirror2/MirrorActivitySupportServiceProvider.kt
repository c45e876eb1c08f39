package com.lorvonix.mirror2

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import support.SupportService

/**
 * Rol: Provider clase para wiring automatico de DI.
 * Responsabilidad: Resolver SupportService desde el Koin scope del componente.
 * Colaboradores: SupportService, ComponentCallbacks, Qualifier.
 */
@OptIn(KoinInternalApi::class)
class MirrorActivitySupportServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        // The scope is fetched from the component when invoked, not at construction. Resolution
        // throws if SupportService has no reachable definition.
        return callbacks.getKoinScope().get<SupportService>(qualifier, parameters)
    }
}
