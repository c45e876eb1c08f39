/*
 * Stores the context it is given; MirrorRenderer declares no methods, so it adds none.
 */
package com.lorvonix.mirror2.renderer;

import android.content.Context;

/** The second renderer of Mirror1280Activity, made with the application context. */
public class SecondaryRenderer implements MirrorRenderer {
    private final Context context;

    public SecondaryRenderer(Context context) {
        this.context = context;
    }
}
