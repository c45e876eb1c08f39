package app.frameset;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;

import ninepatch.NinePatchSource;

public class Frame 
{
    public Frame(FrameVariant[] variants)
    {
        this.variants = variants;
    }

    //creates a rotated and stretched bitmap
    private Bitmap rotateAndScale(Bitmap source, int angle, int width, int height)
    {
        Matrix frameMatrix = new Matrix();
        // Rotation is applied before scaling. kx and ky come from the unrotated source size.
        frameMatrix.postRotate(angle);

        //stretch a bitmap
        float kx = (float)width/source.getWidth();
        float ky = (float)height/source.getHeight();
        frameMatrix.postScale(kx, ky);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), frameMatrix, true);
    }

    //finds out whether the frames and screen orientations match (portrait by portrait)
    private boolean sameOrientation(double r1, double r2)
    {
        // A ratio of exactly 1.0 counts as landscape.
        if (r1 >= 1.0 && r2 >= 1.0 || r1 < 1.0 && r2 < 1.0)
            return true;
        else
            return false;
    }

    //two step search:
    //first  for a frame with the same orientation as screen
    //second for a frame having the closest (smallest) height difference
    protected int findClosestVariant(int screenWidth, int screenHeight)
    {
        // Pass 1 keeps the running minimum from pass 0, so a variant of the other orientation wins
        // only with a strictly smaller difference. Ties keep the earlier index. Returns -1 only
        // when there are no variants.
        double deviceRatio = (double)screenWidth/screenHeight;
        int minHeightDiff = Integer.MAX_VALUE;
        int minVariantIndex = -1;

        for (int pass=0; pass < 2; pass++)
        {
            for (int i=0; i < variants.length; i++)
            {
                int variantWidth = variants[i].getImage().getWidth();
                int variantHeight = variants[i].getImage().getHeight();
                double r = (double) variantWidth / variantHeight;

                //consider only frames with the same orientation in first run and different orientation in second run
                if (pass == 0 && !sameOrientation(r, deviceRatio) ||
                    pass == 1 &&  sameOrientation(r, deviceRatio))
                    continue;

                if (pass == 0)  //look for a frame with the smallest height difference from the source height
                {
                    int heightDiff = variantHeight - screenHeight;

                    if (Math.abs(heightDiff) < minHeightDiff)
                    {
                        minHeightDiff = Math.abs(heightDiff);
                        minVariantIndex = i;
                    }
                }
                else //look for a frame with the smallest width difference from the source height
                {
                    int widthDiff = variantWidth - screenHeight;    //a frame of the other orientation gets rotated, so its width is compared to the height

                    if (Math.abs(widthDiff) < minHeightDiff)
                    {
                        minHeightDiff = Math.abs(widthDiff);
                        minVariantIndex = i;
                    }
                }
            }
        }

        return minVariantIndex;
    }

    public Bitmap getFrame(int screenWidth, int screenHeight)
    {
        Log.d(tag, "getFrame(" + screenWidth + ", " + screenHeight + ")");
        int index = findClosestVariant(screenWidth, screenHeight);

        NinePatchSource srcPatch = variants[index].getImage();
        NinePatchDrawable drawable = srcPatch.createDrawable();

        int frameWidth = srcPatch.getWidth();
        int frameHeight = srcPatch.getHeight();

        double frameRatio = (double)frameWidth / frameHeight;

        int rotation = 0;

        //if need to be rotated
        if (!sameOrientation((double)screenWidth / screenHeight, frameRatio))
        {
            // Sign 1 gives 90 degrees and -1 gives -90. The swap makes the screen size follow the
            // variant's orientation.
            rotation = 90 * variants[index].getRotation().getSign();
            int tmp = screenWidth; screenWidth = screenHeight; screenHeight = tmp;
        }

        double deviceRatio = (double)screenWidth / screenHeight;

        // Stretches one side so the frame ratio equals the screen ratio. E.g. screen 1080x1920
        // (0.5625) and frame 800x1280 (0.625): the height becomes 800/0.5625 = 1422, and the
        // 800x1422 bitmap is then scaled to the screen.
        if (frameRatio < deviceRatio)
        {
            //stretch width to the screen ratio
            frameWidth = (int)(frameHeight * deviceRatio);
        }
        else if (frameRatio > deviceRatio)
        {
            //stretch height to the screen ratio
            frameHeight = (int)(frameWidth / deviceRatio);
        }

        Bitmap frame = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        Canvas frameCanvas = new Canvas(frame);

        //no density scaling, the drawable is drawn exactly to its bounds
        frameCanvas.setDensity(Bitmap.DENSITY_NONE);
        drawable.setBounds(0, 0, frameWidth, frameHeight);
        drawable.draw(frameCanvas);

        Bitmap result = rotateAndScale(frame, rotation, screenWidth, screenHeight);
        frame.recycle();
        return result;
    }

    protected FrameVariant[] variants;

    private final String tag = "Frame";
}
