/*
 * Base for built-in framesets stored in the app's own assets. Subclasses list their frames in
 * createFrameSet and supply getFolderPath, and the helpers here turn a frame name, file suffix and
 * format into FrameVariant objects. JPG images load as split nine-patch sources and PNG images as
 * single ones, the same split FrameSetReader makes from a file extension.
 */
package app.frameset;

import android.content.Context;
import android.content.res.AssetManager;

import ninepatch.SingleNinePatchSource;
import ninepatch.SplitNinePatchSource;

public abstract class FramesetRegistry 
{ 
    public FramesetRegistry(Context context)
    {
        this.context = context;
        assets = context.getAssets();
    }

    protected enum ImageFormat
    {
        JPG,
        PNG
    }

    public abstract FrameSet createFrameSet();
    protected abstract String getFolderPath(String frameName);


    /**
     * The path is the folder prefix, then res1, then the extension; for example, prefix
     * "framesets/standard/wood/standard_wood_" with res1 "800x1280" and JPG gives
     * "framesets/standard/wood/standard_wood_800x1280.jpg".
     */
    protected FrameVariant[] createSingleVariant(String frameName, FrameVariant.Rotation rotation1, ImageFormat imageFormat1, String res1)
    {
        String srcFolderPath = getFolderPath(frameName);
        FrameVariant[] variants = new FrameVariant[1];

        if (imageFormat1 == ImageFormat.JPG)
        {
            String imagePath = srcFolderPath + res1 + ".jpg";
            variants[0] = new FrameVariant(new SplitNinePatchSource(assets, imagePath), rotation1);
        }
        else
        {
            String imagePath = srcFolderPath + res1 + ".png";
            variants[0] = new FrameVariant(new SingleNinePatchSource(assets, imagePath), rotation1);
        }

        return variants;
    }

    /**
     * Builds two variants the same way as createSingleVariant, each keeping its own rotation and
     * format. Their order in the array matters only for ties in Frame's closest-variant search,
     * where the earlier index wins on equal differences.
     */
    protected FrameVariant[] createDualVariant(String frameName, FrameVariant.Rotation rotation1, ImageFormat imageFormat1, String res1, FrameVariant.Rotation rotation2, ImageFormat imageFormat2, String res2)
    {
        String srcFolderPath = getFolderPath(frameName);
        FrameVariant[] variants = new FrameVariant[2];

        if (imageFormat1 == ImageFormat.JPG)
        {
            String imagePath = srcFolderPath + res1 + ".jpg";
            variants[0] = new FrameVariant(new SplitNinePatchSource(assets, imagePath), rotation1);
        }
        else
        {
            String imagePath = srcFolderPath + res1 + ".png";
            variants[0] = new FrameVariant(new SingleNinePatchSource(assets, imagePath), rotation1);
        }

        if (imageFormat2 == ImageFormat.JPG)
        {
            String imagePath = srcFolderPath + res2 + ".jpg";
            variants[1] = new FrameVariant(new SplitNinePatchSource(assets, imagePath), rotation2);
        }
        else
        {
            String imagePath = srcFolderPath + res2 + ".png";
            variants[1] = new FrameVariant(new SingleNinePatchSource(assets, imagePath), rotation2);
        }

        return variants;
    }

    protected Context context;
    protected AssetManager assets;

    protected final String framesetsDir = "framesets";
    protected final String effectsDir = "effects";
}
