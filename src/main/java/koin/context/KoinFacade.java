package koin.context;

import X5.b_2;

import j5.l_2;

import k5.n_2;

public abstract class KoinFacade {
    /**
     * Forwards appDeclaration to startKoin on the context that p6.a_2.a.a() returns.
     */
    public static final b_2 startKoin(l_2 appDeclaration) {
        n_2.e(appDeclaration, "appDeclaration");
        return p6.a_2.a.a().startKoin(appDeclaration);
    }
}
