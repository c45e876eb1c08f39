/*
 * Base for shapes that fill with their own anti-aliased, undithered Paint; setColor changes only
 * this instance.
 */
package app.shapes;

import android.graphics.Paint;

public abstract class PaintedShape extends Shape {
    protected Paint     paint;

    public PaintedShape() {
        paint = new Paint();

        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setDither(false);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }
}
