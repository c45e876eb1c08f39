package koin.context;

import X5.a_2;
import X5.b_2;

import j5.l_2;

import k5.n_2;

import org.koin.core.error.KoinApplicationAlreadyStartedException;

/**
 * Static fields make this the only registration point per class loader.
 */
public final class GlobalKoinContext implements KoinContext {
    public static final GlobalKoinContext INSTANCE = new GlobalKoinContext();
    private static a_2 koin;
    private static b_2 koinApplication;

    private GlobalKoinContext() {
    }

    /**
     * koin is never cleared, so any second start always fails here.
     */
    private final void register(b_2 application) {
        if (!(koin == null)) {
            throw sneakyThrow(new KoinApplicationAlreadyStartedException("A Koin Application has already been started"));
        }
        koinApplication = application;
        koin = application.b();
    }

    @Override
    public b_2 startKoin(l_2 appDeclaration) {
        b_2 application;
        n_2.e(appDeclaration, "appDeclaration");
        // Registration happens before appDeclaration runs, so a repeated start fails before any
        // configuration is applied. The lock serialises concurrent starts.
        synchronized (this) {
            application = b_2.c.a();
            INSTANCE.register(application);
            appDeclaration.k(application);
            application.a();
        }
        return application;
    }

    @Override
    public a_2 get() {
        // A single read keeps the check and the return on the same value.
        a_2 currentKoin = koin;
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
