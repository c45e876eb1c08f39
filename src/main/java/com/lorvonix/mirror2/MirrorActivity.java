package com.lorvonix.mirror2;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.frameset.Frame;

/**
 * The main screen: the front camera full screen, with frames and effects over it.
 */
public class MirrorActivity extends FramesetActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        setupFrames(root);
    }

    // ------------------------------------------------------------------------
    // region Frames and effects
    // ------------------------------------------------------------------------

    protected FramesOverlay framesOverlay;

    /**
     * Loads the frame and effect sets, then puts the effects animator and the frames pager into
     * container, over what it already holds (the camera preview).
     */
    protected void setupFrames(ViewGroup container) {
        FramesOverlay.loadFramesets(this);
        framesOverlay = new FramesOverlay(this);
        framesOverlay.attach(container);
    }

    /** Called by the pager adapter when a page is selected. */
    public void showTaggedView(int position) {
        framesOverlay.showTaggedView(position);
    }

    /** The frame for a picture's front overlay, or null. */
    public Frame getCurrentFrame() {
        return framesOverlay.getCurrentFrame();
    }

    /** The effect for a picture's back overlay, or null. */
    public Frame getCurrentEffect() {
        return framesOverlay.getCurrentEffect();
    }

    // endregion
}
