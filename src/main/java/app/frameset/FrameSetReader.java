/*
 * Loads a FrameSet from an installed extension package through its content provider and assets.
 * The constructor switches to that package's context so asset paths resolve inside it.
 * loadFrameSet first queries "frames" to map each frame_id to an array slot in _id order. It then
 * walks "frameVersions" sorted by frame_id, grouping consecutive rows into one Frame's variants;
 * each row names an asset file and a rotation sign.
 */
package app.frameset;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;

import ninepatch.SingleNinePatchSource;
import ninepatch.SplitNinePatchSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrameSetReader
{
    public FrameSetReader(Context context, FrameSetInfo frameSetInfo)
    {
        try
        {
            // Assets read later come from this package context, not from the calling app.
            this.context = context.createPackageContext(frameSetInfo.packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Package " + frameSetInfo.packageName + " not found.");
        }

        assets = this.context.getAssets();
        this.frameSetInfo = frameSetInfo;
    }

    private Map queryFrameIndices()
    {
        Uri frames = Uri.parse("content://" + frameSetInfo.authority + "/frames");

        Cursor cursor = context.getContentResolver().query(frames, null, null, null, "_id ASC");

        if (cursor == null)
            throw new RuntimeException("Some error occured when querying external frameset frames.");

        // An empty result is treated as a failure, so the reading loop below can rely on at least
        // one row.
        if (cursor.getCount() < 1) {
            cursor.close();
            throw new RuntimeException("Cannot retrieve information about external frameset frames.");
        }

        int cnt = cursor.getCount();
        String[] ids = new String[cnt];

        //read frameIds from a cursor
        cursor.moveToFirst();
        int i = 0;
        do
        {
            ids[i++] = cursor.getString(cursor.getColumnIndexOrThrow("frame_id"));

        } while (cursor.moveToNext());
        cursor.close();

        //map frame_ids to array indices
        Map indices = new HashMap();

        for (i = 0; i < cnt; i++)
        {
            // Values are boxed Integer positions; for example, ids {"a","b"} map a to 0 and b to
            // 1, and a repeated frame_id keeps its last position.
            indices.put(ids[i], i);
        }

        return indices;
    }

    private FrameVariant readFrame(Cursor cursor)
    {
        String path = cursor.getString(cursor.getColumnIndexOrThrow("file"));
        // The rotation column is narrowed to a byte and matched against the Rotation signs; any
        // value other than 1 or -1 yields null.
        FrameVariant.Rotation rotation = FrameVariant.Rotation.fromSign((byte)cursor.getInt(cursor.getColumnIndexOrThrow("rotation")));

        // Paths ending in .png load as a single nine-patch image; every other path goes to the
        // split source.
        if (path.endsWith(".png"))
        {
            SingleNinePatchSource source = new SingleNinePatchSource(assets, path);
            return new FrameVariant(source, rotation);
        }
        else
        {
            SplitNinePatchSource source = new SplitNinePatchSource(assets, path);
            return new FrameVariant(source, rotation);
        }
    }

    private Cursor queryFrameVersions()
    {
        Uri frameVersions = Uri.parse("content://" + frameSetInfo.authority + "/frameVersions");

        // Sorting by frame_id makes all versions of one frame adjacent, which the grouping loop in
        // loadFrameSet depends on.
        Cursor cursor = context.getContentResolver().query(frameVersions, null, null, null, "frame_id ASC");

        if (cursor == null)
            throw new RuntimeException("Some error occured when querying external frameset frame versions.");

        if (cursor.getCount() < 1) {
            cursor.close();
            throw new RuntimeException("Cannot retrieve information about external frameset frame versions.");
        }

        return cursor;
    }

    public FrameSet loadFrameSet()
    {
        Map indices = queryFrameIndices();
        Frame[] frames = new Frame[indices.size()];

        //read all frame versions
        Cursor cursor = queryFrameVersions();

        try {
            cursor.moveToFirst();

            List frameVersions = new ArrayList();
            // Seeding prevFrameId with the first row's id means the first iteration never flushes
            // an empty group.
            String prevFrameId = cursor.getString(cursor.getColumnIndexOrThrow("frame_id"));
            String frameId;

            do
            {
                frameId = cursor.getString(cursor.getColumnIndexOrThrow("frame_id"));

                if (!prevFrameId.equals(frameId))
                {
                    //store the finished frame
                    int index = (Integer)indices.get(prevFrameId);
                    Frame frame = new Frame((FrameVariant[])frameVersions.toArray(new FrameVariant[frameVersions.size()]));
                    frames[index] = frame;

                    // toArray has already copied the variants into the new Frame's array, so
                    // clearing the list leaves that Frame intact.
                    frameVersions.clear();
                }

                FrameVariant frameVersion = readFrame(cursor);
                frameVersions.add(frameVersion);

                prevFrameId = frameId;
            } while (cursor.moveToNext());

            //store the last frame
            int index = (Integer)indices.get(frameId);
            Frame frame = new Frame((FrameVariant[])frameVersions.toArray(new FrameVariant[frameVersions.size()]));
            // The loop ends with the last group still in the list, so it is stored here.
            frames[index] = frame;
        } finally {
            cursor.close();
        }

        // declaredNameResId comes from framesetInfo, so it is only set if that query returned a row.
        return new FrameSet(context, frameSetInfo.declaredNameResId, frames);
    }

    protected FrameSetInfo frameSetInfo;
    protected Context context;
    protected AssetManager assets;
}
