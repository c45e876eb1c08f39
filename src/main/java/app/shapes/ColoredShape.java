/*
 * ScaledShape with its own anti-aliased, undithered fill Paint; setColor recolours only this
 * instance.
 */
package app.shapes;

import android.graphics.Paint;

public abstract class ColoredShape extends ScaledShape {
    protected Paint    paint;

    public ColoredShape(float width, float height) {
        super(width, height);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(false);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }
}
