/*
 * Stateless static entry point: it rejects a null appDeclaration through Intrinsics, then returns
 * the KoinApplication started by the context that KoinPlatformTools reports as default.
 */
package koin.context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.KoinApplication;
import org.koin.mp.KoinPlatformTools;

public abstract class KoinFacade {
    /**
     * Forwards appDeclaration to startKoin on the platform's default Koin context.
     */
    public static final KoinApplication startKoin(Function1<KoinApplication, Unit> appDeclaration) {
        Intrinsics.checkNotNullParameter(appDeclaration, "appDeclaration");
        return KoinPlatformTools.INSTANCE.defaultContext().startKoin(appDeclaration);
    }
}
