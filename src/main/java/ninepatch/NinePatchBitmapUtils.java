/*
 * Static bitmap helpers for nine-patch images: rotating with optional mirroring, cropping to a
 * Position, and building an image from an asset body and an asset mask. maskWithAssets decodes the
 * body and draws it onto the target through composeBitmaps; if the target is null, a new ARGB_8888
 * bitmap of the body's size is used. applyMask then scales the target's pixels by the mask and
 * recycles the mask. Every bitmap drawn onto must be mutable, since a Canvas is opened on it.
 */
package ninepatch;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.IOException;
import java.io.InputStream;

public abstract class NinePatchBitmapUtils {
    /**
     * In ColorMatrix's row-major 4x5 layout, the only nonzero entry puts the source red channel
     * into output alpha and zeroes the colour channels, so a mask's red level decides how much of
     * the body survives.
     */
    private static final ColorMatrix ALPHA_ONLY_MATRIX = new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f});
    private static final ColorMatrixColorFilter ALPHA_ONLY_FILTER = new ColorMatrixColorFilter(ALPHA_ONLY_MATRIX);

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree, boolean mirror) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // With mirror, preRotate applies the rotation before the horizontal flip (x becomes -x);
        // createBitmap sizes the output to the transformed bounds, so the flipped, negative
        // coordinates are not cut off.
        if (mirror) {
            Matrix flip = new Matrix();
            flip.setValues(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
            matrix.postConcat(flip);
            matrix.preRotate(degree);
        } else {
            matrix.postRotate(degree);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Both images decode as ARGB_8888 without density scaling, so body and mask keep their pixel
     * sizes and line up at 0,0. target may be null.
     */
    public static Bitmap maskWithAssets(Bitmap target, AssetManager assets, String bodyPath, String maskPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        // The body is decoded and composed before the mask is decoded, and both streams close
        // afterwards; an asset BitmapFactory cannot decode yields null, which the helpers pass on
        // unchecked.
        try (InputStream body = assets.open(bodyPath); InputStream mask = assets.open(maskPath)) {
            return applyMask(composeBitmaps(target, BitmapFactory.decodeStream(body, null, options)), BitmapFactory.decodeStream(mask, null, options));
        }
    }

    /**
     * DST_IN keeps the body's existing colour and multiplies its alpha by the filtered mask alpha;
     * the mask is recycled here, so callers must not reuse it.
     */
    private static Bitmap applyMask(Bitmap body, Bitmap mask) {
        Canvas canvas = new Canvas(body);
        canvas.setDensity(Bitmap.DENSITY_NONE);
        Paint paint = new Paint();
        paint.setColorFilter(ALPHA_ONLY_FILTER);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        mask.recycle();
        return body;
    }

    public static Bitmap cropBitmap(Bitmap bitmap, Position position) {
        int width;
        int height;
        // A negative origin or an area reaching the right or bottom edge takes the padded path.
        // Example: a 100x100 bitmap with x=-10, y=20, w=50, h=90 copies 40x80 from (0,20) into a
        // 50x90 bitmap drawn at (10,0).
        if (position.getX() < 0 || position.getY() < 0 || position.getWidth() + position.getX() >= bitmap.getWidth() || position.getHeight() + position.getY() >= bitmap.getHeight()) {
            // The area reaches outside the bitmap: copy the visible part into a blank bitmap of the full size.
            int visibleWidth = position.getX() < 0 ? position.getWidth() + position.getX() : position.getWidth();
            int visibleHeight = position.getY() < 0 ? position.getHeight() + position.getY() : position.getHeight();
            int left = Math.max(position.getX(), 0);
            int top = Math.max(position.getY(), 0);
            // An area ending exactly on the edge also lands here: left plus visibleWidth then
            // equals the bitmap width, so width keeps the requested value and the copy matches.
            if (left + visibleWidth >= bitmap.getWidth()) {
                width = bitmap.getWidth() - left;
            } else {
                width = visibleWidth;
            }
            if (top + visibleHeight >= bitmap.getHeight()) {
                height = bitmap.getHeight() - top;
            } else {
                height = visibleHeight;
            }
            // If the area misses the bitmap entirely, width or height comes out zero or negative
            // and Bitmap.createBitmap throws IllegalArgumentException.
            Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
            // The new bitmap starts with all pixels zero, so whatever lies outside the source
            // stays empty after the draw below.
            Bitmap padded = Bitmap.createBitmap(position.getWidth(), position.getHeight(), bitmap.getConfig());
            new Canvas(padded).drawBitmap(cropped, position.getX() < 0 ? -position.getX() : 0.0f, position.getY() < 0 ? -position.getY() : 0.0f, null);
            return padded;
        } else {
            return Bitmap.createBitmap(bitmap, position.getX(), position.getY(), position.getWidth(), position.getHeight());
        }
    }

    /**
     * A null body is replaced by a fresh ARGB_8888 bitmap sized to topImage, which also makes it
     * mutable for the later mask draw.
     */
    private static Bitmap composeBitmaps(Bitmap body, Bitmap topImage) {
        if (body == null) {
            body = Bitmap.createBitmap(topImage.getWidth(), topImage.getHeight(), Bitmap.Config.ARGB_8888);
        }
        drawBitmapOnto(body, topImage);
        // topImage is consumed by this call and recycled, unless the caller passed the same bitmap
        // as both arguments.
        if (body != topImage) {
            topImage.recycle();
        }
        return body;
    }

    /**
     * DENSITY_NONE stops the canvas from scaling by bitmap density, so top is drawn pixel for
     * pixel at 0,0.
     */
    public static void drawBitmapOnto(Bitmap body, Bitmap top) {
        Canvas canvas = new Canvas(body);
        canvas.setDensity(Bitmap.DENSITY_NONE);
        canvas.drawBitmap(top, 0.0f, 0.0f, null);
    }
}
