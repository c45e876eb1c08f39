package com.lorvonix.mirror2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import main.MainViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Rol: Provider clase para wiring automatico de DI.
 * Responsabilidad: Crear MainViewModel en el ViewModelStore de la actividad.
 * Colaboradores: MainViewModel, ComponentActivity, Koin scope.
 */
@OptIn(KoinInternalApi::class)
class MirrorActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val store: ViewModelStore = activity.viewModelStore
        // Fall back to the activity's default extras when none are supplied
        val creationExtras: CreationExtras =
            extrasProvider?.invoke()
                ?: activity.defaultViewModelCreationExtras
        // Whichever scope the activity exposes to Koin supplies the ViewModel's constructor
        // dependencies.
        val scope: Scope = activity.getKoinScope()
        // Using the activity's own store means a MainViewModel already held there is reused across
        // configuration changes. The null key keeps the default store key.
        return resolveViewModel(
            MainViewModel::class,
            store,
            null,
            creationExtras,
            qualifier,
            scope,
            parameters,
        )
    }
}
