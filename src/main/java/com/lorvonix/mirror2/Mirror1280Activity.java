/*
 * Supplies the two renderers the mirror activity asks for, a primary and a secondary one, each
 * built with the application context.
 */
package com.lorvonix.mirror2;

import com.lorvonix.mirror2.renderer.MirrorRenderer;
import com.lorvonix.mirror2.renderer.PrimaryRenderer;
import com.lorvonix.mirror2.renderer.SecondaryRenderer;

public class Mirror1280Activity extends MirrorActivity {
	protected MirrorRenderer createFirstRenderer() {
		return new PrimaryRenderer(
				getApplicationContext());
	}

	protected MirrorRenderer createSecondRenderer() {
		return new SecondaryRenderer(
				getApplicationContext());
	}
}
