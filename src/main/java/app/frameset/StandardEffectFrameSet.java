/*
 * Builds the built-in effects frameset from assets under effects/standard: eight frames, two with
 * a single image and six with a pair of images. Each variant is tagged with the way Frame turns it
 * when the screen orientation differs.
 */
package app.frameset;

import android.content.Context;

import com.lorvonix.mirror2.StringIds;

public class StandardEffectFrameSet extends FramesetRegistry
{
    public StandardEffectFrameSet(Context context)
    {
        super(context);
    }

    @Override
    public FrameSet createFrameSet()
    {
        // The slot order here is the order getFrames returns.
        Frame[] frames = new Frame[8];

        frames[0] = new Frame(createSingleVariant("broken_glass", FrameVariant.Rotation.COUNTERCLOCKWISE, ImageFormat.JPG, "800x1280"));
        frames[1] = new Frame(createSingleVariant("hearts",           FrameVariant.Rotation.CLOCKWISE, ImageFormat.PNG, "800x1280"));
        // Dual frames list the 800x1280 image first with COUNTERCLOCKWISE and the 1280x800 image
        // second with CLOCKWISE. Frame chooses between them by the loaded image sizes, not by
        // these name suffixes.
        frames[2] = new Frame(createDualVariant("glasses", FrameVariant.Rotation.COUNTERCLOCKWISE, ImageFormat.PNG, "800x1280", FrameVariant.Rotation.CLOCKWISE, ImageFormat.PNG, "1280x800"));
        frames[3] = new Frame(createDualVariant("moustache", FrameVariant.Rotation.COUNTERCLOCKWISE, ImageFormat.PNG, "800x1280", FrameVariant.Rotation.CLOCKWISE, ImageFormat.PNG, "1280x800"));
        frames[4] = new Frame(createDualVariant("glasses_and_moustache", FrameVariant.Rotation.COUNTERCLOCKWISE, ImageFormat.PNG, "800x1280", FrameVariant.Rotation.CLOCKWISE, ImageFormat.PNG, "1280x800"));
        frames[5] = new Frame(createDualVariant("eyes", FrameVariant.Rotation.COUNTERCLOCKWISE, ImageFormat.PNG, "800x1280", FrameVariant.Rotation.CLOCKWISE, ImageFormat.PNG, "1280x800"));
        frames[6] = new Frame(createDualVariant("vampire", FrameVariant.Rotation.COUNTERCLOCKWISE, ImageFormat.PNG, "800x1280", FrameVariant.Rotation.CLOCKWISE, ImageFormat.PNG, "1280x800"));
        frames[7] = new Frame(createDualVariant("santa_claus", FrameVariant.Rotation.COUNTERCLOCKWISE, ImageFormat.JPG, "800x1280", FrameVariant.Rotation.CLOCKWISE, ImageFormat.JPG, "1280x800"));

        int nameStringId = StringIds.standardName;
        return new FrameSet(context, nameStringId, frames);
    }

    @Override
    protected String getFolderPath(String frameName)
    {
        // For example, frameName "eyes" gives the prefix "effects/standard/eyes/standard_eyes_",
        // to which the helpers append the suffix and extension.
        return effectsDir + "/standard/" + frameName + "/standard_" + frameName + "_";
    }
}
