/*
 * Holds the animation resources EffectsAnimator loads for previous and next swipes; every field is
 * static and not final, so it can be reassigned.
 */
package com.lorvonix.mirror2;

public abstract class AnimRes {
    public static int inAnimationPrevious = R.anim.effect_in_previous;
    public static int inAnimationNext = R.anim.effect_in_next;
    public static int outAnimationPrevious = R.anim.effect_out_previous;
    public static int outAnimationNext = R.anim.effect_out_next;
    public static int animationResA = 2130771996;
    public static int animationResB = 2130771997;
}
