/*
 * Builds the built-in frames frameset from assets under framesets/standard, with eight frames that
 * each have one image. Frame rotates that image clockwise or counterclockwise, as set per frame,
 * when the screen orientation differs.
 */
package app.frameset;

import android.content.Context;

import com.lorvonix.mirror2.StringIds;

public class StandardFrameSet extends FramesetRegistry
{ 
    public StandardFrameSet(Context context)
    {
        super(context);
    }

    @Override
    public FrameSet createFrameSet()
    {
        Frame[] frames = new Frame[8];

        // With a single variant, Frame's search always picks this image and stretches it to the
        // screen ratio.
        frames[0] = new Frame(createSingleVariant("gray_snake",     FrameVariant.Rotation.CLOCKWISE, ImageFormat.JPG, "800x1280"));
        frames[1] = new Frame(createSingleVariant("violet_flowers", FrameVariant.Rotation.CLOCKWISE, ImageFormat.JPG, "800x1280"));
        frames[2] = new Frame(createSingleVariant("butterflies",    FrameVariant.Rotation.CLOCKWISE, ImageFormat.PNG, "800x1280"));
        frames[3] = new Frame(createSingleVariant("theather",    FrameVariant.Rotation.COUNTERCLOCKWISE, ImageFormat.JPG, "800x1280"));
        frames[4] = new Frame(createSingleVariant("wood",           FrameVariant.Rotation.CLOCKWISE, ImageFormat.JPG, "800x1280"));
        frames[5] = new Frame(createSingleVariant("pocket_jeans",   FrameVariant.Rotation.COUNTERCLOCKWISE, ImageFormat.JPG, "800x1280"));
        frames[6] = new Frame(createSingleVariant("photo_film", FrameVariant.Rotation.COUNTERCLOCKWISE, ImageFormat.PNG, "800x1280"));
        frames[7] = new Frame(createSingleVariant("sunflowers", FrameVariant.Rotation.CLOCKWISE, ImageFormat.JPG, "800x1280"));


        //frame name in resources
        int nameStringId = StringIds.standardName;
        return new FrameSet(context, nameStringId, frames);
    }

    @Override
    protected String getFolderPath(String frameName)
    {
        // For example, "gray_snake" gives "framesets/standard/gray_snake/standard_gray_snake_", so
        // the first frame loads "framesets/standard/gray_snake/standard_gray_snake_800x1280.jpg".
        return framesetsDir + "/standard/" + frameName + "/standard_" + frameName + "_";
    }
}
