/*
 * Integer width-height pair with aspect-ratio math for centring and scaling one size against
 * another; each of these methods returns a new object.
 */
package ninepatch;

public class Size {
    int height;
    int width;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Position centerIn(Size parent) {
        // Halves are taken in integer division before subtracting: a 5x5 box in a 10x10 parent
        // gets origin 5-2=3, and a child larger than its parent gets a negative origin.
        return new Position((parent.getWidth() / 2) - (this.width / 2), (parent.getHeight() / 2) - (this.height / 2), this.width, this.height);
    }

    public Size fitCovering(Size other) {
        // Scales to cover other on both axes: 200x100 (ratio 2) against 100x100 (ratio 1) takes
        // the height branch and gives 200x100.
        if (getRatio() < other.getRatio()) {
            int width = other.getWidth();
            return new Size(width, (int) (width / getRatio()));
        }
        int height = other.getHeight();
        return new Size((int) (other.getHeight() * getRatio()), height);
    }

    public int getHeight() {
        return this.height;
    }

    public float getRatio() {
        // A zero height makes the float division give Infinity or NaN instead of throwing.
        return (float) this.width / this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public Size fitWithin(Size other) {
        // Scales to fit inside other: 200x100 against 100x100 takes the width branch and gives
        // 100x50.
        if (getRatio() >= other.getRatio()) {
            int width = other.getWidth();
            return new Size(width, (int) (width / getRatio()));
        }
        int height = other.getHeight();
        return new Size((int) (other.getHeight() * getRatio()), height);
    }

    public Size scaledBy(float factor) {
        return new Size((int) (this.width * factor), (int) (this.height * factor));
    }

    @Override
    public String toString() {
        return "Size: " + this.width + "x" + this.height + " ratio: " + getRatio();
    }
}
