package app.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Oval clipped to a centered band that is clipRatio of the height when horizontal, or clipRatio
 * of the width otherwise.
 */
public class ClipOvalShape extends OvalShape {
    private float           clipRatio;

    private boolean         horizontal;

    private RectF           clipBounds;

    public ClipOvalShape(float ratio, float clipRatio, boolean horizontal) {
        super(ratio);
        this.clipRatio = clipRatio;
        clipBounds = new RectF();
        this.horizontal = horizontal;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep this clip from affecting later drawing on the canvas.
        canvas.save();
        canvas.clipRect(clipBounds);
        super.draw(canvas);
        canvas.restore();
    }

    @NonNull
    @Override
    public Shape setSize(float width, float height) {
        super.setSize(width, height);
        if (!horizontal) {
            // Example: width 100 and clipRatio 0.5 give left 25 and right 75.
            clipBounds.left = (width - width * clipRatio) / 2;
            clipBounds.right = clipBounds.left + width * clipRatio;
        } else {
            clipBounds.left = 0;
            clipBounds.right = width;
        }

        if (horizontal) {
            clipBounds.top = (height - height * clipRatio) / 2;
            clipBounds.bottom = clipBounds.top + height * clipRatio;
        } else {
            clipBounds.top = 0;
            clipBounds.bottom = height;
        }

        return this;
    }
}
