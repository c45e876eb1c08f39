/*
 * Builds a NinePatchDrawable from two image assets, a body and a mask, combined by
 * NinePatchBitmapUtils.maskWithAssets, plus the shared chunk asset. The result is tagged with the
 * display density and gets an empty padding Rect. A failing asset read gives null.
 */
package ninepatch;

import app.prompts.DisplayUtils;
import util.FilePath;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.lorvonix.mirror2.MirrorApplication;

import java.io.IOException;

public class SplitNinePatchSource extends AssetNinePatchSource {
    protected String patchPath;

    public SplitNinePatchSource(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
        FilePath filePath = new FilePath(assetPath);
        // The mask asset shares the body's directory and extension, with "a" appended to the base
        // name.
        this.patchPath = filePath.getDirectory() + "/" + filePath.getBaseName() + "a." + filePath.getExtension();
    }

    @Override
    public NinePatchDrawable createDrawable() {
        Bitmap result;
        try {
            // Passing null makes maskWithAssets allocate a new mutable ARGB_8888 bitmap, so the
            // mask can be drawn onto it.
            result = NinePatchBitmapUtils.maskWithAssets(null, this.assets, this.path, this.patchPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        byte[] chunk = readChunkBytes();
        result.setDensity(DisplayUtils.getDisplayMetrics(MirrorApplication.Companion.getAppContext()).densityDpi);
        return new NinePatchDrawable(MirrorApplication.Companion.getAppContext().getResources(), result, chunk, new Rect(), null);
    }
}
