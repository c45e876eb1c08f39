/*
 * Hosts a settings fragment below a toolbar whose up button closes the activity. Subclasses choose
 * the fragment through createSettingsFragment, and the intent extras become the fragment's
 * arguments. When a nested preference screen is opened, the activity relaunches its own class with
 * the screen's title and key as extras. Each nested level is therefore a separate instance that
 * shows a fragment rooted at that key.
 */
package com.lorvonix.tools.settings;

import insets.WindowInsetsUtils;

import app.prompts.LayoutIds;
import app.prompts.TextIds;
import app.prompts.ViewIdsExtra;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.settings.SettingsFragment;

import theme.ThemeFixedActivity;

public class SettingsActivity extends ThemeFixedActivity implements
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
    public static final class Companion {
        private Companion() {
        }

    }
    public static final Companion Companion = new Companion();

    protected SettingsFragment createSettingsFragment() {
        return new SettingsFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_settings);

        Toolbar toolbar = findViewById(ViewIdsExtra.toolbar);
        setSupportActionBar(toolbar);
        WindowInsetsUtils.applyInsets(toolbar, true, false, true, false);
        setTitle(TextIds.settingsTitle);

        // After recreation the fragment manager already holds the tagged fragment, so it is reused
        // with its state intact. Only a newly created fragment receives the intent extras as
        // arguments.
        Fragment settingsFragment = getSupportFragmentManager().findFragmentByTag("settings_fragment");
        if (settingsFragment == null) {
            settingsFragment = createSettingsFragment();
            settingsFragment.setArguments(getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(
                ViewIdsExtra.fragmentContainer, settingsFragment, "settings_fragment").commit();

        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar ran above, so an action bar is present for the up button.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen) {
        // Using getClass keeps a subclass on its own overridden fragment for nested screens.
        // Returning true tells the preference library that opening the screen has been handled.
        Intent intent = new Intent(this, getClass());
        intent.putExtra("com.lorvonix.tools.settings.SettingsFragment.ARG_PREFERENCE_SCREEN_TITLE",
                (String) preferenceScreen.getTitle());
        intent.putExtra("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", preferenceScreen.getKey());
        startActivity(intent);
        return true;
    }
}
