package app.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Oval clipped to a centered band that is ratio2 of the height when horizontal, or ratio2 of the
 * width otherwise.
 */
public class ClipOvalShape extends OvalShape {
    private float           ratio2;

    private boolean         horizontal;

    private RectF           clipBounds;

    public ClipOvalShape(float ratio, float ratio2, boolean horizontal) {
        super(ratio);
        this.ratio2 = ratio2;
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
            // Example: width 100 and ratio2 0.5 give left 25 and right 75.
            clipBounds.left = (width - width * ratio2) / 2;
            clipBounds.right = clipBounds.left + width * ratio2;
        } else {
            clipBounds.left = 0;
            clipBounds.right = width;
        }

        if (horizontal) {
            clipBounds.top = (height - height * ratio2) / 2;
            clipBounds.bottom = clipBounds.top + height * ratio2;
        } else {
            clipBounds.top = 0;
            clipBounds.bottom = height;
        }

        return this;
    }
}
