package com.lorvonix.mirror2

import android.content.ComponentCallbacks
import features.FeatureService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Rol: Provider clase para wiring automatico de DI.
 * Responsabilidad: Resolver FeatureService desde el Koin scope del componente.
 * Colaboradores: FeatureService, ComponentCallbacks, Qualifier.
 */
@OptIn(KoinInternalApi::class)
class MirrorActivityFeatureServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        // The scope is fetched from the component when invoked, not at construction. Resolution
        // throws if FeatureService has no reachable definition.
        return callbacks.getKoinScope().get<FeatureService>(qualifier, parameters)
    }
}
