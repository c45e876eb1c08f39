package com.lorvonix.mirror2;

/**
 * Raw animation resource ids that EffectsAnimator loads for its swipe transitions.
 */
public abstract class AnimRes {
    public static int inAnimationPrevious = 2130772001;
    public static int inAnimationNext = 2130772000;
    public static int outAnimationPrevious = 2130772017;
    public static int outAnimationNext = 2130772018;
    public static int animationResA = 2130771996;
    public static int animationResB = 2130771997;
}
