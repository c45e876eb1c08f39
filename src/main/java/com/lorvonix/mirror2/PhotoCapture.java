/*
 * Captures a still photo from the preview's camera and turns it into a finished image to save,
 * view and share. takePicture stores the overlays and calls startCapture, which picks the
 * supported picture size nearest the requested output, fixes a timestamped file name and fires the
 * camera. onPictureTaken then decodes the JPEG, rotates and optionally mirrors it, crops it to the
 * region the screen showed, scales it to the requested size, composites the back and then the
 * front overlay, keeps the result in lastBitmap and hands it to the callback. saveImage writes
 * lastBitmap as JPEG, through MediaStore on scoped storage or to a plain file elsewhere, and
 * clears pendingSave so later calls can skip the write. saveAndView, shareImage and discardBitmap
 * all save first, so they rely on a capture having finished.
 */
package com.lorvonix.mirror2;

import app.prompts.AppVersion;
import app.prompts.DisplayUtils;
import app.prompts.SdkCheck;
import app.frameset.Frame;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import ninepatch.NinePatchBitmapUtils;
import ninepatch.Position;
import ninepatch.Size;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

public final class PhotoCapture {
   private final CameraPreview preview;
   private final SharedPreferences prefs;
   /**
    * Rotation passed to rotateBitmap for each capture; setRotation changes it between shots.
    */
   private int rotation;
   /**
    * When true, computeClipRegion trims a 50 dp band, converted to bitmap pixels, off the top of
    * the clip region.
    */
   private boolean advanceRemoval;
   private final String appName;
   private Camera camera;
   private List pictureSizes;
   private int selectedSizeIndex;
   private final float density;
   /**
    * Set by buildFileName on each capture, with the .jpg extension included; null until the first
    * capture.
    */
   private String fileName;
   /**
    * A MediaStore relative path on scoped storage, an absolute directory path otherwise; both
    * saveImage branches depend on this difference.
    */
   private final String saveDirectory;
   /**
    * True from a finished capture until saveImage has written it.
    */
   private boolean pendingSave;
   /**
    * MediaStore Uri from the last scoped-storage save; getContentUri throws while it is still
    * null.
    */
   private Uri savedUri;
   private int screenWidth;
   private int screenHeight;
   private Frame frontOverlay;
   private Frame backOverlay;
   private Camera.ShutterCallback shutterCallback;
   private Camera.PictureCallback pictureCallback;
   private BitmapCallback callback;
   /**
    * Requested output size; the cropped bitmap is scaled to exactly these dimensions, and overlays
    * are rendered at them.
    */
   private int pictureWidth;
   private int pictureHeight;
   /**
    * Caller's mirror flag, inverted in onPictureTaken when the pic_flip_horizontally preference is
    * on.
    */
   private boolean flipHorizontally;
   /**
    * Final composited image, owned by this object and recycled by discardBitmap.
    */
   private Bitmap lastBitmap;

   /**
    * Requires the preview to already hold an open camera, or this throws IllegalStateException;
    * the supported picture sizes are read once here and refreshed later through
    * refreshCameraSizes.
    */
   public PhotoCapture(Context context, CameraPreview mPreview, int rotation, boolean advanceRemoval) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(mPreview, "mPreview");
      this.preview = mPreview;
      this.rotation = rotation;
      this.advanceRemoval = advanceRemoval;
      this.appName = "FulmineMirror";
      SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
      Intrinsics.checkNotNullExpressionValue(defaultPrefs, "getDefaultSharedPreferences(...)");
      this.prefs = defaultPrefs;
      this.shutterCallback = () -> {
         onShutter();
      };
      this.pictureCallback = (bytes, camera) -> {
         onPictureTaken(this, bytes, camera);
      };
      this.density = DisplayUtils.getDensity(context);
      Camera previewCamera = mPreview.getCamera();
      if (previewCamera == null) {
         throw new IllegalStateException("Required value was null.");
      } else {
         this.camera = previewCamera;
         List<Camera.Size> supportedSizes = previewCamera.getParameters().getSupportedPictureSizes();
         Intrinsics.checkNotNullExpressionValue(supportedSizes, "getSupportedPictureSizes(...)");
         this.pictureSizes = supportedSizes;
         // Screen size must be known before any capture, since computeClipRegion scales the screen
         // rectangle into the bitmap.
         this.readScreenSize(context);
         // On scoped storage the folder is a relative path that MediaStore creates on insert;
         // otherwise it is an absolute path whose directory is created up front.
         if (SdkCheck.isScopedStorage()) {
            this.saveDirectory = Environment.DIRECTORY_PICTURES + File.separator + "FulmineMirror";
         } else {
            this.saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "FulmineMirror";
            File image_file = new File(this.saveDirectory);
            if (!image_file.exists()) {
               image_file.mkdirs();
            }
         }

      }
   }

   /**
    * Finds the part of the rotated capture that matched what the screen showed: it maps the
    * stretched preview into the bitmap, maps the screen onto that, undoes the preview scale and
    * centres the result in the bitmap.
    */
   private final Position computeClipRegion(Bitmap bitmap) {
      Size bitmapSize = new Size(bitmap.getWidth(), bitmap.getHeight());
      Size previewSize = new Size(this.preview.getStretchedWidth(), this.preview.getStretchedHeight());
      Size screenSize = new Size(this.screenWidth, this.screenHeight);
      Log.d("CLIP_REGION", "Bitmap " + bitmapSize);
      Log.d("CLIP_REGION", "Preview " + previewSize);
      Log.d("CLIP_REGION", "Screen " + screenSize);
      Size previewInBitmap;
      float bitmapRatio;
      float previewRatio;
      // Compares the two aspect ratios in one orientation: both are used as-is for a portrait or
      // square preview and both are inverted for a landscape one.
      if (previewSize.getWidth() <= previewSize.getHeight()) {
         previewRatio = previewSize.getRatio();
         bitmapRatio = bitmapSize.getRatio();
      } else {
         previewRatio = 1.0F / previewSize.getRatio();
         bitmapRatio = 1.0F / bitmapSize.getRatio();
      }

      // Picks fitWithin when the preview ratio does not exceed the bitmap's, and fitCovering
      // otherwise, so the choice depends only on which shape is relatively taller.
      if (previewRatio <= bitmapRatio) {
         previewInBitmap = previewSize.fitWithin(bitmapSize);
         Intrinsics.checkNotNullExpressionValue(previewInBitmap, "fitWithin(...)");
         Log.d("CLIP_REGION", "Preview taller than bitmap.");
         Log.d("CLIP_REGION", "Inscribed preview in bitmap " + previewInBitmap);
      } else {
         previewInBitmap = previewSize.fitCovering(bitmapSize);
         Intrinsics.checkNotNullExpressionValue(previewInBitmap, "fitCovering(...)");
         Log.d("CLIP_REGION", "Bitmap taller than preview.");
         Log.d("CLIP_REGION", "Circumscribed preview on bitmap " + previewInBitmap);
      }

      float screenHeight = this.screenHeight;
      Size screenInPreview = screenSize.fitCovering(previewInBitmap);
      Intrinsics.checkNotNullExpressionValue(screenInPreview, "fitCovering(...)");
      Log.d("CLIP_REGION", "Screen circumscribed on inscribed in bitmap preview " + screenInPreview);
      float screenInPreviewHeight = (float)screenInPreview.getHeight();
      // Ratio of bitmap-space screen height to real screen height, used to turn screen pixels into
      // bitmap pixels.
      float streamHeight = screenInPreviewHeight / screenHeight;
      Size streamScreen = screenInPreview.scaledBy(1.0F / this.preview.getScale());
      Intrinsics.checkNotNullExpressionValue(streamScreen, "scaledBy(...)");
      Log.d("CLIP_REGION", "Screen scaled " + streamScreen);
      // The clip keeps the screen's proportions and is centred in the full bitmap.
      Position clipRegion = streamScreen.centerIn(bitmapSize);
      Log.d("CLIP_REGION", "Clip region " + clipRegion);
      if (this.advanceRemoval) {
         // 50 dp becomes 50 × density, divided by the preview scale, times streamHeight; with
         // density 2, scale 1 and streamHeight 1.5 that removes 150 rows from the top.
         clipRegion = clipRegion.insetTop((int)(50.0F * this.density / this.preview.getScale() * streamHeight));
         Log.d("CLIP_REGION", "Clip region after adv remove " + clipRegion);
      }

      Intrinsics.checkNotNull(clipRegion);
      return clipRegion;
   }

   private final void readScreenSize(Context context) {
      Point screenSize = DisplayUtils.getScreenSize(context);
      this.screenWidth = screenSize.x;
      this.screenHeight = screenSize.y;
      Log.d("SCREEN_DIMENSIONS", "Screen: " + this.screenWidth + " x " + this.screenHeight);
   }

   /**
    * Sets fileName from the current local time as "YYYY-MM-DD HH-MM-SS.jpg".
    */
   private final void buildFileName() {
      // The " (n)" collision suffix, empty at first.
      String suffix = "";
      Calendar cal = Calendar.getInstance();
      int year = cal.get(Calendar.YEAR);
      int month = cal.get(Calendar.MONTH) + 1;
      int day = cal.get(Calendar.DAY_OF_MONTH);
      int hour = cal.get(Calendar.HOUR_OF_DAY);
      int minute = cal.get(Calendar.MINUTE);
      int second = cal.get(Calendar.SECOND);
      String monthText = String.format("%02d", month);
      Intrinsics.checkNotNullExpressionValue(monthText, "format(...)");
      String dayText = String.format("%02d", day);
      Intrinsics.checkNotNullExpressionValue(dayText, "format(...)");
      String hourText = String.format("%02d", hour);
      Intrinsics.checkNotNullExpressionValue(hourText, "format(...)");
      String minuteText = String.format("%02d", minute);
      Intrinsics.checkNotNullExpressionValue(minuteText, "format(...)");
      String secondText = String.format("%02d", second);
      Intrinsics.checkNotNullExpressionValue(secondText, "format(...)");
      this.fileName = year + "-" + monthText + "-" + dayText + " " + hourText + "-" + minuteText + "-" + secondText;
      // The loop first tests the bare name, then " (1)", " (2)" and so on; if 12-00-00.jpg exists
      // but 12-00-00 (1).jpg does not, the file becomes "… 12-00-00 (1).jpg". The counter stops at
      // 100, so the suffix never goes past " (99)".
      int index = 1;

      // Append " (n)" until the name does not collide with an existing file
      for(; index < 100 && (new File(this.saveDirectory, this.fileName + suffix + ".jpg")).exists(); ++index) {
         suffix = " (" + index + ")";
      }

      this.fileName = this.fileName + suffix + ".jpg";
   }

   /**
    * Returns the index of the supported size whose height is closest to the target; with a target
    * of 1080 and heights 720, 1080 and 1200, it returns 1.
    */
   private final int findBestPictureSize() {
      int size = this.pictureSizes.size();
      int minDiff = Integer.MAX_VALUE;
      int bestIndex = 0;

      for(int i = 0; i < size; ++i) {
         Camera.Size pSize = (Camera.Size)this.pictureSizes.get(i);
         // When the preview is rotated, the target is pictureWidth rather than pictureHeight,
         // because the camera reports sizes in its own orientation.
         if (!this.preview.getRotatedSize()) {
            // The strict comparison keeps the earlier entry on a tie.
            if (Math.abs(this.pictureHeight - pSize.height) >= minDiff) {
               continue;
            }

            minDiff = Math.abs(this.pictureHeight - pSize.height);
            bestIndex = i;
         } else {
            if (Math.abs(this.pictureWidth - pSize.height) >= minDiff) {
               continue;
            }

            minDiff = Math.abs(this.pictureWidth - pSize.height);
            bestIndex = i;
         }
      }

      // With an empty size list bestIndex stays 0, and this get throws.
      Camera.Size selectedSize = (Camera.Size)this.pictureSizes.get(bestIndex);
      int width = selectedSize.width;
      int height = selectedSize.height;
      String ratio = String.format("%.2f", (double)width / (double)height);
      Intrinsics.checkNotNullExpressionValue(ratio, "format(...)");
      Log.d("OPTIMAL_PICTURE_SIZE", "Choosen size: " + width + "x" + height + "  ratio: " + ratio);
      return bestIndex;
   }

   /**
    * Stretches the bitmap independently on each axis to exactly newWidth × newHeight; scaling
    * 2000×1000 to 1000×500 gives factors 0.5 and 0.5, and unequal factors distort the aspect
    * ratio.
    */
   private final Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
      Intrinsics.checkNotNull(bitmap);
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      float scaleWidth = (float)newWidth / (float)width;
      float scaleHeight = (float)newHeight / (float)height;
      Matrix matrix = new Matrix();
      matrix.postScale(scaleWidth, scaleHeight);
      // The filter flag is false, so the scaling is unfiltered.
      Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
      Intrinsics.checkNotNullExpressionValue(resizedBitmap, "createBitmap(...)");
      return resizedBitmap;
   }

   private final Uri getUri(Context context) {
      if (SdkCheck.requiresContentUri()) {
         Uri contentUri = this.getContentUri(context);
         return contentUri;
      } else {
         Uri fileUri = Uri.parse("file://" + this.getFilePath());
         Intrinsics.checkNotNull(fileUri);
         return fileUri;
      }
   }

   /**
    * Off scoped storage the Uri comes from the app's FileProvider for the saved file; on scoped
    * storage it is the MediaStore Uri, which only exists after saveImage has run.
    */
   private final Uri getContentUri(Context c) {
      if (!SdkCheck.isScopedStorage()) {
         // The authority is the package name plus this suffix, and it has to match a provider
         // declared by the app.
         Uri providerUri = FileProvider.getUriForFile(c, c.getApplicationContext().getPackageName() + ".messages.file.provider", new File(this.getFilePath()));
         Intrinsics.checkNotNull(providerUri);
         return providerUri;
      } else {
         Uri storedUri = this.savedUri;
         if (storedUri == null) {
            throw new IllegalStateException("Required value was null.");
         } else {
            return storedUri;
         }
      }
   }

   /**
    * Runs when the camera delivers the JPEG bytes. Each stage may return a new bitmap, and the
    * previous one is recycled only when a new object came back, because the utilities can return
    * their input unchanged.
    */
   private static final void onPictureTaken(PhotoCapture capture, byte[] bytes, Camera camera) {
      boolean flipH = capture.flipHorizontally;
      // The preference inverts the caller's flag instead of replacing it, so true and on give no
      // mirror.
      if (capture.prefs.getBoolean("pic_flip_horizontally", false)) {
         flipH = !flipH;
      }

      Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      Bitmap rotatedBitmap = NinePatchBitmapUtils.rotateBitmap(bitmap, capture.rotation, flipH);
      Intrinsics.checkNotNullExpressionValue(rotatedBitmap, "rotateBitmap(...)");
      if (!Intrinsics.areEqual(rotatedBitmap, bitmap)) {
         Intrinsics.checkNotNull(bitmap);
         bitmap.recycle();
      }

      Position clipRegion = capture.computeClipRegion(rotatedBitmap);
      String msg = "\n     Bitmap size: " + rotatedBitmap.getWidth() + "x" + rotatedBitmap.getHeight() + "\n     Clip region: (" + clipRegion.getX() + "," + clipRegion.getY() + ") " + clipRegion.getWidth() + "x" + clipRegion.getHeight() + "\n     ";
      Log.d("PICTURE_CALLBACK", StringsKt.trimIndent(msg));
      Bitmap croppedBitmap = NinePatchBitmapUtils.cropBitmap(rotatedBitmap, clipRegion);
      Intrinsics.checkNotNullExpressionValue(croppedBitmap, "cropBitmap(...)");
      if (!Intrinsics.areEqual(croppedBitmap, rotatedBitmap)) {
         rotatedBitmap.recycle();
      }

      Bitmap resizedBitmap = capture.scaleBitmap(croppedBitmap, capture.pictureWidth, capture.pictureHeight);
      if (!Intrinsics.areEqual(resizedBitmap, croppedBitmap)) {
         croppedBitmap.recycle();
      }

      Log.d("PICTURE_CALLBACK", "Resized bitmap size: " + resizedBitmap.getWidth() + "x" + resizedBitmap.getHeight());
      // The back overlay is composited before the front one.
      Frame overlay = capture.backOverlay;
      if (overlay != null) {
         Intrinsics.checkNotNull(overlay);
         Bitmap tmp = overlay.getFrame(capture.pictureWidth, capture.pictureHeight);
         NinePatchBitmapUtils.drawBitmapOnto(resizedBitmap, tmp);
         if (!Intrinsics.areEqual(resizedBitmap, tmp)) {
            tmp.recycle();
         }
      }

      overlay = capture.frontOverlay;
      if (overlay != null) {
         Intrinsics.checkNotNull(overlay);
         Bitmap tmp = overlay.getFrame(capture.pictureWidth, capture.pictureHeight);
         NinePatchBitmapUtils.drawBitmapOnto(resizedBitmap, tmp);
         if (!Intrinsics.areEqual(resizedBitmap, tmp)) {
            tmp.recycle();
         }
      }

      // Sets pendingSave so the next saveImage writes this new image even if a file with the same
      // name exists.
      capture.lastBitmap = resizedBitmap;
      capture.pendingSave = true;
      BitmapCallback bitmapCallback = capture.callback;
      // Throws if no callback was set; takePicture always sets one before the camera fires.
      Intrinsics.checkNotNull(bitmapCallback);
      bitmapCallback.onBitmapReady(capture.lastBitmap);
   }

   private static final void onShutter() {
   }

   /**
    * Opens a chooser to view the image; failures such as no matching app are printed and ignored.
    */
   private final void startViewer(Context context, Uri pictureUri) {
      Intent viewImageIntent = new Intent("android.intent.action.VIEW");
      viewImageIntent.setData(pictureUri);
      Intent chooser = Intent.createChooser(viewImageIntent, context.getString(StringIds.viewImageTitle));
      Intrinsics.checkNotNullExpressionValue(chooser, "createChooser(...)");
      // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
      chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      try {
         context.startActivity(chooser);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The fields are set before findBestPictureSize, which reads pictureWidth and pictureHeight,
    * and the picture size is applied before takePicture so it affects this shot.
    */
   private final void startCapture(BitmapCallback cb, int pWidth, int pHeight, boolean flipH) {
      this.flipHorizontally = flipH;
      this.callback = cb;
      this.pictureWidth = pWidth;
      this.pictureHeight = pHeight;
      this.selectedSizeIndex = this.findBestPictureSize();
      Camera.Parameters params = this.camera.getParameters();
      params.setPictureSize(((Camera.Size)this.pictureSizes.get(this.selectedSizeIndex)).width, ((Camera.Size)this.pictureSizes.get(this.selectedSizeIndex)).height);
      this.camera.setParameters(params);
      // The name is fixed here, before the shutter, so getFilePath stays stable for every save,
      // view and share of this capture.
      this.buildFileName();
      // Asks for garbage collection ahead of decoding a full-size JPEG; this is only a hint.
      System.gc();
      // No raw callback is given; pictureCallback receives the JPEG data.
      this.camera.takePicture(this.shutterCallback, (Camera.PictureCallback)null, this.pictureCallback);
   }

   /**
    * Joins with "/" instead of File.separator; before any capture this ends in "null".
    */
   public final String getFilePath() {
      return this.saveDirectory + "/" + this.fileName;
   }

   public final void saveAndView(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // A failed save opens no viewer. Scoped storage already has a content Uri after saving.
      // Otherwise the viewer starts from the media scan callback.
      if (!this.saveImage(context)) {
         return;
      }
      if (SdkCheck.isScopedStorage()) {
         this.startViewer(context, this.getContentUri(context));
      } else {
         File image_file = new File(this.saveDirectory, this.fileName);
         // The client connects in its constructor and opens the viewer from its scan callback, so
         // no reference needs to be kept.
         new MediaScanClient(context, image_file);
      }

   }

   /**
    * Call after the preview has reopened its camera; the next startCapture picks a size from the
    * new list.
    */
   public final void refreshCameraSizes() {
      Camera previewCamera = this.preview.getCamera();
      if (previewCamera == null) {
         throw new IllegalStateException("Required value was null.");
      } else {
         this.camera = previewCamera;
         List supportedSizes = previewCamera.getParameters().getSupportedPictureSizes();
         Intrinsics.checkNotNullExpressionValue(supportedSizes, "getSupportedPictureSizes(...)");
         this.pictureSizes = supportedSizes;
      }
   }

   /**
    * Saves before recycling, ignoring the result, so a discarded capture still reaches storage.
    * After this, any bitmap passed to the callback must not be used.
    */
   public final void discardBitmap(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (this.lastBitmap != null) {
         this.saveImage(context);
         Bitmap bitmap = this.lastBitmap;
         Intrinsics.checkNotNull(bitmap);
         bitmap.recycle();
         this.lastBitmap = null;
      }

   }

   public final boolean saveImage(Context context) {
      try {
         Intrinsics.checkNotNullParameter(context, "context");
         // Builds for this store return success without writing anything, so share and view go on
         // with whatever the Uri points to.
         if (AppVersion.store == AppVersion.AppStore.TANJARINE) {
            return true;
         } else {
            if (SdkCheck.isScopedStorage()) {
               // When nothing is pending, the scoped branch writes nothing and reports success.
               if (this.pendingSave) {
                  ContentValues contentValues = new ContentValues();
                  contentValues.put("_display_name", this.fileName);
                  contentValues.put("mime_type", "image/jpeg");
                  // saveDirectory holds a relative path in this mode, as MediaStore expects.
                  contentValues.put("relative_path", this.saveDirectory);
                  ContentResolver contentResolver = context.getContentResolver();
                  Uri insertedUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                  if (insertedUri == null) {
                     return false;
                  }

                  // Stored before writing so getContentUri works even when compression fails
                  // afterwards.
                  this.savedUri = insertedUri;
                  OutputStream stream = contentResolver.openOutputStream(insertedUri);
                  if (stream == null) {
                     return false;
                  }

                  Throwable primaryError = null;

                  try {
                     Bitmap bitmap = this.lastBitmap;
                     Intrinsics.checkNotNull(bitmap);
                     bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                     stream.flush();
                  } catch (Throwable error) {
                     primaryError = error;
                     throw error;
                  } finally {
                     // Closes the stream and, if the write threw, attaches a close failure as
                     // suppressed instead of hiding the original error.
                     CloseableKt.closeFinally(stream, primaryError);
                  }
               }
            } else {
               File image_file = new File(this.saveDirectory, this.fileName);
               // An unchanged capture whose file already exists counts as saved, so repeated share
               // or view calls do not rewrite it.
               if (!this.pendingSave && image_file.exists()) {
                  return true;
               }

               try {
                  File dir = new File(this.saveDirectory);
                  if (!dir.exists()) {
                     dir.mkdirs();
                  }

                  FileOutputStream out = new FileOutputStream(image_file);
                  try {
                     Bitmap bitmap = this.lastBitmap;
                     Intrinsics.checkNotNull(bitmap);
                     bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                     out.flush();
                  } finally {
                     out.close();
                  }
               } catch (Exception e) {
                  return false;
               }

               // The scan broadcast is best effort, and its failure still returns true because the
               // file is already written.
               try {
                  Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                  scanFileIntent.setData(Uri.fromFile(image_file));
                  context.sendBroadcast(scanFileIntent);
               } catch (Exception e) {
                  return true;
               }
            }

            // Reached only after a successful write or a scoped save with nothing pending.
            this.pendingSave = false;
            return true;
         }
      } catch (Throwable thrown) {
         // Rethrows unchanged, so checked exceptions from the scoped stream calls reach the caller
         // instead of turning into false.
         throw sneakyThrow(thrown);
      }
   }

   public final void setAdvanceRemoval(boolean advanceRemoval) {
      this.advanceRemoval = advanceRemoval;
   }

   public final void setRotation(int rotation) {
      this.rotation = rotation;
   }

   public final void shareImage(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Saving first makes sure the file or MediaStore entry, and on scoped storage savedUri,
      // exist before the Uri is built. A failed save shares nothing.
      if (!this.saveImage(context)) {
         return;
      }
      Intent shareIntent = new Intent("android.intent.action.SEND");
      shareIntent.setType("image/jpeg");
      Uri uri = this.getUri(context);
      if (SdkCheck.requiresContentUri()) {
         // Lets the receiving app read the content Uri.
         shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }

      shareIntent.putExtra("android.intent.extra.STREAM", uri);
      String subjectFormat = context.getString(StringIds.shareSubjectFormat);
      Intrinsics.checkNotNullExpressionValue(subjectFormat, "getString(...)");
      String subject = String.format(subjectFormat, context.getString(StringIds.appName));
      Intrinsics.checkNotNullExpressionValue(subject, "format(...)");
      shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
      String textFormat = context.getString(StringIds.shareTextFormat);
      Intrinsics.checkNotNullExpressionValue(textFormat, "getString(...)");
      String text = String.format(textFormat, context.getString(StringIds.appName), context.getString(StringIds.shareTextArgument));
      Intrinsics.checkNotNullExpressionValue(text, "format(...)");
      shareIntent.putExtra("android.intent.extra.TEXT", text);

      try {
         context.startActivity(Intent.createChooser(shareIntent, context.getString(StringIds.shareChooserTitle)));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Null overlays are skipped during compositing. The result arrives later through cb, not as a
    * return value.
    */
   public final void takePicture(BitmapCallback cb, int pWidth, int pHeight, Frame _front, Frame _back, boolean flipH) {
      Intrinsics.checkNotNullParameter(cb, "callback");
      this.frontOverlay = _front;
      this.backOverlay = _back;
      this.startCapture(cb, pWidth, pHeight, flipH);
   }

   // Rethrows any throwable, checked or not, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so checked throwables pass without a
      // throws clause; the return type lets callers write "throw sneakyThrow(...)".
      throw (T) thrown;
   }

   /**
    * Scans one saved file into the media store and opens the viewer with the Uri the scan returns.
    */
   public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
      private final Context context;
      private final File imageFile;
      private final MediaScannerConnection scanner;

      public MediaScanClient(Context mContext, File mFile) {
         super();
         Intrinsics.checkNotNullParameter(mContext, "mContext");
         Intrinsics.checkNotNullParameter(mFile, "mFile");
         this.context = mContext;
         this.imageFile = mFile;
         // Connecting in the constructor starts the callback chain right away: connected, then
         // scan, then completed.
         this.scanner = new MediaScannerConnection(mContext, this);
         this.scanner.connect();
      }

      @Override
      public void onMediaScannerConnected() {
         // A null MIME type leaves the scanner to infer it from the .jpg extension.
         this.scanner.scanFile(this.imageFile.getAbsolutePath(), (String)null);
      }

      @Override
      public void onScanCompleted(String path, Uri uri) {
         Intrinsics.checkNotNullParameter(path, "path");
         // A failed scan gives a null Uri, and then no viewer opens.
         if (uri != null) {
            PhotoCapture.this.startViewer(this.context, uri);
         }

         // Disconnects after every scan, whether or not a viewer was started.
         this.scanner.disconnect();
      }
   }

   /**
    * Receives the final composited bitmap, which stays owned by PhotoCapture and is recycled by
    * discardBitmap.
    */
   public interface BitmapCallback {
      void onBitmapReady(Bitmap bitmap);
   }
}
