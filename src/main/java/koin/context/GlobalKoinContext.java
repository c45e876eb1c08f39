/*
 * Holds one process-wide Koin container in static fields, which startKoin sets once and get reads.
 * startKoin builds a new KoinApplication under the instance lock, registers it, runs the caller's
 * declaration on it and then creates eager instances. A second start fails because koin is already
 * set. get throws IllegalStateException until a start has registered.
 */
package koin.context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

import org.koin.core.error.KoinApplicationAlreadyStartedException;

public final class GlobalKoinContext implements KoinContext {
    public static final GlobalKoinContext INSTANCE = new GlobalKoinContext();
    private static Koin koin;
    private static KoinApplication koinApplication;

    private GlobalKoinContext() {
    }

    private final void register(KoinApplication application) {
        // A non-null koin means a start already happened, so the new application is refused before
        // anything is stored.
        if (!(koin == null)) {
            throw sneakyThrow(new KoinApplicationAlreadyStartedException("A Koin Application has already been started"));
        }
        // Both fields are set before appDeclaration runs, so code inside the declaration can
        // already reach get().
        koinApplication = application;
        koin = application.getKoin();
    }

    @Override
    public KoinApplication startKoin(Function1<KoinApplication, Unit> appDeclaration) {
        KoinApplication application;
        Intrinsics.checkNotNullParameter(appDeclaration, "appDeclaration");
        synchronized (this) {
            application = KoinApplication.Companion.init();
            INSTANCE.register(application);
            // The declaration runs while the lock is held, so a competing startKoin call waits
            // until modules are declared and eager instances exist.
            appDeclaration.invoke(application);
            application.createEagerInstances();
        }
        return application;
    }

    @Override
    public Koin get() {
        Koin currentKoin = koin;
        if (currentKoin != null) {
            return currentKoin;
        }
        throw new IllegalStateException("KoinApplication has not been started");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
