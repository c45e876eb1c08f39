/*
 * Builds a NinePatchDrawable from a single image asset and its sibling chunk asset. The bitmap is
 * decoded whole and tagged with the display's density from the application context. It is then
 * wrapped with the chunk bytes and an empty padding Rect. An image that cannot be opened gives
 * null.
 */
package ninepatch;

import app.prompts.DisplayUtils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.lorvonix.mirror2.MirrorApplication;

import java.io.IOException;
import java.io.InputStream;

public class SingleNinePatchSource extends AssetNinePatchSource {
    public SingleNinePatchSource(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public NinePatchDrawable createDrawable() {
        Bitmap bitmap;
        try (InputStream stream = this.assets.open(this.path)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The chunk is read only after the image decoded, and is null when the chunk asset cannot
        // be read.
        byte[] chunk = readChunkBytes();
        bitmap.setDensity(DisplayUtils.getDisplayMetrics(MirrorApplication.Companion.getAppContext()).densityDpi);
        return new NinePatchDrawable(MirrorApplication.Companion.getAppContext().getResources(), bitmap, chunk, new Rect(), null);
    }
}
