/*
 * Runs the mirror screen: a CameraPreview at the bottom of the content frame, the frames overlay
 * above it, a zoom bar, a capture panel and an overflow menu. onCreate builds the views, checks
 * the frame sets, creates the injected lazies and then starts watching purchase updates;
 * injectCollaborators must come first because observePurchaseFlow reads billingManager. The camera
 * opens in onResume and is released in onPause. While the capture panel is visible the preview
 * stays stopped, even across that cycle. Purchase updates are observed for the activity's whole
 * life and reach static toast methods through the three Purchase*Callback classes.
 */
package com.lorvonix.mirror2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.List;

import android.widget.Toast;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import ads.AdGate;

import app.billing.BillingManager;
import app.frameset.Frame;
import app.frameset.FrameSetInfo;
import app.prompts.FeaturePromptDialogs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.component.KoinScopeComponentKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;

import store.PurchaseStore;

/**
 * The main screen: the front camera full screen, with frames and effects over it.
 */
public class MirrorActivity extends FramesetActivityBase implements AndroidScopeComponent {
    /**
     * Created once in onCreate and kept; only its camera changes between resume and pause.
     */
    protected CameraPreview preview;
    /**
     * Non-null only between a successful openCamera() and releaseCamera(); takePicture checks for
     * this.
     */
    protected Camera camera;
    /**
     * Stays -1 until the first resume. After that it holds whatever readCameraId returned,
     * including a negative id that stopped the open.
     */
    protected int cameraId = -1;
    /**
     * Replaced on every successful open. It stays null if no camera has opened yet.
     */
    protected PhotoCapture photoCapture;
    protected FeaturePromptDialogs featurePrompts;
    private SeekBar zoomBar;
    private View pictureLayout;
    private ImageView pictureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        // Added at index 0, so the preview stays under the overlay that setupFrames attaches next.
        preview = new CameraPreview(this);
        ((FrameLayout) findViewById(R.id.mirror_content)).addView(preview, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupFrames((FrameLayout) findViewById(R.id.mirror_content));

        zoomBar = findViewById(R.id.zoom_bar);
        // The maximum is read once, before onResume opens any camera, and is not updated when a
        // different camera opens later.
        zoomBar.setMax(preview.getMaxZoom());
        zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change goes to the preview immediately, whether it comes from the user or
                // from code; progress runs from 0 to the maximum set above.
                preview.setZoom(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        pictureLayout = findViewById(R.id.picture_layout);
        pictureView = findViewById(R.id.picture_view);
        findViewById(R.id.capture_button).setOnClickListener(v -> takePicture());
        // Save and discard both close the panel, which restarts the preview. Share leaves the
        // panel open.
        findViewById(R.id.save_button).setOnClickListener(v -> {
            photoCapture.saveAndView(this);
            closePicture();
        });
        findViewById(R.id.share_button).setOnClickListener(v -> photoCapture.shareImage(this));
        findViewById(R.id.discard_button).setOnClickListener(v -> {
            photoCapture.discardBitmap(this);
            closePicture();
        });

        // onCreateDialog delegates to featurePrompts, so the object exists before anything can ask
        // for a dialog.
        featurePrompts = new FeaturePromptDialogs();
        featurePrompts.checkPrompts(this);
        checkFramesets();
        // Must run before observePurchaseFlow, which calls billingManager.getValue().
        injectCollaborators();
        observePurchaseFlow();
        setupOverflowMenu();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return featurePrompts.createDialog(this, id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id and the rotations are read from preferences again on every resume, so settings
        // changed on another screen apply when the user comes back.
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scope is set once getScope has run, which injectCollaborators does in onCreate. The
        // observer captures callbacks that hold this activity, so while it stays registered the
        // LiveData keeps the activity reachable.
        if (koinScope != null) koinScope.close();
        if (purchaseUpdates != null) purchaseUpdates.removeObserver(purchaseObserver);
    }

    // ------------------------------------------------------------------------
    // Camera
    // ------------------------------------------------------------------------

    /** The camera of the "camera" preference (a camera id as text), else the front camera. */
    protected int readCameraId() {
        // The id is stored as text. For example, "1" gives camera 1, while a missing value or
        // "abc" falls back to the front-camera lookup.
        String value = PreferenceManager.getDefaultSharedPreferences(this).getString("camera", null);
        try {
            return value != null ? Integer.parseInt(value) : CameraUtils.findFrontCameraId();
        } catch (NumberFormatException e) {
            return CameraUtils.findFrontCameraId();
        }
    }

    protected void openCamera() {
        cameraId = readCameraId();
        // A negative id, from either source, leaves camera null, so takePicture does nothing.
        if (cameraId < 0) return;
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable. The
            // screen then stays without a camera until the next resume.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            android.util.Log.e("MirrorActivity", "Camera " + cameraId + " cannot be opened", e);
            camera = null;
            return;
        }
        // cameraId is already set at this point; readRotation needs it for its preference key and
        // for getCameraInfo.
        camera.setDisplayOrientation(readRotation("cam_rotation", false));
        preview.setCamera(camera);
        // If a taken picture is being shown, the preview stays stopped; closePicture starts it
        // again.
        if (pictureLayout.getVisibility() != View.VISIBLE) {
            preview.startPreview();
        }
        // Rebuilt on each open, using the picture rotation for the current camera and display
        // rotation.
        photoCapture = new PhotoCapture(this, preview, readRotation("pic_rotation", true), false);
    }

    protected void releaseCamera() {
        // Returns at once when no camera is open, for example after a failed open.
        if (camera == null) return;
        // The preview is stopped and detached before the camera itself is released.
        preview.stopPreview();
        preview.setCamera(null);
        camera.release();
        camera = null;
    }

    /**
     * The rotation stored under key_camera_orientation (orientation: the display rotation, 0..3),
     * or, when it is -1 (automatic), the one that turns the camera's image upright on the display.
     */
    protected int readRotation(String key, boolean picture) {
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int rotation;
        try {
            // The key joins the prefix, the camera id and the display rotation, for example
            // cam_rotation_1_0 for camera 1 on an upright display. A missing entry or a non-number
            // counts as -1, which means automatic.
            rotation = Integer.parseInt(prefs.getString(key + "_" + cameraId + "_" + orientation, "-1"));
        } catch (NumberFormatException e) {
            rotation = -1;
        }
        // Any other stored value is returned as it stands, with no range check.
        if (rotation != -1) return rotation;

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = orientation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a sensor orientation of 270 at display rotation 0 gives turned = 270. The
            // picture keeps 270, and the display gets (360 - 270) % 360 = 90.
            int turned = (info.orientation + degrees) % 360;
            // The display of a front camera is mirrored, the picture is not.
            return picture ? turned : (360 - turned) % 360;
        }
        // Adding 360 keeps the result from going negative. For example, orientation 90 at display
        // rotation 3 gives (90 - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    public CameraPreview getPreview() {
        return preview;
    }

    // ------------------------------------------------------------------------
    // Picture
    // ------------------------------------------------------------------------

    /** The picture has the screen's size, with the current frame and effect over it. */
    protected void takePicture() {
        // Does nothing before a camera has opened or after an open failed.
        if (photoCapture == null || camera == null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Width and height come from the root view's current layout; both are 0 if it has not been
        // laid out yet.
        View root = findViewById(R.id.mirror_root);
        // A front camera's picture is flipped so that it shows what the mirror showed.
        photoCapture.takePicture(this::showPicture, root.getWidth(), root.getHeight(),
                getCurrentFrame(), getCurrentEffect(), info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    protected void showPicture(Bitmap bitmap) {
        // Stopping the preview here, together with the visibility check in openCamera, keeps it
        // stopped while the picture is shown, even across a pause and resume.
        preview.stopPreview();
        pictureView.setImageBitmap(bitmap);
        pictureLayout.setVisibility(View.VISIBLE);
    }

    protected void closePicture() {
        // The panel is hidden before the preview restarts, so later resumes start the preview
        // again; the bitmap is also removed from the view.
        pictureLayout.setVisibility(View.GONE);
        pictureView.setImageBitmap(null);
        preview.startPreview();
    }

    // ------------------------------------------------------------------------
    // Frame sets this app cannot show
    // ------------------------------------------------------------------------

    /**
     * A frame set that needs a newer app offers the app's new version; one whose format this app
     * no longer reads offers its own update. Cancelling either closes the screen.
     */
    protected void checkFramesets() {
        // Effect sets are checked before frame sets, and a null list is skipped. onCreate calls
        // setupFrames before this method.
        for (List<FrameSetInfo> list : new List[] {Companion.getEffectsetList(), Companion.getFramesetList()}) {
            if (list == null) continue;
            for (FrameSetInfo info : list) {
                // A negative nameResId means there is no string resource, so the package name is
                // shown instead.
                String name = info.nameResId >= 0 ? getString(info.nameResId) : info.packageName;
                // Only the first set with a problem gets a dialog; each return ends the whole
                // scan, so dialogs never stack.
                if (info.appTooOld) {
                    new ConfirmRestartDialog(name, false).show(getSupportFragmentManager(), "confirmRestart");
                    return;
                }
                if (info.formatUnsupported) {
                    new ConfirmActionDialog(name, info.packageName, true).show(getSupportFragmentManager(), "confirmAction");
                    return;
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // Overflow menu: from the menu button and the MENU key, with an ad before its entries
    // ------------------------------------------------------------------------

    protected OverflowMenu overflowMenu;

    protected void setupOverflowMenu() {
        View menuButton = findViewById(R.id.menu_button);
        // The store comes from the activity's Koin container, not from this screen's scope.
        PurchaseStore store = (PurchaseStore) ComponentCallbackExtKt.getKoin(this).get(Reflection.getOrCreateKotlinClass(PurchaseStore.class), null, null);
        overflowMenu = new OverflowMenu(this, menuButton, store);
        overflowMenu.setAdGate(new AdGate(this, getString(R.string.mirror_menu_ad_unit)));
        menuButton.setOnClickListener(v -> overflowMenu.show());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The MENU key is consumed here and opens the same menu as the button. Other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            overflowMenu.show();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // ------------------------------------------------------------------------
    // Injected collaborators: the screen's Koin scope (qualified by MirrorActivity) and its lazies
    // ------------------------------------------------------------------------

    private Scope koinScope;
    /**
     * Each lazy resolves its dependency on its first getValue(). scopedHelper and scopedService
     * resolve from this screen's scope with the activity as parameter; the others resolve from the
     * activity's Koin.
     */
    protected Lazy<?> appSettings, billingManager, featureService, mainService, supportService,
            scopedHelper, scopedService, mainViewModel;

    /** The scope of AppModule's MirrorActivity definitions, made on first use and closed with the screen. */
    @Override
    public Scope getScope() {
        // Created on the first call and then reused. The id comes from this activity, which is
        // also passed as the scope's source.
        if (koinScope == null) {
            koinScope = ComponentCallbackExtKt.getKoin(this).createScope(KoinScopeComponentKt.getScopeId(this),
                    new TypeQualifier(Reflection.getOrCreateKotlinClass(MirrorActivity.class)), this);
        }
        return koinScope;
    }

    /**
     * Nothing runs when the scope closes; onDestroy closes it directly.
     */
    @Override
    public void onCloseScope() {
    }

    protected void injectCollaborators() {
        // Each time a scoped lazy is first resolved, this supplies the activity as its definition
        // parameter.
        Function0<ParametersHolder> withActivity = () -> ParametersHolderKt.parametersOf(this);
        appSettings = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new MirrorActivityAppSettingsProvider(this, null, null));
        billingManager = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new MirrorActivityBillingManagerProvider(this, null, null));
        featureService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new MirrorActivityFeatureServiceProvider(this, null, null));
        mainService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new MirrorActivityMainServiceProvider(this, null, null));
        supportService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new MirrorActivitySupportServiceProvider(this, null, null));
        // Calling getScope() here creates the scope now, before any lazy is read.
        scopedHelper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new MirrorActivityScopedHelperProvider(getScope(), null, withActivity));
        scopedService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new MirrorActivityScopedServiceProvider(getScope(), null, withActivity));
        // NONE means the lazy takes no lock, so reading it from several threads at once could
        // build the view model twice.
        mainViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new MirrorActivityViewModelProvider(this, null, null, null));
    }

    /**
     * Both are kept as fields so that onDestroy can remove the same observer that was added.
     */
    private LiveData<BillingManager.PurchaseUpdate> purchaseUpdates;
    private Observer<BillingManager.PurchaseUpdate> purchaseObserver;

    /**
     * The purchase flow's outcomes (BillingManager's updates) go to onFlowFinished/onFlowDismissed/onFlowFailed,
     * for the screen's whole life: a purchase runs from the Upgrade screen while this one is stopped.
     */
    protected void observePurchaseFlow() {
        Function1 failed = new PurchaseFailedCallback(this);
        Function1 finished = new PurchaseFinishedCallback(this);
        Function1 dismissed = new PurchaseDismissedCallback(this);
        // billingManager is resolved here, inside onCreate. asLiveData collects the event flow
        // only while the LiveData has an active observer, and observeForever keeps it active for
        // the screen's whole life.
        purchaseUpdates = FlowLiveDataConversions.asLiveData(((BillingManager) billingManager.getValue()).getEventFlow());
        purchaseObserver = update -> {
            // Success goes to finished and Cancelled goes to dismissed; every other update goes to
            // failed.
            if (update instanceof BillingManager.PurchaseUpdate.Success) finished.invoke(update);
            else if (update instanceof BillingManager.PurchaseUpdate.Cancelled) dismissed.invoke(update);
            else failed.invoke(update);
        };
        purchaseUpdates.observeForever(purchaseObserver);
    }

    /**
     * The second argument is ignored, because the callbacks always pass null. Returning Unit fits
     * Function1. Failed and finished show a long toast, dismissed a short one.
     */
    public static Object onFlowFailed(MirrorActivity activity, Object unused) {
        Toast.makeText(activity, R.string.mirror_purchase_failed, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }

    public static Object onFlowFinished(MirrorActivity activity, Object unused) {
        Toast.makeText(activity, R.string.mirror_purchase_finished, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }

    public static Object onFlowDismissed(MirrorActivity activity, Object unused) {
        Toast.makeText(activity, R.string.mirror_purchase_dismissed, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }

    // Frames and effects
    // ------------------------------------------------------------------------

    protected FramesOverlay framesOverlay;

    /**
     * Loads the frame and effect sets, then puts the effects animator and the frames pager into
     * container, over what it already holds (the camera preview).
     */
    protected void setupFrames(ViewGroup container) {
        // onCreate runs this before checkFramesets, which reads the frame and effect set lists.
        FramesOverlay.loadFramesets(this);
        framesOverlay = new FramesOverlay(this);
        framesOverlay.attach(container);
    }

    /** Called by the pager adapter when a page is selected. */
    public void showTaggedView(int position) {
        // framesOverlay must already be set, which setupFrames does in onCreate.
        framesOverlay.showTaggedView(position);
    }

    /** The frame for a picture's front overlay, or null. */
    public Frame getCurrentFrame() {
        // takePicture passes this and getCurrentEffect() to PhotoCapture.
        return framesOverlay.getCurrentFrame();
    }

    /** The effect for a picture's back overlay, or null. */
    public Frame getCurrentEffect() {
        return framesOverlay.getCurrentEffect();
    }
}
