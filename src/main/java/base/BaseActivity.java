package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * The AppCompat base of the tools screens.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Builds the screen again, so that it takes the theme the preferences name now.
     */
    protected void refreshTheme() {
        ActivityCompat.recreate(this);
    }
}
