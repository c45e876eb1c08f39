package theme;

import android.os.Bundle;

public abstract class ThemeFixedActivity extends ThemedActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, which reads forceDark when it applies the theme.
        setForceDark(true);
        super.onCreate(savedInstanceState);
    }
}
