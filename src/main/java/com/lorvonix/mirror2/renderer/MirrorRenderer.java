package com.lorvonix.mirror2.renderer;

/** A renderer of the mirror screen's other version (Mirror1280Activity); nothing draws through it yet. */
public interface MirrorRenderer {
}
