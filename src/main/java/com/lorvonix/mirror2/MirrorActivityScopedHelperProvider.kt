package com.lorvonix.mirror2

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import scopedservices.ScopedHelper

/**
 * Rol: Provider clase para wiring automatico de DI.
 * Responsabilidad: Resolver ScopedHelper desde el Koin scope.
 * Colaboradores: ScopedHelper, Scope, Qualifier.
 */
class MirrorActivityScopedHelperProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    /**
     * Resolves anew on every call from the captured scope. Koin throws if ScopedHelper has no
     * definition there.
     */
    override fun invoke(): Any? = scope.get<ScopedHelper>(qualifier, parameters)
}
