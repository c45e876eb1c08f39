package com.lorvonix.mirror2;

/**
 * The main screen: the front camera full screen, with frames and effects over it.
 */
public class MirrorActivity extends FramesetActivityBase {
}
