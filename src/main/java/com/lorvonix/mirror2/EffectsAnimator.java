/*
 * A ViewAnimator that shows one frame at a time out of several framesets and moves between them
 * with vertical swipes. setFramesets flattens the framesets into framePositions, where a flat
 * effect index maps to a set index and a frame index, and it must run before any show method or
 * swipe, since those read that array. An effectPosition of -1 means no effect and displays an
 * empty ImageView. Each swipe inserts a new frame view at child 0 and switches to it with the in
 * and out animations, and the out animation's listener then removes and recycles the old view at
 * child 1; animating blocks further swipes until that happens.
 */
package com.lorvonix.mirror2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import app.frameset.Frame;
import app.frameset.FrameSet;

public class EffectsAnimator extends ViewAnimator {
    FrameSet[] framesets;
    private FramePosition[] framePositions;
    /**
     * Flat index into framePositions, with -1 standing for the blank view.
     */
    private int effectPosition = -1;

    private final int swipeThresholdDp = 25;
    /**
     * Derived once in the constructor from screen density: a density of 2.0 gives 50 px, and 1.5
     * gives 37 after truncation.
     */
    private int swipeThresholdPx;
    private float touchDownY;
    private float touchDownX;

    /**
     * Set when a swipe starts and cleared only in the out-animation listener, so swipes made
     * during an animation are ignored.
     */
    private boolean animating = false;

    // Location of a frame: index of its frameset and index within that frameset
    private class FramePosition {
        private int setIndex;
        private int frameIndex;

        public FramePosition(int setIndex, int frameIndex) {
            this.setIndex = setIndex;
            this.frameIndex = frameIndex;
        }

        static int setIndexOf(FramePosition fp) {return fp.setIndex;}
        static int frameIndexOf(FramePosition fp) {return fp.frameIndex;}
    };

    public EffectsAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.computeSwipeThreshold();
    }

    private ImageView createFrameView(int effect) {
        ImageView imageView = new ImageView(getContext());
        // Any negative effect leaves the ImageView empty; otherwise the bitmap is requested at the
        // animator's current width and height.
        if (effect >= 0)
            imageView.setImageBitmap(framesets[FramePosition.setIndexOf(framePositions[effect])]
                    .getFrames()[FramePosition.frameIndexOf(framePositions[effect])].getFrame(this.getWidth(), this.getHeight()));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    private void computeSwipeThreshold() {
        this.swipeThresholdPx = (int)(this.getContext().getResources().getDisplayMetrics().density * this.swipeThresholdDp);
    }

    /**
     * Two passes: count all frames, then fill in set order. For framesets of 2 and 3 frames the
     * array holds 5 entries, (0,0) (0,1) (1,0) (1,1) (1,2), so flat index 3 maps to set 1, frame
     * 1.
     */
    private void rebuildFramePositions() {
        // count frames within framesets
        int framesCount = 0;
        for (int i = 0; i < this.framesets.length; i++)
            framesCount += this.framesets[i].getFrames().length;

        this.framePositions = new FramePosition[framesCount];
        int iPosition = 0;

        for (int i = 0; i < this.framesets.length; i++) {
            Frame[] frames = this.framesets[i].getFrames();
            for(int j=0;j<frames.length;j++)
                this.framePositions[iPosition++] = new FramePosition(i, j);
        }
    }
    public void setFramesets(FrameSet[] framesets, int initialFrame) {
        this.framesets = framesets;
        this.effectPosition = initialFrame;
        this.rebuildFramePositions();
        this.showCurrentEffect();
    }
    public void showCurrentEffect() {
        this.removeAllViews();
        if (effectPosition >= framePositions.length)
            effectPosition = -1; // position past the end falls back to no effect
        addView(createFrameView(effectPosition));
    }
    public void clearFrame() {
        if (this.getChildAt(0) != null) {
            final ImageView imgView = (ImageView)this.getChildAt(0);
            // The blank frame view has no drawable, so getDrawable returns null and recycling is
            // skipped.
            final BitmapDrawable drawable = (BitmapDrawable) imgView.getDrawable();
            if (drawable != null) {
                // The view lets go of the bitmap before it is recycled, so the recycled bitmap is
                // no longer drawn.
                imgView.setImageBitmap(null);
                drawable.getBitmap().recycle();
            }
        }
        this.removeAllViews();
    }
    public int getEffectPosition() { return this.effectPosition; }
    public Frame getFrame() {
        // Returns null for the blank view (-1); otherwise resolves the flat index through
        // framePositions.
        return (this.effectPosition >= 0) ? this.framesets[FramePosition.setIndexOf(framePositions[this.effectPosition])].getFrames()[FramePosition.frameIndexOf(framePositions[this.effectPosition])] : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float currentY = event.getY();
                float currentX = event.getX();
                // only mostly vertical swipes longer than the threshold count
                if (Math.abs(touchDownY - currentY) < this.swipeThresholdPx) break;
                // Vertical travel must be at least twice the horizontal: with a 100 px drop, 40 px
                // sideways passes (50 ≥ 40) but 60 px sideways is ignored.
                if (Math.abs(touchDownY - currentY) / 2.0f < Math.abs(touchDownX - currentX)) break;

                // Finger moved down: step to the previous frame. An upward swipe, handled in the
                // next block, steps forward.
                if (touchDownY < currentY && !animating) {
                    this.animating = true;
                    this.setInAnimation(this.getContext(), AnimRes.inAnimationPrevious);
                    Animation a = AnimationUtils.loadAnimation(this.getContext(), AnimRes.outAnimationPrevious);
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) { }
                        @Override public void onAnimationRepeat(Animation animation) { }
                        @Override public void onAnimationEnd(Animation animation) {
                            // Child 1 is the old frame view, pushed there when the new view was
                            // inserted at index 0.
                            final BitmapDrawable drawable = (BitmapDrawable) ((ImageView)EffectsAnimator.this.getChildAt(1)).getDrawable();
                            if (drawable != null) {
                                ((ImageView)EffectsAnimator.this.getChildAt(1)).setImageBitmap(null);
                                drawable.getBitmap().recycle();
                            }
                            // Removing the old view and clearing animating only here keeps at most
                            // two children and one swipe in flight.
                            EffectsAnimator.this.removeViewAt(1);
                            EffectsAnimator.this.animating = false;
                        }
                    });
                    this.setOutAnimation(a);

                    this.showPrevious();
                }

                if (touchDownY > currentY && !animating) {
                    this.animating = true;
                    this.setInAnimation(this.getContext(), AnimRes.inAnimationNext);
                    Animation a = AnimationUtils.loadAnimation(this.getContext(), AnimRes.outAnimationNext);
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) { }
                        @Override public void onAnimationRepeat(Animation animation) { }
                        @Override public void onAnimationEnd(Animation animation) {
                            final BitmapDrawable drawable = (BitmapDrawable) ((ImageView)EffectsAnimator.this.getChildAt(1)).getDrawable();
                            if (drawable != null) {
                                ((ImageView)EffectsAnimator.this.getChildAt(1)).setImageBitmap(null);
                                drawable.getBitmap().recycle();
                            }
                            EffectsAnimator.this.removeViewAt(1);
                            EffectsAnimator.this.animating = false;
                        }
                    });
                    this.setOutAnimation(a);

                    this.showNext();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    // The new frame view is inserted at index 0 and shown; the old one is removed when its animation ends
    @Override
    public void showNext() {
        // The step after the last frame is the blank view: with 3 frames, position 2 leads to -1
        // and -1 leads to 0, so positions cycle -1, 0, 1, 2, -1.
        int imediateNext = effectPosition + 1;
        imediateNext = imediateNext > framePositions.length - 1 ? -1 : imediateNext;
        // Inserting at index 0 moves the current view to index 1, where the out-animation listener
        // will remove it.
        this.addView(createFrameView(imediateNext), 0);
        super.showPrevious();
        this.setDisplayedChild(0);
        // effectPosition is updated after the view change, using the same wrap rule as
        // imediateNext.
        if (++effectPosition > framePositions.length - 1) effectPosition = -1;
    }
    @Override
    public void showPrevious() {
        int imediatePrevious = effectPosition - 1;
        // Wraps the other way: with 3 frames, 0 leads to -1 and -1 leads to 2.
        imediatePrevious = imediatePrevious < -1 ? framePositions.length - 1 : imediatePrevious;
        this.addView(createFrameView(imediatePrevious), 0);
        super.showPrevious();
        this.setDisplayedChild(0);
        if (--effectPosition < -1) effectPosition = framePositions.length - 1;
    }
}
