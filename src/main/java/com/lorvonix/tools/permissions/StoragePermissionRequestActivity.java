/*
 * Explains why the app needs write access to external storage and guides the user through granting
 * it. It returns RESULT_OK once access is granted and RESULT_CANCELED if the user dismisses the
 * screen. A StoragePermissionViewModel holds a granted flag and a rejected flag. The rejected flag
 * is seeded from shared preferences, overridden by saved instance state and updated from the
 * runtime permission result. updateUi turns those flags into either a request screen, whose button
 * calls requestPermissions, or a settings screen, whose button opens the app's system settings.
 * onResume rechecks the permission, so granting it in settings closes the activity when the user
 * returns.
 */
package com.lorvonix.tools.permissions;

import insets.WindowInsetsUtils;

import app.prompts.LayoutIds;
import app.prompts.TextIds;

import bindings.ActivityStoragePermissionBinding;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import common.AppSettings;
import storage.ThemeStorage;

import permission.StoragePermissionViewModel;

import theme.ThemeFixedActivity;

public final class StoragePermissionRequestActivity extends ThemeFixedActivity {
    public static final class Companion {
        private Companion() {
        }

    }
    public static final Companion Companion = new Companion();
    private StoragePermissionViewModel viewModel;

    private final boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The rationale comes from the whyRequiredDescription extra whenever the intent has any
     * extras; otherwise it is formatted with the theme's app name. The request wording is shown
     * only when the permission is neither granted nor rejected. Every other case, including
     * granted, gets the settings wording.
     */
    private final void updateUi() {
        String message;

        ThemeStorage theme = new ThemeStorage(this);
        String rationale;

        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            String whyRequiredDescription = extras.getString("whyRequiredDescription");
            rationale = whyRequiredDescription + "\n";
        } else {
            rationale = String.format(getString(TextIds.storageRationaleFormat), theme.appName()) + "\n";
        }

        if (!viewModel.isGranted()) {
            if (!viewModel.isRejected()) {
                message = getString(TextIds.storageRequestDetails);
                viewModel.setTitle(getString(TextIds.storageRequestTitle));
                viewModel.setMessage(rationale + message);
                viewModel.setButtonText(getString(TextIds.grantButtonText));
                return;
            }
        }
        message = getString(TextIds.storageSettingsDetails);
        viewModel.setTitle(getString(TextIds.storageSettingsTitle));
        viewModel.setMessage(rationale + message);
        viewModel.setButtonText(getString(TextIds.openSettingsButtonText));
    }

    /**
     * A granted permission always clears the rejected flag. When not granted, a non-null bundle
     * overwrites the flag loaded in onCreate, and a missing key reads as false. A null bundle, as
     * passed from onResume, keeps the current flag.
     */
    protected final void restoreState(Bundle savedInstanceState) {

        boolean hasStoragePermission = hasStoragePermission();
        viewModel.setGranted(hasStoragePermission);
        if (hasStoragePermission) {
            viewModel.setRejected(false);
        } else if (savedInstanceState != null) {
            viewModel.setRejected(savedInstanceState.getBoolean("state_storage_permission_rejected"));
        }
        updateUi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When access is already granted, the activity reports success without building any UI, so
        // viewModel stays null; onSaveInstanceState guards against that.
        if (hasStoragePermission()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        ActivityStoragePermissionBinding binding = DataBindingUtil.setContentView(this, LayoutIds.activity_storage_permission);
        viewModel = new StoragePermissionViewModel();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The rejected flag is kept in preferences so it survives process death and new launches.
        // A user who chose not to be asked again therefore goes straight to the settings screen.
        viewModel.setRejected(sharedPrefs.getBoolean("permissionsStoragePermissionRejected", false));
        restoreState(savedInstanceState);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        NestedScrollView scrollView = binding.scrollView;
        WindowInsetsUtils.applyInsets(scrollView, true, true, true, false);
        LinearLayout layoutBottomBar = binding.layoutBottomBar;
        WindowInsetsUtils.applyInsets(layoutBottomBar, true, false, true, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by restoreState.
        if (viewModel != null) {
            outState.putBoolean("state_storage_permission_rejected", viewModel.isRejected());
        }
    }

    public final void onLeftButtonClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the code passed to requestPermissions in onRightButtonClick.
        if (requestCode == 1) {

            for (int index = 0, len = permissions.length; index < len; ++index) {
                String permission = permissions[index];
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    viewModel.setGranted(false);
                    // After a denial with "don't ask again", the rationale check returns false,
                    // and only then does rejected become true. For example, a first plain denial
                    // gives a rationale of true and rejected false, so the request button stays.
                    boolean shouldShowInfo = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    viewModel.setRejected(!shouldShowInfo);
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putBoolean("permissionsStoragePermissionRejected", viewModel.isRejected());
                    editor.apply();
                } else {
                    viewModel.setGranted(true);
                    viewModel.setRejected(false);
                }
                // updateUi runs once per returned permission entry; only one permission is
                // requested, so this is normally a single refresh.
                updateUi();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasStoragePermission()) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Passing null refreshes the granted flag and the screen text while keeping the
            // current rejected flag.
            restoreState(null);
        }
    }

    public final void onRightButtonClick(View view) {
        // Uses the same flag test as updateUi, so the button's action always matches its label:
        // either the request dialog or the app settings.
        if (!viewModel.isGranted()) {
            if (!viewModel.isRejected()) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        AppSettings.openAppSettings(this);
    }

}
