/*
 * Filled oval centred in the given size, scaled by the same ratio on both axes; bounds stay empty
 * until setSize runs.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class OvalShape extends PaintedShape {

    private float ratio;

    private RectF   bounds;

    public OvalShape(float ratio) {
        super();

        this.ratio = ratio;
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(bounds, paint);
    }

    @NonNull
    @Override
    public Shape setSize(float width, float height) {
        super.setSize(width, height);
        // Example: width 200 and ratio 0.5 give left 50 and right 150; a ratio of 1 fills the
        // whole width.
        bounds.left = (width - width * ratio) / 2;
        bounds.right = bounds.left + width * ratio;
        bounds.top = (height - height * ratio) / 2;
        bounds.bottom = bounds.top + height * ratio;
        return this;
    }
}
