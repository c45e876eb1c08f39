/*
 * Holds the frames of one frameset with its name resource id and context. The constructor rejects
 * a null or empty frame array, so getFrames on a constructed set always returns at least one
 * frame.
 */
package app.frameset;

import android.content.Context;

public class FrameSet 
{ 
    public FrameSet(Context context, int nameResId, Frame[] frames)
    {
        this.context = context;
        this.nameResId = nameResId;
        this.frames = frames;

        if (frames == null)
            throw new IllegalArgumentException("Frames can't be null!");
        if (frames.length <= 0) //should be at least one frame in FrameSet
            throw new IllegalArgumentException("Number of frames in FrameSet should be one or more!");
    }

    public Frame[] getFrames()
    {
        return frames;
    }

    protected Frame[] frames;

    protected int nameResId;

    protected Context context;
}
