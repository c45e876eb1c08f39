/*
 * Pairs one nine-patch image with the direction Frame turns it when the image orientation differs
 * from the screen. Frame multiplies the sign by 90 degrees.
 */
package app.frameset;

import ninepatch.NinePatchSource;

public class FrameVariant 
{
    public FrameVariant(NinePatchSource image, Rotation rotation)
    {
        this.rotation = rotation;
        this.image = image;
    }

    public NinePatchSource getImage()
    {
        return image;
    }

    public Rotation getRotation()
    {
        return rotation;
    }

    public enum Rotation
    {
        CLOCKWISE((byte)1),
        COUNTERCLOCKWISE((byte)-1);

        private final byte sign;

        Rotation(byte sign)
        { 
            this.sign = sign; 
        } 

        /**
         * Searches both constants in turn; for example, -1 gives COUNTERCLOCKWISE, and a value
         * with no match, such as 0, gives null.
         */
        public static Rotation fromSign(byte value)
        {
            Rotation rotations[] = Rotation.values();

            for (Rotation rot: rotations)
            {
                if (rot.getSign() == value)
                    return rot;
            }

            return null;
        }

        public byte getSign()
        { 
            return sign; 
        }
    }

    protected Rotation rotation;
    protected NinePatchSource image;
}
