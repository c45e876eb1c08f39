package com.lorvonix.mirror2

import android.content.ComponentCallbacks
import mainscreen.MainService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Rol: Provider clase para wiring automatico de DI.
 * Responsabilidad: Resolver MainService desde el Koin scope del componente.
 * Colaboradores: MainService, ComponentCallbacks, Qualifier.
 */
@OptIn(KoinInternalApi::class)
class MirrorActivityMainServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    /**
     * The scope is looked up on each call rather than stored. Koin throws if no MainService
     * definition is reachable from it.
     */
    override fun invoke(): Any? = callbacks.getKoinScope().get<MainService>(qualifier, parameters)
}
