/*
 * Filled rectangle centred in the given size, with separate width and height ratios. The bounds
 * are empty until setSize computes them.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class RectShape extends PaintedShape {

    private float horizontalRatio;

    private float verticalRatio;

    private RectF   bounds;

    public RectShape(float horizontalRatio, float verticalRatio) {
        super();

        this.horizontalRatio = horizontalRatio;
        this.verticalRatio = verticalRatio;
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(bounds, paint);
    }

    @NonNull
    @Override
    public Shape setSize(float width, float height) {
        super.setSize(width, height);
        // Example: size 100 by 50 with ratios 0.8 and 0.4 gives left 10, right 90, top 15, bottom
        // 35.
        bounds.left = (width - width * horizontalRatio) / 2;
        bounds.right = bounds.left + width * horizontalRatio;
        bounds.top = (height - height * verticalRatio) / 2;
        bounds.bottom = bounds.top + height * verticalRatio;
        return this;
    }
}
