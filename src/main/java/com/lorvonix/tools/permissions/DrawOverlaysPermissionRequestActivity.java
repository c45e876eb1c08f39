/*
 * Shows a screen that asks the user to let the app draw over other apps. Once that permission is
 * held, it forwards to a PendingIntent supplied by the caller. Both onCreate and onResume check
 * the permission: if it is already granted, the activity fires the pending intent and closes.
 * Otherwise onCreate binds a view model that carries the formatted message. The right button opens
 * the system overlay settings, and coming back from there runs the recheck in onResume again.
 */
package com.lorvonix.tools.permissions;

import app.prompts.LayoutIds;
import app.prompts.TextIds;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import permission.OverlayPermissionUtils;
import permission.OverlayPermissionViewModel;

import theme.ThemeFixedActivity;

import bindings.ActivityDrawOverlaysPermissionBinding;

public class DrawOverlaysPermissionRequestActivity extends ThemeFixedActivity {

    private OverlayPermissionViewModel viewModel;

    protected String buildMessage() {
        return String.format(getString(TextIds.overlayPermissionMessage), getString(TextIds.appName));
    }

    /**
     * Sends the PendingIntent stored under the grantedActivityIntent extra, if there is one. A
     * cancelled intent is only logged, and callers still finish the activity afterwards.
     */
    protected void launchGrantedActivity() {
        Intent intent = getIntent();
        if (intent.hasExtra("grantedActivityIntent")) {
            PendingIntent pendingIntent = intent.getParcelableExtra("grantedActivityIntent");
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (OverlayPermissionUtils.canDrawOverlays(this)) {
            launchGrantedActivity();
            finish();
            // Returning here skips inflating the layout and creating the view model, so viewModel
            // stays null on this path.
            return;
        }
        ActivityDrawOverlaysPermissionBinding binding = DataBindingUtil.setContentView(this, LayoutIds.activity_draw_overlays_permission);
        viewModel = new OverlayPermissionViewModel();
        viewModel.setMessage(buildMessage());
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
    }

    public void onLeftButtonClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (OverlayPermissionUtils.canDrawOverlays(this)) {
            launchGrantedActivity();
            finish();
        }
    }

    public void onRightButtonClick(View v) {
        Intent intent = getIntent();
        // A missing extra counts as false, so a normal launch opens the overlay settings without
        // preferring app settings.
        boolean preferAppSettings = intent.hasExtra("preferAppSettings") ?
                intent.getBooleanExtra("preferAppSettings", false) : false;
        OverlayPermissionUtils.openOverlaySettings(this, preferAppSettings);
    }
}
