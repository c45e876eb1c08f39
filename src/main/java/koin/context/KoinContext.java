package koin.context;

import X5.a_2;
import X5.b_2;

import j5.l_2;

/**
 * startKoin creates and starts an application, and get returns the running instance.
 */
public interface KoinContext {
    b_2 startKoin(l_2 appDeclaration);

    a_2 get();
}
