/*
 * Base for screens that show the app's chosen language and can rebuild themselves. onCreate
 * applies the locale to the base context before AppCompat's own setup, and refreshTheme recreates
 * the activity.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lorvonix.mirror2.LocaleManager;

/**
 * The AppCompat base of the tools screens.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The chosen language is applied before the screen is built, as the app's own screens do, so
     * that a screen recreated after a language change shows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleManager.applyLocale(getBaseContext());
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen again, so that it takes the theme the preferences name now.
     */
    protected void refreshTheme() {
        // Recreating runs onCreate again, so the locale is applied again along with the new theme.
        ActivityCompat.recreate(this);
    }
}
