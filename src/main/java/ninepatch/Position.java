/*
 * Size with a top-left x,y origin, used as a crop or placement rectangle.
 */
package ninepatch;

public class Position extends Size {
    int x;
    int y;

    public Position(int x, int y, int width, int height) {
        super(width, height);
        this.x = x;
        this.y = y;
    }

    /**
     * Moves the top edge down and shrinks height to match, keeping the bottom edge: y=10, h=50
     * inset by 5 gives y=15, h=45.
     */
    public Position insetTop(int insetPixels) {
        return new Position(this.x, this.y + insetPixels, this.width, this.height - insetPixels);
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    @Override
    public String toString() {
        return "Position: " + this.x + "," + this.y + " " + super.toString();
    }
}
