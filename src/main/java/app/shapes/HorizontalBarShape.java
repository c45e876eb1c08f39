/*
 * Filled rectangle whose vertical extent is fixed at construction; setSize ignores height and only
 * centres the bar horizontally at ratio of the width.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class HorizontalBarShape extends PaintedShape {

    private float ratio;

    private RectF   bounds;

    public HorizontalBarShape(float ratio, float top, float bottom) {
        super();

        this.ratio = ratio;
        bounds = new RectF();
        bounds.top = top;
        bounds.bottom = bottom;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(bounds, paint);
    }

    @NonNull
    @Override
    public Shape setSize(float width, float height) {
        super.setSize(width, height);
        // Example: width 300 and ratio 0.2 give left 120 and right 180.
        bounds.left = (width - width * ratio) / 2;
        bounds.right = bounds.left + width * ratio;
        return this;
    }
}
