package com.lorvonix.mirror2

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import settings.AppSettings

/**
 * Rol: Provider clase para wiring automatico de DI.
 * Responsabilidad: Resolver AppSettings desde el Koin scope del componente.
 * Colaboradores: AppSettings, ComponentCallbacks, Qualifier.
 */
class MirrorActivityAppSettingsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        // The scope is looked up from the component on each call rather than stored, so it
        // reflects the component's scope at call time.
        return callbacks.getKoinScope().get<AppSettings>(qualifier, parameters)
    }
}
