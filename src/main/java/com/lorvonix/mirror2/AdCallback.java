package com.lorvonix.mirror2;

import Q2.b_2;
import Q2.l_2;

import j5.a_2;

/**
 * Both overrides run the same callback, so an ad error still lets the action go ahead.
 */
public final class AdCallback extends l_2 {

    final a_2 callback;

    AdCallback(a_2 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void b() {
        callback.c();
    }

    @Override
    public void c(b_2 adError) {
        callback.c();
    }

}
