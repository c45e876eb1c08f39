/*
 * The oval comes from OvalShape, and this subclass only adds a rectangular clip. setSize sizes the
 * oval first and then recomputes the clip rectangle from the same width and height. draw applies
 * that clip around the parent's drawing. The clip starts as an empty RectF, so setSize must run
 * before draw or nothing appears.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Oval clipped to a strip covering clipRatio of one axis, taken from the start edge or, with
 * fromEnd, from the far edge.
 */
public class EdgeClipShape extends OvalShape {
    private float       clipRatio;

    private boolean     horizontal;

    private boolean     fromEnd;

    private RectF       clipBounds;

    public EdgeClipShape(float ratio, float clipRatio, boolean horizontal, boolean fromEnd) {
        super(ratio);
        this.clipRatio = clipRatio;
        this.horizontal = horizontal;
        this.fromEnd = fromEnd;
        clipBounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the clip limited to this oval, so later drawing on the same canvas
        // is not cut off.
        canvas.save();
        canvas.clipRect(clipBounds);
        super.draw(canvas);
        canvas.restore();
    }

    @NonNull
    @Override
    public Shape setSize(float width, float height) {
        super.setSize(width, height);

        // Only the chosen axis is narrowed; the other axis spans the full size.
        if (horizontal) {
            if (!fromEnd) {
                clipBounds.left = 0;
                // Example: width 100 and clipRatio 0.3 keep x from 0 to 30.
                clipBounds.right = width * clipRatio;
            } else {
                // Example: width 100 and clipRatio 0.3 keep x from 70 to 100.
                clipBounds.left = width - width * clipRatio;
                clipBounds.right = width;
            }
        } else {
            clipBounds.left = 0;
            clipBounds.right = width;
        }

        if (horizontal) {
            clipBounds.top = 0;
            clipBounds.bottom = height;
        } else {
            // Example: height 80 and clipRatio 0.25 keep y from 0 to 20, or from 60 to 80 with
            // fromEnd.
            if (!fromEnd) {
                clipBounds.top = 0;
                clipBounds.bottom = height * clipRatio;
            } else {
                clipBounds.top = height - height * clipRatio;
                clipBounds.bottom = height;
            }
        }

        return this;
    }
}
