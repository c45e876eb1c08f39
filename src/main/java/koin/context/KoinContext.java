package koin.context;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

import kotlin.jvm.functions.Function1;

/**
 * startKoin creates and starts an application, and get returns the running instance.
 */
public interface KoinContext {
    KoinApplication startKoin(Function1 appDeclaration);

    Koin get();
}
