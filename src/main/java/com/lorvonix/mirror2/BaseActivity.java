/*
 * Base activity that applies the saved locale before creation and relaunches itself when a
 * subclass reports changed settings or a configuration change arrives. savedLocale is recorded in
 * onCreate, and a subclass's needsRestart compares it with the current preference.
 */
package com.lorvonix.mirror2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    protected String savedLocale;

    /* recargar la actividad */
    protected void restartActivity() {
        Intent reIntent = getIntent();
        overridePendingTransition(0, 0);
        reIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(reIntent);
        // Ends the process right after the new start is queued, so the relaunch begins with fresh
        // static state.
        System.exit(0);
    }

    protected abstract boolean needsRestart();

    protected void restartIfNeeded() {
        if (this.needsRestart()) {
            restartActivity();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        restartActivity();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        /* preparar el idioma */
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        savedLocale = settings.getString("pref_locale", "auto");
        // Runs before super.onCreate so the base context's resources carry the chosen locale when
        // the activity inflates its views.
        LocaleManager.applyLocale(this.getBaseContext());
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        LocaleManager.applyLocale(this.getBaseContext());
        return true;
    }
    
	@Override
	protected void onResume() {
        // Checked before super.onResume so stale settings are replaced before the activity is
        // shown again.
        restartIfNeeded();
		super.onResume();
	}
    
}
