/*
 * Keeps the constructor size in initialWidth and initialHeight while width and height follow
 * setSize; both scales start at 1.
 */
package app.shapes;

public abstract class ScaledShape extends Shape {
    protected float     scaleX = 1;
    protected float     scaleY = 1;
    protected float     initialWidth;
    protected float     initialHeight;

    public ScaledShape(float width, float height) {
        initialWidth = width;
        initialHeight = height;
        this.width = width;
        this.height = height;
    }
}
