package app.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Oval clipped to a strip covering ratio3 of one axis, taken from the start edge or, with fromEnd,
 * from the far edge.
 */
public class EdgeClipShape extends OvalShape {
    private float       ratio3;

    private boolean     horizontal;

    private boolean     fromEnd;

    private RectF       clipBounds;

    public EdgeClipShape(float ratio, float ratio3, boolean horizontal, boolean fromEnd) {
        super(ratio);
        this.ratio3 = ratio3;
        this.horizontal = horizontal;
        this.fromEnd = fromEnd;
        clipBounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(clipBounds);
        super.draw(canvas);
        canvas.restore();
    }

    @NonNull
    @Override
    public Shape setSize(float width, float height) {
        super.setSize(width, height);

        // Horizontal clips along x and keeps the full height; vertical clips along y and keeps the
        // full width.
        if (horizontal) {
            if (!fromEnd) {
                clipBounds.left = 0;
                clipBounds.right = width * ratio3;
            } else {
                // Example: width 100 and ratio3 0.3 keep x from 70 to 100.
                clipBounds.left = width - width * ratio3;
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
            if (!fromEnd) {
                clipBounds.top = 0;
                clipBounds.bottom = height * ratio3;
            } else {
                clipBounds.top = height - height * ratio3;
                clipBounds.bottom = height;
            }
        }

        return this;
    }
}
