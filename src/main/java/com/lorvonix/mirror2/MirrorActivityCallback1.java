package com.lorvonix.mirror2;

import android.support.v4.media.session.b_2;

import functions.Function1;

/**
 * Forwards an invocation to MirrorActivity.onFlowFailed for the held activity. The argument goes
 * only to b_2.a.
 */
public final class MirrorActivityCallback1 implements Function1 {
    public final MirrorActivity activity;

    @Override
    public final Object invoke(Object obj) {
        MirrorActivity mirrorActivity = this.activity;
        b_2.a(obj);
        return MirrorActivity.onFlowFailed(mirrorActivity, null);
    }

    public MirrorActivityCallback1(MirrorActivity mirrorActivity) {
        this.activity = mirrorActivity;
    }
}
