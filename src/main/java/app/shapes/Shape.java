/*
 * Holds the current size; setSize returns this so calls can chain, and subclasses recompute bounds
 * there.
 */
package app.shapes;

import android.graphics.Canvas;

public abstract class Shape {
    protected float     width;
    protected float     height;

    public Shape setSize(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }

    abstract public void draw(Canvas canvas);
}
