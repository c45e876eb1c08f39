/*
 * Hosts the settings screen: it inflates the settings layout, installs the toolbar as the action
 * bar with an up button, and places a single SettingsFragment under a fixed tag. A lazily created
 * SettingsViewModel, resolved by SettingsViewModelFactory, emits events that the activity forwards
 * to each event's ViewAction.
 */
package com.lorvonix.mirror2.settings;

import insets.WindowInsetsUtils;

import app.prompts.LayoutIds;
import app.prompts.ViewIdsExtra;
import app.settings.SettingsFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonix.mirror2.StringIds;

import kotlin.jvm.internal.Intrinsics;

import theme.ThemeFixedActivity;

import viewmodel.SettingsViewModel;
import viewmodel.ViewAction;
import viewmodel.ViewEvent;

public final class MirrorSettingsActivity extends ThemeFixedActivity {

  /**
   * The factory runs on the first getValue, which happens in observeViewModel during onCreate.
   * NONE mode does no locking, so the value must only be read from one thread.
   */
  private final Lazy viewModel =
      LazyKt.lazy(LazyThreadSafetyMode.NONE, new SettingsViewModelFactory(this, null, null, null));

  private Fragment fragment;

  private final SettingsFragment createFragment() {
    return new SettingsFragment();
  }

  private final SettingsViewModel getViewModel() {
    return (SettingsViewModel) viewModel.getValue();
  }

  private final void observeViewModel() {
    getViewModel().getEvents().observe(this, event -> onEvent(MirrorSettingsActivity.this, (ViewEvent) event));
  }

  private static final void onEvent(MirrorSettingsActivity activity, ViewEvent event) {
    ViewAction action;
    // An event without an action is ignored, as is a null event. Otherwise the action runs with
    // this activity and the event's data.
    if (event == null || (action = event.getAction()) == null) {
      return;
    }
    action.run(activity, event.getData());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(LayoutIds.activity_settings);
    Toolbar toolbar = (Toolbar) findViewById(ViewIdsExtra.toolbar);
    setSupportActionBar(toolbar);
    // Throws if the layout has no toolbar view with this id, so the insets call never receives
    // null.
    Intrinsics.checkNotNull(toolbar);
    WindowInsetsUtils.applyWindowInsets(toolbar, true, false, true, false);
    setTitle(StringIds.settingsTitle);
    // After a recreation the fragment manager can already hold the fragment under this tag, and it
    // is reused as is. Only a newly created fragment receives the launching intent's extras as its
    // arguments.
    Fragment existing = getSupportFragmentManager().findFragmentByTag("settings_fragment");
    if (existing == null) {
      existing = createFragment();
      existing.setArguments(getIntent().getExtras());
    }
    this.fragment = existing;
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Replacing under the same tag keeps exactly one settings fragment in the container, so later
    // lookups by tag find it.
    transaction.replace(ViewIdsExtra.fragmentContainer, this.fragment, "settings_fragment").commit();
    ActionBar actionBar = getSupportActionBar();
    Intrinsics.checkNotNull(actionBar);
    actionBar.setDisplayHomeAsUpEnabled(true);
    observeViewModel();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // Only the up button is handled here, and it closes the screen. Every other item goes to the
    // superclass.
    if (menuItem.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(menuItem);
    }
    finish();
    return true;
  }

  @Override
  protected void onSaveInstanceState(Bundle bundle) {
    // Adds a constant entry before the superclass saves its state, so the saved bundle always
    // holds at least one entry of this activity's own.
    bundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(bundle);
  }
}
