/*
 * Base for nine-patch sources whose image and chunk both come from assets through an AssetManager.
 * The constructor derives the chunk asset path from the image path. Subclasses decode the image
 * from path and call readChunkBytes for the chunk. Width and height are measured by a bounds-only
 * decode, which opens the asset again on each call.
 */
package ninepatch;

import util.FilePath;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public abstract class AssetNinePatchSource extends NinePatchSource {
    protected AssetManager assets;
    protected String chunkPath;
    protected String path;

    public AssetNinePatchSource(AssetManager assetManager, String assetPath) {
        this.assets = assetManager;
        this.path = assetPath;
        FilePath filePath = new FilePath(assetPath);
        // The chunk sits beside the image: same directory, the image's base name, then the .chunk
        // extension.
        this.chunkPath = filePath.getDirectory() + "/" + filePath.getBaseName() + ".chunk";
    }

    @Override
    public int getHeight() {
        // A bounds-only decode reads the size without allocating pixels, and an asset that cannot
        // be opened gives 0.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = this.assets.open(this.path)) {
            BitmapFactory.decodeStream(stream, null, options);
            return options.outHeight;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public int getWidth() {
        // Same bounds-only decode as getHeight, reading outWidth instead; an unreadable asset
        // gives 0.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = this.assets.open(this.path)) {
            BitmapFactory.decodeStream(stream, null, options);
            return options.outWidth;
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Returns the whole chunk asset as bytes, or null when it cannot be opened or read.
     */
    protected byte[] readChunkBytes() {
        try (InputStream stream = this.assets.open(this.chunkPath)) {
            return readStream(stream);
        } catch (IOException e) {
            return null;
        }
    }
}
