package com.lorvonix.mirror2

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import main.AppSettingsStore

/**
 * Rol: Provider clase para wiring automatico de DI.
 * Responsabilidad: Resolver AppSettingsStore desde el Koin scope del componente.
 * Colaboradores: AppSettingsStore, ComponentCallbacks, Qualifier.
 */
@OptIn(KoinInternalApi::class)
class MirrorActivityAppSettingsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        // The scope is looked up from the component on each call rather than stored, so it
        // reflects the component's scope at call time.
        return callbacks.getKoinScope().get<AppSettingsStore>(qualifier, parameters)
    }
}
