/*
 * Contract for starting a Koin application from a declaration function and fetching the started
 * container.
 */
package koin.context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

public interface KoinContext {
    KoinApplication startKoin(Function1<KoinApplication, Unit> appDeclaration);

    Koin get();
}
