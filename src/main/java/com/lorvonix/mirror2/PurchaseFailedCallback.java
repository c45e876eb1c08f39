/*
 * Adapts MirrorActivity.onFlowFailed to Kotlin's Function1, so that observePurchaseFlow can call
 * it for any update that is neither Success nor Cancelled. The update is checked, then dropped.
 */
package com.lorvonix.mirror2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

/**
 * Forwards an invocation to MirrorActivity.onFlowFailed for the held activity. The argument goes
 * only to the null check.
 */
public final class PurchaseFailedCallback implements Function1 {
    public final MirrorActivity activity;

    @Override
    public final Object invoke(Object obj) {
        MirrorActivity mirrorActivity = this.activity;
        // A null update throws here, before any toast is shown.
        Intrinsics.checkNotNullParameter(obj, "it");
        return MirrorActivity.onFlowFailed(mirrorActivity, null);
    }

    public PurchaseFailedCallback(MirrorActivity mirrorActivity) {
        this.activity = mirrorActivity;
    }
}
