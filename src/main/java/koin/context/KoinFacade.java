package koin.context;

import org.koin.core.KoinApplication;
import org.koin.mp.KoinPlatformTools;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class KoinFacade {
    /**
     * Forwards appDeclaration to startKoin on Koin's default context.
     */
    public static final KoinApplication startKoin(Function1 appDeclaration) {
        Intrinsics.checkNotNullParameter(appDeclaration, "appDeclaration");
        return KoinPlatformTools.INSTANCE.defaultContext().startKoin(appDeclaration);
    }
}
