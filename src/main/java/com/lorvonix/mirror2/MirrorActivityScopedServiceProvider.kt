package com.lorvonix.mirror2

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import scopedservices.ScopedService

/**
 * Rol: Provider clase para wiring automatico de DI.
 * Responsabilidad: Resolver ScopedService desde el Koin scope.
 * Colaboradores: ScopedService, Scope, Qualifier.
 */
class MirrorActivityScopedServiceProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    /**
     * Resolves anew on every call from the captured scope. Koin throws if ScopedService has no
     * definition there.
     */
    override fun invoke(): Any? = scope.get<ScopedService>(qualifier, parameters)
}
